/*
 * Builds the Venus Express mission search. It has six label/field pairs in rows 2, 4 and 6, an
 * instrument list in column 12, and eight instrument tabs, two of them disabled.
 * createMissionPanel builds both combos, then four text fields, then places everything on the grid
 * from getMissionLayout. createCombos shares one mission constraint between the phase and science
 * case combos. The four kept text fields are bound to the model's validation keys by
 * initComponentAnnotations, which must run after the panel is built.
 */
package esac.archive.epsa.cl.ui.view.panel.search.vex;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.vex.VenusExpressSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Venus Express mission panel: orbit, phase, science case and spacecraft position fields with the
 * instrument list, and one tab per instrument model.
 */
public class VenusExpressSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 1L;

	/**
	 * The shared entity model, used to name the combo attributes.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Passed to the base view and returned by getMissionName. The combo constraint uses the
	 * separate literal "VENUS EXPRESS".
	 */
	protected static String MISSION_NAME = "Venus Express";

	/**
	 * Both combos are replaced on every createCombos call.
	 */
	private JComboBox comboMissionPhase;
	private JComboBox comboScienceCase;
	/** Kept for initComponentAnnotations. */
	private JTextComponent orbit, altitude, latitude, longitude;

	/** Fields in rows 2, 4 and 6; the instrument list spans them in column 12. */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
			"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;3dlu):grow,"
					+ "right:pref, 4dlu, pref, max(pref;3dlu):grow," + "right:pref, 4dlu, pref, 5dlu",
			"2dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu");

	public VenusExpressSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, new VenusExpressSearchValidator());
	}

	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException {
		// The combos are built first because both are added below, at (8, 2) and (4, 4).
		createCombos(false);
		orbit = ComponentFactory.createTextField(getAttributeValue(VenusExpressSearchModel.ORBIT_NUMBER));
		altitude = ComponentFactory.createTextField(getAttributeValue(VenusExpressSearchModel.SPACECRAFT_ALT));
		latitude = ComponentFactory.createTextField(getAttributeValue(VenusExpressSearchModel.SUB_SPACECRAFT_LAT));
		longitude = ComponentFactory.createTextField(getAttributeValue(VenusExpressSearchModel.SUB_SPACECRAFT_LONG));
		// instrumentList is an inherited field, refilled here from the model's INSTRUMENT_LIST.
		instrumentList = new JList<>(new DefaultComboBoxModel(VenusExpressSearchModel.INSTRUMENT_LIST));

		// Labels go in columns 2 and 6, fields in 4 and 8; rows 2, 4 and 6 are the pref rows of
		// the layout, and the odd rows are 4dlu gaps.
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Orbit Number", "vex.orbitnumber"), cc.xy(2, 2));
		missionPanel.add(orbit, cc.xy(4, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Phase", "vex.missionphase"), cc.xy(6, 2));
		missionPanel.add(comboMissionPhase, cc.xy(8, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Science Case", "vex.sciencecase"), cc.xy(2, 4));
		missionPanel.add(comboScienceCase, cc.xy(4, 4));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Spcraft Alt", "vex.altitude"), cc.xy(6, 4));
		missionPanel.add(altitude, cc.xy(8, 4));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Sub Spcraft Lat", "vex.latitude"), cc.xy(2, 6));
		missionPanel.add(latitude, cc.xy(4, 6));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Sub Spcraft Long", "vex.longitude"), cc.xy(6, 6));
		missionPanel.add(longitude, cc.xy(8, 6));
		// Only the Instrument label and list use columns 10 and 12, and they have nothing else in
		// rows 4 and 6.
		missionPanel.add(ComponentFactory.createLabel("Instrument"), cc.xy(10, 2));
		// Spans rows 2 to 6 of column 12 (height 5), so the list runs alongside all three field
		// rows, gaps included.
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 5), cc.xywh(12, 2, 1, 5));
	}

	@Override
	public void createInstrumentPanel() {
		VenusExpressSearchModel model = getCastedModel();
		// Tab indices follow this order: ASPERA 0, MAG 1, SPICAV 2, SPICAV_SOIR 3, SPICE 4, VERA
		// 5, VIRTIS 6, VMC 7. Each title is the key used to fetch that tab's model.
		instrumentPanel.addTab("ASPERA", new AsperaSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("ASPERA")));
		instrumentPanel.addTab("MAG", new MagSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("MAG")));
		instrumentPanel.addTab("SPICAV", new SpicavSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("SPICAV")));
		instrumentPanel.addTab("SPICAV_SOIR", new SpicavSoirSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("SPICAV_SOIR")));
		instrumentPanel.addTab("SPICE", new SpiceSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("SPICE")));
		instrumentPanel.addTab("VERA", new VeraSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("VERA")));
		instrumentPanel.addTab("VIRTIS", new VirtisSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("VIRTIS")));
		// The setEnabledAt calls below use fixed indices, so inserting or reordering a tab before
		// VERA would disable the wrong tabs.
		instrumentPanel.addTab("VMC", new VmcSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("VMC")));

		// VERA (index 5) and VIRTIS (index 6) are not in INSTRUMENT_LIST
		instrumentPanel.setEnabledAt(5, false);
		instrumentPanel.setEnabledAt(6, false);
	}

	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Built once and used by both combos, so both list values only from the "VENUS EXPRESS"
		// mission.
		Condition missionConstraint = QueryBeanFactory.createMisionConstraint("VENUS EXPRESS");
		// On reload each combo gets its current component back, on the first build it gets null;
		// the result replaces the field.
		comboMissionPhase = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.SUBPHASE_NAME, missionConstraint,
				getAttributeValue(VenusExpressSearchModel.MISSION_PHASE), reload ? comboMissionPhase : null);
		// Uses VEX_PRODUCT.VEX_SCIENCE_CASE_ID under the mission constraint, not an instrument
		// constraint.
		comboScienceCase = EpsaViewUtils.createComboBox(EPSAMODEL.VEX_PRODUCT.VEX_SCIENCE_CASE_ID, missionConstraint,
				getAttributeValue(VenusExpressSearchModel.SCIENCE_CASE_ID), reload ? comboScienceCase : null);
	}

	public void initComponentAnnotations() {
		// All four fields are null before createMissionPanel, so this must run after it. Each key
		// is the model's formatted name for the matching property.
		ValidationComponentUtils.setMessageKey(orbit, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.ORBIT_PROP));
		ValidationComponentUtils.setMessageKey(altitude, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.SPACECRAFT_ALT_PROP));
		ValidationComponentUtils.setMessageKey(latitude, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.SUB_SPACECRAFT_LAT_PROP));
		ValidationComponentUtils.setMessageKey(longitude, VenusExpressSearchModel.formatPropertyName(VenusExpressSearchModel.SUB_SPACECRAFT_LONG_PROP));
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout() {
		// The 13 columns put labels in 2, 6 and 10, fields in 4, 8 and 12, and growing gaps in 5
		// and 9. Group {4, 8, 12} makes the field columns as wide as the widest, at least column
		// 4's 65dlu, and {5, 9} keeps the gaps equal. The groups are set on the shared static
		// layout on each call.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8, 12 }, { 5, 9 } });
		return MISSION_PANEL_LAYOUT;
	}

	public VenusExpressSearchModel getCastedModel() {
		// Assumes that the constructor was given a VenusExpressSearchModel; any other model fails
		// with a ClassCastException.
		return (VenusExpressSearchModel) getModel();
	}
}
