/*
 * Describes the DATASET entity as a single shared instance. It has typed attributes for its
 * identifier, name, access, product count and four dates, plus a HAS_ACCESS function. The instance
 * is created eagerly when the class is initialised and is returned by getInstance. On
 * deserialisation, readResolve swaps any copy for that instance.
 */
package esac.archive.epsa.common.entitymodel;

import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.DATE;
import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.INTEGER;
import static esac.archive.absi.interfaces.common.entitymodel.LiteralType.STRING;

import esac.archive.absi.interfaces.common.entitymodel.AbstractEntity;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;

/**
 * The DATASET entity (singleton, also EPSAModel.DATASET).
 */
public final class EDataset extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Created when the class is initialised, before any caller can reach getInstance.
	 */
	private static final EDataset INSTANCE = new EDataset();

	/**
	 * Each field pairs a name with its literal type: INTEGER for the identifier and the count,
	 * STRING for the text values, DATE for the four times.
	 */
	public final Attribute DATASET_OID = attribute("DATASET_OID", INTEGER);
	public final Attribute ID = attribute("ID", STRING);
	public final Attribute NAME = attribute("NAME", STRING);
	public final Attribute ACCESS = attribute("ACCESS", STRING);
	public final Attribute NUMBER_OF_PRODUCTS = attribute("NUMBER_OF_PRODUCTS", INTEGER);
	public final Attribute START_TIME = attribute("START_TIME", DATE);
	public final Attribute STOP_TIME = attribute("STOP_TIME", DATE);
	public final Attribute RELEASE_DATE = attribute("RELEASE_DATE", DATE);
	public final Attribute PROPRIETARY_END = attribute("PROPRIETARY_END", DATE);

	/** HAS_ACCESS(userName): whether that user may retrieve the dataset. */
	public final IFunction HAS_ACCESS = function("HAS_ACCESS");

	/**
	 * Private, so INSTANCE is the only object built from inside the class; the base class gets the
	 * entity name "DATASET".
	 */
	private EDataset() {
		super("DATASET");
	}

	public static EDataset getInstance() {
		return INSTANCE;
	}

	/**
	 * Deserialisation calls this and returns the singleton in place of the copy just read, so
	 * identity checks against EPSAModel.DATASET still hold.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
