/*
 * Checks the Earth search form's airmass and exposure duration text fields and returns a JGoodies
 * validation result naming the first field that is filled in but not accepted as a float.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.EarthSearchModel;

public final class EarthSearchValidator implements ViewValidator {
	
	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, EarthSearchModel.ERROR_PREFIX);
		final EarthSearchModel earthSearchModel = (EarthSearchModel) searchModel;
		
		// Blank fields pass, so an empty form is valid; because the checks are chained with
		// else-if, at most one error is reported, and the exposure duration is only examined once
		// the airmass passes.
		if (!ValidationUtils.isBlank(earthSearchModel.getAirmass()) && !Utils.isValidFloatFieldNumber(earthSearchModel.getAirmass()))
		{
			support.addError(EarthSearchModel.AIRMASS_PROP, "must be a float");
		}
		else if (!ValidationUtils.isBlank(earthSearchModel.getExposureDuration()) && !Utils.isValidFloatFieldNumber(earthSearchModel.getExposureDuration()))
		{
			support.addError(EarthSearchModel.EXPOSURE_DURATION_PROP, "must be a float");
		}
		
		return support.getResult();
	}

}
