/*
 * Search model for the geometry part of a search. It is either a coordinate search, with a circle
 * (centre and radius) or a box (NE and SW corners), or a feature search by feature name and type.
 * The search type decides which output is built. createGeometricalCondition gives an overlap
 * condition only for coordinate searches, and getFeaturesGeometricQuery gives a feature query only
 * for the other type. The parent model passed in at construction decides whether a Mars body
 * constraint is added. All inputs stay strings and are handed to QueryBeanFactory as they are.
 */
package esac.archive.epsa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalOperator;
import esac.archive.absi.modules.common.querybean.geometry.IShape;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.HashMap;

public class GeometrySearchModel extends AbstractSearchModel
{

  private static final long serialVersionUID = 4078044701536384120L;
  // + string variables representing GUI search fields
  public static final String SEARCH_TYPE = "searchType";
  /**
   * Values of searchType; isCoordinateSearchType compares against SEARCH_TYPE_COORD, so any other
   * value, including null, counts as a feature search.
   */
  public static final String SEARCH_TYPE_COORD = "Coordinates";
  public static final String SEARCH_TYPE_FEATURES = "Features";
  public static final String SHAPE = "shape";
  /**
   * Values of shape; isShapeCircle compares against SHAPE_CIRCLE, so any other value, including
   * null, takes the box path.
   */
  public static final String SHAPE_CIRCLE = "Circle";
  public static final String SHAPE_BOX = "Box";
  public static final String FEATURE_NAME = "featureName";
  public static final String FEATURE_TYPE = "featureType";
  public static final String RADIUS = "radius";
  public static final String RADIUS_UNIT = "radiusUnit";
  public static final String LAT_CENTRE = "latCentre";
  public static final String LONG_CENTRE = "longCentre";
  public static final String LAT_NE = "latNe";
  public static final String LONG_NE = "longNe";
  public static final String LAT_SW = "latSw";
  public static final String LONG_SW = "longSw";

  // + Variables
  private String searchType;
  private String shape;
  private String featureName;
  private String featureType;
  private String latCentre;
  private String longCentre;
  private String radius;
  private String radiusUnit;
  private String latNe;
  private String longNe;
  private String latSw;
  private String longSw;

  // -------------------------------------------------------------------
  // Error message properties
  public static final String ERROR_PREFIX = "Geometry";
  public static final String LAT_CENTRE_PROP = "Centre Latitude";
  public static final String LONG_CENTRE_PROP = "Centre Longitude";
  public static final String LAT_NE_PROP = "NE Latitude";
  public static final String LONG_NE_PROP = "NE Longitude";
  public static final String LAT_SW_PROP = "SW Latitude";
  public static final String LONG_SW_PROP = "SW Longitude";
  public static final String RADIUS_PROP = "Radius";
  public static final String CIRCLE_PARAMS_PROP = "Circle params";
  public static final String BOX_PARAMS_PROP = "Box params";

  /**
   * Used only by getBodyConstraint, to check whether the enclosing model is a Mars Express one.
   */
  private AbstractSearchModel parentModel;

  public GeometrySearchModel(AbstractSearchModel parentModel)
  {
    // Stores the parent without firing a change event, since setParentModel fires none.
    this.setParentModel(parentModel);
  }

  // Getters and Setters
  public String getSearchType()
  {
    return this.searchType;
  }

  public void setSearchType(String newSearchType)
  {
    // Each geometry setter reads the old value, assigns, and fires a change under its
    // property-name constant.
    final String oldSearchType = this.getSearchType();
    this.searchType = newSearchType;
    firePropertyChange(SEARCH_TYPE, oldSearchType, newSearchType);
  }

  public String getShape()
  {
    return this.shape;
  }

  public void setShape(String newShape)
  {
    final String oldShape = this.getShape();
    this.shape = newShape;
    firePropertyChange(SHAPE, oldShape, newShape);
  }

  public String getFeatureName()
  {
    return this.featureName;
  }

  public void setFeatureName(String newFeatureName)
  {
    final String oldFeatureName = this.getFeatureName();
    this.featureName = newFeatureName;
    firePropertyChange(FEATURE_NAME, oldFeatureName, newFeatureName);
  }

  public String getFeatureType()
  {
    return this.featureType;
  }

  public void setFeatureType(String newFeatureType)
  {
    final String oldFeatureType = this.getFeatureType();
    this.featureType = newFeatureType;
    firePropertyChange(FEATURE_TYPE, oldFeatureType, newFeatureType);
  }

  public String getLatCentre()
  {
    return this.latCentre;
  }

  public void setLatCentre(String newLatCentre)
  {
    final String oldLatCentre = this.getLatCentre();
    this.latCentre = newLatCentre;
    firePropertyChange(LAT_CENTRE, oldLatCentre, newLatCentre);
  }

  public String getLongCentre()
  {
    return this.longCentre;
  }

  public void setLongCentre(String newLongCentre)
  {
    final String oldLongCentre = this.getLongCentre();
    this.longCentre = newLongCentre;
    firePropertyChange(LONG_CENTRE, oldLongCentre, newLongCentre);
  }

  public String getLatNe()
  {
    return this.latNe;
  }

  public void setLatNe(String newLatNe)
  {
    final String oldLatNe = this.getLatNe();
    this.latNe = newLatNe;
    firePropertyChange(LAT_NE, oldLatNe, newLatNe);
  }

  public String getLongNe()
  {
    return this.longNe;
  }

  public void setLongNe(String newLongNe)
  {
    final String oldLongNe = this.getLongNe();
    this.longNe = newLongNe;
    firePropertyChange(LONG_NE, oldLongNe, newLongNe);
  }

  public String getLatSw()
  {
    return this.latSw;
  }

  public void setLatSw(String newLatSw)
  {
    final String oldLatSw = this.getLatSw();
    this.latSw = newLatSw;
    firePropertyChange(LAT_SW, oldLatSw, newLatSw);
  }

  public String getLongSw()
  {
    return this.longSw;
  }

  public void setLongSw(String newLongSw)
  {
    final String oldLongSw = this.getLongSw();
    this.longSw = newLongSw;
    firePropertyChange(LONG_SW, oldLongSw, newLongSw);
  }

  public String getRadius()
  {
    return this.radius;
  }

  public void setRadius(String newRadius)
  {
    final String oldRadius = this.getRadius();
    this.radius = newRadius;
    firePropertyChange(RADIUS, oldRadius, newRadius);
  }

  public String getRadiusUnit()
  {
    return this.radiusUnit;
  }

  public void setRadiusUnit(String newRadiusUnit)
  {
    final String oldRadiusUnit = this.getRadiusUnit();
    this.radiusUnit = newRadiusUnit;
    firePropertyChange(RADIUS_UNIT, oldRadiusUnit, newRadiusUnit);
  }

  public AbstractSearchModel getParentModel()
  {
    return this.parentModel;
  }

  public void setParentModel(AbstractSearchModel newParentModel)
  {
    // Unlike the search-field setters, this fires no property change.
    this.parentModel = newParentModel;
  }

  public void createFilterMap()
  {
    // Only feature name and type become form filters; the coordinate fields reach queries only
    // through createGeometricalCondition.
    final HashMap<String, FormField> map = new HashMap<String, FormField>();

    final EPSAModel epsaModel = EPSAModel.getInstance();
    map.put(FEATURE_NAME, new FormField(epsaModel.PLANETARY_FEATURE.NAME));
    // Feature type is matched by equality; feature name uses the FormField default comparison.
    map.put(FEATURE_TYPE, new FormField(epsaModel.PLANETARY_FEATURE.TYPE, ComparisonType.EQ));

    this.setFilterMap(map);
  }

  public boolean isCoordinateSearchType()
  {
    // The constant is the receiver of equals, so a null search type gives false rather than an
    // exception.
    return SEARCH_TYPE_COORD.equals(this.getSearchType());
  }

  public boolean isShapeCircle()
  {
    return SHAPE_CIRCLE.equals(this.getShape());
  }

  @Override
  public void reset()
  {
    // After reset the model is a coordinate circle search with empty coordinates, feature type
    // "All" and the default radius unit.
    this.setFeatureType("All");
    this.setFeatureName(null);
    this.setLatCentre(null);
    this.setLongCentre(null);
    this.setRadius(null);
    this.setRadiusUnit(Constants.DEFAULT_RADIUS_UNIT);
    this.setLatNe(null);
    this.setLongNe(null);
    this.setLatSw(null);
    this.setLongSw(null);
    this.setSearchType(SEARCH_TYPE_COORD);
    this.setShape(SHAPE_CIRCLE);
  }

  public static String formatPropertyName(String property)
  {
    return ERROR_PREFIX + "." + property;
  }

  public Condition createGeometricalCondition() throws InvalidLiteralItemException
  {
    // Feature searches produce no geometrical condition; their geometry comes from
    // getFeaturesGeometricQuery instead.
    if (!this.isCoordinateSearchType())
    {
      return null;
    }

    IShape leftOperand = null;
    // The shape picks the circle factory (centre, radius, unit) or the box factory (NE then SW
    // corners); if the chosen factory returns null, no condition is produced.
    if ((leftOperand = this.isShapeCircle() ? QueryBeanFactory.createCircleCondition(this.getLatCentre(),
        this.getLongCentre(), this.getRadius(), this.getRadiusUnit()) : QueryBeanFactory.createBoxCondition(this
        .getLatNe(), this.getLongNe(), this.getLatSw(), this.getLongSw())) == null)
    {
      return null;
    }

    // The shape is tested for overlap with the footprint entity of the data model, whatever the
    // parent model is.
    return new GeometricalCondition(leftOperand, GeometricalOperator.OVERLAPS, new EntityItem(
        EPSAModel.getInstance().MEX_HRSC_PRODUCT_FOOTPRINT));
  }

  public QueryBean getFeaturesGeometricQuery() throws InvalidLiteralItemException
  {
    // Mirror of createGeometricalCondition: coordinate searches get no feature query.
    if (this.isCoordinateSearchType())
    {
      return null;
    }

    // The model's own condition is joined with the body constraint, which is null unless the
    // parent is a Mars Express model.
    return QueryBeanFactory.createQueryBeanToGetFeatures(QueryBeanFactory
        .convertConditionListToCondition(this.createAssociatedCondition(), this.getBodyConstraint(), true));
  }

  public Condition getBodyConstraint() throws InvalidLiteralItemException
  {

    // A non-Mars-Express parent, including a null one, gets no body constraint; a Mars Express
    // parent gets the "Mars" constraint.
    if (!(this.getParentModel() instanceof MarsExpressSearchModel))
    {
      return null;
    }

    return QueryBeanFactory.createGeometryBodyConstraint("Mars");
  }
}
