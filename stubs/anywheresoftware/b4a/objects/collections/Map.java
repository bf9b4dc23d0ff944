// Stand-in for the B4A runtime's Map: a LinkedHashMap, keeping the order of insertion.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}
	public void Put(Object key, Object value) {
		getObject().put(key, value);
	}
	public Object Get(Object key) {
		return getObject().get(key);
	}
	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}
	public void Remove(Object key) {
		getObject().remove(key);
	}
	public int getSize() {
		return getObject().size();
	}
	public BA.IterableList Values() {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(getObject().values());
		return l;
	}
}
