/*
 * Builds the RPCIES search form. createCombos fills three combo fields from archive queries for
 * this instrument, and createPanel places them beside their labels in a single row of the shared
 * RPC layout. The combo fields are set only in createCombos, so it must have run before
 * createPanel adds them. Unlike the ICA and LAP views, this view hands an RpcIesSearchValidator to
 * the base class, and it has no free-text inputs.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcIesSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RpcIesSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RpcIesSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -464986894225611714L;

	/**
	 * Instrument code used by the base constructor and by every query constraint in createCombos.
	 */
	private static String INSTRUMENT_NAME = "RPCIES";

	private JComboBox comboProcessingLevel;
	private JComboBox comboProductType;
	private JComboBox comboTargetType;

	public RpcIesSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new RpcIesSearchValidator());
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The cast assumes the base class returns a JPanel.
		final JPanel panelInstrument = (JPanel) super.createPanel();
		final JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		final JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		final JLabel labelTargetType = ComponentFactory.createLabel("Target Type");

		// Only row 2 is used, with target type first and then processing level and product type.
		// Their inputs sit at columns 4, 8 and 12, each label one column to the left.
		panelInstrument.add(labelTargetType, cc.xy(2, 2));
		panelInstrument.add(comboTargetType, cc.xy(4, 2));
		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8, 2));
		panelInstrument.add(labelProductType, cc.xy(10, 2));
		panelInstrument.add(comboProductType, cc.xy(12, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException {

		// On reload the current combo is passed to the helper, otherwise null, and the result
		// replaces the field in both cases. This list is constrained by the instrument only, while
		// the other two also constrain the mission.
		comboProcessingLevel = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("processingLevel"), reload ? comboProcessingLevel : null);

		comboProductType = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.PRODUCT_TYPE,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("productType"), reload ? comboProductType : null);

		comboTargetType = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.TARGET_TYPE,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("targetType"), reload ? comboTargetType : null);

	}

	public void reset() {
		// Resets the model only; the combos are not touched here.
		getCastedModel().reset();
	}

	public RpcIesSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor received any other model type.
		return (RpcIesSearchModel) getModel();
	}

	@Override
	public FormLayout getInstrumentLayout() {
		// Same layout as the other RPC views, so the cells used here must stay within it.
		return Constants.RPC_PANEL_LAYOUT;
	}

	/**
	 * Places the help icon in column 13 of row 5, centred and bottom-aligned.
	 */
	@Override
	protected void addIconHelp() {
		// Create a label with help icon to add it to the panel
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()), cc.xy(13, 5, "center, bottom"));
	}

	@Override
	protected String getHelpTarget() {
		// Help key for the RPCIES entry.
		return "rosetta.rpcies";
	}
}
