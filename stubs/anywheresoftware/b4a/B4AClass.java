// Stand-in for the B4A runtime's class-module base: a class instance carries its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
	class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
