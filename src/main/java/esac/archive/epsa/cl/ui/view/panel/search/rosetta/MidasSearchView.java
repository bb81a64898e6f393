/*
 * Search panel for MIDAS, with four combos placed two per row in the first two content rows. The
 * third column pair and the third row stay empty. Mode, product type and target type are filtered
 * by mission plus instrument, and processing level by instrument alone. createCombos must fill the
 * four fields before createPanel adds them, and reset delegates to the typed model.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.MidasSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MidasSearchView extends AbstractRosettaInstrumentView {


	private static final long serialVersionUID = 5039140514293503486L;

	private static String INSTRUMENT_NAME = "MIDAS";

	private JComboBox comboInstrumentModeId;

	private JComboBox comboProcessingLevel;

	private JComboBox comboProductType;

	private JComboBox comboTargetType;


	public MidasSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model,null);
	}


	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");


		// Column pairs 2–4 and 6–8 are used on rows 2 and 4. For example, product type sits in
		// column 4 of row 4, directly under the mode combo.
		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));

		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8, 2));

		panelInstrument.add(labelProductType, cc.xy(2, 4));
		panelInstrument.add(comboProductType, cc.xy(4, 4));

		panelInstrument.add(labelTargetType, cc.xy(6, 4));
		panelInstrument.add(comboTargetType, cc.xy(8, 4));


		return panelInstrument;
	}








	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// A local copy of the mission name, reused by the three mission-plus-instrument
		// constraints.
		String MISSION_NAME = "INTERNATIONAL ROSETTA MISSION";
		
		// A reload passes the existing combo back to the factory, and a first build passes null.
		// The selection is seeded from the instModeId attribute.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME),
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId: null); 

		// Processing level reads the Rosetta product column and uses an instrument-only filter,
		// unlike the other three combos.
		comboProcessingLevel = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("processingLevel"), reload ? comboProcessingLevel: null);

		comboProductType = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.PRODUCT_TYPE, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME),
				getAttributeValue("productType"), reload ? comboProductType: null);

		comboTargetType = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.TARGET_TYPE, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME, INSTRUMENT_NAME),
				getAttributeValue("targetType"), reload ? comboTargetType: null);


	}



	public void reset() {
		this.getCastedModel().reset();
	}

	public MidasSearchModel getCastedModel() {
		// Throws ClassCastException if this view was built with a model of another type.
		return (MidasSearchModel)super.getModel();
	}




	@Override
	protected String getHelpTarget() {
		return "rosetta.midas"; 
	}
}
