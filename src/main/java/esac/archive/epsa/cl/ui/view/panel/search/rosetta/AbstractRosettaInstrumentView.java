/*
 * Shared base for the Rosetta instrument search panels. It supplies one static form grid of 13
 * columns and 7 rows, and puts the help icon in that grid's bottom-right cell. Each subclass fills
 * the content rows with its own labels and fields.
 */
package esac.archive.epsa.cl.ui.view.panel.search.rosetta;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

public abstract class AbstractRosettaInstrumentView extends AbstractInstrumentView {
	
	
	/**
	 * Columns 2, 6 and 10 are right-aligned label columns, and columns 4, 8 and 12 hold the
	 * fields. Columns 5 and 9 stretch to take up spare width. Rows 2, 4 and 6 hold content and sit
	 * between fixed gaps. Every subclass gets this one static instance.
	 */
	protected static final FormLayout INSTRUMENT_PANEL_LAYOUT = new FormLayout(
			"1dlu, right:pref, 1dlu, max(50dlu;pref), max(pref;1dlu):grow," +
			"right:pref, 1dlu, pref, max(pref;1dlu):grow," +
			"right:pref, 1dlu, pref, 8dlu",
			"6dlu, pref, 6dlu, pref, 6dlu, pref, 11dlu");
	
	
	public AbstractRosettaInstrumentView(UIEpsa mainObject, String instrument, AbstractModel model,ViewValidator validator) {
		super(mainObject, instrument, model, validator);
	}



	@Override
	public FormLayout getInstrumentLayout() {
		// Groups give the field columns 4, 8 and 12 the same width, and the two growing gaps 5 and
		// 9 the same width. They are set again on the shared instance at each call, before it is
		// returned.
		INSTRUMENT_PANEL_LAYOUT.setColumnGroups(new int[][]{{4, 8, 12},{5,9}});
		return INSTRUMENT_PANEL_LAYOUT;
	}
	
	

	/**
	 * Adds the help icon
	 */
	@Override
	protected void addIconHelp() {
		// Goes in column 13, the 8dlu right margin, of the last row 7. It is centered and
		// bottom-aligned, below all content rows.
		this.panelInstrument.add(EpsaViewUtils.createLabelWithHelpIcon("", getHelpTarget()),
				cc.xy(13,7, "center, bottom"));
	}
	

}
