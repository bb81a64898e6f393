// Stand-in for the archive framework's retrieval request, written from the client's calls.
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Set;

/**
 * A request for the files of some items in a format ("TAR"), on behalf of a user.
 */
public class RetrievalBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userName;
	private final String format;
	private final Set<RetrievalElement> retrievalElementSet;

	public RetrievalBean(String userName, String format, Set<RetrievalElement> retrievalElementSet) {
		this.userName = userName;
		this.format = format;
		this.retrievalElementSet = retrievalElementSet;
	}

	public String getUserName() {
		return userName;
	}

	public String getFormat() {
		return format;
	}

	public Set<RetrievalElement> getRetrievalElementSet() {
		return retrievalElementSet;
	}
}
