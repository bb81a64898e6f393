// Stand-in for the archive framework's form view with validation, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.StatusBar;

/**
 * A view editing a model through its presentation model. The content is built once the model
 * is set, then {@link #initComponentAnnotations()} runs; with a validator, every change of the
 * model is validated and the result passed to {@link #updateValidationDisplay(ValidationResult)}.
 */
public abstract class AbstractValidatedView extends AbstractView {

	private static final long serialVersionUID = 1L;

	private final AbstractModel model;
	/** Whether the status bar shows an error of this view. */
	private boolean showsError;

	/**
	 * @param validator may be null: no validation
	 */
	public AbstractValidatedView(AbstractUIArchive mainObject, String title, final AbstractModel model,
			final ViewValidator validator) {
		super(mainObject, title, false);
		this.model = model;
		buildViewComponent();
		initComponentAnnotations();
		if (validator != null) {
			model.addPropertyChangeListener(e -> updateValidationDisplay(validator.validate(model)));
		}
	}

	public AbstractModel getModel() {
		return model;
	}

	/** @return the value model of the model's property, for binding a component */
	public ValueModel getAttributeValue(String property) {
		return model.getPmView().getModel(property);
	}

	/** Back to the model's default values. */
	public void reset() {
		model.reset();
	}

	/** Hook run once the content exists, e.g. to set the validation message keys of fields. */
	public void initComponentAnnotations() {
	}

	/**
	 * Marks the fields named in the result's messages by their severity and shows the first error
	 * in the status bar, until this view's errors are mended.
	 */
	public void updateValidationDisplay(ValidationResult result) {
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
		StatusBar statusBar = (StatusBar) getMainObject().getStatusBar();
		if (statusBar != null && (result.hasErrors() || showsError)) {
			statusBar.updateErrorMsg(result.hasErrors() ? result.getErrors().get(0).formattedText() : "");
			showsError = result.hasErrors();
		}
	}
}
