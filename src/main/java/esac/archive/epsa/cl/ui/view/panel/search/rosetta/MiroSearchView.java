/*
 * Search panel for MIRO, with three combos and a spacecraft altitude text field. It is the only
 * view here built with a validator, MiroSearchValidator, instead of null. The combos share one
 * mission-plus-instrument condition built in createCombos, while the altitude field is created in
 * createPanel. initComponentAnnotations then tags that field with the model's formatted altitude
 * property key, which needs createPanel to have run first.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.MiroSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.MiroSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class MiroSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -4744958591938979640L;

	private static String INSTRUMENT_NAME = "MIRO";

	/**
	 * Combo with the list of instrument modes supported by instrument
	 */
	private JComboBox comboInstrumentModeId;

	private JComboBox comboProductType;

	private JComboBox comboTargetType;

	/**
	 * The text field for setting the spacecraft altitude
	 */
	private JTextComponent spacecraftAlt;


	public MiroSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model,new MiroSearchValidator());
	}


	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		
		JLabel labelSpAlt = ComponentFactory.createLabel("Spcraft Alt");
		// Seeded from the spacecraftAltitude attribute. The message key set on it in
		// initComponentAnnotations links it to validation results.
		spacecraftAlt = ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));
		
		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");
		

		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));
		
		
		panelInstrument.add(labelSpAlt, cc.xy(6, 2));
                // Altitude takes the second pair of row 2, so product type and target type move
                // down to row 4. Column pair 10–12 stays empty.
                panelInstrument.add(spacecraftAlt, cc.xy(8, 2));
		
		
		panelInstrument.add(labelProductType, cc.xy(2, 4));
		panelInstrument.add(comboProductType, cc.xy(4, 4));
		
		panelInstrument.add(labelTargetType, cc.xy(6, 4));
		panelInstrument.add(comboTargetType, cc.xy(8, 4));
		

		return panelInstrument;
	}




	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Shared by all three combos, so each list is limited to MIRO products of this mission.
		Condition auxCond = QueryBeanFactory.createMisionPlusInstrumentConstraint(
				"INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME);

		// A reload passes the current combo back to the factory, and a first build passes null.
		// The selection is seeded from the instModeId attribute.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				auxCond,
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId: null); 
		
		comboProductType = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.PRODUCT_TYPE, auxCond,
				getAttributeValue("productType"), reload ? comboProductType: null);
		
		comboTargetType  = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.TARGET_TYPE, auxCond,
				getAttributeValue("targetType"), reload ? comboTargetType: null);
	}


	public void reset() {
		this.getCastedModel().reset();
	}

	public MiroSearchModel getCastedModel() {
		// Throws ClassCastException if this view was built with a model of another type.
		return (MiroSearchModel)super.getModel();
	}

	public void initComponentAnnotations() {
		// Must run after createPanel, because spacecraftAlt is still null before then. The key is
		// the model's altitude property name in its formatted form, so validation results under
		// that key can be matched to this text field.
		ValidationComponentUtils.setMessageKey(spacecraftAlt, 
				MiroSearchModel.formatPropertyName(MiroSearchModel.SPACECRAFT_ALT_PROP));
	}



	@Override
	protected String getHelpTarget() {
		return "rosetta.miro"; 
	}

}
