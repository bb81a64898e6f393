/*
 * Shows the shopping basket, turns its contents into a retrieval request and submits it in the
 * background. Panel creation goes through ShoppingBasketVisitor: the visitor gets an item plus a
 * method name and runs the overload of that name for DatasetTO or ProductTO. The detail panels it
 * builds are kept in two fields, and those same views are later asked for each item's download
 * type when retrieval elements are built. So createItemsPanel must have run for a type before
 * checkout includes items of that type. Checkout gathers one element per basket item, wraps them
 * for the current user and hands a SwingWorker to the thread pool. On success the worker reports
 * the request id, clears the basket and notifies listeners.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractVisitor;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractShoppingBasketView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ShoppingBasketView extends AbstractShoppingBasketView  {

	private static final long serialVersionUID = -6438627648422207835L;
    private static final Logger logger = Utils.getLogger(ShoppingBasketView.class); 
	/**
	 * Set by ShoppingBasketVisitor.createPanel and read by createRetrievalElement for dataset
	 * download types; each new dataset panel replaces the previous one.
	 */
	private ShoppingDatasetsView shoppingDatasetsView;
	/**
	 * Product counterpart of shoppingDatasetsView, set and read the same way.
	 */
	private ShoppingProductsView shoppingProductsView;
    
    /**
     * @param mainObject
     */
    public ShoppingBasketView(UIEpsa mainObject) {
    	
        super(mainObject);
    }
    
    
    public void addShoppingItem(ResultBeanItem item, boolean showUpdatedPanel){		

    	// The item's type, worked out by EpsaUtils, tells the base class which group of the basket
    	// the item belongs to.
    	super.addShoppingItem(item, EpsaUtils.getItemType(item), showUpdatedPanel);
    }

    public void removeShoppingItem(ResultBeanItem item, boolean showUpdatedPanel){		

    	super.removeShoppingItem(item, EpsaUtils.getItemType(item), showUpdatedPanel);
    }
    
    public void updateShoppingPanels(String type){
    	
    	super.updateShoppingPanels(type);
    }
    public void clearShoppingBasket(){

		super.clearShoppingBasket();
    }
    
    /***************************************************************
     * Methods to create Panels
     ***************************************************************/
    public JPanel createItemsPanel(ResultBean resultbean){

    	// An empty panel is the fallback result if building the real one fails.
    	JPanel panel = new JPanel();
    	 
    	try {

    		ShoppingBasketVisitor shoppingVisitor = new ShoppingBasketVisitor(resultbean);
    		// Only the first item picks the panel class, so every item in the bean is expected to
    		// share one type. An empty item list throws here, is caught, and leaves the empty
    		// fallback panel.
    		panel = (JPanel)shoppingVisitor.visit(resultbean.getResultBeanItems().get(0), "createPanel");

    	} catch (Exception e) {

    		logger.error("Error creating specific shopping basket panel",e);
    	}     	
     	 
    	return panel;		
    }

    
    public JPanel createItemsOverviewPanel(ResultBean resultbean){

    	JPanel panel = new JPanel();
    	 
    	try {

    		ShoppingBasketVisitor shoppingVisitor = new ShoppingBasketVisitor(resultbean);
    		// Same first-item dispatch as createItemsPanel, but for the read-only overview tables.
    		panel = (JPanel)shoppingVisitor.visit(resultbean.getResultBeanItems().get(0), "createOverviewPanel");

    	} catch (Exception e) {

    		logger.error("Error creating specific shopping basket overview panel",e);
    	}     	
     	 
    	return panel;		
    }
    
    
    /**
     * A simple method used to return the main application object casted to the correct type.
     * 
     */
    protected UIEpsa getCastedMainObject(){
    	
    	return (UIEpsa) getMainObject();
    }

    /**
     * Builds a TAR retrieval request for the current user with one element per basket item.
     */
    @SuppressWarnings("unchecked")
    private RetrievalBean getPopulatedRetrievalBean(){

    	// Elements go into a set, so elements that are equal to each other end up as one entry.
    	HashSet retrievalElementSet = new HashSet();
    	Iterator it = getAllItems().iterator();
    	while (it.hasNext()) {

    		retrievalElementSet.add(createRetrievalElement((ResultBeanItem) it.next()));
    	}

    	// The request carries the current user's name, the literal "TAR" and the collected
    	// elements.
    	return new RetrievalBean(getCastedMainObject().getCurrentUser().getUserName(), "TAR", retrievalElementSet);
    }

    private RetrievalElement createRetrievalElement(ResultBeanItem item){

    	try {

    		ShoppingBasketVisitor shoppingVisitor = new ShoppingBasketVisitor();
    		// On any exception the error is logged and null is returned in place of an element,
    		// and that null is still added to the set.
    		return (RetrievalElement)shoppingVisitor.visit(item, "createRetrievalElement");

    	} catch (Exception e) {

    		logger.error("Error creating retrieval element",e);
    		return null;
    	}
    }

    
    /**
     * A non-static inner class, so its createPanel overloads write straight into the enclosing
     * view's panel fields.
     */
    public class ShoppingBasketVisitor extends AbstractVisitor {
    	
    	/**
    	 * Passed to the panels it creates. It stays null when the visitor is only used for
    	 * retrieval elements, which read only the item and the outer fields.
    	 */
    	ResultBean result;
    	
		public ShoppingBasketVisitor() {
			
			result = null;
		}
    	
		public ShoppingBasketVisitor(ResultBean result) {
			
			this.result = result;
		}
      	
		public Object createPanel(DatasetTO item) {

			shoppingDatasetsView = new ShoppingDatasetsView(getCastedMainObject(), result);
			return shoppingDatasetsView;		
		}
      	
		public Object createPanel(ProductTO item) {
			
			shoppingProductsView = new ShoppingProductsView(getCastedMainObject(), result);
			return shoppingProductsView;		
		}
		
		public Object createOverviewPanel(DatasetTO item) {

			return new ShoppingOverviewDatasetsView(getCastedMainObject(), result);
		}
     	
		public Object createOverviewPanel(ProductTO item) {
			
			return new ShoppingOverviewProductsView(getCastedMainObject(), result);
		}
      	
		public Object createRetrievalElement(DatasetTO item) {
			
			// The download type comes from the most recently created dataset panel, which must
			// exist at this point.
			String downloadType = shoppingDatasetsView.getDownloadType(item).toString();
			// The element names the dataset OID by its complete model column name and gives the
			// item's OID formatted by EpsaUtils.
			return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().DATASET.DATASET_OID.getCompleteName(), EpsaUtils.formatInteger(item.getDatasetOid()), downloadType);
		}
		
		public Object createRetrievalElement(ProductTO item) {
			
			String downloadType = shoppingProductsView.getDownloadType(item).toString();
			return RetrievalBeanFactory.createRetrievalElement(EPSAModel.getInstance().PRODUCT.PRODUCT_OID.getCompleteName(), EpsaUtils.formatInteger(item.getProductOid()), downloadType);
		}
    }
    
    /**
     * Action listener for the exit action.
     */
    public void doExit(){

    	// Only Yes counts as confirmation. Any other answer leaves the view open.
    	if (ViewUtils.showConfirmDialog(
    			"Please, confirm you want to close this view.",
    			"Confirmation Message",
    			this.getCastedMainObject().getAssociatedFrame()
    	)
    	!= JOptionPane.YES_OPTION)
    		return;
    
    	// Notification happens only after the user answers Yes.
    	this.doNotify();
    }

    
    public void doRemoveAll() {
    	
    	// Clear current search with user confirmation
    	if (ViewUtils.showConfirmDialog(
    			"Please, confirm you want to remove all items from the Shopping Cart.",
    			"Confirmation Message",
    			this.getCastedMainObject().getAssociatedFrame()
    	)
    	!= JOptionPane.YES_OPTION)
    		return;

    	super.doRemoveAll();
    }

    
    public void doRemoveAllWithNoConfirmation() {
    	
    	// Same removal as doRemoveAll but with no dialog, for callers that must clear the basket
    	// unconditionally.
    	super.doRemoveAll();
    }

    public void doShoppingCheckOut() {
    	
    	// The request is built on the calling thread before the worker starts, so it reflects the
    	// basket as it is at click time.
    	RetrievalBean retrievalBean = getPopulatedRetrievalBean();

    	SwingWorker task = createSwingWorkerAssociatedToShoppingBasketCheckout(retrievalBean);

    	EpsaUtils.assignTaskToThreadPool(task, getParentFrame(), "Shopping Basket");
    }


	private SwingWorker createSwingWorkerAssociatedToShoppingBasketCheckout(final RetrievalBean retrievalBean) {
		
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this){
			
			// Written by work and read by update to show the id returned by the checkout call.
			private String requestId = null;
			
			@Override
			public void init() {

				// The view's buttons are handed to the worker's default start handling, and finish
				// passes them to the default end handling.
				defaultInit(null, ShoppingBasketView.this.getButtons());
			}

			@Override
			public void finish() {

				defaultFinish(ShoppingBasketView.this.getButtons(), null);
			}
			
			@Override
			public void work() throws Exception {

				// The checkout call sends the request with the encrypted form of the current user.
				requestId = ActionHandler.doShoppingBasketCheckOut(
						retrievalBean, 
						ShoppingBasketView.this.getCastedMainObject().getCryptedCurrentUser()
				);
			}
			
			@Override
			public void update() {

				final String userEmail = ShoppingBasketView.this.getCastedMainObject().getCurrentUser().getEmail();

				ViewUtils.showInfoMessage(
				        MessageFormat.format("Your Product Request ID is {0}.\nOnce the requested data is ready for download,\nyou will receive an email with follow on intructions at {1}",requestId, userEmail),
						"Shopping Basket",
						ShoppingBasketView.this.getParentFrame()
				);

				// The basket is cleared only on this success path. If checkout fails, showError
				// reports it and the items remain.
				ShoppingBasketView.this.clearShoppingBasket();

				// Listeners are notified after the basket is emptied, so they see the cleared
				// state.
				ShoppingBasketView.this.doNotify();
			}

			@Override
			public void showError(Exception e) {

				EpsaViewUtils.showError(e,	"Shopping Basket", ShoppingBasketView.this.getParentFrame());
			}
		};
		return task;
	}
}
