/*
 * Abstract results view that adds shopping-basket, direct-download and download-type controls to
 * result rows. Buttons name handler methods of this view. The shopping and download handlers first
 * need a logged-in user; otherwise they start a login, record the pending action in
 * POST_AUTH_STATUS and let postAuthentication resume it. Direct download runs a SwingWorker that
 * asks for a retrieval URL and then offers a save dialog. Each row's download-type combo is
 * registered in downloadTypeMap, and a popup window's combo copies its choice to all of them;
 * subclasses supply the retrieval element.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractTabularResultsView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.RetrievalDialog;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.DownloadType;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * This class defines the abstract panel in charge to render the search results.
 */
public abstract class TabularResultsView extends AbstractTabularResultsView {

	private static final Logger logger = EpsaUtils
			.getLogger(TabularResultsView.class);

	/**
	 * Holds the latest direct-download worker; each download replaces it.
	 */
	private SwingWorker workerTask;

	/**
	 * Records which action a login interrupted ("directDownloadSt", "addItemToShoppingListSt" or
	 * "addAllItemsToShoppingListSt"); postAuthentication reads it, and it stays null until some
	 * handler needs a login.
	 */
	private String POST_AUTH_STATUS;

	/**
	 * Latches true once a shopping button is built for any authorized item; this class never
	 * resets it.
	 */
	private boolean ONE_ITEM_AUTHORIZED;

	private JButton shoppingAllButton;

	/**
	 * Default constructor.
	 * 
	 */
	public TabularResultsView(UIEpsa mainObject, ResultBean results,
			Observer resultsViewContainer, List<OrderBy> orderByList) {
		super(mainObject, results, resultsViewContainer, orderByList);
	}

	/**
	 * Generates the button to add to shopping all results in the view.
	 * 
	 * @return the button.
	 */
	protected JButton createShoppingAllButton() {
		// The local variable shadows the field, which is assigned below so getShoppingAllButton
		// can return it; the handler argument is the whole result bean.
		JButton shoppingAllButton = ComponentFactory.createIconButton(
				EpsaUtils.getPathImage("shopping-cart.png"),
				EpsaUtils.getPathImage("shopping-cart-add.png"), "",
				"Add this Result to the Shopping Basket", this,
				"addAllToShoppingList", new Object[] { getResults() });

		this.shoppingAllButton = shoppingAllButton;
		return shoppingAllButton;
	}

	/**
	 * Generates the button to undo shopping all results in the view.
	 * 
	 * @return the button.
	 */
	protected JButton createRemoveAllShoppingItemsButton(String type) {
		// Targets removeAllItemsFromShoppingBasket on this view with the whole result bean as its
		// argument; the type string is appended to the message text.
		return ComponentFactory
				.createIconButton(
						EpsaUtils.getPathImage("shopping-cart-remove.png"),
						"Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed) "
								+ type, this, "removeAllItemsFromShoppingBasket",
						new Object[] { getResults() });
	}

	/**
	 * Generates the button to undo one shopping results in the view.
	 * 
	 * @return the button.
	 */
	protected JButton createRemoveShoppingItemButton(ResultBeanItem item) {
		return ComponentFactory.createIconButton(EpsaUtils
				.getPathImage("shopping-cart-remove-xs.png"),
				"Remove from Shopping Basket", this,
				"removeItemFromShoppingBasket", new Object[] { item });
	}

	/**
	 * Generates the button to add one result to shopping, enabled only if
	 * the result is authorized.
	 * 
	 * @return the button.
	 */
	protected JButton createShoppingButton(ResultBeanItem inputItem) {
		// The handler argument is the item converted to its transfer object, not the raw result
		// item.
		JButton button = ComponentFactory.createIconButton(
				EpsaUtils.getPathImage("shopping-cart-xs.png"),
				EpsaUtils.getPathImage("shopping-cart-add-xs.png"), "",
				"Add this Result to the Shopping Basket", this,
				"addToShoppingList",
				new Object[] { EpsaUtils.getTOFromResultBeanItem(inputItem) });

		boolean isAuthorized = EpsaUtils.isAuthorized(inputItem); 
		// The OR keeps the flag true once any authorized item has been seen, so later unauthorized
		// rows cannot clear it.
		ONE_ITEM_AUTHORIZED = ONE_ITEM_AUTHORIZED || isAuthorized;
		
		button.setEnabled(isAuthorized);
		return button;
	}

	/**
	 * Generates the button to directly download one result, enabled only if
	 * the result is authorized.
	 * 
	 * @return the button.
	 */
	protected JButton createDownloadButton(ResultBeanItem inputItem) {
		JButton button = ComponentFactory.createIconButton(
				EpsaUtils.getPathImage("download-xs.png"), "Retrieve Data",
				this, "doDirectDownloadData",
				new Object[] { EpsaUtils.getTOFromResultBeanItem(inputItem) });
		// Uses the same authorization test as the shopping button, so both row buttons are enabled
		// or disabled together.
		button.setEnabled(EpsaUtils.isAuthorized(inputItem));
		return button;
	}

	private JButton	downloadTypeButton;

	/**
	 * Generates the download type button.
	 * 
	 * @return the button.
	 */
	protected JButton createDownloadTypeButton(Boolean isProduct) {
		// Each call builds a new popup, replacing the previous one and, through its constructor,
		// the comboDownloadType field; a flag that Utils.isEmpty reports as empty becomes false.
		downloadTypePopup = new DownloadTypeWindow(Utils.isEmpty(isProduct) ? Boolean.FALSE: isProduct);
		downloadTypeButton = ComponentFactory.createIconButton(
				EpsaUtils.getPathImage("download.png"),
				"Choose Download Type", this, "setDownloadType", new Object[] {});
		
		return downloadTypeButton;
	}

	protected UIEpsa getCastedMainObject() {
		// The cast relies on the constructor, which only accepts a UIEpsa as main object.
		return (UIEpsa) getMainObject();
	}

	/**
	 * Maps EpsaUtils.getDownloadTypeMapKey of each row item to that row's combo;
	 * createDownloadCombo creates it lazily, and a repeated key replaces the earlier combo.
	 */
	private Map<String, JComboBox>	downloadTypeMap;
	private JFrame					downloadTypePopup;
	
	/**
	 * Utility method to get the current product download type
	 * 
	 */
	public DownloadType getCurrentDownloadType() {
		// Uses the item most recently stored by a shopping or download handler.
		return getDownloadType(getCurrentResultBeanItem());
	}
	/**
	 * Precondition: createDownloadCombo must already have registered a combo under the item's key,
	 * otherwise the lookup yields null and the chained call throws; the selected option's text
	 * becomes the DownloadType.
	 */
	public DownloadType getDownloadType(ResultBeanItem item) {
		return new DownloadType(downloadTypeMap.get(EpsaUtils.getDownloadTypeMapKey(item)).getSelectedItem()
				.toString());
	}

	/**
	 * Generates the download type combo for a product.
	 * 
	 * @return the combo.
	 */
	protected JComboBox createDownloadCombo(ProductTO item) {
		
		if (downloadTypeMap == null) {
			downloadTypeMap = new HashMap<String,JComboBox>();
		}

		// Product rows offer only the fixed product options, with no release entries.
		JComboBox combo = ComponentFactory.createComboBox(new SelectionInList(Constants.PRODUCT_DOWNLOAD_DEF_COMBO));
		
		downloadTypeMap.put(EpsaUtils.getDownloadTypeMapKey(item), combo);

		return combo;
	}
	/**
	 * Generates the download type combo for a dataset.
	 * Dataset release numbers added to the options.
	 * @return the combo.
	 */
	protected JComboBox createDownloadCombo(DatasetTO item) {
		
		if (downloadTypeMap == null) {
			downloadTypeMap = new HashMap<String,JComboBox>();
		}

		DatasetTO dataset =  (DatasetTO)item;
		List<String> downloads = new ArrayList<String>();
		// Release entries are added only when the dataset lists more than one release; with none
		// or one, the combo holds just the defaults.
		if (dataset.getReleaseNumberList() != null && dataset.getReleaseNumberList().size() > 1) {
			// Sorting a copy leaves the dataset's own list untouched; releases [3, 1, 2] give
			// "Release 1", "Release 2", "Release 3".
			List<Integer> tmpReleases = new ArrayList<Integer>(dataset.getReleaseNumberList());
			Collections.sort(tmpReleases);
			for  (Integer release : tmpReleases) {
				downloads.add(MessageFormat.format("Release {0}",release));
			}
		}
		// Inserting at index 0 places every default option before the release entries, giving
		// defaults followed by "Release 1", "Release 2", "Release 3".
		downloads.addAll(0, Constants.DATASET_DOWNLOAD_DEF_COMBO);

		JComboBox combo = ComponentFactory.createComboBox(new SelectionInList(downloads));
		
		downloadTypeMap.put(EpsaUtils.getDownloadTypeMapKey(item), combo);

		return combo;
	}
	
	protected boolean oneItemIsAuthorized() {
		return ONE_ITEM_AUTHORIZED;
	}

	/**
	 * Handles direct download lazy data activity.
	 */
	public void doDirectDownloadData(ResultBeanItem item) {
		// The item is stored first, so a download resumed after login still knows what to fetch.
		setCurrentResultBeanItem(item);
		if (getCastedMainObject().getCurrentUser() == null) {
			getCastedMainObject().performLogin(this);
			// postAuthentication reads this status to resume through the private overload.
			POST_AUTH_STATUS = "directDownloadSt";
			//Let this method fnish here
			return;
		}
		doDirectDownloadData();
	}

	private void doDirectDownloadData() {
		// The retrieval bean is built on the calling thread, before the worker is handed to the
		// pool with the main frame and a task title.
		workerTask = createSwingWorkerAssociatedToDownloadData(getPopulatedRetrievalBean());
		EpsaUtils.assignTaskToThreadPool(workerTask,
				getCastedMainObject().getAssociatedFrame(), "Direct Download");
	}

	private JFileChooser	fileChooser	= null;

	/**
	 * Offers a save dialog for the retrieval URL, then opens a RetrievalDialog with the URL, the
	 * chosen path, and the current user's name and password, or nulls when no user is logged in.
	 */
	private void showFileChooser(String urlData) {
		// A worker whose retrieval produced no URL ends here and shows no dialog.
		if (urlData == null) {
			return;
		}

		try {
			// One chooser is created lazily and reused for later downloads.
			if (fileChooser == null) {
		        fileChooser = new JFileChooser();
			}

			// Proposes the URL's path part, made canonical, as the file name; a malformed URL (a
			// MalformedURLException is an IOException) or a path error goes to the handler below.
			fileChooser.setSelectedFile(new File(new File(new URL(urlData).getFile()).getCanonicalPath()));

		    // CANCEL_OPTION is 1, which is above APPROVE_OPTION's 0, so cancelling ends here.
		    if (fileChooser.showSaveDialog(getCastedMainObject()
					.getAssociatedFrame()) > JFileChooser.APPROVE_OPTION) {
		    	return;
		    }

	    	UserTO user = getCastedMainObject().getCurrentUser(); 
			new RetrievalDialog(urlData, fileChooser.getSelectedFile().getPath(),
					(user == null) ? null : user.getUserName(),
						(user == null) ? null : user.getPassword()).setVisible(true);
		} catch (IOException ioe) {
			EpsaViewUtils.showError(new UIArchiveException(ioe,
					"direct.download.error"), "Data Retrieval",
					getCastedMainObject().getAssociatedFrame());
		}
	}

	/**
	 * Requires a logged-in user, because the user name is read without a null check; the callers
	 * reach it only after the login check or through postAuthentication. Packs the single
	 * subclass-built element into a set with format "TAR".
	 */
	protected RetrievalBean getPopulatedRetrievalBean() {
		HashSet retrievalElementSet = new HashSet();
		retrievalElementSet.add(createRetrievalElement());
		
		
		UserTO user = getCastedMainObject().getCurrentUser();
		RetrievalBean retrievalBean = new RetrievalBean(user.getUserName(), "TAR", retrievalElementSet);
		
		return retrievalBean;
	}

	/**
	 * Creates the retrieval element that want to be retrieved. 
	 * 
	 * It should be implemented by all subclasses 
	 * 
	 * @return the retrieval element.
	 */
	protected RetrievalElement createRetrievalElement() {
		// The base version returns null, so without an override the retrieval set would hold only
		// null.
		return null;
	}


	/**
	 * Empty here; subclasses override it to add a detail panel to each row.
	 */
	public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index) {
		
	}

	/**
	 * Worker callbacks: work obtains the retrieval URL, update passes it to showFileChooser,
	 * showError reports failures against the main frame, and init and finish delegate to the
	 * defaults with this view.
	 */
	private SwingWorker createSwingWorkerAssociatedToDownloadData(
			final RetrievalBean retrievalBean) {
		SwingWorker task = new SwingWorker() {

			// Carries the URL from work to update; it stays null if work never assigns it.
			private String	urlData = null;

			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(
						activate);
			}

			public void init() {
				super.defaultInit(null, null, TabularResultsView.this);
			}

			public void finish() {
				super.defaultFinish(null, null, TabularResultsView.this);
			}

			public void work() throws Exception {
				// Sends the bean with the encrypted current user and keeps the returned URL for
				// update.
				urlData = ActionHandler.doRetrieveData(retrievalBean,
						getCastedMainObject().getCryptedCurrentUser());
			}

			public void update() {
				showFileChooser(urlData);
			}

			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Data Retrieval",
						getCastedMainObject().getAssociatedFrame());
			}
		};
		return task;
	}

	/**
	 * Handles add to shopping activity.
	 */
	public void addToShoppingList(ResultBeanItem item) {
		// Stored first, so addtoShopping, which may run later from postAuthentication, uses this
		// item.
		setCurrentResultBeanItem(item);
		if (getCastedMainObject().getCurrentUser() == null) {
			getCastedMainObject().performLogin(this);
			POST_AUTH_STATUS = "addItemToShoppingListSt";
			//Let this method fnish here
			return;
		}
		addtoShopping();
	}

	protected void addtoShopping() {
		//To set button in internal view like details, preview
		getCastedMainObject().doShopping(getCurrentResultBeanItem(), true);
		
	}

	/**
	 * Handles add to shopping all results activity.
	 */
	public void addAllToShoppingList(ActionEvent e, ResultBean result) {
		// Stored first, so addAllToShopping can be resumed after login with the same bean.
		setCurrentResultBean(result);
		if (getCastedMainObject().getCurrentUser() == null) {
			getCastedMainObject().performLogin(this);
			POST_AUTH_STATUS = "addAllItemsToShoppingListSt";
			//Let this method fnish here
			return;
		}
		addAllToShopping();
	}

	protected void addAllToShopping() {
		// Walks the bean's item cursor with hasNextItem/nextItem. Unauthorized items are skipped
		// for shopping but still converted, so item ends as the last item's transfer object, and
		// that object selects the panels to refresh.
		ResultBean resultList = getCurrentResultBean();
		ResultBeanItem item = null;
		while (resultList.hasNextItem()) {
			ResultBeanItem auxItem = resultList.nextItem();
			item = EpsaUtils.getTOFromResultBeanItem(auxItem);
			if (EpsaUtils.isAuthorized(auxItem)) {
				//To not set button in internal view like details, preview
				getCastedMainObject().doShopping(item, false);
			}
		}

		// change flag in table must be done after all elements has been
		// inserted! If not, the table won't be properly updated.
		getCastedMainObject().doUpdateShoppingPanels(EpsaUtils.getItemType(item));
	}

	protected JButton getShoppingAllButton() {
		return shoppingAllButton;
	}

	protected JButton getDownloadTypeButton() {
		return downloadTypeButton;
	}

	/**
	 * Handles undo shopping all results activity.
	 * 
	 * Popup message and handles result
	 */
	public void removeAllItemsFromShoppingBasket(ActionEvent e,
			ResultBean result) {
		setCurrentResultBean(result);
		// Nothing is removed unless the user answers yes; the count in the message comes from
		// getResultBeanItems().
		if (ViewUtils.showConfirmDialog(MessageFormat.format(
				"Please, confirm you want to remove the {0} items from the Shopping Cart.",
				new Integer(result.getResultBeanItems().size())),
				"Confirmation Message", getCastedMainObject()
						.getAssociatedFrame()) != JOptionPane.YES_OPTION) {
			return;
		}

		int count = 0;
		while (result.hasNextItem()) {
			ResultBeanItem item = result.nextItem();
			count++;
			// The second argument is true only when the running count reaches result.size(), that
			// is on the last item; with 3 items the calls pass false, false, true.
			getCastedMainObject().undoShopping(item, count == result.size());
		}
	}

	public void postAuthentication() {
		// Dispatches on the action recorded before login; an unrecognized value is only logged.
		if (POST_AUTH_STATUS.equals("addAllItemsToShoppingListSt")) {
			addAllToShopping();
		} else if (POST_AUTH_STATUS.equals("addItemToShoppingListSt")) {
			addtoShopping();
		} else if (POST_AUTH_STATUS.equals("directDownloadSt")) {
			doDirectDownloadData();
		} else {
			logger.warn("[postAuthentication] Unkonwn panel status: "
					+ POST_AUTH_STATUS);
		}
	}

	public void setDownloadType(ActionEvent e) {
		// Toggles the popup: a second press hides it, otherwise the popup is placed below
		// downloadTypeButton, shown and given focus.
		if (downloadTypePopup.isVisible()) {
			downloadTypePopup.setVisible(false);
			return;
		}
		downloadTypePopup.setLocation(EpsaViewUtils.calculateDownBelowLocation(downloadTypeButton));
		downloadTypePopup.setVisible(true);
		downloadTypePopup.requestFocus();
	}

	/**
	 * Undecorated popup frame holding one combo of default download options and a refresh button;
	 * it closes itself when it loses focus.
	 */
	protected class DownloadTypeWindow extends JFrame {
	
		private static final long	serialVersionUID	= -5814691265933051662L;

		protected DownloadTypeWindow(final Boolean isProduct) {
			setProduct(Utils.isEmpty(isProduct) ? false : isProduct);
			
			//Hide shadow decoration
			setUndecorated(true);
			setOpaque(false);
			addWindowFocusListener(new WindowFocusListener() {
	
				public void windowGainedFocus(WindowEvent e) {
				}
	
				public void windowLostFocus(WindowEvent e) {
					// Deferred until the focus change has been processed; clicking the button
					// reaches its handler setDownloadType, which hides the visible popup.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (downloadTypePopup.isVisible()){
								downloadTypeButton.doClick();
							}
						}
					});
	
				}
			});
	
			// Columns are a 5dlu margin, the 60dlu combo, a 2dlu gap, the refresh button at its
			// preferred width and a 5dlu margin, in one 20dlu row.
			JPanel thePanel = new JPanel(
					new FormLayout("5dlu, 60dlu, 2dlu, pref, 5dlu", "20dlu"));
			thePanel.setBorder(ViewUtils.createThinPanelBorder(TabularResultsView.this.getFont(),
					"Choose Download Type"));
	
			// Assigns the outer view's field, so doUpdateDownloadType reads the combo of the most
			// recently built popup.
			comboDownloadType = ComponentFactory
					.createComboBox(new SelectionInList(
							(isProduct() ? Constants.PRODUCT_DOWNLOAD_DEF_COMBO: Constants.DATASET_DOWNLOAD_DEF_COMBO)));
	
			// Each selection change is copied straight away to all row combos.
			comboDownloadType.addActionListener(new ActionListener() {
	
				public void actionPerformed(ActionEvent e) {
					doUpdateDownloadType();
				}
			});
			thePanel.add(comboDownloadType, cc.xy(2, 1));
	
			// Refresh applies the current choice again through updateDownloadType, which reaches
			// rows whose combo was created after the last selection.
			JButton refreshButton = ComponentFactory
					.createIconButtonWithLabel(EpsaUtils.getPathImage("refresh.png"),
							"", "Refresh", TabularResultsView.this, "updateDownloadType",
							new Object[] {});
	
			thePanel.add(refreshButton, cc.xy(4, 1));
	
			getContentPane().add(thePanel);
			pack();
		}

		private boolean	product;

		public boolean isProduct() {
			return product;
		}

		public void setProduct(boolean product) {
			this.product = product;
		}
	}

	private JComboBox	comboDownloadType;

	public void updateDownloadType(ActionEvent e) {
		doUpdateDownloadType();
	}

	public void doUpdateDownloadType() {
		// With no registered row combos there is nothing to update.
		if (downloadTypeMap == null || downloadTypeMap.values().isEmpty()) {
			return;
		}

		for (JComboBox combo : downloadTypeMap.values()) {
			// Needs comboDownloadType to be set, so createDownloadTypeButton must have run before
			// this.
			combo.setSelectedItem((String)comboDownloadType.getSelectedItem());
		}
	}
}
