package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.SelectionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A kind of result the user can ask for (datasets or products): its entity and the attributes it
 * can be sorted by, under their labels.
 */
public class ResultDisplayItem {

	private final AbstractEntity entity;
	private final Map<String, Attribute> orderBy = new LinkedHashMap<String, Attribute>();

	public ResultDisplayItem(AbstractEntity entity) {
		this.entity = entity;
	}

	public void addOrderBy(String label, Attribute attribute) {
		orderBy.put(label, attribute);
	}

	public List<String> getOrderByLabels() {
		return new ArrayList<String>(orderBy.keySet());
	}

	public SelectionItem getItem() {
		return new EntityItem(entity);
	}

	public AbstractEntity getEntity() {
		return entity;
	}

	/** The order on the attribute under the label, ascending when the direction is "Ascending". */
	public OrderBy getOrderByItem(String label, String ascending) {
		return new OrderBy(new AttributeItem(orderBy.get(label)), "Ascending".equals(ascending));
	}
}
