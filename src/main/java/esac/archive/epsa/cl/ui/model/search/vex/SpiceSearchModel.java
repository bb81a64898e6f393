/*
 * Holds the SPICE kernel type and product id inputs, passes every change to firePropertyChange,
 * and builds a filter map that ties each property name to an entity model column. Constructing an
 * instance runs reset, which sets kernelTypeId to "All" and productId to null.
 */
package esac.archive.epsa.cl.ui.model.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

public class SpiceSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -5140843034121001473L;
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	public static final String KERNEL_TYPE_ID = "kernelTypeId";
	public static final String PRODUCT_ID = "productId";


	// Attributes
	private String kernelTypeId;
	private String productId;

	// Error Prefix
	public static String ERROR_PREFIX = "SPICE";

	// Constructors
	public SpiceSearchModel() 
	{
		reset();
	}

	// Getters and Setters
	public String getKernelTypeId() {
		return kernelTypeId;
	}

	public void setKernelTypeId(String kernelTypeId) {
		// Captured before the assignment so the old value passed on is the previous one, not the
		// new one.
		String oldId = getKernelTypeId();
		this.kernelTypeId = kernelTypeId;
		this.firePropertyChange(KERNEL_TYPE_ID, oldId, kernelTypeId);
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

		// Kernel type is matched with ComparisonType.EQ; the product id entry carries no
		// comparison type.
		map.put(KERNEL_TYPE_ID, new FormField(EPSAMODEL.VEX_PRODUCT.KERNEL_TYPE_ID, ComparisonType.EQ));
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));

		setFilterMap(map);
	}

	@Override
	public void reset() 
	{
		// Reset goes through the setters, so both fields fire a change event instead of being
		// assigned directly.
		setKernelTypeId("All");
		setProductId(null);
	}

	/**
	 * Method to format message property name
	 * @param property String with property name
	 * @return String to access property in messages file
	 */
	public static String formatPropertyName(String property) 
	{
		// For "abc" this returns "SPICE.abc".
		return ERROR_PREFIX + "." + property;
	} 


}
