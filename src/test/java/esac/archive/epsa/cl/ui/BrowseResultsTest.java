/*
 * Tests paging, sorting, the table format, the column choice and the closing of result tabs, using
 * MARS EXPRESS searches. It also provides the search, refresh, products and buttons helpers that
 * other test classes use. search runs a query from a reset form and waits until a tab that was not
 * open before is selected. refresh keeps the current ResultBean and waits until the view holds a
 * different one, and every action that reloads rows is synchronised this way. Reads of Swing state
 * go through ClientFixture.edt. The after-all hook resets the format, the page size and the form,
 * and closes the tabs, because the client is shared with other classes.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.button;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.closeResults;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.view.panel.JTableProductsResultsView;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.TableProductsResultsView;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 10 (J9-J12, J41): pages, sorting, table format and columns, the result tabs. */
class BrowseResultsTest {

	private static UIEpsa ui;

	@BeforeAll
	static void start() throws Exception {
		ui = client();
	}

	@AfterAll
	static void restore() throws Exception {
		edt(() -> {
			// Restores the settings that the tests change, for test classes that run later against
			// the same client.
			ui.setTabularFormat(Constants.TabularFormat.TABLE);
			ui.setPageSize(Constants.DEFAULT_PAGE_SIZE);
			ui.getSearchView().reset();
			return null;
		});
		closeResults();
	}

	@Test
	void pageTwoHoldsTheRowsAfterPageOne() throws Exception {
		ResultsView view = search(ui, "Products");
		List<ProductTO> first = products(view);
		// The total row count across all pages, taken from the pagination bean.
		int count = edt(() -> view.getResults().getPaginationRB().getCountItems());
		// The first PaginationItem's ">" button moves to the next page and loads new rows.
		refresh(view, () -> button(findAll(view, PaginationItem.class).get(0), ">").doClick());
		List<ProductTO> second = products(view);
		assertEquals(20, first.size());
		// With 20 rows per page, page 2 holds count - 20 rows only when the total is between 21
		// and 40; for example, 27 rows give 20 and 7.
		assertEquals(count - 20, second.size());
		// Rows are sorted by start time, so the last row of page 1 starts no later than the first
		// row of page 2.
		assertFalse(first.get(19).getStartTime().after(second.get(0).getStartTime()));
		assertTrue(ids(first).stream().noneMatch(ids(second)::contains));
		// A new page size starts again at page 1 and applies to later searches too.
		refresh(view, () -> findAll(findAll(view, PaginationItem.class).get(0), JComboBox.class).get(0).setSelectedItem(10));
		assertEquals(ids(first).subList(0, 10), ids(products(view)));
		assertEquals(10, products(search(ui, "Products")).size());
		// Resets the page size at once, because the other tests in this class expect pages of 20.
		edt(() -> { ui.setPageSize(Constants.DEFAULT_PAGE_SIZE); return null; });
	}

	@Test
	void headerClickReordersTheRows() throws Exception {
		ResultsView view = search(ui, "Products");
		List<String> byStart = ids(products(view));
		// Clicking the "Product Id" header button reloads the rows ordered by id.
		refresh(view, () -> button(view, "Product Id").doClick());
		List<String> byId = ids(products(view));
		List<String> sorted = new ArrayList<String>(byId);
		// A null comparator sorts by natural String order, which the reloaded rows must already
		// follow.
		sorted.sort(null);
		assertEquals(sorted, byId);
		// Makes sure the rows were not already in id order, since then the click would show
		// nothing.
		assertFalse(byId.equals(byStart));
	}

	@Test
	void tableFormatIsConfirmedAndKeepsTheChosenColumns() throws Exception {
		ResultsView view = search(ui, "Products");
		AbstractButton format = buttons(view, "Change tabular format").get(0);
		// The format switch asks for confirmation; answering No keeps the single
		// TableProductsResultsView.
		later(format::doClick);
		answer("No");
		assertEquals(1, edt(() -> findAll(view, TableProductsResultsView.class).size()));
		later(format::doClick);
		answer("Yes");
		// After Yes the view is rebuilt around a JTable panel, which appears later.
		waitUntil("the JTable panel", () -> !findAll(view, JTableProductsResultsView.class).isEmpty());
		edt(() -> {
			// Columns... opens a popup; the first element of the selected menu path is that popup,
			// where "Target" is toggled off before the popup is dismissed.
			button(view, "Columns...").doClick();
			button((Component) MenuSelectionManager.defaultManager().getSelectedPath()[0], "Target").doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath();
			return null;
		});
		// Moving to page 2 rebuilds the table, which checks that the column choice survives a
		// reload.
		refresh(view, () -> button(findAll(view, PaginationItem.class).get(0), ">").doClick());
		List<Object> columns = edt(() -> {
			List<Object> titles = new ArrayList<Object>();
			JTable table = findAll(view, JTable.class).get(0);
			for (int i = 0; i < table.getColumnCount(); i++) {
				titles.add(table.getColumnModel().getColumn(i).getHeaderValue());
			}
			return titles;
		});
		// "Target" must be gone, while "Target Type", a different column, stays.
		assertFalse(columns.contains("Target"));
		assertTrue(columns.contains("Target Type"));
		// The "Spcraft Clock Stop" header orders by the stop count.
		refresh(view, () -> {
			JTable table = findAll(view, JTable.class).get(0);
			// Gets the header rectangle of the column at the index of its title in the list read
			// above.
			Rectangle title = table.getTableHeader().getHeaderRect(columns.indexOf("Spcraft Clock Stop"));
			// A single left-button MOUSE_CLICKED, 5 px inside that rectangle, is dispatched
			// straight to the header so its listeners react as to a click.
			table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, title.x + 5, title.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		// The query's first order-by item must name the attribute behind that column.
		assertEquals("SPACECRAFT_CLOCK_STOP_COUNT",
				edt(() -> view.getQuery().getOrderByList().get(0).getItem().getAttribute().getName()));
		ResultsView next = search(ui, "Products");
		// A new search must keep the JTable format.
		assertEquals(1, edt(() -> findAll(next, JTableProductsResultsView.class).size()));
	}

	@Test
	void closeAllResultsThenTheResultsButton() throws Exception {
		search(ui, "Products");
		// Closing all results asks for confirmation, so later is used.
		later(ui::closeAllResults);
		assertTrue(answer("Yes").contains("close all the Result Views"));
		waitUntil("no result tab", () -> EpsaUtils.findResultViewList(ui.mainTab, null).isEmpty());
		// With no result tabs left, the Search window is selected.
		assertEquals("Search", edt(() -> ui.mainTab.getSelectedWindow().getTitle()));
		assertFalse(edt(() -> button(ui.getCastedToolBar(), "Close All Results").isEnabled()));
		later(() -> button(ui.getCastedToolBar(), "Results").doClick());
		// With no tabs, the Results button gives an information dialog instead.
		assertTrue(answer("OK").contains("No results to show!"));
		ResultsView first = search(ui, "Datasets");
		ResultsView middle = search(ui, "Products");
		search(ui, "Datasets");
		edt(() -> {
			// restoreFocus selects the middle tab first, so closing it shows which neighbour is
			// chosen next.
			middle.restoreFocus();
			middle.closeWithAbort();
			return null;
		});
		// Closing a tab moves to its left neighbour.
		assertSame(first, edt(() -> ui.mainTab.getSelectedWindow()));
		edt(() -> {
			ui.showDefaultView();
			// From the default view, the Results button brings back the tab last selected, here
			// the first one.
			button(ui.getCastedToolBar(), "Results").doClick();
			return null;
		});
		assertSame(first, edt(() -> ui.mainTab.getSelectedWindow()));
	}

	/** Runs a search of MARS EXPRESS datasets or products as the Query button does; returns its tab. */
	static ResultsView search(UIEpsa ui, String display) throws Exception {
		// The tabs already open before the query, so that an older tab being selected is not taken
		// for the new one.
		List<ResultsView> before = edt(() -> EpsaUtils.findResultViewList(ui.mainTab, null));
		edt(() -> {
			SearchModel model = ui.getSearchView().getCastedModel();
			// reset clears earlier criteria before the mission, display and sort order are set.
			ui.getSearchView().reset();
			model.setMission("MARS EXPRESS");
			model.setResultsDisplay(display);
			model.setResultsSortDisplay("Start Time");
			ui.getSearchView().executeQuery((ActionEvent) null);
			return null;
		});
		// Waits for a selected ResultsView that was not open before the query.
		waitUntil("the result tab", () -> ui.mainTab.getSelectedWindow() instanceof ResultsView
				&& !before.contains(ui.mainTab.getSelectedWindow()));
		return edt(() -> (ResultsView) ui.mainTab.getSelectedWindow());
	}

	/** Does the action on the event thread and waits for the view's new rows. */
	static void refresh(ResultsView view, Runnable action) throws Exception {
		// The current ResultBean, compared by identity, because a reload installs a new object.
		ResultBean old = edt(view::getResults);
		edt(() -> {
			action.run();
			return null;
		});
		// The wait ends as soon as getResults returns any other object; it does not check the
		// rows' content.
		waitUntil("the new rows", () -> view.getResults() != old);
	}

	static List<ProductTO> products(ResultsView view) throws Exception {
		return edt(() -> {
			List<ProductTO> rows = new ArrayList<ProductTO>();
			for (Object item : view.getResults().getResultBeanItems()) {
				// Converts each row of the current page to its ProductTO, so the view must be a
				// products tab.
				rows.add(EpsaUtils.getProductTO((ResultBeanItem) item));
			}
			return rows;
		});
	}

	/** The buttons of that tool tip inside the component, in order. */
	static List<AbstractButton> buttons(Component root, String toolTip) throws Exception {
		return edt(() -> {
			List<AbstractButton> found = new ArrayList<AbstractButton>();
			for (AbstractButton button : findAll(root, AbstractButton.class)) {
				// A button without a tool tip gives null, which never equals the text sought.
				if (toolTip.equals(button.getToolTipText())) {
					found.add(button);
				}
			}
			return found;
		});
	}

	private static List<String> ids(List<ProductTO> rows) {
		List<String> ids = new ArrayList<String>();
		rows.forEach(row -> ids.add(row.getId()));
		return ids;
	}
}
