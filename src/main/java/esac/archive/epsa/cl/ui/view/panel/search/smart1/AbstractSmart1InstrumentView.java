package esac.archive.epsa.cl.ui.view.panel.search.smart1;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

/**
 * Abstract {@link AbstractInstrumentView} implementation associated to the Smart-1 mission
 * 
 */
public abstract class AbstractSmart1InstrumentView extends AbstractInstrumentView
{
	/**
	 * The layout defining the Smart-1 instrument panel
	 */
	protected static final FormLayout INSTRUMENT_PANEL_LAYOUT = 
			new FormLayout("5dlu, right:pref, 4dlu, max(60dlu;pref), max(pref;5dlu):grow," +
											  "right:pref, 4dlu, pref, max(pref;5dlu):grow," +
											  "right:pref, 4dlu, pref, 10dlu",
			  	  	  	   "11dlu, pref, 11dlu");
	
	
	
	/**
	 * Creates an {@link AbstractSmart1InstrumentView} instance, associating the given data model
	 * @param mainObject 
	 * @param model
	 */
	public AbstractSmart1InstrumentView(UIEpsa mainObject, String instrument, AbstractModel model, ViewValidator validator)
	{
		// The instrument name is handed to the base view here. Validator and help target come from
		// the subclass.
		super(mainObject, instrument, model, validator);
		
	}
	
	/**
	 * Retrieves the FormLayout specifying the panel instrument look and feel 
	 */
	@Override
	public FormLayout getInstrumentLayout ()
	{
		// The layout is one static instance shared by every Smart-1 instrument view, so this
		// grouping applies to all of them. It keeps the two field columns, 4 and 8, at the same
		// width.
		INSTRUMENT_PANEL_LAYOUT.setColumnGroups(new int[][] {{4,8}});
		return INSTRUMENT_PANEL_LAYOUT;
	}
	
	/**
	 * Adds the help icon to the bottom right corner of the instrument panel
	 */
	@Override
	protected void addIconHelp()
	{
		// Column 13 and row 3 are the 10dlu right margin and the 11dlu bottom row, so the icon
		// sits below and to the right of the fields placed in row 2.
		this.panelInstrument.add(
				EpsaViewUtils.createLabelWithHelpIcon("", this.getHelpTarget()), 
				 cc.xy(13, 3, "center, top"));
	}
}
