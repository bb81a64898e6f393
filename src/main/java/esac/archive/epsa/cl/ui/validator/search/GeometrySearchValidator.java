/*
 * Validates the geometry part of a search form when a coordinate search is chosen, checking either
 * a circle (centre latitude, longitude and radius) or a box (north-east and south-west corners).
 * Each shape's fields are checked in a fixed order that stops at the first problem, so the
 * returned result holds at most one error. Single coordinates go through the private latitude and
 * longitude helpers, which let blank values through; a final check then requires the shape's
 * fields to be either all filled or all blank.
 */
package esac.archive.epsa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;

public final class GeometrySearchValidator implements ViewValidator {

	public ValidationResult validate(final Model searchModel) {
		final PropertyValidationSupport support = new PropertyValidationSupport(searchModel, "Geometry");
		final GeometrySearchModel geometrySearchModel = (GeometrySearchModel) searchModel;
		
		// Non-coordinate searches skip every geometry rule and get an empty result.
		if (!geometrySearchModel.isCoordinateSearchType())
		{
			return support.getResult();
		}
		
		if (geometrySearchModel.isShapeCircle())
		{
			if (!isValidLatitude(geometrySearchModel.getLatCentre()))
			{
				support.addError("Centre Latitude", "is an invalid latitude");
			}
			else if (!isValidLongitude(geometrySearchModel.getLongCentre()))
			{
				support.addError("Centre Longitude", "is an invalid longitude");
			}
			else if (!ValidationUtils.isBlank(geometrySearchModel.getRadius()) && !Utils.isPositiveFloatNumber(geometrySearchModel.getRadius()))
			{
				support.addError("Radius", "must be a positive float");
			}
			else if (( !ValidationUtils.isBlank(geometrySearchModel.getLatCentre()) ||   // Not all the fields are filled in
					  !ValidationUtils.isBlank(geometrySearchModel.getLongCentre()) ||
					  !ValidationUtils.isBlank(geometrySearchModel.getRadius()) 
				    ) && (
					  ValidationUtils.isBlank(geometrySearchModel.getLatCentre()) ||
					  ValidationUtils.isBlank(geometrySearchModel.getLongCentre()) ||
					  ValidationUtils.isBlank(geometrySearchModel.getRadius()) 
					)
             )
			{
				support.addError("Circle params", "must be all filled or none");
            }
		}
		else // box shape
		{
			if (!isValidLatitude(geometrySearchModel.getLatNe()))
			{
				support.addError("NE Latitude", "is an invalid latitude");
			}
			else if (!isValidLongitude(geometrySearchModel.getLongNe()))
			{
				support.addError("NE Longitude", "is an invalid longitude");
			}
			else if (!isValidLatitude(geometrySearchModel.getLatSw()))
			{
				support.addError("SW Latitude", "is an invalid latitude");
			}
			else if (!isValidLongitude(geometrySearchModel.getLongSw()))
			{
				support.addError("SW Longitude", "is an invalid longitude");
			}
			else if (( !ValidationUtils.isBlank(geometrySearchModel.getLatNe()) ||		// Not all the fields are filled in
					   !ValidationUtils.isBlank(geometrySearchModel.getLongNe()) ||
					   !ValidationUtils.isBlank(geometrySearchModel.getLatSw()) ||
					   !ValidationUtils.isBlank(geometrySearchModel.getLongSw()) 
					 ) && (
					   ValidationUtils.isBlank(geometrySearchModel.getLatNe()) ||
					   ValidationUtils.isBlank(geometrySearchModel.getLongNe()) ||
					   ValidationUtils.isBlank(geometrySearchModel.getLatSw()) ||
					   ValidationUtils.isBlank(geometrySearchModel.getLongSw()) 
					 )
                )
			{
				support.addError("Box params", "must be all filled or none");
            }
		}
		
		return support.getResult();
	}
	
	
	/**
	 * Blank counts as valid; otherwise the text must parse as a number, and its value is truncated
	 * toward zero by longValue before the shared latitude check, so "89.7" is tested as 89 and
	 * "-0.5" as 0.
	 */
	private boolean isValidLatitude(final String latitude)
	{
		return ValidationUtils.isBlank(latitude) || (Utils.isFloatNumber(latitude) && Utils.isValidLatitude(Double.valueOf(latitude).longValue()));
	}
	
	
	/**
	 * Uses the same truncation as the latitude helper before the shared longitude check.
	 */
	private boolean isValidLongitude(final String longitude)
	{
		return ValidationUtils.isBlank(longitude) || (Utils.isFloatNumber(longitude) && Utils.isValidLongitude(Double.valueOf(longitude).longValue()));
	}

}
