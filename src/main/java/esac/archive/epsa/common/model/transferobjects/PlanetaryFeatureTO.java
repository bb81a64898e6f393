/*
 * Holds a named surface feature as a bean of a name, two coordinates and a diameter; all of them
 * are nullable and set through setters.
 */
package esac.archive.epsa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * A named feature of a body's surface: centre in degrees and diameter.
 */
public class PlanetaryFeatureTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * No range is enforced; any double, or null, is kept as given.
	 */
	private Double lat;
	private Double lon;
	private Double diameter;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Double getLat() { return lat; }
	public void setLat(Double lat) { this.lat = lat; }
	public Double getLon() { return lon; }
	public void setLon(Double lon) { this.lon = lon; }
	public Double getDiameter() { return diameter; }
	public void setDiameter(Double diameter) { this.diameter = diameter; }
}
