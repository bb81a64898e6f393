// Stand-in for the archive framework's exception handler, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;

/**
 * Turns exceptions into user messages read from an error bundle: the message of a UI exception
 * is the bundle text of its key. A missing bundle or key gives the key itself; any other
 * exception gives its own text.
 */
public class ExceptionHandler {
	private static final Map<String, ExceptionHandler> instances = new HashMap<String, ExceptionHandler>();

	private ResourceBundle bundle;

	private ExceptionHandler(String bundleName) {
		try {
			bundle = ResourceBundle.getBundle(bundleName);
		} catch (MissingResourceException e) {
			bundle = null;
		}
	}

	/**
	 * @param bundleName the base name of the error bundle, e.g. "a.b.ErrorMap".
	 * @return the handler of that bundle.
	 */
	public static synchronized ExceptionHandler getInstance(String bundleName) {
		ExceptionHandler handler = instances.get(bundleName);
		if (handler == null) {
			handler = new ExceptionHandler(bundleName);
			instances.put(bundleName, handler);
		}
		return handler;
	}

	/** @return the message shown to the user in error dialogs. */
	public String getMessage(Exception e) {
		return getMessageUser(e);
	}

	/** @return the user message of the exception. */
	public String getMessageUser(Exception e) {
		String key = null;
		if (e instanceof UIArchiveException) {
			key = ((UIArchiveException) e).getKey();
		} else if (e instanceof UIArchiveRuntimeException) {
			key = ((UIArchiveRuntimeException) e).getKey();
		}
		if (key == null) {
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
