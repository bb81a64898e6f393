/*
 * Search model for the Huygens mission, with a single criterion, the product id, mapped to the id
 * field of the product entity. It defines the fixed instrument choices, with "All" first, and
 * registers no child models. reset clears the inherited instrument state and then the product id.
 */
package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.Map;

public class HuygensSearchModel extends AbstractMissionSearchModel
{

  // --------------------------------------------------------------------------
  // ------------------------------ Variables ---------------------------------
  // --------------------------------------------------------------------------

  private static final long serialVersionUID = 6715815024961008081L;
  // One single instance of the whole data model
  private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();

  // Property name
  public static final String PRODUCT_ID = "productId";

  private String productId;


  /**
   * Prefix for error-message keys built by formatPropertyName, giving "Huygens." followed by the
   * property.
   */
  public static String ERROR_PREFIX = "Huygens";

  // --------------------------------------------------------------------------
  // ------------------------------- Methods ----------------------------------
  // --------------------------------------------------------------------------

  public String getProductId()
  {
    return this.productId;
  }

  public void setProductId(String newId)
  {
    final String oldId = this.getProductId();
    this.productId = newId;
    firePropertyChange(PRODUCT_ID, oldId, newId);
  }


  public void createFilterMap()
  {
    // getMissionFilterMap starts from an empty map, so after this call the product id is the only
    // filter.
    final Map<String, FormField> map = this.getMissionFilterMap();
    map.put(PRODUCT_ID, new FormField(EPSAMODEL.PRODUCT.ID));
  }

  @Override
  public void reset()
  {
    // The base reset clears instruments and children before the product id is cleared.
    super.reset();
    this.setProductId(null);
  }

  /**
   * "All" is the option that createConditionAssociatedToInstrumentList skips, so choosing only it
   * applies no instrument filter.
   */
  public static final String[] INSTRUMENT_LIST = {
      "All", "ACP", "DISR", "DWE", "DTWG", "GCMS", "HASI", "HK", "SSP"
  };


  @Override
  protected void configChildren()
  {
    // NOP
  }

  public static String formatPropertyName(String property)
  {
    return ERROR_PREFIX + "." + property;
  }

}
