// Stand-in for the archive framework's producer threads, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer;

import java.util.concurrent.atomic.AtomicInteger;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

/**
 * Runs a number of producer threads that fill a queue; when the last one ends the queue's input
 * ends, and a failing producer ends it with its failure.
 */
public abstract class AbstractProducerManager<T> {
	protected final IBlockingQueue<T> queue;
	private final int producers;

	protected AbstractProducerManager(IBlockingQueue<T> queue, int producers) {
		this.queue = queue;
		this.producers = producers;
	}

	/**
	 * The work of one producer thread: put items into {@link #queue} until there are no more.
	 * 
	 * @param producer the index of the thread, from 0.
	 */
	protected abstract void produce(int producer) throws Exception;

	/** Starts the producer threads and returns at once. */
	public void runProducers() {
		final AtomicInteger running = new AtomicInteger(producers);
		for (int i = 0; i < producers; i++) {
			final int producer = i;
			Thread thread = new Thread(() -> {
				try {
					produce(producer);
					if (running.decrementAndGet() == 0) {
						queue.producersEnded();
					}
				} catch (Exception e) {
					Utils.getLogger(AbstractProducerManager.class).error("Producer failed", e);
					queue.producersFailed(e);
				}
			}, getClass().getSimpleName() + "-" + i);
			thread.setDaemon(true);
			thread.start();
		}
	}
}
