// Stand-in for the archive framework's SAMP connection (over JSAMP), written from the client's calls.
package esac.archive.absi.modules.cl.samp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.client.SampException;

/**
 * This client's registration with a SAMP hub. It connects to a running hub, and tries again
 * every few seconds while there is none.
 */
public class Interop {

	private static final int AUTOCONNECT_SECONDS = 10;

	private final HubConnector connector;

	/**
	 * @param name the client name other tools show
	 * @param description a short text about the client
	 * @param iconUrl URL of the client's icon (may be null)
	 * @param documentationUrl URL of the client's documentation (may be null)
	 */
	public Interop(String name, String description, String iconUrl, String documentationUrl) {
		connector = new HubConnector(DefaultClientProfile.getProfile());
		Metadata metadata = new Metadata();
		metadata.setName(name);
		metadata.setDescriptionText(description);
		if (iconUrl != null) {
			metadata.setIconUrl(iconUrl);
		}
		if (documentationUrl != null) {
			metadata.setDocumentationUrl(documentationUrl);
		}
		connector.declareMetadata(metadata);
		connector.declareSubscriptions(connector.computeSubscriptions());
		connector.setAutoconnect(AUTOCONNECT_SECONDS);
	}

	boolean isConnected() {
		return connector.isConnected();
	}

	/**
	 * @return the ids and names of the other clients subscribed to the MType, none when not
	 *         connected
	 */
	Map<String, String> getSubscribedClients(String mType) throws SampException {
		Map<String, String> clients = new LinkedHashMap<String, String>();
		HubConnection connection = connector.getConnection();
		if (connection != null) {
			for (Object id : connection.getSubscribedClients(mType).keySet()) {
				Client client = (Client) connector.getClientMap().get(id);
				String name = client != null && client.getMetadata() != null ? client.getMetadata().getName() : null;
				clients.put((String) id, name != null ? name : (String) id);
			}
		}
		return clients;
	}

	/** Sends the message to the client of the given id, or to every subscribed client if null. */
	void send(Message message, String clientId) throws SampException {
		HubConnection connection = connector.getConnection();
		if (connection == null) {
			throw new SampException("Not connected to a SAMP hub");
		}
		if (clientId == null) {
			connection.notifyAll(message);
		} else {
			connection.notify(clientId, message);
		}
	}
}
