// Stand-in for the archive framework's user details view, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The form to register a new user (no current user) or to update the current one: user name,
 * password twice and email. The execute button checks the form before {@link #doExecute()}.
 */
public abstract class AbstractUserDetailsView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	private JTextField userNameField;
	private JButton executeButton;
	private JButton cancelButton;
	private UserTO currentUser;

	/**
	 * @param validator may be null: the form is only checked on execute
	 */
	public AbstractUserDetailsView(AbstractUIArchive mainObject, ViewValidator validator) {
		super(mainObject, "User Details", new UserDetailsModel(), validator);
		updateUser(null);
	}

	@Override
	public Component initViewComponent() {
		JPanel panel = new JPanel(new FormLayout("10dlu, right:pref, 4dlu, 120dlu, 10dlu",
				"10dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 10dlu, pref, 10dlu"));
		CellConstraints cc = new CellConstraints();
		userNameField = ComponentFactory.createTextField(getAttributeValue("userName"));
		executeButton = new JButton();
		executeButton.addActionListener(e -> execute());
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> doCancel());
		cancelButton.setEnabled(false);
		panel.add(ComponentFactory.createLabel("User Name"), cc.xy(2, 2));
		panel.add(userNameField, cc.xy(4, 2));
		panel.add(ComponentFactory.createLabel("Password"), cc.xy(2, 4));
		panel.add(BasicComponentFactory.createPasswordField(getAttributeValue("password"), false), cc.xy(4, 4));
		panel.add(ComponentFactory.createLabel("Confirm Password"), cc.xy(2, 6));
		panel.add(BasicComponentFactory.createPasswordField(getAttributeValue("confirmPassword"), false), cc.xy(4, 6));
		panel.add(ComponentFactory.createLabel("Email"), cc.xy(2, 8));
		panel.add(ComponentFactory.createTextField(getAttributeValue("email")), cc.xy(4, 8));
		panel.add(ButtonBarFactory.buildRightAlignedBar(cancelButton, executeButton), cc.xyw(2, 10, 3));
		return panel;
	}

	private void execute() {
		UserDetailsModel model = getCastedModel();
		String error = null;
		if (Utils.isEmpty(model.getUserName()) || Utils.isEmpty(model.getPassword()) || Utils.isEmpty(model.getEmail())) {
			error = "User name, password and email are required.";
		} else if (!model.getPassword().equals(model.getConfirmPassword())) {
			error = "The two passwords differ.";
		}
		if (error != null) {
			ViewUtils.showErrorMessage(error, "User Details", getParentFrame());
			return;
		}
		doExecute();
	}

	/** Registers or updates the user of the form. */
	public abstract void doExecute();

	/** Cancels the running execution. */
	public abstract void doCancel();

	public JButton getExecuteButton() {
		return executeButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	/**
	 * Fills the form with the user (null: an empty registration form).
	 */
	public void updateUser(UserTO user) {
		currentUser = user;
		UserDetailsModel model = getCastedModel();
		model.reset();
		if (user != null) {
			model.setUserName(user.getUserName());
			model.setPassword(user.getPassword());
			model.setConfirmPassword(user.getPassword());
			model.setEmail(user.getEmail());
		}
		userNameField.setEditable(user == null);
		executeButton.setText(user == null ? "Register" : "Update");
	}

	public UserTO getCurrentUser() {
		return currentUser;
	}

	/** @return whether the form registers a new user, i.e. there is no current user */
	public boolean isRegister() {
		return currentUser == null;
	}

	/**
	 * @param encrypt whether the password is given in its crypted form
	 * @return a new user with the values of the form
	 */
	public Object getPopulatedObject(boolean encrypt) {
		UserDetailsModel model = getCastedModel();
		UserTO user = new UserTO(model.getUserName(), null);
		user.setPassword(model.getPassword(), encrypt);
		user.setEmail(model.getEmail());
		return user;
	}

	/**
	 * @param encrypt whether the password is given in its crypted form
	 * @return a copy of the current user with its credentials
	 */
	public UserTO getAuthenticatedCurrentUser(boolean encrypt) {
		UserTO user = currentUser.createClone();
		user.setPassword(currentUser.getPassword(), encrypt);
		return user;
	}

	private UserDetailsModel getCastedModel() {
		return (UserDetailsModel) getModel();
	}

	/**
	 * The bean behind the form.
	 */
	public static class UserDetailsModel extends AbstractModel {

		private static final long serialVersionUID = 1L;

		private String userName;
		private String password;
		private String confirmPassword;
		private String email;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			String old = this.userName;
			this.userName = userName;
			firePropertyChange("userName", old, userName);
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			String old = this.password;
			this.password = password;
			firePropertyChange("password", old, password);
		}

		public String getConfirmPassword() {
			return confirmPassword;
		}

		public void setConfirmPassword(String confirmPassword) {
			String old = this.confirmPassword;
			this.confirmPassword = confirmPassword;
			firePropertyChange("confirmPassword", old, confirmPassword);
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			String old = this.email;
			this.email = email;
			firePropertyChange("email", old, email);
		}

		@Override
		public void reset() {
			setUserName("");
			setPassword("");
			setConfirmPassword("");
			setEmail("");
		}
	}
}
