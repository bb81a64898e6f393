// Stand-in for the archive framework's login view, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The login form on a {@link LoginModel}: user name, password, a sign-in button (also ENTER in
 * the password) and a sign-up button. It keeps the component that asked for the login and the
 * user logged in.
 */
public abstract class AbstractLoginView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	protected JButton signInButton;
	protected JButton signUpButton;

	private AuthenticatedComponent callerComponent;
	private UserTO loggedUser;

	public AbstractLoginView(AbstractUIArchive mainObject) {
		super(mainObject, "Login", new LoginModel(), null);
	}

	@Override
	public Component initViewComponent() {
		JPanel panel = new JPanel(new FormLayout("10dlu, right:pref, 4dlu, 100dlu, 10dlu",
				"10dlu, pref, 4dlu, pref, 10dlu, pref, 10dlu"));
		CellConstraints cc = new CellConstraints();
		JPasswordField password = BasicComponentFactory.createPasswordField(getAttributeValue("password"), false);
		password.addActionListener(e -> doLoginUser());
		signInButton = new JButton("Sign In");
		signInButton.addActionListener(e -> doLoginUser());
		signUpButton = new JButton("Sign Up");
		signUpButton.addActionListener(e -> doRegisterUser());
		panel.add(ComponentFactory.createLabel("User Name"), cc.xy(2, 2));
		panel.add(ComponentFactory.createTextField(getAttributeValue("username")), cc.xy(4, 2));
		panel.add(ComponentFactory.createLabel("Password"), cc.xy(2, 4));
		panel.add(password, cc.xy(4, 4));
		panel.add(ButtonBarFactory.buildRightAlignedBar(signUpButton, signInButton), cc.xyw(2, 6, 3));
		return panel;
	}

	/** Action of the sign-in button. */
	public abstract void doLoginUser();

	/** Action of the sign-up button. */
	public abstract void doRegisterUser();

	/** @return the user object described by the form */
	public abstract Object getPopulatedObject();

	public AuthenticatedComponent getCallerComponent() {
		return callerComponent;
	}

	/** @param callerComponent the component to resume after the login (may be null) */
	public void setCallerComponent(AuthenticatedComponent callerComponent) {
		this.callerComponent = callerComponent;
	}

	public UserTO getLoggedUser() {
		return loggedUser;
	}

	public void setLoggedUser(UserTO loggedUser) {
		this.loggedUser = loggedUser;
	}
}
