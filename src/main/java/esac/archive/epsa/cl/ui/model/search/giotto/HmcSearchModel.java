/*
 * Holds the HMC instrument criteria for a Giotto search: detector, filter, mode and super pixel,
 * each starting at "All". Each setter stores its value and fires a property change under its key
 * constant. createFilterMap uses the same constants as keys to tie each criterion to a
 * GIOTTO_PRODUCT column with equality comparison. The constructor calls reset, so a new instance
 * already has the defaults.
 */
package esac.archive.epsa.cl.ui.model.search.giotto;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;

public class HmcSearchModel extends AbstractSearchModel {

    private static final long serialVersionUID = -6481982224638266984L;
    private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

    public static final String DETECTOR = "detector";
    public static final String FILTER = "filter";
    public static final String MODE = "mode";
    public static final String SUPER_PIXEL = "superPixel";

    private String detector;
    private String filter;
    private String mode;
    private String superPixel;

    public static String ERROR_PREFIX = "HMC";

    /**
     * reset runs after super(), so every setter is first called with a null old value and "All" as
     * the new one.
     */
    public HmcSearchModel() {
        super();
        reset();
    }

    public String getDetector() {
        return detector;
    }

    public void setDetector(String detector) {
        String old = getDetector();
        this.detector = detector;
        firePropertyChange(DETECTOR, old, this.detector);
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        String old = getFilter();
        this.filter = filter;
        firePropertyChange(FILTER, old, this.filter);
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        String old = getMode();
        this.mode = mode;
        firePropertyChange(MODE, old, this.mode);
    }

    public String getSuperPixel() {
        return superPixel;
    }

    public void setSuperPixel(String superPixel) {
        String old = getSuperPixel();
        this.superPixel = superPixel;
        firePropertyChange(SUPER_PIXEL, old, this.superPixel);
    }

    /**
     * Each call builds a fresh map and installs it with setFilterMap, replacing any earlier map.
     * All four entries use ComparisonType.EQ.
     */
    public void createFilterMap() {

        HashMap<String, FormField> map = new HashMap<String, FormField>();

        map.put(DETECTOR, new FormField(EPSAMODEL.GIOTTO_PRODUCT.DETECTOR,
                ComparisonType.EQ));
        map.put(FILTER, new FormField(EPSAMODEL.GIOTTO_PRODUCT.FILTER,
                ComparisonType.EQ));
        map.put(MODE, new FormField(EPSAMODEL.GIOTTO_PRODUCT.MODE,
                ComparisonType.EQ));
        map.put(SUPER_PIXEL, new FormField(
                EPSAMODEL.GIOTTO_PRODUCT.SUPER_PIXEL, ComparisonType.EQ));

        setFilterMap(map);
    }

    /**
     * Unlike GiottoSearchModel.reset, this does not call super.reset; it only puts the four
     * criteria back to "All".
     */
    @Override
    public void reset() {
        setDetector("All");
        setFilter("All");
        setMode("All");
        setSuperPixel("All");
    }

    /**
     * For example, formatPropertyName("Mode") returns "HMC.Mode".
     */
    public static String formatPropertyName(String propertyName) {
        return ERROR_PREFIX + "." + propertyName;
    }
}
