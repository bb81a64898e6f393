/*
 * Base for mission search models. It holds the selected instruments as a bound property, plus
 * child search models keyed by instrument name. Construction calls configChildren so that each
 * subclass registers its children. reset clears the instruments and then cascades to every child
 * that is a search model. createConditionAssociatedToInstrumentList turns the instruments selected
 * in the view into one condition per instrument, joining each child's condition with an instrument
 * constraint. The instrument list is serialized into the values map, and on updateModel it is
 * restored into auxInstruments.
 */
package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractMissionSearchModel extends AbstractSearchModel
{

  protected AbstractMissionSearchModel()
  {
    // This runs inside the superclass constructor, before any subclass field initializers, so
    // overrides must not rely on instance fields the subclass initializes.
    this.configChildren();
  }

  /**
   * Subclasses register their per-instrument child models here; an empty body leaves no children
   * to look up by instrument.
   */
  protected abstract void configChildren();

  // --------------------------------------------------------------------------
  // ------------------------------- Methods ----------------------------------
  // --------------------------------------------------------------------------

  @Override
  public void reset()
  {
    setInstruments(null);
    // A null or empty children map leaves nothing to cascade to, so only the instruments are
    // cleared.
    if (this.getChildren() != null && !this.getChildren().isEmpty())
    {
      for (Iterator it = this.getChildren().entrySet().iterator(); it.hasNext();)
      {
        Map.Entry entry = (Map.Entry) it.next();
        // The raw iterator yields plain Objects, so entries whose value is not a search model are
        // skipped rather than cast.
        if (!(entry.getValue() instanceof AbstractSearchModel))
        {
          continue;
        }
        ((AbstractSearchModel) entry.getValue()).reset();
      }
    }
  }


  public AbstractSearchModel getInstrumentModelAssociated(String instrument)
  {
    // Returns null for a null or empty name, for a missing children map, or when no child is
    // registered under that name; otherwise it returns the child itself.
    return (Utils.isEmpty(instrument) || getChildren() == null || getChildren().get(instrument) == null) ? null
        : getChildren().get(instrument);
  }


  public Map<String, Condition> createConditionAssociatedToInstrumentList() throws InvalidLiteralItemException
  {
    final Map<String, Condition> conditionList = new HashMap<String, Condition>();
    // The selection is read from the view through getPmView, not from the instruments field.
    final List<String> selectedInstruments = (List<String>) getPmView().getValue((INSTRUMENTS));
    // No selection, or a selection of just "All", means no per-instrument filtering and gives
    // null; for example ["All"] gives null, while ["All", "HASI"] gives a map with only HASI.
    if (selectedInstruments == null || selectedInstruments.isEmpty()
        || (selectedInstruments.size() == 1 && "All".equals(selectedInstruments.get(0))))
    {
      return null;
    }
    for (String instrument : selectedInstruments)
    {
      if ("All".equals(instrument))
      {
        continue;
      }
      // With no child for this instrument, null is passed to the combiner alongside the instrument
      // constraint.
      final Condition instrumentCondition = this.getInstrumentModelAssociated(instrument) == null ? null
          : this.getInstrumentModelAssociated(instrument).createAssociatedCondition();
      final Condition updatedInstrumentCondition = QueryBeanFactory.convertConditionListToCondition(instrumentCondition,
          QueryBeanFactory.createInstrumentConstraint(instrument), true);
      conditionList.put(instrument, updatedInstrumentCondition);
    }
    // If every entry was "All" the map is still empty, and null is returned, so callers only need
    // a null check.
    return conditionList.isEmpty() ? null : conditionList;
  }

  // --------------------------------------------------------------------------
  // ---------------------------- Abstract Model ------------------------------
  // --------------------------------------------------------------------------

  public Map<String, FormField> getMissionFilterMap()
  {
    // Each call installs a new empty map, so any entries from an earlier build are dropped and the
    // caller must fill the returned map.
    setFilterMap(new HashMap<String, FormField>());
    return getFilterMap();
  }

  public static final String INSTRUMENTS = "instruments";
  public static final String AUX_INSTRUMENTS = "auxInstruments";
  private List<Object> instruments;
  private List<String> auxInstruments;

  @SuppressWarnings("unchecked")
  public List<Object> getInstruments()
  {
    return this.instruments;
  }

  public void setInstruments(List<Object> newInstruments)
  {
    // The old value is read before assignment so the change event carries both old and new lists.
    final List<Object> oldInstruments = this.getInstruments();
    this.instruments = newInstruments;
    firePropertyChange(INSTRUMENTS, oldInstruments, newInstruments);
  }

  public List<String> getAuxInstruments()
  {
    return this.auxInstruments;
  }

  public void setAuxInstruments(List<String> newAuxInstruments)
  {
    final List<String> oldAuxInstruments = this.getAuxInstruments();
    this.auxInstruments = newAuxInstruments;
    firePropertyChange(AUX_INSTRUMENTS, oldAuxInstruments, newAuxInstruments);
  }

  /**
   * Clearing to null first makes old and new differ on the second call, so an equality check
   * between them cannot swallow an update to an equal list.
   */
  private void updateAuxInstruments(List<String> instruments)
  {
    this.setAuxInstruments(null);
    this.setAuxInstruments(instruments);
  }

  @Override
  public Map<String, String> createValuesMap() throws Exception
  {
    final Map<String, String> valuesMap = super.createValuesMap();
    // Only the instrument list is added on top of the inherited values, stored as a serialized
    // string under the INSTRUMENTS key.
    valuesMap.put(INSTRUMENTS, EpsaUtils.serializeList(this.getInstruments()));
    return valuesMap;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void updateModel(Map newModelMap) throws Exception
  {
    super.updateModel(newModelMap);
    // The serialized INSTRUMENTS entry is parsed back into auxInstruments, not into instruments.
    this.updateAuxInstruments(EpsaUtils.parseSerializedList((String) newModelMap.get(INSTRUMENTS)));
  }

  /**
   * Defaults to null; the mission base builds no feature query of its own.
   */
  public QueryBean getFeaturesGeometricQuery() throws InvalidLiteralItemException
  {
    return null;
  }
}
