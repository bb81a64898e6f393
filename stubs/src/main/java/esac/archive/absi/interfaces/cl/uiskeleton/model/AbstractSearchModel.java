// Stand-in for the archive framework's search form model, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractQueryBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * A search form. Its filter map ties each bean property (the key) to a {@link FormField}; the
 * filled fields give the search condition, and the fields with their child models are what the
 * session stores.
 */
public abstract class AbstractSearchModel extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private Map<String, FormField> filterMap;
	private Map<String, AbstractSearchModel> children;

	/** Sets the default values, then builds the filter map. */
	protected AbstractSearchModel() {
		reset();
		createFilterMap();
	}

	/** Builds the filter map and stores it with {@link #setFilterMap(Map)}. */
	public abstract void createFilterMap();

	public Map<String, FormField> getFilterMap() {
		return filterMap;
	}

	public void setFilterMap(Map<String, FormField> filterMap) {
		this.filterMap = filterMap;
	}

	/** @return the child models by name, or null. */
	public Map<String, AbstractSearchModel> getChildren() {
		return children;
	}

	public void setChildren(Map<String, AbstractSearchModel> children) {
		this.children = children;
	}

	/**
	 * @return the AND of one condition per filled field with an attribute (values that are empty
	 *         or "All" mean no choice), or null when there is none.
	 */
	public Condition createAssociatedCondition() throws InvalidLiteralItemException {
		List<Condition> conditions = new ArrayList<Condition>();
		for (Map.Entry<String, FormField> entry : new TreeMap<String, FormField>(filterMap).entrySet()) {
			FormField field = entry.getValue();
			if (field.getAttribute() == null) {
				continue;
			}
			Object value = readProperty(entry.getKey());
			if (!Utils.isEmpty(value) && !"All".equals(value)) {
				conditions.add(field.createCondition(value));
			}
		}
		return AbstractQueryBeanFactory.convertConditionListToCondition(conditions, true);
	}

	/**
	 * @return the value of every property of the filter map as text (a date as its milliseconds),
	 *         null for an empty value.
	 */
	public Map<String, String> createValuesMap() throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		for (String property : filterMap.keySet()) {
			Object value = readProperty(property);
			values.put(property, value == null ? null
					: value instanceof Date ? Long.toString(((Date) value).getTime()) : value.toString());
		}
		return values;
	}

	/**
	 * Sets the properties of the filter map found in a map made by {@link #createValuesMap()}. It
	 * runs twice, because setting one property may make a listener change another (or the filter
	 * map).
	 */
	public void updateModel(Map<String, String> values) throws Exception {
		for (int pass = 0; pass < 2; pass++) {
			for (String property : new ArrayList<String>(filterMap.keySet())) {
				if (!values.containsKey(property)) {
					continue;
				}
				String text = values.get(property);
				PropertyDescriptor descriptor = new PropertyDescriptor(property, getClass());
				Object value = text != null && Date.class.equals(descriptor.getPropertyType())
						? new Date(Long.parseLong(text)) : text;
				descriptor.getWriteMethod().invoke(this, value);
			}
		}
	}

	/** @return the session node of this model and of its child models, under the given name. */
	public QuerySessionTreeNode createAssociatedSessionQuery(String name) throws Exception {
		QuerySessionTreeNode node = new QuerySessionTreeNode(name, createValuesMap());
		if (children != null) {
			for (Map.Entry<String, AbstractSearchModel> child : children.entrySet()) {
				node.getChildren().add(child.getValue().createAssociatedSessionQuery(child.getKey()));
			}
		}
		return node;
	}

	/** Restores this model and its child models from a node made by {@link #createAssociatedSessionQuery(String)}. */
	public void updateFromSession(QuerySessionTreeNode node) throws Exception {
		updateModel(node.getValues());
		for (QuerySessionTreeNode childNode : node.getChildren()) {
			AbstractSearchModel child = children == null ? null : children.get(childNode.getName());
			if (child != null) {
				child.updateFromSession(childNode);
			}
		}
	}

	private Object readProperty(String property) {
		try {
			return new PropertyDescriptor(property, getClass()).getReadMethod().invoke(this);
		} catch (IntrospectionException | ReflectiveOperationException e) {
			throw new IllegalStateException("No readable property " + property + " in " + getClass().getName(), e);
		}
	}
}
