package esac.archive.epsa.cl.ui;

import com.sun.net.httpserver.HttpServer;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ComboDataHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import stubs.server.ArchiveServer;

/**
 * Starts the archive server stand-in and the client once per test run, the client as
 * UIEpsa.main starts it, in a fresh home directory, and drives its Swing components.
 */
public final class ClientFixture {

	private static UIEpsa ui;
	private static File serverDir;

	private ClientFixture() {
	}

	public static synchronized UIEpsa client() throws Exception {
		if (ui == null) {
			System.setProperty("user.home", Files.createTempDirectory("client-home").toString());
			HttpServer server = ArchiveServer.start(0);
			for (File dir : new File(System.getProperty("java.io.tmpdir")).listFiles((d, name) -> name.startsWith("archive-server"))) {
				if (serverDir == null || dir.lastModified() > serverDir.lastModified()) {
					serverDir = dir;
				}
			}
			System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/archive/service");
			TimeZone.setDefault(TimeZone.getTimeZone("GMT0"));
			ComboDataHandler.getInstance().loadComboData();
			SwingUtilities.invokeAndWait(() -> ui = new UIEpsa());
		}
		return ui;
	}

	/** The stand-in's log of accesses, queries, retrievals and requests. */
	public static String serverLog() throws Exception {
		return new String(Files.readAllBytes(new File(serverDir, "server.log").toPath()));
	}

	public static <T> T edt(Callable<T> task) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Runs the action on the event thread without waiting: it may open a modal dialog. */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** Waits up to 30 s for the condition, checked on the event thread. */
	public static void waitUntil(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!edt(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	/** Waits for a showing dialog with a button of that text, clicks it and returns the dialog's text. */
	public static String answer(String buttonText) throws Exception {
		String[] text = new String[1];
		waitUntil("a dialog with " + buttonText, () -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					for (AbstractButton button : findAll(window, AbstractButton.class)) {
						if (buttonText.equals(button.getText())) {
							text[0] = texts(window);
							button.doClick();
							return true;
						}
					}
				}
			}
			return false;
		});
		return text[0];
	}

	/** Every text shown by the labels and text components inside the component. */
	public static String texts(Component root) {
		StringBuilder text = new StringBuilder();
		for (Component c : findAll(root, Component.class)) {
			if (c instanceof javax.swing.JLabel) {
				text.append(((javax.swing.JLabel) c).getText()).append('\n');
			} else if (c instanceof javax.swing.text.JTextComponent) {
				text.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
			}
		}
		return text.toString();
	}

	public static <T> List<T> findAll(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	public static AbstractButton button(Component root, String text) {
		for (AbstractButton button : findAll(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("No button " + text);
	}

	/** A file the stand-in made for a retrieval, by the name its URL ends with. */
	public static File serverFile(String name) {
		return new File(new File(serverDir, "files"), name);
	}

	/** Waits for the showing file chooser, approves the file in it and returns the name it proposed. */
	public static String chooseFile(File file) throws Exception {
		javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
		waitUntil("a file chooser", () -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && !findAll(window, javax.swing.JFileChooser.class).isEmpty()) {
					chooser[0] = findAll(window, javax.swing.JFileChooser.class).get(0);
					return true;
				}
			}
			return false;
		});
		return edt(() -> {
			String proposed = chooser[0].getSelectedFile().getName();
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
			return proposed;
		});
	}

	/** Fills the showing login window with the user name and password and clicks Sign In. */
	public static void signIn(String user, String password) throws Exception {
		Component[] login = new Component[1];
		waitUntil("the login window", () -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && !findAll(window, esac.archive.epsa.cl.ui.view.panel.LoginView.class).isEmpty()) {
					login[0] = findAll(window, esac.archive.epsa.cl.ui.view.panel.LoginView.class).get(0);
					return true;
				}
			}
			return false;
		});
		edt(() -> {
			List<javax.swing.JTextField> fields = findAll(login[0], javax.swing.JTextField.class);
			fields.get(0).setText(user);
			fields.get(1).setText(password);
			button(login[0], "Sign In").doClick();
			return null;
		});
	}

	/** Closes every result tab, confirming it, when there is one. */
	public static void closeResults() throws Exception {
		UIEpsa ui = client();
		if (edt(() -> !EpsaUtils.findResultViewList(ui.mainTab, null).isEmpty())) {
			later(ui::closeAllResults);
			answer("Yes");
		}
	}

	/** Logs the user out, confirming it, when one is logged in. */
	public static void logOut() throws Exception {
		UIEpsa ui = client();
		if (edt(() -> ui.getCurrentUser() != null)) {
			later(() -> ui.doLogout(null));
			answer("Yes");
		}
	}
}
