/*
 * Displays dataset query results as an ArchiveJTable with shopping-cart, download and
 * product-retrieval controls on each row. createTable combines the twelve column headers from
 * createTitleMap with the rows from createSchematicData, and the two methods must keep their
 * columns in the same order. Each row is built from one result item's DatasetTO.
 * createRetrievalElement describes the dataset currently selected, using the chosen download type.
 * The remaining public handlers only forward their events to the shared result-view superclass.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveJTable;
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

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class JTableDatasetsResultsView extends AbstractResultContentsView {
	private static final long serialVersionUID = -2184494542539094635L;
	private static final Logger logger = Utils
			.getLogger(JTableDatasetsResultsView.class);

	//Constructor
	public JTableDatasetsResultsView(UIEpsa mainObject, ResultBean results,
			Observer resultsViewContainer, List<OrderBy> orderByList,
			List<Integer> visibleColumnsInArchiveJTable) {
		super(mainObject, results, resultsViewContainer, orderByList,
				visibleColumnsInArchiveJTable);

	}

	//Abstract methods Overridden
	@Override
	public Tabular createTable() throws UIArchiveException {

		// The headers, the row data, the sort order, the results container and the visible-column
		// list all go to one constructor, so the header list and every row must have the same
		// column count.
		ArchiveJTable table = new ArchiveJTable(createTitleMap(),
				createSchematicData(), getOrderby(),
				getResultsViewContainer(), getVisibleColumnsInArchiveJTable());

		//We can now create the table buttons as Header Components
		//We add all shopping cart functions within the table
		table.addHeaderComponent(createSaveSendButton());

		return table;
	}

	public List<TableHeaderModel> createTitleMap() {
		// Twelve columns in a fixed order: the first three carry controls (two of them with header
		// buttons), and the rest map to dataset and mission attributes used for sorting.
		List<TableHeaderModel> titleMap = new LinkedList<>();
		
		titleMap.add(
				new TableHeaderModel("Shopping", createShoppingAllButton()));
		titleMap.add(new TableHeaderModel("Download",
				createDownloadTypeButton(Boolean.FALSE)));
		titleMap.add(new TableHeaderModel("Products Retrieval", false));
		titleMap.add(new TableHeaderModel("Data Set Id",
				new AttributeItem(EPSAModel.getInstance().DATASET.ID)));
		titleMap.add(new TableHeaderModel("Products",
				new AttributeItem(EPSAModel.getInstance().DATASET.NUMBER_OF_PRODUCTS)));
		titleMap.add(new TableHeaderModel("Name",
				new AttributeItem(EPSAModel.getInstance().DATASET.NAME)));
		titleMap.add(new TableHeaderModel("Start Time",
				new AttributeItem(EPSAModel.getInstance().DATASET.START_TIME)));
		titleMap.add(new TableHeaderModel("Stop Time",
				new AttributeItem(EPSAModel.getInstance().DATASET.STOP_TIME)));
		titleMap.add(new TableHeaderModel("Release Date", new AttributeItem(
				EPSAModel.getInstance().DATASET.RELEASE_DATE)));
		titleMap.add(new TableHeaderModel("Proprietary End", new AttributeItem(
				EPSAModel.getInstance().DATASET.PROPRIETARY_END)));
		titleMap.add(new TableHeaderModel("Access",
				new AttributeItem(EPSAModel.getInstance().DATASET.ACCESS)));
		titleMap.add(new TableHeaderModel("Mission",
				new AttributeItem(EPSAModel.getInstance().MISSION.NAME)));
		
		return titleMap;
	}

	/**
	 * Returns null for missing or empty results, otherwise one row per result item in result
	 * order.
	 */
	public List<List<Object>> createSchematicData()
			throws UIArchiveException {
		if (getResults() == null || getResults().size() == 0)
			return null;

		List<List<Object>> data = new ArrayList<>();
		for (Object rbItem : getResults().getResultBeanItems()) {
			if ((rbItem instanceof ResultBeanItem)) {
				ResultBeanItem item = (ResultBeanItem) rbItem;
				DatasetTO castedItem = null;
				// Items without a DatasetTO still add an empty row, so the row count always
				// matches the number of result items.
				if ((castedItem = EpsaUtils.getDataSetTO(item)) == null) {
					logger.info("Item is not a DataSetTO");
					data.add(new ArrayList());
					continue;
				} else {
					List<Object> values = new ArrayList<>();
					//Table buttons for shopping cart and download
					values.add(createShoppingButton(item));
					// The download button and its type combo share one cell; the "min" column
					// keeps the button at its minimum width beside the combo.
					JPanel aux = new JPanel(
							new FormLayout("min, pref", "pref"));
					aux.add(createDownloadButton(item), cc.xy(1, 1));
					aux.add(createDownloadCombo(item), cc.xy(2, 1));
					values.add(aux);

					//common fields to Data Set and Products View
					values.add(createGeDatasetProductsButton(castedItem));
					// From here the values follow the header order from Data Set Id to Mission,
					// with dates formatted as text.
					values.add(castedItem.getId());
					values.add(castedItem.getNumberOfProducts());
					values.add(castedItem.getName());
					values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
					values.add(EpsaUtils.formatDate(castedItem.getStopTime()));
					values.add(EpsaUtils.formatDate(castedItem.getReleaseDate()));
					values.add(EpsaUtils.formatDate(
							castedItem.getProprietaryEnd()));
					values.add(castedItem.getAccess());
					// A dataset without a mission gets a null Mission cell instead of throwing.
					values.add(castedItem.getMission() != null
							? castedItem.getMission().getName()
							: null);
					data.add(values);
				}
			} else {
				logger.error(
						"[TableDatasetsresult] Result contains items other than ResultBeanItem");
				// A single item of the wrong type aborts the whole table build instead of skipping
				// that item.
				throw new UIArchiveException("result.format.invalid");
			}

		}

		return data;
	}

	@Override
	public RetrievalElement createRetrievalElement() {
		// Identifies the current item by its dataset OID column name and its formatted OID value,
		// so the current item must be a dataset.
		return RetrievalBeanFactory.createRetrievalElement(
				EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(),
				EpsaUtils.formatInteger(EpsaUtils
						.getDataSetTO(getCurrentResultBeanItem())
						.getDatasetOid()),
				getCurrentDownloadType().getType());

	}

	@Override
	public void addItemsToShoppingList(ActionEvent e) {
		super.addItemsToShoppingList(e);
	}

	@Override
	public void doSaveSendSelectedResults(MouseEvent e) {
		super.doSaveSendSelectedResults(e);
	}

	public void addToShoppingList(ActionEvent e, DatasetTO resultbeanItem) {
		// The event is ignored; only the dataset is passed on.
		super.addToShoppingList(resultbeanItem);
	}

	public void doDirectDownloadData(ActionEvent e, DatasetTO resultbeanItem) {
		super.doDirectDownloadData(resultbeanItem);
	}

	@Override
	public void setDownloadType(MouseEvent e, Boolean isProduct) {
		// Forwards the click and whether the type applies to products to the superclass's
		// download-type action.
		super.setDownloadTypeAction(e, isProduct);
	}

}
