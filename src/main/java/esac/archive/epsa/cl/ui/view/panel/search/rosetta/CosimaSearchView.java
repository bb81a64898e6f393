/*
 * Search panel for COSIMA, with a single processing-level combo in the first content row. Unlike
 * the mode, product-type and target-type combos of the sibling views, this combo reads the Rosetta
 * product processing-level column and is filtered by the instrument name alone, not by mission
 * plus instrument.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.CosimaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CosimaSearchView extends AbstractRosettaInstrumentView {


	private static final long serialVersionUID = -2449355959285875281L;

	private static String INSTRUMENT_NAME = "COSIMA";
	
	private JComboBox comboProcessingLevel;

	public CosimaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model,null);
	}


	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		
		JPanel panelInstrument = (JPanel)super.createPanel();
		
		JLabel labelProcessingLevel = ComponentFactory.createLabel("Processing Level");
		
		panelInstrument.add(labelProcessingLevel, cc.xy(2, 2));
		// The combo is added as it stands, so createCombos must have set it before this point.
		panelInstrument.add(comboProcessingLevel, cc.xy(4, 2));
		
		return panelInstrument;
		
	}



	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		
		// Uses an instrument-only constraint. A reload reuses the current combo, and a first build
		// passes null.
		comboProcessingLevel = EpsaViewUtils.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID, 
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
				getAttributeValue("processingLevel"), reload ? comboProcessingLevel: null);
		
	}

	public void reset() {
		this.getCastedModel().reset();
	}

	public CosimaSearchModel getCastedModel() {
		// Throws ClassCastException if this view was built with a model of another type.
		return (CosimaSearchModel)super.getModel();
	}
	
	
	@Override
	protected String getHelpTarget() {
		return "rosetta.cosima"; 
	}

}
