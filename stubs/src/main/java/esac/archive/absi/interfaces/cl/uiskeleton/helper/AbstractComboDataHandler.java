// Stand-in for the archive framework's combo data cache, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.util.List;

import javax.swing.JComboBox;

import com.whirlycott.cache.CacheException;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;

import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.QueryBean;

/**
 * Loads the values of the combo boxes through the subclass's queries and keeps them by key in
 * the client's cache, so that they are loaded again once the cache is cleared.
 */
public abstract class AbstractComboDataHandler {

	protected AbstractComboDataHandler() {
	}

	/** @return the values the query finds, to show in a combo box. */
	public abstract Object[] requestComboData(QueryBean queryBean);

	/** @return the combos to load at start-up. */
	public abstract List<ComboDataItemModel> getComboDataList();

	/** Loads and keeps the values of every combo of {@link #getComboDataList()}. */
	public void loadComboData() {
		for (ComboDataItemModel item : getComboDataList()) {
			keep(item.getKey(), requestData(item));
		}
	}

	/** @return the values kept under the key, or null when they have not been loaded. */
	public Object[] getComboDataModel(String key) {
		try {
			return (Object[]) CacheHandler.get(key);
		} catch (CacheException e) {
			return null;
		}
	}

	/** Loads and keeps the values of the item, and shows them in the combo bound to the value model. */
	public void reloadComboBoxModel(ComboDataItemModel item, ValueModel valueModel, JComboBox<?> combo) {
		Object[] data = requestData(item);
		keep(item.getKey(), data);
		bind(combo, data, valueModel);
	}

	/** Shows the kept values of the item in the combo bound to the value model. */
	public void setComboBoxModel(ComboDataItemModel item, ValueModel valueModel, JComboBox<?> combo) {
		bind(combo, getComboDataModel(item.getKey()), valueModel);
	}

	private static void keep(String key, Object[] data) {
		try {
			CacheHandler.put(key, data);
		} catch (CacheException e) {
			Utils.getLogger(AbstractComboDataHandler.class).error("Error caching the combo data " + key, e);
		}
	}

	private Object[] requestData(ComboDataItemModel item) {
		QueryBean query = AbstractQueryBeanFactory.createQueryBeanToGetDataCombo(item.getAttributeItem(),
				item.getConstraint());
		query.setOrderByList(new OrderBy[] { AbstractQueryBeanFactory.createOrderByItem(item.getAttributeItem()) });
		return requestComboData(query);
	}

	private static void bind(JComboBox<?> combo, Object[] data, ValueModel valueModel) {
		SelectionInList<Object> list = new SelectionInList<Object>(data, valueModel);
		if (list.isSelectionEmpty() && list.getSize() > 0) {
			list.setSelectionIndex(0);
		}
		Bindings.bind(combo, list);
	}
}
