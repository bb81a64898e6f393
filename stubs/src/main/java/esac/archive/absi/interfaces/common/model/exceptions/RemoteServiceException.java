// Stand-in for the archive framework's RemoteServiceException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * The archive service failed to do what was asked.
 */
public class RemoteServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public RemoteServiceException(String message) {
		super(message);
	}

	public RemoteServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
