/*
 * Builds the ground based observations panel for AbstractMissionView, which calls
 * createMissionPanel and then binds instrumentList to the model. createMissionPanel first builds
 * the observatory combo through createCombos, then the text fields bound to model attributes, then
 * the instrument list filled with the instruments of the model's current observatory. A listener
 * on the observatory property puts a fresh list model in place on each change. No instrument tabs
 * are added, so the base view shows only the mission panel. initComponentAnnotations reads fields
 * set in createMissionPanel and so works only after it.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.EarthSearchModel;
import esac.archive.epsa.cl.ui.validator.search.EarthSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Ground based observations panel. It has no instrument tabs; its instrument list holds the
 * instruments of the chosen observatory and is filled again when the observatory changes.
 */
public class EarthSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 1L;

	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Passed to the base constructor as the title and returned by getMissionName, which the base
	 * view uses as the task pane title.
	 */
	protected static String MISSION_NAME = "Earth";

	/**
	 * Set by createCombos; on reload the existing combo is passed to createComboBox and the
	 * returned combo replaces this field.
	 */
	private JComboBox comboObservatory;
	/** Kept for initComponentAnnotations. */
	private JTextComponent airmass, exposureDuration;

	/** Fields in rows 2, 4 and 6; the instrument list spans them in column 12. */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
			"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;3dlu):grow,"
					+ "right:pref, 4dlu, pref, max(pref;3dlu):grow," + "right:pref, 4dlu, pref, 5dlu",
			"2dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu");

	public EarthSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, new EarthSearchValidator());
	}

	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException {
		// Must come before the add calls below, which place comboObservatory in the panel.
		createCombos(false);
		airmass = ComponentFactory.createTextField(getAttributeValue(EarthSearchModel.AIRMASS));
		exposureDuration = ComponentFactory.createTextField(getAttributeValue(EarthSearchModel.EXPOSURE_DURATION));
		// instrumentList has to be set here: the base view binds its selection to the instruments
		// property as soon as this method returns.
		instrumentList = new JList<>(new DefaultComboBoxModel(getCastedModel().getInstrumentListAssociatedToObservatory()));
		// JList.setModel clears the selection, so when something was selected, an observatory
		// change also makes the base listener write null to the instruments property.
		getCastedModel().addPropertyChangeListener(EarthSearchModel.OBSERVATORY, e -> instrumentList
				.setModel(new DefaultComboBoxModel(getCastedModel().getInstrumentListAssociatedToObservatory())));

		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Observatory", "earth.observatory"), cc.xy(2, 2));
		missionPanel.add(comboObservatory, cc.xy(4, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Observer", "earth.observer"), cc.xy(6, 2));
		missionPanel.add(ComponentFactory.createTextField(getAttributeValue(EarthSearchModel.OBSERVER)), cc.xy(8, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Airmass", "earth.airmass"), cc.xy(2, 4));
		missionPanel.add(airmass, cc.xy(4, 4));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Exp Duration", "earth.exposureduration"), cc.xy(6, 4));
		missionPanel.add(exposureDuration, cc.xy(8, 4));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Filter Name", "earth.filtername"), cc.xy(2, 6));
		missionPanel.add(ComponentFactory.createTextField(getAttributeValue(EarthSearchModel.FILTER_NAME)), cc.xy(4, 6));
		missionPanel.add(ComponentFactory.createLabel("Instrument"), cc.xy(10, 2));
		// Spans five rows, 2 to 6, so the list sits beside all three field rows.
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 5), cc.xywh(12, 2, 1, 5));
	}

	/** No instrument models. */
	@Override
	public void createInstrumentPanel() {
	}

	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {
		comboObservatory = EpsaViewUtils.createComboBox(EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID, null,
				getAttributeValue(EarthSearchModel.OBSERVATORY), reload ? comboObservatory : null);
	}

	public void initComponentAnnotations() {
		ValidationComponentUtils.setMessageKey(airmass, EarthSearchModel.formatPropertyName(EarthSearchModel.AIRMASS_PROP));
		ValidationComponentUtils.setMessageKey(exposureDuration,
				EarthSearchModel.formatPropertyName(EarthSearchModel.EXPOSURE_DURATION_PROP));
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout() {
		// Columns 4, 8 and 12 share one width, as do the gaps 5 and 9.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8, 12 }, { 5, 9 } });
		return MISSION_PANEL_LAYOUT;
	}

	public EarthSearchModel getCastedModel() {
		return (EarthSearchModel) getModel();
	}
}
