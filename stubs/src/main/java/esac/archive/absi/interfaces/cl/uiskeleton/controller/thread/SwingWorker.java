// Stand-in for the archive framework's background task, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.awt.Component;
import java.awt.Cursor;
import java.util.List;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

/**
 * A task run by the {@link ThreadPool}: {@link #init()} on the event dispatch thread, then
 * {@link #work()} on a pool thread, then {@link #update()} on success or {@link #showError(Exception)}
 * on failure, and {@link #finish()} in every case, all three on the event dispatch thread. A task
 * cancelled through {@link UITaskHandler} skips update and showError.
 * <p>
 * The client writes its tasks as anonymous classes calling the members of the enclosing views
 * unqualified, so this class declares no public or protected members beyond the task's own; its
 * state is package-private, out of the subclasses' sight.
 */
public abstract class SwingWorker {
	/** Components active while the task runs; may be null. */
	final List<GlobalComponent> globalComponents;
	/** The view the task belongs to; may be null. */
	final Object owner;
	/** Set once the task has been cancelled. */
	volatile boolean interrupted;
	/** The pool thread while work() runs, else null. Guarded by this task. */
	Thread thread;

	public SwingWorker() {
		this(null, null);
	}

	public SwingWorker(List<GlobalComponent> globalComponents) {
		this(globalComponents, null);
	}

	public SwingWorker(List<GlobalComponent> globalComponents, Object owner) {
		this.globalComponents = globalComponents;
		this.owner = owner;
	}

	/** Runs on the event dispatch thread before the work. */
	public void init() {
	}

	/** The background work, run on a pool thread. */
	public abstract void work() throws Exception;

	/** Runs on the event dispatch thread after the work succeeded. */
	public void update() {
	}

	/** Runs on the event dispatch thread after the work failed. */
	public void showError(Exception e) {
		Utils.getLogger(SwingWorker.class).error("Background task failed", e);
	}

	/** Runs on the event dispatch thread at the end, after a success or a failure. */
	public void finish() {
	}

	/** Shows or hides the progress indicator of the task; called by the three-argument defaults. */
	public void activateProgressBar(boolean activate) {
	}

	/**
	 * Enables the first components and disables the second ones; either array may be null.
	 */
	protected void defaultInit(Component[] enable, Component[] disable) {
		for (int i = 0; enable != null && i < enable.length; i++) {
			enable[i].setEnabled(true);
		}
		for (int i = 0; disable != null && i < disable.length; i++) {
			disable[i].setEnabled(false);
		}
	}

	/** As {@link #defaultInit(Component[], Component[])}, and shows the busy cursor on the component. */
	protected void defaultInit(Component[] enable, Component[] disable, Component busy) {
		defaultInit(enable, disable);
		busy.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		activateProgressBar(true);
	}

	/**
	 * Enables the first components and disables the second ones; callers pass the arrays of
	 * {@link #defaultInit(Component[], Component[])} swapped.
	 */
	protected void defaultFinish(Component[] enable, Component[] disable) {
		defaultInit(enable, disable);
	}

	/** As {@link #defaultFinish(Component[], Component[])}, and restores the component's cursor. */
	protected void defaultFinish(Component[] enable, Component[] disable, Component busy) {
		defaultFinish(enable, disable);
		busy.setCursor(Cursor.getDefaultCursor());
		activateProgressBar(false);
	}

	/** @return true once the task has been cancelled; long work checks it to stop early. */
	protected boolean workInterrupted() {
		return interrupted;
	}
}
