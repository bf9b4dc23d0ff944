/*
 * Activity that starts the process on its first create. It builds the shared BA, runs the process
 * globals of main, starter and upload_multipart once, starts the starter service and raises
 * activity_create. The _ subs are handlers that the runtime calls by name. They initialize the
 * file helper on the first create, show the interstitial ad, and log upload progress and results.
 */
package belritor.pdftoword.converter;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

public class main extends Activity {
    public static main mostCurrent;
    public static BA processBA;
    static boolean processGlobalsRun = false;
    public static Class<?> getObject() {
        return main.class;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is null only on the first create in a process. Later
        // re-creations reuse it and pass isFirst as false.
        boolean isFirst = processBA == null;
        if (isFirst) {
            processBA = new BA(this, null, null, "belritor.pdftoword.converter", "belritor.pdftoword.converter.main");
            processBA.loadHtSubs(this.getClass());
            initializeProcessGlobals();
            startService(new android.content.Intent(this, starter.class));
        }
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    }
    public static void initializeProcessGlobals() {
        // Both main and starter call this method. The flag makes it run once per process,
        // whichever of the two is created first.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                upload_multipart._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
public static String _appfoldername = "";
public static String _url_pdf_to_word = "";
public static clsfile _clsfile = null;
public static standin.InterstitialAd _iad = null;
public static String _process_globals() throws Exception{
_appfoldername = "PDFtoWord";
_url_pdf_to_word = "";
_clsfile = new belritor.pdftoword.converter.clsfile();
_iad = new standin.InterstitialAd();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// _clsfile is a process-wide static, so it is initialized on the first create only.
if (_firsttime) { 
_clsfile._initialize(processBA);};
return "";
}
public static String  _addtogallery_complete() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21114113","AddToGallery_Complete",0);
return "";
}
public static String  _show_full_ads() throws Exception{
_iad.Show(processBA);
return "";
}
public static String  _upload_progress(long _count,long _total) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21179649","upload_Progress: "+BA.NumberToString(_count)+" / "+BA.NumberToString(_total),0);
return "";
}
public static String  _upload_complete(httpjob_upload_multipart_data _job) throws Exception{
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21245185","upload_Complete: "+_job._getstring(),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("21245187","upload_Complete failed: "+_job._errormessage,0);
 };
return "";
}
}
