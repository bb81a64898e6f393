// Stand-in for the archive framework's selection item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * Something a query selects: an entity, an attribute, a function or a literal.
 */
public abstract class SelectionItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
