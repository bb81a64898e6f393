/*
 * Presents metadata specific to this mission's products in the inherited details panel. The super
 * constructor stores the item before calling the two overrides, so the cast in getCastedProduct
 * already has an item to read. Fifteen rows are returned here and laid out first, with indices 0
 * to 14. The common product rows follow with indices 15 to 27.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.VexProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Vex product view
 */
public class VexProductView extends AbstractDetailsView {

    private static final long serialVersionUID = -3129182992582187917L;
    private static final String DETAILS_TITLE = "Vex Product Details";

    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public VexProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * A ResultBeanItem that is not a VexProductTO throws ClassCastException while the panel is
     * being built.
     */
    private VexProductTO getCastedProduct() {
        return (VexProductTO) getItemToShow();
    }

    /**
     * Get Title
     */
    @Override
    public String getDetailsTitle() {
        // For an id of 7 the bordered title reads "Vex Product Details [7]".
        return DETAILS_TITLE + " [" + getCastedProduct().getId()
                + "]";
    }

    /**
     * List of item details
     */
    @Override
    public List<ItemDetailsModel> getItemDetails() {
        VexProductTO productTO = getCastedProduct();
        List<ItemDetailsModel> items = new ArrayList<ItemDetailsModel>();
        // Channel, compression name, maximum resolution, scan mode and science case values go
        // through EpsaUtils.formatString. Detector, frame, kernel, observation and record values
        // are passed as returned.
        items.add(new ItemDetailsModel("Channel Id:", EpsaUtils
                .formatString(productTO.getVexChannelId())));
        items.add(new ItemDetailsModel("Detector Id:", productTO
                .getDetectorId()));
        items.add(new ItemDetailsModel("Frame Parameter:", productTO
                .getFrameParameter()));
        items.add(new ItemDetailsModel("Inst Comprs Name:", EpsaUtils
                .formatString(productTO.getInstCmprsName())));
        items.add(new ItemDetailsModel("Kernel Type Id:", productTO
                .getKernelTypeId()));
        items.add(new ItemDetailsModel("Max Resolution:", EpsaUtils
                .formatString(productTO.getMaximumResolution())));
        items.add(new ItemDetailsModel("Obs Type:", productTO
                .getObservationType()));
        items.add(new ItemDetailsModel("Record Type:", productTO
                .getRecordType()));
        items.add(new ItemDetailsModel("Scan Mode Id:", EpsaUtils
                .formatString(productTO.getVexScanModeId())));
        items.add(new ItemDetailsModel("Science Case:", EpsaUtils
                .formatString(productTO.getVexScienceCaseId())));
        // Altitude, latitude and longitude are each turned into the row's String by
        // EpsaUtils.formatNumber.
        items.add(new ItemDetailsModel("Spcraft Altitude:", EpsaUtils
                .formatNumber(productTO.getSpacecraftAltitude())));
        items.add(new ItemDetailsModel("Spcraft Latitude:", EpsaUtils
                .formatNumber(productTO.getSubSpacecraftLatitude())));
        items.add(new ItemDetailsModel("Spcraft Longitude:", EpsaUtils
                .formatNumber(productTO.getSubSpacecraftLongitude())));
        items.add(new ItemDetailsModel("Spcraft Poiting:", productTO
                .getSpacecraftPointingMode()));
        items.add(new ItemDetailsModel("St Data Product:", productTO
                .getStandardDataProductId()));
        // The list order here is the on-screen order, and its size of fifteen fixes where the
        // common rows' background index starts.
        return items;
    }

}
