package esac.archive.epsa.cl.ui.view.panel.details;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Abstract Class to display Product details. Details are available in the list
 * getItemDetails
 * 
 * Child classes must implement: - getDetailsTitle - getItemDetails
 */
public abstract class AbstractDetailsView extends JPanel {

    private static final long serialVersionUID = -7758986662469330094L;
    private ResultBeanItem itemToShow;
    /**
     * Shared by every panel. cc.xy sets and returns this one instance, so each result is handed
     * straight to add before the next call.
     */
    protected static final CellConstraints cc = new CellConstraints();

    /**
     * Constructor
     * @param mainObject UIEpsa Object
     * @param item Item to represent
     */
    public AbstractDetailsView(UIEpsa mainObject, ResultBeanItem item) {
        // Must run before initViewComponent. The title and detail overrides read the item, and
        // they run during this constructor, before any subclass constructor body or instance field
        // initialiser.
        setItemToShow(item);
        initViewComponent();
    }

    /**
     * Initializes and add child view components
     */
    public void initViewComponent() {

        // One growing column and no rows to start with. Each append below adds one row holding one
        // item panel.
        FormLayout formLayout = new FormLayout("pref:grow",
                // columns
                "");
        DefaultFormBuilder formBuilder = new DefaultFormBuilder(formLayout,
                this);

        // Title comes from the subclass override, which reads the item already stored by the
        // constructor.
        this.setBorder(ViewUtils.createPanelBorder(getDetailsTitle()));

        // Running index passed to createItemPanel, which picks each panel's background from it.
        int cont = 0;
        // Must not be null, or the loop throws. An empty list is allowed and leaves only the
        // common rows.
        List<ItemDetailsModel> details = getItemDetails();
        // For each detail in the list of details adds a panel
        for (ItemDetailsModel detailsItem : details) {
            formBuilder.append(createItemPanel(detailsItem, cont++));
        }

        // Common rows always come after the specific ones. Their index continues the running
        // index, which is 0 when no specific rows were added.
        addCommonDetails(formBuilder, cont);

    }

    /**
     * Get the title of the details panel
     * 
     * @return the title
     */
    public abstract String getDetailsTitle();

    /**
     * Get the specific details of the item
     * 
     * @return list of details
     */
    protected abstract List<ItemDetailsModel> getItemDetails();

    /**
     * Adds the metadata common to every product.
     * @param formBuilder formBuilder to append elements
     * @param cont initial index
     */
    private void addCommonDetails(DefaultFormBuilder formBuilder, int cont) {
        // Same rows for every subclass, appended after its own details in this fixed order.
        List<ItemDetailsModel> items = new ArrayList<AbstractDetailsView.ItemDetailsModel>();
        // The item must be a ProductTO for every subclass, or this cast throws.
        ProductTO productTO = (ProductTO) getItemToShow();
        // Id, sub-phase and target values are shown as returned. The rest go through the EpsaUtils
        // formatter for their type.
        items.add(new ItemDetailsModel("Id:", productTO.getId()));
        items.add(new ItemDetailsModel("Orbit Number:", EpsaUtils
                .formatInteger(productTO.getOrbitNumber())));
        items.add(new ItemDetailsModel("Release:", EpsaUtils
                .formatString(productTO.getRelease())));
        items.add(new ItemDetailsModel("Revision:", EpsaUtils
                .formatString(productTO.getRevision())));
        items.add(new ItemDetailsModel("Spcraft Clock Start:", EpsaUtils
                .formatNumber(productTO.getSpacecraftClockStartCount())));
        items.add(new ItemDetailsModel("Spcraft Clock Stop:", EpsaUtils
                .formatNumber(productTO.getSpacecraftClockStopCount())));
        items.add(new ItemDetailsModel("Spcraft Reset Start:", EpsaUtils
                .formatString(productTO.getSpacecraftClockResetStart())));
        items.add(new ItemDetailsModel("Spcraft Reset Stop:", EpsaUtils
                .formatString(productTO.getSpacecraftClockResetStop())));
        items.add(new ItemDetailsModel("Start Time:", EpsaUtils
                .formatDate(productTO.getStartTime())));
        items.add(new ItemDetailsModel("Stop Time:", EpsaUtils
                .formatDate(productTO.getStopTime())));
        items.add(new ItemDetailsModel("SubPhase:", productTO.getSubphaseName()));
        items.add(new ItemDetailsModel("Target Name:", productTO
                .getTargetName()));
        items.add(new ItemDetailsModel("Target Type:", productTO
                .getTargetType()));
        for (ItemDetailsModel detailsItem : items) {
            formBuilder.append(createItemPanel(detailsItem, cont++));
        }
    }

    /**
     * Creates a item panel
     * @param itemDetails Model to represent
     * @param index position of the item
     * @return Generated Item Panel
     */
    private JPanel createItemPanel(ItemDetailsModel itemDetails, int index) {

        // Columns are a 5dlu margin, a right-aligned 60dlu label, a 2dlu gap, a growing
        // left-aligned value and a 5dlu margin. Label goes in column 2 and value in column 4.
        JPanel itemPanel = new JPanel(
                new FormLayout("5dlu, right:60dlu, 2dlu, left:pref:grow, 5dlu",
                        // columns
                        "pref" // rows
                ));

        // Tooltip is null unless setToolTip was called on the model.
        itemPanel.add(EpsaViewUtils.createColouredLabel(
                itemDetails.getAttribute(), itemDetails.getToolTip()),
                cc.xy(2, 1));

        itemPanel.add(ComponentFactory.createLabel(itemDetails.getValue()),
                cc.xy(4, 1));
        // Background depends only on the index, so changing the numbering changes the colours.
        itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index));
        return itemPanel;
    }

    /**
     * Get itemToShow
     * @return itemToShow
     */
    public ResultBeanItem getItemToShow() {
        return itemToShow;
    }

    /**
     * Set itemToShow
     * @param itemToShow itemToShow
     */
    public void setItemToShow(ResultBeanItem itemToShow) {
        this.itemToShow = itemToShow;
    }

    /**
     * Metadata class. It contains field to represent and it value
     */
    protected class ItemDetailsModel {

        String attribute;
        String value;
        String toolTip;

        /**
         * Constructor
         * @param attribute metadata name
         * @param value Metadata value
         */
        public ItemDetailsModel(String attribute, String value) {
            setAttribute(attribute);
            setValue(value);
            // No constructor takes a tooltip. Callers set one afterwards with setToolTip.
            setToolTip(null);
        }

        /**
         * Get the metadata name
         * @return the attribute
         */
        public String getAttribute() {
            return attribute;
        }

        /**
         * Set the metadata name
         * @param attribute metadata name
         */
        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        /**
         * Get the metadata value
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * Set the metadata value
         * @param value metadata value
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Get the tooltip
         * @return the toolTip
         */
        public String getToolTip() {
            return toolTip;
        }

        /**
         * Set the tooltip
         * @param toolTip the toolTip
         */
        public void setToolTip(String toolTip) {
            this.toolTip = toolTip;
        }

    }
}
