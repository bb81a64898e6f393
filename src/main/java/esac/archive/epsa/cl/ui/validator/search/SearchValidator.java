/*
 * Validates the generic search form's spacecraft clock start and stop counts, reporting the first
 * one that is filled in but not accepted as a float.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.SearchModel;

public final class SearchValidator implements ViewValidator
{
	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, SearchModel.ERROR_PREFIX);
		final SearchModel model = (SearchModel) searchModel;
		
		// Blank counts are allowed; because of the else-if, the stop count is only checked once
		// the start count passes, so the result holds at most one error, keyed by the literal
		// labels below.
		if (!ValidationUtils.isBlank(model.getSpacecraftClockStartCount()) && !Utils.isValidFloatFieldNumber(model.getSpacecraftClockStartCount()))
		{
			support.addError("Start Count", "must be a float");
		}
		else if (!ValidationUtils.isBlank(model.getSpacecraftClockStopCount()) && !Utils.isValidFloatFieldNumber(model.getSpacecraftClockStopCount()))
		{
			support.addError("Stop Count", "must be a float");
		}

		return support.getResult();
	}
}
