// Stand-in for the archive framework's table column header, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.table;

import esac.archive.absi.modules.common.querybean.AttributeItem;

import javax.swing.JComponent;

/**
 * A column: its title and optionally a header component (e.g. a button acting on all rows), the
 * attribute the rows can be sorted by, a width in pixels and whether the user may resize it.
 */
public class TableHeaderModel {

	private final String title;
	private JComponent component;
	private AttributeItem attribute;
	private int width = -1;
	private boolean resizable = true;

	public TableHeaderModel(String title) {
		this.title = title;
	}

	public TableHeaderModel(String title, JComponent component) {
		this.title = title;
		this.component = component;
	}

	public TableHeaderModel(String title, JComponent component, int width) {
		this(title, component);
		this.width = width;
	}

	public TableHeaderModel(String title, AttributeItem attribute) {
		this.title = title;
		this.attribute = attribute;
	}

	public TableHeaderModel(String title, AttributeItem attribute, int width) {
		this(title, attribute);
		this.width = width;
	}

	public TableHeaderModel(String title, boolean resizable) {
		this.title = title;
		this.resizable = resizable;
	}

	public TableHeaderModel(String title, int width) {
		this.title = title;
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	/** @return the header component, or null */
	public JComponent getComponent() {
		return component;
	}

	/** @return the attribute to sort by, or null when the column cannot be sorted */
	public AttributeItem getAttribute() {
		return attribute;
	}

	/** @return the width in pixels, or -1 for the preferred width */
	public int getWidth() {
		return width;
	}

	public boolean isResizable() {
		return resizable;
	}
}
