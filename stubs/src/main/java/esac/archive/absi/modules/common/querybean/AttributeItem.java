// Stand-in for the archive framework's attribute item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;

/**
 * Selects, orders by or heads a table with one attribute. Equal when the attributes are.
 */
public class AttributeItem extends ScalarItem {

	private static final long serialVersionUID = 1L;

	private final Attribute attribute;

	public AttributeItem(Attribute attribute) {
		this.attribute = attribute;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AttributeItem && attribute.equals(((AttributeItem) o).attribute);
	}

	@Override
	public int hashCode() {
		return attribute.hashCode();
	}

	@Override
	public String toString() {
		return attribute.getCompleteName();
	}
}
