// Stand-in for the archive framework's SAMP target menu, written from the client's calls.
package esac.archive.absi.modules.cl.samp;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;
import org.astrogrid.samp.client.SampException;

/**
 * A menu of the SAMP clients that take one MType: a broadcast item, then one item per client.
 * Every item fires the action listener; the item's {@link #CLIENT_ID} property holds the chosen
 * client id (none for the broadcast).
 */
public class MessageSenderMenu extends JMenu {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(MessageSenderMenu.class);

	/** Client property of each item holding the id of its SAMP client. */
	public static final String CLIENT_ID = "samp.client.id";

	private final Interop interop;
	private final String broadcastLabel;
	private final String mType;
	private final List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
	private ActionListener actionListener;

	public MessageSenderMenu(Interop interop, String title, String broadcastLabel, String mType) {
		super(title);
		this.interop = interop;
		this.broadcastLabel = broadcastLabel;
		this.mType = mType;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Rebuilds the items from the clients now subscribed to the MType; without a hub the
	 * broadcast item is disabled.
	 */
	public void reconfigureMenu() {
		removeAll();
		menuItems.clear();
		boolean connected = interop != null && interop.isConnected();
		JMenuItem broadcast = createItem(broadcastLabel, null);
		broadcast.setEnabled(connected);
		if (connected) {
			try {
				for (Map.Entry<String, String> client : interop.getSubscribedClients(mType).entrySet()) {
					createItem(client.getValue(), client.getKey());
				}
			} catch (SampException e) {
				logger.error("Error listing the SAMP clients for " + mType, e);
			}
		}
	}

	private JMenuItem createItem(String label, String clientId) {
		JMenuItem item = new JMenuItem(label);
		item.putClientProperty(CLIENT_ID, clientId);
		if (actionListener != null) {
			item.addActionListener(actionListener);
		}
		menuItems.add(item);
		add(item);
		return item;
	}

	/** @return the items of the last {@link #reconfigureMenu()} */
	public List<JMenuItem> getMenuItems() {
		return menuItems;
	}
}
