// Stand-in for the archive server's query engine, written from the client's calls: it evaluates
// the client's QueryBean trees over the rows of ArchiveData.
package stubs.server;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ComparisonCondition;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.JunctionCondition;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.geometry.Box;
import esac.archive.absi.modules.common.querybean.geometry.Circle;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalOperator;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.GiottoProductTO;
import esac.archive.epsa.common.model.transferobjects.GroundBasedProductTO;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;
import esac.archive.epsa.common.model.transferobjects.MissionTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;
import esac.archive.epsa.common.model.transferobjects.RosettaProductTO;
import esac.archive.epsa.common.model.transferobjects.VexProductTO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.server.ArchiveData.Row;

/**
 * Evaluates queries: the rows of the selected (core) entity that pass the filter, made distinct on
 * that entity, ordered and cut to the page asked for. The answer holds per row the entity's TO
 * when the selection is that entity alone, the distinct values (ScalarTO) when it is one
 * attribute, and otherwise a ResultBeanItem mapping each selection item to its value.
 */
final class QueryEvaluator {

	/** The TO class of each entity; the other product entities give a ProductTO. */
	private static final Map<String, Class<?>> TO_CLASSES = new HashMap<String, Class<?>>();
	static {
		TO_CLASSES.put("DATASET", DatasetTO.class);
		TO_CLASSES.put("PRODUCT", ProductTO.class);
		TO_CLASSES.put("MEX_PRODUCT", MexProductTO.class);
		TO_CLASSES.put("VEX_PRODUCT", VexProductTO.class);
		TO_CLASSES.put("ROSETTA_PRODUCT", RosettaProductTO.class);
		TO_CLASSES.put("GIOTTO_PRODUCT", GiottoProductTO.class);
		TO_CLASSES.put("GROUND_BASED_PRODUCT", GroundBasedProductTO.class);
		TO_CLASSES.put("REPOSITORY_FILE", RepositoryFileTO.class);
		TO_CLASSES.put("PLANETARY_FEATURE", PlanetaryFeatureTO.class);
		TO_CLASSES.put("NOTIFICATION", NotificationTO.class);
	}

	private final ArchiveData data;

	QueryEvaluator(ArchiveData data) {
		this.data = data;
	}

	/**
	 * @param core the entity whose rows are filtered, ordered and paged; null for the entity (or
	 *        the attribute's entity) of the first selection item.
	 */
	ResultBean execute(QueryBean query, IEntity core) {
		SelectionItem first = query.getSelectionItems().get(0);
		boolean scalar = query.getSelectionItems().size() == 1 && first instanceof AttributeItem;
		String entity = core != null ? core.getEntityName()
				: scalar ? ((AttributeItem) first).getAttribute().getEntityName() : ((EntityItem) first).getEntityName();
		Map<Object, Row> distinct = new LinkedHashMap<Object, Row>();
		for (Row row : data.rows(entity)) {
			Object key = scalar ? value(((AttributeItem) first).getAttribute(), row) : row.values.get(ArchiveData.table(entity));
			if (key != null && !"".equals(key) && matches(query.getSearchFilter(), row)) {
				distinct.putIfAbsent(key, row);
			}
		}
		List<Map.Entry<Object, Row>> rows = new ArrayList<Map.Entry<Object, Row>>(distinct.entrySet());
		Comparator<Object> values = Comparator.nullsLast(QueryEvaluator::compare);
		List<OrderBy> order = query.getOrderByList();
		if (order.isEmpty() && scalar) {
			rows.sort(Map.Entry.comparingByKey(values));
		}
		for (int i = order.size() - 1; i >= 0; i--) {
			Attribute attribute = order.get(i).getItem().getAttribute();
			Comparator<Map.Entry<Object, Row>> by = Comparator.comparing(row -> value(attribute, row.getValue()), values);
			rows.sort(order.get(i).isAscending() ? by : by.reversed());
		}
		PaginationQB pagination = query.getPaginationQB();
		int page = pagination == null ? 1 : pagination.getPage();
		int pageSize = pagination == null ? rows.size() : pagination.getPageSize();
		int from = Math.min((page - 1) * pageSize, rows.size());
		ResultBean result = new ResultBean();
		for (Map.Entry<Object, Row> row : rows.subList(from, Math.min(from + pageSize, rows.size()))) {
			result.addItem(scalar ? new ScalarTO(row.getKey()) : item(query.getSelectionItems(), row.getValue()));
		}
		result.setPaginationRB(new PaginationRB(page, pageSize, rows.size()));
		return result;
	}

	private ResultBeanItem item(List<SelectionItem> selection, Row row) {
		if (selection.size() == 1) {
			return (ResultBeanItem) to(((EntityItem) selection.get(0)).getEntityName(), row);
		}
		ResultBeanItem item = new ResultBeanItem();
		for (SelectionItem selected : selection) {
			Object value = selected instanceof LiteralItem ? ((LiteralItem) selected).getValue() : null;
			if (selected instanceof EntityItem) {
				value = to(((EntityItem) selected).getEntityName(), row);
			} else if (selected instanceof AttributeItem) {
				value = value(((AttributeItem) selected).getAttribute(), row);
			} else if (selected instanceof FunctionItem) {
				// HAS_ACCESS(userName), the only function of the model.
				value = data.hasAccess(row, (String) ((LiteralItem) ((FunctionItem) selected).getOperands().get(0)).getValue());
			}
			item.setAttribute(selected, value);
		}
		return item;
	}

	private static Object value(Attribute attribute, Row row) {
		return ArchiveData.typed(row.get(attribute.getEntityName(), attribute.getName()), attribute.getLiteralType());
	}

	private boolean matches(Condition condition, Row row) {
		if (condition == null) {
			return true;
		}
		if (condition instanceof JunctionCondition) {
			JunctionCondition junction = (JunctionCondition) condition;
			for (Condition part : junction.getConditions()) {
				if (matches(part, row) != junction.isAnd()) {
					return !junction.isAnd();
				}
			}
			return junction.isAnd();
		}
		if (condition instanceof GeometricalCondition) {
			return matches((GeometricalCondition) condition, row.footprint);
		}
		ComparisonCondition comparison = (ComparisonCondition) condition;
		Object left = value(comparison.getAttribute(), row);
		Object right = comparison.getLiteral().getValue();
		if (left == null || right == null) {
			return false;
		}
		if (comparison.getComparisonType() == ComparisonType.LIKE) {
			return like(left.toString(), right.toString());
		}
		int order = compare(left, ArchiveData.typed(right, comparison.getAttribute().getLiteralType()));
		switch (comparison.getComparisonType()) {
		case EQ:
			return order == 0;
		case NE:
			return order != 0;
		case GT:
			return order > 0;
		case GE:
			return order >= 0;
		case LT:
			return order < 0;
		default:
			return order <= 0;
		}
	}

	/** LIKE: % stands for any run of characters, _ for one; case is ignored. */
	private static boolean like(String text, String pattern) {
		String regex = Stream.of(pattern.split("(?<=[%_])|(?=[%_])"))
				.map(part -> part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part))
				.collect(Collectors.joining());
		return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object left, Object right) {
		return ((Comparable) left).compareTo(right);
	}

	/**
	 * Tests a circle or box (degrees of longitude and latitude, as a plane) against a footprint box.
	 * OVERLAPS: they intersect. CONTAINS: the footprint contains the whole shape, so that a feature
	 * search (the circle around a feature) finds the products that cover the feature.
	 */
	private static boolean matches(GeometricalCondition condition, double[] footprint) {
		if (footprint == null) {
			return false;
		}
		boolean contains = condition.getOperator() == GeometricalOperator.CONTAINS;
		if (condition.getShape() instanceof Circle) {
			Circle circle = (Circle) condition.getShape();
			double lon = circle.getCentre().getLongitude().getDegrees();
			double lat = circle.getCentre().getLatitude().getDegrees();
			double radius = circle.getRadii().getDegrees();
			if (contains) {
				return lon - radius >= footprint[0] && lat - radius >= footprint[1] && lon + radius <= footprint[2]
						&& lat + radius <= footprint[3];
			}
			double dLon = Math.max(Math.max(footprint[0] - lon, lon - footprint[2]), 0);
			double dLat = Math.max(Math.max(footprint[1] - lat, lat - footprint[3]), 0);
			return dLon * dLon + dLat * dLat <= radius * radius;
		}
		Box box = (Box) condition.getShape();
		double west = box.getSouthWest().getLongitude().getDegrees();
		double south = box.getSouthWest().getLatitude().getDegrees();
		double east = box.getNorthEast().getLongitude().getDegrees();
		double north = box.getNorthEast().getLatitude().getDegrees();
		if (contains) {
			return west >= footprint[0] && south >= footprint[1] && east <= footprint[2] && north <= footprint[3];
		}
		return west <= footprint[2] && east >= footprint[0] && south <= footprint[3] && north >= footprint[1];
	}

	/** The TO of the entity in the row, or null when the row has no such entity. */
	static Object to(String entity, Row row) {
		Class<?> type = TO_CLASSES.getOrDefault(entity, ProductTO.class);
		Map<String, String> columns = row.values.get(ArchiveData.table(entity));
		if (columns == null) {
			return null;
		}
		try {
			return fill(type.getConstructor().newInstance(), columns, row);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sets each property of the TO from the column of the same name (without underscores, case
	 * ignored), the dataset and mission from the row, and a product's mission name from MISSION.
	 */
	static <T> T fill(T to, Map<String, String> columns, Row row) throws ReflectiveOperationException {
		Map<String, String> byProperty = new HashMap<String, String>();
		for (Map.Entry<String, String> column : columns.entrySet()) {
			byProperty.put(column.getKey().replace("_", "").toLowerCase(), column.getValue());
		}
		byProperty.putIfAbsent("missionname", row.get("MISSION", "NAME"));
		for (Method setter : to.getClass().getMethods()) {
			if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) {
				continue;
			}
			Class<?> type = setter.getParameterTypes()[0];
			String text = byProperty.get(setter.getName().substring(3).toLowerCase());
			Object value = null;
			if (type == DatasetTO.class) {
				value = to("DATASET", row);
			} else if (type == MissionTO.class && row.get("MISSION", "NAME") != null) {
				value = fill(new MissionTO(), row.values.get("MISSION"), row);
			} else if (text != null) {
				value = type == List.class ? Stream.of(text.split(",")).map(Integer::valueOf).collect(Collectors.toList())
						: type == Long.class ? Long.valueOf(text)
						: type == Integer.class ? Integer.valueOf(text)
						: type == Double.class ? Double.valueOf(text)
						: type == Date.class ? ArchiveData.typed(text, LiteralType.DATE)
						: type == String.class ? text : null;
			}
			if (value != null) {
				setter.invoke(to, value);
			}
		}
		return to;
	}
}
