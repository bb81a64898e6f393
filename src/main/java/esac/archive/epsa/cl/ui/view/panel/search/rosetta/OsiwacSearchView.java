/*
 * Builds the OSIWAC search form with the same fields, grid cells and OSIRIS layout as the OSINAC
 * view. Only the instrument name and help key differ. createPanel places the combo that
 * createCombos stored in a field, so createCombos must have run first. Here exceptions from
 * building the panel are not caught and reach the caller.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.OsiwacSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class OsiwacSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = 3532738571093169809L;

	/**
	 * Also used as the instrument value in the combo's query constraint, so it must match the
	 * stored instrument name.
	 */
	private static String INSTRUMENT_NAME = "OSIWAC";

	// COMBOS
	private JComboBox comboImageObsType;

	public OsiwacSearchView(final UIEpsa main,
			final AbstractModel model) {
		super(main, INSTRUMENT_NAME, model,null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
			// With no try block, a failure in the superclass or in a component factory propagates
			// instead of giving a null panel.
			JPanel panelInstrument = (JPanel) super.createPanel();

			JLabel labelImageObsType = ComponentFactory.createLabel("Image Obs Type");

			JLabel labelProductId = ComponentFactory.createLabel("Product Id");
			JTextComponent productId = ComponentFactory.createTextField(getAttributeValue("productId"));			
			panelInstrument.add(labelProductId, cc.xy(2, 2));
			panelInstrument.add(productId, cc.xy(4, 2));
			panelInstrument.add(labelImageObsType, cc.xy(6, 2));
			panelInstrument.add(comboImageObsType, cc.xy(8, 2));
			return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException {
		// Passing the existing combo only on reload lets the helper rebuild that box; the result
		// is stored back so createPanel can place it.
		comboImageObsType = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.IMAGE_OBSERVATION_TYPE,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("imageObsType"),
				reload ? comboImageObsType : null);
	}

	public void reset() {
		getCastedModel().reset();

	}

	public OsiwacSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor received a model of another type.
		return (OsiwacSearchModel) this.getModel();
	}

	@Override
	public FormLayout getInstrumentLayout() {
		return Constants.OSIRIS_PANEL_LAYOUT;
	}

	@Override
	protected void addIconHelp() {
		// Column 13, row 3 must exist in the superclass panel's layout, and the icon sits centred
		// at the bottom of that cell.
		panelInstrument.add(
				EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()),
				cc.xy(13, 3, "center, bottom"));
	}

	@Override
	protected String getHelpTarget()
	{
		return "rosetta.osiwac";
	}

}
