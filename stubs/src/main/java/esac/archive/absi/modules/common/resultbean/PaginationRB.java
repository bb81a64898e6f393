// Stand-in for the archive framework's result pagination, written from the client's calls.
package esac.archive.absi.modules.common.resultbean;

import java.io.Serializable;

/**
 * The page a result holds (the first page is 1), the page size, and the number of matching items
 * over all pages.
 */
public class PaginationRB implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer page;
	private Integer pageSize;
	private Integer countItems;

	public PaginationRB() {
	}

	public PaginationRB(Integer page, Integer pageSize, Integer countItems) {
		this.page = page;
		this.pageSize = pageSize;
		this.countItems = countItems;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getCountItems() {
		return countItems;
	}

	public void setCountItems(Integer countItems) {
		this.countItems = countItems;
	}
}
