/*
 * Holds the three selections of one RPC-MIP search form (altitude, latitude and longitude) and
 * notifies listeners as each changes. Each setter fires an event named by a public constant, and
 * createFilterMap stores each field's FormField under that same constant, bound to an EPSAModel
 * column. reset clears all three to null, and the constructor calls it so a new model starts
 * empty.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Preserves user selections and all available entries for select kind of Rpc Mip instrument search.
 */
public class RpcMipSearchModel extends AbstractSearchModel {
    private static final long serialVersionUID = 4299238186796197794L;
    /**
     * Shared EPSAModel singleton whose columns back each FormField in createFilterMap.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each constant is both the event name and the filter map key for its field.
     */
    public static final String SPACECRAFT_ALT = "spacecraftAltitude";
    public static final String SUB_SPACECRAFT_LAT = "subSpacecraftLat";
    public static final String SUB_SPACECRAFT_LONG = "subSpacecraftLong";

    private String spacecraftAltitude;
    private String subSpacecraftLat;
    private String subSpacecraftLong;

    /***  Specific properties to show error messages from base data validation */
    public static String ERROR_PREFIX = "RPCMIP";
    /**
     * Passed to formatPropertyName with ERROR_PREFIX "RPCMIP", giving "RPCMIP.Altitude",
     * "RPCMIP.Latitude" and "RPCMIP.Longitude".
     */
    public static String SPACECRAFT_ALT_PROP = "Altitude";
    public static String SUB_SPACECRAFT_LAT_PROP = "Latitude";
    public static String SUB_SPACECRAFT_LONG_PROP = "Longitude";

    public RpcMipSearchModel() {
        // Fields are already null here, so each event reset fires has null as both old and new
        // value.
        reset();
    }

    public String getSpacecraftAltitude() {
        return this.spacecraftAltitude;
    }

    public void setSpacecraftAltitude(String spacecraftAltitude) {
        // Taken before the assignment so the event can report old and new values; the other two
        // setters use the same order.
        String old = getSpacecraftAltitude();
        this.spacecraftAltitude = spacecraftAltitude;
        firePropertyChange(SPACECRAFT_ALT, old, spacecraftAltitude);
    }

    public String getSubSpacecraftLat() {
        return this.subSpacecraftLat;
    }

    public void setSubSpacecraftLat(String subSpacecraftLat) {
        String old = getSubSpacecraftLat();
        this.subSpacecraftLat = subSpacecraftLat;
        firePropertyChange(SUB_SPACECRAFT_LAT, old, subSpacecraftLat);
    }

    public String getSubSpacecraftLong() {
        return this.subSpacecraftLong;
    }

    public void setSubSpacecraftLong(String subSpacecraftLong) {
        String old = getSubSpacecraftLong();
        this.subSpacecraftLong = subSpacecraftLong;
        firePropertyChange(SUB_SPACECRAFT_LONG, old, subSpacecraftLong);
    }

    /**
     * No field here passes a ComparisonType; all three use the one-argument FormField constructor.
     * A new map replaces the previous one on each call.
     */
    public void createFilterMap() {
        Map<String, FormField> map =  new HashMap<>();
        map.put(SPACECRAFT_ALT, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SPACECRAFT_ALTITUDE));
        map.put(SUB_SPACECRAFT_LAT, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LATITUDE));
        map.put(SUB_SPACECRAFT_LONG, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LONGITUDE));
        setFilterMap(map);
    }

    @Override
    public void reset() {
        // All three fields return to null, since none of them has an "All" default.
        setSpacecraftAltitude(null);
        setSubSpacecraftLat(null);
        setSubSpacecraftLong(null);
    }

    public static String formatPropertyName(String property){
        // Joins ERROR_PREFIX, read at the time of the call, with the given property and a dot.
        return ERROR_PREFIX + "." + property;
    }

}
