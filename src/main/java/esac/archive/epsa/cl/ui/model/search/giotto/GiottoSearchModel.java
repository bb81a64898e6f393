/*
 * Search form model for the Giotto mission. It holds two free-text criteria, distance and time to
 * encounter, plus an instrument list and one child model for HMC. Each setter fires a property
 * change under the same key constant that createFilterMap uses for the filter entry, so a field's
 * event name and its filter key always match.
 */
package esac.archive.epsa.cl.ui.model.search.giotto;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class GiottoSearchModel extends AbstractMissionSearchModel {

    private static final long serialVersionUID = 4222507916709863778L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String DISTANCE = "distance";

    public static final String TIME_TO_ENCOUNTER = "timeToEncounter";

    private String distance;

    private String timeToEncounter;

    /**
     * Prefix that formatPropertyName puts before a label; with DISTANCE_PROP the result is
     * "Giotto.Distance".
     */
    public static String ERROR_PREFIX = "Giotto";

    public static String DISTANCE_PROP = "Distance";

    public static String TIME_PROP = "Time";

    /**
     * "All" comes first; of the seven instrument names only "HMC" gets a child model in
     * configChildren.
     */
    public static final String[] INSTRUMENT_LIST = { "All", "DID", "GRE",
            "HMC", "IMS", "MAG", "OPE", "PIA" };

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        String old = getDistance();
        this.distance = distance;
        firePropertyChange(DISTANCE, old, distance);
    }

    public String getTimeToEncounter() {
        return timeToEncounter;
    }

    public void setTimeToEncounter(String timeToEncounter) {
        String old = getTimeToEncounter();
        this.timeToEncounter = timeToEncounter;
        firePropertyChange(TIME_TO_ENCOUNTER, old, timeToEncounter);
    }

    /**
     * Adds to the map returned by getMissionFilterMap instead of building a new map and calling
     * setFilterMap. Neither field passes a ComparisonType.
     */
    public void createFilterMap() {
        Map<String, FormField> map = getMissionFilterMap();
        map.put(DISTANCE, new FormField(EPSAMODEL.GIOTTO_PRODUCT.DISTANCE));
        map.put(TIME_TO_ENCOUNTER,
                new FormField(EPSAMODEL.GIOTTO_PRODUCT.TIME));
    }

    /**
     * Inherited criteria are restored first, then both Giotto fields are cleared to null.
     */
    @Override
    public void reset() {
        super.reset();
        setDistance(null);
        setTimeToEncounter(null);
    }

    @Override
    protected void configChildren() {
        Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();

        // The key matches the "HMC" entry of INSTRUMENT_LIST.
        children.put("HMC", new HmcSearchModel());

        setChildren(children);
    }

    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
