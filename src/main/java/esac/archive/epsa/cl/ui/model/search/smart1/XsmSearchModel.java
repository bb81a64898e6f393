/*
 * Holds a single XSM search criterion, the product ID, which starts as null, reports each change
 * through firePropertyChange and maps to the PRODUCT ID column in createFilterMap.
 */
package esac.archive.epsa.cl.ui.model.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Search model for XSM instrument.
 * 
 */
public class XsmSearchModel extends AbstractSearchModel {

	/** Serial */
	private static final long serialVersionUID = -7199522582811940238L;
	
	/** Entity model for EPSA */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	/** productId property */
	public static final String PRODUCT_ID = "productId";
	
	/** productId field */
	private String productId;
	
	/** error message prefix */
	public static String ERROR_PREFIX = "XSM";
	
	/** Constructor */
	public XsmSearchModel() {
		reset();
	}
	
	/** productId getter */
	public String getProductId() {
		return this.productId;
	}

	/** productId setter */
	public void setProductId(final String productId) {
		// The old value is read before the assignment, so the change report holds both the
		// previous and the new ID.
		String old = getProductId();
		this.productId = productId;
		firePropertyChange(PRODUCT_ID, old, productId);
	}
	
	public void createFilterMap() {
		Map<String, FormField> map = new HashMap<String, FormField>();

		// Built with the one-argument FormField, so no comparison type is given.
		map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
		
		setFilterMap(map);
	}

	@Override
	public void reset(){
		setProductId(null);
	}
	
	/** Format properties */
	public static String formatPropertyName(final String name) {
		// For example, formatPropertyName("productId") returns "XSM.productId".
		return ERROR_PREFIX + "." + name;
	}
}
