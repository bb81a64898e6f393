// Stand-in for the archive framework's result item, written from the client's calls.
package esac.archive.absi.modules.common.resultbean;

import java.util.LinkedHashMap;
import java.util.Map;

import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;

/**
 * One row of a result. Transfer objects extend it; a row of several selection items keeps each
 * item's value under that item (null map when there is none).
 */
public class ResultBeanItem implements IResultBeanItem {

	private static final long serialVersionUID = 1L;

	private Map<SelectionItem, Object> attributes;

	public Map<SelectionItem, Object> getAttributes() {
		return attributes;
	}

	public Object getAttribute(Object key) {
		return attributes == null ? null : attributes.get(key);
	}

	/** Keeps the value of a selection item, in the order the items are set. */
	public void setAttribute(SelectionItem key, Object value) {
		if (attributes == null) {
			attributes = new LinkedHashMap<SelectionItem, Object>();
		}
		attributes.put(key, value);
	}
}
