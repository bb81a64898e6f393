/*
 * Tests stepping back and forward through stored searches and clearing them, reusing SearchTest's
 * client, query and restore. Before and after each test the session file is deleted and the
 * client's session pointer reset, so every test starts with no stored searches. Tool-bar buttons
 * are found by their text in the frame's content pane and clicked on the event thread.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.SearchTest.missions;
import static esac.archive.epsa.cl.ui.SearchTest.query;
import static esac.archive.epsa.cl.ui.SearchTest.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.epsa.cl.ui.helper.Constants;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 16 (J35, J36): stepping back and forth through the stored searches; clearing them. */
class SessionTest {

	@BeforeAll
	static void start() throws Exception {
		// SearchTest.start fills the static ui and search fields that the imported helpers read.
		SearchTest.start();
	}

	@BeforeEach
	void emptySession() throws Exception {
		// delete returns false rather than throwing when there is no file, so a first run works
		// too.
		new File(Constants.SESSION_FILE).delete();
		edt(() -> {
			ui.resetSessionPointer();
			return null;
		});
	}

	@AfterEach
	void restore() throws Exception {
		// A new instance is made only because restore is an instance method.
		new SearchTest().restore();
		emptySession();
	}

	@Test
	void backTwiceRestoresTheOlderSearchAndNextReturns() throws Exception {
		// An empty fill runs the form as restore left it, on Mars Express; the second query then
		// stores a Venus Express search after it.
		query(1, () -> {
		});
		query(1, () -> missions().setSelectedValue("VENUS EXPRESS", false));
		click("Session Back");
		assertEquals("VENUS EXPRESS", edt(() -> missions().getSelectedValue()));
		click("Session Back");
		assertEquals("MARS EXPRESS", edt(() -> missions().getSelectedValue()));
		// At the oldest stored search Back is disabled, and at the newest Next is.
		assertFalse(enabled("Session Back"));
		click("Session Next");
		assertEquals("VENUS EXPRESS", edt(() -> missions().getSelectedValue()));
		assertFalse(enabled("Session Next"));
	}

	@Test
	void clearSessionRemovesTheFileAndDisablesBack() throws Exception {
		query(1, () -> {
		});
		assertTrue(enabled("Session Back"));
		later(() -> ui.doClearSession(null));
		answer("Yes");
		// Clearing first asks Yes or No and then confirms with a message; afterwards the file must
		// be gone and Back disabled.
		assertTrue(answer("OK").contains("Session data has been removed!"));
		assertFalse(new File(Constants.SESSION_FILE).exists());
		assertFalse(enabled("Session Back"));
		assertFalse(edt(() -> {
			// The menus are searched for the Clear Session item, which must now be disabled; if no
			// such item exists the test fails instead of passing.
			for (int i = 0; i < ui.getAssociatedFrame().getJMenuBar().getMenuCount(); i++) {
				for (Component item : ui.getAssociatedFrame().getJMenuBar().getMenu(i).getMenuComponents()) {
					if (item instanceof JMenuItem && "Clear Session".equals(((JMenuItem) item).getText())) {
						return item.isEnabled();
					}
				}
			}
			throw new AssertionError("No Clear Session item");
		}));
	}

	@Test
	void unreadableSessionFileIsReported() throws Exception {
		query(1, () -> {
		});
		// The file is overwritten after a query, so the next Back reads text that is not a stored
		// session and must show the error dialog.
		Files.write(new File(Constants.SESSION_FILE).toPath(), "not a session".getBytes());
		later(() -> toolBarButton("Session Back").doClick());
		assertTrue(answer("Close").contains("The stored queries could not be read."));
	}

	private static void click(String text) throws Exception {
		edt(() -> {
			toolBarButton(text).doClick();
			return null;
		});
	}

	private static boolean enabled(String text) throws Exception {
		return edt(() -> toolBarButton(text).isEnabled());
	}

	/**
	 * Throws NoSuchElementException when no button has that text.
	 */
	private static AbstractButton toolBarButton(String text) {
		return findAll(ui.getAssociatedFrame().getContentPane(), AbstractButton.class).stream()
				.filter(b -> text.equals(b.getText())).findFirst().get();
	}
}
