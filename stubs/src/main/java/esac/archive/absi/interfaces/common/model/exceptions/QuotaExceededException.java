// Stand-in for the archive framework's QuotaExceededException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * The request is over the user's allowed size.
 */
public class QuotaExceededException extends Exception {

	private static final long serialVersionUID = 1L;

	public QuotaExceededException(String message) {
		super(message);
	}

	public QuotaExceededException(String message, Throwable cause) {
		super(message, cause);
	}
}
