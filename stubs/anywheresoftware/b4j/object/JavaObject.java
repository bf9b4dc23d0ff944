// Stand-in for the B4A runtime's JavaObject: reflection on an object or a class, and interface proxies that raise events.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	private static Class<?> classForName(String name) throws ClassNotFoundException {
		while (true) {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				int i = name.lastIndexOf('.');
				if (i < 0)
					throw e;
				name = name.substring(0, i) + "$" + name.substring(i + 1);
			}
		}
	}
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classForName(className));
	}
	private Class<?> type() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}
	public Object GetField(String field) throws Exception {
		return type().getField(field).get(getObject());
	}
	/**
	 * A primitive parameter never matches here, because isInstance is false for primitive classes;
	 * B4A's JavaObject does match boxed numbers and booleans to them.
	 */
	public Object RunMethod(String method, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		for (Method m : type().getMethods()) {
			Class<?>[] p = m.getParameterTypes();
			boolean fits = m.getName().equals(method) && p.length == args.length;
			for (int i = 0; fits && i < p.length; i++)
				fits = args[i] == null || p[i].isInstance(args[i]);
			if (fits)
				return m.invoke(getObject(), args);
		}
		throw new NoSuchMethodException(method);
	}
	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}
	public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue) throws ClassNotFoundException {
		final String event = eventName + "_event";
		Class<?> c = classForName(interfaceName);
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, new InvocationHandler() {
			public Object invoke(final Object proxy, final Method method, final Object[] args) {
				if (method.getDeclaringClass() == Object.class)
					return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "proxy:" + event;
				BA.post(new Runnable() {
					public void run() {
						ba.raiseEvent(JavaObject.this, event, method.getName(), args);
					}
				});
				return returnValue;
			}
		});
	}
}
