/*
 * Tests the shopping basket and the direct download against a products search that runs once
 * before all tests. The tests share the static ui and run in the order set by @Order, because the
 * second test relies on the login made by the first. The first test adds one product as a guest
 * and another after signing in, and cancels a removal. It then checks out and matches the request
 * id from the confirmation against the server's log. The second test saves a direct download and
 * compares it byte for byte with the file the server produced, then declines to overwrite it.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.button;
import static esac.archive.epsa.cl.ui.ClientFixture.chooseFile;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.logOut;
import static esac.archive.epsa.cl.ui.ClientFixture.closeResults;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.ClientFixture.serverFile;
import static esac.archive.epsa.cl.ui.ClientFixture.serverLog;
import static esac.archive.epsa.cl.ui.ClientFixture.signIn;
import static esac.archive.epsa.cl.ui.ClientFixture.texts;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.panel.ShoppingBasketView;
import esac.archive.epsa.cl.ui.view.panel.ShoppingProductsView;
import esac.archive.epsa.cl.ui.view.panel.TableProductsResultsView;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Issue 12 (J18-J22): the basket filled from a products search and checked out; a direct download. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BasketDownloadTest {

	/**
	 * Set once in searchProducts and used by both tests and both hooks.
	 */
	private static UIEpsa ui;

	@BeforeAll
	static void searchProducts() throws Exception {
		ui = client();
		edt(() -> {
			// The display stays Products for this whole class until restore sets it back to
			// Datasets.
			ui.getSearchView().getCastedModel().setResultsDisplay("Products");
			// The cast picks the executeQuery overload that takes an ActionEvent.
			ui.getSearchView().executeQuery((ActionEvent) null);
			return null;
		});
		waitUntil("the products tab", () -> productsView() != null);
	}

	@AfterAll
	static void restore() throws Exception {
		// Tabs are closed before logging out, and each step confirms its own dialog only when
		// needed.
		closeResults();
		logOut();
		edt(() -> {
			ui.getSearchView().getCastedModel().setResultsDisplay("Datasets");
			return null;
		});
	}

	@Test
	@Order(1)
	void twoProductsAddedAroundTheLoginAreCheckedOut() throws Exception {
		TableProductsResultsView view = productsView();
		ProductTO first = product(view, 1);
		edt(() -> {
			// Added as a guest, before any login, so the basket must keep it across the change of
			// user.
			view.addToShoppingList(null, first);
			return null;
		});
		// No login is requested directly here; signIn waits up to 30 s for a login window to show.
		signIn("tester", "tester-pwd");
		answer("OK");
		// Login re-runs the results and replaces the products view, so the old reference is
		// compared by identity and later code looks the view up again.
		waitUntil("the results re-run for the user", () -> productsView() != view);
		ProductTO second = product(productsView(), 2);
		ShoppingBasketView basket = edt(() -> {
			productsView().addToShoppingList(null, second);
			ui.showView("Shopping Basket");
			return basketView();
		});
		ShoppingProductsView rows = findAll(basket, ShoppingProductsView.class).get(0);
		// Removal asks for confirmation, so later is used; answering No keeps the product, which
		// must still appear in the basket's text.
		later(() -> rows.removeItemFromShoppingBasket(null, second));
		assertTrue(answer("No").contains("remove the product " + second.getId()));
		assertTrue(edt(() -> texts(basket)).contains(second.getId()));

		String email = ui.getCurrentUser().getEmail();
		later(() -> button(basket, "Check Out").doClick());
		// The checkout confirmation must mention the logged-in user's e-mail.
		String message = answer("OK");
		assertTrue(message.contains(email), message);
		// Extracts the request id: (?s) lets .* span lines, and the group is the run of non-space
		// characters before the period, so "...Request ID is R42.\n..." gives R42.
		String id = message.replaceAll("(?s).*Request ID is (\\S+)\\..*", "$1");
		// Finds the server log line for this user and this id, which must be bounded by spaces;
		// when there is no such line the empty string fails the assertion below and shows what was
		// found.
		String request = Arrays.stream(serverLog().split("\n"))
				.filter(line -> line.contains(" REQUEST user=tester ") && line.contains(" " + id + " ")).findFirst().orElse("");
		// The guest's product and the logged-in product must both be in the one request.
		assertTrue(request.contains("PRODUCT.PRODUCT_OID=" + first.getProductOid())
				&& request.contains("PRODUCT.PRODUCT_OID=" + second.getProductOid()), request);

		// Checkout empties the basket, so showing it now gives an information dialog instead of
		// the view.
		later(() -> ui.showView("Shopping Basket"));
		assertTrue(answer("OK").contains("Shopping Basket is empty!"));
	}

	@Test
	@Order(2)
	void directDownloadSavesTheTarOfTheStandIn() throws Exception {
		ProductTO product = product(productsView(), 1);
		// Placed under the temporary directory that ClientFixture set as user.home.
		File target = new File(System.getProperty("user.home"), "direct.tar");
		edt(() -> {
			productsView().doDirectDownloadData(null, product);
			return null;
		});
		// chooseFile returns the name the chooser proposed, which is also the name of the file the
		// server made for this retrieval.
		String name = chooseFile(target);
		assertTrue(answer("Close").contains("Download completed"));
		byte[] saved = Files.readAllBytes(target.toPath());
		assertArrayEquals(Files.readAllBytes(serverFile(name).toPath()), saved);
		// ISO-8859-1 maps each byte to one char, so the tar entry name can be searched in the raw
		// bytes.
		assertTrue(new String(saved, StandardCharsets.ISO_8859_1).contains(product.getId() + ".FIT"));

		edt(() -> {
			// A second download to the same path brings up the overwrite question.
			productsView().doDirectDownloadData(null, product);
			return null;
		});
		chooseFile(target);
		assertTrue(answer("No").contains("The file already exists"));
		// Answering No leaves the file at its first length.
		assertEquals(saved.length, target.length());
	}

	/**
	 * Returns the first products table found inside any result tab, or null while there is none
	 * yet; the waits in this class rely on that null.
	 */
	private static TableProductsResultsView productsView() {
		return EpsaUtils.findResultViewList(ui.mainTab, null).stream()
				.flatMap(view -> findAll(view, TableProductsResultsView.class).stream()).findFirst().orElse(null);
	}

	private static ProductTO product(TableProductsResultsView view, int row) {
		// row indexes the current page's items, so 1 and 2 are the second and third rows.
		return EpsaUtils.getProductTO((ResultBeanItem) view.getResults().getResultBeanItems().get(row));
	}

	private static ShoppingBasketView basketView() {
		// The basket is a child window of mainTab rather than a result view, so it is found by
		// type, giving null when it is not open.
		for (int i = 0; i < ui.mainTab.getChildWindowCount(); i++) {
			if (ui.mainTab.getChildWindow(i) instanceof ShoppingBasketView) {
				return (ShoppingBasketView) ui.mainTab.getChildWindow(i);
			}
		}
		return null;
	}
}
