package esac.archive.epsa.cl.ui.view.panel.search.vex;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

/**
 * Base of the Venus Express instrument views. The default layout of {@link AbstractInstrumentView}
 * (field rows 2 and 4, columns 2 to 12) and its help icon suit them.
 */
public abstract class AbstractVexInstrumentView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	public AbstractVexInstrumentView(UIEpsa mainObject, String instrument, AbstractModel model, ViewValidator validator) {
		super(mainObject, instrument, model, validator);
	}
}
