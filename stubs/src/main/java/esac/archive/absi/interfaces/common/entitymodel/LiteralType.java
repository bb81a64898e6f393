// Stand-in for the archive framework's literal types, written from the client's calls.
package esac.archive.absi.interfaces.common.entitymodel;

/**
 * Type of an attribute's values and of the literals compared with it.
 */
public enum LiteralType {
	STRING, INTEGER, DOUBLE, DATE
}
