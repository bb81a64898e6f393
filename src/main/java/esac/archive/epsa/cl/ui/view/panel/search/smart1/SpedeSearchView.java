package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.SpedeSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for SPEDE: a product id field and an instrument mode id combo.
 */
public class SpedeSearchView extends AbstractSmart1InstrumentView
{

	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 8249593900871680132L;

	/**
	 * The combo INSTRUMENT_MODE_ID
	 */
	private JComboBox comboInstrModeId;

	/**
	 * The instrument name
	 */
	private static String INSTRUMENT_NAME = "SPEDE";

	/**
	 * The model must be a SpedeSearchModel, because getCastedModel casts it.
	 */
	public SpedeSearchView (UIEpsa mainObject, AbstractModel model)
	{
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	/**
	 * Creates the panel showed whether the mission is selected
	 * 
	 * @throws InvalidLiteralItemException
	 */
	@Override
	public Component createPanel () throws InvalidLiteralItemException
	{
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JTextComponent productId = ComponentFactory.createTextField(this
				.getAttributeValue("productId"));
		JLabel labelInstrModeId = ComponentFactory
				.createLabel("Instrument Mode Id");

		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));

		panelInstrument.add(labelInstrModeId, cc.xy(6, 2));
		// comboInstrModeId is assigned only in createCombos, so that must have run first or a null
		// component is added.
		panelInstrument.add(comboInstrModeId, cc.xy(8, 2));

		return panelInstrument;
	}

	/**
	 * Creates the SPEDE combo
	 * 
	 * @param reload
	 * @throws InvalidLiteralItemException
	 */
	@Override
	protected void createCombos (boolean reload)
			throws InvalidLiteralItemException
	{
		// Unlike the AMIE and EPDP combos, this reads PRODUCT.INSTRUMENT_MODE_ID and filters by
		// both mission and instrument. The mission string must match the one in Smart1SearchView.
		// The preselection comes from the "instModeId" attribute.
		this.comboInstrModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
				QueryBeanFactory.createMisionPlusInstrumentConstraint(
						"SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY",
						INSTRUMENT_NAME),
				getAttributeValue("instModeId"), 
				(!reload) ? null : this.comboInstrModeId);

	}

	/**
	 * Implements reset
	 */
	public void reset ()
	{
		this.getCastedModel().reset();
	}

	/**
	 * Retrieves the {@link SpedeSearchModel} instance associated to this
	 * {@link SpedeSearchView}
	 * 
	 * @return the casted to SpedeSearchModel model of this SpedeSearchView
	 */
	public SpedeSearchModel getCastedModel ()
	{
		// Throws ClassCastException if the view was built with any other model type.
		return (SpedeSearchModel) this.getModel();
	}

	/**
	 * Retrieves the target used in the help icon tooltip
	 */
	@Override
	protected String getHelpTarget ()
	{
		return "smart1.spede";
	}
}
