/*
 * Keeps the four Midas search criteria, instrument mode, processing level, product type and target
 * type, as bound String properties. Each setter fires a change event under its key constant.
 * createFilterMap maps the same keys to equality filters: processing level on a ROSETTA_PRODUCT
 * column, the rest on PRODUCT columns. The constructor runs reset, so a new model starts with
 * every criterion at "All".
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
 * Defines search properties for Midas
 * 
 */
public class MidasSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = -6807166427233619661L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each constant is both the property name in change events and the filter map key, which keeps
     * UI bindings and filters aligned.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_TYPE = "productType";
    public static final String TARGET_TYPE = "targetType";
    
    private String instModeId;
    private String processingLevel;
    private String productType;
    private String targetType;
    
    public static String ERROR_PREFIX = "MIDAS";

    public MidasSearchModel() {

        reset();
    }

    public String getInstModeId() {

        return instModeId;
    }

    public void setInstModeId(String instModeId) {

        // The old value is taken first so the event reports both sides of the change.
        String oldValue = getInstModeId();
        this.instModeId = instModeId;

        firePropertyChange(INST_MODE_ID, oldValue, instModeId);
    }

    public String getProcessingLevel() {

        return processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {

        // Capture, assign, then fire: the event is sent only after the field holds the new value,
        // so a listener calling the getter sees it.
        String oldValue = getProcessingLevel();
        this.processingLevel = processingLevel;

        firePropertyChange(PROCESSING_LEVEL, oldValue, processingLevel);
    }

    public String getProductType() {

        return productType;
    }

    public void setProductType(String productType) {

        String oldValue = getProductType();
        this.productType = productType;

        firePropertyChange(PRODUCT_TYPE, oldValue, productType);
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

        // Each of the four entries compares with EQ, so each criterion matches exactly one column
        // value.
        fieldMap.put(INST_MODE_ID,
                new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
        // Processing level is the only Midas criterion read from ROSETTA_PRODUCT.
        fieldMap.put(PROCESSING_LEVEL,
                new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
        fieldMap.put(PRODUCT_TYPE,
                new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        fieldMap.put(TARGET_TYPE,
                new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));

        // A new map is installed on each call, so an earlier map is not merged in.
        setFilterMap(fieldMap);
    }

    /**
     * Reset filter
     */
    @Override
    public void reset() {

        // Each criterion returns to "All" through its setter, so listeners receive one event per
        // field.
        setInstModeId("All");
        setProcessingLevel("All");
        setProductType("All");
        setTargetType("All");
    }

    /**
     * For example, formatPropertyName(INST_MODE_ID) gives "MIDAS.instModeId".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }
}
