// Stand-in for the archive framework's query pagination, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * The page a query asks for (the first page is 1) and the page size. Immutable.
 */
public class PaginationQB implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer page;
	private final Integer pageSize;

	public PaginationQB(Integer page, Integer pageSize) {
		this.page = page;
		this.pageSize = pageSize;
	}

	public Integer getPage() {
		return page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	public String toString() {
		return "page " + page + " of " + pageSize;
	}
}
