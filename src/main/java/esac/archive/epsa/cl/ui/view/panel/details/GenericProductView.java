/*
 * Shows the details panel for a product that has no metadata of its own. The title carries the
 * product id in brackets. getItemDetails returns an empty list, so the inherited layout shows only
 * the thirteen common product rows, with background indices 0 to 12.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic product view
 */
public class GenericProductView extends AbstractDetailsView {

    private static final long serialVersionUID = -160590034941567110L;
    private static final String DETAILS_TITLE = "Product Details";
    
    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public GenericProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * Casts the stored item to ProductTO. A ResultBeanItem of another type throws
     * ClassCastException here while the panel is being built, since getDetailsTitle calls this
     * from the super constructor.
     */
    private ProductTO getCastedProduct() {
        return (ProductTO) getItemToShow();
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
        return new ArrayList<ItemDetailsModel>();
    }
}
