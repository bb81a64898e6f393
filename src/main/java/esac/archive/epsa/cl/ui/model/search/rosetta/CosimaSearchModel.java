/*
 * Keeps the single Cosima search criterion, processing level, as a bound String property. It is
 * mapped to an equality filter on the ROSETTA_PRODUCT processing level column. The constructor
 * calls reset, which sets the level to "All" through the setter, so listeners see the initial
 * value as a change.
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
 * Defines search properties for Cosima
 * 
 */
public class CosimaSearchModel extends AbstractSearchModel {

    /**
     * UID
     */
    private static final long serialVersionUID = -3210492332878055658L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
    
    /**
     * The same name is used in change events and as the filter map key.
     */
    public static final String PROCESSING_LEVEL = "processingLevel";
    
    private String processingLevel;
    
    public static String ERROR_PREFIX = "COSIMA";
    
    public CosimaSearchModel() {
        
        reset();
    }
    
    public String getProcessingLevel() {
    
        return processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {
    
        // The old level is read before it is overwritten so the event carries both values.
        String oldValue = getProcessingLevel();
        this.processingLevel = processingLevel;
        
        firePropertyChange(PROCESSING_LEVEL, oldValue, processingLevel);
    }

    /**
     * Create filter map
     */
    public void createFilterMap() {
        Map<String, FormField> fieldMap = new HashMap<>();

        // The only entry matches the processing level id exactly with EQ.
        fieldMap.put(PROCESSING_LEVEL,
                new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ ));

        setFilterMap(fieldMap);
    }

    /**
     * Reset filter 
     */
    @Override
    public void reset() {

        // Resets through the setter so a change event is fired.
        setProcessingLevel("All");
    }
    
    /**
     * For example, formatPropertyName(PROCESSING_LEVEL) gives "COSIMA.processingLevel".
     */
    public static String formatPropertyName(String name) {
        return ERROR_PREFIX + "." + name;
    }

}
