/*
 * Drives the shared client through logging in and registering, using the one client that
 * ClientFixture.client starts, so each test must leave it logged out with no result tabs. The
 * login test runs a Datasets search as a guest and counts the rows that EpsaUtils reports as
 * unauthorized. It then signs in through the login window, first with a wrong password and then
 * with the right one. Finally it waits until the same tab holds no locked rows. The registration
 * test registers a name, logs out, then registers the same name again in the same form and expects
 * a refusal.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.button;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.logOut;
import static esac.archive.epsa.cl.ui.ClientFixture.closeResults;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.ClientFixture.signIn;
import static esac.archive.epsa.cl.ui.ClientFixture.texts;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.UserDetailsView;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 14: logging in through the login window (open tabs run again for the user), and registering. */
class AccountTest {

	@AfterEach
	void logOutAndCloseResults() throws Exception {
		// Each fixture step acts, and waits for a confirmation, only when there is a user or a
		// tab, so this hook works whatever state a test stopped in.
		UIEpsa ui = client();
		logOut();
		closeResults();
		// Selecting the default view last means the next test starts from it; the call touches
		// Swing, so it runs on the event thread.
		edt(() -> {
			ui.showDefaultView();
			return null;
		});
	}

	@Test
	void wrongThenRightPasswordInTheLoginWindow() throws Exception {
		UIEpsa ui = client();
		ResultsView tab = BrowseResultsTest.search(ui, "Datasets");
		// Exactly one row of the guest's results is expected to be unauthorized.
		assertEquals(1, edt(() -> locked(tab)), "the proprietary dataset is locked for a guest");
		// later rather than edt: doLogin shows a modal login window, and invokeAndWait would block
		// until that window closed.
		later(() -> ui.doLogin(null));
		signIn("tester", "wrong");
		assertTrue(answer("Close").contains("The password is not valid."));
		assertNull(edt(ui::getCurrentUser));

		signIn("tester", "tester-pwd");
		assertTrue(answer("OK").contains("Welcome"));
		// The user is set after the welcome dialog is dismissed, so it is polled rather than read
		// once.
		waitUntil("the user set", () -> ui.getCurrentUser() != null);
		assertEquals("tester", edt(() -> ui.getCurrentUser().getUserName()));
		assertTrue(edt(() -> texts(ui.getStatusBar())).contains("User: tester"));
		// item searches every menu of the bar by text; after login Login must be disabled and
		// Logout enabled.
		assertEquals("Login false, Logout true", edt(() -> "Login " + item(ui, "Login").isEnabled()
				+ ", Logout " + item(ui, "Logout").isEnabled()));
		// The tab's rows are replaced by a re-run as the user, so the count for this same tab
		// object falls to zero.
		waitUntil("the open tab run again for the user", () -> locked(tab) == 0);
	}

	/**
	 * Reads the tab's current results on every call, so polling sees reloaded rows, and counts
	 * those that EpsaUtils.isAuthorized rejects.
	 */
	private static long locked(ResultsView tab) {
		return tab.getResults().getResultBeanItems().stream().filter(i -> !EpsaUtils.isAuthorized((ResultBeanItem) i)).count();
	}

	@Test
	void registeringANameTwiceGivesUserAlreadyExists() throws Exception {
		UIEpsa ui = client();
		// doRegister returns here inside edt, so the form it opens is not blocking; the first
		// UserDetailsView under the main frame is that form.
		UserDetailsView details = edt(() -> {
			ui.doRegister(null);
			return findAll(ui.getAssociatedFrame(), UserDetailsView.class).get(0);
		});
		register(details, "account-test");
		assertTrue(answer("OK").contains("Congratulations"));
		waitUntil("the new user logged in", () -> ui.getCurrentUser() != null);
		assertEquals("account-test", edt(() -> ui.getCurrentUser().getUserName()));

		// Logging out asks for confirmation, which is answered Yes on the next line.
		later(() -> ui.doLogout(null));
		answer("Yes");
		edt(() -> {
			ui.doRegister(null);
			return null;
		});
		// The same form object is filled a second time after doRegister is called again.
		register(details, "account-test");
		assertTrue(answer("Close").contains("A user with this name already exists."));
		assertNull(edt(ui::getCurrentUser));
		// The form stays open after the refusal, so it is closed here.
		edt(() -> {
			details.close();
			return null;
		});
	}

	/**
	 * Fills the first four text fields in findAll's depth-first order: name, password, password
	 * again, and an address built from the name, so that order must match the form's layout.
	 */
	private static void register(UserDetailsView details, String name) throws Exception {
		edt(() -> {
			List<JTextField> fields = findAll(details, JTextField.class);
			String[] values = { name, "secret", "secret", name + "@example.org" };
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
			}
			button(details, "Register").doClick();
			return null;
		});
	}

	private static JMenuItem item(UIEpsa ui, String text) {
		for (int m = 0; m < ui.getCastedMenuBar().getMenuCount(); m++) {
			JMenu menu = ui.getCastedMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				// JMenu.getItem returns null for entries that are not menu items, such as
				// separators, so those are skipped; the test fails when no item has the text.
				if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
					return menu.getItem(i);
				}
			}
		}
		throw new AssertionError("No menu item " + text);
	}
}
