// Stand-in for the archive framework's search condition, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * A node of a query's filter tree: {@link ComparisonCondition}, {@link JunctionCondition} or a
 * geometrical condition. toString() is value-based and deterministic: the client uses it as a
 * cache key.
 */
public abstract class Condition implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public abstract String toString();
}
