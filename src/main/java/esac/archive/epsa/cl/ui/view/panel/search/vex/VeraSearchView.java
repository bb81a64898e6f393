/*
 * Builds the VERA search form. createCombos fills the standard product id dropdown with values
 * limited to the VERA instrument. createPanel adds a free-text product id field and that dropdown
 * to the panel built by the parent class. reset and getCastedModel pass through to the VERA search
 * model.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.VeraSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class VeraSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = -1480430742345321720L;
	/**
	 * The same name goes to the parent constructor and to the instrument constraint in
	 * createCombos, so the view and its dropdown values refer to one instrument.
	 */
	private static String INSTRUMENT_NAME = "VERA";
	
	/**
	 * Set only by createCombos and placed by createPanel, so it is null until createCombos has
	 * run.
	 */
	private JComboBox comboStProductId;
	
	public VeraSearchView(UIEpsa mainObject, AbstractModel model) {
		// No validator is passed here, unlike the VMC view.
		super(mainObject, INSTRUMENT_NAME, model, null);
	}
	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		

		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JLabel labelStProductId = ComponentFactory.createLabel("St Product Id");
		
		// Kept local because no other method in the class reads this field after it is placed.
		JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		panelInstrument.add(labelProductId, cc.xy(2,2));
		panelInstrument.add(productId, cc.xy(4,2));
		
		
		panelInstrument.add(labelStProductId, cc.xy(6,2));
		// Relies on createCombos having already run, because this field is null before then.
		panelInstrument.add(comboStProductId, cc.xy(8,2));
		
		
		return panelInstrument;
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		this.comboStProductId = EpsaViewUtils.createComboBox(
				EPSAMODEL.VEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("standardDataProductId"),
				reload ? comboStProductId : null);
		
	}


	public void reset() {
		getCastedModel().reset();
	}
	
	
	public VeraSearchModel getCastedModel() {
		// Throws ClassCastException if the view was built with a model that is not a
		// VeraSearchModel.
		return (VeraSearchModel)this.getModel();	
	}
	
	@Override
	protected String getHelpTarget() {
		// Key used to open the VERA section of the help.
		return "vex.vera";
	}

}
