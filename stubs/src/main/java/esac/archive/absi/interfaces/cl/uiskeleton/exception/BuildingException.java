// Stand-in for the archive framework's BuildingException, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Reports a view or a file that cannot be built, under the key of its user message.
 */
public class BuildingException extends UIArchiveException {
	private static final long serialVersionUID = 1L;

	public BuildingException(String key) {
		super(key);
	}
}
