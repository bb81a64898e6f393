/*
 * Builds the product search results table by turning a result bean into a header list and a
 * matching row matrix, both handed to ArchiveJTable in createTable. Each column is matched to its
 * header by position: createTitleMap defines 17 headers, and createSchematicData emits 17 values
 * per product row in the same order. The first three columns and the dataset id cell hold Swing
 * components built by inherited factory methods; the rest hold formatted product fields. The
 * action methods take the UI event and forward the product to superclass behaviour, and
 * createRetrievalElement reads the superclass's current item and download type.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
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
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * <p>
 * Description:
 * </p>
 * The Search Results for a JTable
 * 
 */
public class JTableProductsResultsView extends AbstractResultContentsView {
  
  private static final long serialVersionUID = -288143442764805456L;

  
  private static final Logger logger = Utils.getLogger(JTableProductsResultsView.class);
  
  /**
   * The ordering list and visible-column list go to the superclass, and createTable reads them
   * back through getOrderby and getVisibleColumnsInArchiveJTable.
   */
  public JTableProductsResultsView(UIEpsa mainObject,
      ResultBean results,
      Observer resultsViewContainer,
      List<OrderBy> orderByList,
      List<Integer> visibleColumnsInArchiveJTable) {
    super(mainObject, results, resultsViewContainer, orderByList, visibleColumnsInArchiveJTable);
  }
  
  @Override
  public Tabular createTable() throws UIArchiveException {
    // Both createTitleMap and createSchematicData run here on each call, so the table reflects the
    // results as they are at construction time; the save/send button is attached to the table
    // header afterwards.
    ArchiveJTable table = new ArchiveJTable(createTitleMap(), createSchematicData(), getOrderby(),getResultsViewContainer(), getVisibleColumnsInArchiveJTable());
    table.addHeaderComponent(createSaveSendButton());
    return table;
  }
  
  /**
   *The Column Headers.
   */
  public List<TableHeaderModel> createTitleMap() {
    // The first three headers carry components or a flag instead of a model attribute; every later
    // header wraps a PRODUCT or DATASET attribute from the EPSA model. Adding or moving a header
    // means changing the value order in createSchematicData to match.
    List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
    titleMap.add(new TableHeaderModel("Shopping" , createShoppingAllButton()));
    titleMap.add(new TableHeaderModel("Download", createDownloadTypeButton(Boolean.TRUE)));
    titleMap.add(new TableHeaderModel("Product Details", false));

    titleMap.add(new TableHeaderModel("Product Id", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.ID)));

    titleMap.add(new TableHeaderModel("Target", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.TARGET_NAME)));

    titleMap.add(new TableHeaderModel("Dataset Id", new AttributeItem(
        EPSAModel.getInstance().DATASET.ID)));
    
    titleMap.add(new TableHeaderModel("Dataset Name", new AttributeItem(
        EPSAModel.getInstance().DATASET.NAME)));

    titleMap.add(new TableHeaderModel("Target Type", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.TARGET_TYPE)));

    titleMap.add(new TableHeaderModel("Orbit Number", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.ORBIT_NUMBER)));

    titleMap.add(new TableHeaderModel("Start Time", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.START_TIME)));
    
    titleMap.add(new TableHeaderModel("Stop Time", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.STOP_TIME)));
    
    titleMap.add(new TableHeaderModel("Revision", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.REVISION)));

    titleMap.add(new TableHeaderModel("Subphase", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.SUBPHASE_NAME)));

    titleMap.add(new TableHeaderModel("Release", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.RELEASE)));

    titleMap.add(new TableHeaderModel("Spcraft Clock Start", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_START_COUNT)));

    titleMap.add(new TableHeaderModel("Spcraft Reset Start", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_RESET_START)));

    titleMap.add(new TableHeaderModel("Spcraft Clock Stop", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_STOP_COUNT)));

    titleMap.add(new TableHeaderModel("Spcraft Reset Stop", new AttributeItem(
        EPSAModel.getInstance().PRODUCT.SPACECRAFT_CLOCK_RESET_STOP)));

    return titleMap;
  }

  
  /**
   * Here we copy from the result bean to the schematic data matrix.
   * @throws UIArchiveException 
   */
  public List<List<Object>> createSchematicData() throws UIArchiveException {

    // A null or empty result gives the table null rather than an empty matrix.
    if (getResults() == null || getResults().size() == 0) { return null; }

    List<List<Object>> data = new ArrayList<List<Object>>();

    for (Object rbItem : getResults().getResultBeanItems()) {

      // One item of the wrong type aborts the whole build with the "result.format.invalid" key;
      // rows built so far are discarded.
      if (!(rbItem instanceof ResultBeanItem)) {
        logger.error("[TableDatasetsresult] Result contains items other than ResultBeanItem");
        throw new UIArchiveException("result.format.invalid");
      }
      // Cast 
      ResultBeanItem item = (ResultBeanItem) rbItem;
      
      // Cast to productTO
      ProductTO castedItem = null;
      // When getProductTO yields null, control skips this block and falls through to the empty-row
      // branch below.
      if ((castedItem = EpsaUtils.getProductTO(item)) != null) {

        // Convert productTO to ArrayList<Object>
        List<Object> values = new ArrayList<Object>();
        
        // Values 0 to 2 are the shopping button, a panel with the download button and download
        // combo, and the details button, matching the first three headers.
        values.add(createShoppingButton(item));
        values.add(EpsaViewUtils.createBasicPanel(Arrays.asList( 
            createDownloadButton(item), 
            createDownloadCombo(item))));
        values.add(createProductDetailsButton(item));
        values.add(castedItem.getId());
        values.add(castedItem.getTargetName());
        // A product without a dataset puts null in both the Dataset Id and Dataset Name cells, so
        // the row still has 17 entries.
        if (castedItem.getDataset() == null) {
          values.add(null);  
        } else {
          values.add(EpsaViewUtils.createBasicPanel(Arrays.asList(
              createGeProductDatasetButtonWithNoLabel(castedItem),
              ComponentFactory.createLabel(castedItem.getDataset().getId()) )));
        }
        values.add(castedItem.getDataset() == null ? null : castedItem.getDataset().getName());
        values.add(castedItem.getTargetType());
        values.add(castedItem.getOrbitNumber());
        // Times and string fields go through the EpsaUtils formatters, while orbit number, target
        // type and subphase name are added unformatted.
        values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
        values.add(EpsaUtils.formatDate(castedItem.getStopTime()));
        values.add(EpsaUtils.formatString(castedItem.getRevision()));
        values.add(castedItem.getSubphaseName());
        values.add(EpsaUtils.formatString(castedItem.getRelease()));
        values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockStartCount()));
        values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockResetStart()));
        values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockStopCount()));
        values.add(EpsaUtils.formatString(castedItem.getSpacecraftClockResetStop()));
        
        // Add row
        data.add(values);
        // Skips the empty-row append below, so each item adds exactly one row.
        continue;
      }
    
      // Non-product items still get a row, an empty one, so the matrix has one row per result
      // item.
      logger.info("Item is not a ProductTO"); 
      // Add empty list as a row
      data.add(new ArrayList<Object>()); 
      
    }// for rbItem
    

    return data;
  }


 
  
  /**
   * Associate the single observation component with a resultbeanitem.
   */
   @Override
   public RetrievalElement createRetrievalElement() {
   
   // The element is keyed by the complete name of PRODUCT_OID, with the current item's formatted
   // product oid as value and the current download type. It needs a current result item that holds
   // a ProductTO.
   return RetrievalBeanFactory.createRetrievalElement(
       EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(), 
       EpsaUtils.formatInteger(EpsaUtils.getProductTO(
           getCurrentResultBeanItem()).getProductOid()), 
       getCurrentDownloadType().getType());
   
   }
   
   /*
    * --------------- ACTIONS
    */
     /**
      * Adds a Product to the shopping list
      */
     public void addToShoppingList(ActionEvent e, ProductTO resultbeanItem) {
       // The event is ignored; only the product is passed on.
       super.addToShoppingList(resultbeanItem);
     }
 
     
     
     /**
      * Downloads a Product directly
      */
     public void doDirectDownloadData(ActionEvent e, ProductTO resultbeanItem) {
       // The event is ignored; the product goes to the superclass direct download.
       super.doDirectDownloadData(resultbeanItem);
     }
     
     
     /**
      * Opens the Product Details Window
      */
     public void getProductDetails(ActionEvent e, ProductTO resultbeanItem) {
       // The event is ignored; the product goes to the superclass details action.
       super.getProductDetails(resultbeanItem);
     }
     
     @Override
     public void setDownloadType(MouseEvent e, Boolean isProduct) {
       // Forwards to the superclass method named setDownloadTypeAction, passing the mouse event
       // and the product flag on unchanged.
       super.setDownloadTypeAction(e,isProduct);
     }
}
