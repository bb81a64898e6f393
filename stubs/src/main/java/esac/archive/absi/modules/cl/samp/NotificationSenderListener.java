// Stand-in for the archive framework's SAMP message sender, written from the client's calls.
package esac.archive.absi.modules.cl.samp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.astrogrid.samp.Message;

/**
 * Sends a SAMP notification when an item of a {@link MessageSenderMenu} is chosen: the message
 * is built by the subclass on a background thread (it may wait or do I/O) and sent to the
 * item's client, or to all subscribed clients for the broadcast item.
 */
public abstract class NotificationSenderListener implements ActionListener {

	private static final Logger logger = Logger.getLogger(NotificationSenderListener.class);

	private final String mType;
	private final Interop interop;

	public NotificationSenderListener(String mType, Interop interop) {
		this.mType = mType;
		this.interop = interop;
	}

	/** @return the message to send, or null to send nothing */
	protected abstract Message buildMessage();

	public String getMType() {
		return mType;
	}

	public void actionPerformed(ActionEvent e) {
		final String clientId = (String) ((JComponent) e.getSource()).getClientProperty(MessageSenderMenu.CLIENT_ID);
		Thread sender = new Thread(() -> {
			Message message = buildMessage();
			if (message == null) {
				return;
			}
			try {
				interop.send(message, clientId);
				logger.info("SAMP " + mType + " sent to " + (clientId != null ? clientId : "all clients"));
			} catch (Exception ex) {
				logger.error("Error sending the SAMP message " + mType, ex);
			}
		}, "SAMP sender");
		sender.setDaemon(true);
		sender.start();
	}
}
