package esac.archive.epsa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.CacheHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.ConsoleView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.PostCardView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.StatusBar;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.widgets.memorymonitor.MemoryMonitor;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.ComboDataHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.component.MenuBar;
import esac.archive.epsa.cl.ui.view.component.ToolBar;
import esac.archive.epsa.cl.ui.view.panel.CatalogViewerView;
import esac.archive.epsa.cl.ui.view.panel.ConfigSkinView;
import esac.archive.epsa.cl.ui.view.panel.FileViewerView;
import esac.archive.epsa.cl.ui.view.panel.LoginView;
import esac.archive.epsa.cl.ui.view.panel.NotificationsView;
import esac.archive.epsa.cl.ui.view.panel.ReportView;
import esac.archive.epsa.cl.ui.view.panel.ResultDetailsView;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.ShoppingBasketView;
import esac.archive.epsa.cl.ui.view.panel.UserDetailsView;
import esac.archive.epsa.cl.ui.view.panel.search.SearchView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.WindowBar;
import net.infonode.docking.properties.TabWindowProperties;
import net.infonode.util.Direction;

import org.apache.log4j.Logger;

/**
 * UIEpsa.java
 * 
 * Class UIEpsa implements the infonode docking framework that will be 
 * used to generate the layout of the application.
 * 
 *
 */
public class UIEpsa extends AbstractUIArchive implements Observer {

	/*
	 * 
	 * ==============================================================
	 * ==========================      Constants
	 * ==============================================================
	 * 
	 */

	private static final Logger logger = Utils.getLogger(UIEpsa.class);
	
	/*
	 * 
	 * ==============================================================
	 * ==========================      Private
	 * ==============================================================
	 * 
	 */
	
    private SearchView searchView;
    private ResultDetailsView resultsDetailsView;
    private UserDetailsView userDetailsView;
    private LoginView loginView;
    private NotificationsView notificationsView;
    private CatalogViewerView catalogViewerView;
    private FileViewerView fileViewerView;
    
    private ConfigSkinView configSkinView;
    private ConsoleView consoleView;
    private PostCardView postCardView;
    private ReportView reportView;
    private ShoppingBasketView shoppingBasketView;
    
    public TabWindow mainTab;
    
    private FloatingWindow loginWindow;
    private FloatingWindow postCardWindow;
    private FloatingWindow configSkinWindow;
	
	private UserTO currentUser;	
	private Integer pageSize = Constants.DEFAULT_PAGE_SIZE;
	private Map<String, Integer> resultsViewCounter;
	
	private MemoryMonitor memoryMonitor;
	private int currentSessionQuery = -1;
	private Interop interop;
	
	private List<GlobalComponent> epsaGlobalComponents;
	private Constants.TabularFormat tabularFormat = Constants.TabularFormat.TABLE;
	
	/**
	 * Constructor
	 */
    public UIEpsa(){
    	// The menu bar and tool bar read below come from inherited fields, so they must already
    	// exist after super().
    	super();
    	// Runs while no user is logged in; any failure is ignored so that logging the access never
    	// stops start-up.
    	this.doInsertAccessLog();	
    	configureLocalComponents();
    }
    
    /** 
     * Gets ready to use components routine.
     */
    private void configureLocalComponents(){
    	// No user exists at start-up, so logout and notifications begin disabled.
    	this.getCastedMenuBar().setEnabledLogout(false);
    	this.getCastedMenuBar().setEnabledNotifications(false);
    	
    	// Sets the pointer to -1 and computes the initial session button states from the session
    	// file.
    	this.resetSessionPointer();
    }
	
	/**
	 * Start up method.
	 */
	public static void main(String[] args) throws Exception {	
		try {	
			// Run the whole UI workflow in the GMT timezone.
			TimeZone tzGMT  = TimeZone.getTimeZone("GMT0");
			// Set before anything else, so that every date handled later uses GMT.
			TimeZone.setDefault(tzGMT);
			SplashWindow.setProgressMessage("Starting "+ EpsaUtils.getArchiveName() + "...");
			// Combo data is loaded on the main thread before the UI exists; the UI itself is then
			// built on the event thread, and the call waits for it.
			ComboDataHandler.getInstance().loadComboData();
			SplashWindow.setProgressMessage("Building "+ EpsaUtils.getArchiveName() + "...");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					new UIEpsa();
				}
			});
		} catch (Exception e) {
			// Any start-up failure, including one thrown while building the UI, closes the splash,
			// shows the error and ends the process with status 0.
			e.printStackTrace();
			SplashWindow.disposeSplash();
			logger.error("Error loading the application." + EpsaUtils.getErrorMesssage(e));
			logger.debug("Error loading the application: ", e);
			EpsaViewUtils.showError(e,"Starting up " + EpsaUtils.getArchiveName(),null);
			System.exit(0);
		}
    }
	
	public JMenuBar createMenuBar() throws Exception {
		try{
		// A failure here only prints the stack trace; the menu bar is still created and the
		// interop object stays null.
		String iconPath = (String) Utils.getProperty("samp.icon");
		String documentationUrl = (String) Utils.getProperty("samp.documentation.url");			
		this.setInterop(new Interop("PSA", "PSA", iconPath, documentationUrl));
		}catch(Exception e){
			e.printStackTrace();	
		}
		return new MenuBar(this);
	}
	
	public Component createStatusBar() {
		return new StatusBar(this.getCurrentUser());
	}
	
	public JToolBar createToolBar() throws Exception {
		return new ToolBar(this);
	}
	
	public void createViewMap() throws Exception {
		// Only the views in this list get view-map ids, 0, 1, 2... in the order they are added;
		// the login, skin and postcard views float and are kept apart.
		List<View> views = new ArrayList<View>();
		// Created only once, so calling this again appends to the existing floating list.
		if (this.floatingViews == null) {
			this.floatingViews = new ArrayList<View>();
		}
		// create all the views of the application
		this.searchView        = new SearchView(this);
		views.add(searchView);
		// create window
		this.postCardView      = new PostCardView(this, UIConfig.INSTANCE.getBigPostcardDimension());
				
		this.resultsDetailsView = new ResultDetailsView(this);
		views.add(resultsDetailsView);
		
		this.userDetailsView   = new UserDetailsView(this);
        views.add(userDetailsView);
        
		this.consoleView       = new ConsoleView(logger.getLevel(), "esac.archive");
		views.add(consoleView);
			
		this.reportView        = new ReportView(this);
		views.add(reportView);
		
		this.shoppingBasketView = new ShoppingBasketView(this);
		views.add(shoppingBasketView);
		
		this.notificationsView = new NotificationsView(this);
		views.add(notificationsView);
		
		this.catalogViewerView = new CatalogViewerView(this);
		views.add(catalogViewerView);

		this.fileViewerView    = new FileViewerView(this);
		views.add(fileViewerView);

		// create floating windows
		this.loginView 	  	  = new LoginView(this);
		this.configSkinView   = new ConfigSkinView(this);	
		this.floatingViews.add(loginView);
		this.floatingViews.add(configSkinView);
		this.floatingViews.add(postCardView);
		
		// Add all the views to the view map
		int cont = 0;
		for (View view : views) {
			viewMap.addView(cont++, view);
		}
	}
	
	public DockingWindowAdapter createDockingWindowAdapter() throws Exception {
		return new DockingWindowAdapter() {
			
	    	public void windowClosed(DockingWindow window){
	    		// The frame returns to the default width only when the details view is closed
	    		// while docked.
	    		if (!window.isUndocked() && window.toString().equals(resultsDetailsView.getTitle()))
	    			setDefaultFrameWidth();
	    		updateCloseAllResultViewsButton(window.toString());
	    	}
	    	
	    	public void windowClosing(DockingWindow window){
	    		// The selection is cleared and then focus is handed back to the tab that was
	    		// selected before the close started.
	    		DockingWindow tmpSelectedWindow = mainTab.getSelectedWindow();
	    		mainTab.setSelectedTab(-1);
	    		// give the focus back to the previously selected tab
	    		tmpSelectedWindow.restoreFocus();    		
	    		showAdjacentResultViewName(window.toString());
	    	}
	    	
	    	public void windowDocking(DockingWindow window){
	    		// The frame is widened while the details view is docked and goes back to the
	    		// default width when it is undocked.
	    		if (window.toString().equals(resultsDetailsView.getTitle()))
	    			setFrameSizeWidthDetails();
	    	}
	    	
	    	public void windowUndocking(DockingWindow window){
	    		if (window.toString().equals(resultsDetailsView.getTitle()))
	    			setDefaultFrameWidth();
	    		showAdjacentResultViewName(window.toString());
	    	}
		};	
	}

	public void setDefaultView(Boolean repaint) {
    	mainTab = new TabWindow();
    	// Tab indices matter: showDefaultView and closeAllResults select tab 0, which must stay
    	// the search view.
    	mainTab.addTab(searchView, 0);
    	mainTab.addTab(shoppingBasketView, 1);
    	mainTab.addTab(userDetailsView, 2);
    	mainTab.addTab(notificationsView, 3);
    	mainTab.addTab(catalogViewerView, 4);
    	mainTab.addTab(fileViewerView, 5);
    	setTabListeners();
    	setMainTabProperties();
    	
    	// The frame is split left/right at 0.7 between the main area (main tab above the report at
    	// 0.85) and the result details, and the whole is split at 0.8 above the console.
    	SplitWindow mainWindow = new SplitWindow(true, 0.7f, new SplitWindow(false, 0.85f, mainTab, reportView), resultsDetailsView);
    	rootWindow.setWindow(new SplitWindow(false, 0.8f, mainWindow, consoleView));
    	WindowBar windowBar = rootWindow.getWindowBar(Direction.DOWN);
		// Closing a bar child removes it, so index 0 is closed repeatedly until the bottom bar is
		// empty; the console is then the only tab left there.
		while (windowBar.getChildWindowCount() > 0) {
			windowBar.getChildWindow(0).close();
		}
		windowBar.addTab(consoleView);
	
    	// Every view except the search view is closed, so a reset always starts with only the
    	// search tab visible.
    	resultsDetailsView.close();	
    	userDetailsView.close();
    	reportView.close();
    	shoppingBasketView.close();
    	notificationsView.close();
    	catalogViewerView.close();
    	fileViewerView.close();
    	
    	// Clean display of view when changing the skin
    	if (repaint){    		
    		this.rePaintViews();
    		searchView.reset();
    		((StatusBar)statusBar).rePaint();
    	}
    	
		this.showDefaultView();
		this.setFrameSize(UIConfig.INSTANCE.getScreenSize(), true);
	}
	
	public UserTO getCurrentUser() {
		return currentUser;
	}
	
	public UserTO getCryptedCurrentUser() {
		return EpsaUtils.createCryptedUser(this.getCurrentUser());
	}
	
	public void setCurrentUser(UserTO currentUser) {
		// A null user means logged out: logout and notifications are disabled and login is
		// enabled.
		this.currentUser = currentUser;
		((StatusBar)this.getStatusBar()).updateStatusBar(currentUser);
		this.rePaintResultViews();			
		userDetailsView.updateUser(this.getCurrentUser());
		// always clean notifications to avoid having notifications from other user
		notificationsView.close();
		this.getCastedMenuBar().setEnabledLogout(currentUser!=null?true:false);
		this.getCastedMenuBar().setEnabledNotifications(currentUser!=null?true:false);
		this.getCastedMenuBar().setEnabledLogin(currentUser==null?true:false);
	}
	
	public int getCurrentSessionQuery() {
		return this.currentSessionQuery;
	}

	public void setCurrentSessionQuery(int currentSessionQuery) {
		this.currentSessionQuery = currentSessionQuery;
		this.updateSessionButtons();
	}
	
	public ReportView getReportView() {
		return this.reportView;
	}
	
	public ResultDetailsView getResultDetailsView(){
		return this.resultsDetailsView;
	}
	
    public StatusBar getCastedStatusBar() {
		return (StatusBar) super.statusBar;
	}
	
	public MenuBar getCastedMenuBar() {
		return (MenuBar) super.menuBar;
	}
	
	public ToolBar getCastedToolBar() {
		return (ToolBar) super.toolBar;
	}
	
	public Integer getPageSize() {
		return this.pageSize;
	}
	
	public PostCardView getPostCardView(){
		return this.postCardView;
	}
	
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	
	public CatalogViewerView getCatalogViewerView(){
		return this.catalogViewerView;
	}
	
	public FileViewerView getFileViewerView(){
		return this.fileViewerView;
	}
	
	public Constants.TabularFormat getTabularFormat() {
		return tabularFormat;
	}

	public void setTabularFormat(Constants.TabularFormat tabularFormat) {
		this.tabularFormat = tabularFormat;
	}
	
	@Override
	public List<GlobalComponent> getGlobalComponents(){
		// The list is built once from the inherited global components plus the cancel-tasks
		// button, so the button is added only once. While the inherited list is null, null is
		// returned and nothing is cached, so a later call tries again.
		if (this.epsaGlobalComponents==null){
			if (super.getGlobalComponents()==null) return null;
			this.epsaGlobalComponents = super.getGlobalComponents();
			this.epsaGlobalComponents.add(this.getCastedToolBar().getCancelTasksButton());
		}
		return this.epsaGlobalComponents;
	}
	
	public SearchView getSearchView(){
		return this.searchView;
	}
	
	public Interop getInterop() {
		return this.interop;		
	}
	
	public void setInterop(Interop interop) {
		this.interop = interop;
	}
	
	public ResultsView getResultView(String nameView){
		return EpsaUtils.findResultView(rootWindow, nameView);
	}
	
	public Integer getResultsViewId(String nameResultView){
		
		if (this.resultsViewCounter == null)
			this.resultsViewCounter = new HashMap<String, Integer>();
		// The table below is created to obtain different names of view for the results
		// when search are done. And leaves a counter by family of results 
		// to create a unique result view name.
		if (!resultsViewCounter.containsKey(nameResultView) || !EpsaUtils.isFamilyResultView(rootWindow, nameResultView))
			resultsViewCounter.put(nameResultView, Constants.MINIMUM_COUNTER_VIEW);
        // Reset the counter once it reaches the maximum, so that view names
		// are reused while the workflow goes on.
		if (resultsViewCounter.get(nameResultView).compareTo(Constants.MAXIMUM_COUNTER_VIEW) == 0){
			resultsViewCounter.put(nameResultView, Constants.MINIMUM_COUNTER_VIEW);
		}
		// Get the value and increase the counter one by one to get a unique name per tabular view.
		Integer value = resultsViewCounter.get(nameResultView);
		resultsViewCounter.put(nameResultView,	new Integer(value.intValue() + 1));		
		return value;
	}

	
	/*
	 * 
	 * ==============================================================
	 * ===============	 Frame & windows no docking	  ===============
	 * ==============================================================
	 * 
	 */
	
	/**
	 * Set the frame size and position in default configuration.
	 */
	public void setDefaultFrameSize(){
		this.setFrameSize(UIConfig.INSTANCE.getScreenSize(), true);
	}
	
	/**
	 * Set the frame with default configuration.
	 */
	public void setDefaultFrameWidth(){
		// Only the width changes; the current height is kept and the frame is not re-centred.
		Dimension newDimension = new Dimension(UIConfig.INSTANCE.getScreenSize().width, this.getAssociatedFrame().getHeight());				
		this.setFrameSize(newDimension, false);
	}
	
	/**
	 * Set the frame size and position.
	 * @param frameSize: size of the frame.
	 * @param centerFrame: whether the frame is centered on the screen.
	 */
	private void setFrameSize(Dimension frameSize, boolean centerFrame ){
		// The frame is validated after resizing so its layout matches the new size before it is
		// centred.
		this.getAssociatedFrame().setSize(frameSize);
		this.getAssociatedFrame().validate();
		if (centerFrame)
			ViewUtils.centerWindowOnScreen(this.getAssociatedFrame());
	}
	
	/**
	 * Set the frame width used when the details panel is shown docked.
	 */
	private void setFrameSizeWidthDetails(){
		Dimension newDimension = new Dimension(UIConfig.INSTANCE.getScreenWidthDetailsSize().width, this.getAssociatedFrame().getHeight());
		this.setFrameSize(newDimension, false);
	}
	
	/*
	 * 
	 * ==============================================================
	 * ==========================      Adders and others
	 * ==============================================================
	 * 
	 */

	/**
	 * Hide the close, undock, minimize and maximize buttons of the main tab. 
	 */
	private void setMainTabProperties(){
		TabWindowProperties tabProps = mainTab.getTabWindowProperties();
		tabProps.getCloseButtonProperties().setVisible(false);
		tabProps.getUndockButtonProperties().setVisible(false);
		tabProps.getMinimizeButtonProperties().setVisible(false);
		tabProps.getMaximizeButtonProperties().setVisible(false);		
	}

	/**
	 * Associates a new observer to the result button of the table.
	 * @param resultViewName
	 */
	public void setResultsToolbarListener(String resultViewName){
		((ToolBar)toolBar).setResultButtonAsObserver(tabWindowListener,resultViewName);
	}
	
	/**
	 * The tab properties are changed and the actions are associated to the different tabs.
	 */
	public void setTabListeners(){
		super.setTabListeners(mainTab);
		((ToolBar)toolBar).setButtonsAsObservers(tabWindowListener);
	}

	/**
	 * This method is used when closing a view or when 
	 * leaving the working in the Result Views (but there are still some open).
	 * In this case the next Result View should be shown taking as first option
	 * the adjacent tab to the left of the closed one.
	 * @param: the name of the result view.
	 */
	public void updateCloseAllResultViewsButton(String nameResultView) {
		// Counts result views in the whole root window, not only in the main tab.
		int numberOfViewInMainTab = (EpsaUtils.findResultViewList(rootWindow, null)).size();
		// With no result views left, the button is disabled and the search view is shown again.
		if (numberOfViewInMainTab == 0) {
			this.getCastedToolBar().setEnableButton(false, "Close All Results");
			showDefaultView();
		} else {
			this.getCastedToolBar().setEnableButton(true, "Close All Results");
			if (!Utils.isEmpty(nameResultView))
				showAdjacentResultViewName(nameResultView);
		}
	}  

	/**
	 * Enable/disable Session Buttons of the menu and tool bar.
	 */
	public void updateSessionButtons() {
		// Next is only enabled when the pointer is above 0; with the reset value of -1 it is
		// always disabled.
		this.getCastedToolBar().setEnableButton((getCurrentSessionQuery() > 0)?true:false, "Session Next");
		int sessionSize = 0;
		try {
			// If the session file cannot be read the size stays 0, which disables Session Back and
			// the session menu.
			sessionSize = SessionHandler.getNumberOfQueries(Constants.SESSION_FILE);			
		} catch (Exception e) {
			logger.info("Error reading queries stored in session");
			logger.debug("Error reading queries stored in session: ", e);
		}
		// Back is enabled while the pointer is below the last index, so from -1 it is enabled as
		// soon as one query is stored.
		this.getCastedToolBar().setEnableButton((sessionSize > 0 && getCurrentSessionQuery() < sessionSize - 1)?true:false, "Session Back");
		this.getCastedMenuBar().setEnabledSession(sessionSize>0);
	}  

	/**
	 * Sets the session counter to -1. Next time the user 
	 * makes some query this will be 0
	 */
	public void resetSessionPointer(){
		this.setCurrentSessionQuery(-1);
	}

	/*
	 * 
	 * ==============================================================
	 * ===============	   Menu Action Methods        ===============
	 * ==============================================================
	 * 
	 */
	
	/**
	 * Close all the result views.
	 */
	public void closeAllResults() {
		if (! (JOptionPane.showConfirmDialog(getAssociatedFrame(), 
				"Please, confirm you want to close all the Result Views.", 
				"Close All Result Views", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION))
			return;
		mainTab.setSelectedTab(0);  
		// Selects the search tab before closing all result views.
		List<ResultsView> views = EpsaUtils.findResultViewList(rootWindow, null);
		for (int i = 0; i < views.size(); i++) {
			views.get(i).close();
		}
	}
	
	/**
	 * Load the next or previous session query.
	 * @param next
	 */
	public void loadAdjacentSessionQuery(boolean next) {
		this.showDefaultView();
		// The pointer is changed first and then stored through the setter, which also refreshes
		// the session buttons. "next" moves towards index 0 and "back" towards the oldest stored
		// query. Example with 3 stored queries: from -1, Back goes to 0, 1, 2; at 2 Back is
		// disabled, and at 0 Next is disabled.
		this.setCurrentSessionQuery(next?--this.currentSessionQuery:++this.currentSessionQuery);
		try {
			// Reads the field after it has been updated; if loading fails an error is shown but
			// the pointer stays moved.
			searchView.getCastedModel().loadQueriesFromSession(this.currentSessionQuery);
		} catch (Exception e) {
			EpsaViewUtils.showError(new UIArchiveException("reading.session.file.error"),"Loading session query",this.getAssociatedFrame());
		}
	}
	
	/**
	 * Show the configuration panel for changing the system UI Look & Feel.
	 * @param <ActionEvent>
	 */
	public void configSkinView(ActionEvent e) {
		configSkinView.reset();
		createArchiveFloatingWindow(configSkinWindow, configSkinView);
	}
	
	/**
	 * Clear cache method.
	 * @param <ActionEvent>
	 */
	public void doClearCache(ActionEvent e) {
		CacheHandler.clear();
		JOptionPane.showMessageDialog(getAssociatedFrame(),
					"Cache memory has been cleared!");	
	}
	
	/**
	 * Clear session method. UI is refreshed and the list of session querys will cleaned.
	 * @param <ActionEvent>
	 */
	public void doClearSession(ActionEvent e ) {
		if (!(JOptionPane.showConfirmDialog(getAssociatedFrame(), 
				"Please, confirm you want to clean session data",
				"Session Data", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION))
			return;
		// The pointer reset below recomputes the session buttons after the file has been removed.
		SessionHandler.removeSessionFile(Constants.SESSION_FILE);
		JOptionPane.showMessageDialog(getAssociatedFrame(),	
				"Session data has been removed!");
		this.resetSessionPointer();
	}
	
	private void doInsertAccessLog() {
		try {
			ActionHandler.doInsertAccessLog(getCryptedCurrentUser());
		} catch (Exception e) {
		}
	}
		
	/**
	 * Show the LoginView and let the user do the login.
	 * @param <ActionEvent>
	 */
	public void doLogin(ActionEvent e) {
		performLogin(null);
	}
	
	public void performLogin(AuthenticatedComponent callerComponent) {
		loginView.setCallerComponent(callerComponent);
		loginView.reset();
		createArchiveFloatingWindow(loginWindow, loginView, null, null);
	}
	
	/**
	 * Do logout, the user details will be cleaned and the shopping basket emptied.
	 * @param <ActionEvent>
	 */
	public void doLogout(ActionEvent e) {
		if (!(JOptionPane.showConfirmDialog(getAssociatedFrame(), 
				"Please, confirm you want to logout",
				"Logout", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION))
			return;
		// The basket is emptied only when a user was logged in, and only after the user is
		// cleared.
		if (this.getCurrentUser() != null) {
			logger.info(this.getCurrentUser().getUserName() + " has done a logout.");
			this.setCurrentUser(null);
			shoppingBasketView.doRemoveAllWithNoConfirmation();
		}
	}
	 
	/**
	 * Show the user details panel for user's register.
	 * @param <ActionEvent>
	 */
	public void doRegister(ActionEvent e) {
		showRegisterView();	
	}
	
	/**
	 * Add the resultbeanItem passed to the shopping basket.
	 * @param <ResultBeanItem>
	 */
	public void doShopping(ResultBeanItem resultbeanItem, boolean showUpdatedPanel) {		
		shoppingBasketView.addShoppingItem(resultbeanItem, showUpdatedPanel);
	}
	
	/**
	 * Remove the resultbeanItem passed from the shopping basket.
	 * @param <ResultBeanItem>
	 */
	public void undoShopping(ResultBeanItem resultbeanItem, boolean showUpdatedPanel) {				
		shoppingBasketView.removeShoppingItem(resultbeanItem, showUpdatedPanel);
	}
	
	/**
	 * Update all the instances of shopping basket tree existing in the application.
	 * @param type
	 */
	public void doUpdateShoppingPanels(String type) {				
		shoppingBasketView.updateShoppingPanels(type);
	}
	
	/**
	 * Do exit. The frame will be closed.
	 * @param <ActionEvent>
	 */
	public void exit(ActionEvent e) {
		if (JOptionPane.showConfirmDialog(getAssociatedFrame(), 
				"Please, confirm you want to leave the application",
				"Exit " + EpsaUtils.getArchiveName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			closeFrame();
	}
	
	/**
	 * Set the default configuration for the UI of the application. Set all default
	 * layouts for the application
	 * @param <ActionEvent>
	 */
	public void setDefaultView(ActionEvent e) {
		if (!(JOptionPane.showConfirmDialog(getAssociatedFrame(), 
				"Please, confirm you want to set the default colours. Views will be reseted!", 
				"Setting Default UI Layout", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION))
			return;
		// The stored layout file is deleted and the config reset before the default layout is
		// rebuilt, so the rebuild uses default values.
		UIConfig.INSTANCE.deleteUIConfigFile();
		UIConfig.INSTANCE.reset();
		setDefaultView(Boolean.TRUE);
	}
	  
	/**
	 * Show the default view. The default view for EPSA is the SearchView. 
	 */
	public void showDefaultView(){
		this.showView(searchView);
		mainTab.setSelectedTab(0);
	}
	
	/**
	 * Show the Results View. First result view in division.
	 */
	public void showFirstResultView() {
		boolean resultViewExist = false;
		for (int i = 0; i < mainTab.getChildWindowCount(); i++) {
			// 	Search for the first view
			Object itemTab = null;
			if ((itemTab = mainTab.getChildWindow(i)) instanceof ResultsView) {
				((View) itemTab).restoreFocus();
				resultViewExist = true;
				break;	
			}
		}
		if (!resultViewExist) {
			JOptionPane.showMessageDialog(getAssociatedFrame(), "No results to show!");
		}
	}
	
	public void rePaintResultViews(){
		List<ResultsView> views = EpsaUtils.findResultViewList(rootWindow, null);
		for (int i = 0; i < views.size(); i++) {
			views.get(i).rePaintViewAfterUserChange();
		}
	}

	/**
	 * Show the Postcard View.
	 * @param postCard: the postcard to show.
	 * @param postcards: list of URLs for images/pdf files. 
	 * @param itemId		: item id for obtain the datasetId or spectralAxes information for postcard images.	
	 */
	public void showPostcardView(String postCard, List<String> postcards, String itemId) {
		// Public postcards, or a missing current user, are fetched as the anonymous user.
		UserTO user = this.getCurrentUser();		
		// Public postcard URLs, or having no logged-in user, use the anonymous user's credentials.
		if ((EpsaUtils.isUrlPublic(postcards)) || (user == null)) {
			user = EpsaUtils.getAnonymousUser();
		}
		postCardView.updatePanel(postCard, postcards, itemId, user.getUserName(), user.getPassword());
		createArchiveFloatingWindow(postCardWindow, postCardView);
	}
	
	/**
	 * Show the Report View.
	 * @param reportMap
	 */
	public void showReportView(Map<String, Object> reportMap) {
		reportView.updatePanel(reportMap);
		showView(reportView);
	}
	
	/**
	 * Show the system memory information
	 * @param <ActionEvent>
	 */
	public void showMemoryMonitor(ActionEvent e){
		if (memoryMonitor == null){
			memoryMonitor = new MemoryMonitor();
			memoryMonitor.setIconImage(EpsaViewUtils.getDefaultFrameIcon());
		}
		memoryMonitor.setVisible(true);
	}
	
	/**
	 * Show the register user details panel
	 */
	public void showRegisterView(){
		showView(userDetailsView);
	}

	/**
	 * Show the result details panel
	 */
	public void showResultsDetailsView(){
		// Read before showView, so that the frame is widened only when the details view was not
		// already showing.
		boolean viewExists = resultsDetailsView.isShowing();
		showView(resultsDetailsView);
		if (!viewExists) {
			this.setFrameSizeWidthDetails();			
		}
	}
	
	/**
	 * Overrides AbstractUIArchive.
	 * @param the view to be selected.
	 */
	@Override
	public void showView(View view){
		super.showView(view);
	}
	
	/**
	 * Overrides AbstractUIArchive.
	 * @param the name of view to be selected.
	 */
	@Override
	public void showView(String nameView){
		// Custom treatment for other views
		if (nameView.equals("Results"))
			showFirstResultView();
		else
			if (nameView.equals("Shopping Basket")){
				if ( shoppingBasketView.isShoppingBasketEmpty() )
					JOptionPane.showMessageDialog (getAssociatedFrame(), 
							"Shopping Basket is empty!");
				else {
					super.showView(nameView);
					shoppingBasketView.showShoppingBasketOverview();	
				}

			}
			else if (nameView.equals("Dataset Catalogs Viewer"))
				if (getCatalogViewerView().isEmpty())
					JOptionPane.showMessageDialog(getAssociatedFrame(), 
							"No catalog data. Please, choose the required dataset in the Results View!");
				else
					super.showView(nameView);
			else
				super.showView(nameView);	
		// Notifications are refreshed every time that view is asked for, after it has been shown.
		if (nameView.equals("New Data Availability Notifications"))
			notificationsView.doRefresh();
	}	

	/**
	 * Shows the view of the result view with no parameters. This method will be used by other
	 * methods like closing result views and so. It looks for a close view.
	 * @param: the name of result view which will be closed. This is done to know which 
	 * will be the new result to be shown after the previous has been closed.
	 */
	public void showAdjacentResultViewName(String nameResultView) {
		List<ResultsView> tmpResultViews = new ArrayList<ResultsView>();
		for (int i = 0; i < mainTab.getChildWindowCount(); i++) {
			// 	Collect the result views
			Object itemTab = mainTab.getChildWindow(i);
			if (itemTab instanceof ResultsView) {
				tmpResultViews.add((ResultsView)itemTab);
			}
		}
		// With a single result view there is no neighbour to move to; with none the loop below
		// does nothing.
		if (tmpResultViews.size() == 1) return;
		// If no result view has the given title, focus is not changed.
		for (int i = 0; i < tmpResultViews.size(); i++) {
			if (nameResultView.equals(tmpResultViews.get(i).getTitle())) {
				// prefer the tab on the left, otherwise the one on the right
				((View) tmpResultViews.get(((i > 0) ? i - 1 : i + 1))).restoreFocus();
				return;
			}
		}
	}
	
	/*
	 * 
	 * ==============================================================
	 * ================   Observer	  =================
	 * ==============================================================
	 * 
	 */
	public void update(Observable subject) {
		if (subject instanceof ShoppingBasketView){
			// A notice from the shopping basket closes it and returns to the search view.
			shoppingBasketView.close();
			this.showDefaultView();
		}		
		else if (subject instanceof ResultDetailsView) {
			ResultDetailsView detailsView = (ResultDetailsView) subject;
			List postcards = detailsView.getPostcards();
			// With no postcards the postcard panel is left unchanged; otherwise the first one is
			// shown. Only the panel is updated here, no window is opened.
			if (postcards == null || postcards.isEmpty()) {
				return;
			}
			UserTO user = this.getCurrentUser();
			// The same anonymous-user rule as in showPostcardView applies.
			if ((EpsaUtils.isUrlPublic(postcards)) || (user == null)) {
				user = EpsaUtils.getAnonymousUser();
			}
			postCardView.updatePanel((String)postcards.get(0), postcards, detailsView.getItemId(),
					user.getUserName(), user.getPassword());
		}
	}	
}
