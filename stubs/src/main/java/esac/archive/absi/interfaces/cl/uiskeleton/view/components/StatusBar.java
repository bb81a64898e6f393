// Stand-in for the archive framework's status bar, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The bar at the bottom of the frame: the current user, a validation message and a busy
 * indicator. Observers are notified when the message changes.
 */
public class StatusBar extends JPanel implements Observable {

	private static final long serialVersionUID = 1L;

	private final List<Observer> observers = new ArrayList<Observer>();
	private final JLabel userLabel = new JLabel();
	private final JLabel errorLabel = new JLabel();
	private final JProgressBar progressBar = new JProgressBar();
	private String errorMsg = "";

	public StatusBar(UserTO user) {
		super(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 1));
		errorLabel.setForeground(Color.RED);
		progressBar.setIndeterminate(true);
		progressBar.setVisible(false);
		right.add(progressBar);
		right.add(userLabel);
		add(errorLabel, BorderLayout.CENTER);
		add(right, BorderLayout.EAST);
		updateStatusBar(user);
		rePaint();
	}

	/** Shows the given user; null means nobody is logged in. */
	public void updateStatusBar(UserTO user) {
		userLabel.setText(user == null ? "Not logged in" : "User: " + user.getUserName());
	}

	/** Takes the current archive colours. */
	public void rePaint() {
		userLabel.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
		repaint();
	}

	public void showProgressBar(boolean show) {
		progressBar.setVisible(show);
		revalidate();
	}

	/** Shows the message ("" or null clears it) and notifies the observers. */
	public void updateErrorMsg(String msg) {
		errorMsg = msg == null ? "" : msg;
		errorLabel.setText(" " + errorMsg);
		doNotify();
	}

	public boolean isAnyError() {
		return !errorMsg.isEmpty();
	}

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}
}
