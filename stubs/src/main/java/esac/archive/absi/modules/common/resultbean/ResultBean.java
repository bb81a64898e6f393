// Stand-in for the archive framework's query result, written from the client's calls.
package esac.archive.absi.modules.common.resultbean;

import java.util.ArrayList;
import java.util.List;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;

/**
 * The items of one page of a query's result, in order, with the page figures of a paginated
 * query. The item list is live; hasNextItem/nextItem walk it once from the first item.
 */
public class ResultBean implements IResultBean {

	private static final long serialVersionUID = 1L;

	private final List<IResultBeanItem> resultBeanItems = new ArrayList<IResultBeanItem>();
	private PaginationRB paginationRB;
	private int cursor;

	public void addItem(IResultBeanItem item) {
		resultBeanItems.add(item);
	}

	public int size() {
		return resultBeanItems.size();
	}

	public List<IResultBeanItem> getResultBeanItems() {
		return resultBeanItems;
	}

	public boolean hasNextItem() {
		return cursor < resultBeanItems.size();
	}

	public ResultBeanItem nextItem() {
		return (ResultBeanItem) resultBeanItems.get(cursor++);
	}

	public PaginationRB getPaginationRB() {
		return paginationRB;
	}

	public void setPaginationRB(PaginationRB paginationRB) {
		this.paginationRB = paginationRB;
	}
}
