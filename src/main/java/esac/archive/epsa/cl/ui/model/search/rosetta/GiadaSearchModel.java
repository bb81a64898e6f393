/*
 * Keeps the five Giada search criteria, data quality, instrument mode, processing level, product
 * type and target type, as bound String properties. createFilterMap maps them to equality filters.
 * Data quality and processing level point at ROSETTA_PRODUCT columns, and the other three point at
 * PRODUCT columns. reset, also called by the constructor, sets all five to "All" through the
 * setters, one change event each.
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
 * Defines search properties for Giada
 * 
 */
public class GiadaSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = -7145138304725550237L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
    
    /**
     * Each constant names a bound property and keys its filter entry; adding a criterion needs a
     * constant, a field, a setter that fires under that constant, a filter entry and a reset line.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_TYPE = "productType";
    public static final String TARGET_TYPE = "targetType";
    public static final String DATA_QUALITY = "dataQuality";
    
    private String instModeId;
    private String processingLevel;
    private String productType;
    private String targetType;
    private String dataQuality;
    
    public static String ERROR_PREFIX = "GIADA";
    
    public GiadaSearchModel() {
        
        reset();
    }
    
    public String getDataQuality() {
    
        return dataQuality;
    }

    public void setDataQuality(String dataQuality) {
    
        // The getter is read before the field changes so the event carries the old data quality.
        String oldValue = getDataQuality();
        this.dataQuality = dataQuality;
        
        firePropertyChange(DATA_QUALITY, oldValue, dataQuality);
    }

    public String getInstModeId() {
    
        return instModeId;
    }

    public void setInstModeId(String instModeId) {
    
        // Same pattern as the other setters: capture the old value, assign, then fire under the
        // key constant.
        String oldValue = getInstModeId();
        this.instModeId = instModeId;
        
        firePropertyChange(INST_MODE_ID, oldValue, instModeId);
    }

    public String getProcessingLevel() {
    
        return processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {
    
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

        // Every entry here uses ComparisonType.EQ, so each chosen value must match its column
        // exactly.
        fieldMap.put(DATA_QUALITY,
                new FormField(EPSAMODEL.ROSETTA_PRODUCT.DATA_QUALITY_ID, ComparisonType.EQ ));
        // Instrument mode, product type and target type come from the PRODUCT part of the entity
        // model.
        fieldMap.put(INST_MODE_ID,
                new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ ));
        fieldMap.put(PROCESSING_LEVEL,
                new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ ));
        fieldMap.put(PRODUCT_TYPE,
                new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        fieldMap.put(TARGET_TYPE,
                new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));

        // The new map replaces any earlier one, so the five entries are the whole filter set.
        setFilterMap(fieldMap);
    }

    /**
     * Reset filter 
     */
    @Override
    public void reset() {

        // The order of these calls sets the order of the change events listeners receive.
        setDataQuality("All");
        setInstModeId("All");
        setProcessingLevel("All");
        setProductType("All");
        setTargetType("All");
    }
    
    /**
     * For example, formatPropertyName(DATA_QUALITY) gives "GIADA.dataQuality".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }

}
