// Stand-in for the archive framework's AND/OR condition, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All (AND) or any (OR) of its conditions, kept in order.
 */
public class JunctionCondition extends Condition {

	private static final long serialVersionUID = 1L;

	private final boolean and;
	private final List<Condition> conditions;

	public JunctionCondition(boolean and, List<Condition> conditions) {
		this.and = and;
		this.conditions = Collections.unmodifiableList(new ArrayList<Condition>(conditions));
	}

	/** true for AND, false for OR. */
	public boolean isAnd() {
		return and;
	}

	public List<Condition> getConditions() {
		return conditions;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("(");
		for (int i = 0; i < conditions.size(); i++) {
			text.append(i == 0 ? "" : and ? " AND " : " OR ").append(conditions.get(i));
		}
		return text.append(')').toString();
	}
}
