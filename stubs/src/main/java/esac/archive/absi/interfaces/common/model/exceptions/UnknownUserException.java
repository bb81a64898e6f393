// Stand-in for the archive framework's UnknownUserException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * No user has that name.
 */
public class UnknownUserException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownUserException(String message) {
		super(message);
	}

	public UnknownUserException(String message, Throwable cause) {
		super(message, cause);
	}
}
