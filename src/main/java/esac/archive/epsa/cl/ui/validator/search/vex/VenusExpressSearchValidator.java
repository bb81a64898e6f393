/*
 * Checks the numeric text fields of a Venus Express search model and returns a validation result.
 * Orbit number must be an integer, and spacecraft altitude and sub-spacecraft latitude and
 * longitude must be floats. Blank fields are skipped. The checks form one else-if chain, so each
 * call reports at most one error, for the first bad field in that order.
 */
package esac.archive.epsa.cl.ui.validator.search.vex;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.vex.VenusExpressSearchModel;

/**
 * The Class VenusExpressSearchValidator.
 */
public final class VenusExpressSearchValidator implements ViewValidator
{
		  
	public ValidationResult validate(Model searchModelToVaidate)
	{
			
		PropertyValidationSupport support = new PropertyValidationSupport(
				searchModelToVaidate, VenusExpressSearchModel.ERROR_PREFIX);
		// The cast fails with a ClassCastException for any other model type.
		VenusExpressSearchModel searchModel = (VenusExpressSearchModel)searchModelToVaidate;
		
		// orbit number, if given, must be an integer
        if (!ValidationUtils.isBlank(searchModel.getOrbitNumber())
                && !Utils.isValidIntFieldNumber(searchModel.getOrbitNumber()))
        {
            // The later checks sit in else branches, so a bad orbit number hides errors in the
            // float fields until it is corrected.
            support.addError("Orbit Number", "must be an integer");
        }

        else if (!ValidationUtils.isBlank(searchModel
                .getSpacecraftAltitude())
                && !Utils.isValidFloatFieldNumber(searchModel
                        .getSpacecraftAltitude()))
        {
            // Runs only when the orbit number is blank or valid. The error is keyed by the
            // property constant, while the orbit check uses a literal label.
            support
                    .addError(VenusExpressSearchModel.SPACECRAFT_ALT_PROP,
                            "must be a float");
        }

        else if (!ValidationUtils.isBlank(searchModel
                .getSubSpacecraftLat())
                && !Utils.isValidFloatFieldNumber(searchModel
                        .getSubSpacecraftLat()))
        {
            // Runs only when the orbit number and altitude both passed.
            support.addError(
                    VenusExpressSearchModel.SUB_SPACECRAFT_LAT_PROP,
                    "must be a float");
        }

        else if (!ValidationUtils.isBlank(searchModel
                .getSubSpacecraftLong())
                && !Utils.isValidFloatFieldNumber(searchModel
                        .getSubSpacecraftLong()))
        {
            // Runs only when every earlier field passed, so this error never appears alongside
            // another.
            support.addError(
                    VenusExpressSearchModel.SUB_SPACECRAFT_LONG_PROP,
                    "must be a float");
        }
		
		// The result holds either no error or exactly one.
		return support.getResult();
	}

	

}
