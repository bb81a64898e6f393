/*
 * Builds the dataset search-results table from the current ResultBean. It makes a header list, one
 * row of cells per result item and one hidden overview panel per item, and passes all three to
 * ArchiveTable. Rows and panels follow the same item order, so position i in each list refers to
 * the same result. Each panel's "More..." button starts a background fetch of extended dataset
 * details. On success the details are inserted and the button becomes a "Hide..."/"More..." toggle
 * that only shows or hides them. If the fetch fails, the original button stays in place, so the
 * fetch can be retried.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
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
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.MissionTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * @see AbstractResultContentsView EPSA specific implementation for displaying
 *      search results of datasets
 *
 */
public class TableDatasetsResultsView extends AbstractResultContentsView {
	private static final long serialVersionUID = 6119106758297637471L;
	private static final Logger logger = Utils.getLogger(TableDatasetsResultsView.class);
	private static final String MORE_INFO_PANEL_NAME = "moreInfoPanel";
	private static final String MORE_INFO_BUTTON_NAME = "moreInfoButton";

	public TableDatasetsResultsView(UIEpsa mainObject, ResultBean results,
			Observer resultsViewContainer, List<OrderBy> orderByList) {

		super(mainObject, results, resultsViewContainer, orderByList);
	}

	@Override
	public Tabular createTable() throws UIArchiveException {
		// Argument order is headers, rows, results container, order-by list, then the overview
		// panels; rows come back null when there are no results.
		return new ArchiveTable(createTitleMap(), createSchematicData(),
				getResultsViewContainer(), getOrderby(),
				createOverviewDataPanels());
	}

	/**
	 * @see ArchiveTable
	 * @return a List of TableHeaderModel with the data which will be displayed
	 *         as table headers
	 */
	private List<TableHeaderModel> createTitleMap() {
		// Six headers, whose order must match the six cells added per row in createSchematicData:
		// shopping, download, id, product count, start time and the Save/Send slot.
		List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
		titleMap.add(new TableHeaderModel("Shopping",
				createShoppingAllButton()));
		titleMap
				.add(new TableHeaderModel("Download", createDownloadTypeButton(Boolean.FALSE)));
		titleMap.add(new TableHeaderModel("Data Set Id", new AttributeItem(
				EPSAModel.getInstance().DATASET.ID), 145));
		titleMap.add(new TableHeaderModel("Products", new AttributeItem(
				EPSAModel.getInstance().DATASET.NUMBER_OF_PRODUCTS), 38));
		titleMap.add(new TableHeaderModel("Start Time",
				new AttributeItem(EPSAModel.getInstance().DATASET.START_TIME),
				69));
		titleMap.add(new TableHeaderModel("Save/Send", createSaveSendButton()));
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
		// No results yields null rather than an empty list.
		if (getResults() == null || getResults().size() == 0)
			return null;
		List<List<Object>> data = new ArrayList<List<Object>>();
		for (Object rbItem : getResults().getResultBeanItems()) {
			// A single foreign item aborts the whole table with "result.format.invalid" rather
			// than being skipped.
			if (!(rbItem instanceof ResultBeanItem)) {
				logger
						.error("[TableDatasetsresult] Result contains items other than ResultBeanItem");
				throw new UIArchiveException("result.format.invalid");
			}
			ResultBeanItem item = (ResultBeanItem) rbItem;
			DatasetTO castedItem = null;
			// Items that do not yield a DatasetTO still get an empty row, so row positions stay
			// aligned with createOverviewDataPanels, which also makes one (empty) panel for them.
			if((castedItem = EpsaUtils.getDataSetTO(item)) == null){
				logger.info("Item is not a DataSetTO");
				data.add(new ArrayList<Object>());
				continue;
			}
			List<Object> values = new ArrayList<Object>();

			values.add(createShoppingButton(item));
			values.add(createDownloadButton(item));

			values.add(castedItem.getId());
			values.add(castedItem.getNumberOfProducts());
			values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
			// Placeholder for the Save/Send column, whose button sits in the header, keeping every
			// full row at six cells.
			values.add(null);
			data.add(values);
		}
		return data;
	}

	private List<Component> createOverviewDataPanels(){
		List<Component> dataPanels = new ArrayList<Component>();
		// count gives each panel its position among the items, which selects its background in
		// createOverviewDataPanel.
		int count = 0;
		// No results give no panels, as createSchematicData gives no rows.
		if (getResults() == null)
			return dataPanels;
		for (Object item : getResults().getResultBeanItems())
			dataPanels.add(createOverviewDataPanel((ResultBeanItem) item, count++));
		return dataPanels;
	}

	private Component createOverviewDataPanel(final ResultBeanItem inputItem, final int index) {
		DatasetTO item = null;
		// Labels go in columns 2 and 6 and values in 4 and 8, while columns 1, 5 and 9 are growing
		// spacers. Field rows are 2 to 10, row 12 grows and receives the extended-details panel,
		// and row 13 holds the products button.
		FormLayout layout = new FormLayout(
				"max(pref;3dlu):grow(0.2), right:45dlu, 4dlu, pref, max(pref;3dlu):grow,"
						+ "right:pref, 4dlu, pref, max(pref;3dlu):grow(0.2)",
				"4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu,"
						+ "pref:grow, pref, 4dlu");

		// Grouping forces spacer columns 1, 5 and 9 to equal width, so the two label/value pairs
		// stay balanced as the panel widens.
		layout.setColumnGroups(new int[][] { { 1, 5, 9 } });

		final JPanel overviewPanel = new JPanel(layout);

		// A non-dataset item still gets a panel with the layout but no fields, keeping the panel
		// list the same length as the item list.
		if((item = EpsaUtils.getDataSetTO(inputItem)) == null){
			logger.info("Item is not a DataSetTO");
			return overviewPanel;
		}

		MissionTO parentMission = item.getMission();

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Name:"), cc.xy(
				2, 2));
		overviewPanel.add(ComponentFactory.createLabel(item.getName()), cc.xywh(4, 2, 5, 1));

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Mission:"), cc
				.xy(2, 4));
		overviewPanel.add(ComponentFactory.createLabel(parentMission.getName()), cc.xywh(
				4, 4, 5, 1));

		overviewPanel.add(
				ComponentFactory.createBoldItalicLabel("Rel Date:"), cc.xy(2, 6));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getReleaseDate())), cc
				.xy(4, 6));
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Access:"), cc.xy(
				6, 6));
		overviewPanel.add(ComponentFactory.createLabel(item.getAccess()), cc.xy(8, 6));

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Propr End:"), cc.xy(
				2, 8));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getProprietaryEnd())),
				cc.xy(4, 8));
		overviewPanel.add(
				ComponentFactory.createBoldItalicLabel("Stop Time:"), cc.xy(6, 8));
		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils.formatDate(item.getStopTime())), cc
				.xy(8, 8));

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Download:"), cc.xy(
				2, 10));

		overviewPanel.add(createDownloadCombo(inputItem), cc.xy(4, 10));

		// The button invokes createMoreInfoPanel on this view by name, passing the event followed
		// by the dataset and this panel. Its name lets doShowMoreInfoPanel find and replace it
		// later.
		final JButton moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
				EpsaUtils.getPathImage("arrow_down.png"), "More...",
				"Click here to see more info", this, "createMoreInfoPanel", new Object[] { item,
						overviewPanel });
		moreInfoButton.setName(MORE_INFO_BUTTON_NAME);
		overviewPanel.add(moreInfoButton, cc.xy(8, 10, "right, center"));

		// Row 13 lies below the growing row 12, so the products button stays at the bottom once
		// details are inserted.
		overviewPanel.add(createGeDatasetProductsButton(item), cc.xy(8, 13, "right, center"));

		// Panels start hidden.
		overviewPanel.setVisible(false);

		// The background is chosen from the item's position, the index passed in by
		// createOverviewDataPanels.
		overviewPanel.setBackground(ViewUtils
				.getRevertColorBackgroundItemPanel(index));
		overviewPanel.setBorder(ViewUtils.createDefaultBorder());

		return overviewPanel;
	}

	/**
	 * Runs from the worker's update step after a successful fetch. It builds a two-row panel
	 * holding the confidence note and the description, each in a five-row scrollable text area,
	 * then shows it and swaps the button to "Hide...".
	 */
	private void updateMoreDatasetInfoPanel(ExtendedDatasetTO extDataset, JPanel overviewPanel){
		JPanel extendedDatasetPanel = new JPanel(new FormLayout(
				"right:45dlu, 4dlu, pref:grow",
				"pref:grow, 6dlu, pref, 4dlu"));

		// The name is how doShowMoreInfoPanel locates this panel to toggle its visibility.
		extendedDatasetPanel.setName(MORE_INFO_PANEL_NAME);

		extendedDatasetPanel.add(ComponentFactory.createBoldItalicLabel(
				"Conf. Note:"), cc.xy(1, 1, "right, top"));
		extendedDatasetPanel
				.add(new JScrollPane(EpsaViewUtils.createScrollabledTextArea(
						extDataset.getConfLevelNote(), 5)), cc.xy(3, 1));

		extendedDatasetPanel.add(ComponentFactory.createBoldItalicLabel(
				"Description:"), cc.xy(1, 3, "right, top"));
		extendedDatasetPanel.add(new JScrollPane(
				EpsaViewUtils.createScrollabledTextArea(
						extDataset.getDescription(), 5)), cc.xy(3, 3));

		extendedDatasetPanel.setBackground(overviewPanel.getBackground());

		// Spans columns 2 to 8 of the growing row 12, which is left empty until this point.
		overviewPanel.add(extendedDatasetPanel, cc.xywh(2, 12, 7, 1, "fill, center"));
		doShowMoreInfoPanel(overviewPanel, Boolean.TRUE);
	}


	/**
	 * @see RetrievalBeanFactory
	 * @return the retrievalElement based on the value of the ResultBeanItem
	 *         extracted from the ResultBean
	 */
	@Override
	public RetrievalElement createRetrievalElement() {
		// Builds the retrieval from the dataset oid of the base class's current result item,
		// formatted as a string, together with the currently selected download type.
		return RetrievalBeanFactory.createRetrievalElement(
				EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(),
				EpsaUtils.formatInteger(EpsaUtils.getDataSetTO(
						getCurrentResultBeanItem()).getDatasetOid()),
				getCurrentDownloadType().getType());
	}

	/**
	 * The ActionEvent parameter comes first because buttons call handlers by name with the event
	 * followed by their bound arguments; the event itself is not used.
	 */
	public void addToShoppingList(ActionEvent e, DatasetTO resultbeanItem) {
		super.addToShoppingList(resultbeanItem);
	}
	public void doDirectDownloadData(ActionEvent e, DatasetTO resultbeanItem) {
		super.doDirectDownloadData(resultbeanItem);
	}


	/**
	 * The fetch runs through the thread pool with the main frame and a task title, instead of
	 * blocking the click handler.
	 */
	public void createMoreInfoPanel(ActionEvent e, DatasetTO resultbeanItem, JPanel overviewPanel) {
		EpsaUtils.assignTaskToThreadPool(
			createSwingWorkerAssociatedToGetMoreDatasetInfo(resultbeanItem, overviewPanel),
			getMainObject().getAssociatedFrame(), "Getting More Dataset Details");
	}

	public void showMoreInfoPanel(ActionEvent e, JPanel overviewPanel, Boolean showPanel) {
		doShowMoreInfoPanel(overviewPanel, showPanel);
	}

	/**
	 * Toggles the details panel and rebuilds the button each time. The current button is found by
	 * name and removed, then a new one is added that calls showMoreInfoPanel with the opposite
	 * flag. After this first runs, clicks never reach createMoreInfoPanel again, so details are
	 * fetched at most once per successful panel.
	 */
	public void doShowMoreInfoPanel(JPanel overviewPanel, Boolean showPanel) {
		Component panel = null;
		// The null check tolerates a panel that holds no details panel; in that case only the
		// button is swapped.
		if((panel = ViewUtils.getComponentByName(overviewPanel, MORE_INFO_PANEL_NAME)) != null)
			panel.setVisible(showPanel);
		overviewPanel.remove(ViewUtils.getComponentByName(overviewPanel, MORE_INFO_BUTTON_NAME));
		JButton moreInfoButton = null;
		if(showPanel)
			moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
				EpsaUtils.getPathImage("arrow_up.png"), "Hide...",
				"Click here to hide more info", this, "showMoreInfoPanel", new Object[] { overviewPanel, Boolean.FALSE });
		else
			moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
				EpsaUtils.getPathImage("arrow_down.png"), "More...",
				"Click here to see more info", this, "showMoreInfoPanel", new Object[] { overviewPanel, Boolean.TRUE });
		moreInfoButton.setName(MORE_INFO_BUTTON_NAME);
		overviewPanel.add(moreInfoButton, cc.xy(8, 10, "right, center"));
		// Repaint and revalidate so the layout recomputes row 12 after the content or its
		// visibility changes.
		overviewPanel.repaint();
		this.revalidate();
	}

	/**
	 * The anonymous worker's result field carries the fetched ExtendedDatasetTO from work to
	 * update. A null answer is turned into a UIArchiveException with "empty.result", so it reaches
	 * showError instead of update and the details panel is never built from null.
	 */
	private SwingWorker createSwingWorkerAssociatedToGetMoreDatasetInfo(final DatasetTO resultbeanItem, final JPanel overviewPanel) {
		ResultsView resultViewContainer = (ResultsView) getResultsViewContainer();
		SwingWorker task = new SwingWorker(
				resultViewContainer.getResultViewGlobalComponents(),
				resultViewContainer) {
			private ExtendedDatasetTO result;
			public void work() throws Exception {
				// The fetch is made with the main object's encrypted current user passed alongside
				// the dataset.
				result = ActionHandler.doGetExtendedDataset(resultbeanItem, TableDatasetsResultsView.this.getMainObject()
						.getCryptedCurrentUser());
				if(result == null)
					throw new UIArchiveException(null, "empty.result");
			}
			public void update() {
				TableDatasetsResultsView.this.updateMoreDatasetInfoPanel(result, overviewPanel);
			}
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Getting More Dataset Details", TableDatasetsResultsView.this.getMainObject().getAssociatedFrame());
			}
		};
		return task;
	}

}
