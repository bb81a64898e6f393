/*
 * Builds the Huygens mission panel: a product id field bound to the model and an instrument list
 * holding the fixed HuygensSearchModel.INSTRUMENT_LIST. There are no combos and no instrument
 * tabs, so the base view shows the mission panel alone and its combo reload has nothing to refill.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.HuygensSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Huygens probe panel: a product id field and the instrument list. It has no instrument tabs.
 */
public class HuygensSearchView extends AbstractMissionView {

	private static final long serialVersionUID = 1L;

	protected static String MISSION_NAME = "Huygens";

	/**
	 * Nine columns and one field row: label and field in columns 2 and 4, instrument label and
	 * list in 6 and 8.
	 */
	protected static final FormLayout MISSION_PANEL_LAYOUT = new FormLayout(
			"5dlu, right:pref, 4dlu, max(65dlu;pref), max(pref;3dlu):grow,"
					+ "right:pref, 4dlu, pref, 5dlu",
			"2dlu, pref, 4dlu");

	public HuygensSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, MISSION_NAME, model, null);
	}

	@Override
	public void createMissionPanel(JPanel missionPanel) {
		// Set before returning, because the base view binds the list's selection right after this
		// method.
		instrumentList = new JList<>(new DefaultComboBoxModel(HuygensSearchModel.INSTRUMENT_LIST));
		missionPanel.add(EpsaViewUtils.createLabelWithHelpIcon("Product Id", "huygens.productid"), cc.xy(2, 2));
		missionPanel.add(ComponentFactory.createTextField(getAttributeValue(HuygensSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		missionPanel.add(ComponentFactory.createLabel("Instrument"), cc.xy(6, 2));
		missionPanel.add(ComponentFactory.createScrollList(instrumentList, 5), cc.xy(8, 2));
	}

	/** No instrument models. */
	@Override
	public void createInstrumentPanel() {
	}

	/** No combos. */
	@Override
	public void createCombos(boolean reload) {
	}

	@Override
	protected String getMissionName() {
		return MISSION_NAME;
	}

	@Override
	public FormLayout getMissionLayout() {
		// Makes the product id field and the list column equally wide.
		MISSION_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8 } });
		return MISSION_PANEL_LAYOUT;
	}
}
