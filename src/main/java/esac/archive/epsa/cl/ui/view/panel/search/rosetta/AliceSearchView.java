/*
 * Search panel for the ALICE instrument. It builds three combo boxes of allowed values, each
 * filtered by the mission-plus-ALICE constraint and preset from the current attribute values, and
 * lays them out with their labels across the first content row. createCombos must fill the combo
 * fields before createPanel adds them, and reset clears the typed search model.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.AliceSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AliceSearchView extends AbstractRosettaInstrumentView {


	private static final long serialVersionUID = 4781673088734699789L;
	
	/**
	 * Handed to the superclass as the instrument and used again in the query constraint, so both
	 * places name the same instrument.
	 */
	private static String INSTRUMENT_NAME = "ALICE";
	
	private JComboBox comboInstrModeId;
	
	private JComboBox comboProductType;
	
	private JComboBox comboTargetType;
	
	
	public AliceSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model,null);

	}

	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The base panel comes back as a Component and is cast to JPanel. The three label/field
		// pairs fill all three column pairs of the first content row.
		JPanel panelInstrument = (JPanel)super.createPanel();
		
		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");
		
		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		// The combo is added as it stands, so createCombos must have set it before this point.
		panelInstrument.add(comboInstrModeId, cc.xy(4, 2));
		
		panelInstrument.add(labelProductType, cc.xy(6, 2));
		panelInstrument.add(comboProductType, cc.xy(8, 2));
		
		panelInstrument.add(labelTargetType, cc.xy(10, 2));
		panelInstrument.add(comboTargetType, cc.xy(12, 2));
		
		return panelInstrument;
	}
	

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		// One condition is built and shared by all three combos, so every list is limited to ALICE
		// products of this mission.
		Condition auxCond = QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME);

		// On reload the current combo is passed back to the factory, and on a first build null is
		// passed. The selection is seeded from the value held under the instModeId attribute key.
		comboInstrModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, auxCond,
				getAttributeValue("instModeId"), reload ? comboInstrModeId: null); 	
		
		comboProductType = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.PRODUCT_TYPE, auxCond,
				getAttributeValue("productType"), reload ? comboProductType: null);
		
		comboTargetType  = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.TARGET_TYPE, auxCond,
				getAttributeValue("targetType"), reload ? comboTargetType: null);

	}
	
	
	public void reset() {
		this.getCastedModel().reset();
	}

	public AliceSearchModel getCastedModel() {
		// Throws ClassCastException if this view was built with a model of another type.
		return (AliceSearchModel)super.getModel();
	}
	
	
	@Override
	protected String getHelpTarget() {
		return "rosetta.alice"; 
	}

}
