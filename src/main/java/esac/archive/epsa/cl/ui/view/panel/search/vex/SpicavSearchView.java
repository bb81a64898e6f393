/*
 * Builds the Venus Express SPICAV instrument form: product id, standard data product and channel
 * in the three label/field pairs of row 2. No validator is passed to the base view. createCombos
 * builds the two combos, and createPanel must run after it so that neither combo is null when
 * added. The two combos draw from different entities with different constraints.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.SpicavSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Search panel for SPICAV: a product id field, a standard data product combo and a channel combo,
 * in row 2. The combos list the attributes the model filters on.
 */
public class SpicavSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 1L;
	/**
	 * Used as the base view's name and as the instrument part of both combo constraints.
	 */
	private static String INSTRUMENT_NAME = "SPICAV";

	/**
	 * Both fields are replaced on every createCombos call.
	 */
	private JComboBox comboChannelId;
	private JComboBox comboStDataProductId;

	public SpicavSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		// The three pairs fill columns 2 to 12 of row 2, so no more fields fit in this row.
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(SpicavSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("St Data Id"), cc.xy(6, 2));
		panelInstrument.add(comboStDataProductId, cc.xy(8, 2));
		panelInstrument.add(ComponentFactory.createLabel("Channel Id"), cc.xy(10, 2));
		panelInstrument.add(comboChannelId, cc.xy(12, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Uses the PRODUCT_CHANNEL_ID entity rather than VEX_PRODUCT.VEX_CHANNEL_ID, and
		// constrains by mission "VENUS EXPRESS" as well as by instrument.
		comboChannelId = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("VENUS EXPRESS", INSTRUMENT_NAME),
				getAttributeValue(SpicavSearchModel.CHANNEL_ID), reload ? comboChannelId : null);
		// Constrained by instrument only. On reload each combo gets its current component back; on
		// the first build it gets null.
		comboStDataProductId = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue(SpicavSearchModel.ST_DATA_PRODUCT_ID), reload ? comboStDataProductId : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public SpicavSearchModel getCastedModel() {
		// Assumes that the constructor was given a SpicavSearchModel; any other model throws a
		// ClassCastException.
		return (SpicavSearchModel) this.getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "vex.spicav";
	}
}
