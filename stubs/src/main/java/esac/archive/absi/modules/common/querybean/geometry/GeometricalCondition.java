// Stand-in for the archive framework's geometrical condition, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;

/**
 * shape (OVERLAPS or CONTAINS) the footprints of an entity.
 */
public class GeometricalCondition extends Condition {

	private static final long serialVersionUID = 1L;

	private final IShape shape;
	private final GeometricalOperator operator;
	private final EntityItem entity;

	public GeometricalCondition(IShape shape, GeometricalOperator operator, EntityItem entity) {
		this.shape = shape;
		this.operator = operator;
		this.entity = entity;
	}

	public IShape getShape() {
		return shape;
	}

	public GeometricalOperator getOperator() {
		return operator;
	}

	public EntityItem getEntity() {
		return entity;
	}

	@Override
	public String toString() {
		return shape + " " + operator + " " + entity;
	}
}
