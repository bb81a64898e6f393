/*
 * Extends ProductTO with more per-product fields, so one object holds the shared product columns
 * plus these; every field starts null and is set only by its setter.
 */
package esac.archive.epsa.common.model.transferobjects;


/**
 * A product with its GIOTTO_PRODUCT columns.
 */
public class GiottoProductTO extends ProductTO {

	/**
	 * The subclass's own serialization id; Java writes ProductTO's fields under ProductTO's id, so
	 * each class is checked apart.
	 */
	private static final long serialVersionUID = 1L;

	private String detector;
	private String filter;
	private String mode;
	private String superpixel;
	private Double distance;
	private Double time;

	public String getDetector() { return detector; }
	public void setDetector(String detector) { this.detector = detector; }
	public String getFilter() { return filter; }
	public void setFilter(String filter) { this.filter = filter; }
	public String getMode() { return mode; }
	public void setMode(String mode) { this.mode = mode; }
	public String getSuperpixel() { return superpixel; }
	public void setSuperpixel(String superpixel) { this.superpixel = superpixel; }
	public Double getDistance() { return distance; }
	public void setDistance(Double distance) { this.distance = distance; }
	public Double getTime() { return time; }
	public void setTime(Double time) { this.time = time; }
}
