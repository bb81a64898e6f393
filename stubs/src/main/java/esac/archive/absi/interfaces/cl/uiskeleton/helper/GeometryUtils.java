// Stand-in for the archive framework's geometry helpers, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.querybean.geometry.Angle;
import esac.archive.absi.modules.common.querybean.geometry.AngleUnit;

/**
 * Builds the angles of geometrical search shapes.
 */
public final class GeometryUtils {

	private GeometryUtils() {
	}

	public static Angle createAngleObject(double value, AngleUnit unit) {
		return new Angle(value, unit);
	}

	/**
	 * @param name the name of a unit, as given by {@link AngleUnit#getName()}.
	 * @return the unit of that name.
	 */
	public static AngleUnit createRadiusUnits(String name) {
		for (AngleUnit unit : AngleUnit.values()) {
			if (unit.getName().equals(name)) {
				return unit;
			}
		}
		throw new IllegalArgumentException("Unknown angle unit: " + name);
	}
}
