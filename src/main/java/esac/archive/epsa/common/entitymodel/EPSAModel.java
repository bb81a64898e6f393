/*
 * Gathers every archive entity into one shared model object, with one public final field per
 * entity and each field named exactly as its entity. The views read attributes through it, for
 * example EPSAMODEL.VEX_PRODUCT.DETECTOR_ID. All entities except DATASET are nested classes that
 * extend Entity. Entity's readResolve finds the model's field by reflection from the entity name,
 * so a copy that is read back is replaced by the model's own instance. DATASET is the EDataset
 * singleton, which resolves itself.
 */
package esac.archive.epsa.common.entitymodel;

import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.DATE;
import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.DOUBLE;
import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.INTEGER;
import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.STRING;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;

/**
 * The archive's entity model (singleton): one field per entity, named as the entity.
 */
public final class EPSAModel {

	/**
	 * Declared before the instance fields are used elsewhere; building it runs every entity
	 * constructor below once, so each entity exists once for the whole program.
	 */
	private static final EPSAModel INSTANCE = new EPSAModel();

	/**
	 * Not created here: it refers to EDataset's own singleton, and EDataset handles its own
	 * deserialisation.
	 */
	public final EDataset DATASET = EDataset.getInstance();
	/**
	 * Each field name must equal the name its entity passes to super; readResolve looks the field
	 * up by that name. DATA_PRODUCER and "DATA_PRODUCER" is the pattern to follow.
	 */
	public final DataProducer DATA_PRODUCER = new DataProducer();
	public final GiottoProduct GIOTTO_PRODUCT = new GiottoProduct();
	public final GroundBasedProduct GROUND_BASED_PRODUCT = new GroundBasedProduct();
	public final Instrument INSTRUMENT = new Instrument();
	public final InstrumentHost INSTRUMENT_HOST = new InstrumentHost();
	public final MexHrscProductFootprint MEX_HRSC_PRODUCT_FOOTPRINT = new MexHrscProductFootprint();
	/**
	 * Shared by several Mars Express views; HRSC reads DETECTOR_ID and PROCESSING_LEVEL_ID from
	 * it.
	 */
	public final MexProduct MEX_PRODUCT = new MexProduct();
	public final Mission MISSION = new Mission();
	public final Notification NOTIFICATION = new Notification();
	public final PlanetaryFeature PLANETARY_FEATURE = new PlanetaryFeature();
	/**
	 * The phase combos of both mission views read SUBPHASE_NAME from this entity.
	 */
	public final Product PRODUCT = new Product();
	public final ProductChannelId PRODUCT_CHANNEL_ID = new ProductChannelId();
	public final Reference REFERENCE = new Reference();
	public final RepositoryFile REPOSITORY_FILE = new RepositoryFile();
	public final RosettaProduct ROSETTA_PRODUCT = new RosettaProduct();
	public final Smart1Product SMART1_PRODUCT = new Smart1Product();
	public final Target TARGET = new Target();
	/**
	 * The Venus Express instrument views and the science case combo read their attributes from
	 * this entity.
	 */
	public final VexProduct VEX_PRODUCT = new VexProduct();

	/**
	 * Private, so INSTANCE is the only model object.
	 */
	private EPSAModel() {
	}

	/**
	 * Returns the one model built at class initialisation; the views hold it in their EPSAMODEL
	 * constants.
	 */
	public static EPSAModel getInstance() {
		return INSTANCE;
	}

	/** Base of the model's entities: a copy read from the wire is the model's own instance. */
	abstract static class Entity extends AbstractEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Package-private, so only the nested entities in this package can extend it.
		 */
		Entity(String entityName) {
			super(entityName);
		}

		/**
		 * Package-private rather than private, so every nested subclass in this package inherits
		 * it as its serialisation replacement hook.
		 */
		Object readResolve() throws ObjectStreamException {
			try {
				// getField reads a public field of EPSAModel named after the entity, and
				// get(INSTANCE) returns the model's object in that field. For example, a
				// VexProduct read back has entity name "VEX_PRODUCT", so the model's VEX_PRODUCT
				// is returned.
				return EPSAModel.class.getField(getEntityName()).get(INSTANCE);
			} catch (ReflectiveOperationException e) {
				// If no public field has that name, or it cannot be read, the reflective error is
				// turned into an InvalidObjectException carrying its text, so deserialisation
				// fails instead of producing a second instance.
				throw new InvalidObjectException(e.toString());
			}
		}
	}

	/**
	 * Each entity below declares its own serialVersionUID of 1, because the value is not inherited
	 * from Entity. Its constructor passes the name that readResolve matches against the EPSAModel
	 * field.
	 */
	public static final class DataProducer extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute INSTITUTION_NAME = attribute("INSTITUTION_NAME", STRING);
		DataProducer() { super("DATA_PRODUCER"); }
	}

	/**
	 * Only numeric values use DOUBLE here (DISTANCE and TIME); the other four are strings.
	 */
	public static final class GiottoProduct extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute DETECTOR = attribute("DETECTOR", STRING);
		public final Attribute FILTER = attribute("FILTER", STRING);
		public final Attribute MODE = attribute("MODE", STRING);
		public final Attribute SUPER_PIXEL = attribute("SUPER_PIXEL", STRING);
		public final Attribute DISTANCE = attribute("DISTANCE", DOUBLE);
		public final Attribute TIME = attribute("TIME", DOUBLE);
		GiottoProduct() { super("GIOTTO_PRODUCT"); }
	}

	/**
	 * AIRMASS and EXPOSURE_DURATION are the numeric attributes; the rest are strings.
	 */
	public static final class GroundBasedProduct extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute AIRMASS = attribute("AIRMASS", DOUBLE);
		public final Attribute EXPOSURE_DURATION = attribute("EXPOSURE_DURATION", DOUBLE);
		public final Attribute FILTER_NAME = attribute("FILTER_NAME", STRING);
		public final Attribute OBSERVER_FULL_NAME = attribute("OBSERVER_FULL_NAME", STRING);
		public final Attribute TELESCOPE_ID = attribute("TELESCOPE_ID", STRING);
		GroundBasedProduct() { super("GROUND_BASED_PRODUCT"); }
	}

	/**
	 * INSTRUMENT and INSTRUMENT_HOST both declare an ID attribute; each belongs to its own entity,
	 * so the entity field chosen decides which ID a query uses.
	 */
	public static final class Instrument extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute ID = attribute("ID", STRING);
		Instrument() { super("INSTRUMENT"); }
	}

	public static final class InstrumentHost extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute ID = attribute("ID", STRING);
		public final Attribute NAME = attribute("NAME", STRING);
		InstrumentHost() { super("INSTRUMENT_HOST"); }
	}

	/** The footprints of products on a body's surface, for geometrical conditions. */
	public static final class MexHrscProductFootprint extends Entity {
		private static final long serialVersionUID = 1L;
		MexHrscProductFootprint() { super("MEX_HRSC_PRODUCT_FOOTPRINT"); }
	}

	/**
	 * DETECTOR_ID, KERNEL_TYPE_ID, PROCESSING_LEVEL_ID and STANDARD_DATA_PRODUCT_ID also appear on
	 * ROSETTA_PRODUCT or VEX_PRODUCT. HrscSearchView picks this entity explicitly through
	 * MEX_PRODUCT.
	 */
	public static final class MexProduct extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", STRING);
		public final Attribute EVENT_TYPE = attribute("EVENT_TYPE", STRING);
		public final Attribute KERNEL_TYPE_ID = attribute("KERNEL_TYPE_ID", STRING);
		/**
		 * The one DOUBLE attribute of this entity; the rest are strings.
		 */
		public final Attribute MAXIMUM_RESOLUTION = attribute("MAXIMUM_RESOLUTION", DOUBLE);
		public final Attribute MEX_SCAN_MODE_ID = attribute("MEX_SCAN_MODE_ID", STRING);
		public final Attribute PROCESSING_LEVEL_ID = attribute("PROCESSING_LEVEL_ID", STRING);
		public final Attribute STANDARD_DATA_PRODUCT_ID = attribute("STANDARD_DATA_PRODUCT_ID", STRING);
		MexProduct() { super("MEX_PRODUCT"); }
	}

	public static final class Mission extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute NAME = attribute("NAME", STRING);
		Mission() { super("MISSION"); }
	}

	/**
	 * Has a single INTEGER attribute.
	 */
	public static final class Notification extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute NOTIFICATION_OID = attribute("NOTIFICATION_OID", INTEGER);
		Notification() { super("NOTIFICATION"); }
	}

	public static final class PlanetaryFeature extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute NAME = attribute("NAME", STRING);
		public final Attribute TYPE = attribute("TYPE", STRING);
		public final Attribute BODY = attribute("BODY", STRING);
		PlanetaryFeature() { super("PLANETARY_FEATURE"); }
	}

	/**
	 * Mixes types: INTEGER for the object id, orbit number, release and revision; DOUBLE for the
	 * clock counts; STRING for the clock resets; DATE for the start and stop times.
	 */
	public static final class Product extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute PRODUCT_OID = attribute("PRODUCT_OID", INTEGER);
		public final Attribute ID = attribute("ID", STRING);
		public final Attribute INSTRUMENT_MODE_ID = attribute("INSTRUMENT_MODE_ID", STRING);
		public final Attribute ORBIT_NUMBER = attribute("ORBIT_NUMBER", INTEGER);
		public final Attribute PRODUCT_TYPE = attribute("PRODUCT_TYPE", STRING);
		public final Attribute RELEASE = attribute("RELEASE", INTEGER);
		public final Attribute REVISION = attribute("REVISION", INTEGER);
		public final Attribute SPACECRAFT_CLOCK_RESET_START = attribute("SPACECRAFT_CLOCK_RESET_START", STRING);
		public final Attribute SPACECRAFT_CLOCK_RESET_STOP = attribute("SPACECRAFT_CLOCK_RESET_STOP", STRING);
		public final Attribute SPACECRAFT_CLOCK_START_COUNT = attribute("SPACECRAFT_CLOCK_START_COUNT", DOUBLE);
		public final Attribute SPACECRAFT_CLOCK_STOP_COUNT = attribute("SPACECRAFT_CLOCK_STOP_COUNT", DOUBLE);
		public final Attribute START_TIME = attribute("START_TIME", DATE);
		public final Attribute STOP_TIME = attribute("STOP_TIME", DATE);
		/**
		 * Read by both mission views' phase combos, each under its own mission constraint.
		 */
		public final Attribute SUBPHASE_NAME = attribute("SUBPHASE_NAME", STRING);
		public final Attribute TARGET_NAME = attribute("TARGET_NAME", STRING);
		public final Attribute TARGET_TYPE = attribute("TARGET_TYPE", STRING);
		/** HAS_ACCESS(userName): whether that user may retrieve the product. */
		public final IFunction HAS_ACCESS = function("HAS_ACCESS");
		Product() { super("PRODUCT"); }
	}

	/**
	 * SpicavSearchView's channel combo reads CHANNEL_ID from this entity, not
	 * VEX_PRODUCT.VEX_CHANNEL_ID.
	 */
	public static final class ProductChannelId extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute CHANNEL_ID = attribute("CHANNEL_ID", STRING);
		ProductChannelId() { super("PRODUCT_CHANNEL_ID"); }
	}

	public static final class Reference extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute KEY = attribute("KEY", STRING);
		Reference() { super("REFERENCE"); }
	}

	/**
	 * All three attributes are strings.
	 */
	public static final class RepositoryFile extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute FILE_NAME = attribute("FILE_NAME", STRING);
		public final Attribute FILE_TYPE = attribute("FILE_TYPE", STRING);
		public final Attribute PDS_FOLDER = attribute("PDS_FOLDER", STRING);
		RepositoryFile() { super("REPOSITORY_FILE"); }
	}

	/**
	 * Shares several attribute names with MEX_PRODUCT and VEX_PRODUCT; the entity field chosen
	 * decides which table an attribute belongs to.
	 */
	public static final class RosettaProduct extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute DATA_QUALITY_ID = attribute("DATA_QUALITY_ID", STRING);
		public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", STRING);
		public final Attribute IMAGE_OBSERVATION_TYPE = attribute("IMAGE_OBSERVATION_TYPE", STRING);
		public final Attribute KERNEL_TYPE_ID = attribute("KERNEL_TYPE_ID", STRING);
		public final Attribute PROCESSING_LEVEL_ID = attribute("PROCESSING_LEVEL_ID", STRING);
		public final Attribute SPACECRAFT_ALTITUDE = attribute("SPACECRAFT_ALTITUDE", DOUBLE);
		public final Attribute STANDARD_DATA_PRODUCT_ID = attribute("STANDARD_DATA_PRODUCT_ID", STRING);
		public final Attribute SUB_SPACECRAFT_LATITUDE = attribute("SUB_SPACECRAFT_LATITUDE", DOUBLE);
		public final Attribute SUB_SPACECRAFT_LONGITUDE = attribute("SUB_SPACECRAFT_LONGITUDE", DOUBLE);
		RosettaProduct() { super("ROSETTA_PRODUCT"); }
	}

	/**
	 * Both attributes are strings.
	 */
	public static final class Smart1Product extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", STRING);
		public final Attribute IMAGE_OBSERVATION_TYPE = attribute("IMAGE_OBSERVATION_TYPE", STRING);
		Smart1Product() { super("SMART1_PRODUCT"); }
	}

	public static final class Target extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute NAME = attribute("NAME", STRING);
		Target() { super("TARGET"); }
	}

	/**
	 * Used by the Venus Express views: DETECTOR_ID by ASPERA, KERNEL_TYPE_ID by SPICE,
	 * STANDARD_DATA_PRODUCT_ID by SPICAV and VEX_SCIENCE_CASE_ID by the mission view.
	 */
	public static final class VexProduct extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute DETECTOR_ID = attribute("DETECTOR_ID", STRING);
		public final Attribute INST_CMPRS_NAME = attribute("INST_CMPRS_NAME", STRING);
		public final Attribute KERNEL_TYPE_ID = attribute("KERNEL_TYPE_ID", STRING);
		public final Attribute MAXIMUM_RESOLUTION = attribute("MAXIMUM_RESOLUTION", DOUBLE);
		/**
		 * The altitude, latitude and longitude attributes are DOUBLE, and are typed the same way
		 * as the matching ROSETTA_PRODUCT attributes.
		 */
		public final Attribute SPACECRAFT_ALTITUDE = attribute("SPACECRAFT_ALTITUDE", DOUBLE);
		public final Attribute SPACECRAFT_POINTING_MODE = attribute("SPACECRAFT_POINTING_MODE", STRING);
		public final Attribute STANDARD_DATA_PRODUCT_ID = attribute("STANDARD_DATA_PRODUCT_ID", STRING);
		public final Attribute SUB_SPACECRAFT_LATITUDE = attribute("SUB_SPACECRAFT_LATITUDE", DOUBLE);
		public final Attribute SUB_SPACECRAFT_LONGITUDE = attribute("SUB_SPACECRAFT_LONGITUDE", DOUBLE);
		public final Attribute VEX_CHANNEL_ID = attribute("VEX_CHANNEL_ID", STRING);
		public final Attribute VEX_SCAN_MODE_ID = attribute("VEX_SCAN_MODE_ID", STRING);
		public final Attribute VEX_SCIENCE_CASE_ID = attribute("VEX_SCIENCE_CASE_ID", STRING);
		VexProduct() { super("VEX_PRODUCT"); }
	}
}
