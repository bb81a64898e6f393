// Stand-in for the archive framework's checked UI exception, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Checked exception of the UI layer. It carries the key of its user message in the client's error
 * bundle; the cause may be null.
 */
public class UIArchiveException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String key;

	public UIArchiveException(String key) {
		this(null, key);
	}

	public UIArchiveException(Throwable cause, String key) {
		super(key, cause);
		this.key = key;
	}

	/** @return the key of the user message in the error bundle. */
	public String getKey() {
		return key;
	}
}
