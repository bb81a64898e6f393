/*
 * Builds the Huygens details panel, which adds no rows of its own. The title shows the product id
 * in brackets. The empty list from getItemDetails leaves only the common product rows, whose
 * background index starts at 0.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Huygens product view
 */
public class HuygensProductView extends AbstractDetailsView {

    private static final long serialVersionUID = -3992563785593315284L;
    private static final String DETAILS_TITLE = "Huygens Product Details";

    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to show
     */
    public HuygensProductView(UIEpsa mainObject, ResultBeanItem item) {
        super(mainObject, item);
    }

    /**
     * Reached from the super constructor through getDetailsTitle, after the item is stored. An
     * item that is not a ProductTO throws ClassCastException.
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
