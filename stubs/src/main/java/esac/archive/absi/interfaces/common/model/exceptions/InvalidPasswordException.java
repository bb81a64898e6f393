// Stand-in for the archive framework's InvalidPasswordException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * The password does not match the user's.
 */
public class InvalidPasswordException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidPasswordException(String message) {
		super(message);
	}

	public InvalidPasswordException(String message, Throwable cause) {
		super(message, cause);
	}
}
