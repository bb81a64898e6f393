/*
 * Builds the HMC search tab of the Giotto view. The base initViewComponent calls createCombos
 * first, so createPanel can place four combos that are already built; reloadCombos later calls
 * createCombos(true) to refill them. All four combos draw their values from Giotto product columns
 * limited by one HMC instrument constraint, and each is bound to a model attribute.
 */
package esac.archive.epsa.cl.ui.view.panel.search.giotto;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.giotto.HmcSearchModel;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Search panel for the HMC camera: detector, filter, mode and super pixel combos over rows 2 and 4.
 */
public class HmcSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	private static String INSTRUMENT_NAME = "HMC";

	private JComboBox comboDetector;
	private JComboBox comboFilter;
	private JComboBox comboMode;
	private JComboBox comboSuperPixel;

	public HmcSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, null);
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		// The local variable hides the field but holds the same panel, since super.createPanel
		// stores it in the field before returning it; addIconHelp later adds to that field.
		JPanel panelInstrument = (JPanel) super.createPanel();
		panelInstrument.add(ComponentFactory.createLabel("Detector"), cc.xy(2, 2));
		panelInstrument.add(comboDetector, cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Filter"), cc.xy(6, 2));
		panelInstrument.add(comboFilter, cc.xy(8, 2));
		panelInstrument.add(ComponentFactory.createLabel("Mode"), cc.xy(2, 4));
		panelInstrument.add(comboMode, cc.xy(4, 4));
		panelInstrument.add(ComponentFactory.createLabel("Super Pixel"), cc.xy(6, 4));
		panelInstrument.add(comboSuperPixel, cc.xy(8, 4));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// One constraint, built from the instrument name, is shared by all four combos.
		Condition constraint = QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME);
		// On the first build null is passed, so a new combo is made; on reload the existing combo
		// is passed in.
		comboDetector = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.DETECTOR, constraint,
				getAttributeValue(HmcSearchModel.DETECTOR), reload ? comboDetector : null);
		comboFilter = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.FILTER, constraint,
				getAttributeValue(HmcSearchModel.FILTER), reload ? comboFilter : null);
		comboMode = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.MODE, constraint,
				getAttributeValue(HmcSearchModel.MODE), reload ? comboMode : null);
		comboSuperPixel = EpsaViewUtils.createComboBox(EPSAMODEL.GIOTTO_PRODUCT.SUPER_PIXEL, constraint,
				getAttributeValue(HmcSearchModel.SUPER_PIXEL), reload ? comboSuperPixel : null);
	}

	public void reset() {
		getCastedModel().reset();
	}

	public HmcSearchModel getCastedModel() {
		return (HmcSearchModel) getModel();
	}

	@Override
	protected String getHelpTarget() {
		// Follows the mission.instrument form of help ids.
		return "giotto.hmc";
	}
}
