/*
 * Builds the Giotto mission panel: distance and time to encounter fields and a fixed instrument
 * list in one row, with a single HMC tab below. The tab view gets the instrument model that the
 * mission model associates with HMC, and the base view's combo reload reaches it by walking the
 * tab pane. Giotto itself has no combos, so createCombos does nothing.
 */
package esac.archive.epsa.cl.ui.view.panel.search.giotto;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.giotto.GiottoSearchModel;
import esac.archive.epsa.cl.ui.validator.search.giotto.GiottoSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Giotto mission panel: distance and time to encounter fields with the instrument list, and the
 * HMC tab, the only instrument with its own model.
 */
public class GiottoSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 1L;

	protected static String MISSION_NAME = "Giotto";

	/** Kept for initComponentAnnotations. */
	private JTextComponent distance, time;

	/**
	 * Thirteen columns and one field row; fields go in columns 4, 8 and 12, their labels in 2, 6
	 * and 10.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
			"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;3dlu):grow,"
					+ "right:pref, 4dlu, pref, max(pref;3dlu):grow," + "right:pref, 4dlu, pref, 5dlu",
			"2dlu, pref, 4dlu");

	public GiottoSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, new GiottoSearchValidator());
	}

	@Override
	public void createMissionPanel(JPanel missionPanel) {
		distance = ComponentFactory.createTextField(getAttributeValue(GiottoSearchModel.DISTANCE));
		time = ComponentFactory.createTextField(getAttributeValue(GiottoSearchModel.TIME_TO_ENCOUNTER));
		// The list holds the fixed GiottoSearchModel.INSTRUMENT_LIST and is set here because the
		// base view binds its selection right after this method returns.
		instrumentList = new JList<>(new DefaultComboBoxModel(GiottoSearchModel.INSTRUMENT_LIST));

		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Distance", "giotto.distance"), cc.xy(2, 2));
		missionPanel.add(distance, cc.xy(4, 2));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Time to Encounter", "giotto.time"), cc.xy(6, 2));
		missionPanel.add(time, cc.xy(8, 2));
		missionPanel.add(ComponentFactory.createLabel("Instrument"), cc.xy(10, 2));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 5), cc.xy(12, 2));
	}

	@Override
	public void createInstrumentPanel() {
		// Adding this tab makes the tab count positive, so the base view places the tab pane under
		// the mission panel.
		instrumentPanel.addTab("HMC", new HmcSearchView(getCastedMainObject(), getCastedMissionModel().getInstrumentModelAssociated("HMC")));
	}

	/** No mission combos. */
	@Override
	public void createCombos(boolean reload) {
	}

	public void initComponentAnnotations() {
		// The message keys link each field to the validation results for its model property; both
		// fields are null until createMissionPanel runs.
		ValidationComponentUtils.setMessageKey(distance, GiottoSearchModel.formatPropertyName(GiottoSearchModel.DISTANCE_PROP));
		ValidationComponentUtils.setMessageKey(time, GiottoSearchModel.formatPropertyName(GiottoSearchModel.TIME_PROP));
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout() {
		// Gives the three field columns one width and the two growing gaps another.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8, 12 }, { 5, 9 } });
		return MISSION_PANEL_LAYOUT;
	}
}
