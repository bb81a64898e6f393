// Stand-in for the archive framework's comparison types, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

/**
 * How an attribute is compared with a literal. LIKE matches text with % as any run of characters
 * and _ as any one character.
 */
public enum ComparisonType {
	EQ, NE, GT, GE, LT, LE, LIKE
}
