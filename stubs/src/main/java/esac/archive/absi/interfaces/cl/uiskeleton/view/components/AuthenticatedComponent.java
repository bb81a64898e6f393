// Stand-in for the archive framework's authenticated component, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A component whose action waits for a login; it is resumed once the login is over.
 */
public interface AuthenticatedComponent {

	void postAuthentication();
}
