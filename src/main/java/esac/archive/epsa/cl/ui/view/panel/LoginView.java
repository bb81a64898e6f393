/*
 * Shows the login panel and runs login off the event thread. doLoginUser reads the credentials
 * from the login model, wraps them in a SwingWorker and hands it to the thread pool. The worker
 * calls the login action in work, then in update closes the panel, greets the user, records them
 * as current user on the main object and notifies any caller component. doRegisterUser switches to
 * the registration view after a confirmation dialog.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.model.LoginModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractLoginView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * <p>
 * Description:
 * </p>
 * - Makes user Login Panel.
 * 
 */
public class LoginView extends AbstractLoginView {
  
  private static final long serialVersionUID = -3026015399676083664L;

  /**
   * Constructor 
   * 
   * @param mainObject
   */
  public LoginView(UIEpsa mainObject) {
    super(mainObject);
  }
  
  public void doLoginUser() {
    // Credentials are read from the model when the button action runs; the worker captures that
    // object, so later edits to the fields do not affect this attempt.
    EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToLogin((UserTO)getPopulatedObject()), 
        getParentFrame(),
        "Login User");
  }
  
  
  @Override
  public Object getPopulatedObject() {
    // A new EpsaUserTO is built on each call from the model's current username and password.
    return new EpsaUserTO(((LoginModel)getModel()).getUsername(), ((LoginModel)getModel()).getPassword());
  }

  public UIEpsa getCastedMainObject() {
    return (UIEpsa)getMainObject(); 
  }

  @Override
  public void doRegisterUser() {
    // Only a Yes answer opens the registration view and closes this panel; No or closing the
    // dialog leaves login open.
    if (JOptionPane.showConfirmDialog(((UIEpsa) getMainObject()).getAssociatedFrame(), 
        "Please, confirm you want to register in PSA",
        "Registration", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
      ((UIEpsa) getMainObject()).showRegisterView();
      close();
    }
  }
  
  /**
   * Create a SwingWorker for login user.
   * 
   * @param userObject
   * @return
   */
  private SwingWorker createSwingWorkerAssociatedToLogin(final UserTO userObject) {
    
    SwingWorker task = new SwingWorker(((UIEpsa)getMainObject()).getGlobalComponents()) {

      @Override
      public void init() {
        // The sign-in and sign-up buttons are passed to defaultInit here and to defaultFinish in
        // finish.
        super.defaultInit(null, new Component[] {signInButton , signUpButton});
      }

      @Override
      public void finish() {
        super.defaultFinish(new Component[] {signUpButton, signInButton} , null); //TODO add focus
      }

      @Override
      public void work() throws Exception {
        // The login result is cast to EpsaUserTO and kept through setLoggedUser, so update can
        // read it back with getLoggedUser.
        EpsaUserTO user = (EpsaUserTO)ActionHandler.doLoginUser(userObject);
        setLoggedUser(user);
      }

      @Override
      public void update() {
        // The panel closes and the welcome message is shown before the user is set on the main
        // object; postAuthentication runs only when a caller component exists.
        close();
        ViewUtils.showInfoMessage("Welcome to PSA!", "Authentication", getParentFrame());
        getCastedMainObject().setCurrentUser(getLoggedUser());
        if (getCallerComponent() != null) {
          getCallerComponent().postAuthentication();
        }
      }
      
      @Override
      public void showError(Exception e) {
        // Login failures are reported in a dialog over the parent frame under the "Login User"
        // title.
        EpsaViewUtils.showError(e, "Login User", getParentFrame());
      }
      
    };// SW
    return task;
    
  }

}
