/*
 * Provides a shared validator for the RpcIes search form whose validate method adds no rules, so
 * every call returns an empty result.
 */
package esac.archive.epsa.cl.ui.validator.search.rosetta;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.rosetta.RpcIesSearchModel;

public final class RpcIesSearchValidator implements ViewValidator {

	/**
	 * Eagerly created instance handed out by getInstance; the class has no other fields, so one
	 * object can be reused by every caller.
	 */
	private static final RpcIesSearchValidator INSTANCE = new RpcIesSearchValidator();
	
	public static RpcIesSearchValidator getInstance()
	{
		return INSTANCE;
	}
	
	
	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, RpcIesSearchModel.ERROR_PREFIX);
		
		return support.getResult();
	}
}
