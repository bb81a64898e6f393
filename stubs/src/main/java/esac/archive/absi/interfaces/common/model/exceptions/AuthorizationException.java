// Stand-in for the archive framework's AuthorizationException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * The user may not do or see what was asked.
 */
public class AuthorizationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(String message) {
		super(message);
	}

	public AuthorizationException(String message, Throwable cause) {
		super(message, cause);
	}
}
