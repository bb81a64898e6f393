// Stand-in for the archive framework's result interface, written from the client's calls.
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * The items a query returned.
 */
public interface IResultBean extends Serializable {

	int size();

	List<IResultBeanItem> getResultBeanItems();
}
