// Stand-in for the archive framework's view helpers, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Static helpers for windows, borders, row colours and message dialogs.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	public static void centerWindowOnScreen(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		window.setLocation(Math.max(0, (screen.width - window.getWidth()) / 2),
				Math.max(0, (screen.height - window.getHeight()) / 2));
	}

	/**
	 * @return the button as a component enabled while tasks run and disabled after
	 */
	public static GlobalComponent createButtonAsGlobalComponent(final JButton button) {
		return new GlobalComponent() {
			private boolean active;

			public Component getComponent() {
				return button;
			}

			public void doStart() {
				active = true;
				button.setEnabled(true);
			}

			public void doStop() {
				active = false;
				button.setEnabled(false);
			}

			public boolean isActive() {
				return active;
			}
		};
	}

	/** A thin line in the archive's medium colour. */
	public static Border createDefaultBorder() {
		return BorderFactory.createLineBorder(UIConfig.INSTANCE.getColorsArchive().getMedium());
	}

	/** A title in the archive's dark colour over a thick top line. */
	public static Border createDefaultPanelBorder(String title) {
		Color dark = UIConfig.INSTANCE.getColorsArchive().getDark();
		TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(3, 1, 1, 1, dark), title);
		border.setTitleColor(dark);
		return border;
	}

	/** A title over an etched line. */
	public static Border createPanelBorder(String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title);
	}

	/** @return the row colour of the given index, alternating the two pyjamas colours */
	public static Color getColorBackgroundItemPanel(int index) {
		UIConfig.ColorsArchiveModel colours = UIConfig.INSTANCE.getColorsArchive();
		return index % 2 == 0 ? colours.getPyjamas0() : colours.getPyjamas1();
	}

	/** @return the other row colour of the given index */
	public static Color getRevertColorBackgroundItemPanel(int index) {
		return getColorBackgroundItemPanel(index + 1);
	}

	/** @return the direct child with the given name, or null */
	public static Component getComponentByName(Container container, String name) {
		for (Component child : container.getComponents()) {
			if (name.equals(child.getName())) {
				return child;
			}
		}
		return null;
	}

	public static Component getScrollablePanel(JPanel panel) {
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setBorder(null);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		scroll.getHorizontalScrollBar().setUnitIncrement(16);
		return scroll;
	}

	/** @return JOptionPane.YES_OPTION (0) when confirmed */
	public static int showConfirmDialog(String message, String title, Component parent) {
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
	}

	public static void showErrorMessage(String message, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showInfoMessage(String message, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
