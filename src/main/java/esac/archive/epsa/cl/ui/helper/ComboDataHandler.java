/*
 * Supplies the values shown in the search form's drop-down lists by querying the archive.
 * ComboDataHandler is a single shared instance. getComboDataList describes each list as an
 * attribute paired with an optional constraint: the institution name has no constraint, and the
 * rest are Mars Express attributes limited by mission, instrument or body. Each descriptor's key
 * is the attribute's complete name, followed by the constraint text when there is one.
 * requestComboData runs one query and returns "All" followed by the non-empty scalar values it
 * finds. Failures are logged and yield whatever was gathered before the error.
 */
package esac.archive.epsa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractComboDataHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements the access to repository and loads the data
 */
public class ComboDataHandler extends AbstractComboDataHandler {
    private static final Logger logger = Utils.getLogger(ComboDataHandler.class);
    
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance.
     */
    private static final ComboDataHandler INSTANCE = new ComboDataHandler();
    
    public static ComboDataHandler getInstance() {
        return INSTANCE;
    }
    
    private ComboDataHandler() {
    }

    /**
     * The result always starts with "All", even when loading is turned off or the query throws.
     */
    public Object[] requestComboData(QueryBean queryBean) {
        List<Object> dataCombo = new ArrayList<Object>();
        // Default entry offered in every combo
        dataCombo.add("All");
        ResultBean result = null;
        try {
            // Setting the property to the text "false" returns only "All" without contacting the
            // archive.
            if (Utils.getProperty("enable.combo.data.loading").equals("false")) {
                return dataCombo.toArray();
            }
            result = ActionHandler.doExecuteQueryWhithNoLog(queryBean, null);
        }
        catch (Exception e) {
        	logger.error("Error loading combo data: " + EpsaUtils.getErrorMesssage(e));
        	return dataCombo.toArray();
        }
        // Empty scalar values are skipped, and the first non-scalar item ends the loop. For
        // example, values "MARS", "", "PHOBOS" followed by a non-scalar item give ["All", "MARS",
        // "PHOBOS"].
        while (result.hasNextItem()) {
            IResultBeanItem item = result.nextItem();
            if(item instanceof ScalarTO) {
                if(Utils.isEmpty(((ScalarTO) item).getValue())) {
                    continue;
                }
                dataCombo.add(((ScalarTO) item).getValue());
            }
            else {
                break;
            }
        }
        return dataCombo.toArray();
    }  

    /**
     * Entries are added one by one, so an exception part-way leaves the list with the descriptors
     * built before it rather than an empty list.
     */
    public List<ComboDataItemModel> getComboDataList() {
        List<ComboDataItemModel> comboDataList = new ArrayList<ComboDataItemModel>();
        try {
            comboDataList.add(createComboDataItemModel(
            		EPSAModel.getInstance().DATA_PRODUCER.INSTITUTION_NAME));
            createMarsComboDataList(comboDataList);
        }
        catch (Exception e) {
        	logger.error("Error loading combo data: " + EpsaUtils.getErrorMesssage(e));
        }
        return comboDataList;
    }
    
    private void createMarsComboDataList(List<ComboDataItemModel> comboDataList) throws Exception {
    		EPSAModel EPSAMODEL = EPSAModel.getInstance();

    		String MISSION_NAME="MARS EXPRESS";
    		// This one mission constraint is reused by several descriptors, so they share the same
    		// constraint suffix in their keys.
    		Condition missionConstraint = QueryBeanFactory.createMisionConstraint(MISSION_NAME);
        	comboDataList.add(createComboDataItemModel(EPSAMODEL.TARGET.NAME, missionConstraint));
        	comboDataList.add(createComboDataItemModel(EPSAMODEL.INSTRUMENT_HOST.NAME, missionConstraint));        	
        	comboDataList.add(createComboDataItemModel(EPSAMODEL.DATASET.ID, missionConstraint));
        	// Feature types are limited by the geometry body "Mars" rather than by mission.
        	comboDataList.add(createComboDataItemModel(EPSAMODEL.PLANETARY_FEATURE.TYPE, 
        					QueryBeanFactory.createGeometryBodyConstraint("Mars")));
        	comboDataList.add(createComboDataItemModel(EPSAMODEL.PRODUCT.SUBPHASE_NAME, missionConstraint));
       	// STANDARD_DATA_PRODUCT_ID is listed four times, for ASPERA-3, MRS, OMEGA and SPICAM;
       	// those descriptors are told apart only by the constraint part of their keys.
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID, 
       					QueryBeanFactory.createInstrumentConstraint("ASPERA-3")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.PROCESSING_LEVEL_ID, 
       					QueryBeanFactory.createInstrumentConstraint("HRSC")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.DETECTOR_ID, 
       					QueryBeanFactory.createInstrumentConstraint("HRSC")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
       					QueryBeanFactory.createInstrumentConstraint("MRS")));
       	// This constraint combines the mission and the instrument, unlike the instrument-only
       	// constraints around it.
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.PRODUCT.INSTRUMENT_MODE_ID, 
       					QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME,"MARSIS")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.MEX_SCAN_MODE_ID,
       					QueryBeanFactory.createInstrumentConstraint("OMEGA")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
       					QueryBeanFactory.createInstrumentConstraint("OMEGA")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.PRODUCT_CHANNEL_ID.CHANNEL_ID, 
       					QueryBeanFactory.createMisionPlusInstrumentConstraint(MISSION_NAME,"SPICAM")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
       					QueryBeanFactory.createInstrumentConstraint("SPICAM")));
       	comboDataList.add(createComboDataItemModel(EPSAMODEL.MEX_PRODUCT.KERNEL_TYPE_ID, 
       					QueryBeanFactory.createInstrumentConstraint("SPICE")));
    }

    /**
     * The key is computed from the same attribute and constraint stored in the model, so equal
     * pairs always give equal keys.
     */
    public ComboDataItemModel createComboDataItemModel(Attribute attribute, Condition constraint) {
        return new ComboDataItemModel(getKeyComboData(attribute, constraint), new AttributeItem(attribute), constraint, null, null, null);	
    }

    public ComboDataItemModel createComboDataItemModel(Attribute attribute) {
        return createComboDataItemModel(attribute, null);
    }
    
    /**
     * For an attribute whose complete name is N, a constraint whose text is C gives "N.C", and a
     * null constraint gives just "N".
     */
    public String getKeyComboData(Attribute attribute, Condition constraint) {
        return attribute.getCompleteName() + ((constraint == null) ? "" : "." + constraint.toString());
    }
}
