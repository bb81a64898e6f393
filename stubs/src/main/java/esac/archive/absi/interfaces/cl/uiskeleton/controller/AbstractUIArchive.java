// Stand-in for the archive framework's main window controller, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

import org.apache.log4j.Logger;

/**
 * The main frame of an archive client: menu bar, tool bar, an InfoNode root window over the
 * views of {@link #viewMap} (bottom window bar enabled) and a status bar. The constructor builds
 * everything through the subclass hooks, in this order: menu bar, tool bar, status bar, view map,
 * root window, default view, docking listener; it then shows the frame and closes the splash
 * window. A hook failure is thrown on as an unchecked exception.
 */
public abstract class AbstractUIArchive {

	private static final Logger logger = Logger.getLogger(AbstractUIArchive.class);

	protected JMenuBar menuBar;
	protected JToolBar toolBar;
	protected Component statusBar;
	protected RootWindow rootWindow;
	protected ViewMap viewMap;
	/** Views shown in their own floating windows, outside the view map; may stay null. */
	protected List<View> floatingViews;
	/** Notifies its observers when a view of the tab windows it listens to is selected or closed. */
	protected TabListener tabWindowListener;

	private final JFrame frame;
	private List<GlobalComponent> globalComponents;

	protected AbstractUIArchive() {
		UIConfig.INSTANCE.applyUIColors();
		frame = new JFrame(getArchiveName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		viewMap = new ViewMap();
		tabWindowListener = new TabListener();
		try {
			menuBar = createMenuBar();
			toolBar = createToolBar();
			globalComponents = new ArrayList<GlobalComponent>();
			statusBar = createStatusBar();
			createViewMap();
			rootWindow = DockingUtil.createRootWindow(viewMap, true);
			rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
			setDefaultView(Boolean.FALSE);
			rootWindow.addListener(createDockingWindowAdapter());
		} catch (Exception e) {
			throw new IllegalStateException("Error building the main window", e);
		}
		frame.setJMenuBar(menuBar);
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
		frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
		frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
		frame.validate();
		ViewUtils.centerWindowOnScreen(frame);
		frame.setVisible(true);
		SplashWindow.disposeSplash();
	}

	private static String getArchiveName() {
		try {
			Object name = Utils.getProperty("archive.name");
			return name != null ? name.toString() : "";
		} catch (Exception e) {
			logger.error("Error reading the archive name", e);
			return "";
		}
	}

	public abstract JMenuBar createMenuBar() throws Exception;

	public abstract JToolBar createToolBar() throws Exception;

	public abstract Component createStatusBar();

	/** Fills {@link #viewMap} (and {@link #floatingViews}) with the views of the client. */
	public abstract void createViewMap() throws Exception;

	public abstract DockingWindowAdapter createDockingWindowAdapter() throws Exception;

	/** Lays the views out in {@link #rootWindow} as they are by default. */
	public abstract void setDefaultView(Boolean repaint);

	public JFrame getAssociatedFrame() {
		return frame;
	}

	public Component getStatusBar() {
		return statusBar;
	}

	/**
	 * @return the components started while tasks run (a list callers may add to), or null
	 *         before the tool bar exists
	 */
	public List<GlobalComponent> getGlobalComponents() {
		return globalComponents;
	}

	/** Makes {@link #tabWindowListener} follow the views of the tab window. */
	public void setTabListeners(TabWindow tabWindow) {
		tabWindow.addListener(tabWindowListener);
	}

	/**
	 * Shows and focuses the view; a closed view goes back where it was, or into the root window
	 * when it never was in it. A view in a window not shown yet (a layout being built) stays there.
	 */
	public void showView(View view) {
		if (view.getWindowParent() == null) {
			view.restore();
			if (view.getWindowParent() == null) {
				DockingUtil.addWindow(view, rootWindow);
			}
		}
		view.makeVisible();
		view.restoreFocus();
	}

	/** Shows the view of the given title, from the view map or the floating views. */
	public void showView(String title) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < viewMap.getViewCount(); i++) {
			views.add(viewMap.getViewAtIndex(i));
		}
		if (floatingViews != null) {
			views.addAll(floatingViews);
		}
		for (View view : views) {
			if (view.getTitle().equals(title)) {
				showView(view);
				return;
			}
		}
		logger.warn("No view titled " + title);
	}

	/** Updates every view, shown or not, to the current look and feel defaults and colours. */
	public void rePaintViews() {
		SwingUtilities.updateComponentTreeUI(frame);
		for (int i = 0; i < viewMap.getViewCount(); i++) {
			SwingUtilities.updateComponentTreeUI(viewMap.getViewAtIndex(i));
		}
		if (floatingViews != null) {
			for (View view : floatingViews) {
				SwingUtilities.updateComponentTreeUI(view);
			}
		}
	}

	/** Closes the frame and ends the process. */
	public void closeFrame() {
		frame.dispose();
		System.exit(0);
	}

	public FloatingWindow createArchiveFloatingWindow(FloatingWindow window, View view) {
		return createArchiveFloatingWindow(window, view, null, null);
	}

	/**
	 * Shows the view in a floating window: the given (or current) one while it is showing, else a
	 * new one.
	 * @param location where the window goes; null centres it on the frame
	 * @param size the window size; null fits the view's preferred size
	 */
	public FloatingWindow createArchiveFloatingWindow(FloatingWindow window, View view, Point location,
			Dimension size) {
		FloatingWindow current = window != null ? window : DockingUtil.getFloatingWindowFor(view);
		if (current != null && current.isShowing() && DockingUtil.isAncestor(current, view)) {
			view.restoreFocus();
			return current;
		}
		FloatingWindow floatingWindow = rootWindow.createFloatingWindow(location != null ? location : new Point(),
				size != null ? size : view.getPreferredSize(), view);
		Window dialog = (Window) floatingWindow.getTopLevelAncestor();
		if (size == null) {
			dialog.pack();
		}
		if (location == null) {
			dialog.setLocationRelativeTo(frame);
		}
		dialog.setVisible(true);
		view.restoreFocus();
		return floatingWindow;
	}

	/**
	 * A docking listener telling its observers which view of the watched tab windows was
	 * selected ({@link #isClosed()} false) or closed (true); read it with {@link #getWindow()}.
	 */
	public static class TabListener extends DockingWindowAdapter implements Observable {

		private final List<Observer> observers = new ArrayList<Observer>();
		private DockingWindow window;
		private boolean closed;

		/** @return the view last selected or closed */
		public DockingWindow getWindow() {
			return window;
		}

		/** @return whether the last change was a close */
		public boolean isClosed() {
			return closed;
		}

		@Override
		public void windowShown(DockingWindow shown) {
			changed(shown, false);
		}

		@Override
		public void windowClosed(DockingWindow closedWindow) {
			changed(closedWindow, true);
		}

		private void changed(DockingWindow changedWindow, boolean isClosed) {
			if (changedWindow instanceof View) {
				window = changedWindow;
				closed = isClosed;
				doNotify();
			}
		}

		/** Attaches the observer once; attaching it again does nothing. */
		public void attach(Observer observer) {
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}

		public void doNotify() {
			for (Observer observer : new ArrayList<Observer>(observers)) {
				observer.update(this);
			}
		}
	}
}
