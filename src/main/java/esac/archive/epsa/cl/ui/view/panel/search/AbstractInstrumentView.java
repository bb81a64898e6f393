package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Base of the instrument search panels shown as tabs of a mission view. The combos are built
 * first, then the panel of the subclass, then the help icon.
 */
public abstract class AbstractInstrumentView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	protected static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	/**
	 * Shared, as in SearchView: each xy() call resets it and FormLayout copies the constraints.
	 */
	protected static CellConstraints cc = new CellConstraints();

	/**
	 * The panel returned by createPanel(); set while the base constructor runs.
	 */
	protected JPanel panelInstrument;

	public AbstractInstrumentView(UIEpsa mainObject, String instrument, AbstractModel model, ViewValidator validator) {
		super(mainObject, instrument, model, validator);
	}

	@Override
	public Component initViewComponent() {
		try {
			createCombos(false);
			Component panel = createPanel();
			addIconHelp();
			return panel;
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), getTitle(), getParentFrame());
			return new JPanel();
		}
	}

	/**
	 * @return the instrument panel, laid out with getInstrumentLayout(), to which subclasses add
	 *         their fields
	 */
	public Component createPanel() throws InvalidLiteralItemException {
		panelInstrument = new JPanel(getInstrumentLayout());
		return panelInstrument;
	}

	/**
	 * Thirteen columns (labels in 2, 6 and 10, fields in 4, 8 and 12) and field rows 2 and 4.
	 */
	public FormLayout getInstrumentLayout() {
		FormLayout layout = new FormLayout(Constants.INSTRUMENT_PANEL_COLUMNS, "6dlu, pref, 6dlu, pref, 11dlu");
		layout.setColumnGroups(new int[][] { { 4, 8, 12 }, { 5, 9 } });
		return layout;
	}

	/**
	 * Adds the help icon in the bottom right corner of the default layout.
	 */
	protected void addIconHelp() {
		panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()), cc.xy(13, 5, "center, bottom"));
	}

	/**
	 * Loads the values of the combos whose values were not loaded when they were built.
	 */
	public void reloadCombos() {
		try {
			createCombos(true);
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), getTitle(), getParentFrame());
		}
	}

	/**
	 * @param reload false on the first build (new combos), true to reload the existing ones
	 */
	protected abstract void createCombos(boolean reload) throws InvalidLiteralItemException;

	/**
	 * @return the help id of the instrument, "&lt;mission&gt;.&lt;instrument&gt;"
	 */
	protected abstract String getHelpTarget();
}
