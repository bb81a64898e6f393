// Stand-in for the archive framework's query-building helpers, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ComparisonCondition;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.JunctionCondition;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * Static helpers building the parts of a query; the client's own factory extends this class.
 */
public abstract class AbstractQueryBeanFactory {

	protected AbstractQueryBeanFactory() {
	}

	/**
	 * Joins two conditions with AND (true) or OR (false). A null condition is left out: one left
	 * is returned as it is, none gives null.
	 */
	public static Condition convertConditionListToCondition(Condition first, Condition second, boolean and) {
		return convertConditionListToCondition(Arrays.asList(first, second), and);
	}

	/** As {@link #convertConditionListToCondition(Condition, Condition, boolean)} for a list. */
	public static Condition convertConditionListToCondition(List<Condition> conditions, boolean and) {
		List<Condition> present = new ArrayList<Condition>();
		for (Condition condition : conditions) {
			if (condition != null) {
				present.add(condition);
			}
		}
		if (present.isEmpty()) {
			return null;
		}
		return present.size() == 1 ? present.get(0) : new JunctionCondition(and, present);
	}

	/** @return attribute = value, the text converted to the attribute's literal type. */
	public static Condition createEqCondition(Attribute attribute, String value) throws InvalidLiteralItemException {
		return createEqCondition(attribute, new LiteralItem(value, attribute.getLiteralType()));
	}

	public static Condition createEqCondition(Attribute attribute, LiteralItem literal) {
		return createComparisonCondition(attribute, ComparisonType.EQ, literal);
	}

	public static Condition createComparisonCondition(Attribute attribute, ComparisonType comparison,
			LiteralItem literal) {
		return new ComparisonCondition(attribute, comparison, literal);
	}

	/** @return a text literal. */
	public static LiteralItem createLiteralItem(String value) throws InvalidLiteralItemException {
		return new LiteralItem(value, LiteralType.STRING);
	}

	/** @return an ascending order on the item. */
	public static OrderBy createOrderByItem(AttributeItem item) {
		return createOrderByItem(item, Boolean.TRUE);
	}

	/** @return an order on the item, ascending when the flag is true. */
	public static OrderBy createOrderByItem(AttributeItem item, Boolean ascending) {
		return new OrderBy(item, ascending.booleanValue());
	}

	/** @return a query for the distinct values of one attribute, under an optional constraint. */
	public static QueryBean createQueryBeanToGetDataCombo(AttributeItem item, Condition constraint) {
		QueryBean query = new QueryBean();
		query.setSelectionItems(new SelectionItem[] { item });
		query.setSearchFilter(constraint);
		return query;
	}
}
