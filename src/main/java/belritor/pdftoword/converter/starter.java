/*
 * Service that sets up the process's file paths. On its first create it builds its own BA, makes
 * sure the shared process globals have run, and raises service_create. That handler records the
 * internal files directory and initializes the file provider, which creates the shared folder.
 */
package belritor.pdftoword.converter;

import android.app.Service;

import anywheresoftware.b4a.BA;

public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return starter.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.pdftoword.converter", "belritor.pdftoword.converter.starter");
            // Runs before service_create, so _fileprovider already exists when that handler uses
            // it. The flag in main skips this if main has already run it.
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public static String _sourcefolder = "";
public static belritor.pdftoword.converter.fileprovider _fileprovider = null;
public static boolean _adsremoved = false;
public static String  _process_globals() throws Exception{
_sourcefolder = "";
_fileprovider = new belritor.pdftoword.converter.fileprovider();
_adsremoved = false;
return "";
}
public static String  _service_create() throws Exception{
_sourcefolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_fileprovider._initialize(processBA);
return "";
}
}
