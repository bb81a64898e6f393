/*
 * Holds EPDP search criteria, a detector ID and a product ID. Each setter passes the previous and
 * new value to firePropertyChange; the constructor resets both, and createFilterMap maps each
 * property name to an EPSA entity model column.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Search model for EPDP instrument.
 * 
 */
public class EpdpSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = -7199522582811940238L;
	
	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
		
	/** detectorId property */
	public static final String DETECTOR_ID = "detectorId";
	
	/** productId property */
	public static final String PRODUCT_ID = "productId";
	
	/** detectorId field value */
	private String detectorId;
	
	/** productId field */
	private String productId;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "EPDP";

	/** Constructor */
	public EpdpSearchModel() {
		// detectorId becomes "All" and productId null before the object is returned.
		reset();
	}
	
	/** detectorId getter */
	public String getDetectorId() {
		return this.detectorId;
	}

	/** detectorId setter */
	public void setDetectorId(final String detectorId) {
		// Reads the old value first; after the assignment it would equal the new one.
		String old = getDetectorId();
		this.detectorId = detectorId;
		firePropertyChange(DETECTOR_ID, old, detectorId);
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
	 * A new map is built on each call and passed whole to setFilterMap.
	 */
	public void createFilterMap() {
		Map<String, FormField> map = new HashMap<String, FormField>();
		
		// Detector ID is matched with EQ on the ROSETTA_PRODUCT column; product ID gets no
		// comparison type.
		map.put(DETECTOR_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID, ComparisonType.EQ));
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		
		setFilterMap(map);
	}
	
	@Override
	public void reset(){
		// Both defaults go through the setters, so each is passed to firePropertyChange.
		setDetectorId("All");
		setProductId(null);
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("detectorId") returns "EPDP.detectorId".
		return ERROR_PREFIX + "." + name;
	}
}
