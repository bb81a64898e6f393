/*
 * Shows the datasets in the shopping basket as an editable table with one row per item. Each row
 * has a remove button, a download-type combo, the dataset id and the formatted start time.
 * createTable combines the headers and rows, and the row values are added in the same order as the
 * header columns. ShoppingBasketView keeps the instance it creates and asks it for each dataset's
 * download type at checkout.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.cl.widgets.table.TableHeaderModel;
import esac.archive.absi.modules.cl.widgets.table.Tabular;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ShoppingDatasetsView extends AbstractResultContentsView  {

    private static final long serialVersionUID = -1882365819369196125L;

    private static final Logger logger = Utils.getLogger(ShoppingDatasetsView.class); 

	public ShoppingDatasetsView(UIEpsa mainObject, ResultBean results){
		
		super(mainObject, results);
	}
	
    /**
     * Creates the associated table.
     */
    public Tabular createTable() throws UIArchiveException
    {
        return new ArchiveTable(
        		createTitleMap(),
        		createSchematicData(),
        		this.getResultsViewContainer(),
        		null
        	);
    }


    private List<TableHeaderModel> createTitleMap(){

    	List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
        
        // Add button to remove all selected items
    	titleMap.add(new TableHeaderModel("Remove All", createRemoveShoppingItemsButton("Datasets")));
    	
    	// The header button gets Boolean.FALSE here, whereas the product view passes Boolean.TRUE.
    	// The column is 55 wide.
    	titleMap.add(new TableHeaderModel("Download Type", createDownloadTypeButton(Boolean.FALSE), 55));

        titleMap.add(new TableHeaderModel("Data Set Id", 152));
        
        titleMap.add(new TableHeaderModel("Start Time", 75));
        
        return titleMap;
    }

    
    @SuppressWarnings("unchecked")
	private List<List<Object>> createSchematicData() throws UIArchiveException{
    	
        // A null or empty result gives null rows rather than an empty list.
        if ((getResults() != null) && (getResults().size() != 0)){

            List data = new ArrayList();
            for (Object rbItem : getResults().getResultBeanItems()) {

                // TODO: centralize this
            	if (!(rbItem instanceof ResultBeanItem)) {

            		logger.error("[TableProductsRresult] Result contains items other than ResultBeanItem");
            		// A single item of the wrong class aborts building the whole table.
            		throw new UIArchiveException("result.format.invalid");
            	}
                ResultBeanItem item = (ResultBeanItem) rbItem;

                DatasetTO castedItem = null;
                if ((castedItem = EpsaUtils.getDataSetTO(item)) == null) {
                	
                	logger.info("Item is not a DataSetTO");
                	// An item that is not a dataset still gets an empty row, so the row count
                	// matches the item count.
                	data.add(new ArrayList());
                	continue;
                }
                
                List values = new ArrayList();
                // Values follow the header order: remove, download type, id, start time.
                values.add(createRemoveShoppingItemButton(item));
                values.add(createDownloadCombo(item));
                values.add(castedItem.getId());
                values.add(EpsaUtils.formatDate(castedItem.getStartTime()));
                data.add(values);
            }
            
            return data;
        }
        
        return null;
    }

    public void removeItemFromShoppingBasket(ActionEvent e, DatasetTO item){

    	// The event argument is not needed. Removal is delegated to the inherited method with the
    	// dataset itself.
    	super.removeItemFromShoppingBasket(item);
    }
}
