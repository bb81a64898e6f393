/*
 * Fills the inherited details panel with Giotto-specific metadata. The super constructor first
 * stores the item and then calls getDetailsTitle and getItemDetails, so both overrides run before
 * this constructor's body and read the item through getCastedProduct. The six rows returned here
 * are laid out first, at indices 0 to 5. The thirteen common product rows follow at indices 6 to
 * 18.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.GiottoProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Giotto Product View
 */
public class GiottoProductView extends AbstractDetailsView {

    private static final long serialVersionUID = -9121181466140620861L;
    private static final String DETAILS_TITLE = "Giotto Product Details";

    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public GiottoProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * The item must be a GiottoProductTO; any other ResultBeanItem makes construction fail with
     * ClassCastException.
     */
    private GiottoProductTO getCastedProduct() {
        return (GiottoProductTO) getItemToShow();
    }

    /**
     * Get Title
     */
    @Override
    public String getDetailsTitle() {
        // For an id of 42 the title reads "Giotto Product Details [42]"; a null id is concatenated
        // as "null".
        return DETAILS_TITLE + " [" + getCastedProduct().getId()
                + "]";
    }

    /**
     * List of item details
     */
    @Override
    public List<ItemDetailsModel> getItemDetails() {
        GiottoProductTO productTO = getCastedProduct();
        List<ItemDetailsModel> items = new ArrayList<ItemDetailsModel>();
        items.add(new ItemDetailsModel("Detector:", productTO
                .getDetector()));
        items.add(new ItemDetailsModel("Distance:", EpsaUtils
                .formatNumber(productTO.getDistance())));
        items.add(new ItemDetailsModel("Filter:", productTO.getFilter()));
        items.add(new ItemDetailsModel("Mode:", productTO.getMode()));
        items.add(new ItemDetailsModel("Superpixel:", productTO
                .getSuperpixel()));
        items.add(new ItemDetailsModel("Time:", EpsaUtils
                .formatNumber(productTO.getTime())));
        return items;
    }
}
