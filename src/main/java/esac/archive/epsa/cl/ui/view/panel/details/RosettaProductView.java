/*
 * Lists Rosetta product metadata in the inherited details panel. The super constructor stores the
 * item and then calls getDetailsTitle and getItemDetails, so these run before this class's
 * constructor body. Each reads the item through a cast to RosettaProductTO. The nine rows built
 * here occupy indices 0 to 8. The thirteen common product rows follow at indices 9 to 21.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.RosettaProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rosetta Product View
 */
public class RosettaProductView extends AbstractDetailsView {

    private static final long serialVersionUID = 6310973633297554514L;
    private static final String DETAILS_TITLE = "Rosetta Product Details";
    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public RosettaProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * Fails with ClassCastException while the panel is constructed if the item is not a
     * RosettaProductTO.
     */
    private RosettaProductTO getCastedProduct() {
        return (RosettaProductTO) getItemToShow();
    }

    /**
     * Get Title
     */
    @Override
    public String getDetailsTitle() {
        return DETAILS_TITLE + " [" + getCastedProduct().getId()
                + "]";
    }

    /**
     * List of item details
     */
    @Override
    public List<ItemDetailsModel> getItemDetails() {
        RosettaProductTO productTO = getCastedProduct();
        List<ItemDetailsModel> items = new ArrayList<ItemDetailsModel>();
        // The data quality id is converted through EpsaUtils.formatString, whereas the detector,
        // kernel type and processing level ids are passed as returned.
        items.add(new ItemDetailsModel("Data Quality Id:", EpsaUtils
                .formatString(productTO.getDataQualityId())));
        items.add(new ItemDetailsModel("Detector Id:", productTO
                .getDetectorId()));
        items.add(new ItemDetailsModel("Kernel Type Id:", productTO
                .getKernelTypeId()));
        items.add(new ItemDetailsModel("Proc Level:", productTO
                .getProcessingLevelId()));
        // The target position vector and the three spacecraft position values each go through
        // EpsaUtils.formatNumber to become the String the row model needs.
        items.add(new ItemDetailsModel("Sc Target Position:", EpsaUtils
                .formatNumber(productTO.getScTargetPositionVector())));
        items.add(new ItemDetailsModel("Spcraft Altitude:", EpsaUtils
                .formatNumber(productTO.getSpacecraftAltitude())));
        items.add(new ItemDetailsModel("Spcraft Latitude:", EpsaUtils
                .formatNumber(productTO.getSubSpacecraftLatitude())));
        items.add(new ItemDetailsModel("Spcraft Longitude:", EpsaUtils
                .formatNumber(productTO.getSubSpacecraftLongitude())));
        // This last specific row gets index 8, so the common "Id:" row that follows is drawn with
        // index 9.
        items.add(new ItemDetailsModel("St Data Product:", productTO
                .getStandardDataProductId()));

        return items;
    }
}
