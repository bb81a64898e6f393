/*
 * Keeps the Consert search criteria, instrument mode and product id, as String bean properties
 * that fire change events under their key constants. createFilterMap turns them into filter
 * entries on PRODUCT columns. The constructor runs reset, so a new model starts with mode "All"
 * and no product id.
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
 * Defines search properties for Consert
 * 
 */
public class ConsertSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = 7332586385130329780L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
    
    /**
     * Each constant is both the event property name and the filter map key for its criterion.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PRODUCT_ID = "productId";
    
    private String instModeId;
    private String productId;
    
    public static String ERROR_PREFIX = "CONSERT";
    
    public ConsertSearchModel() {
        
        reset();
    }
    
    public String getInstModeId() {
    
        return instModeId;
    }

    public void setInstModeId(String instModeId) {
    
        // The old value is read before assignment so the event reports the transition.
        String oldValue = getInstModeId();
        this.instModeId = instModeId;
        
        firePropertyChange(INST_MODE_ID, oldValue, instModeId);
    }

    public String getProductId() {
        return productId;
    }
    
    public void setProductId(String id) {
        String oldValue = getProductId();
        this.productId = id;
        
        firePropertyChange(PRODUCT_ID, oldValue, id);
    }

    /**
     * Create filter map
     */
    public void createFilterMap() {
        Map<String, FormField> fieldMap = new HashMap<>();

        // Instrument mode is compared with EQ. Product id is built with the one-argument FormField
        // and takes that class's default comparison.
        fieldMap.put(INST_MODE_ID,
                new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ ));
        fieldMap.put(PRODUCT_ID,
                new FormField(EPSAMODEL.PRODUCT.ID));

        // Replaces the filter map with this new one on each call.
        setFilterMap(fieldMap);
    }

    /**
     * Reset filter 
     */
    @Override
    public void reset() {

        // The choice field resets to "All" and the free-text id resets to null, each through its
        // setter so listeners are told.
        setInstModeId("All");
        setProductId(null);
    }
    
    /**
     * For example, formatPropertyName(PRODUCT_ID) yields "CONSERT.productId".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }

}
