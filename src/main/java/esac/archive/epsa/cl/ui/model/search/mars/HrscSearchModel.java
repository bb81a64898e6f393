/*
 * Search criteria for the HRSC instrument. Detector and processing level default to "All", while
 * event type, maximum resolution and product id start as null. Each setter fires a property change
 * under its key constant. createFilterMap maps the same keys to MEX_PRODUCT or PRODUCT columns.
 * The constructor runs reset to apply the defaults.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class HrscSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -4477069278702148629L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    /**
     * Each key string is used both as an event name in its setter and as a key in the filter map,
     * so the two must stay equal.
     */
    public static final String DETECTOR_ID = "detectorId";

    public static final String EVENT_TYPE = "eventType";

    public static final String MAX_RESOLUTION = "maximumResolution";

    public static final String PROCESSING_LEVEL = "processingLevel";

    public static final String PRODUCT_ID = "productId";

    private String detectorId;

    private String eventType;

    private String maximumResolution;

    private String processingLevel;

    private String productId;

    public static String ERROR_PREFIX = "HRSC";

    /**
     * Display label for the maximum resolution criterion; passed to formatPropertyName it gives
     * "HRSC.Max Resolution".
     */
    public static String MAX_RES_PROP = "Max Resolution";

    public HrscSearchModel() {
        super();
        reset();
    }

    public String getDetectorId() {
        return detectorId;
    }

    public void setDetectorId(String detectorId) {
        String old = getDetectorId();
        this.detectorId = detectorId;
        firePropertyChange(DETECTOR_ID, old, this.detectorId);
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        String old = getEventType();
        this.eventType = eventType;
        firePropertyChange(EVENT_TYPE, old, this.eventType);
    }

    public String getMaximumResolution() {
        return maximumResolution;
    }

    public void setMaximumResolution(String maximumResolution) {
        String old = getMaximumResolution();
        this.maximumResolution = maximumResolution;
        firePropertyChange(MAX_RESOLUTION, old, this.maximumResolution);
    }

    public String getProcessingLevel() {
        return processingLevel;
    }

    public void setProcessingLevel(String processingLevel) {
        String old = getProcessingLevel();
        this.processingLevel = processingLevel;
        firePropertyChange(PROCESSING_LEVEL, old, this.processingLevel);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        String old = getProductId();
        this.productId = productId;
        firePropertyChange(PRODUCT_ID, old, this.productId);
    }

    /**
     * Only detector id and processing level get ComparisonType.EQ. Event type, maximum resolution
     * and product id use the one-argument FormField, whose comparison is left to FormField. Each
     * call installs a new map through setFilterMap.
     */
    public void createFilterMap() {

        Map<String, FormField> map = new HashMap<String, FormField>();

        map.put(DETECTOR_ID, new FormField(
                EPSAMODEL.MEX_PRODUCT.DETECTOR_ID, ComparisonType.EQ));
        map.put(EVENT_TYPE,
                new FormField(EPSAMODEL.MEX_PRODUCT.EVENT_TYPE));
        map.put(MAX_RESOLUTION, new FormField(
                EPSAMODEL.MEX_PRODUCT.MAXIMUM_RESOLUTION));
        map.put(PROCESSING_LEVEL, new FormField(
                EPSAMODEL.MEX_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        setFilterMap(map);
    }

    /**
     * The two list-backed criteria go back to "All" and the three free-text ones to null;
     * super.reset is not called.
     */
    @Override
    public void reset() {
        setDetectorId("All");
        setEventType(null);
        setMaximumResolution(null);
        setProcessingLevel("All");
        setProductId(null);
    }

    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
