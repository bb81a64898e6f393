/*
 * Keeps the three selections of one RPC-IES search form and notifies listeners as each changes.
 * Each setter fires a property-change event named by a public constant, and createFilterMap keys
 * its FormFields by those same constants, each comparing an EPSAModel column with EQ.
 * formatPropertyName prefixes validation message keys with "RPCIES".
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Preserves user selections and all available entries for select kind of Rpc Ies instrument search.
 */
public class RpcIesSearchModel extends AbstractSearchModel {
    private static final long serialVersionUID = 4334444744408815691L;
    /**
     * Shared EPSAModel singleton supplying the column descriptors used in createFilterMap.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each name is used both as the event name in the setter and as the filter map key, so the two
     * must stay identical.
     */
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_TYPE = "productType";
    public static final String TARGET_TYPE = "targetType";

    private String processingLevel;
    private String productType;
    private String targetType;

    /***  Specific properties to show error messages from base data validation */
    public static String ERROR_PREFIX = "RPCIES";

    /**
     * reset sets all three fields to "All", so a new instance starts with every field at "All".
     */
    public RpcIesSearchModel() {
        reset();
    }

    public String getProcessingLevel() {
        return this.processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {
        // Held before the field is overwritten so the event reports the change from old to new;
        // the other two setters use the same order.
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

    public String getTargetType() {
        return this.targetType;
    }

    public void setTargetType(String targetType) {
        String old = getTargetType();
        this.targetType = targetType;
        firePropertyChange(TARGET_TYPE, old, targetType);
    }

    /**
     * Creates a new map on each call and passes it to setFilterMap, so repeated calls replace the
     * previous mapping.
     */
    public void createFilterMap() {
        Map<String, FormField> map =  new HashMap<>();
        // All three fields here are compared by EQ against their columns.
        map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
        map.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        map.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));
        setFilterMap(map);
    }

    @Override
    public void reset() {
        // The first call, from the constructor, fires each event with an old value of null.
        setProcessingLevel("All");
        setProductType("All");
        setTargetType("All");
    }

    public static String formatPropertyName(String property){
        // With ERROR_PREFIX at "RPCIES", a property "Type" would give "RPCIES.Type"; the prefix is
        // read on every call.
        return ERROR_PREFIX + "." + property;
    }

}
