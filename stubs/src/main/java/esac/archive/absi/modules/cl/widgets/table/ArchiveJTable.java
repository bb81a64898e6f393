// Stand-in for the archive framework's JTable result table, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * A JTable of rows of components or texts; rows are selected as JTable rows. The header
 * components and those added with {@link #addHeaderComponent(JComponent)} sit in a bar above the
 * table, with a menu to hide and show columns. Clicking the header of a column with an attribute
 * sorts by it (again: the other way). Both a new order and a change of the visible columns
 * notify the observer, which reads {@link #hasOrderByChanged()} / {@link #getOrderby()} and
 * {@link #hasVisibleColumnsChanged()} / {@link #getVisibleColumns()}.
 */
public class ArchiveJTable extends SortableTable {

	private static final String SELECTED_ROWS = "selectedRows";
	private static final String COLUMN_WIDTHS = "columnWidths";
	private static final int MAX_COLUMN_WIDTH = 300;
	/** A wider table scrolls in its own pane, so that the bars around it stay in sight. */
	private static final int MAX_VIEWPORT_WIDTH = 600;

	private final List<TableHeaderModel> headers;
	private final List<List<Object>> rows;
	private final JTable table;
	private final List<TableColumn> columns = new ArrayList<TableColumn>();
	private final JPanel headerBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JPanel panel = new JPanel(new BorderLayout());
	private final Set<Integer> disabledRows = new HashSet<Integer>();
	private boolean visibleColumnsChanged;

	/**
	 * @param visibleColumns indices of the columns shown; null shows all
	 */
	public ArchiveJTable(List<TableHeaderModel> headers, List<List<Object>> rows, List<OrderBy> orderby,
			Observer observer, List<Integer> visibleColumns) {
		super(orderby, observer);
		this.headers = headers;
		this.rows = rows != null ? rows : new ArrayList<List<Object>>();
		table = new JTable(new RowsModel());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new CellRenderer());
		table.setDefaultEditor(Object.class, new CellEditor());
		table.getSelectionModel().addListSelectionListener(e -> {
			for (Integer row : disabledRows) {
				if (table.getSelectionModel().isSelectedIndex(row)) {
					table.getSelectionModel().removeSelectionInterval(row, row);
				}
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int column = table.columnAtPoint(e.getPoint());
				AttributeItem attribute = column < 0 ? null
						: headers.get(table.convertColumnIndexToModel(column)).getAttribute();
				if (attribute != null) {
					sortBy(attribute);
				}
			}
		});
		for (int j = 0; j < headers.size(); j++) {
			TableColumn column = table.getColumnModel().getColumn(j);
			column.setPreferredWidth(getPreferredWidth(j));
			column.setResizable(headers.get(j).isResizable());
			columns.add(column);
			if (headers.get(j).getComponent() != null) {
				headerBar.add(new JLabel(headers.get(j).getTitle()));
				headerBar.add(headers.get(j).getComponent());
			}
		}
		for (int i = 0; i < this.rows.size(); i++) {
			for (Object value : this.rows.get(i)) {
				if (value instanceof Component) {
					table.setRowHeight(i, Math.max(table.getRowHeight(i), ((Component) value).getPreferredSize().height + 2));
				}
			}
		}
		showColumns(visibleColumns);
		JButton columnsButton = new JButton("Columns...");
		columnsButton.setToolTipText("Choose the visible columns");
		columnsButton.addActionListener(e -> showColumnsMenu(columnsButton));
		headerBar.add(columnsButton);
		panel.add(headerBar, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private int getPreferredWidth(int column) {
		if (headers.get(column).getWidth() > 0) {
			return headers.get(column).getWidth();
		}
		int width = new JLabel(headers.get(column).getTitle() + " \u25B2").getPreferredSize().width + 10;
		for (int i = 0; i < rows.size(); i++) {
			Component cell = table.prepareRenderer(table.getCellRenderer(i, column), i, column);
			width = Math.max(width, cell.getPreferredSize().width + 6);
		}
		return Math.min(width, MAX_COLUMN_WIDTH);
	}

	private void showColumns(List<Integer> visibleColumns) {
		for (TableColumn column : columns) {
			table.getColumnModel().removeColumn(column);
		}
		for (int j = 0; j < columns.size(); j++) {
			if (visibleColumns == null || visibleColumns.contains(j)) {
				table.getColumnModel().addColumn(columns.get(j));
			}
		}
		table.setPreferredScrollableViewportSize(new Dimension(Math.min(table.getPreferredSize().width,
				MAX_VIEWPORT_WIDTH), table.getPreferredSize().height));
		panel.revalidate();
	}

	private void showColumnsMenu(Component invoker) {
		JPopupMenu menu = new JPopupMenu();
		final List<Integer> visible = getVisibleColumns();
		for (int j = 0; j < headers.size(); j++) {
			final Integer column = j;
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(headers.get(j).getTitle(), visible.contains(column));
			item.addActionListener(e -> {
				if (visible.contains(column)) {
					visible.remove(column);
				} else {
					visible.add(column);
				}
				showColumns(visible);
				visibleColumnsChanged = true;
				setChanged();
				notifyObservers();
				visibleColumnsChanged = false;
			});
			menu.add(item);
		}
		menu.show(invoker, 0, invoker.getHeight());
	}

	/** Adds a component to the bar above the table. */
	public void addHeaderComponent(JComponent component) {
		headerBar.add(component, headerBar.getComponentCount() - 1);
	}

	/** @return whether the notification being sent is about the visible columns */
	public boolean hasVisibleColumnsChanged() {
		return visibleColumnsChanged;
	}

	/** @return the indices of the columns shown, in order */
	public List<Integer> getVisibleColumns() {
		List<Integer> visible = new ArrayList<Integer>();
		for (int j = 0; j < table.getColumnCount(); j++) {
			visible.add(table.convertColumnIndexToModel(j));
		}
		return visible;
	}

	public Component getComponent() {
		return panel;
	}

	public List<Integer> getSelectedRows() {
		List<Integer> selected = new ArrayList<Integer>();
		for (int row : table.getSelectedRows()) {
			selected.add(row);
		}
		return selected;
	}

	/** Selects (or clears) every enabled row. */
	public void selectAllRows(boolean selected) {
		if (selected) {
			table.selectAll();
		} else {
			table.clearSelection();
		}
	}

	public void setEnabledRows(List<Integer> enabledRows, boolean enabled) {
		disabledRows.clear();
		for (int i = 0; i < rows.size(); i++) {
			if (enabledRows.contains(i) != enabled) {
				disabledRows.add(i);
				table.getSelectionModel().removeSelectionInterval(i, i);
			}
		}
		table.repaint();
	}

	/** @return the selected rows and the column widths */
	public Map<String, ?> getTableState() {
		Map<Integer, Integer> widths = new HashMap<Integer, Integer>();
		for (int j = 0; j < columns.size(); j++) {
			widths.put(j, columns.get(j).getWidth());
		}
		Map<String, Object> state = new HashMap<String, Object>();
		state.put(SELECTED_ROWS, getSelectedRows());
		state.put(COLUMN_WIDTHS, widths);
		return state;
	}

	/** Selects the rows and sizes the columns of a state, as far as this table has them. */
	@SuppressWarnings("unchecked")
	public void updateTableState(Map<String, ?> state) {
		List<Integer> selected = (List<Integer>) state.get(SELECTED_ROWS);
		for (int i = 0; selected != null && i < rows.size(); i++) {
			if (selected.contains(i)) {
				table.getSelectionModel().addSelectionInterval(i, i);
			}
		}
		Map<Integer, Integer> widths = (Map<Integer, Integer>) state.get(COLUMN_WIDTHS);
		for (int j = 0; widths != null && j < columns.size(); j++) {
			if (widths.containsKey(j)) {
				columns.get(j).setPreferredWidth(widths.get(j));
			}
		}
	}

	/** The rows as a read-only table model; component cells are "edited" to take clicks. */
	private class RowsModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return headers.size();
		}

		@Override
		public String getColumnName(int column) {
			return headers.get(column).getTitle() + getSortArrow(headers.get(column).getAttribute());
		}

		public Object getValueAt(int row, int column) {
			List<Object> values = rows.get(row);
			return column < values.size() ? values.get(column) : null;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return getValueAt(row, column) instanceof Component && !disabledRows.contains(row);
		}
	}

	/** Draws component cells as themselves, and other values as text. */
	private static class CellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			if (value instanceof Component) {
				Component component = (Component) value;
				component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				return component;
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	/** Puts the component of a cell in the table while the mouse works on it. */
	private static class CellEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private Object value;

		public Component getTableCellEditorComponent(JTable table, Object cellValue, boolean isSelected, int row,
				int column) {
			value = cellValue;
			return (Component) cellValue;
		}

		public Object getCellEditorValue() {
			return value;
		}

		@Override
		public boolean shouldSelectCell(EventObject e) {
			return false;
		}
	}
}
