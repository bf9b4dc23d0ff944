// Stand-in for the B4A runtime's base of wrapper objects: holds the wrapped object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;
	public T getObject() {
		return object;
	}
	public void setObject(T object) {
		this.object = object;
	}
	public boolean IsInitialized() {
		return object != null;
	}
	@SuppressWarnings("unchecked")
	public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> w, Object o) {
		((AbsObjectWrapper<Object>) w).setObject(o);
		return w;
	}
}
