/*
 * Keeps the Miro search criteria, instrument mode, product type, spacecraft altitude and target
 * type, as bound String properties, and maps them to filter entries. Three criteria are equality
 * filters on PRODUCT columns. Altitude points at a ROSETTA_PRODUCT column with FormField's default
 * comparison. reset, which the constructor runs, sets the choice fields to "All" and the altitude
 * to null.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Defines search properties for Miro
 * 
 */
public class MiroSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = 3309178271947528792L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String INST_MODE_ID = "instModeId";
    public static final String PRODUCT_TYPE = "productType";
    /**
     * The key "spacecraftAltitude" is used for the event and the filter entry; it is not the same
     * string as SPACECRAFT_ALT_PROP below.
     */
    public static final String SPACECRAFT_ALT = "spacecraftAltitude";
    public static final String TARGET_TYPE = "targetType";
    
    private String instModeId;
    private String productType;
    private String spacecraftAltitude;
    private String targetType;
    
    public static String ERROR_PREFIX = "MIRO";
    /**
     * Passed to formatPropertyName, this gives "MIRO.Altitude", whereas the property key would
     * give "MIRO.spacecraftAltitude".
     */
    public static String SPACECRAFT_ALT_PROP = "Altitude";

    public MiroSearchModel() {

        reset();
    }

    public String getInstModeId() {

        return instModeId;
    }

    public void setInstModeId(String instModeId) {

        String oldValue = getInstModeId();
        this.instModeId = instModeId;

        firePropertyChange(INST_MODE_ID, oldValue, instModeId);
    }

    public String getProductType() {

        return productType;
    }

    public void setProductType(String productType) {

        String oldValue = getProductType();
        this.productType = productType;

        firePropertyChange(PRODUCT_TYPE, oldValue, productType);
    }

    public String getSpacecraftAltitude() {

        return spacecraftAltitude;
    }

    public void setSpacecraftAltitude(String spacecraftAltitude) {

        // The old altitude is read before assignment so the event carries both values.
        String oldValue = getSpacecraftAltitude();
        this.spacecraftAltitude = spacecraftAltitude;

        firePropertyChange(SPACECRAFT_ALT, oldValue, spacecraftAltitude);
    }

    public String getTargetType() {

        return targetType;
    }

    public void setTargetType(String targetType) {

        String oldValue = getTargetType();
        this.targetType = targetType;

        firePropertyChange(TARGET_TYPE, oldValue, targetType);
    }

    /**
     * Create filter map
     */
    public void createFilterMap() {
        Map<String, FormField> fieldMap = new HashMap<>();

        fieldMap.put(INST_MODE_ID,
                new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
        fieldMap.put(PRODUCT_TYPE,
                new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        // Altitude is the only entry built without ComparisonType, so it is compared the way
        // FormField does by default.
        fieldMap.put(SPACECRAFT_ALT,
                new FormField(EPSAMODEL.ROSETTA_PRODUCT.SPACECRAFT_ALTITUDE));
        fieldMap.put(TARGET_TYPE,
                new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));

        // The new map replaces any earlier one.
        setFilterMap(fieldMap);
    }

    /**
     * Reset filter
     */
    @Override
    public void reset() {

        setInstModeId("All");
        setProductType("All");
        // Altitude is free text, so it resets to null instead of "All".
        setSpacecraftAltitude(null);
        setTargetType("All");
    }

    /**
     * For example, formatPropertyName(TARGET_TYPE) gives "MIRO.targetType".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }
}
