package esac.archive.epsa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive.TabListener;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;

import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;

/**
 * Tool bar of the application: one button per view of the main tab, selected while its view is
 * the selected tab, then the result and session buttons (looked up by their names) and the
 * button cancelling the running tasks.
 */
public class ToolBar extends JToolBar {

	private static final long serialVersionUID = -2210675412938150763L;

	private static final String RESULTS_VIEW = "Results";
	
	/** Titles of the views of the main tab, as given to UIEpsa.showView(String). */
	private static final String[] VIEW_TITLES = { "Search", RESULTS_VIEW, "Shopping Basket", "User Details",
			"Dataset Catalogs Viewer", "Content File Viewer" };

	private UIEpsa mainObject;
	private List<ViewButton> viewButtons = new ArrayList<ViewButton>();
	private ViewButton resultsButton;
	private GlobalComponent cancelTasksButton;

	public ToolBar(final UIEpsa mainObject) {
		this.mainObject = mainObject;
		setFloatable(false);
		for (String title : VIEW_TITLES) {
			ViewButton button = new ViewButton(title);
			viewButtons.add(button);
			add(button);
			if (title.equals(RESULTS_VIEW)) {
				resultsButton = button;
			}
		}
		addSeparator();
		// Disabled until the first result view opens.
		addButton("Close All Results", e -> mainObject.closeAllResults()).setEnabled(false);
		addSeparator();
		addButton("Session Back", e -> mainObject.loadAdjacentSessionQuery(false));
		addButton("Session Next", e -> mainObject.loadAdjacentSessionQuery(true));
		addSeparator();
		JButton cancelButton = ComponentFactory.createIconButton(EpsaUtils.getPathImage("cancel.png"),
				"Cancel current tasks");
		cancelButton.addActionListener(e -> doCancelTasks());
		// Enabled only while tasks run.
		cancelButton.setEnabled(false);
		add(cancelButton);
		cancelTasksButton = ViewUtils.createButtonAsGlobalComponent(cancelButton);
	}

	private JButton addButton(String name, ActionListener listener) {
		JButton button = new JButton(name);
		button.setName(name);
		button.addActionListener(listener);
		add(button);
		return button;
	}

	public void setEnableButton(boolean enabled, String buttonName) {
		ViewUtils.getComponentByName(this, buttonName).setEnabled(enabled);
	}

	public GlobalComponent getCancelTasksButton() {
		return cancelTasksButton;
	}

	/**
	 * Makes the view buttons follow the tabs the listener watches.
	 */
	public void setButtonsAsObservers(TabListener tabWindowListener) {
		for (ViewButton button : viewButtons) {
			tabWindowListener.attach(button);
		}
		// The tabs are still being laid out; the buttons start from the tab selected at the end.
		SwingUtilities.invokeLater(() -> {
			for (ViewButton button : viewButtons) {
				button.follow(mainObject.mainTab.getSelectedWindow(), false);
			}
		});
	}

	/**
	 * Makes the results button follow the result view of the given name as well.
	 */
	public void setResultButtonAsObserver(TabListener tabWindowListener, String resultViewName) {
		resultsButton.titles.add(resultViewName);
		tabWindowListener.attach(resultsButton);
	}

	/**
	 * Cancels, once the user confirms, the running tasks of every view of the main window and
	 * those that belong to no view (e.g. the login).
	 */
	private void doCancelTasks() {
		List<Object> owners = new ArrayList<Object>();
		owners.add(null);
		addViews(mainObject.mainTab.getRootWindow(), owners);
		UITaskHandler taskHandler = UITaskHandler.getInstance();
		int tasks = 0;
		for (Object owner : owners) {
			tasks += taskHandler.getTasks(owner).size();
		}
		if (ViewUtils.showConfirmDialog(
				MessageFormat.format("There are {0} active tasks. Confirm you want to cancel them.", tasks),
				"Canceling active tasks", mainObject.getAssociatedFrame()) != 0) {
			return;
		}
		for (Object owner : owners) {
			taskHandler.stopCurrentTasks(owner);
		}
	}

	private static void addViews(DockingWindow window, List<Object> views) {
		if (window instanceof View) {
			views.add(window);
		}
		for (int i = 0; i < window.getChildWindowCount(); i++) {
			addViews(window.getChildWindow(i), views);
		}
	}

	/**
	 * Shows the view of its title, and is selected while one of its views is the selected tab.
	 */
	private class ViewButton extends JToggleButton implements Observer {

		private static final long serialVersionUID = 4937011542930377082L;
		
		private Set<String> titles = new HashSet<String>();

		ViewButton(final String title) {
			super(title);
			titles.add(title);
			addActionListener(e -> {
				// The click alone does not change the selection; the shown tab does.
				setSelected(!isSelected());
				mainObject.showView(title);
			});
		}

		public void update(Observable subject) {
			TabListener listener = (TabListener) subject;
			follow(listener.getWindow(), listener.isClosed());
		}

		/**
		 * @param window the view just selected, or just closed when closed is true
		 */
		void follow(DockingWindow window, boolean closed) {
			if (window instanceof View && titles.contains(((View) window).getTitle())) {
				setSelected(!closed);
			} else if (!closed) {
				setSelected(false);
			}
		}
	}
}
