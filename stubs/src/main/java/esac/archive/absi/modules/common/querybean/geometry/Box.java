// Stand-in for the archive framework's box shape, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

/**
 * The longitude/latitude range between a south-west and a north-east corner.
 */
public class Box implements IShape {

	private static final long serialVersionUID = 1L;

	private final EquatorialCoordinates southWest;
	private final EquatorialCoordinates northEast;

	public Box(EquatorialCoordinates southWest, EquatorialCoordinates northEast) {
		this.southWest = southWest;
		this.northEast = northEast;
	}

	public EquatorialCoordinates getSouthWest() {
		return southWest;
	}

	public EquatorialCoordinates getNorthEast() {
		return northEast;
	}

	@Override
	public String toString() {
		return "BOX(" + southWest + ", " + northEast + ")";
	}
}
