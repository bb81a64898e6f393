// Stand-in for the archive framework's unchecked UI exception, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Unchecked exception of the UI layer, wrapping an unexpected failure under the key of its user
 * message in the client's error bundle.
 */
public class UIArchiveRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String key;

	public UIArchiveRuntimeException(Throwable cause, String key) {
		super(key, cause);
		this.key = key;
	}

	/** @return the key of the user message in the error bundle. */
	public String getKey() {
		return key;
	}
}
