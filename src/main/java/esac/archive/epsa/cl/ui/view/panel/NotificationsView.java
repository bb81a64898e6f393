/*
 * Shows the current user's notifications in a table panel that is rebuilt after each server call.
 * doRefresh fetches the list with a query. update(Observable) is called back by the
 * TableNotificationsView this view creates, gathers the items left in that table and sends them as
 * the user's list. Both hand the server call to the thread pool inside a SwingWorker and pass the
 * returned ResultBean to showNotifications, which swaps in a new table. initViewComponent must
 * have run first, since showNotifications adds to mainPanel.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The new data availability notifications of the current user. Removing notifications in the
 * table sends the remaining list to the server.
 */
public class NotificationsView extends AbstractView implements Observer {

	private static final long serialVersionUID = 2281146723981066032L;
	private static CellConstraints cc = new CellConstraints();
	
	private JPanel mainPanel;
	private TableNotificationsView notificationsPanel;

	public NotificationsView(UIEpsa mainObject) {
		super(mainObject, "New Data Availability Notifications");
	}

	@Override
	public Component initViewComponent() {
		// Only column 2, row 2 is ever filled, by showNotifications; the 10dlu rows and columns
		// are margins.
		mainPanel = new JPanel(new FormLayout("10dlu,pref:grow,10dlu", "10dlu,top:pref:grow,10dlu"));
		mainPanel.setBorder(ViewUtils.createDefaultPanelBorder("Notifications"));
		return ViewUtils.getScrollablePanel(mainPanel);
	}

	public UIEpsa getCastedMainObject() {
		return (UIEpsa) getMainObject();
	}

	/**
	 * Reloads the notifications of the current user.
	 */
	public void doRefresh() {
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {
			private ResultBean results;

			public void work() throws Exception {
				// The query is built from the plain user name, while the call itself carries the
				// crypted user.
				results = ActionHandler.doExecuteQuery(
						QueryBeanFactory.createQueryBeanToGetNotificationList(
								getCastedMainObject().getCurrentUser().getUserName()),
						getCastedMainObject().getCryptedCurrentUser());
			}

			public void update() {
				showNotifications(results);
			}

			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Getting Notifications", getParentFrame());
			}
		}, getParentFrame(), "Getting Notifications");
	}

	/**
	 * Called by the table once notifications were removed from its results: the remaining ones
	 * are stored as the user's notifications and shown again.
	 */
	public void update(Observable subject) {
		// Copied before the task is queued, so the list sent is what the table held when the
		// removal happened.
		final List<NotificationTO> notifications = new ArrayList<NotificationTO>();
		for (Object item : ((TableNotificationsView) subject).getResults().getResultBeanItems()) {
			// Every result item of the table is cast to NotificationTO; an item of another type
			// would throw ClassCastException here.
			notifications.add((NotificationTO) item);
		}
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {
			private ResultBean results;

			public void work() throws Exception {
				// The ResultBean returned by the update is what gets shown, not the local list.
				results = ActionHandler.doUpdateUserNotifications(getCastedMainObject().getCryptedCurrentUser(),
						notifications);
			}

			public void update() {
				showNotifications(results);
			}

			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Updating Notifications", getParentFrame());
			}
		}, getParentFrame(), "Updating Notifications");
	}

	private void showNotifications(ResultBean results) {
		// Null only before the first results arrive; removing the old table keeps one table in the
		// cell.
		if (notificationsPanel != null) {
			mainPanel.remove(notificationsPanel);
		}
		// Passing this makes this view the table's observer, which is how removals reach
		// update(Observable).
		notificationsPanel = new TableNotificationsView(getCastedMainObject(), results, this);
		mainPanel.add(notificationsPanel, cc.xy(2, 2));
		mainPanel.revalidate();
		mainPanel.repaint();
	}
}
