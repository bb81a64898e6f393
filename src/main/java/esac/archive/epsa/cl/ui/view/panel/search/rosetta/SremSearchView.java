/*
 * Builds the SREM search panel for the Rosetta mission, which adds only a product id text field to
 * the parent's panel and creates no combos. Its model is reached as a SremSearchModel through
 * getCastedModel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.rosetta.SremSearchModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class SremSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -6034966633857942923L;
	private static String INSTRUMENT_NAME = "SREM"; 
	
	public SremSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JTextComponent productId =  ComponentFactory.createTextField(getAttributeValue("productId"));
		
		// A single label and field pair in row 2, columns 2 and 4, with the field's initial text
		// taken from the productId attribute.
		panelInstrument.add(labelProductId, 				cc.xy(2, 2));
		panelInstrument.add(productId, 	cc.xy(4, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException  {}

	public void reset() {
		getCastedModel().reset();
	}

	public SremSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor was given a model of another type.
		return (SremSearchModel) getModel();
	}
	
	@Override
	protected String getHelpTarget() {
		return "rosetta.srem";
	}

}
