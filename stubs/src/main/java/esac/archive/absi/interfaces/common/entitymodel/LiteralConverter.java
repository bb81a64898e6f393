// Stand-in for the archive framework's literal converter, written from the client's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * Converts a value to the Java type of a literal type: STRING to String, INTEGER to Integer,
 * DOUBLE to Double, DATE to java.util.Date. Text dates are ISO, in UTC: "2004-01-31" or
 * "2004-01-31T12:00:00".
 */
public class LiteralConverter implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final LiteralConverter INSTANCE = new LiteralConverter();

	public static LiteralConverter getInstance() {
		return INSTANCE;
	}

	/** The value as the type's Java class; null stays null. */
	public Object convert(Object value, LiteralType type) throws InvalidLiteralItemException {
		if (value == null) {
			return null;
		}
		try {
			switch (type) {
			case INTEGER:
				return value instanceof Number ? Integer.valueOf(((Number) value).intValue())
						: Integer.valueOf(value.toString().trim());
			case DOUBLE:
				return value instanceof Number ? Double.valueOf(((Number) value).doubleValue())
						: Double.valueOf(value.toString().trim());
			case DATE:
				return value instanceof Date ? value : parseDate(value.toString().trim());
			default:
				return value instanceof Date ? ((Date) value).toInstant().toString() : value.toString();
			}
		} catch (NumberFormatException | DateTimeParseException e) {
			throw new InvalidLiteralItemException("'" + value + "' is not a " + type + " value", e);
		}
	}

	private static Date parseDate(String text) {
		LocalDateTime time = text.length() > 10 ? LocalDateTime.parse(text) : LocalDate.parse(text).atStartOfDay();
		return Date.from(time.toInstant(ZoneOffset.UTC));
	}
}
