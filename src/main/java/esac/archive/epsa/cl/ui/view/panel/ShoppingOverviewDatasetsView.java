/*
 * Builds the read-only overview of dataset items in the basket: a table with a single column of
 * dataset ids, 115 wide, and one row per item. Unlike the detail view, it has no remove or
 * download controls, and it passes false instead of null as ArchiveTable's last argument.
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ShoppingOverviewDatasetsView extends AbstractResultContentsView  {

	private static final long serialVersionUID = -6595055813300793580L;

	private static final Logger logger = Utils.getLogger(ShoppingOverviewDatasetsView.class); 

	public ShoppingOverviewDatasetsView(UIEpsa mainObject, ResultBean results){
		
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
        		false
        	);
    }


    private List<TableHeaderModel> createTitleMap(){

    	List<TableHeaderModel> titleMap = new LinkedList<TableHeaderModel>();
        
        titleMap.add(new TableHeaderModel("Data Set Id", 115));
        
        return titleMap;
    }

    
    @SuppressWarnings("unchecked")
	private List<List<Object>> createSchematicData() throws UIArchiveException{
    	
        // A null or empty result yields null instead of a list of rows.
        if ((getResults() != null) && (getResults().size() != 0)){

            List data = new ArrayList();
            for (Object rbItem : getResults().getResultBeanItems()) {

                // TODO: centralize this
            	if (!(rbItem instanceof ResultBeanItem)) {

            		logger.error("[TableProductsRresult] Result contains items other than ResultBeanItem");
            		// Any element that is not a ResultBeanItem fails the whole table with this
            		// exception.
            		throw new UIArchiveException("result.format.invalid");
            	}
                ResultBeanItem item = (ResultBeanItem) rbItem;

                DatasetTO castedItem = null;
                if ((castedItem = EpsaUtils.getDataSetTO(item)) == null) {
                	
                	logger.info("Item is not a DataSetTO");
                	// An item that is not a dataset gets an empty row, which keeps the row
                	// positions aligned with the items.
                	data.add(new ArrayList());
                	continue;
                }
                
                List values = new ArrayList();
                // The single value per row matches the single "Data Set Id" header.
                values.add(castedItem.getId());
                data.add(values);
            }
            
            return data;
        }
        
        return null;
    }
}
