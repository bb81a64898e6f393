/*
 * Search criteria for the ASPERA-3 instrument. They are a standard data product id that defaults
 * to "All" and a product id that starts as null. Each setter fires a property change under the key
 * constant that createFilterMap also uses. The constructor calls reset to apply those defaults.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class AsperaSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 3013407089867667284L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";

    public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";

    private String productId;

    private String standardDataProductId;

    public static String ERROR_PREFIX = "ASPERA-3";

    public AsperaSearchModel() {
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

    public String getStandardDataProductId() {
        return standardDataProductId;
    }

    public void setStandardDataProductId(String standardDataProductId) {
        String old = getStandardDataProductId();
        this.standardDataProductId = standardDataProductId;
        firePropertyChange(ST_DATA_PRODUCT_ID, old, this.standardDataProductId);
    }

    public void createFilterMap() {

        // A new map is installed on each call. The standard data product id is compared with EQ
        // against a MEX_PRODUCT column, while product id uses the one-argument FormField on
        // PRODUCT.ID.
        Map<String, FormField> map = new HashMap<String, FormField>();

        map.put(ST_DATA_PRODUCT_ID, new FormField(
                EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
                ComparisonType.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        setFilterMap(map);
    }

    /**
     * Resets only these two criteria; super.reset is not called.
     */
    @Override
    public void reset() {
        setStandardDataProductId("All");
        setProductId(null);
    }

    /**
     * For example, "Product Id" becomes "ASPERA-3.Product Id".
     */
    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
