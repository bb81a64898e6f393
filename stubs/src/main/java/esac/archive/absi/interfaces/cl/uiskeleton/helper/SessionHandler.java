// Stand-in for the archive framework's session store, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;

/**
 * Stores the queries of the session in a file, as the Java serialization of a list whose first
 * entry is the newest query.
 */
public final class SessionHandler {

	private SessionHandler() {
	}

	/** Adds the query to the session file as its newest entry, creating the file if needed. */
	public static synchronized void appendQueryToSession(QuerySessionTreeNode query, String sessionFile)
			throws IOException, ClassNotFoundException {
		List<QuerySessionTreeNode> queries = loadSessionQueries(sessionFile);
		queries.add(0, query);
		File file = new File(sessionFile);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(queries);
		}
	}

	/** @return the stored queries, newest first; empty when there is no session file. */
	@SuppressWarnings("unchecked")
	public static synchronized List<QuerySessionTreeNode> loadSessionQueries(String sessionFile)
			throws IOException, ClassNotFoundException {
		File file = new File(sessionFile);
		if (!file.exists()) {
			return new ArrayList<QuerySessionTreeNode>();
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (List<QuerySessionTreeNode>) in.readObject();
		}
	}

	/** @return the number of stored queries. */
	public static int getNumberOfQueries(String sessionFile) throws IOException, ClassNotFoundException {
		return loadSessionQueries(sessionFile).size();
	}

	/** Deletes the session file. */
	public static synchronized void removeSessionFile(String sessionFile) {
		new File(sessionFile).delete();
	}
}
