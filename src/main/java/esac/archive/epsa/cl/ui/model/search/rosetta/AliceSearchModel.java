/*
 * Keeps the Alice search criteria, instrument mode, product type and target type, as String bean
 * properties. Each setter fires a change event under its key constant. createFilterMap maps those
 * same keys to equality filters on PRODUCT columns. reset, which the constructor also runs, puts
 * each criterion back to "All" through the setters.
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
 * Defines search properties for Alice
 * 
 */
public class AliceSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = 1227136278105456387L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
    
    /**
     * These constants name the bound properties in change events and also key the filter map, so
     * one constant links a UI change to its filter.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PRODUCT_TYPE = "productType";
    public static final String TARGET_TYPE = "targetType";
    
    private String instModeId;
    private String productType;
    private String targetType;
    
    public static String ERROR_PREFIX = "ALICE";
    
    public AliceSearchModel() {
        
        reset();
    }
    
    public String getInstModeId() {
    
        return instModeId;
    }

    public void setInstModeId(String instModeId) {
    
        // Capturing the old value first lets listeners compare the previous and new instrument
        // mode.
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

        // All three entries use ComparisonType.EQ, so each criterion must match the column value
        // exactly.
        fieldMap.put(INST_MODE_ID,
                new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ ));
        fieldMap.put(PRODUCT_TYPE,
                new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        fieldMap.put(TARGET_TYPE,
                new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));

        // The freshly built map is handed over as a whole, so no entry from an earlier call
        // survives.
        setFilterMap(fieldMap);
    }

    /**
     * Reset filter 
     */
    @Override
    public void reset() {

        // Using the setters instead of the fields means listeners get a change event for each
        // criterion that is reset.
        setInstModeId("All");
        setProductType("All");
        setTargetType("All");
    }

    /**
     * For example, formatPropertyName(TARGET_TYPE) returns "ALICE.targetType".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }
}
