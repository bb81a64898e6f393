/*
 * Holds the seven selections of one Rosina search form and notifies listeners each time one
 * changes. Each setter saves the old value, stores the new one and fires a property-change event
 * named by the matching public constant. createFilterMap uses those same constants as keys,
 * linking each selection to an EPSAModel column used for querying. The constructor calls reset, so
 * a new model starts at its defaults after one event per field. formatPropertyName builds prefixed
 * keys for validation error messages.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Preserves user selections and all available entries for select kind of Rosina instrument search.
 */
public class RosinaSearchModel extends AbstractSearchModel {
    private static final long serialVersionUID = -4628136574717837721L;
    /**
     * One shared EPSAModel instance, obtained once per class; its column descriptors are the
     * targets of every FormField built in createFilterMap.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each constant is both the event name passed to firePropertyChange and the key under which
     * createFilterMap stores that field's FormField, so renaming one affects both uses.
     */
    public static final String CHANNEL_ID = "channelId";
    public static final String DETECTOR_ID = "detectorId";
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String SUB_SPACECRAFT_LAT = "subSpacecraftLat";
    public static final String SUB_SPACECRAFT_LONG = "subSpacecraftLong";
    public static final String TARGET_TYPE = "targetType";

    private String channelId;
    private String detectorId;
    private String instModeId;
    private String processingLevel;
    private String subSpacecraftLat;
    private String subSpacecraftLong;
    private String targetType;

    /***  Specific properties to show error messages from base data validation */
    public static String ERROR_PREFIX = "ROSINA";
    /**
     * Suffixes meant for formatPropertyName, giving "ROSINA.Latitude" and "ROSINA.Longitude".
     */
    public static String SUB_SPACECRAFT_LAT_PROP = "Latitude";
    public static String SUB_SPACECRAFT_LONG_PROP = "Longitude";

    public RosinaSearchModel() {
        // By now AbstractSearchModel's constructor has finished and every field is still null, so
        // each setter in reset fires an event from null to its default, for example CHANNEL_ID
        // from null to "All".
        reset();
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        // Read before the assignment so the event carries the previous value rather than the new
        // one twice; every setter below keeps this order.
        String old = getChannelId();
        this.channelId = channelId;
        firePropertyChange(CHANNEL_ID, old, channelId);
    }

    public String getDetectorId() {
        return this.detectorId;
    }

    public void setDetectorId(String detectorId) {
        String old = getDetectorId();
        this.detectorId = detectorId;
        firePropertyChange(DETECTOR_ID, old, detectorId);
    }

    public String getInstModeId() {
        return this.instModeId;
    }

    public void setInstModeId(String instModeId) {
        String old = getInstModeId();
        this.instModeId = instModeId;
        firePropertyChange(INST_MODE_ID, old, instModeId);
    }

    public String getProcessingLevel() {
        return this.processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {
        String old = getProcessingLevel();
        this.processingLevel = processingLevel;
        firePropertyChange(PROCESSING_LEVEL, old, processingLevel);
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

    public String getTargetType() {
        return this.targetType;
    }

    public void setTargetType(String targetType) {
        String old = getTargetType();
        this.targetType = targetType;
        firePropertyChange(TARGET_TYPE, old, targetType);
    }

    /**
     * Builds a new map on each call and passes it to setFilterMap, so a second call replaces the
     * earlier mapping instead of adding to it.
     */
    public void createFilterMap() {
        Map<String, FormField> map =  new HashMap<>();
        // Channel, detector, processing level and target type are compared with EQ; instrument
        // mode, latitude and longitude use the one-argument FormField constructor and get whatever
        // comparison that constructor sets.
        map.put(CHANNEL_ID, new FormField(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, ComparisonType.EQ));
        map.put(DETECTOR_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID, ComparisonType.EQ));
        map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID));
        map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
        map.put(SUB_SPACECRAFT_LAT, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LATITUDE));
        map.put(SUB_SPACECRAFT_LONG, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SUB_SPACECRAFT_LONGITUDE));
        map.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));
        setFilterMap(map);
    }

    @Override
    public void reset() {
        // Channel, detector, processing level and target type return to "All"; instrument mode,
        // latitude and longitude return to null.
        setChannelId("All");
        setDetectorId("All");
        setInstModeId(null);
        setProcessingLevel("All");
        setSubSpacecraftLat(null);
        setSubSpacecraftLong(null);
        setTargetType("All");
    }

    public static String formatPropertyName(String property){
        // ERROR_PREFIX is read on each call, not fixed at load time; SUB_SPACECRAFT_LAT_PROP
        // yields "ROSINA.Latitude".
        return ERROR_PREFIX + "." + property;
    }

}
