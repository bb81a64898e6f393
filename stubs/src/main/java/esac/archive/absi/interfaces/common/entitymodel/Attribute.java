// Stand-in for the archive framework's entity attribute, written from the client's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;

/**
 * A column of an entity. Its complete name is "ENTITY.ATTRIBUTE", e.g. "DATASET.DATASET_OID".
 * Two attributes with the same complete name are equal.
 */
public class Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entityName;
	private final String name;
	private final LiteralType literalType;

	public Attribute(String entityName, String name, LiteralType literalType) {
		this.entityName = entityName;
		this.name = name;
		this.literalType = literalType;
	}

	public String getEntityName() {
		return entityName;
	}

	public String getName() {
		return name;
	}

	public LiteralType getLiteralType() {
		return literalType;
	}

	public String getCompleteName() {
		return entityName + "." + name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Attribute && getCompleteName().equals(((Attribute) o).getCompleteName());
	}

	@Override
	public int hashCode() {
		return getCompleteName().hashCode();
	}

	@Override
	public String toString() {
		return getCompleteName();
	}
}
