/*
 * Checks the maximum resolution field of a VMC search model. If it is filled in and fails the
 * float check, the returned result holds one error keyed by the resolution property. A blank field
 * passes.
 */
package esac.archive.epsa.cl.ui.validator.search.vex;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.vex.VmcSearchModel;

/**
 * The Class VmcSearchValidator.
 */
public final class VmcSearchValidator implements ViewValidator
{
		  
	public ValidationResult validate(Model searchModelToVaidate)
	{
			
		// The model's error prefix is given as the role that labels the message added below.
		PropertyValidationSupport support = new PropertyValidationSupport(
				searchModelToVaidate, VmcSearchModel.ERROR_PREFIX);
		// The cast fails with a ClassCastException for any other model type.
		VmcSearchModel searchModel = (VmcSearchModel)searchModelToVaidate;
		
		// maximum resolution, if given, must be a float
        if (!ValidationUtils.isBlank(searchModel.getMaximumResolution())
                && !Utils.isValidFloatFieldNumber(searchModel.getMaximumResolution()))
        {
            support.addError(VmcSearchModel.MAX_RES_PROP, "must be a float");
        }
		
		// The result is empty when the resolution is blank or a float.
		return support.getResult();
	}

	

}
