// Stand-in for the archive framework's user transfer object, written from the client's calls.
package esac.archive.absi.interfaces.common.transferobjects.controls;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * A user of the archive. The password sent to the server is the lower-case hex SHA-256 digest of
 * the plain one ({@link #setPassword(String, boolean)} with true); the client keeps the plain one.
 */
public class UserTO implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String email;
	private String origin;
	private String internetSite;
	private String environment;

	public UserTO() {
	}

	public UserTO(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/** Copies every field of the given user. */
	protected UserTO(UserTO user) {
		this(user.userName, user.password);
		this.email = user.email;
		this.origin = user.origin;
		this.internetSite = user.internetSite;
		this.environment = user.environment;
	}

	/** A field-by-field copy of the same class as this user. */
	public UserTO createClone() {
		try {
			return (UserTO) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the password, as given or (encrypt true) as its one-way digest; null stays null. */
	public void setPassword(String password, boolean encrypt) {
		this.password = encrypt && password != null ? digest(password) : password;
	}

	private static String digest(String text) {
		try {
			return HexFormat.of().formatHex(
					MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getInternetSite() {
		return internetSite;
	}

	public void setInternetSite(String internetSite) {
		this.internetSite = internetSite;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	@Override
	public String toString() {
		return userName;
	}
}
