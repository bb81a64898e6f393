// Stand-in for the archive framework's HelpContentsNotFoundException, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Reports help contents that cannot be loaded, under the key of its user message.
 */
public class HelpContentsNotFoundException extends UIArchiveException {
	private static final long serialVersionUID = 1L;

	public HelpContentsNotFoundException(String key) {
		super(key);
	}
}
