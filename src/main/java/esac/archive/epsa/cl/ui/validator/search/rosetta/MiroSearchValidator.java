/*
 * Validates the Miro search form's spacecraft altitude, flagging it when it is filled in but not
 * accepted as a float.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.rosetta.MiroSearchModel;

public final class MiroSearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		// Errors are keyed by the model's altitude property constant under its error prefix, which
		// ties each message to that property.
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, MiroSearchModel.ERROR_PREFIX);
		final MiroSearchModel miroSearchModel = (MiroSearchModel) searchModel;

		// A blank altitude passes, leaving the result empty.
		if (!ValidationUtils.isBlank(miroSearchModel.getSpacecraftAltitude()) && !Utils.isValidFloatFieldNumber(miroSearchModel.getSpacecraftAltitude()))
		{
			support.addError(MiroSearchModel.SPACECRAFT_ALT_PROP, "must be a float");
		}
		
		return support.getResult();
	}
}
