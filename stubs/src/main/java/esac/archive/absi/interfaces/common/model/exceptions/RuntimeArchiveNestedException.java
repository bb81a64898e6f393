// Stand-in for the archive framework's RuntimeArchiveNestedException, written from the client's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Unchecked wrapper of a failure that callers are not expected to handle.
 */
public class RuntimeArchiveNestedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RuntimeArchiveNestedException(String message, Throwable cause) {
		super(message, cause);
	}
}
