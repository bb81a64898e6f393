// Stand-in for the archive framework's ActionException, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Reports an action that cannot be performed, under the key of its user message.
 */
public class ActionException extends UIArchiveException {
	private static final long serialVersionUID = 1L;

	public ActionException(String key) {
		super(key);
	}
}
