/*
 * Results view that lists repository files in three columns: file name, file type and
 * release/revision. Each row gets a show-file button that passes the file to the main object's
 * file viewer, plus a show/hide button for a hidden detail panel with the file path, PDS folder,
 * size and a button leading to the parent dataset. Column positions assume a gap column follows
 * each data column, so offsets advance by two per title.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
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

public class TabularSearchEngineFilesResultsView extends TabularResultsView {
	private static final long	serialVersionUID	= -1585047829422285442L;

	/**
	 * __DATA_COLUMNS__ is a placeholder token for the data column spec below.
	 */
	protected static final String COLUMNS_LAYOUT = "4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";
	/**
	 * Three data columns, each followed by a 4dlu gap, matching the three titles in
	 * createTitleMap.
	 */
	private static final String DATA_COLUMNS_LAYOUT =
		"left:125dlu, 4dlu, "
		+ "left:95dlu, 4dlu, "
		+ "left:58dlu, 4dlu";

	public TabularSearchEngineFilesResultsView(UIEpsa mainObject,
			ResultBean results, Observer resultsViewContainer) {
		// The base view gets no ordering list.
		super(mainObject, results, resultsViewContainer, null);
	}

	protected JPanel createTitleTable() {
		JPanel titlePanel = super.createTitleTable();
		setGlobalShowHideButton();
		// With three titles the global button sits at firstColumnData + 6, the first column after
		// the last data/gap pair.
		titlePanel.add(getGlobalShowHideButton(), cc.xy(firstColumnData
				+ getTitleMap().size() * 2, 1));
		return titlePanel;
	}

	protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item,
			int index, List schematicData) {
		super.fillSchematicData(itemPanel, item, index, schematicData);
		itemPanel.add(createShowFileButton(item), cc.xy(2, 2));
		// Uses the same arithmetic as the title row, so each row's show/hide button lines up under
		// the global one.
		itemPanel.add(createShowSubPanelButton(createShowHideListener(index)), cc
				.xy(firstColumnData + schematicData.size() * 2, 2));
	}

	public List<?> getSchematicData(ResultBeanItem item) {
		// Items of any other type produce no cells.
		if (!(item instanceof RepositoryFileTO)) {
			return new ArrayList();
		}

		RepositoryFileTO file = (RepositoryFileTO) item;
		List values = new ArrayList();
		values.add(file.getFileName());
		values.add(file.getFileType());

		// The third cell joins the formatted release and revision with a slash, matching the
		// "Rel/Rev" title.
		values.add(EpsaUtils.formatString(file.getRelease()) + "/" +
				EpsaUtils.formatString(file.getRevision()));

		return values;
	}

	public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index) {
		if (!(item instanceof RepositoryFileTO)) {
			return;
		}
		
		
		RepositoryFileTO repositoryFile = (RepositoryFileTO) item;

		// Rows 2, 4 and 6 hold content with 4dlu gaps between them; columns 2 and 6 take labels,
		// and columns 4 and 8 take values.
		FormLayout layout = new FormLayout(
				"5dlu, right:min(62dlu;pref), 4dlu, max(55dlu;pref), "
						+ "max(pref;5dlu):grow,"
						+ "right:pref, 4dlu, pref, 5dlu",
				"4dlu, pref, " + "4dlu, " + "pref, " + "4dlu, " + "pref, "
						+ "4dlu, " + "pref, " + "4dlu");

		// Grouping gives both label columns one shared width and both value columns another.
		layout.setColumnGroups(new int[][] {
				{ 2, 6 },
				{ 4, 8 } });

		JPanel overviewPanel = new JPanel(layout);
		// Dereferenced below, so a file without a parent dataset cannot build this panel.
		DatasetTO parentDataset = repositoryFile.getDataset();

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("File Path:"), cc
				.xy(2, 2));

		overviewPanel.add(ComponentFactory.createLabel(repositoryFile.getFilePath()), cc
				.xy(4, 2));

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Pds Folder:"), cc
				.xy(6, 2));

		overviewPanel.add(ComponentFactory.createLabel(repositoryFile.getPdsFolder()), cc
				.xy(8, 2));

		overviewPanel.add(ComponentFactory.createBoldItalicLabel("File Size:"), cc
				.xy(2, 4));

		overviewPanel.add(ComponentFactory.createLabel(EpsaUtils
				.formatString(repositoryFile.getFileSize())), cc.xy(4, 4));

		// Go to parent dataset

		ResultViewSignature viewSignature = new ResultViewSignature(
				ResultViewSignatureType.DATASET, parentDataset.getId());
		// The button targets doExecuteSubQuery on the results container with a DATASET signature
		// for the parent's id.
		JButton datasetButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
				EpsaUtils.getPathImage("up_arrow.png"), "Dataset Id:",
				"Show Dataset Details", this.getResultsViewContainer(), "doExecuteSubQuery",
				new Object[] { viewSignature });
		overviewPanel.add(datasetButton, cc.xy(2, 6));
		// Spans columns 4 to 8, so the dataset id can use the full remaining width.
		overviewPanel.add(ComponentFactory.createLabel(parentDataset.getId()), cc.xywh(4,
				6, 5, 1));

		// Starts hidden; it gets the name "subPanel" and a background chosen from the row index.
		overviewPanel.setVisible(false);
		overviewPanel.setName("subPanel");
		overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
		overviewPanel.setBorder(ViewUtils.createDefaultBorder());

		// Placed on row 3, spanning every data and gap column: 3 titles give 6 columns.
		itemPanel.add(overviewPanel, cc.xywh(firstColumnData, 3,
				getTitleMap().size() * 2, 1));
	}

	protected RetrievalElement createRetrievalElement() {
		// Casts the current item to ProductTO and keys the element on the product OID's complete
		// name, sending the selected download type; getCurrentDownloadType needs a combo
		// registered for that item.
		return RetrievalBeanFactory.createRetrievalElement(
				EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(),
				EpsaUtils.formatInteger(((ProductTO)getCurrentResultBeanItem()).getProductOid()),
				getCurrentDownloadType().getType());
	}

	public void createTitleMap() {
		// LinkedHashMap keeps insertion order, so the titles line up with the cell order of
		// getSchematicData; no title carries an AttributeItem.
		Map<String, AttributeItem> titleMap = new LinkedHashMap<String, AttributeItem>();
		titleMap.put("File Name", null);
		titleMap.put("File Type", null);
		titleMap.put("Rel/Rev", null);
		setTitleMap(titleMap);
	}

	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}

	private JButton createShowFileButton(ResultBeanItem item) {
		// The handler argument is the raw item, not its transfer object.
		JButton button = ComponentFactory.createIconButton(EpsaUtils
				.getPathImage("text.png"), "Show File", this,
				"doGetProductRepositoryFile", new Object[] { item });
		button.setEnabled(true);
		return button;
	}

	public void doGetProductRepositoryFile(ActionEvent e,
			RepositoryFileTO repositoryFile) {
		// Hands the file to the main object's file viewer view for display.
		getCastedMainObject().getFileViewerView().update(repositoryFile);
	}
}
