/*
 * Search model for ground-based observations. It holds five string criteria as bound properties,
 * and createFilterMap maps each one to a field of the ground-based product entity. reset clears
 * the inherited instrument state and the criteria, and puts the observatory back to "All". The
 * current observatory also drives the instrument lookup: both a cache key and a query are built
 * from it and passed to ActionHandler. No child models are configured.
 */
package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.Map;

public class EarthSearchModel extends AbstractMissionSearchModel
{
  // --------------------------------------------------------------------------
  // ------------------------------ Variables ---------------------------------
  // --------------------------------------------------------------------------

  private static final long serialVersionUID = 6715815024961008081L;

  // One single instance of the whole data model
  private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

  // Property names
  public static final String AIRMASS = "airmass";
  public static final String EXPOSURE_DURATION = "exposureDuration";
  public static final String FILTER_NAME = "filterName";
  public static final String OBSERVATORY = "observatory";
  public static final String OBSERVER = "observer";

  // Variables
  private String airmass;
  private String exposureDuration;
  private String filterName;
  private String observatory;
  private String observer;

  // --------------------------------------------------------------------------
  // ------------------------------- Methods ----------------------------------
  // --------------------------------------------------------------------------

  public String getAirmass()
  {
    return this.airmass;
  }

  public void setAirmass(String newAirmass)
  {
    // Every setter here reads the old value first, assigns, then fires a change under the matching
    // property-name constant, so bound views stay in step.
    final String oldAirmassData = this.getAirmass();
    this.airmass = newAirmass;
    firePropertyChange(AIRMASS, oldAirmassData, newAirmass);
  }

  public String getExposureDuration()
  {
    return this.exposureDuration;
  }

  public void setExposureDuration(String newExposureDuration)
  {
    final String oldExposureDuration = this.getExposureDuration();
    this.exposureDuration = newExposureDuration;
    firePropertyChange(EXPOSURE_DURATION, oldExposureDuration, newExposureDuration);
  }

  public String getFilterName()
  {
    return this.filterName;
  }

  public void setFilterName(String newFilterName)
  {
    final String oldFilterName = this.getFilterName();
    this.filterName = newFilterName;
    firePropertyChange(FILTER_NAME, oldFilterName, newFilterName);
  }

  public String getObservatory()
  {
    return this.observatory;
  }

  public void setObservatory(String newObservatoryData)
  {
    final String oldObservatoryData = this.getObservatory();
    this.observatory = newObservatoryData;
    firePropertyChange(OBSERVATORY, oldObservatoryData, newObservatoryData);
  }

  public String getObserver()
  {
    return this.observer;
  }

  public void setObserver(String newObserverData)
  {
    final String oldObserverData = this.getObserver();
    this.observer = newObserverData;
    firePropertyChange(OBSERVER, oldObserverData, newObserverData);
  }

  public void createFilterMap()
  {
    // getMissionFilterMap replaces the filter map with an empty one, so each call rebuilds exactly
    // these five entries.
    final Map<String, FormField> map = this.getMissionFilterMap();

    map.put(AIRMASS, new FormField(EPSAMODEL.GROUND_BASED_PRODUCT.AIRMASS));
    map.put(EXPOSURE_DURATION, new FormField(EPSAMODEL.GROUND_BASED_PRODUCT.EXPOSURE_DURATION));
    map.put(FILTER_NAME, new FormField(EPSAMODEL.GROUND_BASED_PRODUCT.FILTER_NAME));
    // Observatory is matched with ComparisonType.EQ against the telescope id; the other four use
    // the FormField default comparison.
    map.put(OBSERVATORY, new FormField(EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID, ComparisonType.EQ));
    map.put(OBSERVER, new FormField(EPSAMODEL.GROUND_BASED_PRODUCT.OBSERVER_FULL_NAME));
  }

  /**
   * Prefix for error-message property keys; for example formatPropertyName(AIRMASS_PROP) gives
   * "Earth.Airmass".
   */
  public static String ERROR_PREFIX = "Earth";
  public static String AIRMASS_PROP = "Airmass";
  public static String EXPOSURE_DURATION_PROP = "Exp Duration";

  public static String formatPropertyName(String property)
  {
    return ERROR_PREFIX + "." + property;
  }

  @Override
  public void reset()
  {
    // The base reset runs first, clearing instruments and cascading to children before the Earth
    // fields are cleared.
    super.reset();
    this.setAirmass(null);
    this.setExposureDuration(null);
    this.setFilterName(null);
    // Observatory returns to the "All" option rather than null, unlike the other criteria.
    this.setObservatory("All");
    this.setObserver(null);
  }

  public Object[] getInstrumentListAssociatedToObservatory()
  {
    // The cache key and the query are both derived from the current observatory, so each
    // observatory value has its own cached instrument list.
    final String keyCache = EpsaUtils.getKeyCacheForRetrievingEarthInstrumentList(this.getObservatory());
    final QueryBean query = QueryBeanFactory.createQueryBeanToGetEarthInstrumentList(this.getObservatory());
    return ActionHandler.doRetrieveComboData(query, keyCache);
  }

  @Override
  protected void configChildren()
  {
    // NOP

  }
}
