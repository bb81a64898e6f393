/*
 * Adds to ProductTO the fields kept for a product of this kind; the numbers are boxed Double, so a
 * column with no value stays null rather than 0.
 */
package esac.archive.epsa.common.model.transferobjects;


/**
 * A product with its GROUND_BASED_PRODUCT columns.
 */
public class GroundBasedProductTO extends ProductTO {

	/**
	 * The subclass's own serialization id, checked apart from ProductTO's when the object is read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null when unset; callers must check before unboxing, or a NullPointerException follows.
	 */
	private Double airmass;
	private Double exposureDuration;
	private String filterName;
	private String observerFullName;
	private String telescopeId;

	public Double getAirmass() { return airmass; }
	public void setAirmass(Double airmass) { this.airmass = airmass; }
	public Double getExposureDuration() { return exposureDuration; }
	public void setExposureDuration(Double exposureDuration) { this.exposureDuration = exposureDuration; }
	public String getFilterName() { return filterName; }
	public void setFilterName(String filterName) { this.filterName = filterName; }
	public String getObserverFullName() { return observerFullName; }
	public void setObserverFullName(String observerFullName) { this.observerFullName = observerFullName; }
	public String getTelescopeId() { return telescopeId; }
	public void setTelescopeId(String telescopeId) { this.telescopeId = telescopeId; }
}
