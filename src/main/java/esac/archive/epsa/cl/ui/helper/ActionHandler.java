/*
 * Wraps the remote service client for the user interface as a set of stateless static calls
 * covering login, registration, account updates, queries, dataset and product details, postcards,
 * data retrieval, basket checkout, notifications, file search and size estimates. Most methods
 * share one shape: log, call EPSAServiceClient.getInstance(), and turn each known failure into a
 * UIArchiveException or UIArchiveRuntimeException carrying a message key, which the finally block
 * logs and throws. Several methods read CacheHandler first under a key, and store the fresh result
 * only after a successful call, so the cache is the one piece of state the methods share. Calls
 * that feed statistics send the user through EpsaUtils.createUserTOForStatistics instead of as
 * given.
 */
package esac.archive.epsa.cl.ui.helper;

import com.whirlycott.cache.CacheException;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.CacheHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.epsa.cl.remoting.client.EPSAServiceClient;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.exceptions.UserAlreadyExistsException;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.remoting.RemoteAccessException;

/**
 * Every member is static and the only field is the logger, so callers need no setup or instance;
 * failures reach them as the wrapped exceptions built below, each tagged with a key such as
 * "server.down".
 */
public class ActionHandler {

	/** Logger */
	private static final Logger logger = Utils.getLogger(ActionHandler.class);

	/**
	 * doLoginUser
	 * 
	 * @param userObject
	 * @return
	 */
	public static UserTO doLoginUser(UserTO userObject) throws Exception {
		UserTO loggedUser = null;
		// Each catch only records the wrapped exception here; the single finally block does the
		// logging and throwing, so every handled failure produces the same pair of log lines: the
		// message at error level and the full stack at debug level.
		Exception exceptionResult = null;
		try {
			// A null userObject fails right here with a NullPointerException, which the
			// RuntimeException catch below reports as "unexpected.server.error".
			logger.info("About to login " + userObject.getUserName());
			loggedUser = EPSAServiceClient.getInstance().doLogin(EpsaUtils.createCryptedUser(userObject));
			// The server receives the copy encrypted by createCryptedUser, and the user it returns
			// then gets the password from userObject set back with the false flag, so the session
			// object holds the caller's password rather than whatever the server sent.
			loggedUser.setPassword(userObject.getPassword(), false);
			logger.info(loggedUser.getUserName() + " logged in Ok");
			return loggedUser;
		} catch (InvalidPasswordException ipe) {
			// The string argument is the message key; the original exception is kept as the cause
			// so the debug log in the finally can print its stack.
			exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
		} catch (UnknownUserException uue) {
			exceptionResult = new UIArchiveException(uue, "unknown.user");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			// The finally also runs on success, when exceptionResult is still null, so the value
			// returned from the try passes through untouched; checked exceptions not named in the
			// catches also leave it null and propagate unwrapped and unlogged.
			if (exceptionResult != null) {
				logger.error("Login error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Login error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		// Reached on no path: the try either returns or throws, and every catch sets
		// exceptionResult so the finally throws; the compiler still requires the statement because
		// it cannot see that.
		return null;
	}

	/**
	 * doRegisterUser
	 * 
	 * @param userObject
	 * @return
	 */
	public static UserTO doRegisterUser(UserTO userObject) throws Exception {
		Exception exceptionResult = null;
		try {
			logger.info("About to register " + userObject.getUserName());
			// Only the encrypted copy is sent, and nothing comes back from the server, so on
			// success userObject itself is returned unchanged.
			EPSAServiceClient.getInstance().doRegister(EpsaUtils.createCryptedUser(userObject));
			logger.info(userObject.getUserName() + " registered Ok");
			return userObject;
		} catch (UserAlreadyExistsException uaee) {
			exceptionResult = new UIArchiveException(uaee, "user.already.exists");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Register error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Register error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		// Unreached, for the same reason as in doLoginUser.
		return null;
	}

	/**
	 * doUpdateUser
	 * 
	 * @param oldUser
	 * @param newUser
	 * @return
	 */
	public static UserTO doUpdateUser(UserTO oldUser, UserTO newUser) throws Exception {
		Exception exceptionResult = null;
		try {
			logger.info("About to update the user " + oldUser.getUserName());
			// Both users are encrypted separately before the call; on success newUser is returned
			// exactly as passed in, not a copy from the server.
			EPSAServiceClient.getInstance().doUpdateUser(EpsaUtils.createCryptedUser(oldUser), EpsaUtils.createCryptedUser(newUser));
			logger.info(newUser.getUserName() + " modified Ok");
			return newUser;
		} catch (InvalidPasswordException ipe) {
			exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
		} catch (UnknownUserException uue) {
			exceptionResult = new UIArchiveException(uue, "unknown.user");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Update User error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Update User error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doExecuteQuery
	 * 
	 * @param queryBean
	 * @param writeLog
	 * @param keyCache
	 * @param cryptedUser
	 * @return
	 */
	private static ResultBean doExecuteQuery(QueryBean queryBean, boolean writeLog, String keyCache, UserTO cryptedUser) throws Exception {
		ResultBean result = null;
		Exception exceptionResult = null;
		try {
			logger.info("About to perform Query " + queryBean.toString());
			// A null or empty keyCache turns caching off entirely, both for this read and for the
			// write below; the public doExecuteQuery overload always passes null, so only
			// doExecuteQueryWhithNoLog results are cached. The cache is read twice, once to test
			// and once to return.
			if (!Utils.isEmpty(keyCache) && CacheHandler.get(keyCache) != null) {
				logger.info("Reading from cache " + keyCache);
				return (ResultBean) CacheHandler.get(keyCache);
			}
			// writeLog picks the user form sent: true sends the statistics form from
			// createUserTOForStatistics, false sends cryptedUser unchanged, which is null when the
			// call comes from doExecuteQueryWhithNoLog.
			result = EPSAServiceClient.getInstance().doExecuteQuery(queryBean, writeLog ? EpsaUtils.createUserTOForStatistics(cryptedUser) : cryptedUser);
			// A null result from the client throws a NullPointerException here, which is reported
			// as "unexpected.server.error".
			logger.info("Query performed Ok. Number of results: " + result.getResultBeanItems().size());
			if (!Utils.isEmpty(keyCache)) {
				// Only a successful result is stored, so a later call with the same key returns
				// this same object without contacting the server.
				CacheHandler.put(keyCache, result);
			}
			return result;
		} catch (AuthorizationException ae) {
			// The authorization cause is dropped (null is passed), so only the
			// "unauthorized.action" key reaches the caller, while the other branches keep their
			// cause for the debug log.
			exceptionResult = new UIArchiveException(null, "unauthorized.action");
		} catch (CacheException ce) {
			// A CacheException can come from either the read or the put, so a cache failure after
			// a successful server query still surfaces as "cache.error" and the caller does not
			// get the result.
			exceptionResult = new UIArchiveException(ce, "cache.error");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Query error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Query error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doExecuteInTwoStepsQuery
	 * 
	 * @param queryBean
	 * @param coreEntity
	 * @return
	 * @throws Exception
	 */
	public static ResultBean doExecuteInTwoStepsQuery(QueryBean queryBean, IEntity coreEntity, UserTO cryptedUser) throws Exception {
		ResultBean result = null;
		Exception exceptionResult = null;
		try {
			logger.info("About to perform TwoSteps Query " + queryBean.toString() + " - (" + coreEntity + ")");
			// Two-step queries never use the cache and always send the statistics form of the
			// user; coreEntity is passed through as given and appears otherwise only in the log
			// line.
			result = EPSAServiceClient.getInstance().doExecuteTwoStepsQuery(queryBean, coreEntity, EpsaUtils.createUserTOForStatistics(cryptedUser));
			logger.info("TwoSteps Query performed Ok. Number of results: " + result.getResultBeanItems().size());
			return result;
		} catch (AuthorizationException ae) {
			exceptionResult = new UIArchiveException(null, "unauthorized.action");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("TwoSteps Query error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("TwoSteps Query error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doExecuteQuery
	 * 
	 * @param queryBean
	 * @return
	 */
	public static ResultBean doExecuteQuery(QueryBean queryBean, UserTO cryptedUser) throws Exception {
		// The logging variant: statistics user and no cache key, so every call reaches the server.
		return ActionHandler.doExecuteQuery(queryBean, true, null, cryptedUser);
	}

	/**
	 * doExecuteQueryWhithNoLog
	 * 
	 * @param queryBean
	 * @return
	 */
	public static ResultBean doExecuteQueryWhithNoLog(QueryBean queryBean, String keyCache) throws Exception {
		// The non-logging, cacheable variant: no user is sent, and a non-empty keyCache lets
		// repeated identical lookups be served from CacheHandler.
		return ActionHandler.doExecuteQuery(queryBean, false, keyCache, null);
	}

	/**
	 * doGetExtendedDataset
	 * 
	 * @param dataset
	 * @return
	 */
	public static ExtendedDatasetTO doGetExtendedDataset(DatasetTO dataset, UserTO cryptedUser) throws Exception {
		ExtendedDatasetTO result = null;
		Exception exceptionResult = null;
		try {
			logger.info("About to get ExtendedDataSet of " + dataset.getId());
			// The key is built from the string form of the dataset oid, so two DatasetTO objects
			// with the same oid share one cached ExtendedDatasetTO; a null oid throws here and
			// maps to "unexpected.server.error".
			String keyCache = EpsaUtils.getKeyCacheForRetrievingExtendedDataset(dataset.getDatasetOid().toString());
			if (!Utils.isEmpty(keyCache) && CacheHandler.get(keyCache) != null) {
				logger.info("Reading from cache " + keyCache);
				return (ExtendedDatasetTO) CacheHandler.get(keyCache);
			}
			// Only the oid is sent, not the whole dataset object.
			result = EPSAServiceClient.getInstance().doGetExtendedDataset(dataset.getDatasetOid(), cryptedUser);
			logger.info("ExtendedDataSet retrieved Ok.");
			// Same empty-key guard as doExecuteQuery, though here the key comes from EpsaUtils
			// rather than from the caller.
			if (!Utils.isEmpty(keyCache)) {
				CacheHandler.put(keyCache, result);
			}
			return result;
		} catch (CacheException ce) {
			exceptionResult = new UIArchiveException(ce, "cache.error");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Execute Query error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Execute Query error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doGetProductDetails
	 * 
	 * @param product
	 * @return
	 */
	public static Object[] doGetProductDetails(ProductTO product, UserTO cryptedUser) throws Exception {
		ProductTO resultProduct = null;
		Exception exceptionResult = null;
		try {
			logger.info("About to get product details for " + product.getId());
			String keyCache = EpsaUtils.getKeyCacheForRetrievingProductDetails(product.getProductOid());
			// Unlike the other cached lookups there is no empty-key guard, so the key from
			// getKeyCacheForRetrievingProductDetails is always used for both the read and the
			// write.
			if (CacheHandler.get(keyCache) != null) {
				logger.info("Reading from cache " + keyCache);
				// On a hit no query reaches the server, so doInsertQueryLog is called separately
				// to record the view; the miss path goes through the logging doExecuteQuery
				// overload instead.
				resultProduct = (ProductTO) CacheHandler.get(keyCache);
				// Saving in the statistics the info about the product who was seen
				ActionHandler.doInsertQueryLog(cryptedUser);
			} else {
				// On a miss the product is fetched with a query built by QueryBeanFactory, sent
				// with writeLog true and no cache key, so this method keeps its own cache entry
				// holding just the single ProductTO rather than the whole ResultBean.
				ResultBean result = ActionHandler.doExecuteQuery(QueryBeanFactory.createQueryBeanToGetProductDetails(product), cryptedUser);
				// A null result and an empty one both map to "empty.result"; only the first item
				// is examined and used, and any further items are ignored.
				if ((result == null) || (result.size() == 0)) {
					logger.error("[doGetProductDetails] No products found.");
					// This exception is thrown straight from the try instead of being stored in
					// exceptionResult, so it skips the finally logging unless one of the catches
					// below matches its type.
					throw new UIArchiveException(null, "empty.result");
				} else {
					// Guards the cast below: if the first item is some other IResultBeanItem, the
					// call fails with "unexpected.server.error" instead of a ClassCastException.
					if (!(result.getResultBeanItems().get(0) instanceof ProductTO)) {
						logger.error("[doGetProductDetails] Invalid result, ProductTO expected");
						throw new UIArchiveException(null, "unexpected.server.error");
					}
				}
				logger.info("Product details gotten Ok for" + product.getId());
				resultProduct = (ProductTO) result.getResultBeanItems().get(0);
				// The product is cached only after both checks pass, so empty or mistyped results
				// are never stored.
				CacheHandler.put(keyCache, resultProduct);
			}
			List<String> postcards = null;
			try {
				// Postcards are fetched on both the hit and the miss path, keyed by the product
				// oid formatted with EpsaUtils.formatInteger plus the user name when a user is
				// given; doRetrievePostcards keeps its own cache.
				postcards = ActionHandler.doRetrievePostcards(RetrievalBeanFactory.createPostcardRetrievalBean("product", EpsaUtils.formatInteger(product.getProductOid()), (cryptedUser != null ? cryptedUser.getUserName() : null)), cryptedUser);
			} catch (Exception e) {
				// Any postcard failure is shown to the user and then swallowed, leaving postcards
				// null, and the product details are still returned.
				EpsaViewUtils.showError(new UIArchiveException("error.dowloading.postcards"), "Retrieving postcards", null);
			}
			// The result is positional: index 0 holds the ProductTO and index 1 holds the decoded
			// postcard list, or null.
			Object[] products = { resultProduct, postcards };
			return products;
		} catch (InvalidLiteralItemException ile) {
			// This case is wrapped as a runtime archive exception, unlike the cache and remote
			// cases that follow.
			exceptionResult = new UIArchiveRuntimeException(ile, "invalid.literal.type");
		} catch (CacheException ce) {
			exceptionResult = new UIArchiveException(ce, "cache.error");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Product Details error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Product Details error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doInsertAccessLog
	 * 
	 * @param cryptedUser
	 * @throws Exception
	 */
	public static void doInsertAccessLog(UserTO cryptedUser) throws Exception {
		Exception exceptionResult = null;
		try {
			logger.info("About to write access log");
			// Always sends the statistics form of the user; nothing is returned, so success shows
			// only as the absence of an exception.
			EPSAServiceClient.getInstance().doInsertAccessLog(EpsaUtils.createUserTOForStatistics(cryptedUser));
			logger.info("Access log written Ok");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Insert Access Log error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Insert Access Log error: ", exceptionResult);
				throw exceptionResult;
			}
		}
	}

	/**
	 * doInsertQueryLog
	 * 
	 * @param cryptedUser
	 * @throws Exception
	 */
	public static void doInsertQueryLog(UserTO cryptedUser) throws Exception {
		Exception exceptionResult = null;
		try {
			logger.info("About to write query log ");
			// Same shape as doInsertAccessLog but calls the query-log endpoint;
			// doGetProductDetails uses it to record views served from the cache.
			EPSAServiceClient.getInstance().doInsertQueryLog(EpsaUtils.createUserTOForStatistics(cryptedUser));
			logger.info("Query log written Ok");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Insert Query Log error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Insert Query Log error: ", exceptionResult);
				throw exceptionResult;
			}
		}
	}

	/**
	 * doRetrieveData
	 * 
	 * @param retrievalBean
	 * @return
	 */
	public static String doRetrieveData(RetrievalBean retrievalBean, UserTO cryptedUser) throws Exception {
		Exception exceptionResult = null;
		String resultRetrieveData = null;
		try {
			logger.info("About to retrieve the following data: " + EpsaUtils.getRetrievalBeanToString(retrievalBean));
			// The server answers with a string, which is logged in full on success; nothing is
			// cached, so every call reaches the server.
			resultRetrieveData = EPSAServiceClient.getInstance().doRetrieveData(retrievalBean, cryptedUser);
			// A null or empty answer counts as failure: exceptionResult is set without throwing,
			// the try ends, and the finally throws "empty.result" just as it would for a caught
			// exception.
			if (!Utils.isEmpty(resultRetrieveData)) {
				logger.info("Data retrieved Ok: " + resultRetrieveData);
				return resultRetrieveData;
			} else {
				exceptionResult = new UIArchiveException(null, "empty.result");
			}
		} catch (AuthorizationException ae) {
			exceptionResult = new UIArchiveException(null, "unauthorized.action");
		} catch (QuotaExceededException qee) {
			// The quota cause is kept and mapped to "max.results.exceeded".
			exceptionResult = new UIArchiveException(qee, "max.results.exceeded");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Retrieve Data error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Retrieve Data error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		// Unreached: the empty case also sets exceptionResult, so the finally throws whenever the
		// try does not return.
		return null;
	}

	/**
	 * doRetrievePostcards
	 * 
	 * @param retrievalBean
	 * @return
	 */
	public static List<String> doRetrievePostcards(RetrievalBean retrievalBean, UserTO cryptedUser) throws Exception {
		Exception exceptionResult = null;
		List<String> resultRetrieve = null;
		List<String> decodedResult = null;
		logger.info("About to retrieve postcards " + EpsaUtils.getRetrievalBeanToString(retrievalBean));
		// The key is built before the try, so a failure inside getKeyCacheForRetrievingPostcards
		// escapes without being wrapped or logged by the finally.
		String keyCache = EpsaUtils.getKeyCacheForRetrievingPostcards(retrievalBean);
		try {
			// A hit returns the list stored below, which is already decoded, so cached and fresh
			// results look the same; the cast is unchecked, so a non-list entry under this key
			// would fail as a ClassCastException reported as "unexpected.server.error".
			if (CacheHandler.get(keyCache) != null) {
				logger.info("Reading from cache " + keyCache);
				return (List<String>) CacheHandler.get(keyCache);
			}
			resultRetrieve = EPSAServiceClient.getInstance().doRetrievePostcards(retrievalBean, cryptedUser);
			decodedResult = new LinkedList<String>();
			// A null list from the client throws a NullPointerException here, which is reported as
			// "unexpected.server.error".
			logger.info(resultRetrieve.size() + " postcards retrieved Ok");
			// Each entry is URL-decoded as UTF-8, so "a%20b+c" becomes "a b c"; the raw encoded
			// form is logged first, one line per postcard, and a malformed escape such as "%zz"
			// makes URLDecoder throw IllegalArgumentException, reported as
			// "unexpected.server.error".
			for (String postcard : resultRetrieve) {
				logger.info(postcard);
				decodedResult.add(URLDecoder.decode(postcard, "UTF-8"));
			}
			// The list is stored only after every postcard has decoded, so a partial list is never
			// cached.
			CacheHandler.put(keyCache, decodedResult);
			return decodedResult;
		} catch (AuthorizationException ae) {
			exceptionResult = new UIArchiveException(null, "unauthorized.action");
		} catch (QuotaExceededException qee) {
			exceptionResult = new UIArchiveException(qee, "max.results.exceeded");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Retrieve Postcards error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Retrieve Postcards error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doShoppingBasketCheckOut
	 * 
	 * @param retrievalBean
	 * @return
	 * @throws Exception
	 */
	public static String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO cryptedUser) throws Exception {
		Exception exceptionResult = null;
		String resultRetrieveData = null;
		try {
			logger.info("About to check out from Shopping Basket " + EpsaUtils.getRetrievalBeanToString(retrievalBean));
			// Mirrors doRetrieveData: the same catches, the same treatment of a null or empty
			// answer as "empty.result", and no caching.
			resultRetrieveData = EPSAServiceClient.getInstance().doShoppingBasketCheckOut(retrievalBean, cryptedUser);
			if (!Utils.isEmpty(resultRetrieveData)) {
				logger.info("Shopping Basket Checkout Ok: " + resultRetrieveData);
				return resultRetrieveData;
			} else {
				exceptionResult = new UIArchiveException(null, "empty.result");
			}
		} catch (AuthorizationException ae) {
			exceptionResult = new UIArchiveException(null, "unauthorized.action");
		} catch (QuotaExceededException qee) {
			exceptionResult = new UIArchiveException(qee, "max.results.exceeded");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("ShoppingBasket Check Out error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("ShoppingBasket Check Out error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doRetrieveComboData
	 * 
	 * @param query
	 * @param keyCache
	 * @return
	 */
	public static Object[] doRetrieveComboData(QueryBean query, String keyCache) {
		// Unlike the other methods, cache trouble never fails this call: a read error is logged
		// and the data is requested afresh, and a write error is logged while the fresh result is
		// still returned.
		Object[] result = null;
		try {
			if (CacheHandler.get(keyCache) != null) {
				logger.info("Reading from cache " + keyCache);
				return (Object[]) CacheHandler.get(keyCache);
			}
		} catch (CacheException ce) {
			logger.error("Exception reading from cache " + keyCache);
			logger.debug("Exception reading from cache: ", ce);
		}
		// The ComboDataHandler singleton is asked only on a miss or after a read error, and
		// whatever it returns is passed to CacheHandler.put under the same key.
		result = ComboDataHandler.getInstance().requestComboData(query);
		try {
			CacheHandler.put(keyCache, result);
		} catch (CacheException ce) {
			logger.error("Exception saving the cache " + keyCache);
			logger.debug("Exception saving the cache: ", ce);
		}
		return result;
	}

	/**
	 * doUpdateUserNotifications
	 * 
	 * @param notifications
	 * @return
	 */
	public static ResultBean doUpdateUserNotifications(UserTO cryptedUser, List<NotificationTO> notifications) throws Exception {
		ResultBean result = null;
		Exception exceptionResult = null;
		try {
			// A null cryptedUser fails here, before any remote call, with a NullPointerException
			// mapped to "unexpected.server.error"; a null notifications list fails the same way,
			// but only at the size() call after the server has already been updated.
			logger.info("About to update user notifications for " + cryptedUser.getUserName());
			EPSAServiceClient.getInstance().doUpdateUserNotifications(notifications, cryptedUser);
			logger.info("Number of notifications updated for " + cryptedUser.getUserName() + ": " + notifications.size());
			result = new ResultBean();
			// The ResultBean is built from the caller's own list rather than from a server reply,
			// so it reflects what was sent; an element that is not an IResultBeanItem raises
			// ClassCastException, reported as "unexpected.server.error" even though the server
			// call has already succeeded.
			for (int i = 0; i < notifications.size(); i++) {
				result.addItem((IResultBeanItem) notifications.get(i));
			}
			return result;
		} catch (UnknownUserException uue) {
			exceptionResult = new UIArchiveException(uue, "unknown.user");
		} catch (InvalidPasswordException ipe) {
			exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Updating Notifications Error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Updating Notifications Error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doSearchFiles
	 * 
	 * @param query
	 * @return
	 */
	public static IResultBean doSearchFiles(SearchEngineQuery query, UserTO cryptedUser) throws Exception {
		ResultBean result = null;
		Exception exceptionResult = null;
		try {
			logger.info("About to execute query with search engine: " + query);
			// The search query is split into its query text, pagination bean and file types, and
			// the returned ResultBean is passed back as an IResultBean without caching.
			result = EPSAServiceClient.getInstance().doSearchFiles(query.getQuery(), query.getPaginationBean(), query.getFilesType(), cryptedUser);
			logger.info("Query with search engine performed Ok. Number of results: " + result.size());
			return result;
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Search files error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Search files error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		return null;
	}

	/**
	 * doQuerySize
	 * 
	 * @param retrievalBean
	 * @return
	 */
	public static float doQuerySize(RetrievalBean retrievalBean, UserTO cryptedUser) throws Exception {
		Exception exceptionResult = null;
		try {
			// The size estimate comes straight from the server with no logging on success;
			// failures go through the usual finally.
			return EPSAServiceClient.getInstance().doQuerySize(retrievalBean, cryptedUser);
		} catch (RemoteAccessException rae) {
			exceptionResult = new UIArchiveException(rae, "server.down");
		} catch (RemoteServiceException rse) {
			exceptionResult = new UIArchiveException(rse, "remote.services.error");
		} catch (AuthorizationException ae) {
			exceptionResult = new UIArchiveException(null, "unauthorized.action");
		} catch (QuotaExceededException qee) {
			exceptionResult = new UIArchiveException(qee, "max.results.exceeded");
		} catch (RuntimeException re) {
			exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
		} finally {
			if (exceptionResult != null) {
				logger.error("Query size error: " + EpsaUtils.getErrorMesssage(exceptionResult));
				logger.debug("Query size error: ", exceptionResult);
				throw exceptionResult;
			}
		}
		// Unreached, as with the trailing returns of the other methods.
		return 0;
	}

	/**
	 * Builds a fixed label text for a repository file, serves it from the cache when one is
	 * present, and never contacts the server; cache errors on read or write are logged and
	 * otherwise ignored.
	 */
	public static String doGetRepositoryFile(RepositoryFileTO repositoryFile) throws Exception {
		logger.info("About to get the Repository File " + repositoryFile.getRepositoryFileOid());
		// The oid goes through its string form to an Integer for the key, so an oid whose text is
		// not a valid int throws NumberFormatException; with no surrounding catch, that error and
		// any other runtime error reach the caller unwrapped.
		String keyCache = EpsaUtils.getKeyCacheForRetrievingRepositoryFile(Integer.valueOf(repositoryFile.getRepositoryFileOid().toString()));
		try {
			if (CacheHandler.get(keyCache) != null) {
				logger.info("Reading from cache " + keyCache);
				return (String) CacheHandler.get(keyCache);
			}
		} catch (CacheException ce) {
			// A read failure logs only the message, without the debug-level stack that
			// doRetrieveComboData writes, and falls through to rebuilding the text.
			logger.error("Exception reading from cache " + keyCache);
		}
		// Each append ends with a newline, and the doubled newlines after some entries leave blank
		// separator lines in the finished text.
		StringBuffer contentTmp = new StringBuffer();
		// The label text is the same whether or not a dataset is attached. The oid serves only as
		// the cache key.
		if (repositoryFile.getDataset() != null) {
			// Each line is a KEY = VALUE pair, OBJECT and END_OBJECT lines open and close nested
			// groups, and the text ends with a bare END line.
			contentTmp.append("PDS_VERSION_ID = PDS3\n");
			contentTmp.append("LABEL_REVISION_NOT = \"2004-10-01, TR\"\n");
			contentTmp.append("RECORD_TYPE = FIXED_LENGTH\n");
			contentTmp.append("RECORD_BYTES = 80 \n");
			contentTmp.append("RELEASE_ID = 0001\n");
			contentTmp.append("REVISION_ID = 0000\n\n");
			contentTmp.append("OBJECT = VOLUME\n\n");
			contentTmp.append("VOLUME_SERIES_NAME = \"MISSION TO MARS\"\n");
			contentTmp.append("VOLUME_SET_NAME = \"N/A\"\n");
			contentTmp.append("VOLUME_SET_ID = \"DE_DLR_PF_MEXHRSC-0001\" \n");
			contentTmp.append("VOLUMES = \"UNK\" \n");
			contentTmp.append("VOLUME_ID = \"DE_DLR_PF_MEXHRSC-0001\"\n");
			contentTmp.append("VOLUME_VERSION_ID = \"VERSION 1\"\n");
			contentTmp.append("VOLUME_NAME = \"MEX HRSC RDR ARCHIVES\"\n");
			contentTmp.append("MEDIUM_TYPE = \"ELECTRONIC\" \n");
			contentTmp.append("VOLUME_FORMAT = \"N/A\" \n");
			contentTmp.append("PUBLICATION_DATE = 2005-01-25\n");
			contentTmp.append("DATA_SET_ID = \"MEX-M-HRSC-3-RDR-V2.0\"\n");
			contentTmp.append("DESCRIPTION = \"Mars Express HRSC data\"\n\n");
			contentTmp.append("OBJECT = DATA_PRODUCER\n");
			contentTmp.append("INSTITUTION_NAME = \"DLR\"\n");
			contentTmp.append("FACILITY_NAME = \"Institut fuer Planetenforschung\"\n");
			// This quoted value is split across two appends, so the finished text carries a
			// newline inside the quotes, which close on the next line.
			contentTmp.append("FULL_NAME = \"Deutsches Zentrum fuer Luft und Raumfahrt\n");
			contentTmp.append("(DLR), Institut fuer Planetenforschung\"\n");
			contentTmp.append("DISCIPLINE_NAME = \"N/A\"\n");
			contentTmp.append("ADDRESS_TEXT = \"Rutherfordstrasse 2, 12489 Berlin, Germany\"\n");
			contentTmp.append("END_OBJECT = DATA_PRODUCER\n\n");
			contentTmp.append("OBJECT = CATALOG\n");
			contentTmp.append("^MISSION_CATALOG  = \"MISSION.CAT\"\n");
			contentTmp.append("^INSTRUMENT_HOST_CATALOG = \"INSTHOST.CAT\"\n");
			contentTmp.append("^INSTRUMENT_CATALOG = \"INST.CAT\"\n");
			contentTmp.append("^REFERENCE_CATALOG = \"REF.CAT\"\n");
			contentTmp.append("^DATA_SET_RELEASE_CATALOG = \"RELEASE.CAT\"\n");
			contentTmp.append("^PERSONNEL_CATALOG = \"PERSON.CAT\"\n");
			contentTmp.append("^DATA_SET_CATALOG = \"DATASET.CAT\"\n");
			contentTmp.append("^SOFTWARE_CATALOG = \"SOFT.CAT\"\n");
			contentTmp.append("END_OBJECT = CATALOG \n");
			contentTmp.append("END_OBJECT = VOLUME\n");
			contentTmp.append("END\n");
		} else {
			contentTmp.append("PDS_VERSION_ID = PDS3\n");
			contentTmp.append("LABEL_REVISION_NOT = \"2004-10-01, TR\"\n");
			contentTmp.append("RECORD_TYPE = FIXED_LENGTH\n");
			contentTmp.append("RECORD_BYTES = 80 \n");
			contentTmp.append("RELEASE_ID = 0001\n");
			contentTmp.append("REVISION_ID = 0000\n\n");
			contentTmp.append("OBJECT = VOLUME\n\n");
			contentTmp.append("VOLUME_SERIES_NAME = \"MISSION TO MARS\"\n");
			contentTmp.append("VOLUME_SET_NAME = \"N/A\"\n");
			contentTmp.append("VOLUME_SET_ID = \"DE_DLR_PF_MEXHRSC-0001\" \n");
			contentTmp.append("VOLUMES = \"UNK\" \n");
			contentTmp.append("VOLUME_ID = \"DE_DLR_PF_MEXHRSC-0001\"\n");
			contentTmp.append("VOLUME_VERSION_ID = \"VERSION 1\"\n");
			contentTmp.append("VOLUME_NAME = \"MEX HRSC RDR ARCHIVES\"\n");
			contentTmp.append("MEDIUM_TYPE = \"ELECTRONIC\" \n");
			contentTmp.append("VOLUME_FORMAT = \"N/A\" \n");
			contentTmp.append("PUBLICATION_DATE = 2005-01-25\n");
			contentTmp.append("DATA_SET_ID = \"MEX-M-HRSC-3-RDR-V2.0\"\n");
			contentTmp.append("DESCRIPTION = \"Mars Express HRSC data\"\n\n");
			contentTmp.append("OBJECT = DATA_PRODUCER\n");
			contentTmp.append("INSTITUTION_NAME = \"DLR\"\n");
			contentTmp.append("FACILITY_NAME = \"Institut fuer Planetenforschung\"\n");
			contentTmp.append("FULL_NAME = \"Deutsches Zentrum fuer Luft und Raumfahrt\n");
			contentTmp.append("(DLR), Institut fuer Planetenforschung\"\n");
			contentTmp.append("DISCIPLINE_NAME = \"N/A\"\n");
			contentTmp.append("ADDRESS_TEXT = \"Rutherfordstrasse 2, 12489 Berlin, Germany\"\n");
			contentTmp.append("END_OBJECT = DATA_PRODUCER\n\n");
			contentTmp.append("OBJECT = CATALOG\n");
			contentTmp.append("^MISSION_CATALOG  = \"MISSION.CAT\"\n");
			contentTmp.append("^INSTRUMENT_HOST_CATALOG = \"INSTHOST.CAT\"\n");
			contentTmp.append("^INSTRUMENT_CATALOG = \"INST.CAT\"\n");
			contentTmp.append("^REFERENCE_CATALOG = \"REF.CAT\"\n");
			contentTmp.append("^DATA_SET_RELEASE_CATALOG = \"RELEASE.CAT\"\n");
			contentTmp.append("^PERSONNEL_CATALOG = \"PERSON.CAT\"\n");
			contentTmp.append("^DATA_SET_CATALOG = \"DATASET.CAT\"\n");
			contentTmp.append("^SOFTWARE_CATALOG = \"SOFT.CAT\"\n");
			contentTmp.append("END_OBJECT = CATALOG \n");
			contentTmp.append("END_OBJECT = VOLUME\n");
			contentTmp.append("END\n");
		}
		String catalog = contentTmp.toString();
		try {
			// Stored as a String, so a later call takes the cached branch above and returns this
			// text as is, whichever branch built it.
			CacheHandler.put(keyCache, catalog);
		} catch (CacheException ce) {
			logger.error("Exception saving the cache " + keyCache);
		}
		// The log reports the length of the returned string in characters.
		logger.info("Catalog Content got OK! (" + catalog.length() + " characters)");
		return catalog;
	}
}
