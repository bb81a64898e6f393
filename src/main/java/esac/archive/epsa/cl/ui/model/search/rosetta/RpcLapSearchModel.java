/*
 * Holds the five selections of one RPC-LAP search form and notifies listeners each time one
 * changes. Every setter stores the new value and fires a property-change event named by a public
 * constant. createFilterMap uses the same constants as keys, so every selection maps to an
 * EPSAModel column. The constructor applies the defaults from reset, and formatPropertyName builds
 * "RPCLAP"-prefixed keys for validation messages.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Preserves user selections and all available entries for select kind of Rpc Lap instrument search.
 */
public class RpcLapSearchModel extends AbstractSearchModel {
    private static final long serialVersionUID = -3087181448476683597L;
    /**
     * Shared EPSAModel singleton that provides the columns for each FormField in createFilterMap.
     */
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each constant names both the property-change event and the filter map entry for its field,
     * so the two uses stay in step.
     */
    public static final String INST_MODE_ID = "instModeId";
    public static final String PROCESSING_LEVEL = "processingLevel";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_TYPE = "productType";
    public static final String TARGET_TYPE = "targetType";

    private String instModeId;
    private String processingLevel;
    private String productId;
    private String productType;
    private String targetType;

    /***  Specific properties to show error messages from base data validation */
    public static String ERROR_PREFIX = "RPCLAP";

    public RpcLapSearchModel() {
        // Runs after the superclass constructor, with every field still null, so each setter reset
        // calls fires one event from null to the default.
        reset();
    }

    public String getInstModeId() {return this.instModeId;}

    public void setInstModeId(String instModeId) {
        // Read before the assignment so the event holds the previous value; all setters here keep
        // this order.
        String old = getInstModeId();
        this.instModeId = instModeId;
        firePropertyChange(INST_MODE_ID, old, instModeId);
    }

    public String getProcessingLevel() {return this.processingLevel;}

    public void setProcessingLevel(String processingLevel) {
        String old = getProcessingLevel();
        this.processingLevel = processingLevel;
        firePropertyChange(PROCESSING_LEVEL, old, processingLevel);
    }

    public String getProductId() {return this.productId;}

    public void setProductId(String productId) {
        String old = getProductId();
        this.productId = productId;
        firePropertyChange(PRODUCT_ID, old, productId);
    }

    public String getProductType() {return this.productType;}

    public void setProductType(String productType) {
        String old = getProductType();
        this.productType = productType;
        firePropertyChange(PRODUCT_TYPE, old, productType);
    }

    public String getTargetType() {return this.targetType;}

    public void setTargetType(String targetType) {
        String old = getTargetType();
        this.targetType = targetType;
        firePropertyChange(TARGET_TYPE, old, targetType);
    }

    /**
     * A new map is built and passed to setFilterMap on each call, replacing any earlier one.
     */
    public void createFilterMap() {
        Map<String, FormField> map =  new HashMap<>();
        map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
        map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
        // Product id uses the one-argument FormField constructor; the other four fields ask for EQ
        // comparison explicitly.
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
        map.put(PRODUCT_TYPE, new FormField(EPSAMODEL.PRODUCT.PRODUCT_TYPE, ComparisonType.EQ));
        map.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));
        setFilterMap(map);
    }

    @Override
    public void reset() {
        // Product id returns to null; every other field returns to "All".
        setInstModeId("All");
        setProcessingLevel("All");
        setProductId(null);
        setProductType("All");
        setTargetType("All");
    }

    /**
     * For property "Id" this gives "RPCLAP.Id", using whatever ERROR_PREFIX holds at the time of
     * the call.
     */
    public static String formatPropertyName(String property) {return ERROR_PREFIX + "." + property;}

}
