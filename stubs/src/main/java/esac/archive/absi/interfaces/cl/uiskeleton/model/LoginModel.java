// Stand-in for the archive framework's login form model, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

/**
 * The bean behind the login form: user name and password.
 */
public class LoginModel extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		String old = this.username;
		this.username = username;
		firePropertyChange("username", old, username);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		String old = this.password;
		this.password = password;
		firePropertyChange("password", old, password);
	}

	/** Clears both fields. */
	@Override
	public void reset() {
		setUsername("");
		setPassword("");
	}
}
