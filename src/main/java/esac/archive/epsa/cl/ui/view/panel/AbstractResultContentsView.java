package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AbstractObservableComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.RetrievalDialog;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.DownloadType;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Base view showing one result set in a table, with basket, download and details actions. The
 * actions that need a user ask for a login first and are resumed in postAuthentication.
 */
public abstract class AbstractResultContentsView
    extends AbstractObservableComponent
    implements AuthenticatedComponent, ActionListener {

  private static final long serialVersionUID = 163032000835749121L;
  private static final Logger logger  = Utils.getLogger(AbstractResultContentsView.class);
  
  /**
   * Records which login-gated action to resume in postAuthentication. Each entry point sets it
   * after asking for a login and before returning. postAuthentication calls equals on it, so it
   * must have been set by one of those entry points first.
   */
  private Constants.ResultsViewStatus POST_AUTH_STATUS;

  private JFileChooser fileChooser = null;

  private ResultBean results;
  private ResultBeanItem currentResultBeanItem;
  private List<OrderBy> orderby;
  private UIEpsa mainObject;

  private Observer resultsViewContainer;
  private JButton shoppingAllButton;
  private JButton downloadTypeButton;
  private Map<String, JComboBox> downloadTypeMap;
  private JPopupMenu downloadTypeMenu;
  private List<Integer> visibleColumnsInArchiveJTable;
  private Tabular table;

  protected CellConstraints cc = new CellConstraints();

  /**
   * The fields are set before initViewComponent because the subclass createTable runs inside it.
   * updateComponentsState then needs both the results and the created table.
   */
  public AbstractResultContentsView(final UIEpsa mainObject,
      final ResultBean results, final Observer resultsViewContainer,
      final List<OrderBy> orderByList, final List<Integer> visibleColumnsInArchiveJTable) {

    super();

    setMainObject(mainObject);
    setResults(results);
    setResultsViewContainer(resultsViewContainer);
    setOrderby(orderByList);
    setVisibleColumnsInArchiveJTable(visibleColumnsInArchiveJTable);

    initViewComponent();
    updateComponentsState();
    validate();
  }

  public AbstractResultContentsView(final UIEpsa mainObject,
      final ResultBean results, final Observer resultsViewContainer,
      final List<OrderBy> orderByList) {
    this(mainObject, results, resultsViewContainer, orderByList, null);
  }

  public AbstractResultContentsView(final UIEpsa mainObject,
      final ResultBean results, final Observer resultsViewContainer) {
    this(mainObject, results, resultsViewContainer, null, null);
  }

  public AbstractResultContentsView(final UIEpsa mainObject,
      final ResultBean results) {
    this(mainObject, results, null, null, null);
  }

  /** {@inheritDoc} */
  public void initViewComponent() {
    // A single growing cell, which the table fills.
    setLayout(new FormLayout("pref:grow", "pref:grow"));
    // If table creation fails, the error is shown and the table stays unset.
    try {
      setTable(createTable());
      add(getTable().getComponent(), cc.xy(1,1,"fill, center"));
    } catch (final UIArchiveException e) {
      logger.error("[AbstractResultContentsView.initViewComponent] Exception building panel contents: ", e);
      EpsaViewUtils.showError(
    		  e, "Building panel contents", getMainObject().getAssociatedFrame());
    }
  }

  /**
   * Creates the table holding the result element data.
   * 
   * @return the Tabular object.
   * @throws UIArchiveException
   *           Exception table creation
   */
  public abstract Tabular createTable() throws UIArchiveException;

  /**
   * Creates the button to allow adding all items in the table to the shopping basket.
   * @return the created button
   */
  protected JButton createShoppingAllButton() {
    final JButton shoppingAllButton = ComponentFactory.createIconButton(
        EpsaUtils.getPathImage("shopping-cart.png"),
        EpsaUtils.getPathImage("shopping-cart-pressed.png"), "",
        "Add this Result to the Shopping Basket", AbstractResultContentsView.this,
        "addItemsToShoppingList", new Object[] { });
    // The button is kept so that updateComponentsState can enable it. That method only touches
    // buttons that already exist when it runs.
    this.shoppingAllButton = shoppingAllButton;
    return shoppingAllButton;
  }

  /**
   * Creates the button to allow adding an item of the table to the shopping basket.
   * @return the created button
   */
  protected JButton createShoppingButton(final ResultBeanItem inputItem) {
    final JButton button = ComponentFactory.createIconButton(
        EpsaUtils.getPathImage("shopping-cart-xs.png"),
        EpsaUtils.getPathImage("shopping-cart-pressed-xs.png"), "",
        "Add this Result to the Shopping Basket", AbstractResultContentsView.this,
        "addToShoppingList", new Object[] { EpsaUtils.getEntityFromResultBeanItem(inputItem) });
    // Enabled only when the item is authorized. The same rule is applied to the download, details
    // and combo controls.
    button.setEnabled(EpsaUtils.isAuthorized(inputItem));
    return button;
  }

  /**
   * Uses a mouse listener rather than an action listener so that the popup can open at the click
   * point.
   */
  protected JButton createDownloadTypeButton(Boolean isProduct) {
    downloadTypeButton = ComponentFactory.createIconButton(EpsaUtils
        .getPathImage("download.png"), "Choose Download Type");
    downloadTypeButton.addMouseListener((MouseListener) ProxyListener
        .makeProxy(this, "setDownloadType", MouseListener.class,
            new Object[] { isProduct }));
    return downloadTypeButton;
  }

  /**
   * Creates the button to allow downloading directly data associated to the
   * input item.
   * 
   * @param inputItem
   *          the item to retrieve.
   * @return the created button
   */
  protected JButton createDownloadButton(final ResultBeanItem inputItem) {
    final JButton button = ComponentFactory.createIconButton(
        EpsaUtils.getPathImage("download-xs.png"), "Retrieve Data",
        AbstractResultContentsView.this, "doDirectDownloadData",
        new Object[] { EpsaUtils.getEntityFromResultBeanItem(inputItem) });
    button.setEnabled(EpsaUtils.isAuthorized(inputItem));
    return button;
  }

  /**
   * Creates the button to allow showing the product details associated to the
   * input item.
   * 
   * @param inputItem
   *          the input item.
   * @return the created button
   */
  protected JButton createProductDetailsButton(final ResultBeanItem inputItem) {
    final JButton button = ComponentFactory.createIconButton(
        EpsaUtils.getPathImage("product_details.png"), "Get product details",
        AbstractResultContentsView.this, "getProductDetails",
        new Object[] { EpsaUtils.getEntityFromResultBeanItem(inputItem) });
    button.setEnabled(EpsaUtils.isAuthorized(inputItem));
    return button;
  }
  /**
   * Creates the button to allow removing the selected items of the table from
   * the shopping basket.
   * 
   * @return the created button
   */
  protected JButton createRemoveShoppingItemsButton(final String type) {
    return ComponentFactory
        .createIconButton(
            EpsaUtils.getPathImage("shopping-cart-remove.png"),
            "Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed) "
                + type, AbstractResultContentsView.this,
            "removeItemsFromShoppingBasket", new Object[] { });
  }

  /**
   * Creates the button to allow removing an item of the table from the
   * shopping basket.
   * 
   * @return the created button
   */
  protected JButton createRemoveShoppingItemButton(final ResultBeanItem item) {
    return ComponentFactory.createIconButton(
        EpsaUtils.getPathImage("shopping-cart-remove-xs.png"),
        "Remove from Shopping Basket", AbstractResultContentsView.this,
        "removeItemFromShoppingBasket", new Object[] { item });
  }

  /**
   * Creates the button to allow retrieving the products associated to the
   * input dataset.
   * 
   * @param inputItem
   *          the input item, expected to be of type DatasetTO.
   * @return the created button, or null if the item is not a DatasetTO.
   */
  protected JButton createGeDatasetProductsButton(final ResultBeanItem inputItem) {

    // Returns null for any other item type, so callers must handle a null button.
    if (!(inputItem instanceof DatasetTO)) {
      logger.warn("[createGeDatasetProductsButton] inputItem is not a DatasetTO.");
      return null;
    }

    // The click is handled by the results view container, not this view, with a signature carrying
    // the dataset id.
    final ResultViewSignature viewSignature = new ResultViewSignature(ResultViewSignatureType.DATASET_PRODUCTS, ((DatasetTO)inputItem).getId());

    return ComponentFactory.createIconButtonWithLabel(
        EpsaUtils.getPathImage("child.png"), "Products", "Get products associated to this dataset",
        getResultsViewContainer(), "doExecuteSubQuery",
        new Object[] { viewSignature });
 }

  /**
   * Creates the labelled button to show the details of the dataset the input product belongs to.
   * @return the created button, or null if the item is not a ProductTO.
   */
  protected JButton createGeProductDatasetButton(final ResultBeanItem inputItem) {

    if (!(inputItem instanceof ProductTO)) {
      logger.warn("[createGeProductDatasetButton] inputItem is not a ProductTO.");
      return null;
    }
    // Uses the id of the product's own dataset.
    final ResultViewSignature viewSignature = new ResultViewSignature(ResultViewSignatureType.DATASET, ((ProductTO)inputItem).getDataset().getId());

    return ComponentFactory.createIconButtonWithBoldItalicLabel(
        EpsaUtils.getPathImage("parent.png"), "Dataset Id:", "Show Dataset Details",
        getResultsViewContainer(), "doExecuteSubQuery",
        new Object[] { viewSignature });
  }

  /**
   * Creates the unlabelled button to show the details of the dataset the input product belongs to.
   * @return the created button, or null if the item is not a ProductTO.
   */
  protected JButton createGeProductDatasetButtonWithNoLabel(final ResultBeanItem inputItem) {

    if (!(inputItem instanceof ProductTO)) {
      logger.warn("[createGeProductDatasetButton] inputItem is not a ProductTO.");
      return null;
    }
    final ResultViewSignature viewSignature = new ResultViewSignature(ResultViewSignatureType.DATASET, ((ProductTO)inputItem).getDataset().getId());

    return ComponentFactory.createIconButton(
        EpsaUtils.getPathImage("parent.png"), null, "",
        "Show Dataset Details",
        getResultsViewContainer(), "doExecuteSubQuery",
        new Object[] { viewSignature });
  }

  /**
   * Creates the combo box to allow selecting the download type.
   * @param inputItem item to add
   * @return the combobox component.
   */
  protected JComboBox createDownloadCombo(ResultBeanItem inputItem) {

    // Created on the first combo and kept for the life of the view.
    if (downloadTypeMap == null) { // Lazy initialization of downloadTypeMap
      downloadTypeMap = new HashMap<String, JComboBox>();
    }
    JComboBox combo = null;
    final ResultBeanItem entity = EpsaUtils.getEntityFromResultBeanItem(inputItem); 

    if (entity instanceof DatasetTO) {
      combo = createDownloadCombo((DatasetTO)entity);
    } else if (entity instanceof ProductTO) {
      combo = createDownloadCombo((ProductTO)entity);
    } else {
      logger.warn("[createDownloadCombo] ResultBeanItem is neither DatasetTO nor ProductTO.");
      // Returns null for any other entity type, and nothing is stored in the map.
      return combo;
    }

    // Keep the combo in a map, so that its selection can be changed later
    // through doUpdateDownloadType...
    downloadTypeMap.put(EpsaUtils.getDownloadTypeMapKey(entity), combo);
    combo.setEnabled(EpsaUtils.isAuthorized(inputItem));
    return combo;
  }

  /**
   * Method to create the combo box to allow selecting the dataset download type.
   * @param dataset The dataset to set the download type..
   * @return the combobox component.
   */
  protected JComboBox createDownloadCombo(DatasetTO dataset) {

    final List<String> downloads = new ArrayList<String>();
    // "Release n" entries appear only when the dataset has more than one release. A sorted copy is
    // used so the dataset's own list keeps its order. For example, releases [3, 1] give "Release
    // 1", "Release 3".
    if (dataset.getReleaseNumberList() != null && dataset.getReleaseNumberList().size() > 1) {
      List<Integer> tmpReleases = new ArrayList<Integer>(dataset.getReleaseNumberList());
      Collections.sort(tmpReleases);
      for (Integer release : tmpReleases) { 
        downloads.add(MessageFormat.format("Release {0}", release));
      }
    }
    // The default entries are inserted at index 0, so they always come before the release entries.
    downloads.addAll(0, Constants.DATASET_DOWNLOAD_DEF_COMBO);
    return ComponentFactory.createComboBox(new SelectionInList(downloads));
  }

  /**
   * Method to create the combo box to allow selecting the product download type.
   * @param product The product to set the download type..
   * @return the combobox component.
   */
  protected JComboBox createDownloadCombo(ProductTO product) {
    return ComponentFactory.createComboBox(new SelectionInList(Constants.PRODUCT_DOWNLOAD_DEF_COMBO));
  }

  /**
   * Creates the button showing the menu to send or save the current page.
   * @return the created button
   */
  protected JButton createSaveSendButton() {
    JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage("send-xs.png"), "Send or save the current page");
    button.addMouseListener((MouseListener) ProxyListener.makeProxy(this, "doSaveSendSelectedResults",
        MouseListener.class, new Object[]{}));
    return button;
  }

  /**
   * Returns the RetrievalElement information associated to the populated
   * RetrievalBean in method
   * {@link #getPopulatedRetrievalBean()}
   * 
   * @return the RetrievalElement instance.
   */
  protected RetrievalElement createRetrievalElement() {
    // Subclasses override this to describe the current item. Both retrieval beans put its result
    // into their element set.
    return null;
  }

  public ResultBean getResults() {
    return results;
  }

  public void setResults(final ResultBean results) {
    this.results = results;
  }

  public List<OrderBy> getOrderby() {
    return orderby;
  }

  public void setOrderby(final List<OrderBy> orderby) {
    this.orderby = orderby;
  }

  public UIEpsa getMainObject() {
    return mainObject;
  }

  public void setMainObject(final UIEpsa mainObject) {
    this.mainObject = mainObject;
  }

  public Observer getResultsViewContainer() {
    return resultsViewContainer;
  }

  public void setResultsViewContainer(final Observer resultsViewContainer) {
    this.resultsViewContainer = resultsViewContainer;
  }

  /**
   * @return the currentResultBeanItem
   */
  public ResultBeanItem getCurrentResultBeanItem() {
    return currentResultBeanItem;
  }

  /**
   * @param currentResultBeanItem
   *          the currentResultBeanItem to set
   */
  public void setCurrentResultBeanItem(final ResultBeanItem currentResultBeanItem) {
    this.currentResultBeanItem = currentResultBeanItem;

  }

  /**
   * @return the visibleColumnsInArchiveJTable
   */
  public List<Integer> getVisibleColumnsInArchiveJTable() {
    return visibleColumnsInArchiveJTable;
  }

  /**
   * @param visibleColumnsInArchiveJTable
   *          the visibleColumnsInArchiveJTable to set
   */
  public void setVisibleColumnsInArchiveJTable(
      final List<Integer> visibleColumnsInArchiveJTable) {
    this.visibleColumnsInArchiveJTable = visibleColumnsInArchiveJTable;
  }

  /**
   * @return the table
   */
  public Tabular getTable() {
    return table;
  }

  /**
   * @param table
   *          the table to set
   */
  public void setTable(final Tabular table) {
    this.table = table;
  }

  public void updateTableState(final Map<String, ?> tableState) {
    if (table != null) {
      table.updateTableState(tableState);
    }
  }

  public Map<String, ?> getTableState() {
    return (table != null) ? table.getTableState() : null;
  }

  /**
   * Changes the download type in each dataset/product to the chosen.
   * @param downloadType The download type chosen.
   */
  public void doUpdateDownloadType(String downloadType) {
    // Applies the chosen label to every registered combo, one per dataset or product shown.
    if (downloadTypeMap != null && !downloadTypeMap.values().isEmpty()) {
      for (JComboBox combo : downloadTypeMap.values()) {
        combo.setSelectedItem(downloadType);
      }
      repaint();
      validate();
    }
  }

  /**
   * Shows the file chooser, asking the user for a destination file, and
   * starts the retrieval into it.
   * 
   * @param urlData
   *          the URL pointing to the data.
   */
  private void showFileChooser(final String urlData) {

    // With a null URL, no dialog is shown and nothing is retrieved.
    if (urlData == null) {
      return;
    }
    try {
      // The default target file name is taken from the path part of the URL, made canonical. A
      // malformed URL or a path that cannot be resolved ends in the IOException handler.
      File file = EpsaUtils.getFileChosen(new File(new File(new URL(urlData)
          .getFile()).getCanonicalPath()), getMainObject().getAssociatedFrame(),
          fileChooser);

      if (file != null) {
        UserTO user = getMainObject().getCurrentUser();
        // A public URL, or no logged-in user, is retrieved with the anonymous user's credentials.
        if (EpsaUtils.isUrlPublic(urlData) || user == null) {
          user = EpsaUtils.getAnonymousUser();
        }
        new RetrievalDialog(urlData, file.getPath(), user.getUserName(), user
            .getPassword()).setVisible(true);
      }

    } catch (final IOException ioe) {
      EpsaViewUtils.showError(
    		  new UIArchiveException(ioe, "direct.download.error"),
        "Data Retrieval", getMainObject().getAssociatedFrame());
    }
  }

  /**
   * Returns the current selected download type in the current item.
   * 
   * @return the current selected download type in the current item.
   */
  public DownloadType getCurrentDownloadType() {
    return getDownloadType(getCurrentResultBeanItem());
  }

  /**
   * Returns the current selected download type in the input item.
   * 
   * @param item
   *          the item used in the map to get the download type.
   * @return the current selected download type in the input item.
   */
  public DownloadType getDownloadType(final ResultBeanItem item) {
    // Precondition: createDownloadCombo must already have registered a combo for this item's key
    // and that combo must have a selection. The selected label becomes the DownloadType.
    return new DownloadType(downloadTypeMap.get(EpsaUtils.getDownloadTypeMapKey(item))
        .getSelectedItem().toString());
  }

  protected void updateComponentsState() {
    // Checking for authorization of each item in the result...
    boolean one_item_authorized = false;
    List<Integer> enabledRows = new LinkedList<Integer>();
    int count = 0;
    // count is the row index of each item, so enabledRows lists the table rows of authorized items
    // in result order. No results (null) leave nothing authorized.
    for (Object item : getResults() == null ? Collections.emptyList() : getResults().getResultBeanItems()) {
      final boolean authorized = EpsaUtils.isAuthorized((ResultBeanItem) item);
      if (authorized) {
        enabledRows.add(count);
      }
      one_item_authorized = one_item_authorized || authorized;
      count++;
    }
    
    // Shopping All button...
    if (shoppingAllButton != null) {
      shoppingAllButton.setEnabled(one_item_authorized);
    }
    
    // Download Type button...
    if (downloadTypeButton != null) {
      downloadTypeButton.setEnabled(one_item_authorized);
    }
    // Enable only the rows of authorized items; a table that failed to build is left unset
    if (getTable() != null) {
      getTable().setEnabledRows(enabledRows, true);
    }

  }
  
  /**
   * Returns the List of selected items in the table.
   * @return the List of selected items in the table.
   */
  private List<ResultBeanItem> getSelectedItems() {
    final List<ResultBeanItem> items = new ArrayList<ResultBeanItem>();
    final List<Integer> selectedRows = getTable().getSelectedRows();
    int cont = 0;
    for (Object rbItem : getResults().getResultBeanItems()) {
      // The counter advances for every result item, selected or not, so it stays equal to the row
      // index. For example, selected rows [0, 2] out of 3 items give items 0 and 2. This relies on
      // the table rows following the order of getResultBeanItems.
      if (selectedRows.contains(cont ++)) {
        items.add((ResultBeanItem) rbItem);
      }
    }
    return items;
  }
  
  /**
   * "ADD TO SHOPPING" action...
   */
  protected void addToShopping() {
    getMainObject().doShopping(getCurrentResultBeanItem(), true);
  }

  /**
   * "ADD SELECTED ITEMS TO SHOPPING" action...
   */
  protected void addItemsToShopping() {
    // With nothing selected, every row is selected and the selection stays that way.
    if (getTable().getSelectedRows().isEmpty()) {
      getTable().selectAllRows(true);
    }
    
    ResultBeanItem item = null;
    // Unauthorized rows are skipped, but item still takes each entity. The panel update therefore
    // uses the type of the last selected entity, which is null when no item is selected.
    for (ResultBeanItem rbItem : getSelectedItems()) {
      item = EpsaUtils.getEntityFromResultBeanItem(rbItem);
      if (EpsaUtils.isAuthorized(rbItem)) {
        getMainObject().doShopping(item, false);
      }
    }
    // The loop passes false to doShopping for each item. The panels are then updated once here,
    // whereas a single add passes true.
    getMainObject().doUpdateShoppingPanels(EpsaUtils.getItemType(item));   
  }

  /**
   * "ADD SELECTED ITEMS TO SHOPPING" action, logging in first if needed...
   */
  public void addItemsToShoppingList(ActionEvent e) {
    // No user yet: a login is requested and this call ends. postAuthentication later performs the
    // add.
    if (getMainObject().getCurrentUser() == null) {
      getMainObject().performLogin(AbstractResultContentsView.this);
      POST_AUTH_STATUS = Constants.ResultsViewStatus.ADD_ALL_ITEMS_TO_SHOPPING_LIST;
      return;
    } 
    addItemsToShopping();
  }
  
  /**
   * "ADD TO SHOPPING" action, logging in first if needed...
   */
  public void addToShoppingList(final ResultBeanItem item) {
    // The item is stored before the login check so that postAuthentication can act on it
    // afterwards.
    setCurrentResultBeanItem(item);
    if (getMainObject().getCurrentUser() == null) {
      getMainObject().performLogin(AbstractResultContentsView.this);
      POST_AUTH_STATUS = Constants.ResultsViewStatus.ADD_ITEM_TO_SHOPPING_LIST;
      return;
    } 
    addToShopping();
  }

  /**
   * Builds the RetrievalBean for the current item.
   * 
   * @return a RetrievalBean instance.
   */
  private RetrievalBean getPopulatedRetrievalBean() {

    // The set holds a single element. That element is whatever createRetrievalElement returns,
    // which is null unless a subclass overrides it.
    final HashSet retrievalElementSet = new HashSet();
    retrievalElementSet.add(createRetrievalElement());
    final UserTO user = getMainObject().getCurrentUser();

    // Reads the user name, so a logged-in user is required. Every caller checks for one or asks
    // for a login first.
    return new RetrievalBean(user.getUserName(),
        "TAR", retrievalElementSet);
  }
  
  /**
   * Builds the RetrievalBean for the currently selected items.
   * 
   * @return a RetrievalBean instance.
   */
  private RetrievalBean getPopulatedSelectedRetrievalBeans() {

    final HashSet retrievalElementSet = new HashSet();
    ResultBeanItem item = null;
    // Each selected entity becomes the current item in turn, because createRetrievalElement builds
    // its element from getCurrentResultBeanItem. After the loop, the current item is the last one
    // selected. Equal elements collapse into one entry in the HashSet.
    for (final Iterator<ResultBeanItem> resBeanIter = getSelectedItems().iterator(); resBeanIter.hasNext(); ) {
      item = EpsaUtils.getEntityFromResultBeanItem(resBeanIter.next());
      setCurrentResultBeanItem(item);
      retrievalElementSet.add(createRetrievalElement());
    }
    final UserTO user = getMainObject().getCurrentUser();

    return new RetrievalBean(user.getUserName(),
        "TAR", retrievalElementSet);
  }

  /**
   * Retrieves the data of the current item.
   */
  private void doDirectDownloadData() {
    // Performing the query on the limit and the size of the data we are trying
    // to download...
    doDirectDownloadDataWithQuerySizeTest(getPopulatedRetrievalBean(), false);
  }
  
  public void doDirectDownloadData(final ResultBeanItem item) {
    setCurrentResultBeanItem(item);
    if (getMainObject().getCurrentUser() == null) {
      getMainObject().performLogin(AbstractResultContentsView.this);
      POST_AUTH_STATUS = Constants.ResultsViewStatus.DIRECT_DOWNLOAD;
      return;
    }
    doDirectDownloadData();
  }
  
  /**
   * Retrieves the data of the selected items.
   */
  private void doDirectDownloadSelectedData() {
    // An empty selection stops here, before any login prompt.
    if (getTable().getSelectedRows().isEmpty()) {
      logger.info("No rows selected");
      return;
    }
    if (getMainObject().getCurrentUser() == null) {
      getMainObject().performLogin(AbstractResultContentsView.this);
      POST_AUTH_STATUS = Constants.ResultsViewStatus.DOWNLOAD_SELECTED_DATA;
      return;
    }
    // Performing the query on the limit and the size of the data we are trying
    // to download...
    doDirectDownloadDataWithQuerySizeTest(getPopulatedSelectedRetrievalBeans(), true);
  }

  public void setDownloadType(final MouseEvent e, final Boolean isProduct) {
    // The proxy forwards every MouseListener callback to this method. This filter keeps only the
    // left-button pressed events, so the popup opens once per click rather than on release or
    // enter/exit.
    if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)
        && ((e.getID() & MouseEvent.MOUSE_PRESSED) == MouseEvent.MOUSE_PRESSED)) {
      setDownloadTypeAction(e, isProduct);
    }
  }

  /**
   * Shows the downloadType popup menu.
   * 
   * @param evt
   *          The mouse click event associated to the popup menu.
   * @param isProduct
   *          Whether the menu is built for products.
   */
  public void setDownloadTypeAction(final MouseEvent evt, final Boolean isProduct) {
    // A MouseListener still fires on a disabled button, so the enabled state is checked here. This
    // keeps the menu closed when updateComponentsState found no authorized item.
    if (!evt.getComponent().isEnabled()) {
      return;
    }
    // The menu is built once, on first use, with the isProduct value of that call. Later calls
    // reuse it whatever isProduct they pass.
    if (downloadTypeMenu == null) {
      downloadTypeMenu = EpsaViewUtils.createDownloadTypeGeneralMenu(
          isProduct, AbstractResultContentsView.this);
    }
    downloadTypeMenu.show(evt.getComponent(), evt.getX(), evt.getY());
  }

  public void doSaveSendSelectedResults(final MouseEvent e) {
    if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)
        && ((e.getID() & MouseEvent.MOUSE_PRESSED) == MouseEvent.MOUSE_PRESSED)) {
      doSaveSendSelectedResultsAction(e);
    }
  }

  public void doSaveSendSelectedResultsAction(final MouseEvent e) {
    // The menu is rebuilt on every click, so it always reflects the current results. The container
    // must be an AbstractView.
    final JPopupMenu saveSendPopupMenu = EpsaViewUtils
        .createSaveSendResultsSetMenu(getMainObject(), getResults(),
          (AbstractView) getResultsViewContainer());
    saveSendPopupMenu.show(e.getComponent(), e.getX(), e.getY());
  }

  /**
   * Returns the current item as a product.
   * 
   * @return a ProductTO instance.
   */
  private ProductTO getPopulatedProductTO() {
    // The current item must be a ProductTO, otherwise the cast throws.
    return (ProductTO)getCurrentResultBeanItem();
  }

  private void getProductDetails() {
    EpsaUtils.assignTaskToThreadPool(
        createSwingWorkerAssociatedToGetDetails(getPopulatedProductTO()),
        getMainObject().getAssociatedFrame(), "Get Product Details");
  }
  
  public void getProductDetails(final ResultBeanItem item) {
    setCurrentResultBeanItem(item);
    if (getMainObject().getCurrentUser() == null) {
      getMainObject().performLogin(AbstractResultContentsView.this);
      POST_AUTH_STATUS = Constants.ResultsViewStatus.PRODUCT_DETAILS;
      return;
    } 
    getProductDetails();
  }

  /**
   * Performs the direct download data operation, checking the query size first.
   * 
   * @param retrievalBean the retrieval bean populated.
   * @param isSelection Holds if the method was invoked because of a selection retrieval.
   * @return always true.
   */
  public boolean doDirectDownloadDataWithQuerySizeTest(
      final RetrievalBean retrievalBean, final boolean isSelection) {
    try {
      final SwingWorker task = createSwingWorkerAssociatedToDoQuerySize(retrievalBean, isSelection);
      EpsaUtils.assignTaskToThreadPool(task, getMainObject()
          .getAssociatedFrame(), "Query Size");
    } catch (final Exception e) {
      EpsaViewUtils.showError(
    		  new UIArchiveException(e, "direct.download.error"),
        "Data Retrieval", getMainObject().getAssociatedFrame());
    }
    // Always returns true. Failures are shown to the user rather than returned, and worker errors
    // go through the worker's own showError.
    return true;
  }

  /**
   * Called once the login requested by one of the entry points has completed. It replays the
   * recorded action, which reads getCurrentResultBeanItem or the table selection as they stand at
   * that moment.
   */
  public void postAuthentication() {
    if (POST_AUTH_STATUS.equals(Constants.ResultsViewStatus.ADD_ALL_ITEMS_TO_SHOPPING_LIST)) {
      addItemsToShopping();
    } else if (POST_AUTH_STATUS.equals(Constants.ResultsViewStatus.ADD_ITEM_TO_SHOPPING_LIST)) {
      addToShopping();
    } else if (POST_AUTH_STATUS.equals(Constants.ResultsViewStatus.DIRECT_DOWNLOAD)) {
      doDirectDownloadData();
    } else if (POST_AUTH_STATUS.equals(Constants.ResultsViewStatus.PRODUCT_DETAILS)) {
      getProductDetails();
    } else if (POST_AUTH_STATUS.equals(Constants.ResultsViewStatus.DOWNLOAD_SELECTED_DATA)) {
      doDirectDownloadSelectedData();
    } else {
      logger.warn("[postAuthentication] Unkonwn panel status: " + POST_AUTH_STATUS);
    }
  }

  /**
   * Creates and returns the Swing Worker associated to the data retrieval
   * operation.
   * 
   * @param retrievalBean
   *          the retrieval bean.
   * @return the SwingWorker instance.
   */
  private SwingWorker createSwingWorkerAssociatedToDownloadData(
      final RetrievalBean retrievalBean) {

    // The container must be a ResultsView. Its global components and the container itself are
    // handed to the worker.
    final ResultsView resultViewContainer = (ResultsView) getResultsViewContainer();

    final SwingWorker task = new SwingWorker(resultViewContainer
        .getResultViewGlobalComponents(), resultViewContainer) {

      public void work() throws Exception {
        // urlData is filled by the background step and read by update.
        this.urlData = ActionHandler.doRetrieveData(retrievalBean, getMainObject().getCryptedCurrentUser());
      }

      public void update() {
        showFileChooser(this.urlData);
      }

      public void showError(final Exception e) {
        EpsaViewUtils.showError(e, "Data Retrieval", getMainObject()
            .getAssociatedFrame());
      }

      private String urlData = null;
    };

    return task;
  }

  /**
   * Creates and returns the Swing Worker associated to getting the Product
   * details.
   * 
   * @param product
   *          the product to get the details from.
   * @return the SwingWorker instance.
   */
  private SwingWorker createSwingWorkerAssociatedToGetDetails(
      final ProductTO product) {

    final ResultsView resultViewContainer = (ResultsView) getResultsViewContainer();

    final SwingWorker task = new SwingWorker(resultViewContainer
        .getResultViewGlobalComponents(), resultViewContainer) {

      public void work() throws Exception {
        this.results = ActionHandler.doGetProductDetails(product,
            getMainObject().getCryptedCurrentUser());
        // Expects element 0 of the returned array to be the ProductTO and element 1 the list of
        // postcards.
        this.productDetails = (ProductTO) this.results[0];
        this.postcards = (List<?>) this.results[1];
      }

      public void update() {
        try {
          // Calculate user name and passwd to use in ticket generator...
          UserTO user = getMainObject().getCurrentUser();
          // Public postcards, or no logged-in user, are shown with the anonymous user's
          // credentials.
          if (EpsaUtils.isUrlPublic(this.postcards) || user == null) {
            user = EpsaUtils.getAnonymousUser();
          }
          // Update and show product details panel...
          getMainObject().getResultDetailsView()
              .updatePanel(this.productDetails, this.postcards, user.getUserName(), user.getPassword());
          getMainObject().showResultsDetailsView();
        } catch (final Exception e) {
          // Failures while showing the panel go through the same error path as background
          // failures.
          showError(e);
        }
      }

      public void showError(final Exception e) {
        logger.error("Getting Product Details", e);
        EpsaViewUtils.showError(e, "Getting Product Details", getMainObject()
            .getAssociatedFrame());
      }

      private ProductTO productDetails;
      private List<?> postcards;
      private Object[] results;
    };

    return task;
  }

  /**
   * Creates and returns the Swing Worker associated to doing the query size for
   * a given retrieval bean.
   * 
   * @param retrievalBean
   *          the retrieval bean..
   * @return the SwingWorker instance.
   */
  private SwingWorker createSwingWorkerAssociatedToDoQuerySize(
      final RetrievalBean retrievalBean, final boolean isSelection) {

    final ResultsView resultViewContainer = (ResultsView) getResultsViewContainer();

    final SwingWorker task = new SwingWorker(resultViewContainer
        .getResultViewGlobalComponents(), resultViewContainer) {

      public void work() throws Exception {
        // The size query receives the plain current user, while the retrieval and the details
        // calls receive getCryptedCurrentUser.
        this.querySize = ActionHandler.doQuerySize(retrievalBean, getMainObject().getCurrentUser());
      }

      public final void update() {

        logger.info("Query size: " + this.querySize + " bytes");

        // > 1GB !!!
        if (this.querySize > 1e9f) {
          final int optionDialogResult = JOptionPane
              .showOptionDialog(
                  getMainObject().getAssociatedFrame(),
                  "The total size of this download exceeds 1.0 GB.\n"
                      + "It is therefore advised that the download is made via the shopping basket.\n\n"
                      + "Would you like to send the requested data to the shopping basket now?\n"
                      + "(Download Size: " + Constants.NUMBER_FORMAT.format(this.querySize/1e9) + " GB)\n\n",
                  "Send to shopping basket?", JOptionPane.YES_NO_CANCEL_OPTION,
                  JOptionPane.WARNING_MESSAGE, null, new String[] { "Yes",
                      "No, download now", "Cancel" }, "Yes");
          // The option indexes match the JOptionPane constants: "Yes" is 0 (YES_OPTION), "No,
          // download now" is 1 (NO_OPTION), "Cancel" is 2. Cancel, or closing the dialog, does
          // nothing.
          if (optionDialogResult == JOptionPane.YES_OPTION ) {
            // A selection goes to the basket through addItemsToShoppingList, which checks the
            // login again. A single item goes through addToShopping, which uses the current item.
            if (isSelection) {
              addItemsToShoppingList(null);
            } else {
              addToShopping();
            }
          } else if (optionDialogResult == JOptionPane.NO_OPTION) {
            doDirectDownload(retrievalBean);
          }
        } else {
          doDirectDownload(retrievalBean);
        }
      }

      public void showError(final Exception e) {
        logger.error("Getting Query Size", e);
        EpsaViewUtils.showError(e, "Getting Query Size", getMainObject()
            .getAssociatedFrame());
      }

      private void doDirectDownload(final RetrievalBean retrievalBean) {
        EpsaUtils.assignTaskToThreadPool(
            createSwingWorkerAssociatedToDownloadData(retrievalBean),
            getMainObject().getAssociatedFrame(), "Direct Download");
      }

      private float querySize = 0;
    };
    return task;
  }

  /** {@inheritDoc} */
  public void actionPerformed(final ActionEvent e) {
    // The action command is used as the download type label. It is applied to all combos and then
    // the selected rows are downloaded.
    logger.info("Retrieve: " + e.getActionCommand());
    doUpdateDownloadType(e.getActionCommand());
    doDirectDownloadSelectedData();
  }

  /**
   * Removes an item from the shopping basket.
   * 
   * @param item
   *          the item to remove.
   */
  public void removeItemFromShoppingBasket(final DatasetTO item) {
    if (ViewUtils.showConfirmDialog(MessageFormat.format("Please, confirm you want to remove the dataset {0} from the Shopping Cart.", item.getId()),
        "Confirmation Message", getMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
      return;
    }
    getMainObject().undoShopping(item, true);
  }
  
  /**
   * Removes an item from the shopping basket.
   * 
   * @param item
   *          the item to remove.
   */
  public void removeItemFromShoppingBasket(final ProductTO item) {
    if (ViewUtils.showConfirmDialog(MessageFormat.format("Please, confirm you want to remove the product {0} from the Shopping Cart.", item.getId()),
        "Confirmation Message", getMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
      return;
    }
    getMainObject().undoShopping(item, true);
  }

  /**
   * Removes the selected items (or all, if none is selected) from the shopping basket.
   * 
   * @param e
   *          the action event.
   */
  public void removeItemsFromShoppingBasket(ActionEvent e) {
    // First of all, if no items selected, just select all and remove them...
    if (getTable().getSelectedRows().isEmpty()) {
      getTable().selectAllRows(true);
    }

    // The count shown in the confirmation is the number of selected items.
    if (ViewUtils.showConfirmDialog(MessageFormat.format("Please, confirm you want to remove the {0} items from the Shopping Cart.", getSelectedItems().size()),
        "Confirmation Message", getMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
      return;
    }

    int count = 0;
    for (ResultBeanItem rbItem : getSelectedItems()) {
      // The flag passed to undoShopping is true only for the last selected item: with 3 selected
      // it goes false, false, true. The selection is re-read on every pass, so the comparison is
      // against its current size.
      getMainObject().undoShopping(rbItem, ++count == getSelectedItems().size());
    }
  }

}
