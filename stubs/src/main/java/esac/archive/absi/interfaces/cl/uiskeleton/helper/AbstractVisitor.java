// Stand-in for the archive framework's reflective visitor, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

/**
 * Visitor dispatching on the exact run-time class of the visited object: visiting e calls the
 * public method of the given name whose one parameter is e's class. Subclasses call the members
 * of their enclosing views unqualified, so nothing else is declared here.
 */
public abstract class AbstractVisitor {

	/** Calls visit(e) of the subclass. */
	public Object visit(Object e) throws Exception {
		return visit(e, "visit");
	}

	/** Calls methodName(e) of the subclass and returns its result. */
	public Object visit(Object e, String methodName) throws Exception {
		return getClass().getMethod(methodName, e.getClass()).invoke(this, e);
	}

	/** Calls visit(e) of the subclass, ignoring its result. */
	public void voidVisit(Object e) throws Exception {
		visit(e, "visit");
	}
}
