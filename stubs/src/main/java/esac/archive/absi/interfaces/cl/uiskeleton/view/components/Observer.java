// Stand-in for the archive framework's observer interface, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Told by an {@link Observable} it is attached to when that subject changes.
 */
public interface Observer {

	void update(Observable subject);
}
