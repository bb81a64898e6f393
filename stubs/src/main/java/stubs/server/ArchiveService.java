// Stand-in for the archive server's service, written from the client's calls: users,
// notifications, logs, queries and data retrieval over ArchiveData.
package stubs.server;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.ComparisonCondition;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.JunctionCondition;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.exceptions.UserAlreadyExistsException;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;
import esac.archive.epsa.common.remoting.IEPSAService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ArchiveData.Row;

/**
 * The service behind the HTTP invoker. Users are compared by their crypted password. Data
 * retrieval writes the requested files into the served directory: one file as it is, several in
 * a tar; the access, query and request logs go to server.log next to it.
 */
final class ArchiveService implements IEPSAService {

	private static final String DATASET_KEY = "DATASET.DATASET_OID";
	private static final String PRODUCT_KEY = "PRODUCT.PRODUCT_OID";
	private static final String DOWNLOAD_TYPE_KEY = "downloadType";
	/** The key of postcard requests, which ask for a product's image. */
	private static final String IMAGE_KEY = "product";

	private final ArchiveData data;
	private final QueryEvaluator evaluator;
	private final File filesDir;
	private final File logFile;
	private final String baseUrl;
	private int lastRequest;

	/**
	 * @param filesDir where the retrieved data is written, served at baseUrl + "/files/"; the log
	 *        goes to its parent directory.
	 */
	ArchiveService(ArchiveData data, File filesDir, String baseUrl) {
		this.data = data;
		this.evaluator = new QueryEvaluator(data);
		this.filesDir = filesDir;
		this.logFile = new File(filesDir.getParentFile(), "server.log");
		this.baseUrl = baseUrl;
	}

	public synchronized UserTO doLogin(UserTO user) throws InvalidPasswordException, UnknownUserException {
		return registered(user).createClone();
	}

	public synchronized void doRegister(UserTO user) throws UserAlreadyExistsException {
		if (data.users.containsKey(user.getUserName())) {
			throw new UserAlreadyExistsException("The user " + user.getUserName() + " already exists");
		}
		data.users.put(user.getUserName(), new EpsaUserTO(user));
	}

	public synchronized void doUpdateUser(UserTO oldUser, UserTO newUser) throws InvalidPasswordException,
			UnknownUserException {
		EpsaUserTO user = registered(oldUser);
		user.setEmail(newUser.getEmail());
		user.setPassword(newUser.getPassword(), false);
	}

	/** The registered user of that name, if the (crypted) password matches. */
	private EpsaUserTO registered(UserTO user) throws InvalidPasswordException, UnknownUserException {
		EpsaUserTO registered = data.users.get(user.getUserName());
		if (registered == null) {
			throw new UnknownUserException("Unknown user " + user.getUserName());
		}
		if (!registered.getPassword().equals(user.getPassword())) {
			throw new InvalidPasswordException("Wrong password for " + user.getUserName());
		}
		return registered;
	}

	public synchronized ResultBean doExecuteQuery(QueryBean query, UserTO user) {
		if (user != null) {
			log("QUERY", user, query.toString());
		}
		return evaluator.execute(query, null);
	}

	public synchronized ResultBean doExecuteTwoStepsQuery(QueryBean query, IEntity coreEntity, UserTO user) {
		log("QUERY", user, query + " (" + coreEntity + ")");
		return evaluator.execute(query, coreEntity);
	}

	public synchronized ExtendedDatasetTO doGetExtendedDataset(Integer datasetOid, UserTO user)
			throws RemoteServiceException {
		Row dataset = data.datasets.get(datasetOid);
		if (dataset == null) {
			throw new RemoteServiceException("Unknown dataset " + datasetOid);
		}
		try {
			return QueryEvaluator.fill(new ExtendedDatasetTO(), dataset.values.get("DATASET"), dataset);
		} catch (ReflectiveOperationException e) {
			throw new RemoteServiceException(e.toString(), e);
		}
	}

	public synchronized void doInsertAccessLog(UserTO user) {
		log("ACCESS", user, "");
	}

	public synchronized void doInsertQueryLog(UserTO user) {
		log("QUERY", user, "");
	}

	public synchronized String doRetrieveData(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			RemoteServiceException {
		List<Row> files = files(retrievalBean, user);
		if (files.isEmpty()) {
			return null;
		}
		String name = files.size() == 1 ? files.get(0).get("REPOSITORY_FILE", "FILE_NAME") : "data_" + ++lastRequest + ".tar";
		try {
			if (files.size() == 1) {
				Files.write(new File(filesDir, name).toPath(), files.get(0).content);
			} else {
				writeTar(new File(filesDir, name), files);
			}
		} catch (IOException e) {
			throw new RemoteServiceException("The data can't be written", e);
		}
		log("RETRIEVAL", user, name + " " + files.size() + " files");
		return baseUrl + "/files/" + name;
	}

	public synchronized List<String> doRetrievePostcards(RetrievalBean retrievalBean, UserTO user) {
		List<String> postcards = new ArrayList<String>();
		for (RetrievalElement element : retrievalBean.getRetrievalElementSet()) {
			Row product = element == null ? null : data.products.get(oid(element.getHashtable().get(IMAGE_KEY)));
			if (product != null) {
				String url = baseUrl + (ArchiveData.isPublic(product) ? "/postcards_public/" : "/postcards/")
						+ product.get("PRODUCT", "ID") + ".png";
				postcards.add(URLEncoder.encode(url, StandardCharsets.UTF_8));
			}
		}
		return postcards;
	}

	public synchronized String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user)
			throws AuthorizationException {
		List<Row> files = files(retrievalBean, user);
		String id = "REQ" + Instant.now().getEpochSecond() + "-" + ++lastRequest;
		StringBuilder items = new StringBuilder(id);
		for (RetrievalElement element : retrievalBean.getRetrievalElementSet()) {
			items.append(element == null ? "" : " " + element);
		}
		log("REQUEST", user, items.append(" ").append(files.size()).append(" files").toString());
		return id;
	}

	public synchronized void doUpdateUserNotifications(List<NotificationTO> notifications, UserTO user)
			throws UnknownUserException, InvalidPasswordException {
		registered(user);
		data.notifications.removeIf(row -> user.getUserName().equals(row.get("USER", "USER_NAME")));
		for (NotificationTO notification : notifications) {
			Map<String, String> columns = new LinkedHashMap<String, String>();
			columns.put("MISSION_NAME", notification.getMissionName());
			columns.put("INSTRUMENT_HOST_ID", notification.getInstrumentHostId());
			columns.put("INSTRUMENT_ID", notification.getInstrumentId());
			columns.values().removeIf(value -> value == null || value.isEmpty());
			data.addNotification(user.getUserName(), columns);
		}
	}

	public synchronized ResultBean doSearchFiles(String query, PaginationQB pagination, String filesType, UserTO user)
			throws RemoteServiceException {
		EPSAModel model = EPSAModel.getInstance();
		List<Condition> conditions = new ArrayList<Condition>();
		try {
			conditions.add(new ComparisonCondition(model.REPOSITORY_FILE.FILE_NAME, ComparisonType.LIKE,
					new LiteralItem("%" + query + "%", LiteralType.STRING)));
			if (filesType != null && !filesType.isEmpty() && !"All".equals(filesType)) {
				conditions.add(new ComparisonCondition(model.REPOSITORY_FILE.FILE_TYPE, ComparisonType.EQ,
						new LiteralItem(filesType, LiteralType.STRING)));
			}
		} catch (InvalidLiteralItemException e) {
			throw new RemoteServiceException(e.getMessage(), e);
		}
		QueryBean search = new QueryBean();
		search.setSelectionItems(new SelectionItem[] { new EntityItem(model.REPOSITORY_FILE) });
		search.setSearchFilter(new JunctionCondition(true, conditions));
		search.setPaginationQB(pagination);
		return doExecuteQuery(search, user);
	}

	public synchronized float doQuerySize(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException {
		float size = 0;
		for (Row file : files(retrievalBean, user)) {
			size += file.content.length;
		}
		return size;
	}

	/**
	 * The files of the requested datasets and products: a dataset's volume and catalogue files and
	 * its products' files of the release asked for ("Latest Release", "Release n", or all); a
	 * product's files; for the image key only the product's data file.
	 */
	private List<Row> files(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException {
		String userName = user != null ? user.getUserName() : retrievalBean.getUserName();
		List<Row> files = new ArrayList<Row>();
		for (RetrievalElement element : retrievalBean.getRetrievalElementSet()) {
			if (element == null) {
				continue;
			}
			Hashtable<String, String> keys = element.getHashtable();
			Row owner = keys.containsKey(DATASET_KEY) ? data.datasets.get(oid(keys.get(DATASET_KEY)))
					: data.products.get(oid(keys.containsKey(PRODUCT_KEY) ? keys.get(PRODUCT_KEY) : keys.get(IMAGE_KEY)));
			if (owner == null) {
				continue;
			}
			if (!data.hasAccess(owner, userName)) {
				throw new AuthorizationException(userName + " has no access to " + owner.get("DATASET", "ID"));
			}
			String type = keys.getOrDefault(DOWNLOAD_TYPE_KEY, "");
			String release = type.startsWith("Release ") ? type.substring(8)
					: "Latest Release".equals(type) ? latestRelease(owner) : null;
			for (Row file : data.files) {
				boolean own = keys.containsKey(DATASET_KEY)
						? file.values.get("DATASET") == owner.values.get("DATASET")
								&& (release == null || file.values.get("PRODUCT") == null
										|| release.equals(file.get("PRODUCT", "RELEASE")))
						: file.values.get("PRODUCT") == owner.values.get("PRODUCT")
								&& (!keys.containsKey(IMAGE_KEY) || "data".equals(file.get("REPOSITORY_FILE", "FILE_TYPE")));
				if (own) {
					files.add(file);
				}
			}
		}
		return files;
	}

	private static String latestRelease(Row dataset) {
		String releases = dataset.get("DATASET", "RELEASE_NUMBER_LIST");
		return releases.substring(releases.lastIndexOf(',') + 1);
	}

	private static Integer oid(String text) {
		return text == null ? null : Integer.valueOf(text.trim());
	}

	/** Writes the files into a POSIX (ustar) tar, each under its repository path. */
	private static void writeTar(File tar, List<Row> files) throws IOException {
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(tar))) {
			for (Row file : files) {
				byte[] header = new byte[512];
				put(header, 0, file.get("REPOSITORY_FILE", "FILE_PATH"));
				put(header, 100, "0000644");
				put(header, 108, "0000000");
				put(header, 116, "0000000");
				put(header, 124, String.format("%011o", file.content.length));
				put(header, 136, String.format("%011o", Instant.now().getEpochSecond()));
				put(header, 148, "        ");
				put(header, 156, "0");
				put(header, 257, "ustar");
				put(header, 263, "00");
				int sum = 0;
				for (byte b : header) {
					sum += b & 0xff;
				}
				put(header, 148, String.format("%06o", sum));
				header[154] = 0;
				out.write(header);
				out.write(file.content);
				out.write(new byte[(512 - file.content.length % 512) % 512]);
			}
			out.write(new byte[1024]);
		}
	}

	private static void put(byte[] header, int offset, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(bytes, 0, header, offset, bytes.length);
	}

	/** Appends a line to the server's log: time, kind, the user's statistics and the text. */
	private void log(String kind, UserTO user, String text) {
		String line = Instant.now() + " " + kind + " user=" + (user == null ? null : user.getUserName()) + " origin="
				+ (user == null ? null : user.getOrigin()) + " site=" + (user == null ? null : user.getInternetSite())
				+ " environment=" + (user == null ? null : user.getEnvironment()) + " " + text + "\n";
		try {
			Files.write(logFile.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new IllegalStateException("The log can't be written", e);
		}
	}
}
