// Stand-in for the archive framework's entity item, written from the client's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.List;
import java.util.Objects;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;

/**
 * Selects whole rows of an entity. Wrapping another EntityItem wraps that item's entity.
 */
public class EntityItem extends SelectionItem implements IEntity {

	private static final long serialVersionUID = 1L;

	private final IEntity entity;

	public EntityItem(IEntity entity) {
		this.entity = entity instanceof EntityItem ? ((EntityItem) entity).getEntity() : entity;
	}

	public IEntity getEntity() {
		return entity;
	}

	public String getEntityName() {
		return entity.getEntityName();
	}

	public List<Attribute> getAttributes() {
		return entity.getAttributes();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EntityItem && Objects.equals(entity, ((EntityItem) o).entity);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(entity);
	}

	@Override
	public String toString() {
		return String.valueOf(entity);
	}
}
