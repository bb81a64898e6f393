// Stand-in for the archive framework's listener proxies, written from the client's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds listeners that forward every callback to one method of a target object.
 */
public final class ProxyListener {

	private ProxyListener() {
	}

	/** As {@link #makeProxy(Object, String, Class, Object[])} with no extra arguments. */
	public static Object makeProxy(Object target, String methodName, Class<?> listenerInterface) {
		return makeProxy(target, methodName, listenerInterface, new Object[0]);
	}

	/**
	 * Returns a listener implementing the interface whose every callback cb(event) calls
	 * target.methodName(event, args...): the public method of that name with one parameter more
	 * than args, the first taking the event and the others the args.
	 */
	public static Object makeProxy(final Object target, final String methodName, Class<?> listenerInterface,
			final Object[] args) {
		return Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class<?>[] { listenerInterface },
				(proxy, method, callbackArgs) -> {
					if (method.getDeclaringClass() == Object.class) {
						switch (method.getName()) {
						case "equals":
							return proxy == callbackArgs[0];
						case "hashCode":
							return System.identityHashCode(proxy);
						default:
							return "Proxy of " + target.getClass().getName() + "." + methodName;
						}
					}
					Object[] allArgs = new Object[args.length + 1];
					allArgs[0] = callbackArgs[0];
					System.arraycopy(args, 0, allArgs, 1, args.length);
					try {
						return findMethod(target, methodName, allArgs).invoke(target, allArgs);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	/**
	 * @return the target's public method of that name whose parameters take the arguments, in
	 *         order (a null argument fits any object parameter)
	 */
	public static Method findMethod(Object target, String methodName, Object[] args) throws NoSuchMethodException {
		for (Method method : target.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(methodName) || types.length != args.length) {
				continue;
			}
			boolean matches = true;
			for (int i = 0; i < types.length && matches; i++) {
				matches = args[i] == null ? !types[i].isPrimitive() : types[i].isInstance(args[i]);
			}
			if (matches) {
				return method;
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
	}
}
