// Placeholder: only its type is used, by the fields that the modules declare.
package belritor.pdftoword.converter;

public class statemanager {
}
