/*
 * Mission-level search model for Mars Express. It holds mission phase and orbit number criteria, a
 * GeometrySearchModel for spatial constraints, and seven instrument child models keyed by the
 * non-"All" names in INSTRUMENT_LIST. createAssociatedCondition joins the inherited condition with
 * the geometry model's condition through QueryBeanFactory. getFeaturesGeometricQuery hands off
 * directly to the geometry model. reset clears the inherited state, both of its own criteria and,
 * once it exists, the geometry model.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class MarsExpressSearchModel extends AbstractMissionSearchModel {

    private static final long serialVersionUID = 8199606022950492989L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String MISSION_PHASE = "missionPhase";

    public static final String ORBIT_NUMBER = "orbitNumber";

    private String missionPhase;

    private String orbitNumber;

    /**
     * Created in the constructor and null until then, which is why reset checks it before use.
     */
    private GeometrySearchModel geometryPanelModel;

    public static String ERROR_PREFIX = "Mars Express";

    public static final String ORBIT_PROP = "Orbit Number";

    /**
     * Every name except "All" is a child key in configChildren.
     */
    public static final String[] INSTRUMENT_LIST = { "All", "ASPERA-3", "HRSC",
            "MRS", "MARSIS", "OMEGA", "SPICAM", "SPICE" };

    public MarsExpressSearchModel() {
        super();
        // The geometry model receives this mission model as its constructor argument.
        setGeometryPanelModel(new GeometrySearchModel(this));
    }

    public GeometrySearchModel getGeometryPanelModel() {
        return geometryPanelModel;
    }

    public void setGeometryPanelModel(GeometrySearchModel geometryPanelModel) {
        this.geometryPanelModel = geometryPanelModel;
    }

    public String getMissionPhase() {
        return missionPhase;
    }

    public void setMissionPhase(String missionPhase) {
        String old = getMissionPhase();
        this.missionPhase = missionPhase;
        firePropertyChange(MISSION_PHASE, old, missionPhase);
    }

    public String getOrbitNumber() {
        return orbitNumber;
    }

    public void setOrbitNumber(String orbitNumber) {
        String old = getOrbitNumber();
        this.orbitNumber = orbitNumber;
        firePropertyChange(ORBIT_NUMBER, old, orbitNumber);
    }

    /**
     * Adds two entries to the map from getMissionFilterMap and installs no new map. Mission phase
     * matches PRODUCT.SUBPHASE_NAME with EQ, and orbit number uses the one-argument FormField.
     */
    public void createFilterMap() {
        Map<String, FormField> map = getMissionFilterMap();
        map.put(MISSION_PHASE, new FormField(EPSAMODEL.PRODUCT.SUBPHASE_NAME,
                ComparisonType.EQ));
        map.put(ORBIT_NUMBER, new FormField(EPSAMODEL.PRODUCT.ORBIT_NUMBER));
    }

    @Override
    public void reset() {
        // Inherited criteria are reset first, then mission phase returns to "All" and orbit number
        // to null.
        super.reset();

        setMissionPhase("All");
        setOrbitNumber(null);

        // may be called from the super constructor before the geometry model exists
        if (getGeometryPanelModel() != null) {
            getGeometryPanelModel().reset();
        }
    }

    @Override
    protected void configChildren() {
        Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();

        children.put("ASPERA-3", new AsperaSearchModel());

        children.put("HRSC", new HrscSearchModel());

        // The MRS instrument is served by MarsSearchModel.
        children.put("MRS", new MarsSearchModel());

        children.put("MARSIS", new MarsisSearchModel());

        children.put("OMEGA", new OmegaSearchModel());

        children.put("SPICAM", new SpicamSearchModel());

        children.put("SPICE", new SpiceSearchModel());

        setChildren(children);
    }

    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }

    /**
     * Builds the inherited condition, then the geometry condition, and combines them with
     * convertConditionListToCondition, passing true through unchanged. An
     * InvalidLiteralItemException from any of these calls propagates to the caller.
     */
    @Override
    public Condition createAssociatedCondition()
            throws InvalidLiteralItemException {
        Condition generalCondition = super.createAssociatedCondition();
        Condition geometryCondition = getGeometryPanelModel().createGeometricalCondition();
        return QueryBeanFactory.convertConditionListToCondition(generalCondition, geometryCondition, true);
    }

    /**
     * Delegates entirely to the geometry model; none of this mission's own criteria are added.
     */
    @Override
    public QueryBean getFeaturesGeometricQuery() throws InvalidLiteralItemException {
        return getGeometryPanelModel().getFeaturesGeometricQuery();
    }
}
