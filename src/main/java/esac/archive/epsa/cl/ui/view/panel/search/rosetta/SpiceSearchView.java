/*
 * Builds the SPICE search panel for the Rosetta mission. createCombos fills a single kernel type
 * combo, constrained by instrument name. createPanel adds a product id field and that combo in one
 * row of the parent's panel, and the model is reached as a SpiceSearchModel through
 * getCastedModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.SpiceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpiceSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = 4055088945771929509L;
	private static String INSTRUMENT_NAME = "SPICE"; 

	private JComboBox comboKernelTypeId;

	public SpiceSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelKernelTypeId = ComponentFactory.createLabel("Kernel Type Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		// Held only by the panel; its initial text comes from the productId attribute.
		JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		// Product id comes first here, in columns 2 and 4, and the kernel type pair follows in 6
		// and 8. The combo is expected to be built by createCombos already.
		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));
		
		panelInstrument.add(labelKernelTypeId,	cc.xy(6, 2));
		panelInstrument.add(comboKernelTypeId,	cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException  {
	
		// The preselected value comes from the kernelTypeId attribute. On reload the current combo
		// is handed over; on first build null is passed.
		this.comboKernelTypeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.KERNEL_TYPE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("kernelTypeId"), reload ? this.comboKernelTypeId : null	);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public SpiceSearchModel getCastedModel() {
		// A model of another type given to the constructor fails here with ClassCastException.
		return (SpiceSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "rosetta.spice";
	}
}
