/*
 * Search criteria for the SPICAM instrument. Channel id and standard data product id default to
 * "All", and product id starts as null. Each setter fires a property change under the key that
 * createFilterMap also uses for its filter entry. The constructor runs reset to set those
 * defaults.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class SpicamSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 7316343423897447424L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String CHANNEL_ID = "channelId";

    public static final String PRODUCT_ID = "productId";

    public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";

    private String channelId;

    private String productId;

    private String standardDataProductId;

    public static String ERROR_PREFIX = "SPICAM"; 

    public SpicamSearchModel() {
        super();
        reset();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        String old = getChannelId();
        this.channelId = channelId;
        firePropertyChange(CHANNEL_ID, old, this.channelId);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        String old = getProductId();
        this.productId = productId;
        firePropertyChange(PRODUCT_ID, old, this.productId);
    }

    public String getStandardDataProductId() {
        return standardDataProductId;
    }

    public void setStandardDataProductId(String standardDataProductId) {

        String old = getStandardDataProductId();
        this.standardDataProductId = standardDataProductId;
        firePropertyChange(ST_DATA_PRODUCT_ID, old, this.standardDataProductId);

    }

    public void createFilterMap() {

        Map<String, FormField> map = new HashMap<String, FormField>();

        // Channel id is matched with EQ against the PRODUCT_CHANNEL_ID column set rather than
        // PRODUCT or MEX_PRODUCT.
        map.put(CHANNEL_ID, new FormField(
                EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, ComparisonType.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
        map.put(ST_DATA_PRODUCT_ID, new FormField(
                EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
                ComparisonType.EQ));

        // Installing the new map replaces any earlier one.
        setFilterMap(map);
    }

    /**
     * Resets only the three criteria listed here; super.reset is not called.
     */
    @Override
    public void reset() {
        setChannelId("All");
        setStandardDataProductId("All");
        setProductId(null);
    }

    /**
     * For example, "Channel" gives "SPICAM.Channel".
     */
    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
