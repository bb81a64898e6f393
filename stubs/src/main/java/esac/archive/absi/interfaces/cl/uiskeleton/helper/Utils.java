// Stand-in for the archive framework's general helpers, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Static helpers: loggers, the client's settings and the checks of form values.
 */
public final class Utils {
	/** The client's settings file, read from the class path. */
	private static final String SETTINGS_FILE = "/archive.properties";

	private static Properties settings;

	private Utils() {
	}

	public static Logger getLogger(Class<?> clazz) {
		return Logger.getLogger(clazz);
	}

	/**
	 * Returns a setting of the client. A system property of the same key overrides the value of
	 * the settings file.
	 * 
	 * @param key the setting key, e.g. "archive.name".
	 * @return the value, or null when the key is not set.
	 * @throws IOException if the settings file cannot be read.
	 */
	public static Object getProperty(String key) throws IOException {
		String value = System.getProperty(key);
		return value != null ? value : getSettings().getProperty(key);
	}

	private static synchronized Properties getSettings() throws IOException {
		if (settings == null) {
			InputStream in = Utils.class.getResourceAsStream(SETTINGS_FILE);
			if (in == null) {
				throw new IOException("Settings file not found in the class path: " + SETTINGS_FILE);
			}
			Properties loaded = new Properties();
			try {
				loaded.load(in);
			} finally {
				in.close();
			}
			settings = loaded;
		}
		return settings;
	}

	/** @return true for null and for a value whose text is blank. */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().trim().length() == 0;
	}

	/** @return true when the text is a finite decimal number. */
	public static boolean isFloatNumber(String value) {
		try {
			double number = Double.parseDouble(value);
			return !Double.isNaN(number) && !Double.isInfinite(number);
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** @return true when the text is a decimal number greater than zero. */
	public static boolean isPositiveFloatNumber(String value) {
		return isFloatNumber(value) && Double.parseDouble(value) > 0;
	}

	/** @return true when the field text, trimmed, is a decimal number. */
	public static boolean isValidFloatFieldNumber(String value) {
		return value != null && isFloatNumber(value.trim());
	}

	/** @return true when the field text, trimmed, is a whole number. */
	public static boolean isValidIntFieldNumber(String value) {
		try {
			Integer.parseInt(value.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** @return true for a latitude from -90 to 90 degrees. */
	public static boolean isValidLatitude(long latitude) {
		return latitude >= -90 && latitude <= 90;
	}

	/**
	 * @return true for a longitude from -180 to 360 degrees, which accepts both the -180..180 and
	 *         the 0..360 conventions of planetary longitudes.
	 */
	public static boolean isValidLongitude(long longitude) {
		return longitude >= -180 && longitude <= 360;
	}
}
