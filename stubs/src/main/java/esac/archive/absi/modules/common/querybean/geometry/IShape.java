// Stand-in for the archive framework's shape interface, written from the client's calls.
package esac.archive.absi.modules.common.querybean.geometry;

import java.io.Serializable;

/**
 * A region of a body's surface: a {@link Circle} or a {@link Box}.
 */
public interface IShape extends Serializable {
}
