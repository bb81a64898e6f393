/*
 * Builds the Venus Express MAG instrument form: a single product id field in row 2, with no combos
 * and no validator.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.vex.MagSearchModel;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Search panel for the MAG instrument: a product id field.
 */
public class MagSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 1L;
	/**
	 * Both the base view's name and the tab key the Venus Express view uses for this instrument's
	 * model.
	 */
	private static String INSTRUMENT_NAME = "MAG";

	public MagSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		// The text field is bound to the model's PRODUCT_ID value and is not kept, so no
		// validation key is attached to it.
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(MagSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		return panelInstrument;
	}

	/** No combos. */
	@Override
	protected void createCombos(boolean reload) {
	}

	/**
	 * Resets only the model; no components are touched.
	 */
	public void reset() {
		getCastedModel().reset();
	}

	public MagSearchModel getCastedModel() {
		// Assumes that the model given to the constructor is a MagSearchModel; any other model
		// fails with a ClassCastException.
		return (MagSearchModel) this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.mag";
	}
}
