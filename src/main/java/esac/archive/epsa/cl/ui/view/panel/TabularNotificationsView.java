package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *
 * This class shows the results related to the notifications. It is overriden from the original
 * TabularResultsView since only a view without sub-panel is shown
 *
 */
public class TabularNotificationsView extends TabularResultsView {

  // Constants
  private static final long serialVersionUID = 5472427088542203352L;
  /** Template for columns specification */
  protected static final String COLUMNS_LAYOUT = "4dlu, 15dlu, 4dlu,__DATA_COLUMNS__";
  /** Template for data columns specification */
  private static final String DATA_COLUMNS_LAYOUT = "left:100dlu, 4dlu:grow, left:100dlu, 4dlu:grow, left:100dlu, 4dlu:grow";

  /**
   * This view keeps its own result bean. getResults is overridden to return it, so removals change
   * what this view reports.
   */
  private ResultBean results;

  /**
   * Creates the view
   *
   * @param mainObject
   * @param results
   * @param resultsViewContainer
   */
  public TabularNotificationsView(UIEpsa mainObject, ResultBean results,
      Observer resultsViewContainer) {
    super(mainObject, results, resultsViewContainer, null);
    // Until this line getResults returns null, including during any call made from within the
    // super constructor.
    setResults(results);
  }

  @Override
  public JPanel createTitleTable() {

    // Create "title table" by using the super class
    JPanel titlePanel = super.createTitleTable();

    // Add additional column values

    // create the "remove all" button and set on the first column
    titlePanel.add(createRemoveAllNotificationButton(), cc.xy(2, 1));

    return titlePanel;

  }

  /*
   * Protected pass-through method
   */

  @Override
  public void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index, List schematicData) {

    // Call fill schematic data super method. By super class
    super.fillSchematicData(itemPanel, item, index, schematicData);

    // Casting through Object makes the compiler accept the cast; at runtime an item that is not a
    // NotificationTO throws ClassCastException.
    itemPanel.add(createRemoveNotificationButton((NotificationTO) (Object) item), cc.xy(2, 2));

  }

  /**
   * Title values are null because these columns carry no model attribute. The key order is the
   * column order.
   */
  public void createTitleMap() {
    Map<String, AttributeItem> titleMap = new LinkedHashMap<String, AttributeItem>();

    // Create titles
    titleMap.put("Mission Name", null);
    titleMap.put("Instrument Host", null);
    titleMap.put("Instrument Id", null);

    // Assign titles
    setTitleMap(titleMap);
  }

  public String getColumnsLayout() {
    return COLUMNS_LAYOUT;
  }

  public String getDataColumnsLayout() {
    return DATA_COLUMNS_LAYOUT;
  }

  public List<?> getSchematicData(ResultBeanItem item) {

    // Non-notification items yield no values.
    if (!((Object) item instanceof NotificationTO)) {
      return new ArrayList<Object>();
    }

    NotificationTO notTO = (NotificationTO) (Object) item;

    // if item is a NotificationTO returns three values: the mission name, the instrument host and the
    // instrument id
    List<Object> values = new ArrayList<Object>();
    // Values follow the title order: mission, instrument host, instrument id.
    values.add(parseSetting(EpsaUtils.getMappedMissionName(notTO.getMissionName())));
    values.add(parseSetting(notTO.getInstrumentHostId()));
    values.add(parseSetting(notTO.getInstrumentId()));

    return values;
  }

  @Override
  public ResultBean getResults() {
    return results;
  }

  /**
   * Remove-all swaps in a fresh empty ResultBean through this setter instead of clearing the list.
   */
  public void setResults(ResultBean results) {
    this.results = results;
  }

  /*
   * Private Methods
   */

  private String parseSetting(String inputSetting) {
    // A setting for which Utils.isEmpty holds is shown as "All".
    return Utils.isEmpty(inputSetting) ? "All" : inputSetting;
  }

  /**
   * Creates the "remove all" button
   *
   * @return JButton
   */
  private JButton createRemoveAllNotificationButton() {

    // initialze
    JButton removeAllButton = null;

    // Create remove All
    removeAllButton = ComponentFactory.createIconButton(EpsaUtils.getPathImage("delete.gif"),
        "Remove All Notifications", this, "removeAllNotifications", new Object[] {});

    // Return button
    return removeAllButton;

  }

  /**
   * Creates the "remove" button
   *
   * @return JButton
   */
  private JButton createRemoveNotificationButton(NotificationTO item) {
    // Return created button
    return ComponentFactory.createIconButton(EpsaUtils.getPathImage("delete-xs.png"),
        "Remove Notification", this, "removeNotification", new Object[] { item});
  }

  /**
   * Removes all notifications
   */
  public void removeAllNotifications(ActionEvent e) {

    // Now ask user if he is sure about doing this decision
    if (ViewUtils.showConfirmDialog(
        "Please, confirm you want to remove all your notifications.", "Confirmation Message",
        getCastedMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
      // Return
      return;
    }

    // Remove all
    setResults(new ResultBean());
    // Notify update
    doNotify();
  }

  /**
   * Removes a particular notification
   */
  public void removeNotification(ActionEvent e, NotificationTO item) {

    // Now ask user if he is sure about doing this decision
    if (ViewUtils.showConfirmDialog(
        "Please, confirm you want to remove the selected notification.", "Confirmation Message",
        getCastedMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
      // Return
      return;
    }

    // Check
    if (getResults() == null) {
      // With no results there is nothing to remove and no notification is sent. A removal that
      // matches no item still notifies.
      return;
    }

    // Remove
    getResults().getResultBeanItems().remove(item);

    // Notify update
    doNotify();
  }

}
