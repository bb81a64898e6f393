/*
 * Extends the mission search model with Venus Express inputs: mission phase, orbit number, science
 * case, spacecraft altitude and sub-spacecraft latitude and longitude, each with a setter that
 * passes old and new values to firePropertyChange. createFilterMap adds these names to the map
 * from getMissionFilterMap, keyed by the same strings the setters fire. configChildren registers
 * one search model per instrument under its instrument name, and reset clears this model's inputs
 * after the superclass reset and then resets the geometry panel model when one is set.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class VenusExpressSearchModel extends AbstractMissionSearchModel {

	private static final long serialVersionUID = -8624549692459362603L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String MISSION_PHASE = "missionPhase";
	public static final String ORBIT_NUMBER = "orbitNumber";
	public static final String SCIENCE_CASE_ID = "scienceCaseId";
	public static final String SPACECRAFT_ALT = "spacecraftAltitude";
	public static final String SUB_SPACECRAFT_LAT = "subSpacecraftLat";
	public static final String SUB_SPACECRAFT_LONG = "subSpacecraftLong";

	// Attributes 
	private String missionPhase;
	private String orbitNumber;
	/**
	 * Typed as Object, unlike the other inputs; reset stores the string "All" in it.
	 */
	private Object scienceCaseId;
	private String spacecraftAltitude;
	private String subSpacecraftLat;
	private String subSpacecraftLong;
	/**
	 * Set from outside through its setter; reset forwards to it only when it is not null.
	 */
	private AbstractSearchModel geometryPanelModel;

	// Error Prefix
	public static String ERROR_PREFIX = "Venus Express";

	// Property titles
	public static final String ORBIT_PROP = "Orbit Number";
	/**
	 * Display titles, not property keys; for example formatPropertyName(SPACECRAFT_ALT_PROP) gives
	 * "Venus Express.Altitude".
	 */
	public static String SPACECRAFT_ALT_PROP = "Altitude";
	public static String SUB_SPACECRAFT_LAT_PROP = "Latitude";
	public static String SUB_SPACECRAFT_LONG_PROP = "Longitude";

	// Instrument List
	public static final String[] INSTRUMENT_LIST = { "All", "ASPERA", 
			"MAG", "SPICAV", "SPICAV_SOIR", 
			"SPICE", "VMC" } ;


	// Getters and Setters
	public String getMissionPhase() {
		return missionPhase;
	}

	public void setMissionPhase(String missionPhase) {
		String oldPhase = getMissionPhase();
		this.missionPhase = missionPhase;
		this.firePropertyChange(MISSION_PHASE, oldPhase, missionPhase);
	}

	public String getOrbitNumber() {
		return orbitNumber;
	}

	public void setOrbitNumber(String orbitNumber) {
		String oldNumber = getOrbitNumber();
		this.orbitNumber = orbitNumber;
		this.firePropertyChange(ORBIT_NUMBER, oldNumber, orbitNumber);
	}

	public Object getScienceCaseId() {
		return scienceCaseId;
	}

	public void setScienceCaseId(Object scienceCaseId) {
		Object oldValue = getScienceCaseId();
		this.scienceCaseId = scienceCaseId;
		this.firePropertyChange(SCIENCE_CASE_ID, oldValue, scienceCaseId);
	}

	public String getSpacecraftAltitude() {
		return spacecraftAltitude;
	}

	public void setSpacecraftAltitude(String spacecraftAltitude) {
		String oldAlt = getSpacecraftAltitude();
		this.spacecraftAltitude = spacecraftAltitude;
		this.firePropertyChange(SPACECRAFT_ALT, oldAlt, spacecraftAltitude);
	}

	public String getSubSpacecraftLat() {
		return subSpacecraftLat;
	}

	public void setSubSpacecraftLat(String subSpacecraftLat) {
		String oldLat = getSubSpacecraftLat();
		this.subSpacecraftLat = subSpacecraftLat;
		this.firePropertyChange(SUB_SPACECRAFT_LAT, oldLat, subSpacecraftLat);
	}

	public String getSubSpacecraftLong() {
		return subSpacecraftLong;
	}

	public void setSubSpacecraftLong(String subSpacecraftLong) {
		String oldLong = getSubSpacecraftLong();
		this.subSpacecraftLong = subSpacecraftLong;
		this.firePropertyChange(SUB_SPACECRAFT_LONG, oldLong, subSpacecraftLong);
	}

	public AbstractSearchModel getGeometryPanelModel() {
		return geometryPanelModel;
	}

	public void setGeometryPanelModel(AbstractSearchModel geometryPanelModel) {
		// No property change is fired here, unlike the other setters.
		this.geometryPanelModel = geometryPanelModel;
	}

	public void createFilterMap() 
	{
		// Entries are added to the map the superclass returns; this method creates no map of its
		// own.
		Map<String, FormField> map = getMissionFilterMap();

		// Only the mission phase uses ComparisonType.EQ; the other five entries are built without
		// a comparison type.
		map.put(MISSION_PHASE, new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME, ComparisonType.EQ));
		map.put(ORBIT_NUMBER, new FormField(EPSAMODEL.PRODUCT.ORBIT_NUMBER));
		map.put(SCIENCE_CASE_ID, new FormField(EPSAMODEL.VEX_PRODUCT.VEX_SCIENCE_CASE_ID));
		map.put(SPACECRAFT_ALT, new FormField(EPSAMODEL.VEX_PRODUCT.SPACECRAFT_ALTITUDE));
		map.put(SUB_SPACECRAFT_LAT, new FormField(EPSAMODEL.VEX_PRODUCT.SUB_SPACECRAFT_LATITUDE));
		map.put(SUB_SPACECRAFT_LONG, new FormField(EPSAMODEL.VEX_PRODUCT.SUB_SPACECRAFT_LONGITUDE));
	}

	@Override
	public void reset() 
	{
		// The superclass reset runs first, then this model's fields, then the geometry panel; the
		// null check lets reset run before any geometry panel model is attached.
		super.reset();
		setMissionPhase("All");
		setOrbitNumber(null);
		// Science case defaults to "All" like mission phase, while the orbit, altitude, latitude
		// and longitude inputs default to null.
		setScienceCaseId("All");
		setSpacecraftAltitude(null);
		setSubSpacecraftLat(null);
		setSubSpacecraftLong(null);

		if (getGeometryPanelModel() != null) 
		{
			getGeometryPanelModel().reset();
		}
	}

	@Override
	protected void configChildren() 
	{
		// Each child is a new instance whose constructor runs its own reset, so every child starts
		// from its defaults.
		Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();

		children.put("ASPERA", new AsperaSearchModel());
		children.put("MAG", new MagSearchModel());
		children.put("SPICAV", new SpicavSearchModel());
		children.put("SPICAV_SOIR", new SpicavSoirSearchModel());
		children.put("SPICE", new SpiceSearchModel());
		children.put("VERA", new VeraSearchModel());
		children.put("VIRTIS", new VirtisSearchModel());
		children.put("VMC", new VmcSearchModel());
		
		// Keys are the instrument names; for example "SPICAV_SOIR" maps to a new
		// SpicavSoirSearchModel.
		setChildren(children);
	}
	
	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this gives "Venus Express.abc", with the space kept in the prefix.
		return ERROR_PREFIX + "." + property;
	} 

	/**
	 * Returns the general search condition built by the superclass; no geometric
	 * condition is added.
	 */
	@Override
	public Condition createAssociatedCondition() throws InvalidLiteralItemException 
	{
		return super.createAssociatedCondition();
	}



}
