// Stand-in for the archive framework's consumer threads, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a number of consumer threads that empty a queue. The last thread to end calls
 * {@link #endConsumption()}; {@link #join()} waits for them and reports a failure.
 */
public abstract class AbstractConsumerManager<T> {
	protected final IBlockingQueue<T> queue;
	private final int consumers;
	private final List<Thread> threads = new ArrayList<Thread>();
	private volatile Exception failure;

	protected AbstractConsumerManager(IBlockingQueue<T> queue, int consumers) {
		this.queue = queue;
		this.consumers = consumers;
	}

	/** Handles one item; called from several threads when there are several consumers. */
	protected abstract void consume(T item) throws Exception;

	/** Called once, by the last consumer thread to end, also after a failure. */
	protected abstract void endConsumption() throws Exception;

	/** Starts the consumer threads and returns at once. */
	public void runConsumers() {
		final AtomicInteger running = new AtomicInteger(consumers);
		for (int i = 0; i < consumers; i++) {
			Thread thread = new Thread(() -> {
				try {
					for (T item = queue.take(); item != null; item = queue.take()) {
						consume(item);
					}
				} catch (Exception e) {
					failure = e;
				} finally {
					if (running.decrementAndGet() == 0) {
						try {
							endConsumption();
						} catch (Exception e) {
							failure = e;
						}
					}
				}
			}, getClass().getSimpleName() + "-" + i);
			thread.setDaemon(true);
			threads.add(thread);
			thread.start();
		}
	}

	/**
	 * Waits until every consumer has ended.
	 * 
	 * @throws IllegalStateException carrying a failure of a producer or a consumer.
	 */
	public void join() throws InterruptedException {
		for (Thread thread : threads) {
			thread.join();
		}
		if (failure != null) {
			throw new IllegalStateException("The consumers failed", failure);
		}
	}
}
