// Stand-in for the archive framework's base docking view, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;

import java.awt.Component;
import java.awt.Frame;

import net.infonode.docking.View;

/**
 * An InfoNode view of the main window. Its content is what {@link #initViewComponent()} returns,
 * built in the constructor (subclass fields set there must have no initialisers).
 */
public abstract class AbstractView extends View {

	private static final long serialVersionUID = 1L;

	private final AbstractUIArchive mainObject;

	public AbstractView(AbstractUIArchive mainObject, String title) {
		this(mainObject, title, true);
	}

	/**
	 * @param build false when the subclass sets what the content needs first and then calls
	 *            {@link #buildViewComponent()} itself
	 */
	protected AbstractView(AbstractUIArchive mainObject, String title, boolean build) {
		super(title, null, null);
		this.mainObject = mainObject;
		if (build) {
			buildViewComponent();
		}
	}

	/** Sets the content of the view to a newly built one. */
	protected void buildViewComponent() {
		setComponent(initViewComponent());
	}

	/** @return the content of the view */
	public abstract Component initViewComponent();

	public AbstractUIArchive getMainObject() {
		return mainObject;
	}

	/** @return the main frame, as parent of dialogs */
	public Frame getParentFrame() {
		return mainObject.getAssociatedFrame();
	}
}
