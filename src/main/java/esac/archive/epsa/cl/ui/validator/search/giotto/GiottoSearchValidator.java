/*
 * Validates the Giotto search form's time-to-encounter and distance fields, returning a result
 * that flags the first field holding text not accepted as a float.
 */
package esac.archive.epsa.cl.ui.validator.search.giotto;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.giotto.GiottoSearchModel;

public final class GiottoSearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		// The support object collects errors under the model's error prefix; its result is empty
		// if nothing is added.
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, GiottoSearchModel.ERROR_PREFIX);
		final GiottoSearchModel giottoSearchModel = (GiottoSearchModel) searchModel;
		
		// Blank fields are skipped; distance is checked only when the time passes, so at most one
		// error appears.
		if (!ValidationUtils.isBlank(giottoSearchModel.getTimeToEncounter()) && !Utils.isValidFloatFieldNumber(giottoSearchModel.getTimeToEncounter()))
		{
			support.addError(GiottoSearchModel.TIME_PROP, "must be a float");
		}
		else if (!ValidationUtils.isBlank(giottoSearchModel.getDistance()) && !Utils.isValidFloatFieldNumber(giottoSearchModel.getDistance()))
		{
			support.addError(GiottoSearchModel.DISTANCE_PROP, "must be a float");
		}
		
		return support.getResult();
	}
}
