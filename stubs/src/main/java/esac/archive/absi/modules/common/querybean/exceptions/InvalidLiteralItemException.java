// Stand-in for the archive framework's InvalidLiteralItemException, written from the client's calls.
package esac.archive.absi.modules.common.querybean.exceptions;

/**
 * A literal's value does not fit its literal type.
 */
public class InvalidLiteralItemException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLiteralItemException(String message) {
		super(message);
	}

	public InvalidLiteralItemException(String message, Throwable cause) {
		super(message, cause);
	}
}
