/*
 * Builds the MRS search form on top of the shared instrument view. createCombos fills the standard
 * data product combo with values filtered to this instrument, and createPanel places it beside a
 * product id field on the base panel. Because the combo field is set in one method and read in the
 * other, createCombos must run before createPanel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class MarsSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -894478087839703395L;
	/**
	 * This one name is passed to the base view and also used as the combo's filter, so the two
	 * stay in step.
	 */
	private static String INSTRUMENT_NAME = "MRS";

	private JComboBox comboStDataProductId;

	public MarsSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
		JLabel labelStProductId = ComponentFactory.createLabel("St Data Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");

		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));
		
		// Cells are column, row pairs. Labels sit in columns 2 and 6 and their inputs in columns 4
		// and 8, all on row 2.
		panelInstrument.add(labelProductId   , cc.xy(2, 2));
		panelInstrument.add(productId  , cc.xy(4, 2));
		panelInstrument.add(labelStProductId, cc.xy(6, 2));
		// Adds the field as it currently stands, so createCombos must already have set it.
		panelInstrument.add(comboStDataProductId, cc.xy(8, 2));
		
		return panelInstrument;
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// On reload the existing combo is handed to the helper. On a first build null is passed
		// instead.
		this.comboStDataProductId = EpsaViewUtils.createComboBox(
				EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
			QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
			getAttributeValue("standardDataProductId"),
			reload ? this.comboStDataProductId : null);
	}

	public void reset() {
		getCastedModel().reset();
	}
	
	/**
	 * Throws ClassCastException if the view's model is not a MarsSearchModel.
	 */
	public MarsSearchModel getCastedModel() {
		return (MarsSearchModel)getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.mars";
	}
	
}
