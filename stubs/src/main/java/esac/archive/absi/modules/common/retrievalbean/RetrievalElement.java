// Stand-in for the archive framework's retrieval element, written from the client's calls.
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One item to retrieve, as key/value pairs (e.g. "DATASET.DATASET_OID" to an oid). Equal when
 * the pairs are.
 */
public class RetrievalElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Hashtable<String, String> hashtable = new Hashtable<String, String>();

	public Hashtable<String, String> getHashtable() {
		return hashtable;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RetrievalElement && hashtable.equals(((RetrievalElement) o).hashtable);
	}

	@Override
	public int hashCode() {
		return hashtable.hashCode();
	}

	@Override
	public String toString() {
		return hashtable.toString();
	}
}
