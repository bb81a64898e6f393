/*
 * Builds query beans for the archive UI, each naming the selected entities or attributes, a search
 * filter, and sometimes an ordering and pagination. The small constraint builders return null when
 * their input is empty or "All", and callers merge them with their other filters through the
 * inherited condition-combining helper. First-level builders are picked by the kind of result
 * view, while second-level builders serve detail pages, combo lists, notifications, catalogs and
 * planetary-feature searches. Geometric searches turn latitude, longitude and radius strings into
 * circle or box shapes in degrees. Mission names pick product entities through a lazily built
 * static map.
 */
package esac.archive.epsa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractQueryBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.GeometryUtils;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;
import esac.archive.absi.interfaces.common.entitymodel.controls.EUser;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.AliasItem;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.querybean.geometry.AngleUnit;
import esac.archive.absi.modules.common.querybean.geometry.Box;
import esac.archive.absi.modules.common.querybean.geometry.Circle;
import esac.archive.absi.modules.common.querybean.geometry.EquatorialCoordinates;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalOperator;
import esac.archive.absi.modules.common.querybean.geometry.IShape;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.common.entitymodel.EDataset;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class QueryBeanFactory extends AbstractQueryBeanFactory {

	private static final Logger logger = Utils.getLogger(QueryBeanFactory.class);
	
	/**
	 * A single model instance supplies every entity, attribute and function referenced below.
	 */
	private static final EPSAModel EPSAMODEL = EPSAModel.getInstance();
	
	/**
	 * Maps upper-case mission names to the product entity holding that mission's details; stays
	 * null until getProductEntity first needs it.
	 */
	private static HashMap<String, AbstractEntity> productMap;
	
	/**
	 * An empty instrument yields null rather than a condition, so the combined constraint simply
	 * has no instrument term.
	 */
	public static Condition createInstrumentConstraint(String instrument) throws InvalidLiteralItemException {
		return Utils.isEmpty(instrument) ? null : QueryBeanFactory.createEqCondition(EPSAMODEL.INSTRUMENT.ID, instrument);
	}
	
	/**
	 * Both an empty mission and the "All" choice give null, meaning no mission filter is applied.
	 */
	public static Condition createMisionConstraint(String mission) throws InvalidLiteralItemException {
		return Utils.isEmpty(mission) || "All".equals(mission) ? null : 
			   QueryBeanFactory.createEqCondition(EPSAMODEL.MISSION.NAME, mission);
	}
	/**
	 * Either input may produce null, for example mission "All" with instrument "HRSC" leaves only
	 * the instrument term; both terms are passed with the flag true.
	 */
	public static Condition createMisionPlusInstrumentConstraint(String mission, String instrument) throws InvalidLiteralItemException {
		return QueryBeanFactory.convertConditionListToCondition
			(
				QueryBeanFactory.createInstrumentConstraint(instrument),
				QueryBeanFactory.createMisionConstraint(mission),
				true
			);
	}
	

	public static Condition createGeometryBodyConstraint(String body) throws InvalidLiteralItemException {
		return QueryBeanFactory.createEqCondition(EPSAMODEL.PLANETARY_FEATURE.BODY, body);
	}

	// ##################################### 1°  Level query beans #################
	public static QueryBean createSubQuery(ResultViewSignature viewSignature, Integer pageSize, UserTO user) throws InvalidLiteralItemException, UIArchiveException {
		// The dataset-products check comes first, so a signature that reports both datasetProducts
		// and dataset gets the paged product list rather than the single dataset.
		if(viewSignature.isDatasetProducts()) {
			return QueryBeanFactory.createQueryBeanToGetDatasetProducts(viewSignature.getAssociatedItem(), pageSize, user);
		} else if(viewSignature.isDataset()) {
			return QueryBeanFactory.createQueryBeanToGetDataset(viewSignature.getAssociatedItem(), user);
		} else if(viewSignature.isProduct()) {
			return QueryBeanFactory.createQueryBeanToGetProduct(viewSignature.getAssociatedItem(), user);
		}
		// Reached only when the signature matches none of the three view kinds; the message key is
		// the exception text.
		throw new UIArchiveException("unknown.subquery");
		
	}
	
	/**
	 * Lists the products of one dataset, matched on the dataset ID string, each row paired with
	 * the caller's access flag.
	 */
	private static QueryBean createQueryBeanToGetDatasetProducts(String datasetId, Integer pageSize, UserTO user) throws InvalidLiteralItemException {
		QueryBean query = new QueryBean();
		query.setSelectionItems	       (new SelectionItem[] {
										new EntityItem(EPSAMODEL.PRODUCT),
										QueryBeanFactory.createHasAccessFunction(EPSAMODEL.PRODUCT, user)
										});
		query.setSearchFilter          (QueryBeanFactory.createEqCondition(EPSAMODEL.DATASET.ID, new LiteralItem(datasetId,EPSAMODEL.DATASET.ID.getLiteralType())));
		// Ordering by product ID keeps rows in a stable order from one page to the next.
		query.setOrderByList           (new OrderBy[] {
				                        QueryBeanFactory.createOrderByItem(new AttributeItem(EPSAMODEL.PRODUCT.ID))
				                        });
		// Always starts from the default page number; only the page size comes from the caller.
		query.setPaginationQB          (new PaginationQB(Constants.DEFAULT_PAGE_NUMBER, pageSize));
		return query;
	}
	
	/**
	 * Fetches a single dataset by its ID together with the access flag, using the default
	 * pagination object.
	 */
	private static QueryBean createQueryBeanToGetDataset(String datasetId, UserTO user) throws InvalidLiteralItemException {

		QueryBean query = new QueryBean();
		query.setSelectionItems	(new SelectionItem[] { 
								new EntityItem(EPSAMODEL.DATASET),
								QueryBeanFactory.createHasAccessFunction(EPSAMODEL.DATASET, user)
								});
		query.setSearchFilter(QueryBeanFactory.createEqCondition(EPSAMODEL.DATASET.ID, new LiteralItem(datasetId,EPSAMODEL.DATASET.ID.getLiteralType())));
		query.setPaginationQB   (Constants.DEF_PAGINATION);
		return query;
	}
	
	/**
	 * Looks a product up by its OID, passed in as a string and typed through the OID attribute's
	 * literal type.
	 */
	private static QueryBean createQueryBeanToGetProduct(String productOid, UserTO user) throws InvalidLiteralItemException {

		QueryBean query = new QueryBean();
		query.setSelectionItems	       (new SelectionItem[] {
										new EntityItem(EPSAMODEL.PRODUCT),
										QueryBeanFactory.createHasAccessFunction(EPSAMODEL.PRODUCT, user)
										});
		query.setSearchFilter          (QueryBeanFactory.createEqCondition(EPSAMODEL.PRODUCT.PRODUCT_OID, new LiteralItem(productOid,EPSAMODEL.PRODUCT.PRODUCT_OID.getLiteralType())));
		query.setPaginationQB          (Constants.DEF_PAGINATION);
		return query;
	}


	
	// ##################################### 2°  Level query beans #################
	public static QueryBean createQueryBeanToGetRepositoryFileAssociatedToProduct(Integer productOid) throws InvalidLiteralItemException {
		QueryBean qb = new QueryBean();
		
		qb.setSelectionItems(new SelectionItem[] {
							new EntityItem(EPSAMODEL.REPOSITORY_FILE)
							});
		
		qb.setSearchFilter(QueryBeanFactory.createEqCondition(EPSAMODEL.PRODUCT.PRODUCT_OID, new LiteralItem(productOid,EPSAMODEL.PRODUCT.PRODUCT_OID.getLiteralType())));
		
		return qb;
	}

	/**
	 * The selected entity depends on the product's mission, so missions outside the product map
	 * give a null entity; a null product OID fails on toString.
	 */
	public static QueryBean createQueryBeanToGetProductDetails(ProductTO product) throws InvalidLiteralItemException {

		QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems	(new SelectionItem[] { new EntityItem(getProductEntity(product.getMissionName())) });
		queryBean.setSearchFilter(QueryBeanFactory.createEqCondition(EPSAMODEL.PRODUCT.PRODUCT_OID, 
									new LiteralItem(product.getProductOid().toString(),EPSAMODEL.PRODUCT.PRODUCT_OID.getLiteralType())));
		return queryBean;
	}

	public static QueryBean createQueryBeanToGetInstrIdListAssociatedToInstrHost(String instHostId) {
		QueryBean queryBean = null;

		try {
			// "All" means every instrument host, so no constraint is built.
			Condition constraint = "All".equals(instHostId) ? null : QueryBeanFactory.createEqCondition(EPSAMODEL.INSTRUMENT_HOST.ID, instHostId);

			queryBean = QueryBeanFactory.createQueryBeanToGetDataCombo(new AttributeItem(EPSAMODEL.INSTRUMENT.ID),constraint);
			
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetInstrIdListAssociatedToInstrHost:", e);
			logger.error("Error creating the query to get the list of instrument id's  associated to a specific " +
						    "instrument host id");
			// queryBean is still null here, so failure returns null.
			return queryBean;
		}
		
		queryBean.setOrderByList(new OrderBy[] { QueryBeanFactory.createOrderByItem(new AttributeItem(EPSAMODEL.INSTRUMENT.ID)) });
		
		return queryBean;
	}

	
	/**
	 * Notifications are filtered by the user name attribute of the user entity, not a notification
	 * attribute, and are ordered by notification OID.
	 */
	public static QueryBean createQueryBeanToGetNotificationList(String userName) {
		
		QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems	(new SelectionItem[] { new EntityItem(EPSAMODEL.NOTIFICATION) });
		
		try {
			queryBean.setSearchFilter(QueryBeanFactory.createEqCondition(EUser.getInstance().USER_NAME, 
					userName));
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetNotificationList:", e);
			logger.error("Error creating the query to get the list of user notifications");
			// Returns null on failure, unlike the catalog builder, which returns a partly built
			// bean.
			return null;
		}
		
		queryBean.setOrderByList(new OrderBy[] { 
			       QueryBeanFactory.createOrderByItem(new AttributeItem(EPSAMODEL.NOTIFICATION.NOTIFICATION_OID))
		});
		return queryBean;
	}

	public static QueryBean createQueryBeanToGetEarthInstrumentList(String observatoryName) {
		
		QueryBean queryBean=null;
		
		try {

			// For "All" the filter keeps rows whose telescope ID is not equal to the empty string;
			// otherwise it matches the named observatory exactly.
			Condition constraint = "All".equals(observatoryName) ? 
										QueryBeanFactory.createComparisonCondition(EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID, ComparisonType.NE, QueryBeanFactory.createLiteralItem("")) :	
										QueryBeanFactory.createEqCondition(EPSAMODEL.GROUND_BASED_PRODUCT.TELESCOPE_ID, observatoryName);

			queryBean = QueryBeanFactory.createQueryBeanToGetDataCombo(new AttributeItem(EPSAMODEL.INSTRUMENT.ID), constraint);
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetEarthInstrumentList:", e);
			logger.error("Error creating the query to get Earth instrumentlist");
			return queryBean;
		}
		queryBean.setOrderByList(new OrderBy[] { QueryBeanFactory.createOrderByItem(new AttributeItem(EPSAMODEL.INSTRUMENT.ID)) });
		
		return queryBean;
	}
	
	
	/**
	 * Builds a filter on the dataset OID, plus an inner pair of repository file conditions (file
	 * type "volumeFile" and PDS folder "CATALOG") combined with flag false; the outer pair uses
	 * flag true.
	 */
	public static QueryBean createQueryBeanToGetCatalogList(Integer datasetOid) {

		QueryBean queryBean = new QueryBean();
		queryBean.setSelectionItems	(new SelectionItem[] { new EntityItem(EPSAMODEL.REPOSITORY_FILE) });
		Condition constraint;
		try {
			constraint = QueryBeanFactory.convertConditionListToCondition
			(
					QueryBeanFactory.createEqCondition(EPSAMODEL.DATASET.DATASET_OID, new LiteralItem(datasetOid,EPSAMODEL.DATASET.DATASET_OID.getLiteralType())),
					QueryBeanFactory.convertConditionListToCondition
					(
							QueryBeanFactory.createEqCondition(EPSAMODEL.REPOSITORY_FILE.FILE_TYPE, "volumeFile"),
							QueryBeanFactory.createEqCondition(EPSAMODEL.REPOSITORY_FILE.PDS_FOLDER, "CATALOG"),
							false
					),
					true
			);
			
			queryBean.setSearchFilter(constraint);
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetCatalogList:", e);
			logger.error("Error creating the query to get catalogList" + EpsaUtils.getErrorMesssage(e));
			// On failure the returned bean has its selection but no filter and no ordering.
			return queryBean;
		}
		
		// File names are ordered with Boolean.FALSE passed as the second argument of the order-by
		// helper.
		queryBean.setOrderByList(new OrderBy[] { 
			       QueryBeanFactory.createOrderByItem(new AttributeItem(EPSAMODEL.REPOSITORY_FILE.FILE_NAME),Boolean.FALSE)
		});
		
		return queryBean;
	}
	
	
	
	/**
	 * Lists the values of any given attribute for one mission, ordered by that same attribute.
	 */
	public static QueryBean createQueryBeanToGetAttrListAssociatedToMission(String mission,Attribute attribute) {

		QueryBean queryBean=null; 
		try {
			
			// The "All" check repeats the one inside createMisionConstraint, so either path gives
			// no mission filter.
			Condition constraint = "All".equals(mission) ? null : QueryBeanFactory.createMisionConstraint(mission);		
			queryBean = QueryBeanFactory.createQueryBeanToGetDataCombo(new AttributeItem(attribute), constraint);
			
		} catch (InvalidLiteralItemException e) {
			logger.debug("Error in createQueryBeanToGetAttrListAssociatedToMission:", e);
			logger.error("Error creating the query to get the list of attributes  associated to a specific mission");
			return queryBean;
		}
		
		queryBean.setOrderByList(new OrderBy[] { QueryBeanFactory.createOrderByItem(new AttributeItem(attribute)) });
		
		return queryBean;
	}
	

	/**
	 * Builds the map on first use and reuses it afterwards; an unknown mission name returns null.
	 */
	private static AbstractEntity getProductEntity(String missionName) {
		if(productMap == null) {
			productMap = createProductMap();
		}
		return productMap.get(missionName);
	}
	

	/**
	 * Returns one bean per instrument key, each a clone of the original whose filter is merged
	 * with that instrument's condition using flag true.
	 */
	public static Map<String,QueryBean> splitQueryBeanIntoInstrumentQueryBeanList(QueryBean originalQueryBean, Map<String, Condition> instrumentConditionList){
		
		Map<String,QueryBean> queryBeanList = new HashMap<String,QueryBean>();
		
		if (instrumentConditionList==null || instrumentConditionList.isEmpty()) {
			// With no instrument conditions the caller gets the original bean itself, not a clone,
			// under the key "All".
			queryBeanList.put("All", originalQueryBean);
		} else  {
			for(Iterator<Map.Entry<String,Condition>> instrCondIterator = instrumentConditionList.entrySet().iterator(); instrCondIterator.hasNext(); ) {
				Map.Entry<String,Condition> item = instrCondIterator.next();
				String instrument       = item.getKey();
				Condition condition = item.getValue();
				// Clone the original query bean
				QueryBean instQueryBean = (QueryBean)originalQueryBean.clone();
				
				// Update the where clause with the instrument condition
				Condition updatedWhereClause = QueryBeanFactory.convertConditionListToCondition(
													instQueryBean.getSearchFilter(), condition, true); 
					
				// Update instrument query bean with the new modified where clause
				instQueryBean.setSearchFilter(updatedWhereClause);
				
				// Save the updated query bean. 
				queryBeanList.put(instrument, instQueryBean);
			}
		} 
		
		return queryBeanList;
		
	}
	
	/**
	 * Every entity that is not an EDataset, including mission-specific product entities, gets the
	 * product access function.
	 */
	public static FunctionItem createHasAccessFunction(AbstractEntity entity, UserTO user) throws InvalidLiteralItemException {
		IFunction iFunction = (entity instanceof EDataset ?  EPSAMODEL.DATASET.HAS_ACCESS : EPSAMODEL.PRODUCT.HAS_ACCESS);
		
		// The user name, or "guest" when no user is given, is formatted and passed as the
		// function's only argument.
		FunctionItem function = new FunctionItem(
				iFunction, 
				new ScalarItem[] {(ScalarItem) createLiteralItem(EpsaUtils.formatString(user == null? "guest" : user.getUserName()))});
		// The alias names the access column in the result rows.
		function.setAlias(new AliasItem("hasAccess"));
		return function;
	}


	public static QueryBean addFeatureCondition
									(
										QueryBean query, 
										PlanetaryFeatureTO feature, 
										String mission
									) throws InvalidLiteralItemException {

		// Only these two mission names are accepted; for any other, null is returned and the
		// caller's query is left as is.
		if(!"MARS EXPRESS".equals(mission) && !"VENUS EXPRESS".equals(mission)) {
			logger.info("Geometrical Feature is only applicable to either Mars or Venus.");
			return null;
		}
		
		// The clone gets the new filter, so the query passed in keeps its own filter.
		QueryBean clonedQuery = (QueryBean) query.clone();
		// The circle is centred on the feature's latitude and longitude, sized from its diameter
		// in degrees, and tested with CONTAINS against the footprint entity.
		GeometricalCondition geomCondition = 
			new GeometricalCondition(
					QueryBeanFactory.createCircleCondition
					(
							Double.toString(feature.getLat()), 
							Double.toString(feature.getLon()), 
							calculateFeatureRadius(feature.getDiameter(), mission), 
							AngleUnit.DEGREES.getName()
					), GeometricalOperator.CONTAINS, new EntityItem(EPSAModel.getInstance().MEX_HRSC_PRODUCT_FOOTPRINT));
		
		clonedQuery.setSearchFilter(QueryBeanFactory.convertConditionListToCondition(query.getSearchFilter(),	geomCondition, true));
		
		return clonedQuery;
	}

	/**
	 * Dividing the diameter by twice the planet radius gives the feature's angular radius in
	 * radians. For example, a diameter equal to the planet radius gives 0.5 radians, which the
	 * radians-to-degrees factor turns into about 28.65 degrees. Diameter and planet radius must
	 * share a unit.
	 */
	private static String calculateFeatureRadius(Double diameter, String mission) {
		// Any mission other than Mars Express uses the Venus radius; a null diameter throws on
		// unboxing.
		Double radius = diameter / (("MARS EXPRESS".equals(mission)? Constants.MARS_RADIUS: Constants.VENUS_RADIUS) * 2);
		
		return EpsaUtils.formatNumber(
							radius * AngleUnit.convert(AngleUnit.RADIANS, AngleUnit.DEGREES)
							);
	}

	/**
	 * Selects planetary features under the caller's condition, which may be null.
	 */
	public static QueryBean createQueryBeanToGetFeatures(Condition condition) throws InvalidLiteralItemException {
		
		QueryBean qb = new QueryBean();
		
		qb.setSelectionItems(new SelectionItem[] { new EntityItem(EPSAModel.getInstance().PLANETARY_FEATURE) });
		qb.setSearchFilter(condition);
		
		return qb;
	}
	
    public static IShape createCircleCondition(String latitude, String longitude, String radius, String radiusUnit) throws InvalidLiteralItemException {
    	
    	 // Missing values give no shape instead of an exception, so callers must allow for a null
    	 // circle.
    	 if(Utils.isEmpty(latitude) || Utils.isEmpty(longitude) || Utils.isEmpty(radius)) {
    		 return null;
    	 }
    	 
         Circle circle = new Circle();
         // Only the radius unit comes from the caller; the centre is always read in degrees.
         circle.setRadii(GeometryUtils.createAngleObject(Double.parseDouble(radius), GeometryUtils.createRadiusUnits(radiusUnit)));
         
         // The coordinates take longitude first, then latitude; a non-numeric string throws
         // NumberFormatException from parseDouble.
         circle.setCentre(new EquatorialCoordinates
         (
           GeometryUtils.createAngleObject(Double.parseDouble(longitude),AngleUnit.DEGREES), 
           GeometryUtils.createAngleObject(Double.parseDouble(latitude),AngleUnit.DEGREES)
         ));
         
         return circle;
    }
    
    public static IShape createBoxCondition(String latNe, String longNe, String latSw, String longSw) throws InvalidLiteralItemException {
 
        // Any missing corner value gives null rather than a partial box.
        if(Utils.isEmpty(latSw)|| Utils.isEmpty(longSw) || Utils.isEmpty(latNe) || Utils.isEmpty(longNe)) {
       	 return null;
        }

        // The south-west corner is passed first and the north-east corner second, each as
        // longitude then latitude in degrees.
        return new Box( new EquatorialCoordinates
        (
          GeometryUtils.createAngleObject(Double.parseDouble(longSw),AngleUnit.DEGREES), 
          GeometryUtils.createAngleObject(Double.parseDouble(latSw),AngleUnit.DEGREES)
        ), new EquatorialCoordinates
        (
          GeometryUtils.createAngleObject(Double.parseDouble(longNe),AngleUnit.DEGREES), 
          GeometryUtils.createAngleObject(Double.parseDouble(latNe),AngleUnit.DEGREES)
        )
        );
   }


	/**
	 * Several missions (HST, Cassini-Huygens and the small-missions entry) share the generic
	 * product entity, while the others have their own; keys must match mission names exactly,
	 * including case.
	 */
	private static HashMap<String, AbstractEntity> createProductMap() {
		HashMap<String, AbstractEntity> map = new HashMap<String, AbstractEntity>();
		map.put("MARS EXPRESS", EPSAMODEL.MEX_PRODUCT);
		map.put("EARTH", EPSAMODEL.GROUND_BASED_PRODUCT);
		map.put("HST", EPSAMODEL.PRODUCT);
		map.put("GIOTTO", EPSAMODEL.GIOTTO_PRODUCT);
		map.put("CASSINI-HUYGENS", EPSAMODEL.PRODUCT);
		map.put("INTERNATIONAL ROSETTA MISSION", EPSAMODEL.ROSETTA_PRODUCT);
		map.put("SMALL MISSIONS FOR ADVANCED RESEARCH AND TECHNOLOGY", EPSAMODEL.PRODUCT);
		map.put("VENUS EXPRESS", EPSAMODEL.VEX_PRODUCT);
		return map;
	}

	
}
