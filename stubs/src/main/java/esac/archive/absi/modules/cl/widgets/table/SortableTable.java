// Stand-in for the archive framework's result tables' sorting, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A table sorted by one attribute at a time. Sorting by an attribute (again: the other way)
 * notifies the observers, which read {@link #hasOrderByChanged()} and {@link #getOrderby()}.
 */
public abstract class SortableTable extends Observable implements Tabular {

	private List<OrderBy> orderby;
	private boolean orderByChanged;

	/**
	 * @param observer told of each new order; may be null
	 */
	protected SortableTable(List<OrderBy> orderby, Observer observer) {
		this.orderby = orderby;
		if (observer != null) {
			addObserver(observer);
		}
	}

	/** @return " ▲" or " ▼" when the table is sorted by the attribute, else "" */
	protected String getSortArrow(AttributeItem attribute) {
		if (orderby != null && !orderby.isEmpty() && orderby.get(0).getItem().equals(attribute)) {
			return orderby.get(0).isAscending() ? " \u25B2" : " \u25BC";
		}
		return "";
	}

	protected void sortBy(AttributeItem attribute) {
		boolean ascending = getSortArrow(attribute).isEmpty() || !orderby.get(0).isAscending();
		orderby = new ArrayList<OrderBy>();
		orderby.add(new OrderBy(attribute, ascending));
		orderByChanged = true;
		setChanged();
		notifyObservers();
		orderByChanged = false;
	}

	/** @return whether the notification being sent is about a new order */
	public boolean hasOrderByChanged() {
		return orderByChanged;
	}

	public List<OrderBy> getOrderby() {
		return orderby;
	}
}
