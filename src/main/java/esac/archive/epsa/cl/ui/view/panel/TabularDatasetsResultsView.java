package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.MissionTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * This class represents the specific and customized results view when query was made over datasets
 */
public class TabularDatasetsResultsView extends TabularResultsView {

  private static final long serialVersionUID = -2184494542539094635L;

  /** Logger */
  private static final Logger logger = EpsaUtils.getLogger(TabularDatasetsResultsView.class);

  /**
   * SwingWorker task to provide feedback for the request of more dataset info (DatasetInfo)
   */
  private SwingWorker workerTask;

  /** Template for columns specification */
  protected static final String COLUMNS_LAYOUT =
      "2dlu, 10dlu, 4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 2dlu";

  /** Template for data columns specification */
  private static final String DATA_COLUMNS_LAYOUT = "left:154dlu, 2dlu, left:36dlu, 2dlu, left:70dlu, 2dlu";

  /** Columns for overview panel */
  private static final String OVERVIEW_COLS_LAYOUT =
      "max(pref;3dlu):grow, right:45dlu, 4dlu, pref, max(pref;3dlu):grow,right:pref, 4dlu, pref, max(pref;3dlu):grow";
  /** Rows for overview panel */
  private static final String OVERVIEW_ROWS_LAYOUT =
      "4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu,pref:grow, pref, 4dlu";

  /** More Info panel name */
  private static final String MORE_INFO_PANEL_NAME = "moreInfoPanel";

  /** More Info button name */
  private static final String MORE_INFO_BUTTON_NAME = "moreInfoButton";

  /*
   * Constructors
   */

  /**
   * Creates the tabular view for datasets
   *
   * @param mainObject
   * @param results
   * @param resultsViewContainer
   * @param orderByList
   */
  public TabularDatasetsResultsView(UIEpsa mainObject, ResultBean results,
      Observer resultsViewContainer, List<OrderBy> orderByList) {
    // The post-rendering step has to follow the super constructor: it reads the shopping-all and
    // download-type buttons, and those must already exist. Both buttons are enabled only when at
    // least one result item is authorized.
    super(mainObject, results, resultsViewContainer, orderByList);
    // Do post rendering tasks
    doPostRendering();
  }

  /*
   * View Methods
   */

  /**
   * This method redefines the title row by adding new columns and button to the super-class
   * "TabularResultsView"
   */
  @Override
  protected JPanel createTitleTable() {

    // Create "title table" by using the super class
    JPanel titlePanel = super.createTitleTable();

    // Create the global show_hide button
    setGlobalShowHideButton();

    // Add additional column values

    // create the "add all" button and set on the first column
    titlePanel.add(createShoppingAllButton(), cc.xy(2, 1));
    // create the "download all" button and set on the second column
    titlePanel.add(createDownloadTypeButton(Boolean.FALSE), cc.xy(4, 1));

    // Add the add_hide button on the correct column (which is the last + 1)
    titlePanel.add(
        getGlobalShowHideButton(),
        cc.xy(firstColumnData + (getTitleMap().size() * 2), 1));

    // The show/hide button goes at firstColumnData + 2 × title count because each data column in
    // DATA_COLUMNS_LAYOUT is a value column followed by a 2dlu gap. With three titles it lands six
    // columns past the first data column. That is the 10dlu slot after __DATA_COLUMNS__ in
    // COLUMNS_LAYOUT, provided firstColumnData points at the first data column. Columns 2 and 4
    // are the leading 10dlu slots used by the two title buttons.
    return titlePanel;
  }

  /*
   * Protected pass-through method
   */

  @Override
  protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index, List schematicData) {

    // Call fill schematic data super method. By super class
    super.fillSchematicData(itemPanel, item, index, schematicData);

    // Create the "add" button (associated with the add to shopping cart method)
    itemPanel.add(createShoppingButton(item), cc.xy(2, 2));
    // Create the "get" button (associated with direct download method)
    itemPanel.add(createDownloadButton(item), cc.xy(4, 2));
    // Create the "cat" button (associated with showing the catalogue)
    itemPanel.add(createCatalogButton(item), cc.xy(6, 2));

    // Add the show button on the correct column (which is the last + 1)
    itemPanel.add(
        createShowSubPanelButton(createShowHideListener(index)),
        cc.xy(firstColumnData + (schematicData.size() * 2), 2));

  }

  @Override
  public List<?> getSchematicData(ResultBeanItem inputItem) {

    // Retrieve data from the item
    DatasetTO item = null;
    // A non-dataset item yields an empty list, so fillSchematicData places that row's show button
    // at firstColumnData + 0.
    if ((item = EpsaUtils.getDataSetTO(inputItem)) == null) {
      logger.info("Item is not a DataSetTO");
      return new ArrayList<Object>();
    }

    // if item is a DatasetTO returns three values: the identifier, the amount of products and the start
    // time
    List<Object> values = new ArrayList<Object>();
    // The order of these values must match the insertion order of the keys in createTitleMap: id,
    // products, start time.
    values.add(item.getId());
    // do format for this a very big number
    values.add(EpsaUtils.formatString(item.getNumberOfProducts()));
    values.add(EpsaUtils.formatDate(item.getStartTime()));

    return values;
  }

  @Override
  public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem inputItem, int index) {

    // Retrieve item data
    DatasetTO item = null;
    // For a non-dataset item nothing is added to itemPanel, so that row never gets an overview
    // subpanel.
    if ((item = EpsaUtils.getDataSetTO(inputItem)) == null) {
      logger.info("Item is not a DataSetTO");
      return;
    }

    // Create forms layouts
    FormLayout layout = new FormLayout(OVERVIEW_COLS_LAYOUT, OVERVIEW_ROWS_LAYOUT);

    // Assign column groups
    layout.setColumnGroups(new int[][] {{ 1, 5, 9}});

    // Create overview panel
    JPanel overviewPanel = new JPanel(layout);

    // Retrieve parent mission which this dataset refers to
    MissionTO parentMission = item.getMission();

    // Columns 1, 5 and 9 are grouped so the three grow columns stay equal width around the two
    // label/value pairs.
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Name:"), cc.xy(2, 2));
    // A span of 5 columns (4 to 8) lets the name use the width of both label/value pairs.
    overviewPanel.add(ComponentFactory.createLabel(item.getName()), cc.xywh(4, 2, 5, 1));

    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Mission:"), cc.xy(2, 4));
    // The dataset's mission must be non-null here; its name is read without a check.
    overviewPanel.add(ComponentFactory.createLabel(parentMission.getName()), cc.xywh(4, 4, 5, 1));

    // Create more elements

    // Relase Date
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Rel Date:"), cc.xy(2, 6));
    overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getReleaseDate())),
        cc.xy(4, 6));

    // Access
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Access:"), cc.xy(6, 6));
    overviewPanel.add(ComponentFactory.createLabel(item.getAccess()), cc.xy(8, 6));

    // Proprietary End
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Propr End:"), cc.xy(2, 8));
    overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getProprietaryEnd())),
        cc.xy(4, 8));

    // Stop Time
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Stop Time:"), cc.xy(6, 8));
    overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getStopTime())),
        cc.xy(8, 8));

    // Download Mode
    overviewPanel.add(ComponentFactory.createBoldItalicLabel("Download:"), cc.xy(2, 10));
    overviewPanel.add(createDownloadCombo(item), cc.xy(4, 10));

    // More info button
    JButton moreInfoButton =
        ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage("finger_down.png"),
            "More...", "Click here to see more info", this, "createMoreInfoPanel", new Object[] { item,
                overviewPanel});
    // Set button name
    moreInfoButton.setName(MORE_INFO_BUTTON_NAME);
    // Add button
    overviewPanel.add(moreInfoButton, cc.xy(8, 10, "right, center"));

    // Create products button
    ResultViewSignature viewSignature =
        new ResultViewSignature(ResultViewSignatureType.DATASET_PRODUCTS, item.getId());
    // The handler is named by the string "doExecuteSubQuery" on the results view container, not by
    // a compile-time reference, so renaming that method is not caught by the compiler.
    JButton productsButton =
        ComponentFactory.createIconButtonWithLabel(EpsaUtils.getPathImage("add.png"), "Products",
            "Get products associated to this dataset", getResultsViewContainer(), "doExecuteSubQuery",
            new Object[] { viewSignature});
    // The button sits in row 13, below the grow row 12 that updateMoreDatasetInfoPanel later fills
    // with the extended info panel.
    overviewPanel.add(productsButton, cc.xy(8, 13, "right, center"));

    // Modify more info (subpanel 1)
    overviewPanel.setVisible(false);
    overviewPanel.setName("subPanel");
    // The panel starts hidden, and its background uses the reverted colour for this index to set
    // it apart from its row.
    overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
    overviewPanel.setBorder(ViewUtils.createDefaultBorder());

    // Add panel
    itemPanel.add(overviewPanel, cc.xywh(firstColumnData, 3, getTitleMap().size() * 2, 1));

  }

  @Override
  protected RetrievalElement createRetrievalElement() {
    // This reads the current result bean item as a dataset with no null check, so the current item
    // must be a DatasetTO.
    return RetrievalBeanFactory.createRetrievalElement(
        EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(),
        EpsaUtils.formatInteger(EpsaUtils.getDataSetTO(getCurrentResultBeanItem()).getDatasetOid()),
        getCurrentDownloadType().getType());
  }

  @Override
  public void createTitleMap() {

    // Create columns
    Map<String, AttributeItem> titleMap = new LinkedHashMap<String, AttributeItem>();

    // Create titles
    titleMap.put("Data Set Id", new AttributeItem(EPSAModel.getInstance().DATASET.ID));
    // LinkedHashMap keeps insertion order, which becomes the column order; getSchematicData must
    // return its values in the same order.
    titleMap.put("Products", new AttributeItem(EPSAModel.getInstance().DATASET.NUMBER_OF_PRODUCTS));
    titleMap.put("Start Time", new AttributeItem(EPSAModel.getInstance().DATASET.START_TIME));

    // Assign titles
    setTitleMap(titleMap);
  }

  @Override
  public String getColumnsLayout() {
    return COLUMNS_LAYOUT;
  }

  @Override
  public String getDataColumnsLayout() {
    return DATA_COLUMNS_LAYOUT;
  }

  /*
   * Private Methods
   */

  /**
   * Creates the catalog
   */
  private JButton createCatalogButton(ResultBeanItem item) {
    JButton button =
        ComponentFactory.createIconButton(EpsaUtils.getPathImage("catalog.png"),
            "Show file catalog associated to the Dataset", this, "showCatalog",
            new Object[] { EpsaUtils.getTOFromResultBeanItem(item)});
    // The catalog button stays disabled for items the user is not authorized for.
    button.setEnabled(EpsaUtils.isAuthorized(item));
    return button;
  }

  /**
   * Adds the extended dataset info panel to the overview panel and shows it
   *
   * @param extDataset
   * @param overviewPanel
   */
  private void updateMoreDatasetInfoPanel(ExtendedDatasetTO extDataset, JPanel overviewPanel) {

    // Create inner panel and fill
    JPanel extendedDatasetPanel = new JPanel(new FormLayout("right:45dlu, 4dlu, pref:grow",
        "pref:grow, 6dlu, pref, 4dlu"));
    // Add name to the panel
    extendedDatasetPanel.setName(MORE_INFO_PANEL_NAME);

    // Rows of the inner layout: the confidentiality note goes in row 1, a 6dlu gap follows, and
    // the description goes in row 3.
    extendedDatasetPanel.add(ComponentFactory.createBoldItalicLabel("Conf. Note:"),
        cc.xy(1, 1, "right, top"));
    extendedDatasetPanel.add(
        new JScrollPane(EpsaViewUtils.createScrollabledTextArea(extDataset.getConfLevelNote(), 5)),
        cc.xy(3, 1));

    // Add description
    extendedDatasetPanel.add(ComponentFactory.createBoldItalicLabel("Description:"),
        cc.xy(1, 3, "right, top"));
    extendedDatasetPanel.add(
        new JScrollPane(EpsaViewUtils.createScrollabledTextArea(extDataset.getDescription(), 5)),
        cc.xy(3, 3));

    // Modify inner panel background color
    extendedDatasetPanel.setBackground(overviewPanel.getBackground());

    // Add inner panel
    overviewPanel.add(extendedDatasetPanel, cc.xywh(2, 12, 7, 1, "fill, center"));

    // Show panel
    doShowMoreInfoPanel(overviewPanel, Boolean.TRUE);
  }

  /**
   * Set to shopping cart
   *
   * @param e
   * @param resultbeanItem
   */
  public void addToShoppingList(ActionEvent e, DatasetTO resultbeanItem) {
    // These public handlers take the ActionEvent first, followed by the arguments given to the
    // by-name button factory. They forward only the dataset.
    super.addToShoppingList(resultbeanItem);
  }

  /**
   * Do direct download data
   *
   * @param e
   * @param resultbeanItem
   */
  public void doDirectDownloadData(ActionEvent e, DatasetTO resultbeanItem) {
    super.doDirectDownloadData(resultbeanItem);
  }

  /**
   * Show catalog
   *
   * @param e
   * @param resultbeanItem
   */
  public void showCatalog(ActionEvent e, DatasetTO resultbeanItem) {
    // Ajust result bean in view and update
    getCastedMainObject().getCatalogViewerView().update(resultbeanItem);
  }

  /**
   * Set More info panel (to use by lazy action listener
   *
   * @param e
   * @param resultbeanItem
   * @param overviewPanel
   */
  public void createMoreInfoPanel(ActionEvent e, DatasetTO resultbeanItem, JPanel overviewPanel) {

    // Create and assing
    workerTask =
        createSwingWorkerAssociatedToGetMoreDatasetInfo(resultbeanItem, overviewPanel);
    // Each click starts a new worker in the thread pool; workerTask keeps only the latest one.
    EpsaUtils.assignTaskToThreadPool(workerTask, getMainObject().getAssociatedFrame(),
        "Getting More Dataset Details");
  }

  /**
   * Show more in panel
   *
   * @param e
   * @param overviewPanel
   * @param showPanel
   */
  public void showMoreInfoPanel(ActionEvent e, JPanel overviewPanel, Boolean showPanel) {
    // Show panel
    doShowMoreInfoPanel(overviewPanel, showPanel);
  }

  /**
   * Show more info panel
   *
   * @param overviewPanel
   * @param showPanel
   */
  public void doShowMoreInfoPanel(JPanel overviewPanel, Boolean showPanel) {
    // Retrieve details panel
    Component panel = null;
    // Before the first successful fetch there is no panel with this name, so only the button is
    // swapped. The button named MORE_INFO_BUTTON_NAME must already be in overviewPanel for the
    // removal below.
    if ((panel = ViewUtils.getComponentByName(overviewPanel, MORE_INFO_PANEL_NAME)) != null) {
      // SetVisibility
      panel.setVisible(showPanel);
    }

    // Now remove button
    overviewPanel.remove(ViewUtils.getComponentByName(overviewPanel, MORE_INFO_BUTTON_NAME));
    // Create button
    JButton moreInfoButton = null;
    // showPanel is unboxed here, so null throws. From now on the replacement button calls
    // showMoreInfoPanel, not createMoreInfoPanel, so later clicks only toggle visibility without
    // fetching again.
    if (showPanel) {
      // More info button
      moreInfoButton =
          ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage("finger_up.png"),
              "Hide...", "Click here to hide more info", this, "showMoreInfoPanel", new Object[] {
                  overviewPanel, Boolean.FALSE});
    } else {
      // More info button
      moreInfoButton =
          ComponentFactory.createIconButtonWithBoldItalicLabel(EpsaUtils.getPathImage("finger_down.png"),
              "More...", "Click here to see more info", this, "showMoreInfoPanel", new Object[] {
                  overviewPanel, Boolean.TRUE});
    }

    // The name is set so the next call can find and remove this button.
    moreInfoButton.setName(MORE_INFO_BUTTON_NAME);
    // Add button
    overviewPanel.add(moreInfoButton, cc.xy(8, 10, "right, center"));

    // Update View
    overviewPanel.repaint();
    // Revalidating this view, not just overviewPanel, lets the row's new height propagate to the
    // whole list.
    revalidate();
  }

  /**
   * Do post rendering. Do state updates by checking authorized items in the results.
   */
  public void doPostRendering() {
    // Set the shopping all button
    getShoppingAllButton().setEnabled(oneItemIsAuthorized());
    // Set the download all button
    getDownloadTypeButton().setEnabled(oneItemIsAuthorized());
  }

  /*
   * Private Methods
   */

  /**
   * Create swing worker task to do the task asynchronously
   *
   * @param resultbeanItem
   * @param overviewPanel
   * @return SwingWorker
   */
  private SwingWorker createSwingWorkerAssociatedToGetMoreDatasetInfo(final DatasetTO resultbeanItem,
      final JPanel overviewPanel) {

    // Create swing worker
    SwingWorker task = new SwingWorker() {

      // Declare result
      private ExtendedDatasetTO result;

      @Override
      public void activateProgressBar(boolean activate) {
        // Progress is shown on the main object's status bar while the request runs.
        getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
      }

      @Override
      public void init() {
        super.defaultInit(null, null, TabularDatasetsResultsView.this);
      }

      @Override
      public void finish() {
        super.defaultFinish(null, null, TabularDatasetsResultsView.this);
      }

      @Override
      public void work() throws Exception {

        // Call method
        result =
            ActionHandler.doGetExtendedDataset(resultbeanItem, getCastedMainObject()
                .getCryptedCurrentUser());
        // A null reply is treated as a failure and raises "empty.result".
        if (result == null) {
          throw new UIArchiveException(null, "empty.result");
        }
      }

      @Override
      public void update() {
        updateMoreDatasetInfoPanel(result, overviewPanel);
      }

      @Override
      public void showError(Exception e) {
        EpsaViewUtils.showError(e, "Getting More Dataset Details", getCastedMainObject()
            .getAssociatedFrame());
      }
    };

    return task;
  }

}
