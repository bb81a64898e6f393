package esac.archive.epsa.common.model.transferobjects.controls;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

/**
 * A user of the archive, with the privilege flag.
 */
public class EpsaUserTO extends UserTO {

	private static final long serialVersionUID = 1L;

	private boolean privileged;

	public EpsaUserTO(String userName, String password) {
		super(userName, password);
	}

	/** A copy of the user's fields; not privileged. */
	public EpsaUserTO(UserTO user) {
		super(user);
	}

	public boolean isPrivileged() {
		return privileged;
	}

	public void setPrivileged(boolean privileged) {
		this.privileged = privileged;
	}
}
