/*
 * Tests the signed-in user's new-data-availability notifications from start to end. The test logs
 * in and opens the view, declines and then confirms removing a notification, and opens the view
 * again to see the shorter list read back. The finally block always writes the starting list back
 * and logs out, so each run begins with the same three notifications. The helpers find the table
 * by type in the main frame: open shows the view and waits for a new table of the wanted size, and
 * rows gives -1 while there is no table or no results.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.ClientFixture.signIn;
import static esac.archive.epsa.cl.ui.ClientFixture.texts;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.view.panel.TableNotificationsView;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/** Issue 15: the logged-in user's new-data-availability notifications. */
class NotificationsTest {

	private static final String VIEW = "New Data Availability Notifications";

	@Test
	void removingOneNotificationLeavesTheStandInWithTheOthers() throws Exception {
		UIEpsa ui = client();
		later(() -> ui.doLogin(null));
		signIn("tester", "tester-pwd");
		answer("OK");
		waitUntil("the login", () -> ui.getCurrentUser() != null);
		// Copied before any change so that the finally block can put it back.
		List<NotificationTO> before = new ArrayList<NotificationTO>();
		try {
			TableNotificationsView table = open(ui, 3, null);
			for (Object item : table.getResults().getResultBeanItems()) {
				before.add((NotificationTO) item);
			}
			String shown = edt(() -> texts(table));
			// The joined texts put a newline after each text, so each string here is three texts
			// that follow one another in the table.
			assertTrue(shown.contains("Mars Express\nMEX\nHRSC\n") && shown.contains("Venus Express\nVEX\nAll\n"), shown);

			later(() -> removeButton(table).doClick());
			// Answering No must keep all three rows.
			answer("No");
			assertEquals(3, edt(() -> table.getResults().size()));
			later(() -> removeButton(table).doClick());
			answer("Yes");
			waitUntil("the new list", () -> rows(ui) == 2);

			// The table now showing is kept, so that open can wait for a different table once the
			// view is closed and shown again.
			TableNotificationsView shortened = edt(() -> findAll(ui.getAssociatedFrame(), TableNotificationsView.class).get(0));
			closeView(ui);
			TableNotificationsView reopened = open(ui, 2, shortened);
			String again = edt(() -> texts(reopened));
			assertFalse(again.contains("Mars Express"));
			assertTrue(again.contains("Venus Express") && again.contains("Rosetta"));
		} finally {
			// Runs even when an assertion has failed, writing the list read at the start back for
			// the current user.
			ActionHandler.doUpdateUserNotifications(edt(ui::getCryptedCurrentUser), before);
			later(() -> ui.doLogout(null));
			answer("Yes");
		}
		// After logout no notifications table may remain in the frame.
		assertTrue(edt(() -> findAll(ui.getAssociatedFrame(), TableNotificationsView.class).isEmpty()));
	}

	/** Shows the view as its menu item does and waits for a new table, read from the stand-in. */
	private static TableNotificationsView open(UIEpsa ui, int size, TableNotificationsView old) throws Exception {
		edt(() -> {
			ui.showView(VIEW);
			return null;
		});
		// Passing the old table stops the wait from ending on that table even when its size
		// matches; with null, any table of that size ends the wait.
		waitUntil(size + " notifications", () -> rows(ui) == size
				&& findAll(ui.getAssociatedFrame(), TableNotificationsView.class).get(0) != old);
		return edt(() -> findAll(ui.getAssociatedFrame(), TableNotificationsView.class).get(0));
	}

	private static int rows(UIEpsa ui) {
		List<TableNotificationsView> tables = findAll(ui.getAssociatedFrame(), TableNotificationsView.class);
		// -1 never equals a wanted size, so a wait keeps polling until a table with results is
		// present.
		return tables.isEmpty() || tables.get(0).getResults() == null ? -1 : tables.get(0).getResults().size();
	}

	private static AbstractButton removeButton(TableNotificationsView table) {
		for (AbstractButton button : findAll(table, AbstractButton.class)) {
			if ("Remove Notification".equals(button.getToolTipText())) {
				return button;
			}
		}
		throw new AssertionError("No remove button");
	}

	private static void closeView(UIEpsa ui) throws Exception {
		edt(() -> {
			ui.mainTab.getSelectedWindow().close();
			return null;
		});
	}
}
