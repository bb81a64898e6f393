/*
 * Keeps the Osiwac search criteria, product id and image observation type, as bound String
 * properties mapped to filter entries. The entries point at a PRODUCT column and a ROSETTA_PRODUCT
 * column, with no ComparisonType given. The constructor runs reset, so a new model has no product
 * id and an observation type of "All". Apart from ERROR_PREFIX, the code matches the Osinac model.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Defines search properties for Osiwac
 * 
 */
public class OsiwacSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = -9184309715951495132L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
    
    /**
     * These keys are used both in change events and as filter map keys.
     */
    public static final String PRODUCT_ID = "productId";
    public static final String IMAGE_OBS_TYPE = "imageObsType";

    private String productId;
    private String imageObsType;

    public static String ERROR_PREFIX = "OSIWAC";

    public OsiwacSearchModel() {

        reset();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String id) {
        // Reading the old id before assignment lets the event report the change.
        String oldValue = getProductId();
        this.productId = id;

        firePropertyChange(PRODUCT_ID, oldValue, id);
    }

    public String getImageObsType() {
        return imageObsType;
    }

    public void setImageObsType(String imageObsType) {

        // The old observation type is captured before the field is replaced.
        String oldValue = getImageObsType();
        this.imageObsType = imageObsType;

        firePropertyChange(IMAGE_OBS_TYPE, oldValue, imageObsType);
    }
    
    /**
     * Defines FormField maps for properties
     */
    public void createFilterMap() {
        
        Map<String, FormField> fieldMap = new HashMap<>();
        
        // Both entries use the one-argument FormField and so take its default comparison.
        fieldMap.put(PRODUCT_ID,
                new FormField(EPSAMODEL.PRODUCT.ID));
        fieldMap.put(IMAGE_OBS_TYPE,
                new FormField(EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE));
        
        // The new map fully replaces the previous filter map.
        setFilterMap(fieldMap);
    }
    
    /**
     * Reset filters to default values
     */
    @Override
    public void reset() {
        
        // Free-text id goes to null, the choice field to "All", each with a change event.
        setProductId(null);
        setImageObsType("All");
    }
    
    /**
     * For example, formatPropertyName(PRODUCT_ID) gives "OSIWAC.productId".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }
}
