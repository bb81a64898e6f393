package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.modules.common.querybean.PaginationQB;

/**
 * A file name search: the text to look for, the type of files, and the page wanted.
 */
public class SearchEngineQuery {

	private String query;
	private String filesType;
	private PaginationQB paginationBean;

	public String getQuery() {
		return query;
	}

	public String getFilesType() {
		return filesType;
	}

	public PaginationQB getPaginationBean() {
		return paginationBean;
	}

	public void setPaginationBean(PaginationQB paginationBean) {
		this.paginationBean = paginationBean;
	}
}
