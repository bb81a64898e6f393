package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Search fields for one instrument. Here only the product id can be filtered.
 */
public class MagSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -1016602376095250156L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String PRODUCT_ID = "productId";

	// Attributes
	private String productId;

	// Error Prefix
	public static String ERROR_PREFIX = "MAG";

	// Constructors
	public MagSearchModel() 
	{
		// This fires the initial change event for the product id.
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

	public void createFilterMap () 
	{
		Map<String, FormField> map = new HashMap<String, FormField>();

		// The key must equal the name fired by setProductId so the field and its filter stay
		// paired.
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
		// For "abc" this gives "MAG.abc".
		return ERROR_PREFIX + "." + property;
	} 

}
