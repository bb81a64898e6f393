/*
 * Registers a new user or updates the current user's details, running the server call off the
 * event thread. doExecute hands a SwingWorker to the thread pool. The worker's work() calls
 * ActionHandler to register or to update, depending on isRegister(). Its update() then shows a
 * success message and calls doPostUserDetailsAction. doCancel asks for confirmation and then stops
 * this view's running tasks. getPopulatedObject and getAuthenticatedCurrentUser wrap the base
 * class's UserTO in an EpsaUserTO, which the worker's casts rely on.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * View to register a new user or update the details of the current user.
 */
public class UserDetailsView extends AbstractUserDetailsView {

  private static final long serialVersionUID = -1438522781931927925L;
  private static final Logger logger = Utils
      .getLogger(UserDetailsView.class);

  public UserDetailsView(UIEpsa mainObject) {
    super(mainObject, null);
  }

  public void doCancel() {
    int confirm = JOptionPane.showConfirmDialog(this,
        "Please, confirm you want to cancel the current task.",
        "Cancel Register/Update User", JOptionPane.YES_NO_OPTION);

    // Only an explicit Yes goes on; No or closing the dialog leaves any running task untouched.
    if (confirm != JOptionPane.YES_OPTION) {
      return;
    }

    UITaskHandler.getInstance().stopCurrentTasks(this);

    logger.info("User Details Update task has been canceled");

  }

  public void doExecute() {
    EpsaUtils.assignTaskToThreadPool(
        createSwingWorkerAssociatedToRegister(), this.getParentFrame(),
        "Register User");
  }

  /**
   * Implements the actions to be done after the user has been
   * registered/updated
   * 
   * @param updateUser
   *          the updated user details
   */
  private void doPostUserDetailsAction(UserTO updateUser) {
    // The controller stores the returned user before the view is refreshed and closed, so later
    // views read the new details.
    this.getCastedMainObject().setCurrentUser(updateUser);
    this.updateUser(updateUser);
    this.close();
  }

  public Object getPopulatedObject() {
    UserTO user = (UserTO)super.getPopulatedObject(false);
    EpsaUserTO modifiedUser = new EpsaUserTO(user);

    // With no current user (registration), the privileged flag stays as the EpsaUserTO constructor
    // leaves it. Otherwise the current user must be an EpsaUserTO, or this cast fails.
    if (this.getCurrentUser() != null) {
      // The previous privilege value of the current user is retained
      modifiedUser.setPrivileged(((EpsaUserTO)this.getCurrentUser())
          .isPrivileged());
    }

    return modifiedUser;
  }

  public UserTO getAuthenticatedCurrentUser() {
    UserTO user = super.getAuthenticatedCurrentUser(false);

    return new EpsaUserTO(user);
  }

  /**
   * Implements the swing worker corresponding to Register user action
   * 
   * @return the swing worker associated to Register user button
   */
  private SwingWorker createSwingWorkerAssociatedToRegister() {
    SwingWorker task = new SwingWorker(
        this.getCastedMainObject().getGlobalComponents(), this) {
      // Set by work() and read by update(), which runs after work() succeeds.
      private UserTO updatedUser;

      // init and finish pass the cancel and execute buttons in swapped argument positions, so the
      // two buttons trade roles while the task runs.
      public void init() {
        super.defaultInit(new Component[] { UserDetailsView.this.getCancelButton() },
            new Component[] { UserDetailsView.this.getExecuteButton() });
      }

      public void finish() {
        super.defaultFinish(new Component[] { UserDetailsView.this.getExecuteButton() },
            new Component[] { UserDetailsView.this.getCancelButton() });
      }

      public void work() throws Exception {
        // Register sends only the form contents. Update also sends the authenticated current user
        // alongside the edited details.
        updatedUser = UserDetailsView.this.isRegister() ? 
            ActionHandler.doRegisterUser((EpsaUserTO)UserDetailsView.this.getPopulatedObject()) :
            ActionHandler.doUpdateUser((EpsaUserTO)UserDetailsView.this.getAuthenticatedCurrentUser(),
                (EpsaUserTO)UserDetailsView.this.getPopulatedObject());  
      }

      public void update() {
        ViewUtils.showInfoMessage(
            UserDetailsView.this.isRegister()
                ? "Congratulations! You have been successfully registered in PSA"
                : "Your details has been successfully updated",
            "User Details", UserDetailsView.this.getParentFrame());
        // The dialog is shown first; the view is updated and closed only after it returns.
        UserDetailsView.this.doPostUserDetailsAction(updatedUser);
      }

      public void showError(Exception e) {
        EpsaViewUtils.showError(e, "User Details", UserDetailsView.this.getParentFrame());
      };
    };

    return task;
  }

  /**
   * Gets the main object of the application casting it as the EPSA UI controller
   * 
   * @return the main object of the application
   */
  public UIEpsa getCastedMainObject() {
    // The constructor passes a UIEpsa to the superclass, which this cast relies on.
    return (UIEpsa)super.getMainObject();
  }


}
