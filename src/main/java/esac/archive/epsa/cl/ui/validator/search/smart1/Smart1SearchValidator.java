/*
 * Checks the orbit number of a SMART-1 search model and returns a validation result. A blank orbit
 * number passes; any other text must pass the integer check.
 */
package esac.archive.epsa.cl.ui.validator.search.smart1;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.smart1.Smart1SearchModel;

/**
 * The Class Smart1SearchValidator.
 */
public final class Smart1SearchValidator implements ViewValidator
{
		  
	public ValidationResult validate(Model searchModelToVaidate)
	{
			
		// The model's error prefix is given as the role that labels each message added below.
		PropertyValidationSupport support = new PropertyValidationSupport(
				searchModelToVaidate, Smart1SearchModel.ERROR_PREFIX);
		// The cast fails with a ClassCastException for any other model type, so callers must pass
		// this search model.
		Smart1SearchModel searchModel = (Smart1SearchModel)searchModelToVaidate;
		
		// orbit number, if given, must be an integer
		if (!ValidationUtils.isBlank(searchModel.getOrbitNumber())
        && !Utils.isValidIntFieldNumber(searchModel.getOrbitNumber()))
    {
        support.addError("Orbit Number", "must be an integer");
    }
		
		// The result is empty when the orbit number is blank or an integer.
		return support.getResult();
	}

	

}
