/*
 * Holds the values of a planetary archive search form as bound properties and turns them into a
 * paged, mission-aware query. Each setter records the old value, stores the new one and fires a
 * property change named by the matching constant, so views and listeners stay in step with the
 * model. The constructor registers per-mission child models keyed by mission name, builds the
 * Datasets/Products display map, and hooks a listener on the results display property. Changing
 * that property refreshes the sort choices and re-points the begin/end date filters at dataset or
 * product times. createQueryBeanAssociated merges this model's condition with the chosen mission
 * child's condition into a QueryBeanWrapper, and queries can be appended to and reloaded from a
 * session file.
 */
package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.SessionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralConverter;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.QueryBeanWrapper;
import esac.archive.epsa.cl.ui.model.ResultDisplayItem;
import esac.archive.epsa.cl.ui.model.search.giotto.GiottoSearchModel;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosettaSearchModel;
import esac.archive.epsa.cl.ui.model.search.smart1.Smart1SearchModel;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 8321267511445192790L;
	private static final Logger logger = Utils.getLogger(SearchModel.class);
	/**
	 * Shared entity model instance; every filter field, order-by field and display entity below is
	 * taken from it.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

	// PROPERTIES
	public static final String RESULTS_DISPLAY = "resultsDisplay";
	public static final String RESULTS_DISPLAY_MAP = "resultsDisplayMap";
	public static final String RESULTS_SORT_DISPLAY = "resultsSortDisplay";
	public static final String RESULTS_SORT_LIST_DISPLAY = "resultsSortListDisplay";
	public static final String RESULTS_ASCENDING_DISPLAY = "resultsAscendingDisplay";
	public static final String RESULT_DISPLAY_DATASETS = "Datasets";
	public static final String RESULT_DISPLAY_PRODUCTS = "Products";
	/**
	 * Labels offered for the results display; each one is also a key of resultsDisplayMap, so any
	 * value chosen here can be looked up there.
	 */
	public static final String[] RESULTS_COMBO = new String[] { RESULT_DISPLAY_DATASETS, RESULT_DISPLAY_PRODUCTS };
	public static final String[] CLOCK_RESET_COMBO = EpsaUtils.createNumbersArray(1, 10, true);
	public static final String SEARCH_ENGINE_FIELD = "searchEngineField";
	public static final String UPDATE_DATES_TRIGUER = "updateDatesTriguer";
	public static final String BEGIN_DATE = "beginDate";
	public static final String END_DATE = "endDate";
	public static final String DATASET_ID = "datasetId";
	public static final String INSTRUMENT_HOST = "instrumentHost";
	public static final String INSTITUTION = "institution";
	public static final String MISSION = "mission";
	public static final String BEGIN_RELEASE_DATE = "beginReleaseDate";
	public static final String END_RELEASE_DATE = "endReleaseDate";
	public static final String REFERENCE = "reference";
	public static final String SPACECRAFT_CLOCK_RESET_START = "spacecraftClockResetStart";
	public static final String SPACECRAFT_CLOCK_RESET_STOP = "spacecraftClockResetStop";
	public static final String SPACECRAFT_CLOCK_START_COUNT = "spacecraftClockStartCount";
	public static final String SPACECRAFT_CLOCK_STOP_COUNT = "spacecraftClockStopCount";
	public static final String TARGET_NAME = "targetName";

	private String searchEngineField;

	private Date beginDate;
	private Date endDate;
	private String datasetId;
	private String instrumentHost;
	private String institution;
	private String mission;
	private Date beginReleaseDate;
	private Date endReleaseDate;
	private String reference;
	private String spacecraftClockResetStart;
	private String spacecraftClockResetStop;
	private String spacecraftClockStartCount;
	private String spacecraftClockStopCount;
	private String targetName;

	/**
	 * Carries no data of its own; updateFromSession flips it so that listeners of
	 * UPDATE_DATES_TRIGUER are told a session query has been applied.
	 */
	private boolean updateDatesTriguer;

	// RESULTSMAPS FOR DATASET/PRODUCT
	private String resultsDisplay;
	/**
	 * Label of the chosen sort column; it must be one of the order-by labels of the currently
	 * displayed ResultDisplayItem, because createQueryBeanAssociated looks the OrderBy up by this
	 * label.
	 */
	private String resultsSortDisplay;
	private List<String> resultsSortListDisplay;
	/**
	 * Maps "Datasets" and "Products" to the entity, selection and sortable columns used when
	 * building queries; filled once by createResultDisplayMap.
	 */
	private Map<String, ResultDisplayItem> resultsDisplayMap;
	private String resultsAscendingDisplay;

	/**
	 * Prefix that formatPropertyName puts before a property name.
	 */
	public static String ERROR_PREFIX = "Search";
	
	// CONSTANTS

	public static final String CLOCK_START_COUNT_PROP = "Start Count";
	public static final String CLOCK_STOP_COUNT_PROP = "Stop Count";

	// CONSTRUCTORS

	public SearchModel() {
		// configChildren runs first so mission lookups work, and createResultDisplayMap runs
		// before updateResultSortListDisplay, which reads the map; resultsDisplay is still null
		// here, so that last call returns at once.
		configChildren();
		createResultDisplayMap();
		initListeners();
		updateResultSortListDisplay();
	}

	// GETTERS AND SETTERS

	public Date getBeginDate() {
		return beginDate;
	}

	/**
	 * The old value is read before the field is assigned so the change event can carry both
	 * values; every setter below follows the same pattern.
	 */
	public void setBeginDate(Date beginDate) {
		Date oldText = this.getBeginDate();
		this.beginDate = beginDate;
		this.firePropertyChange(BEGIN_DATE, oldText, beginDate);
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		Date oldText = this.getEndDate();
		this.endDate = endDate;
		this.firePropertyChange(END_DATE, oldText, endDate);
	}

	public String getDatasetId() {
		return datasetId;
	}

	public void setDatasetId(String datasetId) {
		String old = getDatasetId();
		this.datasetId = datasetId;
		this.firePropertyChange(DATASET_ID, old, datasetId);
	}

	public String getInstrumentHost() {
		return instrumentHost;
	}

	public void setInstrumentHost(String instrumentHost) {
		String old = getInstrumentHost();
		this.instrumentHost = instrumentHost;
		this.firePropertyChange(INSTRUMENT_HOST, old, instrumentHost);
	}

	public AbstractMissionSearchModel getMissionModelAssociated(String missionName) {
		// Returns null for an empty name, for "All", when no children are set, or for a name with
		// no registered child; otherwise it casts the child, so each registered child must be an
		// AbstractMissionSearchModel. For example, "MARS EXPRESS" yields the
		// MarsExpressSearchModel from configChildren, while "All" yields null and no mission
		// condition is added.
		return (Utils.isEmpty(missionName) || "All".equals(missionName) || getChildren() == null || getChildren().get(missionName) == null ? null : (AbstractMissionSearchModel) getChildren().get(missionName));
	}

	public String getMission() {
		return mission;
	}

	public void setMission(String mission) {
		String old = getMission();
		this.mission = mission;
		this.firePropertyChange(MISSION, old, mission);
	}

	public String getInstitution() {
		return institution;
	}

	public void setInstitution(String institution) {
		String old = getInstitution();
		this.institution = institution;
		this.firePropertyChange(INSTITUTION, old, institution);
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		String old = getReference();
		this.reference = reference;
		this.firePropertyChange(REFERENCE, old, reference);
	}

	public Date getBeginReleaseDate() {
		return beginReleaseDate;
	}

	public void setBeginReleaseDate(Date beginReleaseDate) {
		Date oldText = this.getBeginReleaseDate();
		this.beginReleaseDate = beginReleaseDate;
		this.firePropertyChange(BEGIN_RELEASE_DATE, oldText, beginReleaseDate);
	}
	
	public Date getEndReleaseDate() {
		return endReleaseDate;
	}

	public void setEndReleaseDate(Date endReleaseDate) {
		Date oldText = this.getEndReleaseDate();
		this.endReleaseDate = endReleaseDate;
		this.firePropertyChange(END_RELEASE_DATE, oldText, endReleaseDate);
	}

	public String getResultsAscendingDisplay() {
		return resultsAscendingDisplay;
	}

	public void setResultsAscendingDisplay(String resultsAscendingDisplay) {
		String oldText = this.getResultsAscendingDisplay();
		this.resultsAscendingDisplay = resultsAscendingDisplay;
		this.firePropertyChange(RESULTS_ASCENDING_DISPLAY, oldText, resultsAscendingDisplay);
	}

	public String getResultsDisplay() {
		return resultsDisplay;
	}

	public void setResultsDisplay(String resultsDisplay) {
		String oldText = this.getResultsDisplay();
		this.resultsDisplay = resultsDisplay;
		this.firePropertyChange(RESULTS_DISPLAY, oldText, resultsDisplay);
	}

	public String getResultsSortDisplay() {
		return resultsSortDisplay;
	}

	public void setResultsSortDisplay(String resultsSortDisplay) {
		String old = getResultsSortDisplay();
		this.resultsSortDisplay = resultsSortDisplay;
		this.firePropertyChange(RESULTS_SORT_DISPLAY, old, resultsSortDisplay);
	}

	public List<String> getResultsSortListDisplay() {
		return resultsSortListDisplay;
	}

	public void setResultsSortListDisplay(List<String> resultsSortListDisplay) {
		List<String> old = getResultsSortListDisplay();
		this.resultsSortListDisplay = resultsSortListDisplay;
		this.firePropertyChange(RESULTS_SORT_LIST_DISPLAY, old, resultsSortListDisplay);
	}

	public Map<String, ResultDisplayItem> getResultsDisplayMap() {
		return resultsDisplayMap;
	}

	public void setResultsDisplayMap(Map<String, ResultDisplayItem> resultsDisplayMap) {
		Map<String, ResultDisplayItem> old = getResultsDisplayMap();
		this.resultsDisplayMap = resultsDisplayMap;
		this.firePropertyChange(RESULTS_DISPLAY_MAP, old, resultsDisplayMap);
	}

	// SEARCH ENGINE FIELD
	public String getSearchEngineField() {
		return searchEngineField;
	}

	public void setSearchEngineField(String searchEngineField) {
		String old = getSearchEngineField();
		this.searchEngineField = searchEngineField;
		this.firePropertyChange(SEARCH_ENGINE_FIELD, old, searchEngineField);
	}

	public String getSpacecraftClockResetStart() {
		return spacecraftClockResetStart;
	}

	public void setSpacecraftClockResetStart(String spacecraftClockResetStart) {
		String old = getSpacecraftClockResetStart();
		this.spacecraftClockResetStart = spacecraftClockResetStart;
		this.firePropertyChange(SPACECRAFT_CLOCK_RESET_START, old, spacecraftClockResetStart);
	}

	public String getSpacecraftClockResetStop() {
		return spacecraftClockResetStop;
	}

	public void setSpacecraftClockResetStop(String spacecraftClockResetStop) {
		String old = getSpacecraftClockResetStop();
		this.spacecraftClockResetStop = spacecraftClockResetStop;
		this.firePropertyChange(SPACECRAFT_CLOCK_RESET_STOP, old, spacecraftClockResetStop);
	}

	public String getSpacecraftClockStartCount() {
		return spacecraftClockStartCount;
	}

	public void setSpacecraftClockStartCount(String spacecraftClockStartCount) {
		String old = getSpacecraftClockStartCount();
		this.spacecraftClockStartCount = spacecraftClockStartCount;
		this.firePropertyChange(SPACECRAFT_CLOCK_START_COUNT, old, spacecraftClockStartCount);
	}

	public String getSpacecraftClockStopCount() {
		return spacecraftClockStopCount;
	}

	public void setSpacecraftClockStopCount(String spacecraftClockStopCount) {
		String old = getSpacecraftClockStopCount();
		this.spacecraftClockStopCount = spacecraftClockStopCount;
		this.firePropertyChange(SPACECRAFT_CLOCK_STOP_COUNT, old, spacecraftClockStopCount);
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		String old = getTargetName();
		this.targetName = targetName;
		this.firePropertyChange(TARGET_NAME, old, targetName);
	}

	public boolean isUpdateDatesTriguer() {
		return updateDatesTriguer;
	}

	public void setUpdateDatesTriguer(boolean updateDatesTriguer) {
		boolean old = isUpdateDatesTriguer();
		this.updateDatesTriguer = updateDatesTriguer;
		this.firePropertyChange(UPDATE_DATES_TRIGUER, old, updateDatesTriguer);
	}

	// RESULT DISPLAY MAP CREATION

	private void createResultDisplayMap() {
		HashMap<String, ResultDisplayItem> resultDisplayMap = new HashMap<String, ResultDisplayItem>();

		// Each ResultDisplayItem pairs a display label with the entity field used to sort on it;
		// these labels later feed the sort combo through getOrderByLabels.
		ResultDisplayItem dataset = new ResultDisplayItem(EPSAMODEL.DATASET);
		dataset.addOrderBy("Start Time", EPSAMODEL.DATASET.START_TIME);
		dataset.addOrderBy("Id", EPSAMODEL.DATASET.ID);
		dataset.addOrderBy("Proprietary End", EPSAMODEL.DATASET.PROPRIETARY_END);
		dataset.addOrderBy("Relase Date", EPSAMODEL.DATASET.RELEASE_DATE);

		resultDisplayMap.put(RESULT_DISPLAY_DATASETS, dataset);

		ResultDisplayItem product = new ResultDisplayItem(EPSAMODEL.PRODUCT);
		product.addOrderBy("Start Time", EPSAMODEL.PRODUCT.START_TIME);
		product.addOrderBy("Id", EPSAMODEL.PRODUCT.ID);
		product.addOrderBy("Release", EPSAMODEL.PRODUCT.RELEASE);
		resultDisplayMap.put(RESULT_DISPLAY_PRODUCTS, product);

		setResultsDisplayMap(resultDisplayMap);
	}

	// FILTER MAP

	public void createFilterMap() {
		HashMap<String, FormField> map = new HashMap<String, FormField>();
		// Mission, target, instrument host, dataset id and institution match by equality, while
		// the spacecraft clock fields and the reference use the FormField default comparison.
		map.put(MISSION, new FormField(EPSAMODEL.MISSION.NAME, ComparisonType.EQ));

		map.put(SPACECRAFT_CLOCK_RESET_START, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_RESET_START));
		map.put(SPACECRAFT_CLOCK_RESET_STOP, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_RESET_STOP));
		map.put(SPACECRAFT_CLOCK_START_COUNT, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_START_COUNT));
		map.put(SPACECRAFT_CLOCK_STOP_COUNT, new FormField(EPSAMODEL.PRODUCT.SPACECRAFT_CLOCK_STOP_COUNT));

		map.put(TARGET_NAME, new FormField(EPSAMODEL.TARGET.NAME, ComparisonType.EQ));
		map.put(INSTRUMENT_HOST, new FormField(EPSAMODEL.INSTRUMENT_HOST.NAME, ComparisonType.EQ));
		map.put(REFERENCE, new FormField(EPSAMODEL.REFERENCE.KEY));
		map.put(DATASET_ID, new FormField(EPSAMODEL.DATASET.ID, ComparisonType.EQ));
		map.put(INSTITUTION, new FormField(EPSAMODEL.DATA_PRODUCER.INSTITUTION_NAME, ComparisonType.EQ));
		// Both release-date entries point at the same DATASET.RELEASE_DATE field, one with GE and
		// one with LE, so together they bound a release-date range.
		map.put(BEGIN_RELEASE_DATE, new FormField(EPSAMODEL.DATASET.RELEASE_DATE, ComparisonType.GE, Boolean.FALSE, LiteralConverter.getInstance(), Boolean.TRUE));
		map.put(END_RELEASE_DATE, new FormField(EPSAMODEL.DATASET.RELEASE_DATE, ComparisonType.LE, Boolean.FALSE, LiteralConverter.getInstance(), Boolean.TRUE));

		// The display, sort and order properties get no-argument FormFields, so they are listed in
		// the filter map without being tied to any entity field.
		map.put(RESULTS_DISPLAY, new FormField());
		map.put(RESULTS_SORT_DISPLAY, new FormField());
		map.put(RESULTS_ASCENDING_DISPLAY, new FormField());
		this.setFilterMap(map);
		// Adds the BEGIN_DATE and END_DATE entries, which depend on the current results display
		// and so are not set in the map above.
		updateEntityAssociatedForDate();
	}

	// INIT LISTENERS

	private void initListeners() {
		// Each change to the results display refreshes the sort list and re-targets the date
		// filters, keeping both consistent with the entity being searched.
		addPropertyChangeListener(RESULTS_DISPLAY, new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				SearchModel.this.updateResultSortListDisplay();
				updateEntityAssociatedForDate();
			}
		});

	}

	private void updateResultSortListDisplay() {
		// if the results display combo is clear, we return
		if (getResultsDisplay() == null) {
			return;
		}

		// A display value that is not a key of the map gives null here, and the sort list is then
		// left unchanged.
		ResultDisplayItem selectedItem = getResultsDisplayMap().get(getResultsDisplay());

		if (selectedItem != null) {
			setResultsSortListDisplay(selectedItem.getOrderByLabels());
			// Selects the first order-by label as the default sort, which requires every display
			// item to have at least one order-by entry; both items built in createResultDisplayMap
			// have several.
			setResultsSortDisplay(selectedItem.getOrderByLabels().get(0).toString());
		}
	}

	private void updateEntityAssociatedForDate() {
		String result = getResultsDisplay();
		// The cast requires the filter map installed by createFilterMap to be a HashMap, and that
		// map must already exist before the results display first changes.
		HashMap<String, FormField> searchinfFiltersMap = (HashMap<String, FormField>) getFilterMap();

		// Only "Datasets" selects dataset times; any other value, null included, falls through to
		// product times. For example, after reset the begin date is compared as DATASET.START_TIME
		// >= beginDate and the end date as DATASET.STOP_TIME <= endDate.
		if (RESULT_DISPLAY_DATASETS.equals(result)) {
			searchinfFiltersMap.put(BEGIN_DATE, new FormField(EPSAMODEL.DATASET.START_TIME, ComparisonType.GE, Boolean.FALSE, LiteralConverter.getInstance(), Boolean.TRUE));
			searchinfFiltersMap.put(END_DATE, new FormField(EPSAMODEL.DATASET.STOP_TIME, ComparisonType.LE, Boolean.FALSE, LiteralConverter.getInstance(), Boolean.TRUE));
		} else {
			searchinfFiltersMap.put(BEGIN_DATE, new FormField(EPSAMODEL.PRODUCT.START_TIME, ComparisonType.GE, Boolean.FALSE, LiteralConverter.getInstance(), Boolean.TRUE));
			searchinfFiltersMap.put(END_DATE, new FormField(EPSAMODEL.PRODUCT.STOP_TIME, ComparisonType.LE, Boolean.FALSE, LiteralConverter.getInstance(), Boolean.TRUE));
		}

	}
	
	private void configChildren() {
		// Keys are upper-case mission names; getMissionModelAssociated looks children up by the
		// value of the mission property, so that value must match these keys exactly.
		Map<String, AbstractSearchModel> children = new HashMap<String, AbstractSearchModel>();
		children.put("EARTH", new EarthSearchModel());
		children.put("GIOTTO", new GiottoSearchModel());
		children.put("CASSINI-HUYGENS", new HuygensSearchModel());
		children.put("MARS EXPRESS", new MarsExpressSearchModel());
		children.put("INTERNATIONAL ROSETTA MISSION", new RosettaSearchModel());
		children.put("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY", new Smart1SearchModel());
		children.put("VENUS EXPRESS", new VenusExpressSearchModel());
		this.setChildren(children);
	}

	@Override
	public void reset() {
		// Setting the display first fires the listener, which resets the sort list and the date
		// filter fields before the other values are cleared.
		setResultsDisplay(RESULT_DISPLAY_DATASETS);
		setResultsAscendingDisplay("Ascending");

		setSearchEngineField(null);
		setBeginDate(null);
		setEndDate(null);
		setBeginReleaseDate(null);
		setEndReleaseDate(null);

		// Selection-style fields return to "All", which getMissionModelAssociated also treats as
		// no choice, while free-text and date fields return to null.
		setTargetName("All");
		setInstrumentHost("All");
		setReference(null);
		setDatasetId("All");
		setInstitution("All");

		setSpacecraftClockResetStart("All");
		setSpacecraftClockResetStop("All");
		setSpacecraftClockStartCount(null);
		setSpacecraftClockStopCount(null);
	}

	public String getNameResultTab() {
		return getResultsDisplay();
	}
	

	public static String formatPropertyName(String property) {
		// For example, "targetName" becomes "Search.targetName".
		return SearchModel.ERROR_PREFIX + "." + property;
	}
	
    public QueryBeanWrapper createQueryBeanAssociated(Integer pageSize, UserTO user) throws InvalidLiteralItemException {   
        
        QueryBean queryBean = new QueryBean();        
        
        // The results display must be "Datasets" or "Products"; any other value gives a null item,
        // and the calls below on it would fail.
        ResultDisplayItem item = getResultsDisplayMap().get(getResultsDisplay());
        
        // Selects the display item's columns together with an access function built for the given
        // user over the same entity.
        queryBean.setSelectionItems(new SelectionItem[]{item.getItem(),
                QueryBeanFactory.createHasAccessFunction(item.getEntity(), user)});
        
        // The sort column label and the ascending/descending text are resolved to an OrderBy by
        // the display item.
        queryBean.setOrderByList(new OrderBy[]{item.getOrderByItem(getResultsSortDisplay(), getResultsAscendingDisplay())});
        
        AbstractMissionSearchModel missionModel = getMissionModelAssociated(getMission());

        List<Condition> conditions = new ArrayList<Condition>();
        // The model's own condition is always included; a mission child's condition is added only
        // when a specific mission is selected.
        conditions.add(createAssociatedCondition());
        
        if(missionModel!=null)
        	conditions.add(missionModel.createAssociatedCondition());
        
        // Combines the collected conditions into a single search filter.
        queryBean.setSearchFilter(QueryBeanFactory.convertConditionListToCondition(conditions, true));            
        // Queries always start at the default page number with the caller's page size.
        queryBean.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER,pageSize));
        
        // With no mission selected, both the instrument condition list and the geometric features
        // passed on are null; otherwise both come from the mission child.
        return new QueryBeanWrapper(QueryBeanFactory.splitQueryBeanIntoInstrumentQueryBeanList(queryBean, missionModel==null?null:missionModel.createConditionAssociatedToInstrumentList()), missionModel==null?null:missionModel.getFeaturesGeometricQuery());
    }		

	public IEntity getCoreEntity() {
		// Has the same precondition as createQueryBeanAssociated: the results display must be a
		// key of resultsDisplayMap.
		ResultDisplayItem item = getResultsDisplayMap().get(getResultsDisplay());
		return item.getEntity();
	}
	
    public String getMappedMission() {	    
	    return EpsaUtils.getMappedMissionName(getMission());	   
    }
    
    public void storeQueryInSession() {
		
		try {
			// Appends the current query to the session file.
			SessionHandler.appendQueryToSession(createAssociatedSessionQuery(null), Constants.SESSION_FILE);
		} catch (Exception e) {
			// Failures are only logged at debug level and swallowed, so a search goes on even when
			// its query cannot be stored.
			logger.debug("Error storing the query in session", e);
		}
	}
    
    public void loadQueriesFromSession(int index) throws Exception {
		
		List<QuerySessionTreeNode> sessionQueries = SessionHandler.loadSessionQueries(Constants.SESSION_FILE);
		
		// A null list or an index at or beyond the list size leaves the model untouched; the index
		// must not be negative.
		if(sessionQueries!=null && sessionQueries.size()>index){
			// Resetting first means any field the stored query does not set falls back to its
			// default rather than keeping the previous search's value.
			reset();
			updateFromSession(sessionQueries.get(index));
		}		
			
	}    
    
    @Override
    public void updateFromSession(QuerySessionTreeNode treeNode) throws Exception{
        super.updateFromSession(treeNode);        
        // Flipping the flag, rather than setting it to true, makes every call a change from the
        // old value, so listeners hear about each load.
        setUpdateDatesTriguer(!isUpdateDatesTriguer());
    }

}
