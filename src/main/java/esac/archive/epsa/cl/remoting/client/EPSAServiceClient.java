/*
 * Forwards every call of the archive service and of the query service to one remote proxy, shared
 * by the whole process. getInstance builds the single instance on first use from the "server.url"
 * property, under the class lock, so concurrent first calls create only one. The constructor sets
 * up a Spring HTTP invoker proxy whose request executor runs each HTTP exchange on its own daemon
 * thread and waits for it, so interrupting the calling thread ends the wait. Each public method
 * passes its arguments unchanged to that proxy and returns what the proxy returns.
 */
package esac.archive.epsa.cl.remoting.client;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.RuntimeArchiveNestedException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.producerconsumer.resultbean.IQueryService;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.epsa.common.model.exceptions.UserAlreadyExistsException;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.remoting.IEPSAService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;
import org.springframework.remoting.support.RemoteInvocationResult;

/**
 * The client's access to the archive service (singleton). Every call goes to the server through
 * a Spring HTTP invoker proxy of IEPSAService, at the URL of the setting "server.url" read when
 * the instance is first built. A server that can't be reached gives Spring's
 * RemoteAccessException.
 */
public class EPSAServiceClient implements IEPSAService, IQueryService {

	/**
	 * Created by getInstance, and read and written only inside that synchronized method.
	 */
	private static EPSAServiceClient instance;

	/**
	 * The proxy every method delegates to, set once in the constructor.
	 */
	private final IEPSAService service;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private EPSAServiceClient(String serviceUrl) {
		HttpInvokerProxyFactoryBean proxy = new HttpInvokerProxyFactoryBean();
		proxy.setServiceInterface(IEPSAService.class);
		proxy.setServiceUrl(serviceUrl);
		// The request runs on a thread of its own, so that a cancelled task (its thread
		// interrupted) stops waiting for the answer.
		proxy.setHttpInvokerRequestExecutor(new SimpleHttpInvokerRequestExecutor() {
			@Override
			protected RemoteInvocationResult doExecuteRequest(HttpInvokerClientConfiguration config,
					ByteArrayOutputStream baos) throws IOException, ClassNotFoundException {
				// super here is SimpleHttpInvokerRequestExecutor, because the lambda sits inside
				// the anonymous subclass; the task wraps the normal blocking exchange.
				FutureTask<RemoteInvocationResult> request = new FutureTask<RemoteInvocationResult>(
						() -> super.doExecuteRequest(config, baos));
				Thread thread = new Thread(request, "remote-request");
				// Daemon, so a request still in flight does not keep the JVM alive at exit.
				thread.setDaemon(true);
				thread.start();
				try {
					// Blocks the caller until the request thread finishes. On interruption, the
					// request thread is not stopped: it runs until its exchange ends and its
					// result is dropped.
					return request.get();
				} catch (InterruptedException e) {
					// InterruptedIOException is an IOException, so it fits the method's declared
					// throws.
					throw new InterruptedIOException("Request cancelled");
				} catch (ExecutionException e) {
					// An IOException from the exchange is rethrown as it is. Any other cause, such
					// as a ClassNotFoundException while reading the result, is wrapped in a new
					// IOException.
					throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
				}
			}
		});
		// Spring builds the proxy object here from the interface and URL set above; getObject has
		// nothing to return before this call.
		proxy.afterPropertiesSet();
		service = (IEPSAService) proxy.getObject();
	}

	public static synchronized EPSAServiceClient getInstance() {
		if (instance == null) {
			try {
				// The property is read only once; later calls reuse the same URL and proxy.
				instance = new EPSAServiceClient((String) Utils.getProperty("server.url"));
			} catch (IOException e) {
				// Unchecked, so callers need no try. instance stays null, so the next call tries
				// again.
				throw new RuntimeArchiveNestedException("The server URL can't be read", e);
			}
		}
		return instance;
	}

	/**
	 * HTTP invoker sends arguments and results with Java serialization, so every transfer object
	 * passed here must be serializable.
	 */
	public UserTO doLogin(UserTO user) throws InvalidPasswordException, UnknownUserException, RemoteServiceException {
		return service.doLogin(user);
	}

	public void doRegister(UserTO user) throws UserAlreadyExistsException, RemoteServiceException {
		service.doRegister(user);
	}

	public void doUpdateUser(UserTO oldUser, UserTO newUser) throws InvalidPasswordException, UnknownUserException,
			RemoteServiceException {
		service.doUpdateUser(oldUser, newUser);
	}

	public ResultBean doExecuteQuery(QueryBean query, UserTO user) throws AuthorizationException,
			RemoteServiceException {
		return service.doExecuteQuery(query, user);
	}

	public ResultBean doExecuteTwoStepsQuery(QueryBean query, IEntity coreEntity, UserTO user)
			throws AuthorizationException, RemoteServiceException {
		return service.doExecuteTwoStepsQuery(query, coreEntity, user);
	}

	public ExtendedDatasetTO doGetExtendedDataset(Integer datasetOid, UserTO user) throws RemoteServiceException {
		return service.doGetExtendedDataset(datasetOid, user);
	}

	public void doInsertAccessLog(UserTO user) throws RemoteServiceException {
		service.doInsertAccessLog(user);
	}

	public void doInsertQueryLog(UserTO user) throws RemoteServiceException {
		service.doInsertQueryLog(user);
	}

	public String doRetrieveData(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException {
		return service.doRetrieveData(retrievalBean, user);
	}

	public List<String> doRetrievePostcards(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException {
		return service.doRetrievePostcards(retrievalBean, user);
	}

	public String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException {
		return service.doShoppingBasketCheckOut(retrievalBean, user);
	}

	public void doUpdateUserNotifications(List<NotificationTO> notifications, UserTO user)
			throws UnknownUserException, InvalidPasswordException, RemoteServiceException {
		service.doUpdateUserNotifications(notifications, user);
	}

	public ResultBean doSearchFiles(String query, PaginationQB pagination, String filesType, UserTO user)
			throws RemoteServiceException {
		return service.doSearchFiles(query, pagination, filesType, user);
	}

	public float doQuerySize(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException,
			QuotaExceededException, RemoteServiceException {
		return service.doQuerySize(retrievalBean, user);
	}
}
