/*
 * Builds the Mars Express mission search. The form has orbit number, mission phase and instrument
 * list in row 2 and a geometry sub-view across row 4, with one tab per Mars Express instrument
 * below. createMissionPanel builds the phase combo first, then the fields, and lays them out on
 * the grid returned by getMissionLayout. Each instrument tab receives the instrument model that
 * the mission model associates with that tab's key. The orbit field is kept so that
 * initComponentAnnotations can bind it to the model's orbit validation key.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.cl.ui.validator.search.mars.MarsExpressSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Mars Express mission panel: orbit, phase and instrument selectors, the geometry panel below
 * them, and one tab per instrument.
 */
public class MarsExpressSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 1L;

	/**
	 * The shared entity model; the phase combo reads PRODUCT.SUBPHASE_NAME through it.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Passed to the base constructor and returned by getMissionName. The phase combo uses the
	 * separate literal "MARS EXPRESS" as its constraint, so the two strings must be kept in step
	 * by hand.
	 */
	protected static String MISSION_NAME = "Mars Express";

	/**
	 * Replaced on every createCombos call, and added to the panel in createMissionPanel.
	 */
	private JComboBox comboMissionPhase;
	/** Kept for initComponentAnnotations. */
	private JTextComponent orbit;

	/** Row 2 holds the three label/field pairs, row 4 the geometry panel. */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
			"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;3dlu):grow,"
					+ "right:pref, 4dlu, pref, max(pref;3dlu):grow," + "right:pref, 4dlu, pref, 5dlu",
			"2dlu, pref, 6dlu, pref");

	public MarsExpressSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, new MarsExpressSearchValidator());
	}

	@Override
	public void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException {
		// The combo is built first because it is added at column 8 of row 2 a few lines below;
		// with reload false, no existing combo is passed in.
		createCombos(false);
		orbit = ComponentFactory.createTextField(getAttributeValue(MarsExpressSearchModel.ORBIT_NUMBER));
		// instrumentList is an inherited field. It is refilled here with the model's
		// INSTRUMENT_LIST entries and then wrapped by createScrollList for column 12.
		instrumentList = new JList<>(new DefaultComboBoxModel(MarsExpressSearchModel.INSTRUMENT_LIST));
		// The geometry view works on the mission model's own geometry sub-model, so what is
		// entered there belongs to the same MarsExpressSearchModel.
		GeometrySearchView geometryView = new GeometrySearchView(getCastedMainObject(), getCastedModel().getGeometryPanelModel());

		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Orbit Number", "mars.orbitnumber"), cc.xy(2, 2));
		missionPanel.add(orbit, cc.xy(4, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Phase", "mars.missionphase"), cc.xy(6, 2));
		missionPanel.add(comboMissionPhase, cc.xy(8, 2));
		missionPanel.add(ComponentFactory.createLabel("Instrument"), cc.xy(10, 2));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 5), cc.xy(12, 2));
		// Spans 11 columns starting at 2, that is columns 2 to 12, the full width between the 5dlu
		// margin columns 1 and 13 of the layout.
		missionPanel.add(geometryView, cc.xyw(2, 4, 11));
	}

	/**
	 * One tab per instrument model, keyed as the model keys them. All of them are in
	 * INSTRUMENT_LIST, so every tab is enabled.
	 */
	@Override
	public void createInstrumentPanel() {
		MarsExpressSearchModel model = getCastedModel();
		// Tabs are added in this order, and each title is the same key used to fetch its model; a
		// key the mission model does not know would pass whatever getInstrumentModelAssociated
		// returns for it to the view.
		instrumentPanel.addTab("ASPERA-3", new AsperaSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("ASPERA-3")));
		instrumentPanel.addTab("HRSC", new HrscSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("HRSC")));
		instrumentPanel.addTab("MRS", new MarsSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("MRS")));
		instrumentPanel.addTab("MARSIS", new MarsisSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("MARSIS")));
		instrumentPanel.addTab("OMEGA", new OmegaSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("OMEGA")));
		instrumentPanel.addTab("SPICAM", new SpicamSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("SPICAM")));
		instrumentPanel.addTab("SPICE", new SpiceSearchView(getCastedMainObject(), model.getInstrumentModelAssociated("SPICE")));
	}

	@Override
	public void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Lists the PRODUCT subphase names constrained to the mission "MARS EXPRESS". On reload
		// the current combo is handed over; otherwise null is passed, and the result replaces the
		// field either way.
		comboMissionPhase = EpsaViewUtils.createComboBox(EPSAMODEL.PRODUCT.SUBPHASE_NAME,
				QueryBeanFactory.createMisionConstraint("MARS EXPRESS"),
				getAttributeValue(MarsExpressSearchModel.MISSION_PHASE), reload ? comboMissionPhase : null);
	}

	public void initComponentAnnotations() {
		// Must run after createMissionPanel, since orbit is null before it. The key is the model's
		// formatted ORBIT_PROP name.
		ValidationComponentUtils.setMessageKey(orbit, MarsExpressSearchModel.formatPropertyName(MarsExpressSearchModel.ORBIT_PROP));
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout() {
		// The column spec has 13 columns: labels in 2, 6 and 10, fields in 4, 8 and 12, and
		// growing gaps in 5 and 9. Grouping {4, 8, 12} gives all three field columns the widest of
		// their widths, which is at least the 65dlu minimum of column 4. Grouping {5, 9} keeps the
		// two gaps equal. The layout is static, so these groups are set again on the one shared
		// object each time this is called.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8, 12 }, { 5, 9 } });
		return MISSION_PANEL_LAYOUT;
	}

	public MarsExpressSearchModel getCastedModel() {
		// Assumes that the constructor was given a MarsExpressSearchModel; any other model fails
		// with a ClassCastException.
		return (MarsExpressSearchModel) getModel();
	}
}
