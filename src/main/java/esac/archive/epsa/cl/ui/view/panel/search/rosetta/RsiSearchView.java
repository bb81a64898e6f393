/*
 * Builds the search panel for the RSI instrument of the Rosetta mission on top of
 * AbstractRosettaInstrumentView. createCombos fills four combo fields from query constraints.
 * createPanel then takes the parent's panel and places those combos, plus a product id text field,
 * in two rows of label and input pairs. reset and getCastedModel pass through to the
 * RsiSearchModel held by the parent.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RsiSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class RsiSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = 3320974200616409756L;
	/**
	 * Passed to the parent constructor and used in every query constraint below, so both refer to
	 * the same instrument.
	 */
	private static String INSTRUMENT_NAME = "RSI"; 

	private JComboBox comboInstrumentModeId;
	private JComboBox comboProcessingLevel;
	private JComboBox comboStProductId;
	private JComboBox comboTargetType;
	/**
	 * Kept as a field; its initial text comes from the model attribute productId.
	 */
	private JTextComponent productId;

	public RsiSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		// The cast assumes the parent returns a JPanel; any other component type fails here with
		// ClassCastException.
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		this.productId =  ComponentFactory.createTextField(getAttributeValue("productId"));

		JLabel labelStProductId = ComponentFactory.createLabel("St Product Id");
		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");

		// Labels go in columns 2, 6 and 10 and inputs in 4, 8 and 12, so row 2 holds three pairs
		// and row 4 the other two. The combo fields are expected to be set already by
		// createCombos.
		panelInstrument.add(labelInstModeId,				cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId,			cc.xy(4, 2));
		panelInstrument.add(labelProcLevel,					cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel,			cc.xy(8, 2));
		panelInstrument.add(labelProductId, 				cc.xy(10, 2));
		panelInstrument.add(this.productId, 				cc.xy(12, 2));

		panelInstrument.add(labelStProductId, 				cc.xy(2, 4));
		panelInstrument.add(comboStProductId, 				cc.xy(4, 4));
		panelInstrument.add(labelTargetType, 				cc.xy(6, 4));
		panelInstrument.add(comboTargetType, 				cc.xy(8, 4));
		
		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException  {

		// Each combo lists one model column, limited by a query constraint, with the current
		// attribute value preselected. On reload the existing combo is passed in; on first build
		// the argument is null.
		this.comboInstrumentModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),	
				getAttributeValue("instModeId"), reload ? this.comboInstrumentModeId : null	);
		
		// Processing level and standard product id are constrained by instrument only, while mode
		// id and target type also carry the mission name.
		this.comboProcessingLevel = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("processingLevel"), reload ? this.comboProcessingLevel : null	);

		this.comboStProductId = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.STANDARD_DATA_PRODUCT_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("standardDataProductId"), reload ? this.comboStProductId : null	);

		this.comboTargetType = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.TARGET_TYPE,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("targetType"), reload ? this.comboTargetType : null	);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public RsiSearchModel getCastedModel() {
		// Casts the model given to the constructor, so a model of another type only fails here,
		// with ClassCastException.
		return (RsiSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		// Help key for this instrument's page.
		return "rosetta.rsi";
	}
}
