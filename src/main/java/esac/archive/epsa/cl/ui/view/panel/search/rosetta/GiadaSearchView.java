/*
 * Search panel for GIADA, with five combos over two content rows: mode, processing level and data
 * quality on the first, and product type and target type on the second. Data quality and
 * processing level come from Rosetta product columns and are filtered by instrument alone. Mode,
 * product type and target type come from general product columns and are filtered by mission plus
 * instrument. All combos are created in createCombos and only placed by createPanel, so
 * createCombos must run first.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.GiadaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GiadaSearchView extends AbstractRosettaInstrumentView {


	private static final long serialVersionUID = -8444984477982323469L;
	
	private static String INSTRUMENT_NAME = "GIADA";


	private JComboBox comboInstrumentModeId;
	
	private JComboBox comboProcessingLevel;
	
	private JComboBox comboProductType;
	
	private JComboBox comboTargetType;
	
	private JComboBox comboDataQuality;

	public GiadaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model,null);
	}


	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel) super.createPanel();
		
		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");
		JLabel labelDataQuality = ComponentFactory.createLabel("Data Quality");

		// Row 2 uses all three label/field pairs. Row 4 uses only the first two pairs, which
		// leaves columns 10–12 of that row and the whole of row 6 empty.
		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));
		
		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8, 2));
		
		panelInstrument.add(labelDataQuality, cc.xy(10, 2));
		panelInstrument.add(comboDataQuality, cc.xy(12, 2));
		
		panelInstrument.add(labelProductType, cc.xy(2, 4));
		panelInstrument.add(comboProductType, cc.xy(4, 4));
		
		panelInstrument.add(labelTargetType, cc.xy(6, 4));
		panelInstrument.add(comboTargetType, cc.xy(8, 4));

		return panelInstrument;
	}
	

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// A local copy of the mission name, shared by the three mission-plus-instrument
		// constraints below.
		String MISSION_NAME = "INTERNATIONAL ROSETTA MISSION";
		
		// Each call builds its own constraint object instead of sharing one. A reload passes the
		// existing combo back, and a first build passes null.
		comboDataQuality = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.DATA_QUALITY_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("dataQuality"), reload ? comboDataQuality: null); 
		
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME,INSTRUMENT_NAME),
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId: null); 
		
		// Processing level and data quality share the instrument-only filter. The mode,
		// product-type and target-type lists are also narrowed by mission.
		comboProcessingLevel   = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("processingLevel"), reload ? comboProcessingLevel: null); 
		
		comboProductType       = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.PRODUCT_TYPE, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME,INSTRUMENT_NAME),
				getAttributeValue("productType"), reload ? comboProductType: null);
		
		comboTargetType        = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.TARGET_TYPE, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME,INSTRUMENT_NAME),
				getAttributeValue("targetType"), reload ? comboTargetType: null);

	}
	

	public void reset() {
		this.getCastedModel().reset();
	}

	public GiadaSearchModel getCastedModel() {
		// Throws ClassCastException if this view was built with a model of another type.
		return (GiadaSearchModel)super.getModel();
	}
	
	
	@Override
	protected String getHelpTarget() {
		return "rosetta.giada"; 
	}

}
