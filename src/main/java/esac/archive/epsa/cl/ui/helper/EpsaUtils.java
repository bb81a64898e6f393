/*
 * Static helpers for a Swing archive client: formatting values for display, building cache keys
 * from a prefix and an identifier, turning file paths into file URLs, finding ResultsView windows
 * in a docking tree, unwrapping dataset and product entities from query result items, and
 * exporting results to VOTable files. The help factory and the anonymous user live in static
 * fields that are created on first request and reused after that. The VOTable export has two
 * paths. One pages a copied query through producer managers into a bounded queue that a VOTable
 * consumer drains. The other queues a single prebuilt result bean. Both block until the consumer
 * finishes.
 */
package esac.archive.epsa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.ThreadPool;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.HelpContentsNotFoundException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.RuntimeArchiveNestedException;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.widgets.help.HelpFactory;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumerManager;
import esac.archive.absi.modules.common.producerconsumer.AbstractProducerManager;
import esac.archive.absi.modules.common.producerconsumer.DefaultBlockingQueue;
import esac.archive.absi.modules.common.producerconsumer.IBlockingQueue;
import esac.archive.absi.modules.common.producerconsumer.resultbean.ResultBeanManager;
import esac.archive.absi.modules.common.producerconsumer.resultbean.VOTableManager;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.remoting.client.EPSAServiceClient;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.infonode.docking.DockingWindow;

import org.apache.log4j.Logger;

public class EpsaUtils {
	private static final Logger logger = Utils.getLogger(EpsaUtils.class);
	/**
	 * Built by the first getAnonymousUser call and returned to every later caller as the same
	 * object.
	 */
	private static UserTO anonymousUser = null;
	private static HelpFactory helpFactory = null;

	/**
	 * Creates or returns the instance of helpFactory.
	 * 
	 * @throws UIArchiveException
	 * @return helpFactory
	 */
	public static HelpFactory getHelpFactory() throws UIArchiveException {
		// A failed load leaves helpFactory null, so each later call tries the load again.
		if (helpFactory == null) {
			try {
				helpFactory = HelpFactory.getInstance("EpsaHelp.hs",
						"HelpAnchor");
			} catch (Exception e) {
				// The full stack trace goes to debug only, and the error log gets the user-facing
				// message from the error map.
				logger.debug("Error in getHelpFactory:", e);
				logger.error("Error in getHelpFactory: " + getErrorMesssage(e));
				throw new HelpContentsNotFoundException(
						"missing.help.contents");
			}
		}
		return helpFactory;
	}

	public static ImageIcon readImageIcon(String filename) {
		try {
			// Images are loaded as classpath resources from the same folder that getPathImage
			// builds paths for.
			String pathImg = "/esac/archive/epsa/cl/ui/resource/image/"
					+ filename;
			URL url = EpsaUtils.class.getResource(pathImg);
			return new ImageIcon(url);
		} catch (Exception e) {
			// Any failure while building the icon is swallowed, so callers must handle a null
			// icon.
			return null;
		}
	}

	public static String getItemType(ResultBeanItem item) {
		// Anything that is not a DatasetTO, including null, is labelled "Products".
		return (item instanceof DatasetTO) ? "Datasets"
				: "Products";
	}

	public static String getUrlAssociated(String file) {
		// Replace each backslash with slash
		while (file.indexOf("\\") != -1)
			file = file.substring(0, file.indexOf("\\"))
					+ "/"
					+ file.substring(file.indexOf("\\") + 1, file.length());

		if (file.startsWith("/"))
			file = file.substring(1, file.length());

		try {
			String destUrl = URLEncoder.encode(file, "UTF-8");

			// The encoder encodes a whitespace as "+" (plus) character, but we
			// have to convert to the escape sequence "%20"; the path separators stay slashes.
			destUrl = destUrl.replace("+", "%20").replace("%2F", "/");
			destUrl = "file://localhost/" + destUrl;

			return destUrl;
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch only wraps the checked
			// exception.
			throw new RuntimeArchiveNestedException(
					"Encoding specified is not supported", e);
		}
	}

	public static String getErrorMesssage(Exception exceptionResult) {
		if (exceptionResult == null) {
			return null;
		}
		// The user message is resolved through the error map resource bundle; null input returns
		// null before any lookup.
		ExceptionHandler errorHandler = ExceptionHandler
				.getInstance("esac.archive.epsa.cl.ui.resource.ErrorMap");
		return errorHandler.getMessageUser(exceptionResult);
	}

	public static String formatDate(Date date) {
		if (date == null) {
			return "N/A";
		}
		return Constants.FULL_DATE_FORMAT.format(date);
	}

	public static String formatString(Object text) {
		// Null and any value Utils.isEmpty treats as empty both become an empty string.
		return (Utils.isEmpty(text)) ? "" : text.toString();
	}

	public static String getArchiveName() {
		try {
			// A missing property or a non-String value both fall into the catch, giving an empty
			// string.
			return (String) Utils.getProperty("archive.name");
		} catch (Exception e) {
			return "";
		}
	}

	public static String formatNumber(Number number) {
		if (number == null) {
			return "";
		}
		return Constants.NUMBER_FORMAT.format(number);
	}

	public static String formatInteger(Number number) {
		if (number == null) {
			return "";
		}
		return Constants.INT_FORMAT.format(number);
	}

	public static String getKeyCacheForRetrievingPostcards(
			RetrievalBean retrievalBean) {

		try {
			// Only the first element in the set's iteration order is read; an empty set throws an
			// index error that the catch turns into null.
			Object[] retrievalElements = retrievalBean.getRetrievalElementSet()
					.toArray();
			RetrievalElement element = (RetrievalElement) retrievalElements[0];
			Hashtable<String, String> hashtable = element.getHashtable();

			// When both keys are present, "exposure" wins over "product"; when neither is present
			// the key is null.
			if (hashtable.containsKey("exposure")) {
				return Constants.CACHE_EXPOSURE_POSTCARDS_RETRIEVAL
						+ hashtable.get("exposure");
			} else if (hashtable.containsKey("product")) {
				return Constants.CACHE_PRODUCT_POSTCARDS_RETRIEVAL
						+ hashtable.get("product");
			}
			return null;

		} catch (Exception e) {
			logger.warn("Error getting the cache key for retrieving postcards ",
					e);
			return null;
		}
	}

	public static String getKeyCacheForRetrievingProductDetails(
			Integer productOid) {
		// Cache keys are a fixed prefix plus the identifier's string form; a null identifier gives
		// "productDetails_null".
		return "productDetails_" + productOid;
	}

	public static String getKeyCacheForRetrievingEarthInstrumentList(
			String observatory) {
		return "earthInstrumentList_" + observatory;
	}

	public static String getKeyCacheForRetrievingCatalogList(String datasetId) {
		return "catalogList_" + datasetId;
	}

	public static String getKeyCacheForRetrievingRepositoryFile(
			Integer repositoryFileOid) {
		return "repositoryFile_" + repositoryFileOid;
	}

	public static String getKeyCacheForRetrievingComboDataAssociatedToMission(
			String mission, Attribute attribute) {
		// No separator sits between the mission and the attribute's complete name.
		return "comboData_" + mission
				+ attribute.getCompleteName();
	}

	public static String getKeyCacheForRetrievingInstrIdListAssociatedToInstrHost(
			String instrHostName) {
		return "instrumentIdList_" + instrHostName;
	}

	public static String getKeyCacheForRetrievingExtendedDataset(
			String datasetOid) {
		return "enhancedDataset_" + datasetOid;
	}

	public static String getKeyCacheForRetrievingRepositoryFileAssociatedToProduct(
			String productOid) {
		return "productRepositoryFile_" + productOid;
	}

	public static void assignTaskToThreadPool(SwingWorker workerTask,
			Frame parentFrame, String errorTitle) {

		try {
			// When no thread is free the task is not run at all; the user instead gets an error
			// dialog titled errorTitle.
			ThreadPool.getInstance().assign(workerTask);
		} catch (UnavailableThreadsException e) {
			EpsaViewUtils.showError(new UIArchiveException(e,
					"no.available.threads"), errorTitle, parentFrame);
		}
	}

	public static String[] createNumbersArray(int begin, int end,
			boolean addAnyValue) {
		// One slot for "All" plus end - begin + 1 numbers; for begin 1 and end 3 the result is
		// {"All", "1", "2", "3"}, and end = begin - 1 gives just {"All"}.
		String[] theArray = new String[end - begin + 2];
		int index = 0;
		// "All" is always the first entry, whatever addAnyValue holds.
		theArray[index++] = "All";
		for (int i = begin; i <= end; i++) {
			theArray[index++] = new Integer(i).toString();
		}

		return theArray;
	}

	public static String getPathImage(String imageFileName) {
		return "/esac/archive/epsa/cl/ui/resource/image/" + imageFileName;
	}

	/**
	 * Converts the retrieval bean to string.
	 * 
	 * @param retrievalBean
	 * @return the user name and the key/value pairs of every retrieval element.
	 */

	public static String getRetrievalBeanToString(RetrievalBean retrievalBean) {
		StringBuffer text = new StringBuffer();
		// Each entry starts on a new line indented by two spaces, user name first, then every key
		// and value of each retrieval element.
		text.append("\n  user = " + retrievalBean.getUserName());

		Iterator it = retrievalBean.getRetrievalElementSet().iterator();
		while (it.hasNext()) {
			RetrievalElement element = (RetrievalElement) it.next();
			Hashtable table = element.getHashtable();

			Iterator it2 = table.keySet().iterator();
			while (it2.hasNext()) {
				String key = (String) it2.next();
				text.append("\n  " + key + " = " + table.get(key));
			}
		}
		return text.toString();
	}

	public static List<ResultsView> findResultViewList(
			DockingWindow dockingWindow, List<ResultsView> resultList) {

		// Top-level callers pass null; recursive calls pass the list being filled, so matches from
		// every depth end up in one list.
		List<ResultsView> viewList = null;
		if (resultList == null) {
			viewList = new ArrayList<ResultsView>();
		} else {
			viewList = resultList;
		}
		if (dockingWindow != null) {
			for (int j = 0; j < dockingWindow.getChildWindowCount(); j++) {
				// A child with children of its own is searched but not itself tested, so only leaf
				// windows can be collected, in depth-first order.
				if (dockingWindow.getChildWindow(j).getChildWindowCount() > 0) {
					findResultViewList(dockingWindow.getChildWindow(j),
							viewList);
				} else {
					if (dockingWindow.getChildWindow(j) instanceof ResultsView) {
						viewList.add((ResultsView) dockingWindow
								.getChildWindow(j));
					}
				}
			}
		}
		return viewList;
	}

	// A method to find the Result View whose title equals the given String.
	public static ResultsView findResultView(DockingWindow dockingWindow,
			String nameResultView) {

		// Returns the first view in depth-first order whose title matches exactly, or null when
		// none matches.
		List<ResultsView> listResultView = EpsaUtils.findResultViewList(
				dockingWindow, null);
		for (ResultsView rv : listResultView) {
			if (rv.getTitle().equals(nameResultView)) {
				return rv;
			}

		}
		return null;
	}

	// A method to verify if a Result View starts with
	// a family Name.
	public static boolean isFamilyResultView(DockingWindow dockingWindow,
			String nameFamiliyResultView) {
		List<ResultsView> listResultView = EpsaUtils.findResultViewList(
				dockingWindow, null);
		for (ResultsView rv : listResultView) {
			// For family "Search", the title "Search #2" matches but "Searches" does not.
			if (rv.getTitle().startsWith(nameFamiliyResultView + " #")) {
				return true;

			}

		}
		return false;
	}

	public static String getMappedMissionName(String mission) {
		if (Utils.isEmpty(mission)) {
			return "";
		}
		// The mission's position in MISSIONS picks the display name at the same position in
		// MISSIONS_TO_SHOW; an unknown mission gives index -1 and an
		// ArrayIndexOutOfBoundsException.
		return Constants.MISSIONS_TO_SHOW[Arrays.asList(Constants.MISSIONS)
				.indexOf(mission)];
	}

	public static String getDownloadTypeMapKey(ResultBeanItem item) {
		// An item that is neither a ProductTO nor a DatasetTO fails the cast with a
		// ClassCastException.
		return (item instanceof ProductTO) ? ((ProductTO) item).getId()
				: ((DatasetTO) item).getId();
	}

	/**
	 * Serializes the list as the string values of its items separated by
	 * commas.
	 * 
	 * @param list
	 */
	public static String serializeList(List<Object> list) {
		StringBuffer instrumentSerialized = new StringBuffer();
		// For [a, b, c] the result is "a,b,c"; a null or empty list gives an empty string, and
		// null items appear as "null".
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					instrumentSerialized.append(",");
				}
				instrumentSerialized.append(list.get(i));
			}
			return instrumentSerialized.toString();

		} else {
			return instrumentSerialized.toString();
		}
	}

	/**
	 * Splits a comma separated string into a list; an empty string gives an
	 * empty list.
	 * 
	 * @param serializedList
	 */
	public static List<String> parseSerializedList(String serializedList) {
		if (Utils.isEmpty(serializedList)) {
			return new ArrayList<String>();
		}
		// Arrays.asList gives a fixed-size list, so adding to it throws, unlike the ArrayList
		// returned for empty input; split also drops trailing empty parts, so "a,,b," yields [a,
		// "", b].
		return Arrays.asList(serializedList.split(","));
	}

	public static boolean isUrlPublic(List<?> urlLocations) {
		// Returns true at the first public location; an empty list gives false, and every element
		// must be a String.
		for (Object objLocation : urlLocations) {
			if (isUrlPublic((String) objLocation)) {
				return true;
			}
		}
		return false;

	}

	public static boolean isUrlPublic(String urlLocation) {
		// A location counts as public when "_public/" or "/pub/" appears anywhere in it.
		if (!urlLocation.contains("_public/")
				&& !urlLocation.contains("/pub/")) {
			return false;
		}
		return true;
	}

	public static UserTO getAnonymousUser() {
		if (anonymousUser == null) {
			anonymousUser = new UserTO("anonymous", "");
			anonymousUser.setOrigin("UI");
		}
		return anonymousUser;
	}

	public static UserTO createUserTOForStatistics(UserTO user)
			throws UnknownHostException {
		InetAddress thisIp = InetAddress.getLocalHost();
		// The address and OS name are set on the object from createClone, or on a fresh UserTO
		// when user is null.
		UserTO clone = (user == null) ? new UserTO() : user.createClone();
		clone.setInternetSite(thisIp.getHostAddress());
		// os.name is the standard JVM system property naming the operating system.
		clone.setEnvironment(System
				.getProperty("os.name"));
		return clone;
	}

	public static UserTO createCryptedUser(UserTO user) {
		if (user == null) {
			return null;
		}
		UserTO clone = user.createClone();
		clone.setPassword(clone.getPassword(), true);
		return clone;
	}

	public static boolean resultContainDatasets(ResultBean result) {
		if (result == null || result.size() == 0) {
			return false;
		}
		// Only the first item is inspected, so a mixed result is classified by its first item.
		return EpsaUtils.getDataSetTO((ResultBeanItem) result.getResultBeanItems().get(0)) != null ? true
				: false;
	}

	public static boolean resultContainProducts(ResultBean result) {
		if (result == null || result.size() == 0) {
			return false;
		}
		return EpsaUtils.getProductTO((ResultBeanItem) result.getResultBeanItems().get(0)) != null ? true
				: false;
	}

	public static DatasetTO getDataSetTO(ResultBeanItem item) {
		ResultBeanItem aux = null;
		// The assignment inside the condition fetches the entity once; null comes back when the
		// item neither is nor wraps a DatasetTO.
		return ((aux = EpsaUtils.getEntityFromResultBeanItem(item)) != null
				&& aux instanceof DatasetTO) ? (DatasetTO) aux : null;
	}

	public static ProductTO getProductTO(ResultBeanItem item) {
		ResultBeanItem aux = null;
		return ((aux = EpsaUtils.getEntityFromResultBeanItem(item)) != null
				&& aux instanceof ProductTO) ? (ProductTO) aux : null;
	}

	public static ResultBeanItem getEntityFromResultBeanItem(
			ResultBeanItem item) {
		// Items that already are entities are returned as they are; otherwise the value stored
		// under the first EntityItem key found in the attribute map is the entity.
		if (item instanceof DatasetTO || item instanceof ProductTO) {
			return item;
		}
		if (item.getAttributes() == null) {
			return null;

		}
		Iterator it = item.getAttributes().keySet().iterator();
		while (it.hasNext()) {
			Object attributeName = it.next();

			if (attributeName instanceof EntityItem) {
				// When several EntityItem keys exist, the map's iteration order decides which one
				// is returned.
				return (ResultBeanItem) item.getAttribute(attributeName);
			}
		}
		return null;
	}

	public static IEntity getEntityAssociatedTOSelectionItems(QueryBean query) {
		// Returns the first selection item that is an EntityItem, or the first operand of a
		// FunctionItem when that operand is an EntityItem.
		if (query == null || query.getSelectionItems().isEmpty()) {
			return null;
		}
		for (Object selectionItem : query.getSelectionItems()) {
			SelectionItem item = (SelectionItem) selectionItem;
			if (item instanceof EntityItem) {
				return (EntityItem) item;

			} else if (item instanceof FunctionItem) {
				SelectionItem operand = (SelectionItem) ((FunctionItem) item)
						.getOperands().get(0);
				if (operand instanceof EntityItem) {
					return (IEntity) operand;
				}
			}
		}
		return null;
	}

	public static boolean isAuthorized(ResultBeanItem item) {
		if (item == null || item.getAttributes() == null) {
			// Access is granted by default: a null item, missing attributes or no function aliased
			// "hasAccess" all give true; otherwise the Boolean stored under that function decides.
			return true;
		}
		Iterator it = item.getAttributes().keySet().iterator();
		while (it.hasNext()) {
			Object attributeName = it.next();

			if (attributeName instanceof FunctionItem) {
				String aliasName = ((FunctionItem) attributeName).getAlias()
						.getName();
				if ("hasAccess".equals(aliasName)) {
					return ((Boolean) item.getAttribute(attributeName))
							.booleanValue();
				}
			}
		}
		return true;
	}

	public static boolean isComputableValue(String value) {
		// "All" is the placeholder that createNumbersArray puts first, so it counts as no value to
		// filter on.
		return (!Utils.isEmpty(value) && !"All".equals(value));
	}

	public static File getFileChosen(File selectedFile,
			Component associatedFrame, JFileChooser fileChooser) {
		File file;
		if (fileChooser == null) {
			// A chooser is created when none is passed, so the caller's chooser keeps its last
			// folder only when one is supplied.
			fileChooser = new JFileChooser();
		}
		fileChooser.setVisible(true);
		fileChooser.setSelectedFile(selectedFile);
		// Returns null when the dialog is cancelled or the user declines to overwrite an existing
		// file.
		if (fileChooser.showSaveDialog(associatedFrame) == JFileChooser.APPROVE_OPTION) {
			file = new File(fileChooser.getSelectedFile().getAbsolutePath());
			if (!file.exists()) {
				return file;
			}
			if (JOptionPane
					.showConfirmDialog(associatedFrame,
							"The file already exists. Confirm you want to overwrite it.",
							"File already exists", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				return file;
			}
		}

		return null;
	}

	public static void saveAllResultsToVotable(File file, IEntity entity,
			QueryBean query, UserTO user) throws Exception {

		// The selection and pagination are replaced on the object returned by clone(), not on
		// query itself.
		QueryBean clonedQuery = (QueryBean) query.clone();

		// The export selects the whole entity, whatever columns the query originally selected.
		clonedQuery.setSelectionItems(new SelectionItem[] { new EntityItem(
				entity) });

		clonedQuery.setPaginationQB(new PaginationQB(
				Constants.DEFAULT_PAGE_NUMBER, 100));

		// This first page run supplies the total item count and the page size used to plan the
		// paging.
		ResultBean resultBean = ActionHandler.doExecuteInTwoStepsQuery(
				clonedQuery, entity, user);

		// numPages is count divided by page size, rounded up; 250 items at page size 100 give 2.5,
		// so 3 pages, and zero items give 0 pages.
		int numPages = new Integer(Double.valueOf(
				Math.ceil(resultBean.getPaginationRB().getCountItems()
						.doubleValue()
						/ new Double(resultBean.getPaginationRB().getPageSize()
								.intValue()).doubleValue())).intValue())
				.intValue();

		// The bounded queue sits between the page-fetching producers and the VOTable-writing
		// consumer.
		IBlockingQueue<ResultBean> queue = new DefaultBlockingQueue<ResultBean>(
				300);
		AbstractProducerManager<ResultBean> prodManager = new ResultBeanManager(
				queue, 2, clonedQuery,
				numPages,
				resultBean.getPaginationRB().getPageSize(),
				EPSAServiceClient.getInstance(), user);

		AbstractConsumerManager<ResultBean> consumerManager = new VOTableManager(
				queue, 1,
				file.getAbsolutePath(), "Dataset VOTable", entity);

		// Producers start before the consumer, and join below blocks the calling thread until the
		// file is written.
		prodManager.runProducers();
		consumerManager.runConsumers();

		// wait until all items are stored in the VOTable
		consumerManager.join();
	}

	public static void saveSelectedItemsToVotable(File file, IEntity entity,
			Set<ResultBeanItem> items) throws FileNotFoundException,
			InterruptedException {

		// One slot is enough because exactly one result bean, holding every selected item, is
		// queued.
		IBlockingQueue<ResultBean> queue = new DefaultBlockingQueue<ResultBean>(
				1);

		ResultBean resultBean = new ResultBean();
		for (ResultBeanItem item : items) {
			resultBean.addItem(item);
		}
		queue.put(resultBean);
		// No producer threads exist on this path, so the queue is marked finished right after its
		// only bean is added and before the consumer starts.
		queue.producersEnded();
		AbstractConsumerManager<ResultBean> consumerManager = new VOTableManager(
				queue, 1,
				file.getAbsolutePath(), "ERCSC VOTable",
				entity);

		// As in the full export, join blocks the caller until the consumer has written the file.
		consumerManager.runConsumers();

		// wait until all items are stored in the VOTable
		consumerManager.join();
	}
}
