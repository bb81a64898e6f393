/*
 * Holds the Spice search criteria, kernel type and product id, as String bean properties and turns
 * them into query filters. The constructor runs reset. Reset goes through the setters, so each
 * change is announced under the same key constant that createFilterMap later uses for that
 * criterion's filter entry.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Defines search properties for Spice
 * 
 */
public class SpiceSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = -1220765885594604250L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
    
    /**
     * Each key constant does two jobs: it is the property name passed to firePropertyChange, and
     * it is the key of the matching filter map entry. Renaming one therefore renames both.
     */
    public static final String KERNEL_TYPE_ID = "kernelTypeId";
    public static final String PRODUCT_ID = "productId";
    
    private String kernelTypeId;
    private String productId;
    
    public static String ERROR_PREFIX = "SPICE";
    
    public SpiceSearchModel() {
        
        reset();
    }
    
    public String getKernelTypeId() {
    
        return kernelTypeId;
    }
    
    public void setKernelTypeId(String kernelTypeId) {
    
        // The old value is read before the field is overwritten, so the change event carries both
        // the previous and the new kernel type.
        String oldValue = getKernelTypeId();
        this.kernelTypeId = kernelTypeId;
        
        firePropertyChange(KERNEL_TYPE_ID, oldValue, kernelTypeId);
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

        // Kernel type is matched with equality against the MEX_PRODUCT column. Product id uses the
        // one-argument FormField, so its comparison is whatever FormField applies by default.
        fieldMap.put(KERNEL_TYPE_ID,
                new FormField(EPSAMODEL.MEX_PRODUCT.KERNEL_TYPE_ID, ComparisonType.EQ ));
        fieldMap.put(PRODUCT_ID,
                new FormField(EPSAMODEL.PRODUCT.ID));

        // A new map is built and handed over on every call, so the entries are always rebuilt from
        // the current constants.
        setFilterMap(fieldMap);
    }

    /**
     * Reset filter 
     */
    @Override
    public void reset() {

        // The choice field goes back to the literal "All", while the free-text product id goes
        // back to null.
        setKernelTypeId("All");
        setProductId(null);
    }
    
    /**
     * Prefixes a property name with ERROR_PREFIX and a dot; for example,
     * formatPropertyName(PRODUCT_ID) gives "SPICE.productId".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }
}
