/*
 * Holds the VMC detector, maximum resolution and product id inputs, passing each change to
 * firePropertyChange and mapping each property name to an entity model column in createFilterMap.
 * The constructor runs reset, which sets detectorId to "All" and the other two fields to null.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class VmcSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -3965223480069788649L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String DETECTOR_ID = "detectorId";
	/**
	 * The property name differs from the display title in MAX_RES_PROP; only this constant is used
	 * for events and filter map keys.
	 */
	public static final String MAX_RESOLUTION = "maximumResolution";
	public static final String PRODUCT_ID = "productId";


	// Attributes
	private String detectorId;
	private String maximumResolution;
	private String productId;

	// Error Prefix
	public static String ERROR_PREFIX = "VMC";

	// Property title
	public static String MAX_RES_PROP = "Max Resolution";

	// Constructors
	public VmcSearchModel() 
	{
		reset();
	}

	// Getters and Setters
	public String getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(String detectorId) {
		String oldId = getDetectorId();
		this.detectorId = detectorId;
		this.firePropertyChange(DETECTOR_ID, oldId, detectorId);
	}


	public String getMaximumResolution() {
		return maximumResolution;
	}

	public void setMaximumResolution(String maximumResolution) {
		// Taken before the assignment so the event reports the previous resolution.
		String oldMaxRes = getMaximumResolution();
		this.maximumResolution = maximumResolution;
		this.firePropertyChange(MAX_RESOLUTION, oldMaxRes, maximumResolution);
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

		// None of the three entries gives a comparison type, including the detector field, whose
		// reset value is "All".
		map.put(MAX_RESOLUTION, new FormField(EPSAMODEL.VEX_PRODUCT.MAXIMUM_RESOLUTION));
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		map.put(DETECTOR_ID, new FormField(EPSAMODEL.VEX_PRODUCT.DETECTOR_ID));


		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		// Only the detector starts at "All"; resolution and product id start empty as null.
		setDetectorId("All");
		setMaximumResolution(null);
		setProductId(null);
	}

	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this returns "VMC.abc".
		return ERROR_PREFIX + "." + property;
	} 

}
