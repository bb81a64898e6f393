// Stand-in for the archive framework's coordinates, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

import java.io.Serializable;

/**
 * A point given by longitude and latitude.
 */
public class EquatorialCoordinates implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Angle longitude;
	private final Angle latitude;

	public EquatorialCoordinates(Angle longitude, Angle latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public Angle getLongitude() {
		return longitude;
	}

	public Angle getLatitude() {
		return latitude;
	}

	@Override
	public String toString() {
		return "(" + longitude + ", " + latitude + ")";
	}
}
