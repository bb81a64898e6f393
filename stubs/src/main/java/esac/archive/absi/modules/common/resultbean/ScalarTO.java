// Stand-in for the archive framework's single-value result item, written from the client's calls.
package esac.archive.absi.modules.common.resultbean;

/**
 * One value of a single-column query.
 */
public class ScalarTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private final Object value;

	public ScalarTO(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
