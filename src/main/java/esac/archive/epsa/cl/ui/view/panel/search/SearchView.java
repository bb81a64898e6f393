package esac.archive.epsa.cl.ui.view.panel.search;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractVisitor;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.DateRangeItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.ExpandablePanel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.StatusBar;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.QueryBeanWrapper;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.validator.search.SearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.ResultsView;
import esac.archive.epsa.cl.ui.view.panel.search.giotto.GiottoSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.mars.MarsExpressSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.rosetta.RosettaSearchView;
import esac.archive.epsa.cl.ui.view.panel.search.smart1.Smart1SearchView;
import esac.archive.epsa.cl.ui.view.panel.search.vex.VenusExpressSearchView;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * This class implements the panel to make the query associated to a Core query in the archive. 
 * <pre>
 * It is composed by a results display panel, a main query panel with a mission list, a panel with
 * information about the selected mission and three buttons:
 * <li> Query button. When this button is pressed, the query is executed in background and the
 * results associated to the query are shown.
 * <li> Cancel button. When this button is pressed, the running query is cancelled after confirmation.
 * <li> Clear Button. When this button is pressed, clears the panel.
 * <br/><br/>
 * Each time a query is made in the results panel opens a new tab with the data corresponding to the query performed.
 */
public class SearchView extends AbstractValidatedView implements Observer {
	
	/** serialVersionUUID */
	private static final long serialVersionUID = -168277319828775741L;

	/** Logger */
	private static final Logger logger = Utils.getLogger(SearchView.class);
	
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	/**
	 * Constructor.
	 * 
	 * @param mainObject UIEpsa
	 */
	public SearchView(final UIEpsa mainObject) {
		super(mainObject, "Search", new SearchModel(), new SearchValidator());
		getCastedMainObject().getCastedStatusBar().attach(this);
	}	
	
	/**
	 * This method initializes this component.
	 */
	@Override
	public Component initViewComponent() {
		// The main panel must be built first: configureComponents() uses buttonCancelQuery and the
		// date range views, and the mission it sets at the end looks up missionPanels.
		Component searchPanel = createMainPanel();		
		configureComponents();	    
	    return ViewUtils.getScrollablePanel((JPanel) searchPanel);
	}
	
	/** 
	 * This method initializes components.
	 */
	private void configureComponents() {
		configureMainQueryPanelComponents();
		// The search view stays docked and visible at all times; it cannot be closed, undocked or
		// minimized.
		getWindowProperties().setCloseEnabled(false);
		getWindowProperties().setUndockEnabled(false);
		getWindowProperties().setMinimizeEnabled(false);
	}
	
	/**
	 * This method initializes mainQueryPanel components.
	 */
	private void configureMainQueryPanelComponents() {
		getCastedModel().addPropertyChangeListener("mission", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				updateMission((String)e.getNewValue());				
			}
		});
		getCastedModel().addPropertyChangeListener("updateDatesTriguer", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				dateRangeView.setDates(getCastedModel().getBeginDate(), getCastedModel().getEndDate());
				releaseDateView.setDates(getCastedModel().getBeginReleaseDate(), getCastedModel().getEndReleaseDate());
			}
		});
		buttonCancelQuery.setEnabled(false);
		// Setting the mission fires the "mission" listener registered above, so it must come after
		// that registration to fill the mission-dependent combos and show the mission panel.
		getCastedModel().setMission("MARS EXPRESS");
	}

	private void updateMission(String newMission) {
		// Reload mode keeps the mission-independent combos and rebuilds only target, instrument
		// host and dataset id for the new mission.
		createCombos(true);		
		missionPanel.removeAll();
		AbstractMissionView selectedMission = null;
		// A mission with no entry in missionPanels leaves the mission panel empty.
		if ((selectedMission = missionPanels.get(newMission)) != null) {
			missionPanel.add(selectedMission, cc.xy(1, 1));
			selectedMission.reloadCombos();
		}
		missionPanel.repaint();
		validate();
	}
	
	/**
	 * This method creates the query bean wrapper associated to the values in the model.
	 * 
	 * @return Object query bean wrapper.
	 * @throws InvalidLiteralItemException 
	 */
	private Object getPopulatedObject() throws InvalidLiteralItemException {
		return getCastedModel().createQueryBeanAssociated(getCastedMainObject().getPageSize(), getCastedMainObject().getCurrentUser());		
	}
	
	/**
	 * This method initializes this component.
	 */
	private Component createMainPanel() {
		mainPanel = new JXTaskPaneContainer();
		mainPanel.setRequestFocusEnabled(false);
		mainPanel.setLayout(new FormLayout("5dlu, pref:grow, 5dlu", 
				"10dlu, pref, 20dlu, pref, 20dlu, pref:grow, 20dlu, bottom:min, 10dlu"));
		// The combos must exist before the panels below add them; otherwise null fields would be
		// placed in the layouts.
		createCombos(false);		
		mainPanel.add(createResultsPanel(), cc.xy(2, 2));
		mainPanel.add(createMainQueryPanel(), cc.xy(2, 4));
		mainPanel.add(createMissionPanels(), cc.xy(2, 6, "fill, top"));
		mainPanel.add(createButtonsPanel(), cc.xy(2, 8));		
		return mainPanel;
	}

	private Component createResultsPanel() {
		// label components
		JLabel labelDisplay = ComponentFactory.createLabel("Results");
		JLabel labelSortCriteria = ComponentFactory.createLabel("Sort Criteria");

		JXTaskPane resultsPanel = new JXTaskPane();
		resultsPanel.setTitle("Results Display");
		FormLayout layout = new FormLayout(
				"25dlu, right:pref, 4dlu, max(pref;60dlu), 5dlu:grow, right:pref, 4dlu, pref, 4dlu, pref, 25dlu",
				"5dlu, pref, 10dlu");
		// Columns 4, 8 and 10 are grouped, so the three combos get the same width.
		layout.setColumnGroups(new int[][] { { 4, 8, 10 } });
		resultsPanel.setLayout(layout);
		resultsPanel.add(labelDisplay, cc.xy(2, 2));
		resultsPanel.add(comboResults, cc.xy(4, 2));
		resultsPanel.add(labelSortCriteria, cc.xy(6, 2));
		resultsPanel.add(comboSortResults, cc.xy(8, 2));
		resultsPanel.add(comboSortAscendingResults, cc.xy(10, 2));				
		resultsPanel.add(EpsaViewUtils.createLabelWithHelpIcon("", "search.results")	, cc.xy(11, 3, "right, bottom"));
		return resultsPanel;
	}

	/**
	 * This method creates the main query panel with every selection criteria.
	 */
	private Component createMainQueryPanel() {
		// tools components
		mainQueryPanel = new JXTaskPane();
		// label components
		JComponent labelMission     = EpsaViewUtils.createLabelWithHelpIcon("Mission", "search.missions");
		JComponent labelTarget      = EpsaViewUtils.createLabelWithHelpIcon("Target Name","search.target");
		JComponent labelInstHost    = EpsaViewUtils.createLabelWithHelpIcon("Inst Host","search.InstHost");
		JComponent labelReference   = EpsaViewUtils.createLabelWithHelpIcon("Reference", "search.reference");
		JTextField reference        = ComponentFactory.createTextField(getAttributeValue("reference"));
		// label components
		JComponent labelDataSetId   = EpsaViewUtils.createLabelWithHelpIcon("Dataset Id","search.datasetid");
		JComponent labelInstitution = EpsaViewUtils.createLabelWithHelpIcon("Institution","search.institution");
		
		dateRangeView = new DateRangeItem(this, false, true);
		releaseDateView = new DateRangeItem(this, false, true, "Release Date Range");		
		mainQueryPanel.setTitle("Main Query Panel");
		FormLayout layout = new FormLayout(
				  "5dlu:grow, right:pref, 2dlu, min(75dlu;pref), max(pref;5dlu):grow,"+
				  "right:pref, 2dlu, min(170dlu;pref), 5dlu:grow",
				  "4dlu, pref, 4dlu, pref, 12dlu, max(pref;15dlu), 4dlu, pref, 4dlu, pref, 4dlu");		
		// Rows 6 and 8 are grouped so the two combo rows share one height.
		layout.setRowGroups(new int[][]{{6, 8}});
		mainQueryPanel.setLayout(layout);
		// The mission label and list span rows 2 to 4, beside the date range and the clock panel.
		mainQueryPanel.add(labelMission    ,  cc.xywh(2, 2, 1, 3, "right, center"));
		mainQueryPanel.add(ComponentFactory.createScrollList(missionList, 7), cc.xywh(4, 2, 1, 3, "left, center"));
		mainQueryPanel.add(dateRangeView   ,  cc.xywh(6, 2, 3, 1));
		mainQueryPanel.add(createProducTimePanel() ,  cc.xywh(6, 4, 3, 1));
		mainQueryPanel.add(labelTarget     ,  cc.xy(2, 6));
		mainQueryPanel.add(labelDataSetId  ,  cc.xy(6, 6));
		mainQueryPanel.add(labelInstHost   ,  cc.xy(2, 8));
		mainQueryPanel.add(labelInstitution,  cc.xy(6, 8));
		mainQueryPanel.add(comboInstitution,  cc.xy(8, 8));
		mainQueryPanel.add(labelReference  ,  cc.xy(2, 10));
		mainQueryPanel.add(reference       ,  cc.xy(4, 10));
		mainQueryPanel.add(releaseDateView ,  cc.xywh(6, 10, 3, 1));
		mainQueryPanel.add(comboTargetName, cc.xy(4, 6));
		mainQueryPanel.add(comboDataSetId , cc.xy(8, 6));
		mainQueryPanel.add(comboInstHost  , cc.xy(4, 8));
		return mainQueryPanel; 
	}

	private Component createProducTimePanel() {
		JLabel labelStartCount = ComponentFactory.createLabel("Start Count");
		JLabel labelResetStart = ComponentFactory.createLabel("Reset Start");
		JLabel labelStopCount  = ComponentFactory.createLabel("Stop Count");
		JLabel labelResetStop  = ComponentFactory.createLabel("Reset Stop");
		
		startCount = ComponentFactory.createTextField(getAttributeValue("spacecraftClockStartCount"));
		stopCount = ComponentFactory.createTextField(getAttributeValue("spacecraftClockStopCount"));
		
		productTimePanel = new ExpandablePanel("Spacecraft Clock Settings");
		FormLayout layout = new FormLayout(
				  "20dlu, right:pref, 4dlu, pref, max(pref;5dlu):grow,"+
				  "right:pref, 4dlu, max(50dlu;pref), 15dlu",
				  "pref, 4dlu, pref, 10dlu");
		layout.setColumnGroups(new int[][] { { 2, 6 } });
		layout.setRowGroups(new int[][] { { 1, 3 } });
		productTimePanel.setLayout(layout);
		productTimePanel.add(labelResetStart, cc.xy(2, 1));
		productTimePanel.add(comboClockResetStart, cc.xy(4, 1));
		productTimePanel.add(labelStartCount, cc.xy(6, 1));
		productTimePanel.add(startCount, cc.xy(8, 1));
		productTimePanel.add(labelResetStop, cc.xy(2, 3));
		productTimePanel.add(comboClockResetStop, cc.xy(4, 3));
		productTimePanel.add(labelStopCount, cc.xy(6, 3));
		productTimePanel.add(stopCount, cc.xy(8, 3));
		productTimePanel.add(EpsaViewUtils.createLabelWithHelpIcon("", "search.spacecraft"), cc.xy(9, 4, "right, top"));		
		// The spacecraft clock fields start hidden until the user expands the panel.
		productTimePanel.collapse();
		return productTimePanel; 
	}
	
	private Component createMissionPanels() {		
		missionPanel = new JPanel();
		missionPanel.setLayout(new FormLayout("pref:grow", "pref:grow"));	
		missionPanels = new HashMap<String, AbstractMissionView>();
		// These keys must match the mission values put in the model, because updateMission() looks
		// panels up by that exact string.
		missionPanels.put("MARS EXPRESS", new MarsExpressSearchView(getCastedMainObject(), getCastedModel().getMissionModelAssociated("MARS EXPRESS")));

		missionPanels.put("EARTH", new EarthSearchView(getCastedMainObject(), 
				getCastedModel().getMissionModelAssociated("EARTH")));
		
		missionPanels.put("GIOTTO", new GiottoSearchView(getCastedMainObject(), 
				getCastedModel().getMissionModelAssociated("GIOTTO")));
		
		missionPanels.put("CASSINI-HUYGENS", new HuygensSearchView(getCastedMainObject(), 
				getCastedModel().getMissionModelAssociated("CASSINI-HUYGENS")));
		
		missionPanels.put("INTERNATIONAL ROSETTA MISSION", new RosettaSearchView(getCastedMainObject(), 
				getCastedModel().getMissionModelAssociated("INTERNATIONAL ROSETTA MISSION")));

		missionPanels.put("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY", new Smart1SearchView(getCastedMainObject(), 
				getCastedModel().getMissionModelAssociated("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY")));

		missionPanels.put("VENUS EXPRESS", new VenusExpressSearchView(getCastedMainObject(), 
				getCastedModel().getMissionModelAssociated("VENUS EXPRESS")));
		return missionPanel;
	}	

	/**
	 * This method creates the panel with the buttons to perform the query.
	 */
	private Component createButtonsPanel() {
		buttonClearQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				EpsaUtils.getPathImage("trash.png"), "Clear", 
				"Clear Form", this, "clean");
		
		buttonExecuteQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(EpsaUtils.getPathImage("accept.png"),
				"Query", "Execute Query", this,
				"executeQuery");

		buttonCancelQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				EpsaUtils.getPathImage("cancel-xs.png"), "Cancel", "Cancel Task", this, "cancelQuery");
		
		PanelBuilder buttonsPanel = new PanelBuilder(
				new FormLayout("fill:default:grow", "min"));
		buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(new JButton[] {
				buttonClearQuery, buttonCancelQuery, buttonExecuteQuery }));
		return buttonsPanel.getPanel();
	}
	
	/** 
	 * This method is created for creation of the combo boxes of mission, results and sort result list.
	 * @param reload boolean indicates if only the mission dependent combos (TargetName, InstHost and DataSetId)
	 * should be updated
	 */
	private void createCombos(boolean reload) {
		// Only the first call builds the combos that do not depend on the mission.
		if (!reload) {
			comboResults = ComponentFactory.createComboBox(new SelectionInList(
					SearchModel.RESULTS_COMBO, getAttributeValue("resultsDisplay")));
			comboSortAscendingResults = ComponentFactory.createComboBox(new SelectionInList(
					Constants.ASCENDING_COMBO, getAttributeValue("resultsAscendingDisplay")));
			comboSortResults = ComponentFactory.createComboBox(new SelectionInList(
					getAttributeValue("resultsSortListDisplay"), getAttributeValue("resultsSortDisplay")));
			missionList = ComponentFactory.createJList(Constants.MISSIONS, Constants.MISSIONS_TO_SHOW, getAttributeValue("mission"));
			comboClockResetStart = ComponentFactory.createComboBox(new SelectionInList(
					SearchModel.CLOCK_RESET_COMBO, getAttributeValue("spacecraftClockResetStart"))); 
			comboClockResetStop = ComponentFactory.createComboBox(new SelectionInList(
					SearchModel.CLOCK_RESET_COMBO, getAttributeValue("spacecraftClockResetStop")));
			
			comboInstitution = EpsaViewUtils.createComboBox(EPSAMODEL.DATA_PRODUCER.INSTITUTION_NAME, getAttributeValue("institution"));

		}
		Condition missionConstraint;
		try {
			missionConstraint = QueryBeanFactory.createMisionConstraint(getCastedModel().getMission());
		} catch (InvalidLiteralItemException e) {
			// If the mission constraint cannot be built, the mission-dependent combos are left as
			// they were and only an error is shown.
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), "Reloading combos", getParentFrame());
			return;
		}
		
		// On reload the current combo is passed in, on the first build null; the returned combo
		// replaces the field in both cases.
		comboTargetName = EpsaViewUtils.createComboBox(EPSAMODEL.TARGET.NAME, missionConstraint , getAttributeValue("targetName"), reload ? comboTargetName : null, true);
		comboInstHost = EpsaViewUtils.createComboBox(EPSAMODEL.INSTRUMENT_HOST.NAME ,missionConstraint,
				getAttributeValue("instrumentHost"), reload ? comboInstHost : null, true);
		comboDataSetId = EpsaViewUtils.createComboBox(EPSAMODEL.DATASET.ID , missionConstraint,
				getAttributeValue("datasetId"), reload ? comboDataSetId : null, true);	
	}

	/**
	 * @return the casted main object associated with this object.
	 */
	public UIEpsa getCastedMainObject() {
		return (UIEpsa)getMainObject();
	}

	/**
	 * Dispatches the notifications of the observed subject to the visitor.
	 */
	public void update(final Observable subject) {
		try {
			new VisitorToListenToNotifications()
					.voidVisit(subject);
		} catch (Exception e) {
			logger.error("Error in listening to the subject notifications", e);
		}
	}		
	
	public class VisitorToListenToNotifications extends AbstractVisitor {

		public void visit(StatusBar item) {		
			// While the status bar reports any error, the Query button stays disabled.
			buttonExecuteQuery.setEnabled(!item.isAnyError());
		}
		
		public void visit(DateRangeItem item) {		
			// The two date ranges are told apart by equals(), so each one updates only its own
			// pair of model dates.
			if (item.equals(dateRangeView)) {
				getCastedModel().setBeginDate(item.getBeginDate());
				getCastedModel().setEndDate(item.getEndDate());				
			} else if (item.equals(releaseDateView)) {
				getCastedModel().setBeginReleaseDate(item.getBeginDate());
				getCastedModel().setEndReleaseDate(item.getEndDate());
			}
			updateValidationDisplay(item.getErrorMsg());
		}
	}
	
	public void initComponentAnnotations() {
		// The message keys tie these fields to validation messages, so the severity background
		// below can colour them.
		ValidationComponentUtils.setMessageKey(startCount, SearchModel.formatPropertyName("Start Count"));
		ValidationComponentUtils.setMessageKey(stopCount, SearchModel.formatPropertyName("Stop Count"));
	}
	
	/**
	 * Creates the message associated to ValidationResult object to report to the user.
	 * @param result ValidationResult object.
	 */
	public void updateValidationDisplay(ValidationResult result) {
		// Only the first error message is shown; an empty string clears the status bar message.
		String resultInfo = result.hasErrors() ? result.getMessages().get(0).formattedText() : "";			
		updateValidationDisplay(resultInfo);		
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
	}
	
	private void updateValidationDisplay(String errorMsg) {
		// Nothing is shown when the main object has no status bar.
		if (getCastedMainObject().getStatusBar() != null) {			
			getCastedMainObject().getCastedStatusBar().updateErrorMsg(errorMsg);			
		} 
	}
	
	/**
	 * This method initializes the SearchPanel. 
	 */
	@Override
	public void reset() {
		getCastedModel().reset();
		// Each mission view clears its own fields; null entries are skipped.
		for (AbstractMissionView missionView : missionPanels.values()) {
			if (missionView != null) {
				missionView.reset();
			}
		}
		buttonExecuteQuery.setEnabled(true);
		// clean values
		dateRangeView.reset();
		releaseDateView.reset();
		validate();
	}
	
	public SearchModel getCastedModel() {
		return (SearchModel)getModel();
	}
	
	/**
	 * Method used to create a new tab in the modulePanel to show the results obtained by the clients Core. 
	 * This method adds the pair (key, tab name) to the results map.
	 * 
	 * @param queryBean QueryBean is the query made by the client.
	 * @param resultBean ResultBean object contain the result associate to the query made by the client
	 * @param key String represent the key where the result is going to be locate.
	 */
	private void createResultViewAssociatedToQuery(final QueryBean queryBean, final ResultBean resultBean, String key) {	
		// The tab name is the key, a space and the model's tab name, and it is also the value
		// stored in the report map.
		String nameResultTab = key+" "+getCastedModel().getNameResultTab();
		ResultViewSignature signature = new ResultViewSignature(nameResultTab, getCastedMainObject().getResultsViewId(nameResultTab).toString());		
		ResultsView newResultsView = new ResultsView(getCastedMainObject(), signature);		
		addResultToMap(key, signature.getNameItem());
		newResultsView.setQuery(queryBean);
		newResultsView.setResults(resultBean);		
		newResultsView.doPostQuery();		
	}

	/**
	 * This map is static, so all SearchView instances share it; work() sets it to null at the
	 * start of each run.
	 */
	@SuppressWarnings("rawtypes")
	private static Map resultsMap;
	
	@SuppressWarnings("rawtypes")
	private synchronized void addResultToMap(String key, Object e) {
		// LinkedHashMap keeps insertion order, so the report lists entries in the order they were
		// added.
		if (resultsMap == null){
			resultsMap = new LinkedHashMap();
		}
		resultsMap.put(key, e);
	}

	@SuppressWarnings("rawtypes")
	private synchronized Map getResultMap(){
		return resultsMap;
	}

	/**
	 * This method is executed when the clean button is pressed.
	 */
	public void clean(ActionEvent e) {
		doClean();
	}
	
	
	/**
	 * This method is executed when the clean button is pressed.
	 */
	public void clean(KeyEvent e) {
		doClean();
	}

	/**
	 * This method is executed when the cancel button is pressed.
	 */
	public void cancelQuery(ActionEvent e) {
		doCancel();
	}
	
	
	/**
	 * This method is executed when the cancel button is pressed.
	 */
	public void cancelQuery(KeyEvent e) {
		doCancel();
	}
	
	/**
	 * This method cancels the task running in background thread. Before canceling the background task, it pops up a
	 * dialog box to confirm it.
	 */
	public synchronized void doCancel() {
		// Any answer other than YES_OPTION (0), including closing the dialog, keeps the query
		// running.
		if (JOptionPane.showConfirmDialog(this, "Please, confirm you want to cancel the query.", "Cancel Query", JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION) {
			return;
		}
		// stop the tasks for this view
		UITaskHandler.getInstance().stopCurrentTasks(this);
		logger.info("Search process canceled!");
		return;
	}	
	
	/**
	 * This method checks whether there is anything to search for in the search engine field.
	 */
	public void doSearchFiles() {		
		if (Utils.isEmpty(getCastedModel().getSearchEngineField())) {
			logger.info("Nothing to search. Nothing is done.");
			return;		
		}
	}	

	/**
	 * This method is executed everytime the executeQuery button is pressed.
	 * @param e ActionEvent
	 */
	public void executeQuery(ActionEvent e) {
		doExecuteQuery();
	}

	/**
	 * This method is executed everytime the executeQuery button is pressed.
	 * @param e KeyEvent
	 */
	public void executeQuery(KeyEvent e) {
		doExecuteQuery();
	}
	
	/**
	 * This method contains the logic to implement the query in background thread.
	 * It creates the worker and put this in the pool to be executed in background.
	 * The final result is that either it opens a new tab in the clientResultsPane 
	 * with the data associates to the query, or it opens a new tab with an errorReport.
	 */	
	public void doExecuteQuery() {
		// The query runs on a pool thread, so the UI stays responsive and the Cancel button can
		// still be used.
		EpsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToExecuteQuery(), getParentFrame(), "Perform Query");
	}
	
	/**
	 * This method initializes the SearchPanel. 
	 */
	private void doClean() {
		reset();
	}
	
	/**
     * Returns the queries to execute, keyed by the name used for their results.
     * When a features query is present, it is executed first and, for every feature found and
     * every instrument query, a new query with the feature condition is added.
     * @return Map that contains the pairs (name, QueryBean) to execute.
     * @throws Exception
     */
	@SuppressWarnings("unchecked")
	private Map<String,QueryBean> getFinalQueryList () throws Exception{
		QueryBeanWrapper queryBeanWrapper = (QueryBeanWrapper)getPopulatedObject();

		// With no features query, the wrapper's query map is returned as is.
		if (queryBeanWrapper.getFeaturesQueryBean() == null) {
			return queryBeanWrapper.getQueryBeanList();
		}

		// 1) Executes the Feature query
		ResultBean result = ActionHandler.doExecuteQueryWhithNoLog(queryBeanWrapper.getFeaturesQueryBean(), null);

		// Every feature found is combined with every instrument query. For example, 3 features and
		// 2 instrument queries give 6 queries. If no feature is found, the map is empty and work()
		// reports "empty.result".
		Map<String, QueryBean> queryMap = new HashMap<String, QueryBean>();
		for (Iterator itItems = result.getResultBeanItems().iterator(); itItems.hasNext();) {
			PlanetaryFeatureTO feature = (PlanetaryFeatureTO) itItems.next();

			for (Iterator itInstr = queryBeanWrapper.getQueryBeanList().keySet().iterator(); itInstr.hasNext();) {
				String instrument = (String) itInstr.next();

				QueryBean queryPlusFeatureCondition = QueryBeanFactory.addFeatureCondition(queryBeanWrapper
						.getQueryBeanList().get(instrument), feature, getCastedModel()
						.getMission());

				// The key is "instrument (feature)", for example instrument "A" and feature "B"
				// give "A (B)". When the instrument is not computable, only "(B)" remains.
				String key = MessageFormat.format("{0}({1})",
						(EpsaUtils.isComputableValue(instrument) ? instrument + " " : ""), feature.getName());
				// Two features with the same name for the same instrument give the same key, so
				// the later query replaces the earlier one. HashMap order also leaves the
				// execution order unspecified.
				queryMap.put(key, queryPlusFeatureCondition);
			}
		}
		return queryMap;
	}	
	
	private SwingWorker createSwingWorkerAssociatedToExecuteQuery() {
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {
			public void init() {
				// finish() passes the same two buttons in swapped order, which returns them to
				// their state before the query.
				super.defaultInit(new Component[]{buttonCancelQuery},
						new Component[]{buttonExecuteQuery});
			}
	
			public void finish() {
				// The query is stored in the session before the buttons are restored, on both
				// success and failure.
				getCastedModel().storeQueryInSession();
				getCastedMainObject().resetSessionPointer();
							
				super.defaultFinish(new Component[]{buttonExecuteQuery},
						new Component[]{buttonCancelQuery});
			}
				
			public void work() throws Exception {
				// Clears the entries of the previous run so the report shows only this search.
				resultsMap = null;
				// Any report of the previous run is closed before new queries start.
				getCastedMainObject().getReportView().close();

				Map<String,QueryBean> queryBeanList = getFinalQueryList();
				// A query set with nothing to run is reported as an empty result instead of
				// finishing silently.
				if (queryBeanList.isEmpty()) {
					throw new UIArchiveException(null, "empty.result");
				}

				Iterator<Map.Entry<String, QueryBean>> queryIterator = queryBeanList.entrySet().iterator();
				while (queryIterator.hasNext()) {
					Map.Entry<String, QueryBean> item = queryIterator.next();
					
					StringBuffer keyBuffer = new StringBuffer();
					// The key is the mapped mission, then a space and the query key, each part
					// only if computable. For example "M" and "A (B)" give "M A (B)". Without a
					// mission the key starts with a space.
					if (EpsaUtils.isComputableValue(getCastedModel().getMappedMission())) {
						keyBuffer.append(getCastedModel().getMappedMission());
					}
					if (EpsaUtils.isComputableValue(item.getKey())) {
						keyBuffer.append(" ").append(item.getKey());
					}
					String key = keyBuffer.toString();
					
					final QueryBean query =  item.getValue();
					try{
						// for every queryBean, do the corresponding execute query
						if (!workInterrupted()) {
							final ResultBean result = ActionHandler.doExecuteInTwoStepsQuery(query, getCastedModel().getCoreEntity(),
									getCastedMainObject().getCryptedCurrentUser());
							// A null or empty result is treated as an error, so it follows the
							// same path as a failed query.
							if (result != null && !result.getResultBeanItems().isEmpty()) {
								showResult(result, query, key);
							} else {
								throw new UIArchiveException(null, "empty.result");
							}
						} else {
							// After cancellation, the remaining queries are not run.
							break;
						}
					} catch (Exception e) {
						// With a single query the error goes to the worker's showError. With
						// several queries, each failure is stored under its key and the loop
						// continues with the next query.
						if (queryBeanList.keySet().size() == 1) {
							throw e;
						} 
						// several queries: keep the error for the report
						addResultToMap(key, e);
					}
				}
			}
		
			private void showResult(final ResultBean result, final QueryBean query, final String key){
				// Result views are Swing components, so they are created on the event dispatch
				// thread instead of the worker thread.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						createResultViewAssociatedToQuery(query, result, key);
					}
				});
			}
							
			public void update() {
				Map resultMap = null;
				// The report is shown only for more than one entry; a single query reports its
				// error through showError instead.
				if(((resultMap = getResultMap()) != null) && resultMap.size() > 1) {
					getCastedMainObject().showReportView(resultMap);
				}
			}
	
			public void showError(Exception e) {
				EpsaViewUtils.showError(e, "Search Query", getParentFrame());
			}
		};
		return task;
	}	
	
	private JPanel mainPanel;
	private JXTaskPane mainQueryPanel;
	private ExpandablePanel productTimePanel;
	private JPanel missionPanel;
	private JComboBox comboResults;
	private JComboBox comboSortResults;
	private JComboBox comboSortAscendingResults;
	private JComboBox comboTargetName;
	private JComboBox comboInstHost;
	private JComboBox comboDataSetId;
	private JComboBox comboInstitution;
	private JComboBox comboClockResetStart;
	private JComboBox comboClockResetStop;
	private DateRangeItem dateRangeView;
	private DateRangeItem releaseDateView;
	private JList missionList;
	private JButton buttonExecuteQuery;
	private JButton buttonCancelQuery;
	private JButton buttonClearQuery;
	private JTextComponent startCount;
	private JTextComponent stopCount;
	private Map<String, AbstractMissionView> missionPanels;

	/**
	 * A single shared instance is used, because each xy() call resets it and FormLayout copies the
	 * constraints when a component is added.
	 */
	private static CellConstraints cc = new CellConstraints();
}
