// Placeholder: only its type is used, by the fields that the modules declare.
package b4a.example;

public class dateutils {
}
