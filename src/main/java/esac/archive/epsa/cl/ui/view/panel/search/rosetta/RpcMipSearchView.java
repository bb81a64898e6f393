/*
 * Builds the RPCMIP search form, which has no combos. createCombos is empty, and createPanel adds
 * three free-text fields for spacecraft altitude and sub-spacecraft latitude and longitude in one
 * row of the shared RPC layout. An RpcMipSearchValidator is given to the base class.
 * initComponentAnnotations gives each of the three fields the message key of its model property,
 * so validation results show against that field. The fields exist only after createPanel, so the
 * annotations must come afterwards.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcMipSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RpcMipSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class RpcMipSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -4239334306069352962L;

	/**
	 * Instrument code passed to the base constructor.
	 */
	private static String INSTRUMENT_NAME = "RPCMIP";

	private JTextComponent spacecraftAlt;
	private JTextComponent subSpacecraftLat;
	private JTextComponent subSpacecraftLong;

	public RpcMipSearchView(final UIEpsa mainObject, final AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new RpcMipSearchValidator());
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {

		// Unlike the other RPC views, the text fields are created before super.createPanel(), so
		// they already exist during that call. Each starts with its stored attribute value.
		final JLabel labelSpAlt = ComponentFactory.createLabel("Spcraft Alt");
		spacecraftAlt = ComponentFactory.createTextField(getAttributeValue("spacecraftAltitude"));

		final JLabel labelSubLat = ComponentFactory.createLabel("Sub Spcraft Lat");
		subSpacecraftLat = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLat"));

		final JLabel labelSubLong = ComponentFactory.createLabel("Sub Spcraft Long");
		subSpacecraftLong = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLong"));

		final JPanel panelInstrument = (JPanel) super.createPanel();
		// A single row, with the altitude, latitude and longitude inputs at columns 4, 8 and 12
		// and each label one column to the left.
		panelInstrument.add(labelSpAlt, cc.xy(2, 2));
		panelInstrument.add(spacecraftAlt, cc.xy(4, 2));
		panelInstrument.add(labelSubLat, cc.xy(6, 2));
		panelInstrument.add(subSpacecraftLat, cc.xy(8, 2));
		panelInstrument.add(labelSubLong, cc.xy(10, 2));
		panelInstrument.add(subSpacecraftLong, cc.xy(12, 2));
		return panelInstrument;
	}

	/**
	 * Nothing to load: this view has no list-backed inputs, so a reload changes nothing here.
	 */
	@Override
	protected void createCombos(final boolean reload) throws InvalidLiteralItemException {

	}

	public void reset() {
		// Resets the model only; the text fields are not cleared here.
		getCastedModel().reset();
	}

	public RpcMipSearchModel getCastedModel() {
		// Throws ClassCastException unless the constructor received an RpcMipSearchModel.
		return (RpcMipSearchModel) getModel();
	}

	public void initComponentAnnotations() {
		// Each field gets the formatted name of its model property, so validator messages for
		// altitude, latitude and longitude land on the matching input.
		ValidationComponentUtils.setMessageKey(spacecraftAlt, RpcMipSearchModel.formatPropertyName(RpcMipSearchModel.SPACECRAFT_ALT_PROP));
		ValidationComponentUtils.setMessageKey(subSpacecraftLat, RpcMipSearchModel.formatPropertyName(RpcMipSearchModel.SUB_SPACECRAFT_LAT_PROP));
		ValidationComponentUtils.setMessageKey(subSpacecraftLong, RpcMipSearchModel.formatPropertyName(RpcMipSearchModel.SUB_SPACECRAFT_LONG_PROP));
	}

	@Override
	public FormLayout getInstrumentLayout() {
		// Shared RPC layout, so the cells used in createPanel and addIconHelp must fit it.
		return Constants.RPC_PANEL_LAYOUT;
	}

	/**
	 * Help icon in column 13 of row 5, centred and bottom-aligned.
	 */
	@Override
	protected void addIconHelp() {
		// Create a label with help icon to add it to the panel
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()), cc.xy(13, 5, "center, bottom"));
	}

	@Override
	protected String getHelpTarget() {
		// Help key for the RPCMIP entry.
		return "rosetta.rpcmip";
	}
}
