// Stand-in for the archive framework's order-by item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * Sorts a query's rows by one attribute, ascending or descending.
 */
public class OrderBy implements Serializable {

	private static final long serialVersionUID = 1L;

	private final AttributeItem item;
	private final boolean ascending;

	public OrderBy(AttributeItem item, boolean ascending) {
		this.item = item;
		this.ascending = ascending;
	}

	public AttributeItem getItem() {
		return item;
	}

	public boolean isAscending() {
		return ascending;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OrderBy && item.equals(((OrderBy) o).item) && ascending == ((OrderBy) o).ascending;
	}

	@Override
	public int hashCode() {
		return item.hashCode() * 2 + (ascending ? 1 : 0);
	}

	@Override
	public String toString() {
		return item + (ascending ? " ASC" : " DESC");
	}
}
