/*
 * Builds the MARSIS search form on top of the shared instrument view. createCombos fills an
 * instrument mode combo, and createPanel places it beside a product id field on the base panel.
 * Because the combo field is set in one method and read in the other, createCombos must run before
 * createPanel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsisSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class MarsisSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -1965340733793300766L;
	
	/**
	 * This name is passed to the base view and also used in the combo's filter.
	 */
	private static String INSTRUMENT_NAME = "MARSIS";

	private JComboBox comboInstrumentModeId;

	public MarsisSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
		JLabel labelInstrumentModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");

		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));
		
		// Cells are column, row pairs on row 2: labels go in columns 2 and 6, inputs in 4 and 8.
		panelInstrument.add(labelProductId   ,    cc.xy(2, 2));
		panelInstrument.add(productId  ,    cc.xy(4, 2));
		panelInstrument.add(labelInstrumentModeId, cc.xy(6, 2));
		// This needs createCombos to have set the field already.
		panelInstrument.add(comboInstrumentModeId  , cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Unlike the other combos in this package, which filter by instrument only, these values
		// are filtered by both the mission name and the instrument. On reload the existing combo
		// is passed to the helper, otherwise null.
		this.comboInstrumentModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint(
						"MARS EXPRESS", INSTRUMENT_NAME),
				getAttributeValue("instrumentModeId"),
				reload ? this.comboInstrumentModeId : null);

	}

	public void reset() {
		getCastedModel().reset();
	}
	
	public MarsisSearchModel getCastedModel() {
		// Throws ClassCastException if the view's model is not a MarsisSearchModel.
		return (MarsisSearchModel)getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.marsis";
	}
	

}
