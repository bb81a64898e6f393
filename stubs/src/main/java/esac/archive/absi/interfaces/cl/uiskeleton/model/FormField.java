// Stand-in for the archive framework's form field description, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractQueryBeanFactory;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralConverter;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * Ties a property of a search model to the attribute it filters and the comparison used. A field
 * without attribute is kept in the session only and gives no condition.
 */
public class FormField {
	private final Attribute attribute;
	private final ComparisonType comparisonType;
	private final LiteralConverter converter;

	/** A field that only stores its value in the session. */
	public FormField() {
		this(null, null);
	}

	/** A field matching the attribute exactly. */
	public FormField(Attribute attribute) {
		this(attribute, ComparisonType.EQ);
	}

	public FormField(Attribute attribute, ComparisonType comparisonType) {
		this(attribute, comparisonType, null, LiteralConverter.getInstance(), null);
	}

	/**
	 * The two flags belong to the framework's signature; this client always passes FALSE and TRUE
	 * and they are not used. The converter turns the form value into the attribute's type.
	 */
	public FormField(Attribute attribute, ComparisonType comparisonType, Boolean unused1, LiteralConverter converter,
			Boolean unused2) {
		this.attribute = attribute;
		this.comparisonType = comparisonType;
		this.converter = converter;
	}

	/** @return the attribute filtered, or null. */
	public Attribute getAttribute() {
		return attribute;
	}

	/** @return attribute comparison value, the value converted to the attribute's type. */
	public Condition createCondition(Object value) throws InvalidLiteralItemException {
		Object literal = converter.convert(value, attribute.getLiteralType());
		return AbstractQueryBeanFactory.createComparisonCondition(attribute, comparisonType,
				new LiteralItem(literal, attribute.getLiteralType()));
	}
}
