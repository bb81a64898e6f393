// Stand-in for the archive framework's form validator, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;

/**
 * Checks the values of a form model.
 */
public interface ViewValidator {

	/** @return the errors and warnings found in the model; empty when it is valid. */
	ValidationResult validate(Model model);
}
