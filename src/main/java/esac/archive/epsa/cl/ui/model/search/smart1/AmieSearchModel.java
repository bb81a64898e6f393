/*
 * Holds AMIE search criteria, an image observation type and a product ID, each reported through
 * firePropertyChange when set. The constructor resets both, and createFilterMap maps each property
 * name to an EPSA entity model column.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Search model for AMIE instrument.
 * 
 */
public class AmieSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = -7199522582811940238L;
	
	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
		
	/** imageObsType property */
	public static final String IMAGE_OBS_TYPE = "imageObsType";
	
	/** productId property */
	public static final String PRODUCT_ID = "productId";
	
	/** imageObsType field value */
	private String imageObsType;
	
	/** productId field */
	private String productId;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "AMIE";

	/** Constructor */
	public AmieSearchModel() {
		// imageObsType becomes "All" and productId null before the object is returned.
		reset();
	}
	
	/** imageObsType getter */
	public String getImageObsType() {
		return this.imageObsType;
	}

	/** imageObsType setter */
	public void setImageObsType(final String imageObsType) {
		// Old value first, so the change report carries both values.
		String old = getImageObsType();
		this.imageObsType = imageObsType;
		firePropertyChange(IMAGE_OBS_TYPE, old, imageObsType);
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
	 * Both entries use the one-argument FormField, so neither carries a comparison type; the image
	 * observation type column is taken from ROSETTA_PRODUCT.
	 */
	public void createFilterMap() {
		Map<String, FormField> map = new HashMap<String, FormField>();

		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		map.put(IMAGE_OBS_TYPE, new FormField(EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE));
		
		setFilterMap(map);
	}
	
	@Override
	public void reset(){
		setImageObsType("All");
		setProductId(null);
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("imageObsType") returns "AMIE.imageObsType".
		return ERROR_PREFIX + "." + name;
	}
}
