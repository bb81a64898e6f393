/*
 * Holds VIRTIS search criteria: instrument mode, processing level and product ID. Each setter
 * records the old value, stores the new one and passes both to firePropertyChange under the
 * matching property constant. The constructor resets the model, and createFilterMap ties each
 * constant to its EPSA entity model column.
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
 * Search model for VIRTIS instrument.
 * 
 */
public class VirtisSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = 1749320564813456994L;
	
	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
		
	/** instrumentModeId property */
	public static final String INST_MODE_ID = "instModeId";
	
	/** processingLevel property */
	public static final String PROCESSING_LEVEL = "processingLevel";
	
	/** productId property */
	public static final String PRODUCT_ID = "productId";
		
	/** instrumentModeId field value */
	private String instModeId;
	
	/** processingLevel field value */
	private String processingLevel;
		
	/** productId field */
	private String productId;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "VIRTIS";
	
	/** Constructor */
	public VirtisSearchModel() {
		// Leaves the two choice fields at "All" and productId at null, with a change call for
		// each.
		reset();
	}
	
	/** instModeId getter */
	public String getInstModeId() {
		return this.instModeId;
	}

	/** instModeId setter */
	public void setInstModeId(final String instModeId) {
		// Reads the old value first; after the assignment it would equal the new one.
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
	
	/**
	 * Keys are the same constants the setters report, so a property and its filter share one name;
	 * a fresh map is built on each call.
	 */
	public void createFilterMap() {
		Map<String, FormField> map = new HashMap<String, FormField>();

		// Instrument mode and processing level are matched with EQ, while product ID gets no
		// comparison type.
		map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
		map.put(PROCESSING_LEVEL, new FormField(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, ComparisonType.EQ));
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		
		setFilterMap(map);
	}
	
	@Override
	public void reset(){
		// Gives the same defaults a new object has, since the constructor calls this method.
		setInstModeId("All");
		setProcessingLevel("All");
		setProductId(null);
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("instModeId") returns "VIRTIS.instModeId".
		return ERROR_PREFIX + "." + name;
	}
}
