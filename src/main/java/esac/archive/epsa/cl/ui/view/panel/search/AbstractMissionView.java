package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.model.search.AbstractMissionSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Base of the mission panels of the search view: the mission fields with the instrument list, and
 * below them one tab per instrument view. The selection of the instrument list is the model's
 * "instruments" property; after a session load it is selected again from "auxInstruments".
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractMissionView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared, as in SearchView: each xy() call resets it and FormLayout copies the constraints.
	 */
	protected static CellConstraints cc = new CellConstraints();

	/** Holds the instrument views; created before createInstrumentPanel(). */
	protected JTabbedPane instrumentPanel;

	/** Set by the subclass in createMissionPanel(). */
	protected JList instrumentList;

	public AbstractMissionView(UIEpsa mainObject, String missionName, AbstractModel model, ViewValidator validator) {
		super(mainObject, missionName, model, validator);
	}

	@Override
	public Component initViewComponent() {
		JXTaskPane panel = new JXTaskPane();
		panel.setTitle(getMissionName());
		panel.setLayout(new FormLayout("pref:grow", "pref, 4dlu, pref"));
		JPanel missionPanel = new JPanel(getMissionLayout());
		try {
			createMissionPanel(missionPanel);
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), getMissionName(), getParentFrame());
		}
		bindInstrumentList();
		instrumentPanel = new JTabbedPane();
		createInstrumentPanel();
		panel.add(missionPanel, cc.xy(1, 1));
		// missions without instrument models have no tabs
		if (instrumentPanel.getTabCount() > 0) {
			panel.add(instrumentPanel, cc.xy(1, 3));
		}
		return panel;
	}

	private void bindInstrumentList() {
		final ValueModel instruments = getAttributeValue(AbstractMissionSearchModel.INSTRUMENTS);
		instrumentList.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				instruments.setValue(instrumentList.isSelectionEmpty() ? null
						: new ArrayList<Object>(instrumentList.getSelectedValuesList()));
			}
		});
		// a reset clears the selection
		instruments.addValueChangeListener(e -> {
			if (e.getNewValue() == null) {
				instrumentList.clearSelection();
			}
		});
		getModel().addPropertyChangeListener(AbstractMissionSearchModel.AUX_INSTRUMENTS,
				e -> selectInstruments((List) e.getNewValue()));
	}

	/** Selects the given instruments of the list (none when null). */
	private void selectInstruments(List names) {
		instrumentList.setValueIsAdjusting(true);
		instrumentList.clearSelection();
		for (int i = 0; names != null && i < instrumentList.getModel().getSize(); i++) {
			if (names.contains(instrumentList.getModel().getElementAt(i))) {
				instrumentList.addSelectionInterval(i, i);
			}
		}
		instrumentList.setValueIsAdjusting(false);
	}

	/**
	 * Loads the combos of the mission and of its instrument views that were not loaded yet.
	 */
	public void reloadCombos() {
		try {
			createCombos(true);
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), getMissionName(), getParentFrame());
		}
		reloadInstrumentCombos(instrumentPanel);
	}

	private static void reloadInstrumentCombos(Container tabs) {
		for (Component tab : tabs.getComponents()) {
			if (tab instanceof AbstractInstrumentView) {
				((AbstractInstrumentView) tab).reloadCombos();
			} else if (tab instanceof JTabbedPane) {
				reloadInstrumentCombos((Container) tab);
			}
		}
	}

	public UIEpsa getCastedMainObject() {
		return (UIEpsa) getMainObject();
	}

	public AbstractMissionSearchModel getCastedMissionModel() {
		return (AbstractMissionSearchModel) getModel();
	}

	/**
	 * Adds the mission fields and sets instrumentList.
	 * @param missionPanel a panel laid out with getMissionLayout()
	 */
	public abstract void createMissionPanel(JPanel missionPanel) throws InvalidLiteralItemException;

	/** Adds the instrument views to instrumentPanel. */
	public abstract void createInstrumentPanel();

	/**
	 * @param reload false on the first build (new combos), true to reload the existing ones
	 */
	public abstract void createCombos(boolean reload) throws InvalidLiteralItemException;

	protected abstract String getMissionName();

	public abstract FormLayout getMissionLayout();
}
