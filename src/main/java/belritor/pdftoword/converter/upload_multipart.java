/*
 * Runs an Android service that tracks active multipart upload jobs in a map keyed by url, starts
 * them on request, reports progress once a second and tells the caller when each job ends. Callers
 * fill an _upload_multipart_data and call _startupload_multipart or _startupload_multipart_pdf.
 * Either one registers the job, starts it, and enables the timer and a partial wake lock if the
 * timer is off. _timer1_tick raises EventName_Progress on the caller's Target, and _jobdone
 * removes the job and raises EventName_Complete. When the map becomes empty, _jobdone also stops
 * the foreground state, the timer and the lock. _process_globals must create the map and timer
 * before _service_create initializes them.
 */
package belritor.pdftoword.converter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class upload_multipart extends Service {
    /**
     * Forwards every broadcast to this service and, when an intent arrives, wraps it as the
     * "b4a_internal_intent" extra.
     */
    public static class upload_multipart_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (upload_multipart) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, upload_multipart.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
    static upload_multipart mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return upload_multipart.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so only the first creation in the process builds it, runs main's
        // initializeProcessGlobals through reflection and registers the subs; later creations only
        // rebind this instance. Any reflection failure is rethrown unchecked and aborts creation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.pdftoword.converter", "belritor.pdftoword.converter.upload_multipart");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "belritor.pdftoword.converter.upload_multipart", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand raises it in its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (upload_multipart) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		
		
	@Override 
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback is routed to onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the runnable, handleStart runs through it. Otherwise
    	// service_create and handleStart are queued until layout waiting ends, and the wait is
    	// then removed. START_NOT_STICKY means the system does not recreate the service after
    	// killing it unless start requests are pending.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (upload_multipart) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (upload_multipart) Start **");
    	// The start handler is found by name: if its method takes a parameter, the start intent is
    	// wrapped and passed; if it takes none it is raised bare; if it is absent nothing is
    	// raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId)  {
		BA.LogInfo("** Service (upload_multipart) Timeout **");
		// The timeout's start id reaches the handler inside a Map under the key "StartId".
		Map params = new Map();
		params.Initialize();
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (upload_multipart) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so its handler can
		// still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start this service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
// active upload jobs, keyed by url
public static anywheresoftware.b4a.objects.collections.Map _uploadjobs = null;
/**
 * Initialized in _service_create with a 1000 ms interval; enabled when an upload starts and
 * disabled when the last job finishes.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Partial wake lock held from _starttimerandlock until _stopforegroundservice, so uploads keep
 * running with the screen off.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public downloadservice _downloadservice = null;
public hu2s _hu2s = null;
public sharelib _sharelib = null;
public statemanager _statemanager = null;
public hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Per-job state stored in the job's _tag: Total is the source file size in bytes, and Data is the
 * request that started the job.
 */
public static class _uploadjobtag{
public boolean IsInitialized;
public long Total;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public _upload_multipart_data Data;
public void Initialize() {
IsInitialized = true;
Total = 0L;
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Data = new _upload_multipart_data();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Request description: url is both the upload address and the _uploadjobs key, folder and filename
 * locate the file, and Target with EventName choose where the _Progress and _Complete callbacks
 * go. Initialize sets every string to "", so callers should initialize before filling fields.
 */
public static class _upload_multipart_data{
public boolean IsInitialized;
public String chedo;
public String maid;
public String ngonngufile;
public String outputformat;
public String ocr;
        public String task;
public String bear;
public String url;
public String folder;
public String filename;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
chedo = "";
maid = "";
ngonngufile = "";
outputformat = "";
ocr = "";
url = "";
folder = "";
filename = "";
Target = new Object();
EventName = "";
task = "";
bear = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static String  _canceljob(String _url) throws Exception{
httpjob_upload_multipart_data _job = null;
belritor.pdftoword.converter.upload_multipart._uploadjobtag _tag = null;
// An unknown url, including one already finished and removed by _jobdone, is only logged.
if (_uploadjobs.ContainsKey((Object)(_url))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("212845058","Ignoring cancel request.",0);
return "";
 };
_job = (httpjob_upload_multipart_data)(_uploadjobs.Get((Object)(_url)));
_tag = (belritor.pdftoword.converter.upload_multipart._uploadjobtag)(_job._tag);
// close the running upload; a job that has not started yet gets an empty url instead
if (_job._countingstream.IsInitialized()) { 
_job._countingstream.Close();
 }else {
_tag.Data.url = "";
 };
return "";
}
/**
 * Undoes _starttimerandlock and leaves the foreground state; _jobdone calls it when the map
 * becomes empty.
 */
public static String  _stopforegroundservice() throws Exception{
mostCurrent._service.StopForeground((int) (1));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wakestate.ReleasePartialLock();
return "";
}
public static String  _getfilename(String _filepath) throws Exception{
// Keeps the text after the last slash: "/data/files/a.pdf" has its last slash at index 11, so the
// result starts at 12 and is "a.pdf". With no slash, -1 + 1 = 0 returns the whole string.
_filepath = _filepath.substring((int) (_filepath.lastIndexOf("/")+1));
return _filepath;
}
public static String  _jobdone(httpjob_upload_multipart_data _job) throws Exception{
belritor.pdftoword.converter.upload_multipart._uploadjobtag _tag = null;
// The entry is removed by the job's name, which must equal the url it was stored under, or the job
// stays in the map and keeps getting ticks.
_uploadjobs.Remove(_job._jobname);
_tag = (belritor.pdftoword.converter.upload_multipart._uploadjobtag)(_job._tag);
// Cleanup happens before the callbacks, so the timer and lock are released even if a handler
// fails.
if (_uploadjobs.getSize()==0) { 
_stopforegroundservice();};
// CallSubDelayed queues the calls to run after this method returns, so a successful job gets one
// last _Progress with its final byte count before _Complete. A failed job only logs the error and
// still gets _Complete with the job, so the handler must check the job's success flag itself.
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",(Object)(_job._countingstream.getCount()),(Object)(_tag.Total));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",(Object)(_job));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("212976138",_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",(Object)(_job));
 };
return "";
}
public static String  _process_globals() throws Exception{
_uploadjobs = new anywheresoftware.b4a.objects.collections.Map();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
/**
 * Builds a string of _doai random letters; Rnd(97,123) excludes 123, so each code is 97 to 122.
 * For example, _doai = 3 gives three letters such as "qzb", and 0 or a negative count skips the
 * loop and returns "".
 */
public static String  _random_chu(int _doai) throws Exception{
int _i = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
_i = 0;
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
// random lowercase letters a..z
{
final int step4 = 1;
final int limit4 = _doai;
_i = (int) (1) ;
for (;(step4 > 0 && _i <= limit4) || (step4 <= 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_s.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Rnd(97,123)))));
 }
};
return _s.ToString();
}
public static String  _service_create() throws Exception{
_uploadjobs.Initialize();
// The "timer1" event prefix routes each tick to _timer1_tick.
_timer1.Initialize(processBA,"timer1",(long) (1000));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Called only when the timer is off, so concurrent uploads share one timer and one wake lock.
 */
public static String  _starttimerandlock(Object _target) throws Exception{
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_wakestate.PartialLock(processBA);
return "";
}
public static String  _startupload_multipart(belritor.pdftoword.converter.upload_multipart._upload_multipart_data _data) throws Exception{
httpjob_upload_multipart_data _job = null;
belritor.pdftoword.converter.upload_multipart._uploadjobtag _tag = null;
// A second request for a url that is still uploading is dropped, since the url is the job's
// identity in the map.
if (_uploadjobs.ContainsKey((Object)(_data.url))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("212582914","Ignoring duplicate request.",0);
return "";
 };
_job = new httpjob_upload_multipart_data();
_job._initialize(processBA,_data.url,getObject());
_tag = new belritor.pdftoword.converter.upload_multipart._uploadjobtag();
_tag.Initialize();
// Total is read from the file before the upload starts and is the denominator the callers get with
// each progress count.
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.folder,_data.filename);
_tag.Data = _data;
_job._tag = _tag;
// The job enters the map before the upload begins, so _canceljob and the timer can find it at
// once.
_uploadjobs.Put((Object)(_data.url),(Object)(_job));
_job._uploadmultipart(_data.url,_data.folder,_data.filename);
if (_timer1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_starttimerandlock(_data.Target);};
return "";
}
/**
 * Same registration as _startupload_multipart, but the multipart form is built here with a single
 * part named "file" and its fields depend on chedo.
 */
public static String  _startupload_multipart_pdf(belritor.pdftoword.converter.upload_multipart._upload_multipart_data _data) throws Exception{
httpjob_upload_multipart_data _job = null;
belritor.pdftoword.converter.upload_multipart._uploadjobtag _tag = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
httpjob._multipartfiledata _mpf = null;
if (_uploadjobs.ContainsKey((Object)(_data.url))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("212779522","Ignoring duplicate request.",0);
return "";
 };
_job = new httpjob_upload_multipart_data();
_job._initialize(processBA,_data.url,getObject());
_tag = new belritor.pdftoword.converter.upload_multipart._uploadjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.folder,_data.filename);
_tag.Data = _data;
_job._tag = _tag;
_uploadjobs.Put((Object)(_data.url),(Object)(_job));
// With chedo "vip", the form sends a URL-encoded name of maid plus ".pdf", and sends id, lang and
// outputformat. Any other value sends name, chunk 0 of 1, task, preview and v, with a bearer token
// from bear and browser-style headers. chedo must not be null or equals throws.
if ((_data.chedo).equals("vip")) { 
_su = new anywheresoftware.b4a.objects.StringUtils();
_mpf = new httpjob._multipartfiledata();
_mpf.Initialize();
_mpf.KeyName = "file";
_mpf.Dir = _data.folder;
_mpf.FileName = _data.filename;
_job._uploadmultipart_pdf(_data.url,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("type"),(Object)("file"),(Object)("name"),(Object)(_su.EncodeUrl(_data.maid+".pdf","UTF8")),(Object)("id"),(Object)(_data.maid),(Object)("lang"),(Object)(_data.ngonngufile),(Object)("outputformat"),(Object)(_data.outputformat)}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_mpf)}));
// Timeout and headers are set on the job's request after _uploadmultipart_pdf has built it.
_job._getrequest().setTimeout((int) (10000000));
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
 }else {
_mpf = new httpjob._multipartfiledata();
_mpf.Initialize();
_mpf.KeyName = "file";
_mpf.Dir = _data.folder;
_mpf.FileName = _data.filename;
_job._uploadmultipart_pdf(_data.url,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("name"),(Object)(_data.filename),(Object)("chunk"),(Object)("0"),(Object)("chunks"),(Object)("1"),(Object)("task"),(Object)(_data.task),(Object)("preview"),(Object)("1"),(Object)("v"),(Object)("web.0")}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_mpf)}));
_job._getrequest().setTimeout((int) (10000000));
_job._getrequest().SetHeader("Accept","application/json");
_job._getrequest().SetHeader("authorization","Bearer "+_data.bear);
// The Host header is taken from main's _url_pdf_to_word field, so that field must be set before an
// upload in this mode.
_job._getrequest().SetHeader("Host",mostCurrent._main._url_pdf_to_word);
_job._getrequest().SetHeader("Origin","https://www.ilovepdf.com");
_job._getrequest().SetHeader("Referer","https://www.ilovepdf.com/pdf_to_word");
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
 };
if (_timer1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_starttimerandlock(_data.Target);};
return "";
}
/**
 * Iterates a snapshot of the map's values. A job is reported only once its counting stream is
 * initialized, and CallSubNew3 calls the _Progress handler directly rather than queuing it.
 */
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
httpjob_upload_multipart_data _job = null;
belritor.pdftoword.converter.upload_multipart._uploadjobtag _tag = null;
group4 = _uploadjobs.Values();
index4 = 0;
groupLen4 = group4.getSize();
for (;index4 < groupLen4;index4++){
_job = (httpjob_upload_multipart_data)(group4.Get(index4));
_tag = (belritor.pdftoword.converter.upload_multipart._uploadjobtag)(_job._tag);
anywheresoftware.b4a.keywords.Common.LogImpl("212910595",BA.NumberToString(_job._countingstream.getCount()),0);
if (_job._countingstream.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",(Object)(_job._countingstream.getCount()),(Object)(_tag.Total));};
 }
;
return "";
}
}
