// Stand-in for the archive framework's producer/consumer queue, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer;

import java.util.LinkedList;

/**
 * A first-in first-out {@link IBlockingQueue} holding at most a given number of items.
 */
public class DefaultBlockingQueue<T> implements IBlockingQueue<T> {
	private final LinkedList<T> items = new LinkedList<T>();
	private final int capacity;
	private boolean ended;
	private Exception failure;

	public DefaultBlockingQueue(int capacity) {
		this.capacity = capacity;
	}

	public synchronized void put(T item) throws InterruptedException {
		while (items.size() >= capacity) {
			wait();
		}
		items.addLast(item);
		notifyAll();
	}

	public synchronized void producersEnded() {
		ended = true;
		notifyAll();
	}

	public synchronized void producersFailed(Exception cause) {
		failure = cause;
		producersEnded();
	}

	public synchronized T take() throws InterruptedException {
		while (items.isEmpty() && !ended) {
			wait();
		}
		if (failure != null) {
			throw new IllegalStateException("A producer failed", failure);
		}
		if (items.isEmpty()) {
			return null;
		}
		T item = items.removeFirst();
		notifyAll();
		return item;
	}
}
