/*
 * Validates the Hrsc search form's maximum resolution field, flagging it when it holds text not
 * accepted as a float.
 */
package esac.archive.epsa.cl.ui.validator.search.mars;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.mars.HrscSearchModel;

public final class HrscSearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, HrscSearchModel.ERROR_PREFIX);
		// The cast throws ClassCastException if a model of another type is passed, so this
		// validator must be paired with its own form's model.
		final HrscSearchModel hrscSearchModel = (HrscSearchModel) searchModel;

		// A blank value is allowed and yields an empty result.
		if (!ValidationUtils.isBlank(hrscSearchModel.getMaximumResolution()) && !Utils.isValidFloatFieldNumber(hrscSearchModel.getMaximumResolution()))
		{
			support.addError(HrscSearchModel.MAX_RES_PROP, "must be a float");
		}
		
		return support.getResult();
	}
}
