// Stand-in for the archive framework's angle value, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

import java.io.Serializable;

/**
 * An angle: a value in a unit.
 */
public class Angle implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double value;
	private final AngleUnit unit;

	public Angle(double value, AngleUnit unit) {
		this.value = value;
		this.unit = unit;
	}

	public double getValue() {
		return value;
	}

	public AngleUnit getUnit() {
		return unit;
	}

	public double getDegrees() {
		return value * AngleUnit.convert(unit, AngleUnit.DEGREES);
	}

	@Override
	public String toString() {
		return value + " " + unit.getName();
	}
}
