/*
 * Adds Rosetta's mission phase criterion to the shared mission search model and registers one
 * child search model per instrument key. createFilterMap takes the map from getMissionFilterMap,
 * adds an equality filter on the product subphase name, and installs the result. reset runs the
 * parent reset before setting the phase to "All". configChildren builds each child with its own
 * constructor, so every child starts at its reset defaults.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *  Defines search properties for Rosetta
 * 
 */
public class RosettaSearchModel extends AbstractMissionSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = 6135689397282506001L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * This one constant names the bound property and keys its filter entry.
     */
    public static final String MISSION_PHASE = "missionPhase";

    private String missionPhase;

    /**
     * Mixed case, unlike the upper-case child prefixes, so formatPropertyName(MISSION_PHASE) gives
     * "Rosetta.missionPhase".
     */
    public static String ERROR_PREFIX = "Rosetta";

    /**
     * List of instruments
     */
    public static final String[] INSTRUMENT_LIST = {
        "All",
        "ALICE",
        "COSIMA",
        "MIDAS",
        "MIRO",
        "ROSINA",
        "RPCICA",
        "RPCIES",
        "RPCMAG",
        "RSI",
        "SPICE",
        "VIRTIS"
    };


    public String getMissionPhase() {

        return missionPhase;
    }

    public void setMissionPhase(String missionPhase) {

        // The old phase is read first so the change event carries both values.
        String oldValue = getMissionPhase();
        this.missionPhase = missionPhase;

        firePropertyChange(MISSION_PHASE, oldValue, missionPhase);
    }

    /**
     * Creates Mission filter map
     */
    public void createFilterMap() {

        // The mission-level entries come from the parent, and the phase entry is added on top of
        // them.
        Map<String, FormField> fieldMap = getMissionFilterMap();
        
        // Mission phase is matched exactly against the product subphase name.
        fieldMap.put(MISSION_PHASE,
                new FormField(
                        EPSAMODEL.PRODUCT.SUBPHASE_NAME, ComparisonType.EQ));
        
        setFilterMap(fieldMap);
    }

    /**
     * Reset filters to default values
     */
    @Override
    public void reset() {

        // The parent reset runs first, so the mission-level fields are back to their defaults
        // before the phase event fires.
        super.reset();
        setMissionPhase("All");
    }
    
    /**
     * Defines children map for instruments
     */
    @Override
    protected void configChildren() {
        
        // Eighteen children keyed by upper-case instrument names; the keys for the Alice to Osiwac
        // models equal those classes' ERROR_PREFIX values. Seven keys, such as CONSERT and GIADA,
        // are not in INSTRUMENT_LIST.
        Map<String, AbstractSearchModel> children = new HashMap<>();
        children.put("ALICE", new AliceSearchModel());
        children.put("CONSERT", new ConsertSearchModel());
        children.put("COSIMA", new CosimaSearchModel());
        children.put("GIADA", new GiadaSearchModel());
        children.put("MIDAS", new MidasSearchModel());
        children.put("MIRO", new MiroSearchModel());
        children.put("OSINAC", new OsinacSearchModel());
        children.put("OSIWAC", new OsiwacSearchModel());
        children.put("ROSINA", new RosinaSearchModel());
        children.put("RPCICA", new RpcIcaSearchModel());
        children.put("RPCIES", new RpcIesSearchModel());
        children.put("RPCLAP", new RpcLapSearchModel());
        children.put("RPCMAG", new RpcMagSearchModel());
        children.put("RPCMIP", new RpcMipSearchModel());
        children.put("RSI", new RsiSearchModel());
        children.put("SREM", new SremSearchModel());
        children.put("SPICE", new SpiceSearchModel());
        children.put("VIRTIS", new VirtisSearchModel());
        
        // The whole map is handed over at once after every child has been built.
        setChildren(children);
    }
    
    /**
     * For example, formatPropertyName(MISSION_PHASE) yields "Rosetta.missionPhase".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }
}
