/*
 * Search panel for the CONSERT instrument, with one instrument-mode combo and a free-text product
 * id field. The combo comes from createCombos, filtered by mission plus instrument. The text field
 * is created inside createPanel from the productId attribute, so only the combo depends on
 * createCombos having run first.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.ConsertSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class ConsertSearchView extends AbstractRosettaInstrumentView {


	private static final long serialVersionUID = -6841154902375052037L;

	private static String INSTRUMENT_NAME = "CONSERT";

	private JComboBox comboInstrumentModeId;
	
	private JTextComponent productId;
	

	public ConsertSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model,null);

	}


	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel)super.createPanel();
		
		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		// Made here, not in createCombos, so a combo reload never replaces this field.
		productId = ComponentFactory.createTextField(getAttributeValue("productId"));

		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		// Two pairs use the column pairs 2–4 and 6–8 of the first content row. The third pair,
		// columns 10–12, is left empty.
		panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));

		panelInstrument.add(labelProductId, cc.xy(6, 2));
		panelInstrument.add(productId, cc.xy(8, 2));
		
		return panelInstrument;
	}
	
	

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		// The constraint is built inline because only this one combo needs it. A reload passes the
		// current combo back to the factory, and a first build passes null.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION",INSTRUMENT_NAME),
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId: null); 
	}
	


	public void reset() {
		this.getCastedModel().reset();
	}


	public ConsertSearchModel getCastedModel() {
		// Throws ClassCastException if this view was built with a model of another type.
		return (ConsertSearchModel)super.getModel();
	}

	
	@Override
	protected String getHelpTarget() {
		return "rosetta.consert"; 
	}

}
