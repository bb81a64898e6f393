/*
 * Builds the geometry panel of the Mars Express search: radio buttons choosing search by
 * coordinates or by feature and a circle or box shape, the circle fields, the box corner fields
 * and the feature fields, each bound to an attribute of GeometrySearchModel. It extends
 * AbstractValidatedView directly rather than the mission or instrument bases, so it has its own
 * constraints object and no combo reload. initViewComponent creates the coordinate text fields
 * that initComponentAnnotations then keys for validation, so it must run first.
 */
package esac.archive.epsa.cl.ui.view.panel.search.mars;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.querybean.geometry.AngleUnit;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;
import esac.archive.epsa.cl.ui.validator.search.GeometrySearchValidator;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.entitymodel.EPSAModel;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/**
 * Geometry panel of the Mars Express view: a search by coordinates (a circle or a box) or by
 * planetary feature of Mars.
 */
public class GeometrySearchView extends AbstractValidatedView {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from the one shared by the mission and instrument bases; each xy call resets it.
	 */
	private static CellConstraints cc = new CellConstraints();

	/** The coordinate fields, kept for initComponentAnnotations. */
	private JTextComponent latCentre, longCentre, radius, latNe, longNe, latSw, longSw;

	public GeometrySearchView(UIEpsa mainObject, GeometrySearchModel model) {
		super(mainObject, "Geometry", model, new GeometrySearchValidator());
	}

	@Override
	public Component initViewComponent() {
		// Seventeen columns hold four label and field pairs per row, in columns 2 and 4, 6 and 8,
		// 10 and 12, and 14 and 16, split by 8dlu gaps; rows 2, 4, 6 and 8 hold the controls.
		JPanel panel = new JPanel(new FormLayout("5dlu, right:pref, 4dlu, max(40dlu;pref), 8dlu, right:pref, 4dlu,"
				+ "max(40dlu;pref), 8dlu, right:pref, 4dlu, max(40dlu;pref), 8dlu, right:pref, 4dlu, max(40dlu;pref), 8dlu",
				"2dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 6dlu"));
		panel.setBorder(ViewUtils.createPanelBorder("Geometry"));
		// Each of these two value models backs two radio buttons, which act as a group through the
		// shared model rather than a ButtonGroup: a button is selected while the model holds its
		// choice.
		ValueModel searchType = getAttributeValue(GeometrySearchModel.SEARCH_TYPE);
		ValueModel shape = getAttributeValue(GeometrySearchModel.SHAPE);
		latCentre = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.LAT_CENTRE));
		longCentre = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.LONG_CENTRE));
		radius = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.RADIUS));
		latNe = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.LAT_NE));
		longNe = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.LONG_NE));
		latSw = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.LAT_SW));
		longSw = ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.LONG_SW));

		panel.add(EpsaViewUtils.createLabelWithHelpIcon("Search By", "mars.geometry"), cc.xy(2, 2));
		panel.add(createRadioButton(searchType, GeometrySearchModel.SEARCH_TYPE_COORD), cc.xy(4, 2));
		// Spans columns 6 to 8, left aligned, so the button is not held to the right aligned label
		// column.
		panel.add(createRadioButton(searchType, GeometrySearchModel.SEARCH_TYPE_FEATURES), cc.xyw(6, 2, 3, "left, center"));
		panel.add(ComponentFactory.createLabel("Shape"), cc.xy(10, 2));
		panel.add(createRadioButton(shape, GeometrySearchModel.SHAPE_CIRCLE), cc.xy(12, 2));
		panel.add(createRadioButton(shape, GeometrySearchModel.SHAPE_BOX), cc.xyw(14, 2, 3, "left, center"));

		panel.add(ComponentFactory.createLabel("Centre Lat"), cc.xy(2, 4));
		panel.add(latCentre, cc.xy(4, 4));
		panel.add(ComponentFactory.createLabel("Centre Long"), cc.xy(6, 4));
		panel.add(longCentre, cc.xy(8, 4));
		panel.add(ComponentFactory.createLabel("Radius"), cc.xy(10, 4));
		panel.add(radius, cc.xy(12, 4));
		panel.add(ComponentFactory.createLabel("Unit"), cc.xy(14, 4));
		// The unit combo offers the names of degrees and radians and writes the chosen name to the
		// radius unit attribute.
		panel.add(ComponentFactory.createComboBox(new Object[] { AngleUnit.DEGREES.getName(),
				AngleUnit.RADIANS.getName() }, getAttributeValue(GeometrySearchModel.RADIUS_UNIT)), cc.xy(16, 4));

		panel.add(ComponentFactory.createLabel("NE Lat"), cc.xy(2, 6));
		panel.add(latNe, cc.xy(4, 6));
		panel.add(ComponentFactory.createLabel("NE Long"), cc.xy(6, 6));
		panel.add(longNe, cc.xy(8, 6));
		panel.add(ComponentFactory.createLabel("SW Lat"), cc.xy(10, 6));
		panel.add(latSw, cc.xy(12, 6));
		panel.add(ComponentFactory.createLabel("SW Long"), cc.xy(14, 6));
		panel.add(longSw, cc.xy(16, 6));

		panel.add(ComponentFactory.createLabel("Feature Name"), cc.xy(2, 8));
		panel.add(ComponentFactory.createTextField(getAttributeValue(GeometrySearchModel.FEATURE_NAME)), cc.xy(4, 8));
		panel.add(ComponentFactory.createLabel("Feature Type"), cc.xy(6, 8));
		// If the feature type combo, which spans columns 8 to 12, cannot be built, an error is
		// shown and the panel is returned without it; the other fields stay usable.
		try {
			// the feature types of Mars are preloaded by ComboDataHandler
			panel.add(EpsaViewUtils.createComboBox(EPSAModel.getInstance().PLANETARY_FEATURE.TYPE,
					QueryBeanFactory.createGeometryBodyConstraint("Mars"),
					getAttributeValue(GeometrySearchModel.FEATURE_TYPE)), cc.xyw(8, 8, 5));
		} catch (InvalidLiteralItemException e) {
			EpsaViewUtils.showError(new UIArchiveException("invalid.literal.type"), getTitle(), getParentFrame());
		}
		return panel;
	}

	/** A radio button choosing the value shown on it, transparent over the panel background. */
	private static JRadioButton createRadioButton(ValueModel valueModel, String choice) {
		// The choice doubles as the caption; clicking the button sets the model to it.
		JRadioButton button = BasicComponentFactory.createRadioButton(valueModel, choice, choice);
		button.setOpaque(false);
		return button;
	}

	/**
	 * Sets the validation message key of each coordinate field to its formatted property name; the
	 * fields are null until initViewComponent has run.
	 */
	public void initComponentAnnotations() {
		ValidationComponentUtils.setMessageKey(latCentre, GeometrySearchModel.formatPropertyName(GeometrySearchModel.LAT_CENTRE_PROP));
		ValidationComponentUtils.setMessageKey(longCentre, GeometrySearchModel.formatPropertyName(GeometrySearchModel.LONG_CENTRE_PROP));
		ValidationComponentUtils.setMessageKey(radius, GeometrySearchModel.formatPropertyName(GeometrySearchModel.RADIUS_PROP));
		ValidationComponentUtils.setMessageKey(latNe, GeometrySearchModel.formatPropertyName(GeometrySearchModel.LAT_NE_PROP));
		ValidationComponentUtils.setMessageKey(longNe, GeometrySearchModel.formatPropertyName(GeometrySearchModel.LONG_NE_PROP));
		ValidationComponentUtils.setMessageKey(latSw, GeometrySearchModel.formatPropertyName(GeometrySearchModel.LAT_SW_PROP));
		ValidationComponentUtils.setMessageKey(longSw, GeometrySearchModel.formatPropertyName(GeometrySearchModel.LONG_SW_PROP));
	}
}
