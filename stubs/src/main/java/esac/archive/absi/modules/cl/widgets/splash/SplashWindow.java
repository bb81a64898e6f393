// Stand-in for the archive framework's start-up splash window, written from the client's calls.
package esac.archive.absi.modules.cl.widgets.splash;

import java.awt.BorderLayout;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A small undecorated window shown while the client starts, holding the current step. Safe to
 * call from any thread.
 */
public final class SplashWindow {

	private static JWindow window;
	private static JLabel messageLabel;

	private SplashWindow() {
	}

	/** Shows the splash (creating it the first time) with the given message. */
	public static void setProgressMessage(final String message) {
		onEventThread(() -> {
			if (window == null) {
				window = new JWindow();
				messageLabel = new JLabel();
				messageLabel.setFont(messageLabel.getFont().deriveFont(Font.BOLD, 14f));
				JProgressBar progress = new JProgressBar();
				progress.setIndeterminate(true);
				window.getRootPane().setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(20, 30, 20, 30)));
				window.getContentPane().add(messageLabel, BorderLayout.CENTER);
				window.getContentPane().add(progress, BorderLayout.SOUTH);
			}
			messageLabel.setText(message);
			window.pack();
			window.setSize(Math.max(window.getWidth(), 360), window.getHeight());
			window.setLocationRelativeTo(null);
			window.setVisible(true);
		});
	}

	/** Closes the splash, if shown. */
	public static void disposeSplash() {
		onEventThread(() -> {
			if (window != null) {
				window.dispose();
				window = null;
			}
		});
	}

	private static void onEventThread(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException("Splash window update failed", e);
		}
	}
}
