/*
 * Builds the RPCLAP search form. createCombos loads four combo fields from archive queries scoped
 * to the Rosetta mission and this instrument. createPanel arranges those combos with a product id
 * text field in two rows of the shared RPC layout. createPanel adds the combo fields without
 * creating them, so createCombos has to have run first. No validator is given to the base class
 * and no validation message keys are set. Search state sits in an RpcLapSearchModel reached
 * through getCastedModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcLapSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class RpcLapSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -8164461016573224380L;

	/**
	 * Instrument code given to the base constructor and to every query constraint in createCombos.
	 */
	private static String INSTRUMENT_NAME = "RPCLAP";

	private JComboBox comboInstrumentModeId;
	private JComboBox comboProcessingLevel;
	private JComboBox comboProductType;
	private JComboBox comboTargetType;
	private JTextComponent productId;

	public RpcLapSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The cast assumes the base class returns a JPanel.
		final JPanel panelInstrument = (JPanel) super.createPanel();

		final JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		final JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		final JLabel labelProductType = ComponentFactory.createLabel("Product Type");
		final JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		// Starts with the stored value of the productId attribute.
		productId = ComponentFactory.createTextField(getAttributeValue("productId"));

		final JLabel labelTargetType = ComponentFactory.createLabel("Target Type");

		// Row 2 carries three label/input pairs across columns 2 to 12. Row 4 has only two pairs,
		// leaving columns 10 and 12 empty.
		panelInstrument.add(labelInstModeId, cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId, cc.xy(4, 2));
		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel, cc.xy(8, 2));
		panelInstrument.add(labelProductType, cc.xy(10, 2));
		panelInstrument.add(comboProductType, cc.xy(12, 2));

		panelInstrument.add(labelProductId, cc.xy(2, 4));
		panelInstrument.add(productId, cc.xy(4, 4));
		panelInstrument.add(labelTargetType, cc.xy(6, 4));
		panelInstrument.add(comboTargetType, cc.xy(8, 4));
		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException {

		// Each call passes the existing combo on reload and null on first build, and the returned
		// box replaces the field.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId : null);

		// Only this list is constrained by the instrument alone rather than by mission plus
		// instrument.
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
		// Resets model state only; the widgets are not cleared here.
		getCastedModel().reset();
	}

	public RpcLapSearchModel getCastedModel() {
		// Throws ClassCastException unless the constructor received an RpcLapSearchModel.
		return (RpcLapSearchModel) getModel();
	}

	@Override
	public FormLayout getInstrumentLayout() {
		// Shared RPC layout, so the cells used in createPanel and addIconHelp must exist in it.
		return Constants.RPC_PANEL_LAYOUT;
	}

	/**
	 * Help icon in column 13 of row 5, centred horizontally and bottom-aligned.
	 */
	@Override
	protected void addIconHelp() {
		// Create a label with help icon to add it to the panel
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()), cc.xy(13, 5, "center, bottom"));
	}

	@Override
	protected String getHelpTarget() {
		// Help key for the RPCLAP entry.
		return "rosetta.rpclap";
	}
}
