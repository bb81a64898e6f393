package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.smart1.EpdpSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for EPDP: a product id field and a detector id combo. Smart1SearchView creates its
 * tab disabled.
 */
public class EpdpSearchView extends AbstractSmart1InstrumentView 
{

	/**
	 * Default serial id
	 */
	private static final long serialVersionUID = 6337181435140254580L;

	/**
	 * The combo DETECTOR_ID
	 */
	private JComboBox comboDetectorId;
	
	/**
	 * The instrument name
	 */
	private static String INSTRUMENT_NAME = "EPDP";
	
	/**
	 * The model must be an EpdpSearchModel, because getCastedModel casts it.
	 */
	public EpdpSearchView(UIEpsa mainObject, AbstractModel model)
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
		JPanel panelInstrument = (JPanel)super.createPanel();

		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JTextComponent productId = ComponentFactory.createTextField(this.getAttributeValue("productId"));
		
		JLabel labelDetectorId = ComponentFactory.createLabel("Detector Id");
		
		panelInstrument.add(labelProductId, cc.xy(2, 2));
		panelInstrument.add(productId, cc.xy(4, 2));
		
		panelInstrument.add(labelDetectorId, cc.xy(6, 2));
		// comboDetectorId is assigned only in createCombos, so that must have run first or a null
		// component is added.
		panelInstrument.add(comboDetectorId, cc.xy(8, 2));
	
		return panelInstrument;
	}	

	

	/**
	 * Creates the EPDP combos
	 * 
	 * @param reload
	 * @throws InvalidLiteralItemException
	 */
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException 
	{
		// Detector ids come from the SMART1_PRODUCT entity, restricted to EPDP. Without reload a
		// new combo is built; on reload the current one is passed in.
		this.comboDetectorId = EpsaViewUtils.createComboBox(EPSAMODEL.SMART1_PRODUCT.DETECTOR_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("detectorId"), 
				(!reload)?null:this.comboDetectorId);
	
		
	}

	/**
	 * Implements reset 
	 */
	public void reset ()
	{
		this.getCastedModel().reset();
	}

	/**
	 * Retrieves the {@link EpdpSearchModel} instance associated to this {@link EpdpSearchView} 
	 * @return
	 */
	public EpdpSearchModel getCastedModel()
	{
		// Throws ClassCastException if the view was built with any other model type.
		return (EpdpSearchModel)this.getModel();
	}

	/**
	 * Retrieves the target used in the help icon tooltip
	 */
	@Override
	protected String getHelpTarget()
	{
		return "smart1.epdp";
	}

}
