package esac.archive.epsa.cl.ui.helper;

import java.lang.reflect.Method;

/**
 * This class implements the visitor skeleton
 */
public abstract class AbstractVisitor {

  /**
   * Visits the specified bean by the method "visit()"
   */
  public Object visit(Object e) throws Exception {
    return visit(e, "visit");
  }

  /**
   * Visits the specified bean
   */
  public Object visit(Object e, String methodName) throws Exception {
    // getMethod matches the exact runtime class of e and only public methods, so a visit method
    // declared for a supertype is not found; a null e throws NullPointerException.
    Method m = getClass().getMethod(methodName, new Class[] { e.getClass()});

    return m.invoke(this, new Object[] { e});
  }

  /**
   * Visits the specified bean without any type of return.
   */
  public void voidVisit(Object e) throws Exception {
    Method m = getClass().getMethod("visit", new Class[] {e.getClass()});
    m.invoke(this, new Object[] { e});
  }

}
