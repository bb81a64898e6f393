/*
 * Holds six VIRTIS search inputs: channel, compression name, instrument mode, product id, scan
 * mode and spacecraft pointing mode. Each setter captures the old value, stores the new one and
 * passes both to firePropertyChange under a name constant, and createFilterMap uses those same
 * constants as keys for the matching entity model columns. The constructor runs reset, so
 * productId starts as null and the other five at "All".
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class VirtisSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 4013720737739149608L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String CHANNEL_ID = "channelId";
	public static final String INST_CMPRS_NAME = "instCmprsName";
	public static final String INSTRUMENT_MODE_ID = "instrumentModeId";
	public static final String PRODUCT_ID = "productId";
	public static final String SCAN_MODE_ID = "scanModeId";
	/**
	 * Each constant is used as both the event name in its setter and a key in createFilterMap,
	 * which is what links a field to its column.
	 */
	public static final String SPC_POINT_MODE = "spcPointMode";


	// Attributes
	private String channelId;
	private String instCmprsName;
	private String instrumentModeId;
	private String productId;
	private String scanModeId;
	private String spcPointMode;

	// Error Prefix
	public static String ERROR_PREFIX = "VIRTIS";

	// Constructors
	public VirtisSearchModel() 
	{
		reset();
	}

	// Getters and Setters
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		// Read first so the previous value reaches firePropertyChange.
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

	public String getInstCmprsName() {
		return instCmprsName;
	}

	public void setInstCmprsName(String instCmprsName) {
		String oldCmprs = getInstCmprsName();
		this.instCmprsName = instCmprsName;
		this.firePropertyChange(INST_CMPRS_NAME, oldCmprs, instCmprsName);
	}

	public String getInstrumentModeId() {
		return instrumentModeId;
	}

	public void setInstrumentModeId(String instrumentModeId) {
		String oldMode = getInstrumentModeId();
		this.instrumentModeId = instrumentModeId;
		this.firePropertyChange(INSTRUMENT_MODE_ID, oldMode, instrumentModeId);
	}

	public String getScanModeId() {
		return scanModeId;
	}

	public void setScanModeId(String scanModeId) {
		String oldId = getScanModeId();
		this.scanModeId = scanModeId;
		this.firePropertyChange(SCAN_MODE_ID, oldId, scanModeId);
	}

	public String getSpcPointMode() {
		return spcPointMode;
	}

	public void setSpcPointMode(String spcPointMode) {
		String oldId = getSpcPointMode();
		this.spcPointMode = spcPointMode;
		this.firePropertyChange(SPC_POINT_MODE, oldId, spcPointMode);
	}

	public void createFilterMap () 
	{
		Map<String, FormField> map = new HashMap<String, FormField>();

		// All five entries besides product id use ComparisonType.EQ; product id is the only one
		// built without a comparison type.
		map.put(INSTRUMENT_MODE_ID, new FormField(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, ComparisonType.EQ));
		map.put(INST_CMPRS_NAME, new FormField(EPSAMODEL.VEX_PRODUCT.INST_CMPRS_NAME, ComparisonType.EQ));
		map .put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		// Channel comes from PRODUCT_CHANNEL_ID and instrument mode from PRODUCT, while
		// compression, scan mode and pointing mode come from VEX_PRODUCT columns.
		map.put(CHANNEL_ID, new FormField(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, ComparisonType.EQ));
		map.put(SCAN_MODE_ID, new FormField(EPSAMODEL.VEX_PRODUCT.VEX_SCAN_MODE_ID, ComparisonType.EQ));
		map.put(SPC_POINT_MODE, new FormField(EPSAMODEL.VEX_PRODUCT.SPACECRAFT_POINTING_MODE, ComparisonType.EQ));


		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		// Every field is set through its setter, so a reset fires one change event per field; only
		// productId goes to null.
		setChannelId("All");
		setInstCmprsName("All");
		setInstrumentModeId("All");
		setProductId(null);
		setScanModeId("All");
		setSpcPointMode("All");
	}

	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this gives "VIRTIS.abc".
		return ERROR_PREFIX + "." + property;
	} 

}
