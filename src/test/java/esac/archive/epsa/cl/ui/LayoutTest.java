/*
 * Checks the client's reset to the default layout. First a red dark colour is chosen, applied and
 * saved to a properties file in the user's home, and the layout is changed by showing another view
 * and undocking the console. Cancelling the reset then changes nothing. Confirming it leaves
 * Search as the only tab, docks the same console back as the bottom bar's only window, deletes the
 * saved file and drops the red colour.
 */
package esac.archive.epsa.cl.ui;

import static esac.archive.epsa.cl.ui.ClientFixture.answer;
import static esac.archive.epsa.cl.ui.ClientFixture.button;
import static esac.archive.epsa.cl.ui.ClientFixture.client;
import static esac.archive.epsa.cl.ui.ClientFixture.edt;
import static esac.archive.epsa.cl.ui.ClientFixture.findAll;
import static esac.archive.epsa.cl.ui.ClientFixture.later;
import static esac.archive.epsa.cl.ui.ClientFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.panel.ConfigSkinView;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;

import net.infonode.docking.View;
import net.infonode.docking.WindowBar;
import net.infonode.util.Direction;

import org.junit.jupiter.api.Test;

/** Issue 17: saved colours, and the default layout that drops them. */
class LayoutTest {

	@Test
	void defaultLayoutLeavesSearchAloneAndTheConsoleInTheBottomBar() throws Exception {
		UIEpsa ui = client();
		File config = new File(System.getProperty("user.home"), ".archive-client/uiconfig.properties");
		// The bar and console are taken before anything changes, so the checks after the reset can
		// compare them with the very same objects.
		WindowBar bar = edt(() -> ui.mainTab.getRootWindow().getWindowBar(Direction.DOWN));
		View console = edt(() -> (View) bar.getChildWindow(0));

		// A red dark colour, applied and saved through the skin window.
		later(() -> ui.configSkinView(null));
		ConfigSkinView skin = shown(ConfigSkinView.class);
		later(() -> findAll(skin, AbstractButton.class).stream().filter(b -> "Choose Color".equals(b.getText()))
				.findFirst().get().doClick());
		JColorChooser chooser = shown(JColorChooser.class);
		edt(() -> {
			chooser.setColor(Color.RED);
			return null;
		});
		answer("OK");
		later(() -> button(skin, "Apply").doClick());
		answer("OK");
		answer("OK");
		// Waiting for the file makes the colour assertion follow the finished save, not just the
		// clicks.
		waitUntil("the saved colours", config::exists);
		assertEquals(Color.RED, UIConfig.INSTANCE.getColorsArchive().getDark());
		edt(() -> {
			ui.showView("User Details");
			console.undock(new Point(50, 50));
			return null;
		});

		// The cast selects the ActionEvent overload of setDefaultView; answering Cancel must leave
		// the saved file and the floating console as they are.
		later(() -> ui.setDefaultView((ActionEvent) null));
		answer("Cancel");
		assertTrue(config.exists());
		assertTrue(edt(console::isUndocked));

		later(() -> ui.setDefaultView((ActionEvent) null));
		answer("OK");
		waitUntil("the default layout", () -> ui.mainTab.getChildWindowCount() == 1);
		assertEquals("Search", edt(() -> ui.mainTab.getSelectedWindow().getTitle()));
		// The bar belongs to the main tab's root window again, so the console was docked back
		// rather than left floating.
		assertSame(edt(bar::getRootWindow), edt(() -> ui.mainTab.getRootWindow()));
		assertEquals(1, edt(bar::getChildWindowCount));
		assertSame(console, edt(() -> bar.getChildWindow(0)));
		assertFalse(config.exists());
		assertNotEquals(Color.RED, UIConfig.INSTANCE.getColorsArchive().getDark());
	}

	/** Waits for a showing window holding a component of that type and returns the component. */
	private static <T> T shown(Class<T> type) throws Exception {
		// A one-element array lets the lambda hand out what it finds, since a lambda may only read
		// effectively final locals.
		Object[] found = new Object[1];
		waitUntil("a " + type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				// Only showing windows are searched, so a hidden window left over from an earlier
				// dialog is not matched.
				if (window.isShowing() && !findAll(window, type).isEmpty()) {
					found[0] = findAll(window, type).get(0);
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}
}
