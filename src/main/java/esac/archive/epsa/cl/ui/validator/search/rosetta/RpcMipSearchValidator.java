/*
 * Validates the RpcMip search form's spacecraft altitude and sub-spacecraft latitude and
 * longitude, each of which may be blank or must be accepted as a float. The checks run in that
 * order and stop at the first failure, so the returned result carries at most one error.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcMipSearchModel;

public final class RpcMipSearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, RpcMipSearchModel.ERROR_PREFIX);
		final RpcMipSearchModel rpcMipSearchModel = (RpcMipSearchModel) searchModel;

		// With altitude "abc" and latitude "x", only the altitude error is reported; the latitude
		// error appears once the altitude is fixed or cleared.
		if (!ValidationUtils.isBlank(rpcMipSearchModel.getSpacecraftAltitude()) && !Utils.isValidFloatFieldNumber(rpcMipSearchModel.getSpacecraftAltitude()))
		{
			support.addError(RpcMipSearchModel.SPACECRAFT_ALT_PROP, "must be a float");
		}
		else if (!ValidationUtils.isBlank(rpcMipSearchModel.getSubSpacecraftLat()) && !Utils.isValidFloatFieldNumber(rpcMipSearchModel.getSubSpacecraftLat()))
		{
			support.addError(RpcMipSearchModel.SUB_SPACECRAFT_LAT_PROP, "must be a float");
		}
		else if (!ValidationUtils.isBlank(rpcMipSearchModel.getSubSpacecraftLong()) && !Utils.isValidFloatFieldNumber(rpcMipSearchModel.getSubSpacecraftLong()))
		{
			support.addError(RpcMipSearchModel.SUB_SPACECRAFT_LONG_PROP, "must be a float");
		}
		
		return support.getResult();
	}
}
