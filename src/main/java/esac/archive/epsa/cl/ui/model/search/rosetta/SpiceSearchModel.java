/*
 * Holds SPICE search criteria: a kernel type and a product ID, each with a setter that reports old
 * and new values under its property name. The constructor resets both, and createFilterMap links
 * each property name to its column in the EPSA entity model.
 */
package esac.archive.epsa.cl.ui.model.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Search model for SPICE instrument.
 * 
 */
public class SpiceSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = -1715267785446711381L;
	
	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
		
	/** kernelTypeId property */
	public static final String KERNEL_TYPE_ID = "kernelTypeId";
	
	/** productId property */
	public static final String PRODUCT_ID = "productId";
	
	/** kernelTypeId field value */
	private String kernelTypeId;
	
	/** productId field */
	private String productId;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "SPICE";
	
	/** Constructor */
	public SpiceSearchModel() {
		// Sets kernelTypeId to "All" and productId to null before the object is returned.
		reset();
	}
	
	/** kernelTypeId getter */
	public String getKernelTypeId() {
		return this.kernelTypeId;
	}

	/** kernelTypeId setter */
	public void setKernelTypeId(final String kernelTypeId) {
		// Reads the old value before assigning, so the change report carries both the previous and
		// the new value.
		String old = getKernelTypeId();
		this.kernelTypeId = kernelTypeId;
		firePropertyChange(KERNEL_TYPE_ID, old, kernelTypeId);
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
	 * A fresh map is built on each call and passed whole to setFilterMap.
	 */
	public void createFilterMap() {
		Map<String, FormField> map = new HashMap<String, FormField>();

		// Kernel type is matched with EQ on the ROSETTA_PRODUCT column; product ID on the next
		// line uses the one-argument FormField, with no comparison type.
		map.put(KERNEL_TYPE_ID, new FormField(EPSAMODEL.ROSETTA_PRODUCT.KERNEL_TYPE_ID, ComparisonType.EQ));
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		
		setFilterMap(map);
	}
	
	@Override
	public void reset(){
		// Both defaults go through the setters, so each is passed to firePropertyChange.
		setKernelTypeId("All");
		setProductId(null);
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("kernelTypeId") returns "SPICE.kernelTypeId".
		return ERROR_PREFIX + "." + name;
	}
}
