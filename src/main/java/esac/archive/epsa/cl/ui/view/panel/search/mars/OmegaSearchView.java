/*
 * Builds the OMEGA search form on top of the shared instrument view. createCombos fills two
 * combos, for scan mode and for standard data product, each filtered to this instrument.
 * createPanel then lays out a product id field and both combos in a single row. Because the combo
 * fields are set in one method and read in the other, createCombos must run before createPanel.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.OmegaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class OmegaSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -1319364629471572640L;
	
	/**
	 * This name is passed to the base view and is also the filter for both combos.
	 */
	private static String INSTRUMENT_NAME = "OMEGA";

	private JComboBox comboStDataProductId;
	private JComboBox comboScanModeId;

	public OmegaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel)super.createPanel();
		JLabel labelStProductId = ComponentFactory.createLabel("St Data Id");
		JLabel labelProductId = ComponentFactory.createLabel("Product Id");
		JLabel labelScanModeId = ComponentFactory.createLabel("Scan Mode Id");

		JTextComponent productId = ComponentFactory.createTextField(
				getAttributeValue("productId"));
		
		// Cells are column, row pairs on row 2. Each label takes an even column and its input the
		// next even column, from columns 2 to 12.
		panelInstrument.add(labelProductId   , cc.xy(2, 2));
		panelInstrument.add(productId  , cc.xy(4, 2));
		panelInstrument.add(labelStProductId, cc.xy(6, 2));
		// Both combo fields must already be set by createCombos, or this and the add at column 12
		// receive null.
		panelInstrument.add(comboStDataProductId, cc.xy(8, 2));
	
		panelInstrument.add(labelScanModeId, cc.xy(10, 2));
		panelInstrument.add(comboScanModeId, cc.xy(12, 2));
		
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// On reload each existing combo is handed back to the helper; on a first build null is
		// passed. The two combos are built independently of each other.
		this.comboScanModeId = EpsaViewUtils.createComboBox(
				EPSAMODEL.MEX_PRODUCT.MEX_SCAN_MODE_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("scanModeId"),
				reload ? this.comboScanModeId : null);

		this.comboStDataProductId = EpsaViewUtils.createComboBox(
				EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
			QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("standardDataProductId"),
			reload ? this.comboStDataProductId : null);
	}
	
	public void reset() {
		getCastedModel().reset();
	}
	
	public OmegaSearchModel getCastedModel() {
		// Throws ClassCastException if the view's model is not an OmegaSearchModel.
		return (OmegaSearchModel)getModel();
	}

	@Override
	protected String getHelpTarget() {
		return "mars.omega";
	}
	
}
