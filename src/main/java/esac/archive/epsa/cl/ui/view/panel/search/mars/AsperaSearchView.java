/*
 * Builds the ASPERA-3 tab: a product id text field and a standard data product id combo, both
 * bound to model attributes. The base view builds the combo through createCombos before
 * createPanel places it, and reloadCombos refills it later.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.AsperaSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Search panel for ASPERA-3: a product id field and a standard data product combo, in row 2.
 */
public class AsperaSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	private static String INSTRUMENT_NAME = "ASPERA-3";

	private JComboBox comboStDataProductId;

	public AsperaSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// super.createPanel stores the panel in the field as well, so the help icon added
		// afterwards lands in this same panel.
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(AsperaSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("St Data Id"), cc.xy(6, 2));
		panelInstrument.add(comboStDataProductId, cc.xy(8, 2));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Values come from the Mars Express standard data product id column under a constraint
		// built from ASPERA-3; the existing combo is passed only on reload.
		comboStDataProductId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.STANDARD_DATA_PRODUCT_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue(AsperaSearchModel.ST_DATA_PRODUCT_ID), reload ? comboStDataProductId : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public AsperaSearchModel getCastedModel() {
		return (AsperaSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		// Help id in the mission.instrument form.
		return "mars.aspera";
	}
}
