// Stand-in for the archive framework's retrieval request builders, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.util.HashSet;
import java.util.Set;

import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

/**
 * Builds the elements and beans of data retrieval requests.
 */
public final class RetrievalBeanFactory {
	/** Key of the download type in a retrieval element. */
	private static final String DOWNLOAD_TYPE_KEY = "downloadType";
	/** Format of the beans asking for the previews (postcards) of an item. */
	private static final String POSTCARD_FORMAT = "POSTCARD";

	private RetrievalBeanFactory() {
	}

	/**
	 * @param keyColumn the complete name of the key attribute, e.g. "PRODUCT.PRODUCT_OID".
	 * @param keyValue the key of the item.
	 * @param downloadType what to download of the item; may be null.
	 * @return an element holding keyColumn → keyValue and, when given, downloadType under
	 *         "downloadType".
	 */
	public static RetrievalElement createRetrievalElement(String keyColumn, String keyValue, String downloadType) {
		RetrievalElement element = new RetrievalElement();
		element.getHashtable().put(keyColumn, keyValue);
		if (downloadType != null) {
			element.getHashtable().put(DOWNLOAD_TYPE_KEY, downloadType);
		}
		return element;
	}

	/**
	 * @param entity the kind of item, "product" or "exposure".
	 * @param oid the key of the item.
	 * @param userName the user asking; may be null.
	 * @return a bean in format "POSTCARD" with one element entity → oid.
	 */
	public static RetrievalBean createPostcardRetrievalBean(String entity, String oid, String userName) {
		RetrievalElement element = new RetrievalElement();
		element.getHashtable().put(entity, oid);
		Set<RetrievalElement> elements = new HashSet<RetrievalElement>();
		elements.add(element);
		return new RetrievalBean(userName, POSTCARD_FORMAT, elements);
	}
}
