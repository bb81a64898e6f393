/*
 * Search criteria for the OMEGA instrument. Scan mode and standard data product id default to
 * "All", and product id starts as null. Each setter fires a property change under the key constant
 * that createFilterMap also uses. The constructor calls reset, so a new instance starts with those
 * defaults.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class OmegaSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 4805184911109036238L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";

    public static final String SCAN_MODE_ID = "scanModeId";

    public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";

    private String productId;

    private String scanModeId;

    private String standardDataProductId;

    public static String ERROR_PREFIX = "OMEGA";

    public OmegaSearchModel() {
        super();
        reset();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        String old = getProductId();
        this.productId = productId;
        firePropertyChange(PRODUCT_ID, old, this.productId);
    }

    public String getScanModeId() {
        return scanModeId;
    }

    public void setScanModeId(String scanModeId) {
        String old = getScanModeId();
        this.scanModeId = scanModeId;
        firePropertyChange(SCAN_MODE_ID, old, this.scanModeId);
    }

    public String getStandardDataProductId() {
        return standardDataProductId;
    }

    public void setStandardDataProductId(String standardDataProductId) {

        String old = getStandardDataProductId();
        this.standardDataProductId = standardDataProductId;
        firePropertyChange(ST_DATA_PRODUCT_ID, old, this.standardDataProductId);

    }

    /**
     * Builds a new map and installs it each time. Standard data product id and scan mode match
     * MEX_PRODUCT columns with EQ, while product id uses the one-argument FormField on PRODUCT.ID.
     */
    public void createFilterMap() {

        Map<String, FormField> map = new HashMap<String, FormField>();

        map.put(ST_DATA_PRODUCT_ID, new FormField(
                EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
                ComparisonType.EQ));
        map.put(SCAN_MODE_ID, new FormField(
                EPSAMODEL.MEX_PRODUCT.MEX_SCAN_MODE_ID, ComparisonType.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        setFilterMap(map);
    }

    /**
     * Resets only the three criteria listed here; super.reset is not called.
     */
    @Override
    public void reset() {
        setProductId(null);
        setScanModeId("All");
        setStandardDataProductId("All");
    }

    /**
     * For example, "Scan Mode" gives "OMEGA.Scan Mode".
     */
    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
