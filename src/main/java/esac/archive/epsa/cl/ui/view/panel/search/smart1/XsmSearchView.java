package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.smart1.XsmSearchModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for XSM. It has only a product id field, so createCombos is empty.
 */
public class XsmSearchView extends AbstractSmart1InstrumentView
{
	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = -542327234345429505L;

	/**
	 * The instrument name
	 */
	private static String INSTRUMENT_NAME = "XSM";

	/**
	 * The model must be an XsmSearchModel, because getCastedModel casts it.
	 */
	public XsmSearchView (UIEpsa mainObject, AbstractModel model)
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
	 * Creates the XSM combos No combos associated in this case, empty method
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
	 * Retrieves the {@link XsmSearchModel} instance associated to this
	 * {@link XsmSearchView}
	 * 
	 * @return the casted to XsmSearchModel model of this XsmSearchView
	 */
	public XsmSearchModel getCastedModel ()
	{
		// Throws ClassCastException if the view was built with any other model type.
		return (XsmSearchModel) this.getModel();
	}

	/**
	 * Retrieves the target used in the help icon tooltip
	 */
	@Override
	protected String getHelpTarget ()
	{
		return "smart1.xsm";
	}
}
