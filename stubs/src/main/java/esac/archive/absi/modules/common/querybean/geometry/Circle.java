// Stand-in for the archive framework's circle shape, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

/**
 * The points within an angular radius of a centre.
 */
public class Circle implements IShape {

	private static final long serialVersionUID = 1L;

	private EquatorialCoordinates centre;
	private Angle radii;

	public EquatorialCoordinates getCentre() {
		return centre;
	}

	public void setCentre(EquatorialCoordinates centre) {
		this.centre = centre;
	}

	public Angle getRadii() {
		return radii;
	}

	public void setRadii(Angle radii) {
		this.radii = radii;
	}

	@Override
	public String toString() {
		return "CIRCLE(" + centre + ", " + radii + ")";
	}
}
