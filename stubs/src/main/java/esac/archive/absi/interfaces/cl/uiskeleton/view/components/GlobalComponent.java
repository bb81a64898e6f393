// Stand-in for the archive framework's global component, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.awt.Component;

/**
 * A component that is active while background tasks run, e.g. a stop button.
 */
public interface GlobalComponent {

	Component getComponent();

	/** Called when the first task using the component starts. */
	void doStart();

	/** Called when the last task using the component ends. */
	void doStop();

	boolean isActive();
}
