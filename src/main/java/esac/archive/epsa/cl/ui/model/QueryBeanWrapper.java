package esac.archive.epsa.cl.ui.model;

import esac.archive.absi.modules.common.querybean.QueryBean;

import java.util.Map;

/**
 * The queries of one search: one per chosen instrument (keyed by the instrument, or "All"), and the
 * planetary features query of a feature search, or null.
 */
public class QueryBeanWrapper {

	private final Map<String, QueryBean> queryBeanList;
	private final QueryBean featuresQueryBean;

	public QueryBeanWrapper(Map<String, QueryBean> queryBeanList, QueryBean featuresQueryBean) {
		this.queryBeanList = queryBeanList;
		this.featuresQueryBean = featuresQueryBean;
	}

	public Map<String, QueryBean> getQueryBeanList() {
		return queryBeanList;
	}

	public QueryBean getFeaturesQueryBean() {
		return featuresQueryBean;
	}
}
