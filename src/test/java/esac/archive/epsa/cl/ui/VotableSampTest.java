/*
 * Tests saving results as VOTable and sending them, and a product image, over SAMP. Setup starts a
 * SAMP hub in this process without a GUI and registers a client named Test Viewer that queues
 * every table.load.votable and image.load.fits call it gets. It also runs a Products search whose
 * result tab all tests share. Each test opens a popup by pressing a button and picks a menu item,
 * then reads the saved file or the queued message; product ids are pulled from the VOTable with a
 * regex. Teardown stops the client and the hub, closes results, logs out and sets the form back to
 * Datasets.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.BrowseResultsTest.buttons;
import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.chooseFile;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.closeResults;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.logOut;
import static esac.archive.epsa.cl.ui.ClientFixture.signIn;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.TableProductsResultsView;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubProfile;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardHubProfile;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 13 (J24-J26): results saved as VOTable, and results and product images sent over SAMP to a registered tool. */
class VotableSampTest {

	/**
	 * Captures the second cell of each row, which productIds takes as the product id; a cell
	 * containing a tag does not match.
	 */
	private static final Pattern ROW = Pattern.compile("<TR><TD>[^<]*</TD><TD>([^<]*)</TD>");
	/**
	 * Filled by the viewer's handler and read by the tests with a 30-second poll; a blocking queue
	 * lets the handler and the test run on different threads.
	 */
	private static final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
	private static UIEpsa ui;
	private static Hub hub;
	private static HubConnector viewer;

	@BeforeAll
	static void searchProductsAndStartHub() throws Exception {
		ui = client();
		hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] { new StandardHubProfile() }, new HubProfile[0]);
		viewer = new HubConnector(DefaultClientProfile.getProfile());
		Metadata metadata = new Metadata();
		metadata.setName("Test Viewer");
		viewer.declareMetadata(metadata);
		viewer.addMessageHandler(new AbstractMessageHandler(new String[] { "table.load.votable", "image.load.fits" }) {
			public Map<?, ?> processCall(HubConnection connection, String sender, Message message) {
				received.add(message);
				return null;
			}
		});
		// Subscriptions are computed from the handlers added above, so they are declared only
		// after addMessageHandler.
		viewer.declareSubscriptions(viewer.computeSubscriptions());
		// Connecting needs the hub started just above to be running.
		viewer.setActive(true);
		edt(() -> {
			ui.getSearchView().getCastedModel().setResultsDisplay("Products");
			ui.getSearchView().executeQuery((ActionEvent) null);
			return null;
		});
		waitUntil("the products tab", () -> page() != null);
		// The menu is built anew on each poll and the wait lasts until Test Viewer appears in it,
		// so the tests can pick it from the menu.
		waitUntil("the viewer among the SAMP targets", () -> findAll(EpsaViewUtils.createSaveSendResultsSetMenu(ui,
				page().getResults(), EpsaUtils.findResultViewList(ui.mainTab, null).get(0)), JMenuItem.class).stream()
				.anyMatch(item -> "Test Viewer".equals(item.getText())));
	}

	@AfterAll
	static void restore() throws Exception {
		viewer.setActive(false);
		hub.shutdown();
		closeResults();
		logOut();
		edt(() -> {
			ui.getResultDetailsView().close();
			ui.getSearchView().getCastedModel().setResultsDisplay("Datasets");
			return null;
		});
	}

	@Test
	void savingAllResultsWritesEveryRowOfEveryPage() throws Exception {
		ResultsView results = EpsaUtils.findResultViewList(ui.mainTab, null).get(0);
		// chooseFile enters this path in the file dialog.
		File file = new File(System.getProperty("user.home"), "all-results.xml");
		press(results, "Send or save all results");
		choose("Save Results As...");
		chooseFile(file);
		assertTrue(answer("OK").contains("VOTable sucessfully created!"));

		// The total count is larger than the rows on this page, so the file must hold rows of
		// pages not on screen; productIds also fails on any id written twice.
		int total = results.getResults().getPaginationRB().getCountItems();
		assertTrue(total > results.getResults().size());
		assertEquals(total, productIds(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).size());
	}

	@Test
	void pageSentToARegisteredToolIsAReadableVotable() throws Exception {
		TableProductsResultsView page = page();
		press(page, "Send or save the current page");
		choose("Test Viewer");

		Message message = received.poll(30, TimeUnit.SECONDS);
		assertNotNull(message);
		// The table behind the url must hold exactly the page's rows, including its first product.
		String url = (String) message.getParam("url");
		try (InputStream in = new URL(url).openStream()) {
			Set<String> ids = productIds(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals(page.getResults().size(), ids.size());
			assertTrue(ids.contains(EpsaUtils.getProductTO(
					(ResultBeanItem) page.getResults().getResultBeanItems().get(0)).getId()));
		}
		// The url must end with the name that the message gives the table.
		assertTrue(url.endsWith((String) message.getParam("name")), url);
	}

	@Test
	void productImageSentAfterSigningInAgainIsALocalCopyOfTheProduct() throws Exception {
		TableProductsResultsView page = page();
		// The stand-in gives this product the oid 11, shorter than a temporary file's prefix.
		int row = edt(() -> page.getResults().getResultBeanItems().stream()
				.map(item -> EpsaUtils.getProductTO((ResultBeanItem) item).getId()).toList().indexOf("H0010_0000_ND2"));
		ProductTO product = edt(() -> EpsaUtils.getProductTO((ResultBeanItem) page.getResults().getResultBeanItems().get(row)));
		// buttons, from BrowseResultsTest, is indexed by the same row, so this details button
		// belongs to the chosen product.
		AbstractButton details = buttons(page, "Get product details").get(row);
		edt(() -> {
			details.doClick();
			return null;
		});
		signIn("tester", "tester-pwd");
		answer("OK");
		String send = "Send the product image to other tools";
		waitUntil("the send button", () -> findAll(ui.getResultDetailsView(), JButton.class).stream()
				.anyMatch(b -> send.equals(b.getToolTipText())));
		// Sending with nobody logged in asks for a login first.
		logOut();
		// The target is picked from the menu before the login dialog is filled in and confirmed.
		AbstractButton sendButton = buttons(ui.getResultDetailsView(), send).get(0);
		edt(() -> {
			sendButton.doClick();
			return null;
		});
		choose("Test Viewer");
		signIn("tester", "tester-pwd");
		answer("OK");

		Message message = received.poll(30, TimeUnit.SECONDS);
		assertNotNull(message);
		// The image must arrive as a FITS load whose image-id is the product oid, and its url must
		// name a non-empty local file.
		assertEquals("image.load.fits", message.getMType());
		assertEquals(product.getProductOid().toString(), message.getParam("image-id"));
		String url = (String) message.getParam("url");
		assertTrue(url.startsWith("file://localhost/"), url);
		assertTrue(new File(url.substring("file://localhost".length())).length() > 0, url);
		// Signing in again runs the result pages' queries again; the other tests need them done.
		waitUntil("the result pages", () -> EpsaUtils.findResultViewList(ui.mainTab, null).stream()
				.allMatch(view -> UITaskHandler.getInstance().getTasks(view).isEmpty()));
	}

	private static TableProductsResultsView page() {
		// Returns null while no result tab holds a products table, which the setup's wait relies
		// on.
		return EpsaUtils.findResultViewList(ui.mainTab, null).stream()
				.flatMap(view -> findAll(view, TableProductsResultsView.class).stream()).findFirst().orElse(null);
	}

	private static Set<String> productIds(String votable) {
		Set<String> ids = new HashSet<String>();
		for (Matcher row = ROW.matcher(votable); row.find();) {
			// add returns false for an id already in the set, so a row written twice fails the
			// test.
			assertTrue(ids.add(row.group(1)), "twice: " + row.group(1));
		}
		return ids;
	}

	/** Presses the first button of that tool tip with the left mouse button, as its popup menu asks. */
	private static void press(Component root, String toolTip) throws Exception {
		edt(() -> {
			JButton button = findAll(root, JButton.class).stream().filter(b -> toolTip.equals(b.getToolTipText()))
					.findFirst().get();
			// A raw left-button press is sent, since doClick fires no mouse event; the point 5,5
			// lies inside the button.
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** Chooses the item of that text in the popup menu showing. */
	private static void choose(String text) throws Exception {
		edt(() -> {
			for (Window window : Window.getWindows()) {
				for (JMenuItem item : findAll(window, JMenuItem.class)) {
					if (item.isShowing() && text.equals(item.getText())) {
						// Clearing the selected path closes the open popup before the item's
						// action runs.
						MenuSelectionManager.defaultManager().clearSelectedPath();
						item.doClick();
						return null;
					}
				}
			}
			// Reached when no showing item in any window has that text.
			throw new AssertionError("No menu item " + text);
		});
	}
}
