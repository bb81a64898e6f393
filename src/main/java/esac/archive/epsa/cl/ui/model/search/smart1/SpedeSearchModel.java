/*
 * Holds SPEDE search criteria, an instrument mode and a product ID. Each setter passes the
 * previous and new value to firePropertyChange; the constructor resets both, and createFilterMap
 * maps each property name to an EPSA entity model column.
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
 * Search model for SPEDE instrument.
 * 
 */
public class SpedeSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = -7199522582811940238L;
	
	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	/** instModeId property */
	public static final String INST_MODE_ID = "instModeId";
	
	/** productId property */
	public static final String PRODUCT_ID = "productId";
	
	/** instModeId field value */
	private String instModeId;
	
	/** productId field */
	private String productId;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "SPEDE";

	/** Constructor */
	public SpedeSearchModel() {
		// instModeId becomes "All" and productId null before the object is returned.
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

		// Instrument mode is matched with EQ on the PRODUCT column; product ID gets no comparison
		// type.
		map.put(INST_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		
		setFilterMap(map);
	}
	
	@Override
	public void reset(){
		// Both defaults go through the setters, so each is passed to firePropertyChange.
		setInstModeId("All");
		setProductId(null);
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("instModeId") returns "SPEDE.instModeId".
		return ERROR_PREFIX + "." + name;
	}
}
