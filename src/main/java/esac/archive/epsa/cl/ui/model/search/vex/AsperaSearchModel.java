package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search fields for one instrument. Each constant is used both as the property-change name and as
 * the filter-map key, so a field's events and its filter stay linked.
 */
public class AsperaSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -8419544866291671444L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String DETECTOR_ID = "detectorId";
	public static final String PRODUCT_ID = "productId";


	// Attributes
	private String detectorId;
	private String productId;

	// Error Prefix
	public static String ERROR_PREFIX = "ASPERA-3";

	// Constructors
	public AsperaSearchModel() 
	{
		// This puts the fields in their default state and fires the matching change events.
		reset();
	}

	// Getters and Setters
	public String getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(String detectorId) {
		String oldCode = getDetectorId();
		this.detectorId = detectorId;
		// The old value is read before the assignment so the event carries the previous value.
		this.firePropertyChange(DETECTOR_ID, oldCode, detectorId);
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		String oldId = getProductId();
		this.productId = productId;
		this.firePropertyChange(PRODUCT_ID, oldId, productId);
	}

	public void createFilterMap () 
	{
		Map<String, FormField> map = new HashMap<String, FormField>();
		
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		map.put(DETECTOR_ID, new FormField(EPSAMODEL.VEX_PRODUCT.DETECTOR_ID));
		
		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		// The detector starts at "All" while the product id starts at null.
		setDetectorId("All");
		setProductId(null);
	}
	
	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this gives "ASPERA-3.abc". A null property gives "ASPERA-3.null".
		return ERROR_PREFIX + "." + property;
	} 

	
}
