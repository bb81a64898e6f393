/*
 * Builds the VIRTIS search form. createCombos fills five dropdowns from the VIRTIS instrument's
 * values. createPanel lays them out with a free-text product id field in two rows of three label
 * and field pairs. Labels sit in columns 2, 6 and 10 and their inputs in columns 4, 8 and 12. All
 * five combo fields must be filled by createCombos before createPanel runs, because createPanel
 * only places whatever they hold. reset and getCastedModel pass through to the VIRTIS search
 * model.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.VirtisSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class VirtisSearchView extends AbstractVexInstrumentView {
	
	private static final long serialVersionUID = 5991240930782916595L;
	private static String INSTRUMENT_NAME = "VIRTIS";

	/**
	 * Each combo is created or refreshed in createCombos and only read in createPanel, so it stays
	 * null until createCombos has run.
	 */
	private JComboBox comboChannelId;
	private JComboBox comboInstrModeId;
	private JComboBox comboSpcPointMode;
	private JComboBox comboScanModeId; //dropdown
	private JComboBox comboInstCmprsName; //dropdown
	
	public VirtisSearchView(UIEpsa mainObject, AbstractModel model) {
		// No validator is passed, so no input check is set up by this view.
		super(mainObject, INSTRUMENT_NAME, model, null);
	}
	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		
		// Inputs
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JLabel labelChannelId = ComponentFactory.createLabel("Channel Id");
		JLabel labelInstCmprsName = ComponentFactory.createLabel("Cmprs Name");
		JLabel labelInstrModeId = ComponentFactory.createLabel("Instr Mode Id");
		JLabel labelScanModeId = ComponentFactory.createLabel("Scan Mode Id");
		JLabel labelSpcPointMode = ComponentFactory.createLabel("Spc Point Mode");
		
		// Created from the model's productId value and kept local, since no other method reads it.
		JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		
		
		// Position inputs
		panelInstrument.add(labelProductId, cc.xy(2,2));
		panelInstrument.add(productId, cc.xy(4,2));

		panelInstrument.add(labelChannelId, cc.xy(6,2));
		panelInstrument.add(comboChannelId, cc.xy(8,2));

		panelInstrument.add(labelInstCmprsName, cc.xy(10,2));
		panelInstrument.add(comboInstCmprsName, cc.xy(12,2));
		
		
		// Second row: instrument mode, scan mode and pointing mode, placed in the same columns as
		// the first row.
		panelInstrument.add(labelInstrModeId, cc.xy(2,4));
		panelInstrument.add(comboInstrModeId, cc.xy(4,4));

		panelInstrument.add(labelScanModeId, cc.xy(6,4));
		panelInstrument.add(comboScanModeId, cc.xy(8,4));
		
		
		panelInstrument.add(labelSpcPointMode, cc.xy(10,4));
		panelInstrument.add(comboSpcPointMode, cc.xy(12,4));

		
		return panelInstrument;
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		
		// Each call passes the current combo only when reload is true and null otherwise. This
		// lets the same method serve both first creation and reload.
		comboChannelId = EpsaViewUtils.createComboBox(
				EPSAMODEL.VEX_PRODUCT.VEX_CHANNEL_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("channelId"),
				reload ? comboChannelId : null);
		
		// This dropdown alone is limited by mission as well as instrument. The instrument mode id
		// belongs to the general product table, while the others come from the Venus Express
		// product table.
		comboInstrModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint("VENUS EXPRESS", INSTRUMENT_NAME), 
				getAttributeValue("instrumentModeId"),
				reload ? comboInstrModeId : null);
		
		comboSpcPointMode = EpsaViewUtils.createComboBox(
				EPSAMODEL.VEX_PRODUCT.SPACECRAFT_POINTING_MODE, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("spcPointMode"),
				reload ? comboSpcPointMode : null);
		
		
		// Like the channel, pointing mode and compression combos, this one is limited by
		// instrument name only.
		comboScanModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.VEX_PRODUCT.VEX_SCAN_MODE_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("scanModeId"),
				reload ? comboScanModeId : null);
		
		
		comboInstCmprsName = EpsaViewUtils.createComboBox(
				EPSAMODEL.VEX_PRODUCT.INST_CMPRS_NAME, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("instCmprsName"),
				reload ? comboInstCmprsName : null);
		
	}



	public void reset() {
		getCastedModel().reset();
	}
	
	public VirtisSearchModel getCastedModel() {
		// Throws ClassCastException if the view was built with a model of another type.
		return (VirtisSearchModel)this.getModel();	
	}
	
	@Override
	protected String getHelpTarget() {
		// Key used to open the VIRTIS section of the help.
		return "vex.virtis";
	}

}
