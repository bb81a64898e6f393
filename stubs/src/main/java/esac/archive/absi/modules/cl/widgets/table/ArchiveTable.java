// Stand-in for the archive framework's result table, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A grid of rows of components or texts under a header row. The first column selects rows; a
 * "+" button opens the panel of a row when the rows have panels. Clicking the title of a column
 * with an attribute sorts by it (again: the other way) and notifies the observer.
 */
public class ArchiveTable extends SortableTable {

	private static final String SELECTED_ROWS = "selectedRows";

	private final JPanel panel = new JPanel(new GridBagLayout());
	private final List<JCheckBox> selectors = new ArrayList<JCheckBox>();
	private final List<Component> rowOverviews;
	private final boolean selectable;

	public ArchiveTable(List<TableHeaderModel> headers, List<List<Object>> rows, Observer observer,
			List<OrderBy> orderby) {
		this(headers, rows, observer, orderby, null, true);
	}

	/**
	 * @param selectable whether rows can be selected
	 */
	public ArchiveTable(List<TableHeaderModel> headers, List<List<Object>> rows, Observer observer,
			boolean selectable) {
		this(headers, rows, observer, null, null, selectable);
	}

	/**
	 * @param rowOverviews one panel per row, shown below it on demand
	 */
	public ArchiveTable(List<TableHeaderModel> headers, List<List<Object>> rows, Observer observer,
			List<OrderBy> orderby, List<Component> rowOverviews) {
		this(headers, rows, observer, orderby, rowOverviews, true);
	}

	private ArchiveTable(List<TableHeaderModel> headers, List<List<Object>> rows, Observer observer,
			List<OrderBy> orderby, List<Component> rowOverviews, boolean selectable) {
		super(orderby, observer);
		this.rowOverviews = rowOverviews;
		this.selectable = selectable;
		int firstColumn = (selectable ? 1 : 0) + (rowOverviews != null ? 1 : 0);
		if (selectable) {
			final JCheckBox all = new JCheckBox();
			all.setToolTipText("Select all rows");
			all.addActionListener(e -> selectAllRows(all.isSelected()));
			panel.add(all, constraints(0, 0));
		}
		for (int j = 0; j < headers.size(); j++) {
			panel.add(createHeaderCell(headers.get(j)), constraints(firstColumn + j, 0));
		}
		GridBagConstraints filler = constraints(firstColumn + headers.size(), 0);
		filler.weightx = 1;
		panel.add(new JLabel(), filler);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			addRow(i, rows.get(i), headers, firstColumn);
		}
		GridBagConstraints bottom = constraints(0, 2 * (rows != null ? rows.size() : 0) + 1);
		bottom.weighty = 1;
		panel.add(new JLabel(), bottom);
	}

	private static GridBagConstraints constraints(int x, int y) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.fill = GridBagConstraints.BOTH;
		return c;
	}

	private Component createHeaderCell(final TableHeaderModel header) {
		JPanel cell = new JPanel();
		cell.setLayout(new BoxLayout(cell, BoxLayout.Y_AXIS));
		cell.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		final AttributeItem attribute = header.getAttribute();
		JComponent title;
		if (attribute != null) {
			JButton sortButton = new JButton(header.getTitle() + getSortArrow(attribute));
			sortButton.setToolTipText("Sort by " + header.getTitle());
			sortButton.setBorderPainted(false);
			sortButton.setContentAreaFilled(false);
			sortButton.setMargin(new Insets(0, 0, 0, 0));
			sortButton.addActionListener(e -> sortBy(attribute));
			title = sortButton;
		} else {
			title = new JLabel(header.getTitle());
		}
		cell.add(title);
		if (header.getComponent() != null) {
			cell.add(header.getComponent());
		}
		if (header.getWidth() > cell.getPreferredSize().width) {
			cell.setPreferredSize(new Dimension(header.getWidth(), cell.getPreferredSize().height));
		}
		return cell;
	}

	private void addRow(int index, List<Object> row, List<TableHeaderModel> headers, int firstColumn) {
		int y = 2 * index + 1;
		if (selectable) {
			JCheckBox selector = new JCheckBox();
			selectors.add(selector);
			panel.add(createCell(selector, index), constraints(0, y));
		}
		if (rowOverviews != null) {
			final Component overview = rowOverviews.get(index);
			final JButton expander = new JButton("+");
			expander.setToolTipText("Show or hide the details");
			expander.setMargin(new Insets(0, 2, 0, 2));
			expander.addActionListener(e -> setExpanded(expander, overview, !overview.isVisible()));
			panel.add(createCell(expander, index), constraints(firstColumn - 1, y));
			GridBagConstraints c = constraints(0, y + 1);
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(overview, c);
		}
		for (int j = 0; j < headers.size(); j++) {
			Object value = j < row.size() ? row.get(j) : null;
			Component content = value instanceof Component ? (Component) value
					: new JLabel(value != null ? value.toString() : "");
			panel.add(createCell(content, index), constraints(firstColumn + j, y));
		}
		GridBagConstraints filler = constraints(firstColumn + headers.size(), y);
		panel.add(createCell(new JLabel(), index), filler);
	}

	private static JPanel createCell(Component content, int row) {
		JPanel cell = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		cell.setBackground(ViewUtils.getColorBackgroundItemPanel(row));
		if (content instanceof JCheckBox) {
			((JCheckBox) content).setOpaque(false);
		}
		cell.add(content);
		return cell;
	}

	private void setExpanded(JButton expander, Component overview, boolean expanded) {
		overview.setVisible(expanded);
		expander.setText(expanded ? "\u2212" : "+");
		panel.revalidate();
		panel.repaint();
	}

	public Component getComponent() {
		return panel;
	}

	public List<Integer> getSelectedRows() {
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < selectors.size(); i++) {
			if (selectors.get(i).isSelected()) {
				rows.add(i);
			}
		}
		return rows;
	}

	/** Selects (or clears) every enabled row. */
	public void selectAllRows(boolean selected) {
		for (JCheckBox selector : selectors) {
			if (selector.isEnabled()) {
				selector.setSelected(selected);
			}
		}
	}

	public void setEnabledRows(List<Integer> rows, boolean enabled) {
		for (int i = 0; i < selectors.size(); i++) {
			boolean rowEnabled = rows.contains(i) == enabled;
			selectors.get(i).setEnabled(rowEnabled);
			if (!rowEnabled) {
				selectors.get(i).setSelected(false);
			}
		}
	}

	/** @return the selected rows */
	public Map<String, ?> getTableState() {
		Map<String, List<Integer>> state = new HashMap<String, List<Integer>>();
		state.put(SELECTED_ROWS, getSelectedRows());
		return state;
	}

	/** Selects again the rows of a state, as far as this table has them and they are enabled. */
	@SuppressWarnings("unchecked")
	public void updateTableState(Map<String, ?> state) {
		List<Integer> selected = (List<Integer>) state.get(SELECTED_ROWS);
		for (int i = 0; selected != null && i < selectors.size(); i++) {
			selectors.get(i).setSelected(selected.contains(i) && selectors.get(i).isEnabled());
		}
	}
}
