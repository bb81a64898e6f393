/*
 * Holds mission-level search criteria, a mission phase and an orbit number, on top of whatever
 * AbstractMissionSearchModel keeps. createFilterMap extends the map from getMissionFilterMap with
 * two entries, and reset runs the parent's reset before setting its own defaults. configChildren
 * registers one instrument search model per instrument name, and each child has already reset
 * itself in its own constructor.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class Smart1SearchModel extends AbstractMissionSearchModel {

	/** Serial */
	private static final long serialVersionUID = -7199522582811940238L;

	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/** missionPhase property */
	public static final String MISSION_PHASE = "missionPhase";

	/** orbitNumber property */
	public static final String ORBIT_NUMBER = "orbitNumber";

	/** missionPhase field value */
	private String missionPhase;

	/** orbitNumber field value */
	private String orbitNumber;

	/** error message prefix */
	public static String ERROR_PREFIX = "Smart1";
	
	/** Labels */
	public static final String ORBIT_PROP = "Orbit Number";
	
	/** Instruments List */
	public static final String[] INSTRUMENT_LIST = { "All", "AMIE", "D-CIXS", "SIR", "SPEDE", "XSM" };
	
	/** missionPhase getter */
	public String getMissionPhase() {
		return this.missionPhase;
	}

	/** missionPhase setter */
	public void setMissionPhase(final String missionPhase) {
		// Reads the old value first; after the assignment it would equal the new one.
		String old = getMissionPhase();
		this.missionPhase = missionPhase;
		firePropertyChange(MISSION_PHASE, old, missionPhase);
	}

	/** orbitNumber getter */
	public String getOrbitNumber() {
		return this.orbitNumber;
	}

	/** orbitNumber setter */
	public void setOrbitNumber(final String orbitNumber) {
		String old = getOrbitNumber();
		this.orbitNumber = orbitNumber;
		firePropertyChange(ORBIT_NUMBER, old, orbitNumber);
	}

	public void createFilterMap() {
		// Starts from the mission-level map rather than an empty one, so the parent's entries stay
		// and these two are added; a key already present would have its value replaced by put.
		Map<String, FormField> map = getMissionFilterMap();

		// Mission phase is matched with EQ on the product's subphase name, while orbit number gets
		// no comparison type.
		map.put(MISSION_PHASE, new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME,
				ComparisonType.EQ));
		map.put(ORBIT_NUMBER,
				new FormField(EPSAMODEL.PRODUCT.ORBIT_NUMBER));

		setFilterMap(map);
	}

	@Override
	public void reset() {
		// The parent's reset runs first, then missionPhase is set to "All" and orbitNumber to
		// null.
		super.reset();
		setMissionPhase("All");
		setOrbitNumber(null);
	}

	/** Sub models */
	@Override
	protected void configChildren() {
		// Seven children keyed by instrument name, each constructed here and so already at its
		// defaults.
		Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();

		children.put("AMIE", new AmieSearchModel());
		children.put("D-CIXS", new DcixsSearchModel());
		children.put("EPDP", new EpdpSearchModel());
		children.put("RSIS", new RsisSearchModel());
		children.put("SIR", new SirSearchModel());
		children.put("SPEDE", new SpedeSearchModel());
		children.put("XSM", new XsmSearchModel());

		setChildren(children);
	}

	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("orbitNumber") returns "Smart1.orbitNumber".
		return ERROR_PREFIX + "." + name;
	}
}
