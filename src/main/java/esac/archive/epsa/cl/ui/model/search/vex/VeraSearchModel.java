/*
 * Holds the VERA product id and standard data product id inputs; each setter passes old and new
 * values to firePropertyChange, and createFilterMap ties both property names to entity model
 * columns. The constructor calls reset, leaving productId null and standardDataProductId at "All".
 * formatPropertyName builds message keys under the VERA prefix.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class VeraSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -2340116231828446909L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String PRODUCT_ID = "productId";
	/**
	 * This key names both the change event and the filter map entry for the standard data product
	 * column.
	 */
	public static final String ST_DATA_PRODUCT_ID = "standardDataProductId";
	
	
	// Attributes
	private String productId;
	private String standardDataProductId;
	
	// Error Prefix
	public static String ERROR_PREFIX = "VERA";

	// Constructors
	public VeraSearchModel() 
	{
		reset();
	}

	// Getters and Setters
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		String oldId = getProductId();
		this.productId = productId;
		this.firePropertyChange(PRODUCT_ID, oldId, productId);
	}
	
	public String getStandardDataProductId() {
		return standardDataProductId;
	}

	public void setStandardDataProductId(String standardDataProductId) {
		// Taken before the field is overwritten so the event gets the previous value.
		String oldId = getStandardDataProductId();
		this.standardDataProductId = standardDataProductId;
		this.firePropertyChange(ST_DATA_PRODUCT_ID, oldId, standardDataProductId);
	}


	public void createFilterMap () 
	{
		Map<String, FormField> map = new HashMap<String, FormField>();

		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		// Matched with ComparisonType.EQ; the product id entry has no comparison type.
		map.put(ST_DATA_PRODUCT_ID, new FormField(EPSAMODEL.VEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, ComparisonType.EQ));
		
		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		setProductId(null);
		setStandardDataProductId("All");
	}

	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this returns "VERA.abc".
		return ERROR_PREFIX + "." + property;
	} 
}
