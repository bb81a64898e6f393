/*
 * A Swing result tab that shows a query's result bean as a table of datasets or products, with a
 * table-format button, a cancel button and a pagination bar above and below the table. A query is
 * either a query bean or, when that bean is null, a search-engine query. doExecuteAssociatedQuery
 * queues a background task whose work step fetches results and whose update step stores them and
 * calls doPostQuery, which adds the tab if needed and rebuilds the table panel. Pagination,
 * ordering and column changes arrive as observer notifications, which the inner visitor turns into
 * query edits and reruns. The table state is captured just before a query runs and reapplied once
 * after the rebuild.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractVisitor;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.widgets.table.ArchiveJTable;
import esac.archive.absi.modules.cl.widgets.table.ArchiveTable;
import esac.archive.absi.modules.common.querybean.AliasItem;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EDataset;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Implements both the skeleton's Observer and java.util.Observer so either kind of subject can
 * notify it, and both update methods send the subject to the same visitor.
 */
public class ResultsView extends AbstractView implements Observer, java.util.Observer {

	private static final long serialVersionUID = 307570033495048371L;
	private static final Logger logger = Utils.getLogger(ResultsView.class);
	
	/**
	 * Null until a query completes; doPostQuery treats null or a size of 0 as an empty result and
	 * raises a building error.
	 */
	private ResultBean results;
	/**
	 * When null, the view counts as a search-engine query (see isSearchEngineQuery), and
	 * searchEngineQuery must then be set before the view runs a query.
	 */
	private QueryBean query;
	private SearchEngineQuery searchEngineQuery;
	
	/**
	 * Its name item names the tab, is the key used to find an existing view through the main
	 * object, and becomes the panel title for non-default views.
	 */
	private ResultViewSignature viewSignature;

	private GlobalComponent topPaginationItem;
	private GlobalComponent bottomPaginationItem;
	
	/**
	 * Replaced on every rebuild by createResultListPanel, which first removes the previous
	 * instance from the pagination panel.
	 */
	private AbstractResultContentsView resultsPanel;
	private JPanel resultsWithPaginationPanel;
	
	private GlobalComponent topStopTasksButton;
	private GlobalComponent bottomStopTasksButton;

	private GlobalComponent topTableTypeButton;
	private GlobalComponent bottomTableTypeButton;	
	
	/**
	 * Handed to every background task this view creates, together with the view itself.
	 */
	private List<GlobalComponent> resultViewGlobalComponents;
	
	/**
	 * Recorded from ArchiveJTable notifications and passed to each new JTable-based content view,
	 * so that a rebuild keeps the user's column choice.
	 */
	private List<Integer> visibleColumnsInArchiveJTable;
	/**
	 * Captured from the current content panel at the start of a background query and applied, then
	 * cleared, by doPostQuery after the rebuild.
	 */
	private Map<String, ?> tableState;
	
	/**
	 * One instance, shared by every ResultsView, builds all layout constraints in this class.
	 */
	private static CellConstraints cc = new CellConstraints();
	
	/**
	 * The new view holds neither a query nor results; a caller must set a query bean or a
	 * search-engine query before running doExecuteAssociatedQuery.
	 */
	public ResultsView(UIEpsa mainObject, ResultViewSignature viewSignature) {
		super(mainObject, viewSignature.getNameItem());
		this.setViewSignature(viewSignature);
		this.getCastedMainObject().setResultsToolbarListener(viewSignature.getNameItem());
	}

	@Override
	public Component initViewComponent() {
		// Create the panel that contains the different components
    	JPanel mainPanel = new JPanel (new FormLayout ("10dlu,pref:grow,10dlu","10dlu, top:pref:grow,10dlu"));    	
    	
    	// Grid with 6dlu margins: column 2 grows and holds the format button, column 3 the cancel
    	// button, column 4 the pagination bar. Row 2 is the header, row 4 (growing) the table, row
    	// 6 the footer.
    	this.resultsWithPaginationPanel = new JPanel (new FormLayout ("6dlu,min:grow,min,pref,6dlu","6dlu,pref,6dlu,pref:grow,6dlu,pref,6dlu"));
    	
    	/* Header items */
    	this.createHeaderItems();
    	resultsWithPaginationPanel.add(this.topTableTypeButton.getComponent(), cc.xy(2, 2, "right,center"));
    	resultsWithPaginationPanel.add(this.topStopTasksButton.getComponent(), cc.xy(3, 2, "right,center"));
    	// Calling getComponent here also builds the pagination item lazily, which its doStart and
    	// doStop rely on.
    	resultsWithPaginationPanel.add(this.getTopPaginationItem().getComponent(), cc.xy (4, 2, "right,center"));

    	resultsWithPaginationPanel.add(this.bottomTableTypeButton.getComponent(), cc.xy(2, 6, "right,center"));
    	resultsWithPaginationPanel.add(this.bottomStopTasksButton.getComponent(), cc.xy(3, 6, "right,center"));
    	resultsWithPaginationPanel.add(this.getBottomPaginationItem().getComponent(), cc.xy (4, 6, "right,center"));
    	
    	mainPanel.add(this.resultsWithPaginationPanel, cc.xy(2,2));
    	
    	return ViewUtils.getScrollablePanel(mainPanel);		
	}
	
	/**
	 * Chooses the content class from what the results hold (datasets are checked before products)
	 * and from the main object's tabular format: JTABLE gives the JTable views, any other format
	 * the table views.
	 */
	private void createResultListPanel() throws BuildingException {
 		
		// Removing the old panel keeps repeated rebuilds from stacking several tables in the same
		// cell.
		if (this.resultsPanel != null) {
			this.resultsWithPaginationPanel.remove(this.resultsPanel);
		}
    	
		String title = null;
		
    	if (EpsaUtils.resultContainDatasets(this.getResults()) == true) {
    		this.resultsPanel = this.getCastedMainObject().getTabularFormat().equals(Constants.TabularFormat.JTABLE)  ?
    				new JTableDatasetsResultsView (this.getCastedMainObject(), this.getResults(), this, this.getQuery().getOrderByList(), this.getVisibleColumnsInArchiveJTable()) :
    				new TableDatasetsResultsView (this.getCastedMainObject(), this.getResults(), this, this.getQuery().getOrderByList());
    		title = "Datasets";
    	} else if (EpsaUtils.resultContainProducts(this.getResults()) == true) {
    		this.resultsPanel = this.getCastedMainObject().getTabularFormat().equals(Constants.TabularFormat.JTABLE)  ?
    				new JTableProductsResultsView (this.getCastedMainObject(), this.getResults(), this, this.getQuery().getOrderByList(), this.getVisibleColumnsInArchiveJTable()) :
    				new TableProductsResultsView (this.getCastedMainObject(), this.getResults(), this, this.getQuery().getOrderByList());
    		title = "Products";
    	} else {
    		// Results with neither datasets nor products stop the rebuild; doPostQuery catches
    		// this error.
    		throw new BuildingException("unknown.dataunit");    	
    	}
		
    	// A default view is titled "Datasets" or "Products"; any other view uses its own name.
    	if (this.getViewSignature().isDefaultResultView() == false) {
    		title = this.getViewSignature().getNameItem();
    	}
    	this.resultsWithPaginationPanel.setBorder(ViewUtils.createDefaultPanelBorder(title));
    	
    	// The table spans columns 2 to 4 of row 4, under all three header items.
    	this.resultsWithPaginationPanel.add(this.resultsPanel, cc.xywh(2,4,3, 1));
    	
    	this.updatePaginationItems();
    	
    	this.validate();
	}
	
	/**
	 * Each control exists twice, once for the header and once for the footer. The global component
	 * list joins the main object's global components with the two cancel buttons and the two
	 * pagination items; the format buttons are not in it.
	 */
	private void createHeaderItems() {
    	this.setTopPaginationItem(createPaginationItem());
    	this.setBottomPaginationItem(createPaginationItem());

    	this.setTopStopTasksButton(createStopButton());
    	this.setBottomStopTasksButton(createStopButton());

    	this.setTopTableTypeButton(createTableTypeButton());
    	this.setBottomTableTypeButton(createTableTypeButton());
    	
    	List<GlobalComponent> auxGlobalComp = new ArrayList<GlobalComponent>();
    	auxGlobalComp.addAll(this.getCastedMainObject().getGlobalComponents());
    	auxGlobalComp.add(topStopTasksButton);
    	auxGlobalComp.add(bottomStopTasksButton);
    	auxGlobalComp.add(topPaginationItem);
    	auxGlobalComp.add(bottomPaginationItem);
    	
    	this.setResultViewGlobalComponents(auxGlobalComp);
		
	}
	
	/**
	 * Starts disabled. A click calls doCancelTasks on this view, named by the method name passed
	 * to the factory.
	 */
	private GlobalComponent createStopButton() {
		
		JButton button = ComponentFactory.createIconButton(
				EpsaUtils.getPathImage("cancel.png"),
				"Cancel current tasks",
									 this,"doCancelTasks");
		button.setEnabled(false);
		
		return ViewUtils.createButtonAsGlobalComponent(button);
	}

	/**
	 * A click calls changeTabularFormat on this view, named by the method name passed to the
	 * factory.
	 */
	private GlobalComponent createTableTypeButton() {
		
		JButton button = ComponentFactory.createIconButton(
				EpsaUtils.getPathImage("table-select.png"),
				EpsaUtils.getPathImage("table-select-pressed.png"),
				"",
				"Change tabular format",
									 this,"changeTabularFormat");
		
		return ViewUtils.createButtonAsGlobalComponent(button);
	}

	private GlobalComponent createPaginationItem() {

		// The pagination bar is created on the first getComponent call, with this view as its
		// second constructor argument and a save/send button as an extra control. doStart and
		// doStop use the item directly, so getComponent must have run before them.
		GlobalComponent pagItem = new GlobalComponent() {
	    	private boolean active = false;
	    	private PaginationItem item;
	    	
	    	public Component getComponent() {
	    		if (item == null) {
	    			item = new PaginationItem(
	    					null,
	    					ResultsView.this,
	    					Arrays.asList(new JComponent[]{createSaveSendButton()}));
	    		}

	    		return item;
	    	}

	    	/**
	    	 * Called by GlobalComponent (interface) to say the component has changed to active state. 
	    	 */
			public void doStart() {
				this.active = true;
				// Freezing the bar while active is what keeps the page controls from being used
				// while a task runs.
				this.item.freeze();
			}

			/**
			 * Called by GlobalComponent (interface) to say the component has changed to inactive state.
			 */
			public void doStop() {
				this.item.unFreeze();
				this.active = false;
			}

			/**
			 * From GlobalComponent interface
			 */
			public boolean isActive() {
				return this.active;
			}
		};
		
		return pagItem;
	}
	
	private void updatePaginationItems() {
    	// With no results yet, both bars receive a null pagination.
    	PaginationRB pagination = this.getResults() != null? this.getResults().getPaginationRB() : null;
    	
    	((PaginationItem)this.getTopPaginationItem().getComponent()).updatePagination(pagination);
    	((PaginationItem)this.getBottomPaginationItem().getComponent()).updatePagination(pagination);
	}

    public ResultBean getResults() {
        return results;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    public QueryBean getQuery() {
        return query;
    }

    public void setQuery(QueryBean query) {
        this.query = query;
    }
    
    public ResultViewSignature getViewSignature() {
		return viewSignature;
	}

	public void setViewSignature(ResultViewSignature viewSignature) {
		this.viewSignature = viewSignature;
	}

    public GlobalComponent getTopPaginationItem() {
		return topPaginationItem;
	}

	public void setTopPaginationItem(GlobalComponent topPaginationItem) {
		this.topPaginationItem = topPaginationItem;
	}

	public GlobalComponent getBottomPaginationItem() {
		return bottomPaginationItem;
	}

	public void setBottomPaginationItem(GlobalComponent bottomPaginationItem) {
		this.bottomPaginationItem = bottomPaginationItem;
	}
	
	public SearchEngineQuery getSearchEngineQuery() {
		return searchEngineQuery;
	}

	public void setSearchEngineQuery(SearchEngineQuery searchEngineQuery) {
		this.searchEngineQuery = searchEngineQuery;
	}

	public GlobalComponent getTopStopTasksButton() {
		return topStopTasksButton;
	}

	public void setTopStopTasksButton(GlobalComponent topStopTasksButton) {
		this.topStopTasksButton = topStopTasksButton;
	}

	public GlobalComponent getBottomStopTasksButton() {
		return bottomStopTasksButton;
	}

	public void setBottomStopTasksButton(GlobalComponent bottomStopTasksButton) {
		this.bottomStopTasksButton = bottomStopTasksButton;
	}
	
    public List<GlobalComponent> getResultViewGlobalComponents() {
		return resultViewGlobalComponents;
	}

	public void setResultViewGlobalComponents(List<GlobalComponent> resultViewGlobalComponents) {
		this.resultViewGlobalComponents = resultViewGlobalComponents;
	}

	public GlobalComponent getTopTableTypeButton() {
		return topTableTypeButton;
	}

	public void setTopTableTypeButton(GlobalComponent topTableTypeButton) {
		this.topTableTypeButton = topTableTypeButton;
	}

	public GlobalComponent getBottomTableTypeButton() {
		return bottomTableTypeButton;
	}

	public void setBottomTableTypeButton(GlobalComponent bottomTableTypeButton) {
		this.bottomTableTypeButton = bottomTableTypeButton;
	}

	/**
	 * The format is stored on the main object, so later rebuilds of any view read it, but only
	 * this view is rebuilt now, from its existing results without running the query again.
	 */
	public void setTabularFormat(Constants.TabularFormat tabularFormat) {
		this.getCastedMainObject().setTabularFormat(tabularFormat);
		doPostQuery();
	}
	
	public List<Integer> getVisibleColumnsInArchiveJTable() {
		return visibleColumnsInArchiveJTable;
	}

	public void setVisibleColumnsInArchiveJTable(
			List<Integer> visibleColumnsInArchiveJTable) {
		this.visibleColumnsInArchiveJTable = visibleColumnsInArchiveJTable;
	}

	public UIEpsa getCastedMainObject() {
    	return (UIEpsa)this.getMainObject();
    }
	
	/**
	 * 
	 * @return true if the query to be executed is a searchengine query
	 */
	private boolean isSearchEngineQuery() {
		// True exactly when no query bean is set, whether or not a search-engine query is present.
		return this.getQuery() == null;
	}
    
	protected JButton createSaveSendButton() {
    	JButton button = ComponentFactory.createIconButton(EpsaUtils.getPathImage("send.png"),
    			"Send or save all results");
    	// The proxy routes every MouseListener callback (press, release, click, enter, exit) to
    	// doSaveSendAllResults, which filters them.
    	MouseListener listener = (MouseListener)ProxyListener.makeProxy(this, "doSaveSendAllResults", MouseListener.class);
    	button.addMouseListener(listener);
    			
    	return button;
	}
	
    /**
     * Runs a subquery into a tab of its own, keyed by the signature's name. If a view with that
     * name exists, it only gets the focus and no query runs.
     */
    public void doExecuteSubQuery (ActionEvent e, ResultViewSignature viewSignature) {
    	// First, check that there is not a tab with the same name
    	ResultsView resultView = this.getCastedMainObject().getResultView(viewSignature.getNameItem());
    	if (resultView != null) {
    		resultView.restoreFocus();
    	} else {
    		// There is not another view with the same name, so execute the query and
    		// insert a new tab later for this.
	    	ResultsView newResultsView = new ResultsView(this.getCastedMainObject(), viewSignature);
	    	Exception actionException = null;
			try {
				// The subquery uses the main object's current page size and current user.
				QueryBean query = QueryBeanFactory.createSubQuery(
						viewSignature,
						this.getCastedMainObject().getPageSize(),
						this.getCastedMainObject().getCurrentUser());
		    	newResultsView.setQuery(query);
				// The task is built by this view, so its global components and the table-state
				// capture belong to this view, while the results are stored in the new view.
				this.doExecuteAssociatedQuery (newResultsView);
			} catch (ActionException ae) {
				actionException = ae;
			} catch (UIArchiveException ae) {
				actionException = ae;
			} catch (InvalidLiteralItemException ie) {
				// A literal of the wrong type while building the subquery is reported as
				// "invalid.literal.type".
				actionException = new UIArchiveException("invalid.literal.type");
			}
			if (actionException != null) {
				EpsaViewUtils.showError(actionException, 
										"Performing Subquery", 
										this.getParentFrame());
			}
    	}
    }
    

    /**
     * Asks for confirmation with the current task count, then tells the task handler to stop every
     * task tied to this view.
     */
    public void doCancelTasks(ActionEvent e) {

    	UITaskHandler swHandler = UITaskHandler.getInstance();
    	// Any dialog answer other than Yes cancels the operation. The task count is read again for
    	// the log line below.
    	if (ViewUtils.showConfirmDialog(
    			MessageFormat.format(
    					"There are {0} active tasks associated to this view. Confirm you want to cancel them.",
    					swHandler.getTasks(this).size()),
    			"Canceling active tasks",
    			this) != JOptionPane.YES_OPTION) {
    		return;
    	}
    	
    	logger.info("About to cancel " + swHandler.getTasks(this).size() + " current tasks through SwingWorkerHandler");
    	swHandler.stopCurrentTasks(this);
    }    

    
    /**
     * Inner class to perform the observer programming pattern. 
     * The observed components notify this view when they change, and the
     * corresponding visit method updates the query and executes it again.
     */
    public class VisitorToListenTo extends AbstractVisitor {
    	
    	/**
    	 * Converts the bar's result-side pagination into a query-side one and writes it to
    	 * whichever query is active. If the page size changed, for example 50 to 100 where
    	 * compareTo gives nonzero, the main object also stores 100 as the page size for later
    	 * queries.
    	 */
    	public void visit(PaginationItem item) {
    		logger.info("Pagination has changed");
    		
    		PaginationRB newPagination = item.getPagination();
    		PaginationQB newCastedPagination = new PaginationQB(newPagination.getPage(), newPagination.getPageSize());
    		PaginationQB oldPage = isSearchEngineQuery() ? getSearchEngineQuery().getPaginationBean() : getQuery().getPaginationQB();
    		if (newPagination.getPageSize().compareTo(oldPage.getPageSize()) != 0) {
    			getCastedMainObject().setPageSize(newPagination.getPageSize());
    		}
    		if (isSearchEngineQuery()) {
    			getSearchEngineQuery().setPaginationBean(newCastedPagination);
    		} else {
    			getQuery().setPaginationQB(newCastedPagination);
    		}
    		this.executeQuery();
    	}
    	
    	/**
    	 * Reruns only when the ordering changed; the new order list is written to the query bean
    	 * first.
    	 */
    	public void visit(ArchiveTable item) {
    		
    		if (item.hasOrderByChanged()) {
    			logger.info("Order By has changed in the ArchiveTable component");
    			ResultsView.this.getQuery().setOrderByList(item.getOrderby());
    			this.executeQuery();
    		}
    	}
    	
    	/**
    	 * A column-visibility change is only recorded and runs no query. It takes precedence over
    	 * an ordering change in the same notification.
    	 */
    	public void visit(ArchiveJTable item) {
    		if (item.hasVisibleColumnsChanged()) {
    			logger.info("Visible columns have changed in ArchiveJTable");
    			ResultsView.this.setVisibleColumnsInArchiveJTable(item.getVisibleColumns());
    		} else if (item.hasOrderByChanged() == true) {
    			logger.info("Order By has changed in the ArchiveJTable");
    			ResultsView.this.getQuery().setOrderByList(item.getOrderby());
    			this.executeQuery();
    		}
    	}

    	/**
    	 * Reruns the outer view's own query; failures to start are shown to the user with a
    	 * "Search Query" title.
    	 */
    	private void executeQuery() {
    		
        	try {
        		ResultsView.this.doExecuteAssociatedQuery(ResultsView.this);
			} catch (ActionException e) {
				EpsaViewUtils.showError(e, 
										"Search Query",
										ResultsView.this.getParentFrame());
			}
    	}
    }    
    
	/**
	 * Anything thrown while visiting is logged and not shown to the user.
	 */
	public void update(Observable subject) {
		try {
			new VisitorToListenTo().voidVisit(subject);
		} catch (Exception e) {
			logger.error("Error in listening to the ResultsView subjects", e);
		}
	}

	public void update(java.util.Observable subject, Object arg) {
		try {
			new VisitorToListenTo().voidVisit(subject);
		} catch (Exception e) {
			logger.error("Error in listening to the ResultsView subjects", e);
		}
	}
	
	/**
	 * Needs a query bean or a search-engine query on the target view. The task then goes to the
	 * thread pool under the label "Perform Subquery"; results arrive later through the task's
	 * update step.
	 */
	public void doExecuteAssociatedQuery(ResultsView resultsView) throws ActionException {
		
		if (resultsView.getQuery() == null && resultsView.getSearchEngineQuery() == null) {
			throw new ActionException("missing.associated.query");
		}

    	// The task to be executed
    	SwingWorker task = this.createSwingWorkerAssociatedToExecuteSubQuery(resultsView);
    	
    	// Put the thread in the thread pool
		EpsaUtils.assignTaskToThreadPool(task, this.getParentFrame(), "Perform Subquery");

	}

	/**
     * Creates the background task that executes the query associated to the given view
     * and, once finished, stores the results in that view and repaints it.
	 */
	private SwingWorker createSwingWorkerAssociatedToExecuteSubQuery(final ResultsView resultView) {
		// The task gets this view's global components and this view itself, even when the target
		// view is another one.
		SwingWorker doSubQueryTask = new SwingWorker(this.getResultViewGlobalComponents(), this) {
			
            public void work() throws Exception {
	    			// Fill the result bean
            		// Get the table state before the query change
            		tableState = resultsPanel.getTableState();
	    			// Search-engine queries go to the file search; query beans run in two steps
	    			// together with the entities tied to their selection items. Both use the
	    			// encrypted current user.
	    			result =  resultView.isSearchEngineQuery() ?
	    					(ResultBean) ActionHandler.doSearchFiles(resultView.getSearchEngineQuery(), getCastedMainObject().getCryptedCurrentUser()) :
	    						ActionHandler.doExecuteInTwoStepsQuery(resultView.getQuery(), 
	    								EpsaUtils.getEntityAssociatedTOSelectionItems(resultView.getQuery()),
	    								getCastedMainObject().getCryptedCurrentUser());
	    		}

            // Runs after work: stores the fetched results in the target view, which then rebuilds
            // itself.
            public void update() {
	    			resultView.setResults(result);
	    			resultView.doPostQuery();
	    		}

            public void showError(Exception e) {
            	EpsaViewUtils.showError(e, 
            						"Search Query",
            						ResultsView.this.getParentFrame());
            }

			// Shared between work, which fills it, and update, which reads it.
			private ResultBean result = null;
	    };
	    
	    return doSubQueryTask;
	}
	
	/**
	 * Rebuilds the view from its stored results without running a query.
	 */
	public void doPostQuery() {

		// Computed before anything changes, so the error path knows whether this view was already
		// a tab.
		boolean flagIsTab = this.getCastedMainObject().getResultView(this.getViewSignature().getNameItem()) != null;

		try {
			if (this.getResults() == null || this.getResults().size() == 0) {
				throw new BuildingException("empty.result");
			}

			// A view reaching this point for the first time is added as a tab before its content
			// is built.
			if (flagIsTab == false) {
				logger.info("Adding new result tab: " + this.getViewSignature().getNameItem());
				this.getCastedMainObject().mainTab.addTab(this);
			}

			this.createResultListPanel();

			// Applied once and then cleared, so a later rebuild for another reason does not
			// reapply an old state.
			if (tableState != null && tableState.isEmpty() == false) {
				this.resultsPanel.updateTableState (tableState);
				tableState = null;
			}
			
			this.restoreFocus();
			this.getCastedMainObject().updateCloseAllResultViewsButton(null);

		} catch (BuildingException e) {
			logger.error("Error building the resultsView" + EpsaUtils.getErrorMesssage(e));
			logger.debug("Error building the resultsView: ", e);
			// Only a view that was never a tab is closed and replaced by the default view; an
			// existing tab keeps its old content and only shows the error.
			if (flagIsTab == false) {
				this.getCastedMainObject().showDefaultView();
				this.close();
			}
			EpsaViewUtils.showError(e, "Search Query", getParentFrame());
		}
	}
	
	public void rePaintViewAfterUserChange() {
		// The access functions are rebuilt before the query runs again, so the new results reflect
		// the current user. A search-engine query has no query bean to rebuild.
		if (!this.isSearchEngineQuery()) {
			this.updateQueryBeanFunctions();
		}
		Exception actionException = null;
		try {
			// Reruns this view's own query in the background; only a failure to start is reported
			// here.
			this.doExecuteAssociatedQuery(this);
		} catch (UIArchiveException e) {
			actionException = e;
		}
		if (actionException != null) {
			EpsaViewUtils.showError(actionException, "Search Query", getParentFrame());
		}
	}
	
	public void doSaveSendAllResults(MouseEvent e) {
		
		// Acts only on an event with the left-button modifier whose ID passes the bit test against
		// MOUSE_PRESSED; a left press has ID 501, and 501 & 501 = 501 passes.
		if (!((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && 
		    (e.getID() & MouseEvent.MOUSE_PRESSED) == MouseEvent.MOUSE_PRESSED)) {
			// No necessary action is performed
			return;
		}
		
		// Create the popup menu
		JPopupMenu saveSendPopupMenu = EpsaViewUtils.createSaveSendAllResultsMenu(this.getCastedMainObject(), 
				this.getQuery(), this.getResults(), this);

		// The popup opens at the mouse position on the button that was pressed.
		saveSendPopupMenu.show(e.getComponent(), e.getX(), e.getY());    	
	}
    
	/**
	 * After a Yes answer, TABLE switches to JTABLE and any other format switches to TABLE.
	 */
	public void changeTabularFormat(ActionEvent e) {
		if (ViewUtils.showConfirmDialog(
				MessageFormat.format(
						"Please, confirm you want to change the tabular format.", new Object[0]),
						"Changing tabular format",
						this) != JOptionPane.YES_OPTION) {
			return;
		}

		this.setTabularFormat(this.getCastedMainObject().getTabularFormat().equals(Constants.TabularFormat.TABLE) ?
				Constants.TabularFormat.JTABLE : Constants.TabularFormat.TABLE);
	}
	
	/**
	 * Rebuilds from the stored results without running the query again.
	 */
	public void rePaint() {
		this.doPostQuery();
	}

	
	/**
	 * Replaces the HAS_ACCESS function items of the query with a new one
	 * that takes the current user (or "guest") as argument.
	 */
	public void updateQueryBeanFunctions() {
		
		QueryBean queryBean = this.getQuery();
	
		// The single operand is the current user's name, or "guest" when nobody is logged in.
		ScalarItem[] operands = new ScalarItem[1];

		try {
			if (this.getCastedMainObject().getCurrentUser() != null) {
				operands[0] = new LiteralItem(this.getCastedMainObject().getCurrentUser().getUserName(), LiteralType.STRING);	
			} else {
				operands[0] = new LiteralItem("guest", LiteralType.STRING);
			}
			
		} catch (InvalidLiteralItemException e) {
			throw new IllegalArgumentException("Data and data type passed do not match", e);
		}

		FunctionItem function = null;
		
				
		// The first selection item is taken to be the queried entity; the cast fails if it is not
		// an EntityItem.
		EntityItem entity = (EntityItem) queryBean.getSelectionItems().get(0);
		
		// DATASET and PRODUCT pick the entity model that supplies the function. Both look up the
		// function by EDataset's HAS_ACCESS name. Any other entity name leaves function null.
		if(entity.getEntityName().equals("DATASET")) {
			
			function = new FunctionItem(
			EPSAModel.getInstance().DATASET.
					getFunction(EDataset.getInstance().HAS_ACCESS.getFunctionName()),
					operands);	
			
		} else if(entity.getEntityName().equals("PRODUCT")) {
			
			function = new FunctionItem(
					EPSAModel.getInstance().PRODUCT.
							getFunction(EDataset.getInstance().HAS_ACCESS.getFunctionName()),
							operands);	
			
		} 
		
		function.setAlias(new AliasItem("hasAccess"));	
		
		List selectionItemList = queryBean.getSelectionItems();
		
		List fixedSelectionItemList = new ArrayList();
		
		Iterator selectionItemIterator = selectionItemList.iterator();
		
		while(selectionItemIterator.hasNext()) {
						
			SelectionItem selItem = (SelectionItem)selectionItemIterator.next();
			
			// Each function item whose text contains HAS_ACCESS is replaced by the same new
			// function. Every other item is kept, and the order of all items is preserved.
			if(selItem instanceof FunctionItem &&
					selItem.toString().contains("HAS_ACCESS")) {
				
				fixedSelectionItemList.add(function);
				
			} else {
				
				fixedSelectionItemList.add(selItem);
			}
		}
		
		// The rebuilt list is written back as an array, replacing the bean's selection items.
		queryBean.setSelectionItems((SelectionItem[])fixedSelectionItemList.toArray(new SelectionItem[]{}));
	}

}
