/*
 * Shows the user's notification settings as a table. There is one header carrying a Remove All
 * button plus three text columns. Each notification becomes a row with a remove button followed by
 * its mission name, instrument host and instrument id, and blank values are shown as "All". Both
 * removals ask for confirmation first, then change the results held by the base class and call
 * doNotify, so the observer attached in the constructor can react.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * @see AbstractResultContentsView EPSA specific implementation for displaying
 *      search results of notifications
 *
 */
public class TableNotificationsView extends AbstractResultContentsView {
	private static final long serialVersionUID = -4406514190547027084L;
	private static final Logger logger = Utils.getLogger(TableNotificationsView.class);

	public TableNotificationsView(UIEpsa mainObject, ResultBean results, Observer observer) {
		// No results container is passed; instead the given observer is attached so removals reach
		// it through doNotify.
		super(mainObject, results, null);
		attach(observer);
	}

	@Override
	public Tabular createTable() throws UIArchiveException {
		// Unlike the dataset view, no container or order-by is given and no overview panels are
		// built.
		return new ArchiveTable(createTitleMap(), createSchematicData(), null, null);
	}

	/**
	 * @see ArchiveTable
	 * @return a List of TableHeaderModel with the data which will be displayed
	 *         as table headers
	 */
	private List<TableHeaderModel> createTitleMap() {
		// Four headers, matching the four cells added per row in createSchematicData.
		List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
		titleMap.add(new TableHeaderModel("Remove All", createRemoveAllNotificationButton()));
		titleMap.add(new TableHeaderModel("Mission Name", 100));
		titleMap.add(new TableHeaderModel("Instrument Host", 100));
		titleMap.add(new TableHeaderModel("Instrument Id", 100));
		return titleMap;
	}

	/**
	 * Parse the result returned by the query to build a schematic data
	 * representation in the form of a collection of collection
	 *
	 * @return a collection of collection of Object containing the data to
	 *         display
	 */
	private List<List<Object>> createSchematicData() throws UIArchiveException {
		if (getResults() == null || getResults().size() == 0)
			return null;
		List<List<Object>> data = new ArrayList<List<Object>>();
		for (Object rbItem : getResults().getResultBeanItems()) {
			if (!(rbItem instanceof ResultBeanItem)) {
				logger
						.error("[TableProductsRresult] Result contains items other than ResultBeanItem");
				throw new UIArchiveException("result.format.invalid");
			}
			ResultBeanItem item = (ResultBeanItem) rbItem;
			NotificationTO castedItem = null;
			// The check is made on the item object itself, hence the cast through Object. Items
			// that are not notifications get an empty row.
			if (!((Object) item instanceof NotificationTO)) {
				logger.info("Item is not a NotificationTO");
				data.add(new ArrayList<Object>());
				continue;
			}
			castedItem = (NotificationTO) (Object) item;
			List<Object> values = new ArrayList<Object>();
			values.add(createRemoveNotificationButton(castedItem));
			// The mission name is mapped first and only then tested for blankness.
			values.add(parseSetting(EpsaUtils.getMappedMissionName(castedItem.getMissionName())));
			values.add(parseSetting(castedItem.getInstrumentHostId()));
			values.add(parseSetting(castedItem.getInstrumentId()));

			data.add(values);
		}
		return data;
	}

	private String parseSetting(String inputSetting){
		// Any value that Utils.isEmpty treats as blank is displayed as "All".
		return Utils.isEmpty(inputSetting) ? "All" : inputSetting;
	}

	private JButton createRemoveAllNotificationButton(){
		return ComponentFactory.createIconButton(
			EpsaUtils.getPathImage("delete.gif"), "Remove All Notifications",
			this, "removeAllNotifications", new Object[] { });
	}

	private JButton createRemoveNotificationButton(final NotificationTO item){
		return ComponentFactory.createIconButton(
			EpsaUtils.getPathImage("delete-xs.png"), "Remove Notification",
			this, "removeNotification", new Object[] { item });
	}

	/**
	 * Cancelling changes nothing. Confirming swaps in a new empty ResultBean and then notifies.
	 */
	public void removeAllNotifications(ActionEvent e){
		int answer = ViewUtils.showConfirmDialog(
				"Please, confirm you want to remove all your notifications.",
				"Confirmation Message", getMainObject().getAssociatedFrame());
		if (answer != JOptionPane.OK_OPTION)
			return;
		setResults(new ResultBean());
		doNotify();
	}

	public void removeNotification(ActionEvent e, NotificationTO item){
		int answer = ViewUtils.showConfirmDialog(
				"Please, confirm you want to remove the selected notification.",
				"Confirmation Message", getMainObject().getAssociatedFrame());
		if (answer != JOptionPane.OK_OPTION)
			return;
		// With no results there is nothing to remove, and no notification is sent.
		if(getResults() == null)
			return;
		// List.remove drops the first element equal to the button's bound item. doNotify runs even
		// when no element matched.
		getResults().getResultBeanItems().remove(item);
		doNotify();
	}

}
