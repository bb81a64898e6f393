// Stand-in for the archive framework's data downloader, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

/**
 * Copies the data at a URL into a local file.
 */
public final class DataDownloadHandler {
	private static final DataDownloadHandler instance = new DataDownloadHandler();

	private DataDownloadHandler() {
	}

	public static DataDownloadHandler getInstance() {
		return instance;
	}

	/**
	 * Downloads the URL into the file, replacing it. With a user name the request carries HTTP
	 * basic authentication.
	 */
	public void downloadData(String url, String destFile, String user, String password) throws IOException {
		try (InputStream in = openConnection(url, user, password).getInputStream()) {
			Files.copy(in, Paths.get(destFile), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * @return a connection to the URL, carrying HTTP basic authentication when a user name is given
	 */
	public static URLConnection openConnection(String url, String user, String password) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		if (user != null) {
			String credentials = user + ":" + (password == null ? "" : password);
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		return connection;
	}
}
