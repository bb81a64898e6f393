// Stand-in for the archive framework's stored-query node, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One search model as stored in the session: the serialized values of its form fields and the
 * nodes of its child models, each under the child's name.
 */
public class QuerySessionTreeNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final Map<String, String> values;
	private final List<QuerySessionTreeNode> children = new ArrayList<QuerySessionTreeNode>();

	/**
	 * @param name the key of the model among its parent's children; null for the root.
	 * @param values property name to serialized value.
	 */
	public QuerySessionTreeNode(String name, Map<String, String> values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public List<QuerySessionTreeNode> getChildren() {
		return children;
	}
}
