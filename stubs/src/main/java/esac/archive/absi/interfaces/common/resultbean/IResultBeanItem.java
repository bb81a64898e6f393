// Stand-in for the archive framework's result item interface, written from the client's calls.
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;

/**
 * One item of a query result.
 */
public interface IResultBeanItem extends Serializable {
}
