package esac.archive.epsa.cl.ui.view.component;

import esac.archive.epsa.cl.ui.controller.UIEpsa;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the application. Every item calls the matching action of the main object; the
 * View menu shows each view by its title.
 */
public class MenuBar extends JMenuBar {

	private static final long serialVersionUID = 6473017985402257190L;

	private static final String NOTIFICATIONS_VIEW = "New Data Availability Notifications";
	
	/** Titles of the views reachable from the View menu, as given to UIEpsa.showView(String). */
	private static final String[] VIEW_TITLES = { "Search", "Results", "Shopping Basket", "Result Details",
			"User Details", NOTIFICATIONS_VIEW, "Dataset Catalogs Viewer", "Content File Viewer", "Console" };

	private JMenuItem loginItem;
	private JMenuItem logoutItem;
	private JMenuItem notificationsItem;
	private JMenuItem sessionItem;

	public MenuBar(final UIEpsa mainObject) {
		JMenu fileMenu = add(new JMenu("File"));
		addItem(fileMenu, "Exit", mainObject::exit);

		JMenu userMenu = add(new JMenu("User"));
		loginItem = addItem(userMenu, "Login", mainObject::doLogin);
		logoutItem = addItem(userMenu, "Logout", mainObject::doLogout);
		addItem(userMenu, "Register", mainObject::doRegister);

		JMenu viewMenu = add(new JMenu("View"));
		for (final String title : VIEW_TITLES) {
			JMenuItem item = addItem(viewMenu, title, e -> mainObject.showView(title));
			// The notifications need a user, so their item follows the login state.
			if (title.equals(NOTIFICATIONS_VIEW)) {
				notificationsItem = item;
			}
		}
		viewMenu.addSeparator();
		addItem(viewMenu, "Colours...", mainObject::configSkinView);
		addItem(viewMenu, "Default Layout", mainObject::setDefaultView);

		JMenu toolsMenu = add(new JMenu("Tools"));
		sessionItem = addItem(toolsMenu, "Clear Session", mainObject::doClearSession);
		addItem(toolsMenu, "Clear Cache", mainObject::doClearCache);
		addItem(toolsMenu, "Memory Monitor", mainObject::showMemoryMonitor);
	}

	private JMenuItem addItem(JMenu menu, String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		return menu.add(item);
	}

	public void setEnabledLogin(boolean enabled) {
		loginItem.setEnabled(enabled);
	}

	public void setEnabledLogout(boolean enabled) {
		logoutItem.setEnabled(enabled);
	}

	public void setEnabledNotifications(boolean enabled) {
		notificationsItem.setEnabled(enabled);
	}

	/**
	 * Enables the session item, which is only useful while queries are stored in the session.
	 */
	public void setEnabledSession(boolean enabled) {
		sessionItem.setEnabled(enabled);
	}
}
