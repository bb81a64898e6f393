/*
 * Builds the VIRTIS search panel for the Rosetta mission on top of AbstractRosettaInstrumentView.
 * createCombos fills instrument mode and processing level combos from query constraints.
 * createPanel lays them out with a product id text field as three label and input pairs in row 2
 * of the parent's panel. reset and getCastedModel pass through to the VirtisSearchModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.VirtisSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class VirtisSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -7282527602373928229L;
	private static String INSTRUMENT_NAME = "VIRTIS"; 


	private JComboBox comboInstrumentModeId;
	private JComboBox comboProcessingLevel;
	/**
	 * Kept as a field; its initial text comes from the productId attribute.
	 */
	private JTextComponent productId;

	public VirtisSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelInstModeId = ComponentFactory.createLabel("Inst Mode Id");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		productId =  ComponentFactory.createTextField(getAttributeValue("productId"));

		// Columns 2 and 4, 6 and 8, and 10 and 12 hold the three pairs. Both combos are expected
		// to be built by createCombos before this runs.
		panelInstrument.add(labelInstModeId,			cc.xy(2, 2));
		panelInstrument.add(comboInstrumentModeId,			cc.xy(4, 2));
		panelInstrument.add(labelProcLevel,			cc.xy(6, 2));
		panelInstrument.add(comboProcessingLevel,			cc.xy(8, 2));
		panelInstrument.add(labelProductId, cc.xy(10, 2));
		panelInstrument.add(productId, cc.xy(12, 2));

		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException  {

		// Mode id is limited by mission name plus instrument, and processing level by instrument
		// only. Each preselects its attribute value, and on reload receives the existing combo
		// instead of null.
		comboInstrumentModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
				getAttributeValue("instModeId"), reload ? comboInstrumentModeId : null	);

		comboProcessingLevel = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("processingLevel"), reload ? comboProcessingLevel : null	);

	}

	public void reset() {
		getCastedModel().reset();
	}

	public VirtisSearchModel getCastedModel() {
		// A model of another type given to the constructor fails here with ClassCastException.
		return (VirtisSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		// Help key for this instrument's page.
		return "rosetta.virtis";
	}
}
