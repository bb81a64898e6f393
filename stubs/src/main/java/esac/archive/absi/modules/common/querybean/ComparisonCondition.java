// Stand-in for the archive framework's comparison condition, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;

/**
 * attribute (EQ, NE, GT, GE, LT, LE, LIKE) literal.
 */
public class ComparisonCondition extends Condition {

	private static final long serialVersionUID = 1L;

	private final Attribute attribute;
	private final ComparisonType comparisonType;
	private final LiteralItem literal;

	public ComparisonCondition(Attribute attribute, ComparisonType comparisonType, LiteralItem literal) {
		this.attribute = attribute;
		this.comparisonType = comparisonType;
		this.literal = literal;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	public ComparisonType getComparisonType() {
		return comparisonType;
	}

	public LiteralItem getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return attribute.getCompleteName() + " " + comparisonType + " " + literal;
	}
}
