// Stand-in for the archive framework's observable interface, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A subject that calls {@link Observer#update(Observable)} with itself on each attached observer.
 */
public interface Observable {

	void attach(Observer observer);

	void doNotify();
}
