/*
 * Checks how QueryBeanFactory turns a mission, an instrument or a planetary feature into query
 * conditions. A mission with an instrument gives an AND of two comparisons, and a mission alone
 * gives one comparison. "All" or an empty mission gives no condition. A feature gives a CONTAINS
 * circle on a copy of the query, and the caller's query is left as it was.
 */
package esac.archive.epsa.cl.ui.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.modules.common.querybean.ComparisonCondition;
import esac.archive.absi.modules.common.querybean.JunctionCondition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.geometry.Circle;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalOperator;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;

import org.junit.jupiter.api.Test;

class QueryBeanFactoryTest {

	@Test
	void missionPlusInstrumentIsTheAndOfBothAndEmptyOrAllGiveNone() throws Exception {
		JunctionCondition both = (JunctionCondition) QueryBeanFactory.createMisionPlusInstrumentConstraint("MARS EXPRESS", "HRSC");
		assertTrue(both.isAnd());
		// The instrument comparison comes first and the mission second, so a change in the
		// factory's order breaks these index-based asserts.
		assertEquals("INSTRUMENT.ID EQ 'HRSC'", both.getConditions().get(0).toString());
		assertEquals("MISSION.NAME EQ 'MARS EXPRESS'", both.getConditions().get(1).toString());

		ComparisonCondition missionOnly = (ComparisonCondition) QueryBeanFactory.createMisionPlusInstrumentConstraint("MARS EXPRESS", "");
		assertEquals("MISSION.NAME", missionOnly.getAttribute().getCompleteName());
		// "All" counts as no mission, so even a null instrument gives null rather than an
		// instrument-only condition.
		assertNull(QueryBeanFactory.createMisionPlusInstrumentConstraint("All", null));
		assertNull(QueryBeanFactory.createMisionConstraint(""));
	}

	@Test
	void featureConditionIsACircleOfTheFeatureOnMarsOnly() throws Exception {
		PlanetaryFeatureTO feature = new PlanetaryFeatureTO();
		feature.setName("Gale");
		feature.setLat(-5.4);
		feature.setLon(137.8);
		feature.setDiameter(154.0);
		QueryBean query = new QueryBean();

		QueryBean withFeature = QueryBeanFactory.addFeatureCondition(query, feature, "MARS EXPRESS");
		GeometricalCondition geometry = (GeometricalCondition) withFeature.getSearchFilter();
		assertSame(GeometricalOperator.CONTAINS, geometry.getOperator());
		// Worked radius: 154 / 6779 = 0.022717 rad, which is 1.3016 degrees and is stored rounded
		// to 1.302. That rounding is why a 1e-9 tolerance holds.
		Circle circle = (Circle) geometry.getShape();
		// 154 km / (2 * 3389.5 km) rad, in degrees, as formatted to three decimals
		assertEquals(1.302, circle.getRadii().getDegrees(), 1e-9);
		assertEquals(137.8, circle.getCentre().getLongitude().getDegrees(), 1e-9);
		assertEquals(-5.4, circle.getCentre().getLatitude().getDegrees(), 1e-9);
		assertNull(query.getSearchFilter(), "the caller's query keeps its filter");

		// The same feature with mission "GIOTTO" yields no query at all.
		assertNull(QueryBeanFactory.addFeatureCondition(query, feature, "GIOTTO"));
	}
}
