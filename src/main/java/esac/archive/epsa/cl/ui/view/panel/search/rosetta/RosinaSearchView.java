/*
 * Builds the ROSINA search form on a three-row grid. Row 2 holds the channel and detector combos.
 * Row 4 holds processing level, target type and instrument mode id. Row 6 holds the sub-spacecraft
 * latitude and longitude. The combos come from createCombos, and the text fields are kept in
 * fields so that initComponentAnnotations can link them to the RosinaSearchValidator's message
 * keys. That linking reaches the components only after createPanel has assigned them.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosinaSearchModel;
import esac.archive.epsa.cl.ui.validator.search.rosetta.RosinaSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class RosinaSearchView extends AbstractRosettaInstrumentView {

	private static final long serialVersionUID = -6507807303947868317L;

	private static String INSTRUMENT_NAME = "ROSINA";

	// COMBOS
	private JComboBox comboChannelId;
	private JComboBox comboDetectorId;
	private JComboBox comboProcessingLevel;
	private JComboBox comboTargetType;

	// TEXT FIELDS
	private JTextComponent instrumentModeId;
	private JTextComponent subSpacecraftLat;
	private JTextComponent subSpacecraftLong;

	public RosinaSearchView(final UIEpsa main, final AbstractModel model) {
		// This view, unlike the others here, supplies a validator, and its checks are matched to
		// fields through the message keys set in initComponentAnnotations.
		super(main, INSTRUMENT_NAME, model,new RosinaSearchValidator());
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();

		JLabel labelChannelId = ComponentFactory
				.createLabel("Channel Id");

		JLabel labelDetectorId = ComponentFactory
				.createLabel("Detector Id");

        JLabel labelInstModeId = ComponentFactory
                .createLabel("Inst Mode Id");
		// Starts from the model's stored "instModeId" value. The same name is later formatted into
		// this field's validation key.
		instrumentModeId = ComponentFactory
				.createTextField(getAttributeValue("instModeId"));

		JLabel labelIProcLevel = ComponentFactory.createLabel("Proc Level");

		JLabel labelSubLat = ComponentFactory.createLabel("Sub Spcraft Lat");
		subSpacecraftLat = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLat"));

		JLabel labelSubLong = ComponentFactory.createLabel("Sub Spcraft Long");
		subSpacecraftLong = ComponentFactory.createTextField(getAttributeValue("subSpacecraftLong"));

		JLabel labelTargetType = ComponentFactory.createLabel("Target Type");

		// ADD COMBOS
		panelInstrument.add(labelChannelId, cc.xy(2, 2));
		// Both combos come from createCombos, which must have run before this point or null fields
		// are added.
		panelInstrument.add(comboChannelId, cc.xy(4, 2));
		panelInstrument.add(labelDetectorId, cc.xy(6, 2));
		panelInstrument.add(comboDetectorId, cc.xy(8, 2));

		panelInstrument.add(labelIProcLevel, cc.xy(2, 4));
		panelInstrument.add(comboProcessingLevel, cc.xy(4, 4));		
		panelInstrument.add(labelTargetType, cc.xy(6, 4));
		panelInstrument.add(comboTargetType, cc.xy(8, 4));
		// Row 4 uses the third label and field pair, columns 10 and 12, which the other rows leave
		// empty.
		panelInstrument.add(labelInstModeId, cc.xy(10, 4));
		panelInstrument.add(instrumentModeId, cc.xy(12, 4));


		panelInstrument.add(labelSubLat, cc.xy(2, 6));
		panelInstrument.add(subSpacecraftLat, cc.xy(4, 6));        
		panelInstrument.add(labelSubLong, cc.xy(6, 6));
		panelInstrument.add(subSpacecraftLong, cc.xy(8, 6));

		return panelInstrument;
	}

	@Override
	protected void createCombos(final boolean reload)
			throws InvalidLiteralItemException {
		// Channel id and target type values are constrained by both mission and instrument, while
		// detector and processing level are constrained by instrument alone.
		comboChannelId = EpsaViewUtils
				.createComboBox(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID,
						QueryBeanFactory.createMisionPlusInstrumentConstraint(
								"INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
						getAttributeValue("channelId"),
						reload ? comboChannelId : null);

		comboDetectorId = EpsaViewUtils
				.createComboBox(EPSAMODEL.ROSETTA_PRODUCT.DETECTOR_ID,
						QueryBeanFactory
						.createInstrumentConstraint(INSTRUMENT_NAME),
						getAttributeValue("detectorId"),
						reload ? comboDetectorId : null);

		// As with the other combos, the current box is passed back only on reload, and the
		// returned box replaces the field.
		comboProcessingLevel = EpsaViewUtils.createComboBox(
				EPSAMODEL.ROSETTA_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory
				.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("processingLevel"), reload ? comboProcessingLevel
						: null);

		comboTargetType = EpsaViewUtils.createComboBox(
				EPSAMODEL.PRODUCT.TARGET_TYPE,
				QueryBeanFactory.createMisionPlusInstrumentConstraint(
						"INTERNATIONAL ROSETTA MISSION", INSTRUMENT_NAME),
						getAttributeValue("targetType"), reload ? comboTargetType
								: null);
	}

	public void reset() {
		getCastedModel().reset();

	}

	public RosinaSearchModel getCastedModel() {
		// Throws ClassCastException if the constructor was given another model type.
		return (RosinaSearchModel) this.getModel();
	}

	public void initComponentAnnotations() {
		// Links each field to the key formed by formatPropertyName from the model property. A
		// validation message under that key is then associated with that component. Lat and long
		// use model constants, while instrument mode uses the literal attribute name.
		ValidationComponentUtils.setMessageKey(subSpacecraftLat,
				RosinaSearchModel.formatPropertyName(RosinaSearchModel.SUB_SPACECRAFT_LAT_PROP));
		ValidationComponentUtils.setMessageKey(subSpacecraftLong,
				RosinaSearchModel.formatPropertyName(RosinaSearchModel.SUB_SPACECRAFT_LONG_PROP));
		ValidationComponentUtils.setMessageKey(instrumentModeId,
                RosinaSearchModel.formatPropertyName( "instModeId" ) );
	}	
	@Override
	protected String getHelpTarget()
	{
		// Key used by the help icon, following the rosetta.<instrument> pattern of the sibling
		// views.
		return "rosetta.rosina";
	}
}
