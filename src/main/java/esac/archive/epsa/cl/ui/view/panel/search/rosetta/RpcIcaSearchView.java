/*
 * Builds the RPCICA search form on top of the shared Rosetta instrument panel. createCombos fills
 * four combo fields from archive queries scoped to the Rosetta mission and this instrument.
 * createPanel then places those combos and two free-text fields into a two-row grid. The combo
 * fields are assigned only in createCombos, so that method must have run before createPanel adds
 * them. No validator is given to the base class, yet initComponentAnnotations still tags the
 * altitude field with a validation message key. Search state lives in an RpcIcaSearchModel reached
 * through getCastedModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcIcaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class RpcIcaSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -240540513750596742L;

	/**
	 * Instrument code passed to the base constructor and to every query constraint in
	 * createCombos, so every combo list is limited to this instrument.
	 */
	private static String INSTRUMENT_NAME = "RPCICA";

	private JComboBox comboInstrumentModeId;
	private JComboBox comboProcessingLevel;
	private JComboBox comboProductType;
	private JComboBox comboTargetType;
	private JTextComponent spacecraftAlt;
	private JTextComponent productId;

	public RpcIcaSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The cast assumes the base class builds and returns a JPanel.
		final JPanel panelInstrument = (JPanel) super.createPanel();

		final JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		final JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		final JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		final JLabel labelSpAlt = ComponentFactory.createLabel("Spcraft Alt");
		// Text fields are created here rather than in createCombos, and each starts with the
		// stored attribute value for its key.
		spacecraftAlt = ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));
		final JLabel labelTargetType = ComponentFactory.createLabel("Target Type");
		final JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		productId = ComponentFactory.createTextField(getAttributeValue("productId"));

		// Row 2 holds mode, processing level and product type, and row 4 holds altitude, target
		// type and product id. Each label sits one column left of its input, for example a label
		// at column 2 and its combo at column 4.
		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));
		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8, 2));
		panelInstrument.add(labelProductType, cc.xy(10, 2));
		panelInstrument.add(comboProductType, cc.xy(12, 2));

		panelInstrument.add(labelSpAlt, cc.xy(2, 4));
		panelInstrument.add(spacecraftAlt, cc.xy(4, 4));
		panelInstrument.add(labelTargetType, cc.xy(6, 4));
		panelInstrument.add(comboTargetType, cc.xy(8, 4));
		panelInstrument.add(labelProductId, cc.xy(10, 4));
		panelInstrument.add(productId, cc.xy(12, 4));
		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException {

		// Each combo is built from a column of the archive model, a query constraint and the
		// stored attribute value. On reload the current combo is handed to the helper and on first
		// build it gets null; in both cases the returned box replaces the field.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId : null);

		// Processing level is the only list here constrained by the instrument alone, without the
		// mission.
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
		// Clears state in the model only; nothing here touches the widgets directly.
		getCastedModel().reset();
	}

	public RpcIcaSearchModel getCastedModel() {
		// Throws ClassCastException unless the model given to the constructor was an
		// RpcIcaSearchModel.
		return (RpcIcaSearchModel) getModel();
	}

	public void initComponentAnnotations() {
		// Gives the altitude field the formatted property name as its message key, so validation
		// results reported under that name attach to this field. spacecraftAlt is only set in
		// createPanel, so this must run after it.
		ValidationComponentUtils.setMessageKey(spacecraftAlt, RpcIcaSearchModel.formatPropertyName(RpcIcaSearchModel.SPACECRAFT_ALT_PROP));
	}

	@Override
	public FormLayout getInstrumentLayout() {
		// Shared with the other RPC views, so the cells used in createPanel and addIconHelp must
		// fit this layout.
		return Constants.RPC_PANEL_LAYOUT;
	}

	@Override
	protected void addIconHelp() {
		// Create a label with help icon to add it to the panel
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()), cc.xy(13, 5, "center, bottom"));
	}

	@Override
	protected String getHelpTarget() {
		// Key that ties the help icon to the RPCICA help entry.
		return "rosetta.rpcica";
	}
}
