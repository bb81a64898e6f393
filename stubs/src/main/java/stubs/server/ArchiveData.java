// Stand-in for the archive server's database, written from the client's calls: the tables of a
// small readable data file (archive-data.txt), joined into rows.
package stubs.server;

import esac.archive.absi.interfaces.common.entitymodel.LiteralConverter;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The archive's rows. A product row joins the product to its dataset, mission, instrument host,
 * instrument, target, data producer and reference; file rows join a repository file to its dataset
 * (and product); feature rows and notification rows (with their USER) stand alone. Users, and the
 * notifications of each, change while the server runs.
 */
final class ArchiveData {

	/** One joined row: the column values (text, never empty) of each entity it holds. */
	static final class Row {
		final Map<String, Map<String, String>> values = new LinkedHashMap<String, Map<String, String>>();
		/** The product's footprint: west, south, east, north, in degrees; null if none. */
		double[] footprint;
		/** The file's bytes, for file rows. */
		byte[] content;

		String get(String entity, String column) {
			Map<String, String> columns = values.get(table(entity));
			return columns == null ? null : columns.get(column);
		}

		Row copy() {
			Row copy = new Row();
			copy.values.putAll(values);
			copy.footprint = footprint;
			return copy;
		}
	}

	/** Dataset rows by oid. */
	final Map<Integer, Row> datasets = new LinkedHashMap<Integer, Row>();
	/** Product rows by oid. */
	final Map<Integer, Row> products = new LinkedHashMap<Integer, Row>();
	/** Product rows, and the rows of datasets without products. */
	final List<Row> productRows = new ArrayList<Row>();
	final List<Row> files = new ArrayList<Row>();
	final List<Row> features = new ArrayList<Row>();
	final List<Row> notifications = new ArrayList<Row>();
	/** Registered users by name, with their crypted password. */
	final Map<String, EpsaUserTO> users = new LinkedHashMap<String, EpsaUserTO>();
	private int lastNotificationOid;

	ArchiveData() throws IOException {
		Map<String, List<Map<String, String>>> sections = read();
		Map<String, Map<String, String>> hosts = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> host : sections.get("HOSTS")) {
			hosts.put(host.get("MISSION"), columns("ID", host.get("INSTRUMENT_HOST_ID"), "NAME", host.get("INSTRUMENT_HOST_NAME")));
		}
		Map<String, Row> datasetsById = new LinkedHashMap<String, Row>();
		for (Map<String, String> dataset : sections.get("DATASETS")) {
			Row row = new Row();
			row.values.put("MISSION", columns("NAME", dataset.remove("MISSION")));
			row.values.put("INSTRUMENT_HOST", hosts.get(row.get("MISSION", "NAME")));
			row.values.put("INSTRUMENT", columns("ID", dataset.remove("INSTRUMENT")));
			row.values.put("TARGET", columns("NAME", dataset.remove("TARGET")));
			row.values.put("DATA_PRODUCER", columns("INSTITUTION_NAME", dataset.remove("INSTITUTION_NAME")));
			row.values.put("REFERENCE", columns("KEY", dataset.remove("REFERENCE")));
			row.values.put("DATASET", dataset);
			datasets.put(Integer.valueOf(dataset.get("DATASET_OID")), row);
			datasetsById.put(dataset.get("ID"), row);
		}
		for (Map<String, String> product : sections.get("PRODUCTS")) {
			Row row = datasetsById.get(product.remove("DATASET")).copy();
			for (String field : product.remove("FIELDS").split(";")) {
				String[] pair = field.split("=", 2);
				product.put(pair[0], pair[1]);
			}
			product.put("TARGET_NAME", row.get("TARGET", "NAME"));
			String footprint = product.remove("FOOTPRINT");
			if (footprint != null) {
				row.footprint = Arrays.stream(footprint.split(",")).mapToDouble(Double::parseDouble).toArray();
			}
			row.values.put("PRODUCT", product);
			products.put(Integer.valueOf(product.get("PRODUCT_OID")), row);
		}
		productRows.addAll(products.values());
		for (Row dataset : datasets.values()) {
			completeDataset(dataset);
		}
		for (Map<String, String> feature : sections.get("FEATURES")) {
			Row row = new Row();
			row.values.put("PLANETARY_FEATURE", feature);
			features.add(row);
		}
		for (Map<String, String> user : sections.get("USERS")) {
			EpsaUserTO to = new EpsaUserTO(user.get("USER_NAME"), null);
			to.setPassword(user.get("PASSWORD"), true);
			to.setEmail(user.get("EMAIL"));
			to.setPrivileged(Boolean.parseBoolean(user.get("PRIVILEGED")));
			users.put(to.getUserName(), to);
		}
		for (Map<String, String> notification : sections.get("NOTIFICATIONS")) {
			addNotification(notification.remove("USER_NAME"), notification);
		}
	}

	/** Works out a dataset's columns from its products, and makes the files of both. */
	private void completeDataset(Row dataset) {
		Map<String, String> columns = dataset.values.get("DATASET");
		List<Row> own = new ArrayList<Row>();
		TreeSet<Integer> releases = new TreeSet<Integer>();
		for (Row product : products.values()) {
			if (product.values.get("DATASET") == columns) {
				own.add(product);
				releases.add(Integer.valueOf(product.get("PRODUCT", "RELEASE")));
				widen(columns, "START_TIME", product.get("PRODUCT", "START_TIME"), -1);
				widen(columns, "STOP_TIME", product.get("PRODUCT", "STOP_TIME"), 1);
			}
		}
		if (own.isEmpty()) {
			productRows.add(dataset);
		}
		columns.put("NUMBER_OF_PRODUCTS", String.valueOf(own.size()));
		columns.put("RELEASE_NUMBER_LIST", releases.toString().replaceAll("[\\[\\] ]", ""));
		columns.put("ACCESS", isPublic(dataset) ? "PUBLIC" : "PROPRIETARY");
		String latest = releases.isEmpty() ? "1" : releases.last().toString();
		String datasetId = columns.get("ID");
		addFile(dataset, datasetId + "/VOLDESC.CAT", "volumeFile", "ROOT", latest, label(dataset));
		addFile(dataset, datasetId + "/CATALOG/DATASET.CAT", "catalogFile", "CATALOG", latest, label(dataset, "DATASET"));
		addFile(dataset, datasetId + "/CATALOG/MISSION.CAT", "catalogFile", "CATALOG", latest, label(dataset, "MISSION", "INSTRUMENT_HOST"));
		addFile(dataset, datasetId + "/CATALOG/INST.CAT", "catalogFile", "CATALOG", latest, label(dataset, "INSTRUMENT"));
		for (Row product : own) {
			String path = datasetId + "/DATA/" + product.get("PRODUCT", "ID");
			addFile(product, path + ".LBL", "label", "DATA", product.get("PRODUCT", "RELEASE"), label(product, "PRODUCT"));
			addFile(product, path + ".FIT", "data", "DATA", product.get("PRODUCT", "RELEASE"), fits(product.get("PRODUCT", "ID")));
		}
	}

	/** Sets the column to the value when it is unset, or when the value is later (sign 1) or earlier (-1). */
	private static void widen(Map<String, String> columns, String column, String value, int sign) {
		if (columns.get(column) == null || value.compareTo(columns.get(column)) * sign > 0) {
			columns.put(column, value);
		}
	}

	private void addFile(Row owner, String path, String type, String folder, String release, byte[] content) {
		Row row = owner.copy();
		row.footprint = null;
		row.content = content;
		row.values.put("REPOSITORY_FILE", columns("REPOSITORY_FILE_OID", String.valueOf(5001 + files.size()),
				"FILE_NAME", path.substring(path.lastIndexOf('/') + 1), "FILE_TYPE", type, "PDS_FOLDER", folder,
				"FILE_PATH", path, "FILE_SIZE", String.valueOf(content.length), "RELEASE", release, "REVISION",
				owner.get("PRODUCT", "REVISION") == null ? "0" : owner.get("PRODUCT", "REVISION")));
		files.add(row);
	}

	/** A label listing the row's values of the given entities (of all when none is given). */
	private static byte[] label(Row row, String... entities) {
		StringBuilder text = new StringBuilder("PDS_VERSION_ID = PDS3\r\n");
		for (Map.Entry<String, Map<String, String>> entity : row.values.entrySet()) {
			if (entities.length == 0 || Arrays.asList(entities).contains(entity.getKey())) {
				text.append("OBJECT = ").append(entity.getKey()).append("\r\n");
				for (Map.Entry<String, String> column : entity.getValue().entrySet()) {
					text.append("  ").append(column.getKey()).append(" = \"").append(column.getValue()).append("\"\r\n");
				}
				text.append("END_OBJECT = ").append(entity.getKey()).append("\r\n");
			}
		}
		return text.append("END\r\n").toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** A small FITS image (64 x 64, 8 bits) named after the product. */
	private static byte[] fits(String object) {
		byte[] fits = new byte[2880 * 3];
		Arrays.fill(fits, 0, 2880, (byte) ' ');
		String[] cards = { "SIMPLE  =                    T", "BITPIX  =                    8", "NAXIS   =                    2",
				"NAXIS1  =                   64", "NAXIS2  =                   64", "OBJECT  = '" + object + "'", "END" };
		for (int i = 0; i < cards.length; i++) {
			byte[] card = cards[i].getBytes(StandardCharsets.US_ASCII);
			System.arraycopy(card, 0, fits, i * 80, card.length);
		}
		for (int i = 0; i < 64 * 64; i++) {
			fits[2880 + i] = (byte) (i % 64 + i / 64);
		}
		return fits;
	}

	/** Stores a notification of the user, with a new oid. */
	void addNotification(String userName, Map<String, String> columns) {
		columns.put("NOTIFICATION_OID", String.valueOf(++lastNotificationOid));
		Row row = new Row();
		row.values.put("NOTIFICATION", columns);
		row.values.put("USER", columns("USER_NAME", userName));
		notifications.add(row);
	}

	/** The rows a query on the entity reads. */
	Collection<Row> rows(String entity) {
		switch (table(entity)) {
		case "REPOSITORY_FILE":
			return files;
		case "PLANETARY_FEATURE":
			return features;
		case "NOTIFICATION":
		case "USER":
			return notifications;
		default:
			return productRows;
		}
	}

	/** A dataset is public once its proprietary period has ended. */
	static boolean isPublic(Row row) {
		String end = row.get("DATASET", "PROPRIETARY_END");
		return end == null || ((Date) typed(end, LiteralType.DATE)).before(new Date());
	}

	/** HAS_ACCESS(userName): the row's dataset is public or the user is a privileged one. */
	boolean hasAccess(Row row, String userName) {
		return isPublic(row) || (users.containsKey(userName) && users.get(userName).isPrivileged());
	}

	/**
	 * The table holding an entity's columns: one product table has the PRODUCT columns, each
	 * mission's own product columns (MEX_PRODUCT, VEX_PRODUCT, ...) and the channel
	 * (PRODUCT_CHANNEL_ID).
	 */
	static String table(String entity) {
		return entity.endsWith("_PRODUCT") || entity.startsWith("PRODUCT_") ? "PRODUCT" : entity;
	}

	/** The value of a column's text as the given type. */
	static Object typed(Object text, LiteralType type) {
		try {
			return LiteralConverter.getInstance().convert(text, type);
		} catch (InvalidLiteralItemException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	private static Map<String, String> columns(String... namesAndValues) {
		Map<String, String> columns = new LinkedHashMap<String, String>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			columns.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return columns;
	}

	/** Reads the data file: per section, its rows as column maps without empty cells. */
	private static Map<String, List<Map<String, String>>> read() throws IOException {
		Map<String, List<Map<String, String>>> sections = new LinkedHashMap<String, List<Map<String, String>>>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ArchiveData.class.getResourceAsStream("archive-data.txt"), StandardCharsets.UTF_8))) {
			List<Map<String, String>> rows = null;
			String[] header = null;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[")) {
					rows = new ArrayList<Map<String, String>>();
					sections.put(line.substring(1, line.length() - 1), rows);
					header = null;
				} else if (header == null) {
					header = line.split("\\|");
				} else {
					String[] cells = line.split("\\|", -1);
					Map<String, String> row = new LinkedHashMap<String, String>();
					for (int i = 0; i < header.length; i++) {
						if (!cells[i].isEmpty()) {
							row.put(header[i], cells[i]);
						}
					}
					rows.add(row);
				}
			}
		}
		return sections;
	}
}
