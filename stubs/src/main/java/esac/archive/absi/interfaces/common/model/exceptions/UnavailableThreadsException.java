// Stand-in for the archive framework's UnavailableThreadsException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * No worker thread is free for a new task.
 */
public class UnavailableThreadsException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnavailableThreadsException(String message) {
		super(message);
	}

	public UnavailableThreadsException(String message, Throwable cause) {
		super(message, cause);
	}
}
