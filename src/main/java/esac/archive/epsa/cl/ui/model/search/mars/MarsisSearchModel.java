/*
 * Search criteria for the MARSIS instrument. They are an instrument mode id that defaults to "All"
 * and a product id that starts as null. Each setter fires a property change keyed by the constant
 * that createFilterMap also uses. The constructor runs reset to set the defaults.
 */
package esac.archive.epsa.cl.ui.model.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class MarsisSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = 4323442550011875828L;

    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String PRODUCT_ID = "productId";

    public static final String INSTRUMENT_MODE_ID = "instrumentModeId";

    private String productId;

    private String instrumentModeId;

    public static String ERROR_PREFIX = "MARSIS";

    public MarsisSearchModel() {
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

    public String getInstrumentModeId() {
        return instrumentModeId;
    }

    public void setInstrumentModeId(String instrumentModeId) {
        String old = getInstrumentModeId();
        this.instrumentModeId = instrumentModeId;
        firePropertyChange(INSTRUMENT_MODE_ID, old, instrumentModeId);
    }

    public void createFilterMap() {

        Map<String, FormField> map = new HashMap<String, FormField>();

        // Instrument mode id is read from a PRODUCT column with EQ, not from MEX_PRODUCT. Each
        // call installs a new map.
        map.put(INSTRUMENT_MODE_ID, new FormField(
                EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
                ComparisonType.EQ));
        map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

        setFilterMap(map);
    }

    /**
     * Resets only these two criteria; super.reset is not called.
     */
    @Override
    public void reset() {
        setInstrumentModeId("All");
        setProductId(null);
    }

    /**
     * For example, "Product Id" gives "MARSIS.Product Id".
     */
    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
