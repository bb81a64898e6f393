/*
 * Holds the five selections of one RPC-MAG search form and notifies listeners of each change. Each
 * setter keeps the old value, assigns the new one and fires an event named by the public constant
 * for that field. createFilterMap registers a FormField under each constant, linking selections to
 * EPSAModel columns. The constructor applies defaults via reset, and formatPropertyName prefixes
 * validation message keys with "RPCMAG".
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Preserves user selections and all available entries for select kind of Rpc Mag instrument search.
 */
public class RpcMagSearchModel extends AbstractSearchModel {
    private static final long serialVersionUID = 3738728224099664807L;
    /**
     * Shared EPSAModel singleton whose column descriptors are used in createFilterMap.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * These names are both the property-change event names and the filter map keys; changing one
     * changes both uses.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_TYPE = "productType";
    public static final String SPACECRAFT_ALT= "spacecraftAltitude";
    public static final String TARGET_TYPE = "targetType";

    private String instModeId;
    private String processingLevel;
    private String productType;
    private String spacecraftAltitude;
    private String targetType;

    /***  Specific properties to show error messages from base data validation */
    public static String ERROR_PREFIX = "RPCMAG";
    /**
     * Suffix for formatPropertyName, giving "RPCMAG.Altitude".
     */
    public static String SPACECRAFT_ALT_PROP = "Altitude";

    public RpcMagSearchModel() {
        // Every field is null until this call, so reset fires each event from null to its default,
        // for example INST_MODE_ID from null to "All".
        reset();
    }

    public String getInstModeId() {
        return this.instModeId;
    }

    public void setInstModeId(String instModeId) {
        // Stored first so the event reports the change from old to new; each setter below follows
        // the same order.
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

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(String productType) {
        String old = getProductType();
        this.productType = productType;
        firePropertyChange(PRODUCT_TYPE, old, productType);
    }

    public String getSpacecraftAltitude() {
        return this.spacecraftAltitude;
    }

    public void setSpacecraftAltitude(String spacecraftAltitude) {
        String old = getSpacecraftAltitude();
        this.spacecraftAltitude = spacecraftAltitude;
        firePropertyChange(SPACECRAFT_ALT, old, spacecraftAltitude);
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
     * Builds a new map on every call and hands it to setFilterMap, so the latest call's mapping
     * replaces any earlier one.
     */
    public void createFilterMap() {
        Map<String, FormField> map =  new HashMap<>();
        map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
        map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
        map.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        // Spacecraft altitude uses the one-argument FormField constructor, while the other four
        // fields request EQ comparison.
        map.put(SPACECRAFT_ALT, new FormField(EPSAMODEL.ROSETTA_PRODUCT.SPACECRAFT_ALTITUDE));
        map.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));
        setFilterMap(map);
    }

    @Override
    public void reset() {
        // Spacecraft altitude returns to null; the other four fields return to "All".
        setInstModeId("All");
        setProcessingLevel("All");
        setProductType("All");
        setSpacecraftAltitude(null);
        setTargetType("All");
    }

    public static String formatPropertyName(String property){
        // ERROR_PREFIX is read on each call; SPACECRAFT_ALT_PROP yields "RPCMAG.Altitude".
        return ERROR_PREFIX + "." + property;
    }

}
