// Stand-in for the archive framework's literal item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.Date;
import java.util.Objects;

import esac.archive.absi.interfaces.common.entitymodel.LiteralConverter;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

/**
 * A constant of a literal type. The value is converted to the type's Java class when built
 * (see {@link LiteralConverter}).
 */
public class LiteralItem extends ScalarItem {

	private static final long serialVersionUID = 1L;

	private final Object value;
	private final LiteralType literalType;

	public LiteralItem(Object value, LiteralType literalType) throws InvalidLiteralItemException {
		this.value = LiteralConverter.getInstance().convert(value, literalType);
		this.literalType = literalType;
	}

	public Object getValue() {
		return value;
	}

	public LiteralType getLiteralType() {
		return literalType;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LiteralItem && literalType == ((LiteralItem) o).literalType
				&& Objects.equals(value, ((LiteralItem) o).value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(literalType, value);
	}

	/** Text quoted, dates as ISO instants, numbers as they are. */
	@Override
	public String toString() {
		if (value instanceof Date) {
			return ((Date) value).toInstant().toString();
		}
		return value instanceof String ? "'" + value + "'" : String.valueOf(value);
	}
}
