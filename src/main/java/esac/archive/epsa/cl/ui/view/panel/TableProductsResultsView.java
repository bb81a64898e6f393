package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * This class implements the results view in a Table.
 */
public class TableProductsResultsView extends AbstractResultContentsView {

  private static final long serialVersionUID = -473271431764214285L;
  private static final Logger logger =
      Utils.getLogger(TableProductsResultsView.class);

  /**
   * Initializes the Table Results View
   * 
   * @param mainObject
   *          a reference to the main controller
   * @param results
   *          the query result objects
   * @param resultsViewContainer
   *          a reference to the container of result views
   * @param orderByList
   *          the orderby list to be applied
   */
  public TableProductsResultsView(UIEpsa mainObject, ResultBean results,
      Observer resultsViewContainer, List<OrderBy> orderByList) {
    super(mainObject, results, resultsViewContainer, orderByList);
  }

  @Override
  public Tabular createTable() throws UIArchiveException {
    return new ArchiveTable(createTitleMap(), createSchematicData(),
        this.getResultsViewContainer(), this.getOrderby(),
        createOverviewDataPanels());
  }

  /**
   * Implements the creation of columns to be included in the Table
   * 
   * @return the header object indicating titles of columns
   */
  private List<TableHeaderModel> createTitleMap() {
    // Header order must match the value order of each row built in createSchematicData: shopping,
    // download, details, id, target, start time, save/send, seven columns in all.
    List<TableHeaderModel> titleMap = new LinkedList<>();
    titleMap.add(new TableHeaderModel("Shopping", this.createShoppingAllButton()));
    titleMap.add(new TableHeaderModel("Download", this.createDownloadTypeButton(Boolean.TRUE)));
    // The untitled column holds the product details button added third in each row.
    titleMap.add(new TableHeaderModel(""));
    titleMap.add(new TableHeaderModel("Product Id",
        new AttributeItem(EPSAModel.getInstance().PRODUCT.ID), 125));
    titleMap.add(new TableHeaderModel("Target",
        new AttributeItem(EPSAModel.getInstance().PRODUCT.TARGET_NAME), 42));
    titleMap.add(new TableHeaderModel("Start Time",
        new AttributeItem(EPSAModel.getInstance().PRODUCT.START_TIME), 69));
    titleMap.add(new TableHeaderModel("Save/Send", this.createSaveSendButton()));

    return titleMap;
  }

  /**
   * Implements the creation of the contents of the table
   * 
   * @return the data set corresponding to the contents of the Table
   * 
   * @see Tabular
   */
  private List<List<Object>> createSchematicData()
      throws UIArchiveException {
    // With no results the table gets null data rather than an empty list.
    if (this.getResults() == null || this.getResults().size() == 0) {
      return null;
    }

    List<List<Object>> data = new ArrayList<>();

    for (Object rbItem : this.getResults().getResultBeanItems()) {
      // One item of any other type aborts the whole table with "result.format.invalid", not just
      // that row.
      if (!(rbItem instanceof ResultBeanItem)) {
        logger.error(
            "[TableProductsRresult] Result contains items other than ResultBeanItem");
        throw new UIArchiveException("result.format.invalid");
      }
      ResultBeanItem item = (ResultBeanItem)rbItem;

      ProductTO castedItem = null;
      // Items that are not products get an empty row
      if((castedItem = EpsaUtils.getProductTO(item)) == null) {
        logger.info("Item is not a ProductTO");
        data.add(new ArrayList<>());
        continue;
      }

      List<Object> values = new ArrayList<>();
      values.add(createShoppingButton(item));
      values.add(createDownloadButton(item));
      values.add(createProductDetailsButton(item));
      values.add(castedItem.getId());
      values.add(castedItem.getTargetName());
      values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
      // A null cell keeps each product row at seven values, the same length as the header list.
      values.add(null); // Save/Send placeholder

      data.add(values);
    }

    return data;
  }

  /**
   * Creates the additional information panels that are shown when an item is selected.
   * They are created in the order of the results
   * 
   * @return a list of panels containing additional information the user can see if he wants to
   */
  private List<Component> createOverviewDataPanels() {
    List<Component> dataPanels = new ArrayList<>();
    // Post-increment makes the first panel's index 0, so the panel index equals the item's
    // position in the results.
    int count = 0;
    // No results give no panels, as createSchematicData gives no rows.
    if (this.getResults() == null) {
      return dataPanels;
    }

    for (Object item : this.getResults().getResultBeanItems()) {
      dataPanels.add(createOverviewDataPanel((ResultBeanItem)item, count++));
    }

    return dataPanels;
  }

  /**
   * Creates an overview panel for a result bean item
   * 
   * @param inputItem
   *          the item to be represented in the panel
   * @param index
   *          the index of the item in the results
   * 
   * @return the component representing the overview of such item
   */
  private Component createOverviewDataPanel(ResultBeanItem inputItem, int index) {
    ProductTO item = null;
    // Nine columns: labels go in 2 and 6, values in 4 and 8, and the outer columns take spare
    // width. Seventeen rows: content sits on the even rows 2 to 16, with 4dlu gaps on the odd
    // rows.
    FormLayout layout = new FormLayout(
        "5dlu:grow(0.2), right:min(60dlu;pref), 4dlu, max(55dlu;pref), "
            + "max(pref;5dlu):grow,"
            + "right:pref, 4dlu, " + "pref, 5dlu:grow(0.2)",
        "4dlu, pref, 4dlu, pref, 4dlu, "
            + "pref, 4dlu, pref, 4dlu, pref, 4dlu, "
            + "pref, 4dlu, pref, 4dlu, pref, 4dlu");
    // Both label columns share one width and both value columns share another, so the two halves
    // of the form line up.
    layout.setColumnGroups(new int[][] { { 2, 6 }, { 4, 8 } });

    JPanel overviewPanel = new JPanel(layout);
    // A non-product item still gets an empty, visible panel, so the panel list keeps one entry per
    // result.
    if((item = EpsaUtils.getProductTO(inputItem)) == null) {
      logger.info("Item is not a ProductTO");
      return overviewPanel;
    }    
    DatasetTO parentDataset = item.getDataset();

    overviewPanel.add(createGeProductDatasetButton(item), cc.xy(2, 2));
    // Spans columns 4 to 8, so the dataset id and name can use the full row width.
    overviewPanel
        .add(ComponentFactory.createLabel(parentDataset.getId()), cc.xywh(4, 2, 5, 1));

    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Dataset Name:"),
        cc.xy(2, 4));
    overviewPanel.add(ComponentFactory.createLabel(parentDataset.getName()),
        cc.xywh(4, 4, 5, 1));
    
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Target Type:"),
        cc.xy(2, 6));
    overviewPanel.add(ComponentFactory.createLabel(item.getTargetType()),
        cc.xy(4, 6));
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Orbit Number:"),
        cc.xy(6, 6));
    overviewPanel.add(
        ComponentFactory.createLabel(EpsaUtils.formatString(item.getOrbitNumber())),
        cc.xy(8, 6));

    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Stop Time:"),
        cc.xy(2, 8));
    overviewPanel
        .add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getStopTime())),
            cc.xy(4, 8));
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Revision:"),
        cc.xy(6, 8));
    overviewPanel.add(
        ComponentFactory.createLabel(EpsaUtils.formatString(item.getRevision())),
        cc.xy(8, 8));

    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Subphase:"),
        cc.xy(2, 10));
    overviewPanel.add(ComponentFactory.createLabel(item.getSubphaseName()),
        cc.xy(4, 10));
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Release:"),
        cc.xy(6, 10));
    overviewPanel.add(
        ComponentFactory.createLabel(EpsaUtils.formatString(item.getRelease())),
        cc.xy(8, 10));

    overviewPanel
        .add(ComponentFactory.createBoldItalicLabel("Spcraft Clock Start:"),
            cc.xy(2, 12));
    overviewPanel.add(
        ComponentFactory.createLabel(
            EpsaUtils.formatNumber(item.getSpacecraftClockStartCount())),
        cc.xy(4, 12));
    overviewPanel
        .add(ComponentFactory.createBoldItalicLabel("Spcraft Reset Start:"),
            cc.xy(6, 12));
    overviewPanel.add(
        ComponentFactory.createLabel(
            EpsaUtils.formatString(item.getSpacecraftClockResetStart())),
        cc.xy(8, 12));

    overviewPanel
        .add(ComponentFactory.createBoldItalicLabel("Spcraft Clock Stop:"),
            cc.xy(2, 14));
    overviewPanel.add(
        ComponentFactory
            .createLabel(EpsaUtils.formatNumber(item.getSpacecraftClockStopCount())),
        cc.xy(4, 14));
    overviewPanel
        .add(ComponentFactory.createBoldItalicLabel("Spcraft Reset Stop:"),
            cc.xy(6, 14));
    overviewPanel.add(
        ComponentFactory.createLabel(
            EpsaUtils.formatString(item.getSpacecraftClockResetStop())),
        cc.xy(8, 14));

    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Download:"),
        cc.xy(2, 16));
    overviewPanel.add(this.createDownloadCombo(inputItem), cc.xy(4, 16));

    // Panels start hidden; each one is shown only when its item is selected in the table.
    overviewPanel.setVisible(false);
    // The background is chosen by row index, so panel colours follow the item's position in the
    // results.
    overviewPanel.setBackground(
        ViewUtils.getRevertColorBackgroundItemPanel(index));
    overviewPanel.setBorder(ViewUtils.createDefaultBorder());
    return overviewPanel;
  }

  @Override
  public RetrievalElement createRetrievalElement() {
    // Builds the request from the product OID of the currently selected item and the download type
    // currently chosen.
    return RetrievalBeanFactory.createRetrievalElement(
        EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(),
        EpsaUtils.formatInteger(
            EpsaUtils.getProductTO(getCurrentResultBeanItem()).getProductOid()), 
            getCurrentDownloadType().getType());
  }

  /**
   * Adds a product to the shopping list
   * 
   * @param e
   *          the event that raised the action
   */
  public void addToShoppingList(ActionEvent e, ProductTO resultbeanItem) {
    super.addToShoppingList(resultbeanItem);
  }

  /**
   * Downloads the data of a product
   * 
   * @param e
   *          the event that raised the action
   */
  public void doDirectDownloadData(ActionEvent e,
      ProductTO resultbeanItem) {
    super.doDirectDownloadData(resultbeanItem);
  }

  /**
   * Gets the details of a product
   * 
   * @param e
   *          the event that raised the action
   */
  public void getProductDetails(ActionEvent e, ProductTO resultbeanItem) {
    super.getProductDetails(resultbeanItem);
  }

}
