/*
 * Builds the HRSC search form that the Mars Express mission view shows as one of its tabs. The
 * constructor gives the base view the instrument name, the model and an HrscSearchValidator.
 * createPanel takes the panel from the base class and places five label/field pairs on its rows 2
 * and 4. The two combos in row 4 come from createCombos and list Mars Express product attributes
 * restricted to HRSC. The maximum-resolution field is kept so that initComponentAnnotations can
 * bind it to the model's validation key.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.mars.HrscSearchModel;
import esac.archive.epsa.cl.ui.validator.search.mars.HrscSearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.cl.ui.view.panel.search.AbstractInstrumentView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Search panel for HRSC: product id, event type and maximum resolution fields in row 2, detector
 * and processing level combos in row 4. The maximum resolution is validated.
 */
public class HrscSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 1L;

	/**
	 * The same string names the view for the base class and is the value of both combos'
	 * instrument constraint, so changing it changes which rows the combos list.
	 */
	private static String INSTRUMENT_NAME = "HRSC";

	/**
	 * Replaced by each createCombos call; createPanel places whatever these hold at the time it
	 * runs.
	 */
	private JComboBox comboDetectorId;
	private JComboBox comboProcessingLevel;
	/** Kept for initComponentAnnotations. */
	private JTextComponent maxResolution;

	public HrscSearchView(UIEpsa mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new HrscSearchValidator());
	}

	@Override
	public Component createPanel() throws InvalidLiteralItemException {
		JPanel panelInstrument = (JPanel) super.createPanel();
		// Built before the adds so that the same component is both placed at column 12 of row 2
		// and later annotated; the other text fields are not kept.
		maxResolution = ComponentFactory.createTextField(getAttributeValue(HrscSearchModel.MAX_RESOLUTION));

		// Labels sit in columns 2, 6 and 10 and fields in columns 4, 8 and 12, which matches the
		// base layout's field rows 2 and 4.
		panelInstrument.add(ComponentFactory.createLabel("Product Id"), cc.xy(2, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(HrscSearchModel.PRODUCT_ID)), cc.xy(4, 2));
		panelInstrument.add(ComponentFactory.createLabel("Event Type"), cc.xy(6, 2));
		panelInstrument.add(ComponentFactory.createTextField(getAttributeValue(HrscSearchModel.EVENT_TYPE)), cc.xy(8, 2));
		panelInstrument.add(ComponentFactory.createLabel("Max Resolution"), cc.xy(10, 2));
		panelInstrument.add(maxResolution, cc.xy(12, 2));

		panelInstrument.add(ComponentFactory.createLabel("Detector Id"), cc.xy(2, 4));
		// The combos are added as they stand, so createCombos must have set them before this runs;
		// a null combo here would be rejected by add.
		panelInstrument.add(comboDetectorId, cc.xy(4, 4));
		panelInstrument.add(ComponentFactory.createLabel("Processing Level"), cc.xy(6, 4));
		panelInstrument.add(comboProcessingLevel, cc.xy(8, 4));
		return panelInstrument;
	}

	@Override
	protected void createCombos(boolean reload) throws InvalidLiteralItemException {
		// Both combos list MEX_PRODUCT attributes filtered by the HRSC instrument constraint. On
		// reload the current combo is handed to the helper, and on the first build null is passed;
		// in both cases the returned combo replaces the field.
		comboDetectorId = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.DETECTOR_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue(HrscSearchModel.DETECTOR_ID), reload ? comboDetectorId : null);
		comboProcessingLevel = EpsaViewUtils.createComboBox(EPSAMODEL.MEX_PRODUCT.PROCESSING_LEVEL_ID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue(HrscSearchModel.PROCESSING_LEVEL), reload ? comboProcessingLevel : null);
	}

	/**
	 * Only the model is reset; the view's components are not touched here.
	 */
	public void reset() {
		getCastedModel().reset();
	}

	public HrscSearchModel getCastedModel() {
		// Assumes that the model given to the constructor is an HrscSearchModel; any other model
		// fails here with a ClassCastException.
		return (HrscSearchModel) getModel();
	}

	/**
	 * Must run after createPanel, because maxResolution is null until then. The key is the model's
	 * formatted MAX_RES_PROP name, so validation messages for that property are linked to this
	 * field.
	 */
	public void initComponentAnnotations() {
		ValidationComponentUtils.setMessageKey(maxResolution,
				HrscSearchModel.formatPropertyName(HrscSearchModel.MAX_RES_PROP));
	}

	@Override
	protected String getHelpTarget() {
		return "mars.hrsc";
	}
}
