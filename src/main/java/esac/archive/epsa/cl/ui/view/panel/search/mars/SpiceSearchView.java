/*
 * Builds the SPICE search form on top of the shared instrument view. createCombos fills a kernel
 * type combo with values filtered to this instrument, and createPanel places it beside a product
 * id field on the base panel. Because the combo field is set in one method and read in the other,
 * createCombos must run before createPanel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.SpiceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpiceSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 4068316867928142957L;
	
	/**
	 * This name is passed to the base view and is also the combo's filter.
	 */
	private static String INSTRUMENT_NAME = "SPICE";

	private JComboBox comboKernelTypeId;

	public SpiceSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
		JLabel labelKernelTypeId = ComponentFactory.createLabel("Kernel Type Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");

		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));
		
		// Cells are column, row pairs on row 2: labels go in columns 2 and 6, inputs in 4 and 8.
		panelInstrument.add(labelProductId   ,    cc.xy(2, 2));
		panelInstrument.add(productId  ,    cc.xy(4, 2));
		panelInstrument.add(labelKernelTypeId  , cc.xy(6, 2));
		// This needs createCombos to have set the field already.
		panelInstrument.add(this.comboKernelTypeId  , cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// On reload the existing combo is handed to the helper. On a first build null is passed
		// instead.
		this.comboKernelTypeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.MEX_PRODUCT.KERNEL_TYPE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("kernelTypeId"),
				reload ? this.comboKernelTypeId : null);

	}

	public void reset() {
		getCastedModel().reset();
	}
	
	public SpiceSearchModel getCastedModel() {
		// Throws ClassCastException if the view's model is not a SpiceSearchModel.
		return (SpiceSearchModel)getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.spice";
	}
	

}
