// Stand-in for the archive framework's query bean, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query: what to select (item 0 is the main entity), an optional filter (null: all rows), the
 * order (empty: the server's) and an optional page (null: all rows).
 */
public class QueryBean implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private List<SelectionItem> selectionItems = new ArrayList<SelectionItem>();
	private Condition searchFilter;
	private List<OrderBy> orderByList = new ArrayList<OrderBy>();
	private PaginationQB paginationQB;

	public List<SelectionItem> getSelectionItems() {
		return selectionItems;
	}

	public void setSelectionItems(SelectionItem[] selectionItems) {
		this.selectionItems = new ArrayList<SelectionItem>(Arrays.asList(selectionItems));
	}

	public Condition getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(Condition searchFilter) {
		this.searchFilter = searchFilter;
	}

	public List<OrderBy> getOrderByList() {
		return orderByList;
	}

	public void setOrderByList(OrderBy[] orderByList) {
		setOrderByList(Arrays.asList(orderByList));
	}

	public void setOrderByList(List<OrderBy> orderByList) {
		this.orderByList = new ArrayList<OrderBy>(orderByList);
	}

	public PaginationQB getPaginationQB() {
		return paginationQB;
	}

	public void setPaginationQB(PaginationQB paginationQB) {
		this.paginationQB = paginationQB;
	}

	/** A copy with its own lists; the items, filter and page are shared. */
	@Override
	public Object clone() {
		try {
			QueryBean copy = (QueryBean) super.clone();
			copy.selectionItems = new ArrayList<SelectionItem>(selectionItems);
			copy.orderByList = new ArrayList<OrderBy>(orderByList);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return "SELECT " + selectionItems + " WHERE " + searchFilter + " ORDER BY " + orderByList
				+ " " + paginationQB;
	}
}
