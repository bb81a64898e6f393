// Stand-in for the archive framework's observable panel, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that notifies its observers. Subclasses build their content in
 * {@link #initViewComponent()}, called by themselves once their fields are set.
 */
public abstract class AbstractObservableComponent extends JPanel implements Observable {

	private static final long serialVersionUID = 1L;

	private final List<Observer> observers = new ArrayList<Observer>();

	public abstract void initViewComponent();

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void doNotify() {
		for (Observer observer : new ArrayList<Observer>(observers)) {
			observer.update(this);
		}
	}
}
