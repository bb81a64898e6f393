/*
 * Tests navigation from result rows: a dataset's products tab, a product's dataset tab, the
 * More/Hide extended dataset text, and a product's details panel. It also checks the error dialogs
 * for a sub-query the client cannot build and for a product the server does not hold. It reuses
 * BrowseResultsTest's search, buttons and products helpers and the shared client. Rows are located
 * by id through ids, and per-row buttons are picked by the same index. Expected error texts come
 * from the client's ErrorMap bundle, so the assertions follow its wording.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.BrowseResultsTest.buttons;
import static esac.archive.epsa.cl.ui.BrowseResultsTest.products;
import static esac.archive.epsa.cl.ui.BrowseResultsTest.search;
import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.button;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.logOut;
import static esac.archive.epsa.cl.ui.ClientFixture.closeResults;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.ClientFixture.texts;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.TableProductsResultsView;
import esac.archive.epsa.cl.ui.view.panel.details.MexProductView;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 11 (J13-J17): a dataset's products, a product's dataset, more information, product details. */
class DrillDownTest {

	/**
	 * A dataset id that the MARS EXPRESS datasets search is expected to list.
	 */
	private static final String HRSC = "MEX-M-HRSC-3-RDR-V2.0";
	private static final ResourceBundle ERRORS = ResourceBundle.getBundle("esac.archive.epsa.cl.ui.resource.ErrorMap");

	private static UIEpsa ui;

	@BeforeAll
	static void start() throws Exception {
		ui = client();
	}

	@AfterAll
	static void restore() throws Exception {
		// Closes the tabs, logs out, and closes the details view that the details test opened.
		closeResults();
		logOut();
		edt(() -> {
			ui.getResultDetailsView().close();
			ui.getSearchView().reset();
			return null;
		});
	}

	@Test
	void productsOfADatasetAndTheDatasetOfAProduct() throws Exception {
		ResultsView datasets = search(ui, "Datasets");
		// The dataset's index on the current page; buttons below are picked by this index, so each
		// row must have exactly one such button, in row order.
		int row = ids(datasets).indexOf(HRSC);
		DatasetTO dataset = edt(() -> EpsaUtils.getDataSetTO((ResultBeanItem) datasets.getResults().getResultBeanItems().get(row)));
		AbstractButton productsButton = buttons(datasets, "Get products associated to this dataset").get(row);
		// click returns null so it can serve as the edt Callable.
		edt(() -> click(productsButton));
		// The products tab is named after the dataset id and must become the selected tab.
		waitUntil("its products tab", () -> ui.mainTab.getSelectedWindow() == ui.getResultView("Products of " + HRSC));
		ResultsView products = edt(() -> ui.getResultView("Products of " + HRSC));
		// The product count stored on the dataset must equal the total count of the products
		// query.
		assertEquals(dataset.getNumberOfProducts(), edt(() -> products.getResults().getPaginationRB().getCountItems()));
		assertTrue(products(products).stream().allMatch(product -> HRSC.equals(product.getDataset().getId())));
		// A second click brings the same tab forward.
		int tabs = edt(() -> EpsaUtils.findResultViewList(ui.mainTab, null).size());
		edt(() -> {
			// Returns to the datasets tab first, so the second click is made from there.
			datasets.restoreFocus();
			return click(productsButton);
		});
		assertSame(products, edt(() -> ui.mainTab.getSelectedWindow()));
		// The second click selects the existing tab and opens no new one.
		assertEquals(tabs, edt(() -> EpsaUtils.findResultViewList(ui.mainTab, null).size()));
		// "Dataset Id:" of a product opens its dataset.
		AbstractButton parent = buttons(products, "Show Dataset Details").get(0);
		edt(() -> click(parent));
		waitUntil("the dataset tab", () -> ui.mainTab.getSelectedWindow() == ui.getResultView("Dataset " + HRSC));
		// The dataset tab must list only that dataset.
		assertEquals(List.of(HRSC), ids(edt(() -> ui.getResultView("Dataset " + HRSC))));
		// A sub-query the client can't build is reported.
		later(() -> products.doExecuteSubQuery(null, new ResultViewSignature(ResultViewSignatureType.PRODUCT, "H0010")));
		String error = error();
		// The dialog title names the operation and its text carries the bundle's message.
		assertTrue(error.startsWith("Performing Subquery") && error.contains(ERRORS.getString("invalid.literal.type")), error);
	}

	@Test
	void moreShowsTheExtendedDatasetAndHideHidesIt() throws Exception {
		ResultsView datasets = search(ui, "Datasets");
		int row = ids(datasets).indexOf(HRSC);
		// The row's More... button; each dataset row has one, in row order, so the dataset index
		// applies.
		AbstractButton more = edt(() -> findAll(datasets, AbstractButton.class).stream()
				.filter(b -> "More...".equals(b.getText())).toList().get(row));
		// The button's parent is the row overview that also holds the extended panel and the
		// Hide... button.
		JPanel overview = (JPanel) more.getParent();
		edt(() -> click(more));
		// The extended text arrives after the click, so it is polled.
		waitUntil("the extended information", () -> texts(overview).contains("Calibrated images of release 1 and 2."));
		edt(() -> click(button(overview, "Hide...")));
		// Hide... leaves one moreInfoPanel, now invisible; More... then shows that same panel
		// again.
		assertEquals(List.of(false), extendedPanels(overview));
		edt(() -> click(button(overview, "More...")));
		assertEquals(List.of(true), extendedPanels(overview));
	}

	@Test
	void detailsOfAMarsExpressProductReachMexProductView() throws Exception {
		ResultsView products = search(ui, "Products");
		AbstractButton detailsButton = buttons(products, "Get product details").get(ids(products).indexOf("H0010_0000_ND2"));
		edt(() -> click(detailsButton));
		// The details click opens the login window, which signIn fills; the welcome dialog is then
		// answered.
		ClientFixture.signIn("tester", "tester-pwd");
		answer("OK");
		waitUntil("the product details", () -> !findAll(ui.getResultDetailsView(), MexProductView.class).isEmpty());
		MexProductView details = edt(() -> findAll(ui.getResultDetailsView(), MexProductView.class).get(0));
		assertEquals("Mex Product Details [H0010_0000_ND2]", details.getDetailsTitle());
		String fields = edt(() -> texts(details));
		// texts joins the label and field texts with newlines in component order, so each label is
		// followed by its value.
		assertTrue(fields.contains("Detector Id:\nMEX_HRSC_NADIR\nEvent Type:\nMARS_IMAGING\n"), fields);
		assertTrue(fields.contains("St Data Product:\nHRSC_RDR\nId:\nH0010_0000_ND2\n"), fields);
		// The postcard view must show this product as 1 of 1.
		assertTrue(edt(() -> texts(ui.getPostCardView())).contains("H0010_0000_ND2 (1 of 1)"));
		// A product the stand-in doesn't have.
		ProductTO missing = new ProductTO();
		// An oid and id that the server does not hold, so the details request must fail with the
		// empty.result message.
		missing.setProductOid(999999);
		missing.setId("NONE");
		missing.setMissionName("MARS EXPRESS");
		TableProductsResultsView table = edt(() -> findAll(products, TableProductsResultsView.class).get(0));
		// later because the failure opens a modal error dialog.
		later(() -> table.getProductDetails(null, missing));
		String error = error();
		assertTrue(error.startsWith("Getting Product Details") && error.contains(ERRORS.getString("empty.result")), error);
	}

	/**
	 * Wraps doClick so it can be the body of an edt Callable, which has to return a value.
	 */
	private static Object click(AbstractButton button) {
		button.doClick();
		return null;
	}

	private static List<String> ids(ResultsView view) throws Exception {
		return edt(() -> {
			List<String> ids = new ArrayList<String>();
			for (Object item : view.getResults().getResultBeanItems()) {
				// Reads either kind of row; any entity that is not a DatasetTO is cast to
				// ProductTO.
				ResultBeanItem entity = EpsaUtils.getEntityFromResultBeanItem((ResultBeanItem) item);
				ids.add(entity instanceof DatasetTO ? ((DatasetTO) entity).getId() : ((ProductTO) entity).getId());
			}
			return ids;
		});
	}

	/** Whether each extended information panel of the overview is visible. */
	private static List<Boolean> extendedPanels(JPanel overview) throws Exception {
		return edt(() -> {
			List<Boolean> shown = new ArrayList<Boolean>();
			for (Component c : overview.getComponents()) {
				// Only components named moreInfoPanel are counted, so the list has one entry per
				// extended panel.
				if ("moreInfoPanel".equals(c.getName())) {
					shown.add(c.isVisible());
				}
			}
			return shown;
		});
	}

	/** Closes the error dialog shown and returns its title and text. */
	private static String error() throws Exception {
		String[] title = new String[1];
		// Records the title of the first showing dialog it finds; answer then closes a dialog with
		// its Close button, and the title is placed before that dialog's text.
		waitUntil("an error dialog", () -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					title[0] = ((JDialog) window).getTitle();
					return true;
				}
			}
			return false;
		});
		return title[0] + "\n" + answer("Close");
	}
}
