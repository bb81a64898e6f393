// Stand-in for the archive framework's registry of running tasks, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

/**
 * Keeps the running tasks of each view, cancels them on request, and keeps every global component
 * of a task active while at least one task using it runs.
 */
public final class UITaskHandler {
	private static final UITaskHandler instance = new UITaskHandler();

	private final Map<Object, List<SwingWorker>> tasks = new IdentityHashMap<Object, List<SwingWorker>>();
	/** Number of running tasks using each global component; touched on the event dispatch thread. */
	private final Map<GlobalComponent, Integer> uses = new IdentityHashMap<GlobalComponent, Integer>();

	private UITaskHandler() {
	}

	public static UITaskHandler getInstance() {
		return instance;
	}

	/** Cancels every running task of the owner: its work is interrupted and its results dropped. */
	public synchronized void stopCurrentTasks(Object owner) {
		for (SwingWorker task : getTasks(owner)) {
			synchronized (task) {
				task.interrupted = true;
				if (task.thread != null) {
					task.thread.interrupt();
				}
			}
		}
	}

	/** @return a copy of the running tasks of the owner. */
	public synchronized Collection<SwingWorker> getTasks(Object owner) {
		List<SwingWorker> list = tasks.get(owner);
		return list == null ? new ArrayList<SwingWorker>() : new ArrayList<SwingWorker>(list);
	}

	synchronized void add(SwingWorker task) {
		List<SwingWorker> list = tasks.get(task.owner);
		if (list == null) {
			list = new ArrayList<SwingWorker>();
			tasks.put(task.owner, list);
		}
		list.add(task);
	}

	synchronized void remove(SwingWorker task) {
		List<SwingWorker> list = tasks.get(task.owner);
		if (list != null && list.remove(task) && list.isEmpty()) {
			tasks.remove(task.owner);
		}
	}

	/** Starts the task's global components not yet used by another task (event dispatch thread). */
	void startGlobalComponents(SwingWorker task) {
		if (task.globalComponents == null) {
			return;
		}
		for (GlobalComponent component : task.globalComponents) {
			Integer count = uses.get(component);
			uses.put(component, count == null ? 1 : count + 1);
			if (count == null) {
				component.doStart();
			}
		}
	}

	/** Stops the task's global components no other task uses any more (event dispatch thread). */
	void stopGlobalComponents(SwingWorker task) {
		if (task.globalComponents == null) {
			return;
		}
		for (GlobalComponent component : task.globalComponents) {
			Integer count = uses.get(component);
			if (count == null) {
				continue;
			}
			if (count == 1) {
				uses.remove(component);
				component.doStop();
			} else {
				uses.put(component, count - 1);
			}
		}
	}
}
