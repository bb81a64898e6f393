/*
 * Keeps one search input, the product id, which starts as null because the constructor calls
 * reset, and passes each change to firePropertyChange under PRODUCT_ID. createFilterMap links that
 * same key to the product id column of the entity model, and formatPropertyName prefixes message
 * keys with SPICAV_SOIR.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class SpicavSoirSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -1408164399164840789L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String PRODUCT_ID = "productId";

	// Attributes
	private String productId;

	// Error Prefix
	public static String ERROR_PREFIX = "SPICAV_SOIR";

	// Constructors
	public SpicavSoirSearchModel() 
	{
		reset();
	}

	// Getters and Setters
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		// The old value is taken before the field changes so the event can carry both values.
		String oldId = getProductId();
		this.productId = productId;
		this.firePropertyChange(PRODUCT_ID, oldId, productId);
	}

	public void createFilterMap () 
	{
		Map<String, FormField> map = new HashMap<String, FormField>();

		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));


		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		setProductId(null);
	}

	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this returns "SPICAV_SOIR.abc".
		return ERROR_PREFIX + "." + property;
	} 
}
