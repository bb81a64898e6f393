/*
 * Builds the Venus Express SPICE form: a product id field and a kernel type combo in row 2. No
 * validator is passed to the base view. createCombos must run before createPanel, since the combo
 * is added as it stands.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.SpiceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Search panel for the Venus Express SPICE kernels: a product id field and a kernel type combo.
 */
public class SpiceSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 1L;
	/**
	 * Both the base view's name and the value of the combo's instrument constraint.
	 */
	private static String INSTRUMENT_NAME = "SPICE";

	private JComboBox comboKernelTypeId;

	public SpiceSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(SpiceSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Kernel Type"), cc.xy(6, 2));
		// A null combo here would be rejected by add, so createCombos must have run first.
		panelInstrument.add(comboKernelTypeId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Lists VEX_PRODUCT.KERNEL_TYPE_ID, not the MEX_PRODUCT or ROSETTA_PRODUCT attribute of
		// the same name. On reload the current combo is passed in, otherwise null is; the result
		// replaces the field.
		comboKernelTypeId = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.KERNEL_TYPE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue(SpiceSearchModel.KERNEL_TYPE_ID), reload ? comboKernelTypeId : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public SpiceSearchModel getCastedModel() {
		// Assumes that the constructor was given a SpiceSearchModel; any other model throws a
		// ClassCastException here.
		return (SpiceSearchModel) this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.spice";
	}
}
