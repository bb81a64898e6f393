/*
 * Wraps a mission's name as a serializable bean, held by DatasetTO's mission field.
 */
package esac.archive.epsa.common.model.transferobjects;

import java.io.Serializable;

/**
 * A mission.
 */
public class MissionTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
