/*
 * Checks the error texts GeometrySearchValidator gives for a box search and for a circle search.
 */
package esac.archive.epsa.cl.ui.validator.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;

import org.junit.jupiter.api.Test;

/** The geometry checks the Query button waits on, beyond the circle ones the search test covers. */
class GeometrySearchValidatorTest {

	private final GeometrySearchValidator validator = new GeometrySearchValidator();

	/**
	 * Returns "" when validation finds nothing, else the first formatted error; validation runs a
	 * second time to read it.
	 */
	private String firstError(GeometrySearchModel model) {
		return validator.validate(model).getErrors().isEmpty() ? ""
				: validator.validate(model).getErrors().get(0).formattedText();
	}

	@Test
	void boxCornersAreCheckedInTurnAndMustBeAllFilledOrNone() {
		GeometrySearchModel model = new GeometrySearchModel(null);
		model.setShape(GeometrySearchModel.SHAPE_BOX);
		model.setLatNe("10");
		model.setLongNe("400");
		// Latitude "10" passes but longitude 400 fails, and this error comes before the
		// all-or-none one.
		assertEquals("Geometry.NE Longitude is an invalid longitude", firstError(model));
		model.setLongNe("20");
		// Two of four corners filled breaks the all-or-none rule.
		assertEquals("Geometry.Box params must be all filled or none", firstError(model));
		model.setLatSw("-91");
		assertEquals("Geometry.SW Latitude is an invalid latitude", firstError(model));
		model.setLatSw("0");
		model.setLongSw("0");
		assertEquals("", firstError(model));
	}

	@Test
	void radiusMustBePositiveAndAFeatureSearchChecksNoCoordinates() {
		GeometrySearchModel model = new GeometrySearchModel(null);
		model.setLatCentre("18.65");
		model.setLongCentre("226.2");
		model.setRadius("-5");
		assertEquals("Geometry.Radius must be a positive float", firstError(model));
		model.setSearchType(GeometrySearchModel.SEARCH_TYPE_FEATURES);
		// The radius is still -5 here, so a feature search skips the radius check too.
		assertFalse(validator.validate(model).hasErrors());
	}
}
