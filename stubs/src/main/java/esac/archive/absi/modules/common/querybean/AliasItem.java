// Stand-in for the archive framework's alias item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * The name a selected function is known by, e.g. "hasAccess".
 */
public class AliasItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public AliasItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AliasItem && name.equals(((AliasItem) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
