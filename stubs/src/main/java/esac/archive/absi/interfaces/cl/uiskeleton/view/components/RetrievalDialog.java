// Stand-in for the archive framework's download dialog, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.DataDownloadHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Copies a URL to a file on a background thread, showing the bytes read. With a user name, the
 * request carries HTTP basic authentication. Closing the dialog stops the copy and removes the
 * partial file.
 */
public class RetrievalDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(RetrievalDialog.class);

	private final JLabel statusLabel = new JLabel("Connecting...");
	private final JProgressBar progressBar = new JProgressBar();
	private final JButton closeButton = new JButton("Cancel");
	private volatile boolean cancelled;

	public RetrievalDialog(final String url, final String destPath, final String user, final String password) {
		super((Frame) null, "Data Retrieval", false);
		JPanel panel = new JPanel(new BorderLayout(6, 6));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel("Downloading to " + destPath), BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		panel.add(statusLabel, BorderLayout.SOUTH);
		JPanel buttons = new JPanel();
		buttons.add(closeButton);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		closeButton.addActionListener(e -> dispose());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				cancelled = true;
			}
		});
		pack();
		setSize(Math.max(getWidth(), 420), getHeight());
		setLocationRelativeTo(null);
		Thread thread = new Thread(() -> download(url, destPath, user, password), "Data retrieval");
		thread.setDaemon(true);
		thread.start();
	}

	private void download(String url, String destPath, String user, String password) {
		File file = new File(destPath);
		try {
			URLConnection connection = DataDownloadHandler.openConnection(url, user, password);
			final long total = connection.getContentLengthLong();
			long read = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[65536];
				int n;
				while (!cancelled && (n = in.read(buffer)) >= 0) {
					out.write(buffer, 0, n);
					read += n;
					showProgress(read, total);
				}
			}
			if (cancelled) {
				file.delete();
				logger.info("Download of " + url + " cancelled");
				return;
			}
			logger.info("Downloaded " + url + " to " + destPath + " (" + read + " bytes)");
			finish("Download completed: " + read + " bytes");
		} catch (IOException e) {
			logger.error("Error downloading " + url, e);
			file.delete();
			finish("Download failed: " + e.getMessage());
		}
	}

	private void showProgress(final long read, final long total) {
		SwingUtilities.invokeLater(() -> {
			progressBar.setIndeterminate(total <= 0);
			if (total > 0) {
				progressBar.setValue((int) (read * 100 / total));
			}
			statusLabel.setText(read / 1024 + " KB" + (total > 0 ? " of " + total / 1024 + " KB" : ""));
		});
	}

	private void finish(final String message) {
		SwingUtilities.invokeLater(() -> {
			progressBar.setIndeterminate(false);
			statusLabel.setText(message);
			closeButton.setText("Close");
		});
	}
}
