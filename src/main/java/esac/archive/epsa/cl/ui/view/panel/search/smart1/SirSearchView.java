package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.smart1.SirSearchModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for SIR. It has only a product id field, so createCombos is empty.
 */
public class SirSearchView extends AbstractSmart1InstrumentView
{
	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 7285751104156770008L;

	/**
	 * The instrument name
	 */
	private static String INSTRUMENT_NAME = "SIR";

	/**
	 * The model must be a SirSearchModel, because getCastedModel casts it.
	 */
	public SirSearchView (UIEpsa mainObject, AbstractModel model)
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

		// Label and field take columns 2 and 4 of row 2, the first label/field pair of the
		// instrument layout.
		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));

		return panelInstrument;
	}

	/**
	 * Creates the SIR combos No combos associated in this case, empty method
	 * 
	 * @param reload
	 * @throws InvalidLiteralItemException
	 */
	@Override
	protected void createCombos (boolean reload)
			throws InvalidLiteralItemException
	{
	}

	/**
	 * Implements reset
	 */
	public void reset ()
	{
		this.getCastedModel().reset();
	}

	/**
	 * Retrieves the {@link SirSearchModel} instance associated to this
	 * {@link SirSearchView}
	 * 
	 * @return the casted to SirSearchModel model of this SirSearchView
	 */
	public SirSearchModel getCastedModel ()
	{
		// Throws ClassCastException if the view was built with any other model type.
		return (SirSearchModel) this.getModel();
	}

	/**
	 * Retrieves the target used in the help icon tooltip
	 */
	@Override
	protected String getHelpTarget ()
	{
		return "smart1.sir";
	}
}
