/*
 * Validates the Rosina search form's sub-spacecraft latitude and longitude, flagging the first one
 * that is filled in but not accepted as a float.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.rosetta.RosinaSearchModel;

public final class RosinaSearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, RosinaSearchModel.ERROR_PREFIX);
		final RosinaSearchModel rosinaSearchModel = (RosinaSearchModel) searchModel;
		
		// Only the float format is checked here, not a latitude or longitude range; blank values
		// pass, and the longitude is examined only when the latitude passes, so at most one error
		// is reported.
		if (!ValidationUtils.isBlank(rosinaSearchModel.getSubSpacecraftLat()) && !Utils.isValidFloatFieldNumber(rosinaSearchModel.getSubSpacecraftLat()))
		{
			support.addError(RosinaSearchModel.SUB_SPACECRAFT_LAT_PROP, "must be a float");
		}
		else if (!ValidationUtils.isBlank(rosinaSearchModel.getSubSpacecraftLong()) && !Utils.isValidFloatFieldNumber(rosinaSearchModel.getSubSpacecraftLong()))
		{
			support.addError(RosinaSearchModel.SUB_SPACECRAFT_LONG_PROP, "must be a float");
		}
		
		return support.getResult();
	}
}
