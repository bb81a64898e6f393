// Stand-in for the archive framework's scalar item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

/**
 * A selection item with a single value per row: an attribute, a function or a literal.
 */
public abstract class ScalarItem extends SelectionItem {

	private static final long serialVersionUID = 1L;
}
