// Stand-in for the archive framework's combo description, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;

/**
 * Describes the data of one combo box: the distinct values of an attribute under an optional
 * constraint, cached under a key.
 */
public class ComboDataItemModel {
	private final String key;
	private final AttributeItem attributeItem;
	private final Condition constraint;

	/**
	 * The last three arguments belong to the framework's signature; this client always passes
	 * null and they are not used.
	 */
	public ComboDataItemModel(String key, AttributeItem attributeItem, Condition constraint, Object unused1,
			Object unused2, Object unused3) {
		this.key = key;
		this.attributeItem = attributeItem;
		this.constraint = constraint;
	}

	public String getKey() {
		return key;
	}

	public AttributeItem getAttributeItem() {
		return attributeItem;
	}

	/** @return the constraint, or null. */
	public Condition getConstraint() {
		return constraint;
	}
}
