// Stand-in for the archive framework's angle units, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

/**
 * Units of angles, named "degrees" and "radians".
 */
public enum AngleUnit {
	DEGREES("degrees", 1.0), RADIANS("radians", 180.0 / Math.PI);

	private final String name;
	private final double degrees;

	AngleUnit(String name, double degrees) {
		this.name = name;
		this.degrees = degrees;
	}

	public String getName() {
		return name;
	}

	/** The factor that turns a value in unit from into unit to. */
	public static double convert(AngleUnit from, AngleUnit to) {
		return from.degrees / to.degrees;
	}
}
