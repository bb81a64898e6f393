/*
 * Shows ground-based observation metadata in the inherited details panel. The super constructor
 * stores the item before it calls getDetailsTitle and getItemDetails, so the cast in
 * getCastedProduct finds the item already set. The five rows built here come first, at indices 0
 * to 4. The common product rows continue from index 5 to 17, keeping the running index used for
 * row backgrounds.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.common.model.transferobjects.GroundBasedProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Ground Based product view
 */
public class GroundBasedProductView extends AbstractDetailsView {

    private static final long serialVersionUID = 2935576085591798919L;
    private static final String DETAILS_TITLE = "Earth Product Details";
    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public GroundBasedProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * Throws ClassCastException during construction when the item is not a GroundBasedProductTO.
     */
    private GroundBasedProductTO getCastedProduct() {
        return (GroundBasedProductTO) getItemToShow();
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
        GroundBasedProductTO productTO = getCastedProduct();
        List<ItemDetailsModel> items = new ArrayList<ItemDetailsModel>();
        // Airmass and exposure duration go through EpsaUtils.formatNumber to produce the String
        // each row model takes. Filter name, observer and telescope id are passed as returned. The
        // order of the adds is the top-to-bottom display order.
        items.add(new ItemDetailsModel("Airmass:", EpsaUtils
                .formatNumber(productTO.getAirmass())));
        items.add(new ItemDetailsModel("Exposure Duration:", EpsaUtils
                .formatNumber(productTO.getExposureDuration())));
        items.add(new ItemDetailsModel("Filter Name:", productTO
                .getFilterName()));
        items.add(new ItemDetailsModel("Observer:", productTO
                .getObserverFullName()));
        items.add(new ItemDetailsModel("Telescope Id:", productTO
                .getTelescopeId()));

        return items;
    }
}
