/*
 * Holds the three SPICAV search inputs (product id, channel id and standard data product id) as
 * properties whose setters pass old and new values to firePropertyChange, and maps each property
 * name to an entity model column in createFilterMap. The constructor runs reset, so a new instance
 * starts with productId null and both other fields at "All". formatPropertyName builds message
 * keys under the SPICAV prefix.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class SpicavSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -3965223480069788649L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String CHANNEL_ID = "channelId";
	public static final String PRODUCT_ID = "productId";
	/**
	 * Each name constant is both the event name in its setter and the key of its entry in
	 * createFilterMap, so renaming one changes both.
	 */
	public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";


	// Attributes
	private String channelId;
	private String productId;
	private String standardDataProductId;

	// Error Prefix
	public static String ERROR_PREFIX = "SPICAV";

	// Property title
	public static String MAX_RES_PROP = "Max Resolution";

	// Constructors
	public SpicavSearchModel() 
	{
		reset();
	}

	// Getters and Setters
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		// Read before the assignment so the event carries the previous value; reading afterwards
		// would report the new value as the old one.
		String oldId = getProductId();
		this.productId = productId;
		this.firePropertyChange(PRODUCT_ID, oldId, productId);
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		String oldId = getChannelId();
		this.channelId = channelId;
		this.firePropertyChange(CHANNEL_ID, oldId, channelId);
	}

	public String getStandardDataProductId() {
		return standardDataProductId;
	}

	public void setStandardDataProductId(String standardDataProductId) {
		String oldId = getStandardDataProductId();
		this.standardDataProductId = standardDataProductId;
		this.firePropertyChange(ST_DATA_PRODUCT_ID, oldId, standardDataProductId);
	}

	public void createFilterMap () 
	{
		Map<String, FormField> map = new HashMap<String, FormField>();

		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		// Channel and standard data product use ComparisonType.EQ, while the product id entry is
		// built without a comparison type.
		map.put(CHANNEL_ID, new FormField(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, ComparisonType.EQ));
		map.put(ST_DATA_PRODUCT_ID, new FormField(EPSAMODEL.VEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, ComparisonType.EQ));


		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		setProductId(null);
		setChannelId("All");
		setStandardDataProductId("All");
	}

	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this gives "SPICAV.abc"; ERROR_PREFIX is not final, so reassigning it changes
		// every later key.
		return ERROR_PREFIX + "." + property;
	} 
}
