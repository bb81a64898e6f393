/*
 * Drives the Search view of one shared client as a user would. Each test fills fields found next
 * to their labels, presses Query, and checks the new result tabs, the report view or the status
 * bar messages. query takes a snapshot of the result tabs before the search and returns only the
 * new ones, once the expected count is there and Cancel is disabled. restore runs after every
 * test: it closes results, selects Mars Express again, clears the form and closes the report, so
 * the tests do not depend on their order. SessionTest reuses start, restore, query, missions and
 * the shared fields.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.button;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.closeResults;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.texts;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.DateRangeItem;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractMissionView;
import esac.archive.epsa.cl.ui.view.panel.search.SearchView;
import esac.archive.epsa.cl.ui.view.panel.search.rosetta.RpcIesSearchView;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Issues 8 and 9 (J2-J8): searches filled in and run through the Search view as a user does, the
 * report of several queries, the geometry panel, and the form's checked mistakes.
 */
class SearchTest {

	/**
	 * Set once in start and read by every test here and by SessionTest through static imports.
	 */
	static UIEpsa ui;
	static SearchView search;

	@BeforeAll
	static void start() throws Exception {
		ui = client();
		search = ui.getSearchView();
	}

	@AfterEach
	void restore() throws Exception {
		closeResults();
		edt(() -> {
			// Mars Express is selected again before Clear, since some tests switch the mission,
			// and mars and instruments read whichever mission panel is showing.
			missions().setSelectedValue("MARS EXPRESS", false);
			button(search, "Clear").doClick();
			ui.getReportView().close();
			return null;
		});
	}

	@Test
	void hrscProductSearchOpensATabWithTheMatchingRowsSorted() throws Exception {
		// Parsed with the default time zone, each date is midnight of that day, so the range runs
		// from the start of 2004 to the start of its last day.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Date from = day.parse("2004-01-01");
		Date to = day.parse("2005-12-31");
		List<ResultsView> tabs = query(1, () -> {
			((JComboBox<?>) field(search, "Results")).setSelectedItem("Products");
			findAll(search, DateRangeItem.class).get(0).setDates(from, to);
			instruments().setSelectedValue("HRSC", false);
			((JTextComponent) field(mars(), "Max Resolution")).setText("12.5");
		});
		assertTrue(tabs.get(0).getTitle().startsWith("Mars Express HRSC Products #"));
		// The ids are compared as an ordered list, so the tab's rows must arrive in this order.
		assertEquals(Arrays.asList("H0010_0000_ND2", "H0037_0000_S12", "H0143_0000_RE2", "H0305_0000_S22",
				"H0468_0000_BL2", "H0601_0000_ND2", "H0790_0000_S12"), productIds(tabs.get(0)));
	}

	@Test
	void startCountMistakeDisablesQueryUntilTheFormIsCleared() throws Exception {
		JTextComponent startCount = (JTextComponent) field(search, "Start Count");
		// Text that is not a number must show a status message and disable Query; Clear must then
		// empty the field and enable Query again.
		type(startCount, "abc");
		assertTrue(status().contains("Search.Start Count must be a float"));
		assertFalse(edt(() -> button(search, "Query").isEnabled()));
		edt(() -> {
			button(search, "Clear").doClick();
			return null;
		});
		assertEquals("", edt(startCount::getText));
		assertTrue(edt(() -> button(search, "Query").isEnabled()));
	}

	@Test
	void clearReturnsEveryRpcIesFieldToAll() throws Exception {
		RpcIesSearchView rpcIes = edt(() -> {
			// Selecting the Rosetta mission puts its panel into the form, so the panel is looked
			// up in the same event-thread task.
			missions().setSelectedValue("INTERNATIONAL ROSETTA MISSION", false);
			return findAll(search, RpcIesSearchView.class).get(0);
		});
		List<JComboBox<?>> combos = edt(() -> List.of((JComboBox<?>) field(rpcIes, "Target Type"),
				(JComboBox<?>) field(rpcIes, "Proc Level")));
		edt(() -> {
			// Index 1 moves each combo off its first item, so Clear has something to reset.
			combos.forEach(combo -> combo.setSelectedIndex(1));
			button(search, "Clear").doClick();
			return null;
		});
		assertEquals(List.of("All", "All"), edt(() -> combos.stream().map(JComboBox::getSelectedItem).toList()));
	}

	@Test
	void searchMatchingNothingShowsTheEmptyResultError() throws Exception {
		edt(() -> {
			((JTextComponent) field(search, "Reference")).setText("NOPE");
			button(search, "Query").doClick();
			return null;
		});
		// answer presses Close on the error dialog and returns its text.
		assertTrue(answer("Close").contains("no results"));
	}

	@Test
	void twoInstrumentSearchOpensTwoTabsAndAReportOfBoth() throws Exception {
		// Indices 2 and 3 of the Mars Express instrument list give the HRSC and MRS tabs checked
		// below.
		List<ResultsView> tabs = query(2, () -> instruments().setSelectedIndices(new int[] { 2, 3 }));
		assertTrue(tabs.get(0).getTitle().startsWith("Mars Express HRSC Datasets #"));
		assertTrue(tabs.get(1).getTitle().startsWith("Mars Express MRS Datasets #"));
		String report = edt(() -> texts(ui.getReportView()));
		// The report gives each query a heading and then names the tab that its results went to.
		assertTrue(report.contains("Mars Express HRSC:\nResults shown in Mars Express HRSC Datasets #"), report);
		assertTrue(report.contains("Mars Express MRS:\nResults shown in Mars Express MRS Datasets #"), report);
	}

	@Test
	void circleSearchKeepsTheHrscProductsItOverlaps() throws Exception {
		JTextComponent latitude = (JTextComponent) field(mars(), "Centre Lat");
		// 95 is out of the latitude range; a valid latitude alone then breaks the rule that centre
		// and radius are all filled or none, and Query stays disabled until the fill step adds
		// longitude and radius.
		type(latitude, "95");
		assertTrue(status().contains("Geometry.Centre Latitude is an invalid latitude"));
		type(latitude, "18.65");
		assertTrue(status().contains("Geometry.Circle params must be all filled or none"));
		assertFalse(edt(() -> button(search, "Query").isEnabled()));
		List<ResultsView> tabs = query(1, () -> {
			((JComboBox<?>) field(search, "Results")).setSelectedItem("Products");
			instruments().setSelectedValue("HRSC", false);
			((JTextComponent) field(mars(), "Centre Long")).setText("226.2");
			((JTextComponent) field(mars(), "Radius")).setText("5");
		});
		assertEquals(Arrays.asList("H0037_0000_S12", "H0143_0000_RE2"), productIds(tabs.get(0)));
	}

	@Test
	void featureSearchQueriesEachInstrumentOverTheFeature() throws Exception {
		List<ResultsView> tabs = query(1, () -> {
			((JComboBox<?>) field(search, "Results")).setSelectedItem("Products");
			instruments().setSelectedIndices(new int[] { 2, 3 });
			// Features switches the geometry panel to a named feature, and each selected
			// instrument is queried over it: HRSC gives the one tab, and MRS, which finds nothing,
			// appears only as an error in the report.
			button(mars(), "Features").doClick();
			((JTextComponent) field(mars(), "Feature Name")).setText("Olympus Mons");
		});
		assertTrue(tabs.get(0).getTitle().startsWith("Mars Express HRSC (Olympus Mons) Products #"));
		assertEquals(Arrays.asList("H0037_0000_S12", "H0143_0000_RE2"), productIds(tabs.get(0)));
		String report = edt(() -> texts(ui.getReportView()));
		assertTrue(report.contains("Mars Express MRS (Olympus Mons):\nError: The search returned no results."), report);
	}

	/**
	 * Fills the form on the event thread, clicks Query and waits until the search has ended with the
	 * given number of new result tabs, which it returns in title order.
	 */
	static List<ResultsView> query(int newTabs, Runnable fill) throws Exception {
		// Tabs that were open before the click are removed from each later snapshot, so tabs left
		// by other tests are not counted.
		List<ResultsView> before = edt(() -> EpsaUtils.findResultViewList(ui.mainTab, null));
		edt(() -> {
			fill.run();
			button(search, "Query").doClick();
			return null;
		});
		List<ResultsView> tabs = new ArrayList<ResultsView>();
		waitUntil("the search", () -> {
			tabs.clear();
			tabs.addAll(EpsaUtils.findResultViewList(ui.mainTab, null));
			tabs.removeAll(before);
			// The wait ends only when the count of new tabs matches and Cancel is disabled again,
			// which is taken as the end of the search.
			return tabs.size() == newTabs && !button(search, "Cancel").isEnabled();
		});
		// Sorting by title fixes the order, e.g. HRSC before MRS, whatever order the tabs were
		// made in.
		tabs.sort((a, b) -> a.getTitle().compareTo(b.getTitle()));
		return tabs;
	}

	/** The field added to the form right after the label with that text. */
	static Component field(Container root, String label) {
		for (JLabel found : findAll(root, JLabel.class)) {
			// For a label with this text, the loop climbs from the label toward root and looks at
			// the component added right after the current one at each level. A scroll pane gives
			// its view, as for the lists, and a text component or combo is returned as it is.
			// Anything else sends the climb one parent up, so fields wrapped with their label in
			// an inner panel are still found. Labels with other text leave the loop at once.
			for (Component c = found; label.equals(found.getText()) && c != root; c = c.getParent()) {
				Container parent = c.getParent();
				int next = Arrays.asList(parent.getComponents()).indexOf(c) + 1;
				// A component that is last in its parent has no follower; null fails every
				// instanceof test and the climb goes on.
				Component field = next < parent.getComponentCount() ? parent.getComponent(next) : null;
				if (field instanceof JScrollPane) {
					return ((JScrollPane) field).getViewport().getView();
				} else if (field instanceof JTextComponent || field instanceof JComboBox) {
					return field;
				}
			}
		}
		// Reached when no label has that text or no level has a field after it.
		throw new AssertionError("No field " + label);
	}

	static JList<?> missions() {
		return (JList<?>) field(search, "Mission");
	}

	/** The panel of the selected mission. */
	static AbstractMissionView mars() {
		// Panels of missions not in the form have no parent, so this returns the panel of
		// whichever mission is selected, not only Mars Express.
		return findAll(search, AbstractMissionView.class).stream().filter(v -> v.getParent() != null).findFirst().get();
	}

	static JList<?> instruments() {
		// The first list in the mission panel is taken to be its instrument list.
		return findAll(mars(), JList.class).get(0);
	}

	private static void type(JTextComponent field, String text) throws Exception {
		edt(() -> {
			field.setText(text);
			return null;
		});
	}

	private static String status() throws Exception {
		return edt(() -> texts(ui.getCastedStatusBar()));
	}

	private static List<String> productIds(ResultsView tab) throws Exception {
		return edt(() -> {
			List<String> ids = new ArrayList<String>();
			for (Object item : tab.getResults().getResultBeanItems()) {
				ids.add(EpsaUtils.getProductTO((ResultBeanItem) item).getId());
			}
			return ids;
		});
	}
}
