// Stand-in for the archive framework's geometrical operators, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

/**
 * OVERLAPS: the shape and the entity's footprint intersect. CONTAINS: the shape contains the
 * footprint.
 */
public enum GeometricalOperator {
	OVERLAPS, CONTAINS
}
