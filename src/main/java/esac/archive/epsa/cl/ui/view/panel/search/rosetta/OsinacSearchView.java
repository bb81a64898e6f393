/*
 * Builds the OSINAC search form: a product id field and an image observation type combo, added in
 * row 2 below whatever the superclass panel already holds. createCombos stores the combo in a
 * field, and createPanel places that stored combo, so the combo must exist before the panel is
 * built. The help icon goes in column 13 of row 3 and carries the key returned by getHelpTarget.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.OsinacSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class OsinacSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = 3532738571093169809L;

	/**
	 * Used both as the view name passed to the superclass and as the instrument value in the
	 * combo's query constraint.
	 */
	private static String INSTRUMENT_NAME = "OSINAC";

	// COMBOS
	private JComboBox comboImageObsType;

	public OsinacSearchView(final UIEpsa main,
			final AbstractModel model) {
		super(main, INSTRUMENT_NAME, model,null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument;
		try {
			// This local shadows the inherited panelInstrument field that addIconHelp writes to,
			// and the superclass supplies the base panel.
			panelInstrument = (JPanel) super.createPanel();

			JLabel labelImageObsType = ComponentFactory.createLabel("Image Obs Type");

			JLabel labelProductId = ComponentFactory.createLabel("Product Id");
			JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));			
			panelInstrument.add(labelProductId, cc.xy(2, 2));
			panelInstrument.add(productId, cc.xy(4, 2));
			panelInstrument.add(labelImageObsType, cc.xy(6, 2));
			// This is whichever combo createCombos last stored; the product id field is kept only
			// in a local.
			panelInstrument.add(comboImageObsType, cc.xy(8, 2));
			return panelInstrument;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException {
		// On a reload the current combo is handed back to the helper, and on a first build null is
		// passed; the returned box replaces the field either way.
		comboImageObsType = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("imageObsType"),
				reload ? comboImageObsType : null);
	}

	public void reset() {
		getCastedModel().reset();

	}

	public OsinacSearchModel getCastedModel() {
		// Throws ClassCastException if the model given to the constructor is not an
		// OsinacSearchModel.
		return (OsinacSearchModel) this.getModel();
	}

	@Override
	public FormLayout getInstrumentLayout() {
		return Constants.OSIRIS_PANEL_LAYOUT;
	}

	@Override
	protected void addIconHelp() {
		panelInstrument.add(
				EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()),
				cc.xy(13, 3, "center, bottom"));
	}

	@Override
	protected String getHelpTarget()
	{
		return "rosetta.osinac";
	}
}
