// Stand-in for the archive framework's entity interface, written from the client's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;
import java.util.List;

/**
 * A queryable entity: its upper-case name ("DATASET") and its attributes.
 */
public interface IEntity extends Serializable {

	String getEntityName();

	List<Attribute> getAttributes();
}
