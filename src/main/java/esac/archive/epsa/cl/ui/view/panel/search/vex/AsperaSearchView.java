/*
 * Builds the Venus Express ASPERA instrument form: a product id field and a detector combo in row
 * 2. No validator is passed to the base view. The combo lists VEX_PRODUCT detector ids limited to
 * this instrument, and createPanel places whatever combo createCombos last produced.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.AsperaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Search panel for the Venus Express ASPERA instrument: a product id field and a detector combo.
 */
public class AsperaSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 1L;
	/**
	 * Used both as the base view's name and as the value of the combo's instrument constraint; it
	 * also equals the key under which the Venus Express view fetches this view's model.
	 */
	private static String INSTRUMENT_NAME = "ASPERA";

	private JComboBox comboDetectorId;

	public AsperaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(AsperaSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Detector Id"), cc.xy(6, 2));
		// The combo must already be set by createCombos; if it were null, add would reject it.
		panelInstrument.add(comboDetectorId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Reads VEX_PRODUCT.DETECTOR_ID, the Venus Express entity, not the Mars one. On reload the
		// current combo is handed to the helper, otherwise null is; the result replaces the field.
		comboDetectorId = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.DETECTOR_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue(AsperaSearchModel.DETECTOR_ID), reload ? comboDetectorId : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public AsperaSearchModel getCastedModel() {
		// Assumes that the constructor was given an AsperaSearchModel; any other model throws a
		// ClassCastException here.
		return (AsperaSearchModel) this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.aspera";
	}
}
