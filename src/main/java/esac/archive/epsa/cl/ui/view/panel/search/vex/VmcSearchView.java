/*
 * Builds the VMC search form. It shows a product id field, a maximum resolution field and a
 * detector id dropdown that createCombos fills with VMC values. Unlike the other Venus Express
 * views, it passes a VmcSearchValidator to the parent. initComponentAnnotations links the
 * resolution field to the model's resolution property name for validation messages. That link
 * works only after createPanel has created the field.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.VmcSearchModel;
import esac.archive.epsa.cl.ui.validator.search.vex.VmcSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class VmcSearchView extends AbstractVexInstrumentView {

	private static final long serialVersionUID = 2854569415136890237L;
	private static String INSTRUMENT_NAME = "VMC";

	private JComboBox comboDetectorId;
	/**
	 * Kept as a field, unlike the product id input, because initComponentAnnotations must reach it
	 * after createPanel returns.
	 */
	private JTextComponent maxResolution;
	
	public VmcSearchView(UIEpsa mainObject, AbstractModel model) {
		// The validator passed here is what makes the maximum resolution message key in
		// initComponentAnnotations useful.
		super(mainObject, INSTRUMENT_NAME, model, new VmcSearchValidator());
		
	}
	
	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		
		JLabel labelMaxResolution = ComponentFactory.createLabel("Max Resolution");
		// Assigned here, so maxResolution is null until createPanel has run.
		maxResolution = ComponentFactory.createTextField(getAttributeValue("maximumResolution"));
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));
		JLabel labelDetectorId = ComponentFactory.createLabel("Detector Id");
		
		panelInstrument.add(labelProductId, cc.xy(2,2));
		panelInstrument.add(productId, cc.xy(4,2));
		
		panelInstrument.add(labelMaxResolution, cc.xy(6,2));
		panelInstrument.add(maxResolution, cc.xy(8,2));

		panelInstrument.add(labelDetectorId, cc.xy(10,2));
		// Relies on createCombos having already filled comboDetectorId.
		panelInstrument.add(comboDetectorId, cc.xy(12,2));
		
		return panelInstrument;
	}
	
	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Passes the existing combo only when reload is true, so a reload reuses the current
		// dropdown and a first build receives null.
		this.comboDetectorId = EpsaViewUtils.createComboBox(
				EPSAMODEL.VEX_PRODUCT.DETECTOR_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("detectorId"),
				reload ? comboDetectorId : null);		
	}
	
	public void reset() {
		getCastedModel().reset();
	}
	
	
	public VmcSearchModel getCastedModel() {
		// Throws ClassCastException if the model given to the constructor is not a VmcSearchModel.
		return (VmcSearchModel)this.getModel();	
	}
	
	public void initComponentAnnotations() {
		// JGoodies validation matches results to components by message key. Setting the formatted
		// MAX_RES_PROP name here lets errors about maximum resolution show on this text field.
		// Called before createPanel, it would pass a null component.
		ValidationComponentUtils.setMessageKey(this.maxResolution, 
				VmcSearchModel.formatPropertyName(VmcSearchModel.MAX_RES_PROP));   
	}
	
	@Override
	protected String getHelpTarget() {
		// Key used to open the VMC section of the help.
		return "vex.vmc";
	}
}
