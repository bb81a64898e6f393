// Stand-in for the archive framework's function interface, written from the client's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;

/**
 * A function of an entity that a query can select, e.g. HAS_ACCESS(userName).
 */
public interface IFunction extends Serializable {

	String getFunctionName();
}
