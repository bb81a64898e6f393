/*
 * Displays metadata specific to this mission's products in the inherited details panel. Both
 * overrides are called by the super constructor once the item is stored, and each reads it through
 * getCastedProduct. The seven rows returned here are laid out above the common product rows, at
 * indices 0 to 6. The shared rows then take indices 7 to 19 for their background colour.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.MexProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Mex product view
 */
public class MexProductView extends AbstractDetailsView {

    private static final long serialVersionUID = 7775666239022266075L;
    private static final String DETAILS_TITLE = "Mex Product Details";
    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public MexProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * The stored item must be a MexProductTO, otherwise building the panel fails with
     * ClassCastException.
     */
    private MexProductTO getCastedProduct() {
        return (MexProductTO) getItemToShow();
    }

    /**
     * Get Title
     */
    @Override
    public String getDetailsTitle() {
        // The title becomes "Mex Product Details [" plus the id plus "]".
        return DETAILS_TITLE + " [" + getCastedProduct().getId()
                + "]";
    }

    /**
     * List of item details
     */
    @Override
    public List<ItemDetailsModel> getItemDetails() {
        MexProductTO productTO = getCastedProduct();
        List<ItemDetailsModel> items = new ArrayList<ItemDetailsModel>();
        items.add(new ItemDetailsModel("Detector Id:", productTO
                .getDetectorId()));
        items.add(new ItemDetailsModel("Event Type:", productTO
                .getEventType()));
        items.add(new ItemDetailsModel("Kernel Type Id:", productTO
                .getKernelTypeId()));
        // Only maximum resolution goes through EpsaUtils.formatString; the other six values are
        // handed to the row model as the getters return them. The list order is the display order.
        items.add(new ItemDetailsModel("Max Resolution:", EpsaUtils
                .formatString(productTO.getMaximumResolution())));
        items.add(new ItemDetailsModel("Proc Level:", productTO
                .getProcessingLevelId()));
        items.add(new ItemDetailsModel("Scan Mode Id:", productTO
                .getMexScanModeId()));
        items.add(new ItemDetailsModel("St Data Product:", productTO
                .getStandardDataProductId()));

        return items;
    }
}
