/*
 * Validates the MarsExpress search form's orbit number, flagging it when it is filled in but not
 * accepted as an integer.
 */
package esac.archive.epsa.cl.ui.validator.search.mars;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;

public final class MarsExpressSearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, MarsExpressSearchModel.ERROR_PREFIX);
		final MarsExpressSearchModel marsExpressSearchModel = (MarsExpressSearchModel) searchModel;
		
		// Blank is allowed; unlike the float fields of the other forms this uses the integer
		// check, and the error is keyed by a literal label rather than a model property constant.
		if (!ValidationUtils.isBlank(marsExpressSearchModel.getOrbitNumber()) && !Utils.isValidIntFieldNumber(marsExpressSearchModel.getOrbitNumber()))
		{
			support.addError("Orbit Number", "must be an integer");
		}
		
		return support.getResult();
	}
	
}
