// Stand-in for the archive framework's table interface, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.table;

import java.awt.Component;
import java.util.List;
import java.util.Map;

/**
 * A table of result rows; row i shows result item i.
 */
public interface Tabular {

	/** @return the component showing the table */
	Component getComponent();

	/** @return the indices of the selected rows, in order */
	List<Integer> getSelectedRows();

	void selectAllRows(boolean selected);

	/** Sets the listed rows enabled (true) or disabled, and the other rows the other way. */
	void setEnabledRows(List<Integer> rows, boolean enabled);

	/** @return what the user changed in the table, to carry over to its next build */
	Map<String, ?> getTableState();

	void updateTableState(Map<String, ?> state);
}
