/*
 * Holds the search criteria for RSI products as five string properties, each set through a setter
 * that reports the old and new value under its property name constant. The constructor calls
 * reset, so a new model starts with "All" in instModeId, processingLevel, standardDataProductId
 * and targetType, and null in productId. createFilterMap then ties each property name to a column
 * of the shared EPSA entity model, so one constant names both the changed property and its filter
 * entry.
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
 * Search model for RSI instrument.
 * 
 */
public class RsiSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = 3714672932528325245L;

	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/** instModeId property */
	public static final String INST_MODE_ID = "instModeId";

	/** processingLevel property */
	public static final String PROCESSING_LEVEL = "processingLevel";

	/** productId property */
	public static final String PRODUCT_ID = "productId";

	/** standardDataProductId property */
	public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";
	
	/** targetType property */
	public static final String TARGET_TYPE = "targetType";

	/** instrumentModeId field value */
	private String instModeId;

	/** processingLevel field value */
	private String processingLevel;

	/** productId field value */
	private String productId;

	/** standardDataProductId field value */
	private String standardDataProductId;
	
	/** targetType field value */
	private String targetType;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "RSI";
	
	
	/** Constructor */
	public RsiSearchModel() {
		// Runs the overridable reset from the constructor, so the fields hold their defaults, and
		// the change calls for them have been made, before the caller gets the object.
		reset();
	}
	
	/** instModeId getter */
	public String getInstModeId() {
		return this.instModeId;
	}

	/** instModeId setter */
	public void setInstModeId(final String instModeId) {
		// The old value must be read before the assignment; reading it afterwards would hand
		// firePropertyChange the new value as both old and new.
		String old = getInstModeId();
		this.instModeId = instModeId;
		firePropertyChange(INST_MODE_ID, old, instModeId);
	}

	/** processingLevel getter */
	public String getProcessingLevel() {
		return this.processingLevel;
	}

	/** processingLevel setter */
	public void setProcessingLevel(final String processingLevel) {
		String old = getProcessingLevel();
		this.processingLevel = processingLevel;
		firePropertyChange(PROCESSING_LEVEL, old, processingLevel);
	}

	/** productId getter */
	public String getProductId() {
		return this.productId;
	}

	/** productId setter */
	public void setProductId(final String productId) {
		String old = getProductId();
		this.productId = productId;
		firePropertyChange(PRODUCT_ID, old, productId);
	}

	/** standardDataProductId getter */
	public String getStandardDataProductId() {
		return this.standardDataProductId;
	}

	/** standardDataProductId setter */
	public void setStandardDataProductId(final String standardDataProductId) {
		String old = getStandardDataProductId();
		this.standardDataProductId = standardDataProductId;
		firePropertyChange(ST_DATA_PRODUCT_ID, old, standardDataProductId);
	}
	
	/** targetType getter */
	public String getTargetType() {
		return this.targetType;
	}

	/** targetType setter */
	public void setTargetType(final String targetType) {
		String old = getTargetType();
		this.targetType = targetType;
		firePropertyChange(TARGET_TYPE, old, targetType);
	}
	
	/**
	 * Builds a fresh map on each call and passes it whole to setFilterMap; the keys are the same
	 * constants the setters report, so a property and its filter share one name.
	 */
	public void createFilterMap() {
		Map<String, FormField> map = new HashMap<String, FormField>();

		// Instrument mode, processing level, standard data product and target type are matched
		// with EQ; processing level and standard data product come from ROSETTA_PRODUCT columns,
		// the others from PRODUCT.
		map.put(INST_MODE_ID,new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
		map.put(PROCESSING_LEVEL,new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
		map.put(ST_DATA_PRODUCT_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.STANDARD_DATA_PRODUCT_ID, ComparisonType.EQ));
		// Product ID uses the one-argument FormField, so it carries no comparison type.
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		map.put(TARGET_TYPE, new FormField(EPSAMODEL.PRODUCT.TARGET_TYPE, ComparisonType.EQ));

		setFilterMap(map);
	}

	@Override
	public void reset(){
		// Each default goes through its setter, so each one is passed to firePropertyChange rather
		// than written silently.
		setInstModeId("All");
		setProcessingLevel("All");
		setProductId(null);
		setStandardDataProductId("All");
		setTargetType("All");
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("productId") returns "RSI.productId"; ERROR_PREFIX is
		// not final, so any value later assigned to it changes every later result.
		return ERROR_PREFIX + "." + name;
	}

}
