/*
 * Shows product search results as a table in which each row has shopping, download, details and
 * label buttons, a few summary columns and a hidden overview panel of product fields. The base
 * TabularResultsView drives the build and calls back into the title map, column layouts, row
 * values and per-row widgets defined here. The details and label buttons name a method of this
 * view plus the row's product as their action. Those methods hand a SwingWorker to the thread
 * pool; its work() fetches data off the event thread, and its update() passes the result to the
 * details view or the file viewer.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class TabularProductsResultsView extends TabularResultsView{
	
	/**
	 * serialId
	 */
	private static final long serialVersionUID = 4421088890385561734L;
	private static final Logger logger = EpsaUtils.getLogger(TabularProductsResultsView.class);
	// "__DATA_COLUMNS__" marks where the data columns layout goes
	protected static final String COLUMNS_LAYOUT = "4dlu, 10dlu, 4dlu, 10dlu, 4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";
	/**
	 * Three left-aligned data columns, each followed by a 4dlu gap, one for each title-map entry
	 * (Product Id, Target, Start Time), giving six column specs in all.
	 */
	private static final String DATA_COLUMNS_LAYOUT =  "left:115dlu, 4dlu, left:40dlu, 4dlu, left:81dlu, 4dlu";
	
	public TabularProductsResultsView(UIEpsa mainObject, ResultBean results, Observer resultsViewContainer,
			List<OrderBy> orderByList ) {
		super(mainObject, results, resultsViewContainer, orderByList);
		// Runs after the base constructor so that the title buttons it returns already exist, then
		// enables them only when at least one item is authorized.
		doPostRendering();
	}
	
	@Override
	protected JPanel createTitleTable(){
		JPanel titlePanel = super.createTitleTable(); 
		// Must come before getGlobalShowHideButton below, which would otherwise return no button
		// to add.
		setGlobalShowHideButton();
		titlePanel.add(createShoppingAllButton(), cc.xy(2, 1));
		titlePanel.add(createDownloadTypeButton(Boolean.TRUE), cc.xy(4, 1));
		
		// Each title takes a data column plus a gap, so three titles move six columns past
		// firstColumnData. If the data columns start at 10, as the nine specs before the marker
		// suggest, the button lands in column 16, the trailing 10dlu slot.
		titlePanel.add(getGlobalShowHideButton(), cc.xy(firstColumnData + getTitleMap().size() * 2, 1));
		return titlePanel;
	}
	
	@Override
	protected void fillSchematicData(JPanel itemPanel,ResultBeanItem item, int index, List schematicData){
		super.fillSchematicData(itemPanel, item, index, schematicData);
		itemPanel.add(createShoppingButton(item), cc.xy(2, 2));
		itemPanel.add(createDownloadButton(item), cc.xy(4, 2));
		itemPanel.add(createDetailsButton(item), cc.xy(6, 2));
		itemPanel.add(createShowLabelButton(item), cc.xy(8, 2));
		itemPanel.add(createShowSubPanelButton(createShowHideListener(index)), cc.xy(firstColumnData + schematicData.size() * 2, 2));
	}
	
	/**
	 * Returns the values in the same order as the title map entries, which is the order the
	 * columns are drawn in. Any item that is not a product gets an empty list.
	 */
	public List<?> getSchematicData(ResultBeanItem inputItem) {
		ProductTO item = null;
		// The assignment inside the test both converts the item and checks the result for null.
		if((item = EpsaUtils.getProductTO(inputItem)) == null){
			logger.info("Item is not a ProductTO");
			return new ArrayList<Object>();
		}
		List<Object> values = new ArrayList<Object>();
		values.add(item.getId());
		values.add(item.getTargetName());
		values.add(EpsaUtils.formatDate(item.getStartTime()));
		return values;
	}
	
	@Override
	public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem inputItem, int index){
		ProductTO item = null;
		if((item = EpsaUtils.getProductTO(inputItem)) == null){
			logger.info("Item is not a ProductTO");
			return;
		}
		// Content rows are 2, 4, …, 16, separated by 4dlu gaps. Columns 2/4 and 6/8 form two
		// label/value pairs side by side.
		FormLayout layout = new FormLayout(
				"5dlu, right:min(60dlu;pref), 4dlu, max(55dlu;pref), max(pref;5dlu):grow,right:pref, 4dlu, pref, 5dlu",
				"4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu");
		// label columns and value columns share their widths
		layout.setColumnGroups(new int[][] {{2,6}, {4,8}});
        JPanel overviewPanel = new JPanel(layout);
		DatasetTO parentDataset = item.getDataset();
		// The dataset button passes this signature to the results container's doExecuteSubQuery,
		// which lets the user move from a product up to its parent dataset.
		ResultViewSignature viewSignature = new ResultViewSignature(ResultViewSignatureType.DATASET, parentDataset.getId());
        
        JButton datasetButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
				EpsaUtils.getPathImage("up_arrow.png"), "Dataset Id:", "Show Dataset Details",
				getResultsViewContainer(), "doExecuteSubQuery", new Object[]{viewSignature});

		overviewPanel.add(datasetButton, cc.xy(2, 2));
		// The span of five columns (4–8) lets the dataset id, and the dataset name below it, run
		// across both label/value pairs.
		overviewPanel.add(ComponentFactory.createLabel(parentDataset.getId()), cc.xywh(4, 2, 5, 1));
		
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Dataset Name:"), cc.xy(2, 4));
		overviewPanel.add(ComponentFactory.createLabel(parentDataset.getName()), cc.xywh(4,4,5,1));
		
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Target Type:"), cc.xy(2, 6));
		overviewPanel.add(ComponentFactory.createLabel(item.getTargetType()), cc.xy(4,6));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Orbit Number:"), cc.xy(6,6));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(item.getOrbitNumber())), cc.xy(8, 6));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Stop Time:"), cc.xy(2, 8));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getStopTime())), cc.xy(4,8));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Revision:"), cc.xy(6, 8));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(item.getRevision())), cc.xy(8, 8));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Subphase:"), cc.xy(2, 10));
		overviewPanel.add(ComponentFactory.createLabel(item.getSubphaseName()), cc.xy(4, 10));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Release:"), cc.xy(6, 10));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(item.getRelease())), cc.xy(8, 10));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Clock Start:"), cc.xy(2, 12));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatFloat(item.getSpacecraftClockStartCount())), cc.xy(4, 12));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Reset Start:"), cc.xy(6, 12));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(item.getSpacecraftClockResetStart())), cc.xy(8, 12));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Clock Stop:"), cc.xy(2, 14));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatFloat(item.getSpacecraftClockStopCount())), cc.xy(4, 14));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Spcraft Reset Stop:"), cc.xy(6, 14));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatString(item.getSpacecraftClockResetStop())), cc.xy(8, 14));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Download:"), cc.xy(2, 16));
		overviewPanel.add(createDownloadCombo(item), cc.xy(4, 16));
			
		// The panel starts hidden, and the name "subPanel" tags it within the item panel.
		overviewPanel.setVisible(false);
		overviewPanel.setName("subPanel");
		overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
		overviewPanel.setBorder(ViewUtils.createDefaultBorder());
		// The panel goes in row 3 and spans twice as many columns as there are titles. With three
		// titles that is six columns starting at firstColumnData, which covers the data columns
		// and their gaps.
		itemPanel.add(overviewPanel, cc.xywh(firstColumnData, 3, getTitleMap().size() * 2, 1));
	}
	
	@Override
	protected RetrievalElement createRetrievalElement() {
		// Builds the download request from three parts: the full product-OID attribute name, the
		// current item's formatted OID, and the download type currently selected.
		return RetrievalBeanFactory.createRetrievalElement(
				EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(), 
				EpsaUtils.formatInteger(EpsaUtils.getProductTO(getCurrentResultBeanItem()).getProductOid()),
				getCurrentDownloadType().getType()); 
	}
	
	public void  createTitleMap(){
		// LinkedHashMap keeps insertion order, so the headers appear in the same order as the
		// values from getSchematicData. The map's size also sets the column arithmetic used above.
		Map<String, AttributeItem> titleMap = new LinkedHashMap<String, AttributeItem>();
		titleMap.put("Product Id", new AttributeItem(EPSAModel.getInstance().PRODUCT.ID));
		titleMap.put("Target", new AttributeItem(EPSAModel.getInstance().PRODUCT.TARGET_NAME));
		titleMap.put("Start Time", new AttributeItem(EPSAModel.getInstance().PRODUCT.START_TIME));
		setTitleMap(titleMap);
	}
	
	public String getColumnsLayout(){
		return COLUMNS_LAYOUT;
	}
	
	public String getDataColumnsLayout(){
		return DATA_COLUMNS_LAYOUT;
	}
	
	private JButton createDetailsButton(ResultBeanItem inputItem){
		JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage("search.png"),
				"Get product details", this, "getDetails", new Object[]{EpsaUtils.getTOFromResultBeanItem(inputItem)});
		// Unauthorized items get a disabled details button. The label button below follows the
		// same rule.
		button.setEnabled(EpsaUtils.isAuthorized(inputItem));
		return button;
	}
	
	private JButton createShowLabelButton(ResultBeanItem inputItem){
		JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage("text.png"),
				"Show Label",
				this, "doGetProductRepositoryFile", new Object[]{EpsaUtils.getTOFromResultBeanItem(inputItem)});
		button.setEnabled(EpsaUtils.isAuthorized(inputItem));
		return button;
	}
	
	/**
	 * The ActionEvent parameter is not used. The signature pairs an event with the product because
	 * that is what the button action passes.
	 */
	public void addToShoppingList(ActionEvent e, ProductTO resultbeanitem) {
		super.addToShoppingList(resultbeanitem);
	}
	
	public void doDirectDownloadData(ActionEvent e, ProductTO resultbeanItem){
		super.doDirectDownloadData(resultbeanItem);
	}
	
	public void doGetProductRepositoryFile(ActionEvent e, ProductTO product){
		// Runs the label fetch on the thread pool under the main frame, with the task titled "Get
		// Repository File".
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToGetProductRepositoryFile(product),
				getMainObject().getAssociatedFrame(), "Get Repository File");
	}
	
	public void doPostRendering(){
		// Both title buttons share one rule: they are enabled when any listed item is authorized.
		getShoppingAllButton().setEnabled(oneItemIsAuthorized());
		getDownloadTypeButton().setEnabled(oneItemIsAuthorized());
	}

	public void getDetails(ActionEvent e, ProductTO resultbeanitem) {
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToGetDetails(resultbeanitem),
				getMainObject().getAssociatedFrame(), "Get Details");
	}

	private SwingWorker createSwingWorkerAssociatedToGetDetails(final ProductTO resultbeanitem) {
		SwingWorker task = new SwingWorker() {
			// Set by work() on the worker thread and read by update(). Slot 0 holds the product
			// and slot 1 holds a list, both passed to the details view.
			private Object[] results;

			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
			}

			public void init() {
				defaultInit(null, null, TabularProductsResultsView.this);
			}

			public void finish() {
				defaultFinish(null, null, TabularProductsResultsView.this);
			}

			public void work() throws Exception {
				// The details request sends the encrypted form of the current user.
				results = ActionHandler.doGetProductDetails(resultbeanitem, getCastedMainObject().getCryptedCurrentUser());
			}
			
			public void update() {
				try {
					// With no logged-in user, null is passed for both the name and the password
					// instead of dereferencing the user.
					UserTO user = getCastedMainObject().getCurrentUser();
					getCastedMainObject().getResultDetailsView().updatePanel((ProductTO)results[0], (List)results[1],
							user == null ? null : user.getUserName(), user == null ? null : user.getPassword());
					getCastedMainObject().showResultsDetailsView();
				} catch (Exception e) {
					showError(e);
				}
			}

			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Getting Product Details", getCastedMainObject().getAssociatedFrame());
			}
		};

		return task;
	}
	
	private SwingWorker createSwingWorkerAssociatedToGetProductRepositoryFile(final ProductTO resultbeanitem) {
		SwingWorker task = new SwingWorker() {
			private RepositoryFileTO file;

			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
			}

			public void init() {
				defaultInit(null, null, TabularProductsResultsView.this);
			}

			public void finish() {
				defaultFinish(null, null, TabularProductsResultsView.this);
			}

			public void work() throws Exception {
				// The query for the product's repository file carries a cache key built from the
				// OID's string form, so repeated requests for one product share that key.
				ResultBean result = ActionHandler.doExecuteQueryWhithNoLog(
						QueryBeanFactory.createQueryBeanToGetRepositoryFileAssociatedToProduct(resultbeanitem.getProductOid()), 
						EpsaUtils.getKeyCacheForRetrievingRepositoryFileAssociatedToProduct(resultbeanitem.getProductOid().toString()));
				// A product with no repository file fails the task with the "empty.labelfile" key
				// instead of reading from an empty list.
				if(result.getResultBeanItems().size() == 0){
					throw new UIArchiveException("empty.labelfile");
				}
				// Only the first returned item is used, and it is cast to RepositoryFileTO.
				file = (RepositoryFileTO) result.getResultBeanItems().get(0); 
			}
			
			public void update() {
				// Hands the fetched file to the main object's file viewer.
				getCastedMainObject().getFileViewerView().update(file);
			}

			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Getting Product Details", getCastedMainObject().getAssociatedFrame());
			}
		};

		return task;
	}
}
