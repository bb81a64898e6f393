// Stand-in for the archive framework's pool of task threads, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;

/**
 * A fixed number of threads running {@link SwingWorker} tasks. A task is refused, not queued, when
 * every thread is busy.
 */
public final class ThreadPool {
	private static final Logger logger = Utils.getLogger(ThreadPool.class);
	private static final int THREADS = 10;
	private static final ThreadPool instance = new ThreadPool();

	private final AtomicInteger threadNumber = new AtomicInteger();
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS, 0L, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>(), runnable -> {
				Thread thread = new Thread(runnable, "ui-task-" + threadNumber.incrementAndGet());
				thread.setDaemon(true);
				return thread;
			});

	private ThreadPool() {
	}

	public static ThreadPool getInstance() {
		return instance;
	}

	/**
	 * Runs the task's life cycle on a free thread.
	 * 
	 * @throws UnavailableThreadsException when every thread is busy.
	 */
	public void assign(final SwingWorker task) throws UnavailableThreadsException {
		UITaskHandler.getInstance().add(task);
		try {
			executor.execute(() -> run(task));
		} catch (RejectedExecutionException e) {
			UITaskHandler.getInstance().remove(task);
			throw new UnavailableThreadsException("All the " + THREADS + " task threads are busy");
		}
	}

	private void run(final SwingWorker task) {
		final UITaskHandler handler = UITaskHandler.getInstance();
		Exception error = null;
		try {
			error = onEventThread(() -> {
				handler.startGlobalComponents(task);
				task.init();
			});
			if (error == null) {
				synchronized (task) {
					task.thread = Thread.currentThread();
					if (task.interrupted) {
						task.thread.interrupt();
					}
				}
				try {
					task.work();
				} catch (Exception e) {
					error = e;
				} finally {
					synchronized (task) {
						task.thread = null;
						Thread.interrupted();
					}
				}
			}
		} finally {
			final Exception failure = error;
			Exception late = onEventThread(() -> {
				try {
					if (!task.interrupted) {
						if (failure == null) {
							task.update();
						} else {
							task.showError(failure);
						}
					}
				} finally {
					try {
						task.finish();
					} finally {
						handler.stopGlobalComponents(task);
						handler.remove(task);
					}
				}
			});
			if (late != null) {
				logger.error("Error ending a background task", late);
			}
		}
	}

	/** Runs the code on the event dispatch thread and waits; returns what it threw, or null. */
	private static Exception onEventThread(Runnable code) {
		try {
			SwingUtilities.invokeAndWait(code);
			return null;
		} catch (InvocationTargetException e) {
			return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		} catch (InterruptedException e) {
			return e;
		}
	}
}
