// Stand-in for the archive framework's base form model, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;

/**
 * A JGoodies bean behind a form. Its bound properties are reached by the views through the
 * presentation model.
 */
public abstract class AbstractModel extends Model {
	private static final long serialVersionUID = 1L;

	private transient PresentationModel<AbstractModel> pmView;

	/** @return the presentation model over this bean, shared with its view. */
	public synchronized PresentationModel<AbstractModel> getPmView() {
		if (pmView == null) {
			pmView = new PresentationModel<AbstractModel>(this);
		}
		return pmView;
	}

	/** Sets the default values of the form. */
	public abstract void reset();
}
