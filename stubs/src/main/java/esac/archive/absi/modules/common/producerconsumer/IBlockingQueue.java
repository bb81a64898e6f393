// Stand-in for the archive framework's producer/consumer queue, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer;

/**
 * A bounded hand-off from producers to consumers. Consumers end once the producers have ended and
 * the queue is drained.
 */
public interface IBlockingQueue<T> {

	/** Adds an item, waiting while the queue is full. */
	void put(T item) throws InterruptedException;

	/** Marks the end of the input. */
	void producersEnded();

	/** Ends the input because a producer failed; consumers then get the failure from take(). */
	void producersFailed(Exception cause);

	/**
	 * Removes the oldest item, waiting while the queue is empty and input may still come.
	 * 
	 * @return the item, or null once the input has ended and the queue is drained.
	 * @throws IllegalStateException carrying the producer's failure.
	 */
	T take() throws InterruptedException;
}
