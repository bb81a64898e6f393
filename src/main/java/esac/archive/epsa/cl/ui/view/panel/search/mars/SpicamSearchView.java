/*
 * Builds the SPICAM search form on top of the shared instrument view. createCombos fills a channel
 * combo and a standard data product combo, and createPanel lays out a product id field and both
 * combos in one row. Because the combo fields are set in one method and read in the other,
 * createCombos must run before createPanel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.SpicamSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SpicamSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -8917982829462715512L;
	
	/**
	 * This name is passed to the base view and is also used in both combo filters.
	 */
	private static String INSTRUMENT_NAME = "SPICAM";

	private JComboBox comboChannelId;
	private JComboBox comboStDataProductId;

	public SpicamSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
		JLabel labelStProductId = ComponentFactory.createLabel("St Data Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JLabel labelChannelId = ComponentFactory.createLabel("Channel Id");

		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));
		
		// Cells are column, row pairs on row 2. Labels sit in columns 2, 6 and 10, and their
		// inputs in 4, 8 and 12.
		panelInstrument.add(labelProductId   , cc.xy(2, 2));
		panelInstrument.add(productId  , cc.xy(4, 2));
		panelInstrument.add(labelStProductId, cc.xy(6, 2));
		// Both combo fields must have been set by createCombos before this point.
		panelInstrument.add(this.comboStDataProductId, cc.xy(8, 2));
	
		panelInstrument.add(labelChannelId, cc.xy(10, 2));
		panelInstrument.add(this.comboChannelId, cc.xy(12, 2));
		
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// The channel values are filtered by both mission and instrument.
		this.comboChannelId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID,
				QueryBeanFactory.createMisionPlusInstrumentConstraint("MARS EXPRESS", INSTRUMENT_NAME),
				getAttributeValue("channelId"),
				reload ? this.comboChannelId : null);

		// The standard data product values, by contrast, are filtered by instrument only. On
		// reload the existing combo is passed to the helper, otherwise null.
		this.comboStDataProductId = EpsaViewUtils.createComboBox(
				EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
			QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
			getAttributeValue("standardDataProductId"),
			reload ? this.comboStDataProductId : null);
	}
	
	public void reset() {
		getCastedModel().reset();
	}
	
	public SpicamSearchModel getCastedModel() {
		// Throws ClassCastException if the view's model is not a SpicamSearchModel.
		return (SpicamSearchModel)getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.spicam";
	}
	
}
