// Stand-in for the archive framework's object cache, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

/**
 * The client's object cache: the default whirlycache cache configured by /whirlycache.xml.
 */
public final class CacheHandler {

	private CacheHandler() {
	}

	/** @return the object stored under the key, or null. */
	public static Object get(String key) throws CacheException {
		return getCache().retrieve(key);
	}

	public static void put(String key, Object value) throws CacheException {
		getCache().store(key, value);
	}

	/** Empties the cache; a cache that cannot be reached is only logged. */
	public static void clear() {
		try {
			getCache().clear();
		} catch (CacheException e) {
			Utils.getLogger(CacheHandler.class).error("Error clearing the cache", e);
		}
	}

	private static Cache getCache() throws CacheException {
		return CacheManager.getInstance().getCache();
	}
}
