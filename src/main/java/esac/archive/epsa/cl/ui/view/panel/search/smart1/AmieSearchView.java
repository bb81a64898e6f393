/*
 * Builds the AMIE search tab of the Smart-1 view: a product id text field and an image observation
 * type combo, placed on row 2 of the inherited grid. comboImageObsType is assigned only in
 * createCombos, so that method must run before createPanel adds the combo. Field values come from
 * getAttributeValue using model attribute names, and reset and getCastedModel both expect the
 * model to be an AmieSearchModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.AmieSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class AmieSearchView extends AbstractSmart1InstrumentView
{
	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 7930880358005452400L;

	/**
	 * The combo IMAGE_OBSERVATION_TYPE
	 */
	private JComboBox comboImageObsType;
	
	/**
	 * The instrument name
	 */
	private static String INSTRUMENT_NAME = "AMIE";
	
	public AmieSearchView(UIEpsa mainObject, AbstractModel model)
	{
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	/**
	 * Creates the panel showed whether the mission is selected
	 * 
	 * @throws InvalidLiteralItemException
	 */
	@Override
	public Component createPanel() throws InvalidLiteralItemException
	{
		// The base panel uses the shared Smart-1 layout, where columns 2 and 6 hold labels and
		// columns 4 and 8 hold inputs grouped to equal width.
		JPanel panelInstrument = (JPanel)super.createPanel();
		

		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JTextComponent productId = ComponentFactory.createTextField(this.getAttributeValue("productId"));
		
		JLabel labelImgObsType = ComponentFactory.createLabel("Image Observation Type");
		
		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));
		
		panelInstrument.add(labelImgObsType, cc.xy(6, 2));
		panelInstrument.add(comboImageObsType, cc.xy(8, 2));
			
		return panelInstrument;
	}	

	
	/**
	 * Creates the AMIE combo
	 * 
	 * @param reload
	 * @throws InvalidLiteralItemException
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException 
	{
		// The current combo is passed only when reload is true, otherwise null, and the returned
		// combo replaces the field either way.
		this.comboImageObsType = EpsaViewUtils.createComboBox(EPSAMODEL.SMART1_PRODUCT.IMAGE_OBSERVATION_TYPE, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("imageObsType"), 
				(!reload)?null:this.comboImageObsType);
	}

	/**
	 * Implements reset 
	 */
	public void reset ()
	{
		this.getCastedModel().reset();
	}

	/**
	 * Retrieves the {@link AmieSearchModel} instance associated to this {@link AmieSearchView} 
	 * @return
	 */
	public AmieSearchModel getCastedModel()
	{
		// Throws ClassCastException if the constructor was given any other model type.
		return (AmieSearchModel)this.getModel();
	}

	/**
	 * Retrieves the target used in the help icon tooltip
	 */
	@Override
	protected String getHelpTarget()
	{
		return "smart1.amie";
	}
	
}
