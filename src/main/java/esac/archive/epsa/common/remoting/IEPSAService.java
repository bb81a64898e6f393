package esac.archive.epsa.common.remoting;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.epsa.common.model.exceptions.UserAlreadyExistsException;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;

import java.util.List;

/**
 * The archive service, called through Spring's HTTP invoker (Java serialization). Users are
 * sent with their crypted password; a null user means an anonymous call.
 */
public interface IEPSAService {

	/** @return the registered user (an EpsaUserTO) with its email and privilege flag. */
	UserTO doLogin(UserTO user) throws InvalidPasswordException, UnknownUserException, RemoteServiceException;

	void doRegister(UserTO user) throws UserAlreadyExistsException, RemoteServiceException;

	/** Changes the email and password of oldUser, whose password must match. */
	void doUpdateUser(UserTO oldUser, UserTO newUser) throws InvalidPasswordException, UnknownUserException,
			RemoteServiceException;

	/** A query answered in one step: the TOs of a single selected entity, or the values of a single attribute. */
	ResultBean doExecuteQuery(QueryBean query, UserTO user) throws AuthorizationException, RemoteServiceException;

	/** A query whose filter, order and page apply to the distinct rows of coreEntity. */
	ResultBean doExecuteTwoStepsQuery(QueryBean query, IEntity coreEntity, UserTO user) throws AuthorizationException,
			RemoteServiceException;

	ExtendedDatasetTO doGetExtendedDataset(Integer datasetOid, UserTO user) throws RemoteServiceException;

	void doInsertAccessLog(UserTO user) throws RemoteServiceException;

	void doInsertQueryLog(UserTO user) throws RemoteServiceException;

	/** @return the URL of the requested data. */
	String doRetrieveData(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException;

	/** @return the URL-encoded URLs of the products' preview images. */
	List<String> doRetrievePostcards(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException;

	/** @return the id of the recorded request. */
	String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException;

	/** Replaces the user's notifications with the given ones. */
	void doUpdateUserNotifications(List<NotificationTO> notifications, UserTO user) throws UnknownUserException,
			InvalidPasswordException, RemoteServiceException;

	/** @return the repository files whose name contains the query text, of the given type ("All" or empty: any). */
	ResultBean doSearchFiles(String query, PaginationQB pagination, String filesType, UserTO user)
			throws RemoteServiceException;

	/** @return the size in bytes of the data that doRetrieveData would give. */
	float doQuerySize(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException;
}
