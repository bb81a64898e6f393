// Stand-in for the archive framework's help factory (JavaHelp), written from the client's calls.
package esac.archive.absi.modules.cl.widgets.help;

import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.Map;
import javax.help.Popup;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Opens the topics of a JavaHelp help set found on the class path in popup windows.
 */
public class HelpFactory {

	private final HelpSet helpSet;
	private final String presentation;

	private HelpFactory(HelpSet helpSet, String presentation) {
		this.helpSet = helpSet;
		this.presentation = presentation;
	}

	/**
	 * @param helpSetName class path name of the help set file
	 * @param presentation name of the help set's presentation the popups use (its defaults when
	 *            the help set has none of that name)
	 * @throws HelpSetException when the help set is missing or cannot be read
	 */
	public static HelpFactory getInstance(String helpSetName, String presentation) throws HelpSetException {
		ClassLoader loader = HelpFactory.class.getClassLoader();
		URL url = HelpSet.findHelpSet(loader, helpSetName);
		if (url == null) {
			throw new HelpSetException("Help set not found: " + helpSetName);
		}
		return new HelpFactory(new HelpSet(loader, url), presentation);
	}

	/**
	 * @param helpId a topic of the help set's map
	 * @param icon the button's icon; null gives a "?" button
	 * @return a borderless "?" (or icon) button opening the topic in a popup next to it
	 * @throws BadIDException when the map has no such topic
	 */
	public Component createHelpIconForPopupWindow(final String helpId, Icon icon) throws BadIDException {
		Map.ID.create(helpId, helpSet);
		final JButton button = icon != null ? new JButton(icon) : new JButton("?");
		button.setBorder(BorderFactory.createEmptyBorder());
		button.setContentAreaFilled(false);
		button.setFont(button.getFont().deriveFont(Font.BOLD));
		button.setFocusable(false);
		button.setToolTipText("Help");
		button.addActionListener(e -> {
			Popup popup = (Popup) Popup.getPresentation(helpSet, presentation);
			popup.setInvoker(button);
			popup.setCurrentID(helpId);
			popup.setDisplayed(true);
		});
		return button;
	}
}
