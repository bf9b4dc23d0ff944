/*
 * Handles app files in three ways: it publishes a file into the device media collections, it
 * copies a file to a shared folder and opens or shares it with another app, and it lists a folder
 * sorted by name or by modification time. Each long operation is a resumable sub. Its resume
 * method steps through numbered states, returns at each WaitFor, and is entered again with the
 * event values in result[]. The gallery and open/share routines finish by calling subs on main,
 * while the sorting routine hands its list back through ReturnFromResumableSub. Call _initialize
 * before any other method, because every routine uses the ba it creates.
 */
package belritor.pdftoword.converter;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

public class clsfile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances. The first instance to initialize fills it, and later
     * instances reuse it, so the class is scanned only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call. A repeated _initialize keeps the existing ba but
        // still runs class_globals again below.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "belritor.pdftoword.converter.clsfile");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, otherwise it is raised as an
        // event. Either way _staticfieldholder is reset to a fresh JavaObject.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsfile.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	/**
	 * Copies of the Environment directory names and the file separator. They are public fields so
	 * that _getstaticfield can read them by name when it builds MediaStore relative paths.
	 */
	public static final String DIRECTORY_ALARMS = android.os.Environment.DIRECTORY_ALARMS;
	public static final String DIRECTORY_DCIM = android.os.Environment.DIRECTORY_DCIM;
	public static final String DIRECTORY_DOCUMENTS = android.os.Environment.DIRECTORY_DOCUMENTS;
	public static final String DIRECTORY_DOWNLOADS = android.os.Environment.DIRECTORY_DOWNLOADS;
	public static final String DIRECTORY_MOVIES = android.os.Environment.DIRECTORY_MOVIES;
	public static final String DIRECTORY_MUSIC = android.os.Environment.DIRECTORY_MUSIC;
	public static final String DIRECTORY_NOTIFICATIONS = android.os.Environment.DIRECTORY_NOTIFICATIONS;
	public static final String DIRECTORY_PICTURES = android.os.Environment.DIRECTORY_PICTURES;
	public static final String DIRECTORY_PODCASTS = android.os.Environment.DIRECTORY_PODCASTS;
	public static final String DIRECTORY_RINGTONES = android.os.Environment.DIRECTORY_RINGTONES;
	public static final String separator = java.io.File.separator;
	/**
	 * Keyword helper that the resumable subs reach as parent.__c for WaitFor, file access, logging
	 * and dialogs.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4j.object.JavaObject _staticfieldholder = null;
	public b4a.example.dateutils _dateutils = null;
	/**
	 * _main supplies the app folder name and receives the completion and ads calls. _starter
	 * supplies the source folder, the file provider and the ads-removed flag.
	 */
	public main _main = null;
	public starter _starter = null;
	public downloadservice _downloadservice = null;
	public hu2s _hu2s = null;
	public sharelib _sharelib = null;
	public statemanager _statemanager = null;
	public upload_multipart _upload_multipart = null;
	public hu2s_uploadmultipart _hu2s_uploadmultipart = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_staticfieldholder = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * Returns to the caller at the first WaitFor. Completion is signalled only through
 * AddToGallery_Complete on main.
 */
public void  _addfiletogallery(String _folder,String _filename) throws Exception{
ResumableSub_AddFileToGallery rsub = new ResumableSub_AddFileToGallery(this,_folder,_filename);
rsub.resume(ba, null);
}
public static class ResumableSub_AddFileToGallery extends BA.ResumableSub {
public ResumableSub_AddFileToGallery(clsfile parent,String _folder,String _filename) {
this.parent = parent;
this._folder = _folder;
this._filename = _filename;
}
clsfile parent;
String _folder;
String _filename;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper _values = null;
String _mimetype = "";
anywheresoftware.b4j.object.JavaObject _mediastore = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _external_content_uri = null;
anywheresoftware.b4j.object.JavaObject _imageuri = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;
String _filepath = "";
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4j.object.JavaObject _mediascannerconnection = null;
Object _interface = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break loops back here to run the next state. A return leaves the loop until the awaited
    // event calls resume again.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.phone.Phone();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
 if (true) break;

case 1:
this.state = 22;
// API 29 and above insert through MediaStore with a relative path, while older versions scan the
// file where it already lies.
if (_p.getSdkVersion()>=29) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_cr.Initialize("cr");
_values = new anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper();
_values.Initialize();
_mimetype = "";
_mimetype = parent._getmimetype(_filename);
_values.PutString("_display_name",_filename);
_values.PutString("mime_type",_mimetype);
_mediastore = new anywheresoftware.b4j.object.JavaObject();
if (true) break;

case 4:
this.state = 13;
if (_mimetype.toLowerCase().contains("image/")) { 
this.state = 6;
}else if(_mimetype.toLowerCase().contains("video/")) { 
this.state = 8;
}else if(_mimetype.toLowerCase().contains("audio/")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 13;
// The $ separates the nested Media class from Images, as reflection requires for inner classes.
_mediastore.InitializeStatic("android.provider.MediaStore.Images$Media");
_values.PutString("relative_path",parent._getstaticfield("DIRECTORY_PICTURES")+parent._getstaticfield("separator")+parent._main._appfoldername);
 if (true) break;

case 8:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Video$Media");
_values.PutString("relative_path",parent._getstaticfield("DIRECTORY_MOVIES")+parent._getstaticfield("separator")+parent._main._appfoldername);
 if (true) break;

case 10:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Audio$Media");
_values.PutString("relative_path",parent._getstaticfield("DIRECTORY_MUSIC")+parent._getstaticfield("separator")+parent._main._appfoldername);
 if (true) break;

case 12:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Downloads");
_values.PutString("relative_path",parent._getstaticfield("DIRECTORY_DOWNLOADS")+parent._getstaticfield("separator")+parent._main._appfoldername);
 if (true) break;

case 13:
this.state = 22;
_external_content_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
// EXTERNAL_CONTENT_URI is read from whichever MediaStore class the branch above loaded.
_external_content_uri = (anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper(), (android.net.Uri)(_mediastore.GetField("EXTERNAL_CONTENT_URI")));
// remove an older entry with the same display name before inserting the new one
_cr.Delete((android.net.Uri)(_external_content_uri.getObject()),"_display_name = ?",new String[]{_filename});
_imageuri = new anywheresoftware.b4j.object.JavaObject();
// Insert returns the new item's URI. The bytes are then written to that URI through an output
// stream from the context's content resolver.
_imageuri = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_cr.Insert(_external_content_uri,(android.content.ContentValues)(_values.getObject())).getObject()));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = (anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_ctxt.RunMethodJO("getContentResolver",(Object[]) parent.__c.Null).RunMethod("openOutputStream",new Object[]{_imageuri.getObject()})));
// The copy runs in the background. Resume comes back at state 23 with the success flag in
// result[0], and the output stream is closed only after that.
parent.__c.WaitFor("complete", ba, this, (Object)(parent.__c.File.Copy2Async(ba,(java.io.InputStream)(parent.__c.File.OpenInput(_folder,_filename).getObject()),(java.io.OutputStream)(_out.getObject()))));
this.state = 23;
return;
case 23:
this.state = 22;
_success = (Boolean) result[0];
parent.__c.LogImpl("213434913","Success: "+BA.ObjectToString(_success),0);
_out.Close();
parent.__c.LogImpl("213434915","finito SDK >=29",0);
 if (true) break;

case 15:
this.state = 16;
_filepath = parent.__c.File.Combine(_folder,_filename);
_phone = new anywheresoftware.b4a.phone.Phone();
 if (true) break;

case 16:
this.state = 21;
if (_phone.getSdkVersion()<=18) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 22;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_filepath);
_phone.SendBroadcastIntent((android.content.Intent)(_i.getObject()));
 if (true) break;

case 20:
this.state = 21;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
_mediascannerconnection = new anywheresoftware.b4j.object.JavaObject();
_mediascannerconnection.InitializeStatic("android.media.MediaScannerConnection");
// The listener proxy raises ScanCompleted, which state 21 awaits as scancompleted_event. result[1]
// then holds the callback's path and URI arguments, which are logged.
_interface = _mediascannerconnection.CreateEventFromUI(ba,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",parent.__c.Null);
_mediascannerconnection.RunMethod("scanFile",new Object[]{_ctxt.getObject(),new String[]{_filepath},new String[]{_mimetype},_interface});
 if (true) break;

case 21:
this.state = 22;
parent.__c.WaitFor("scancompleted_event", ba, this, (Object)(null));
this.state = 24;
return;
case 24:
this.state = 22;
_methodname = (String) result[0];
_args = (Object[]) result[1];
parent.__c.LogImpl("213434937",BA.ObjectToString(_args[(int) (0)]),0);
parent.__c.LogImpl("213434938",BA.ObjectToString(_args[(int) (1)]),0);
parent.__c.LogImpl("213434939","finito SDK < 29",0);
 if (true) break;

case 22:
this.state = -1;
// Both routes end here, so main gets AddToGallery_Complete after either one, whatever the copy's
// success flag was.
parent.__c.CallSubDelayed(ba,(Object)(parent._main.getObject()),"AddToGallery_Complete");
 if (true) break;
}
}
}
}
/**
 * Empty handler whose signature matches the awaited scan event. The arguments are read from
 * result[] inside the resumable sub instead.
 */
public void  _scancompleted_event(String _methodname,Object[] _args) throws Exception{
}
@Override
public Object  callSub(String _sub,Object _sender,Object[] _args) throws Exception{
// Stores the sender for this call and reports the sub as not found, leaving dispatch to the
// framework.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Matches the lowercased extension and returns "" for anything unlisted. The .doc test cannot
 * catch a .docx name, because a name ending in .docx never ends in .doc.
 */
public String  _getmimetype(String _filename) throws Exception{
_filename = _filename.toLowerCase();
if (_filename.endsWith(".gif")) { 
if (true) return "image/gif";
 };
if (_filename.endsWith(".doc")) { 
if (true) return "application/msword";};
if (_filename.endsWith(".docx")) { 
if (true) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";};
if (_filename.endsWith(".pdf")) { 
if (true) return "application/pdf";};
if (_filename.endsWith(".jpg") || _filename.endsWith(".png")) { 
if (true) return "image/*";};
if (_filename.endsWith(".mp4") || _filename.endsWith(".ts")) { 
if (true) return "video/*";};
if (_filename.endsWith(".mp3") || _filename.endsWith(".m4a")) { 
if (true) return "audio/*";};
return "";
}
// reads a public field of this class by its name
public String  _getstaticfield(String _fieldname) throws Exception{
// Rewraps this instance on every call so that GetField reads the public constants declared above.
// The value comes back as a string.
_staticfieldholder = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return BA.ObjectToString(_staticfieldholder.GetField(_fieldname));
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Copies the file into the provider's shared folder first, so the other app reads it through a
 * content URI. _open picks a VIEW intent when true and a SEND intent when false.
 */
public void  _openshareandfile(boolean _open,String _filename,String _mimetype) throws Exception{
ResumableSub_OpenShareAndFile rsub = new ResumableSub_OpenShareAndFile(this,_open,_filename,_mimetype);
rsub.resume(ba, null);
}
public static class ResumableSub_OpenShareAndFile extends BA.ResumableSub {
public ResumableSub_OpenShareAndFile(clsfile parent,boolean _open,String _filename,String _mimetype) {
this.parent = parent;
this._open = _open;
this._filename = _filename;
this._mimetype = _mimetype;
}
clsfile parent;
boolean _open;
String _filename;
String _mimetype;
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The source and shared folders come from starter, and the file name is unchanged. Resume
// continues at state 27 with the copy result, and the open or share goes ahead whatever that
// result is.
parent.__c.WaitFor("complete", ba, this, (Object)(parent.__c.File.CopyAsync(ba,parent._starter._sourcefolder,_filename,parent._starter._fileprovider._sharedfolder,_filename)));
this.state = 27;
return;
case 27:
this.state = 1;
_success = (Boolean) result[0];
parent.__c.LogImpl("213303812","Success: "+BA.ObjectToString(_success),0);
if (true) break;

case 1:
this.state = 26;
if (_open) { 
this.state = 3;
}else {
this.state = 19;
}if (true) break;

case 3:
this.state = 4;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","");
parent._starter._fileprovider._setfileuriasintentdata(_in,_filename);
_in.SetType(_mimetype);
if (true) break;

case 4:
this.state = 17;
// With catchState 12, an exception while starting the viewer (states 6 to 10) jumps to the install
// prompt instead of leaving resume.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;

case 7:
this.state = 10;
// Full-screen ads are requested from main only after the viewer has started, and only while ads
// are not removed.
if (parent._starter._adsremoved==parent.__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.__c.CallSubDelayed(ba,(Object)(parent._main.getObject()),"show_full_ads");
 if (true) break;

case 10:
this.state = 17;
 if (true) break;

case 12:
// no app could open the file: offer to install a reader
this.state = 13;
// Resetting catchState lets any exception from the dialog or the store intent propagate instead of
// looping back into this state.
this.catchState = 0;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Error when open file! Not found any Word Reader on your phone. Do you want to install Word Reader?"),BA.ObjectToCharSequence("Error when open file"),"Install","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,false);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 13;
_result = (Integer) result[0];
if (true) break;

case 13:
this.state = 16;
// Only the Install button opens the store page. Cancel or dismissal just ends the routine.
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_market = new anywheresoftware.b4a.objects.IntentWrapper();
// The store page is opened with a VIEW intent on a market: URI.
_uri = "market://details?id=com.google.android.apps.docs.editors.docs";
_market.Initialize("android.intent.action.VIEW",_uri);
parent.__c.StartActivity(ba,(Object)(_market.getObject()));
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 26;
this.catchState = 0;
 if (true) break;

case 19:
this.state = 20;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType(_mimetype);
// The stream extra carries the provider URI, and the read-permission flag lets the receiving app
// open it.
_in.PutExtra("android.intent.extra.STREAM",(Object)(parent._starter._fileprovider._getfileuri(_filename)));
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
if (true) break;

case 20:
this.state = 25;
// A failure to start the share activity lands in state 24, which shows a plain error box and then
// finishes.
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Error when share file"),BA.ObjectToCharSequence("Error when share file"),ba);
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
 if (true) break;

case 26:
this.state = -1;
if (true) break;
}
        } catch (Exception e) {
            // With catchState 0 the exception leaves resume. Otherwise the loop continues at the
            // recovery state, and the exception is kept as the last exception.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
/**
 * Empty handlers matching the complete and msgbox_result events that the resumable subs await.
 * Their values arrive in result[].
 */
public void  _complete(boolean _success) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Returns the wrapper at once so callers can wait on it. The value delivered later is the sorted
 * list of _filenamedate items, or the listing itself when it is not initialized.
 */
public Common.ResumableSubWrapper  _sortfilebydate(String _folder,boolean _sortnametext) throws Exception{
ResumableSub_SortFileByDate rsub = new ResumableSub_SortFileByDate(this,_folder,_sortnametext);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SortFileByDate extends BA.ResumableSub {
public ResumableSub_SortFileByDate(clsfile parent,String _folder,boolean _sortnametext) {
this.parent = parent;
this._folder = _folder;
this._sortnametext = _sortnametext;
}
clsfile parent;
String _folder;
boolean _sortnametext;
int limit6;
int step6;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _sortedfilebynameanddate = null;
int _i = 0;
_filenamedate _fstatus = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles.Initialize();
parent.__c.WaitFor("complete", ba, this, (Object)(parent.__c.File.ListFilesAsync(ba,_folder)));
this.state = 16;
return;
case 16:
this.state = 1;
_success = (Boolean) result[0];
// result[0] is the success flag, and result[1] is the list of names in the folder.
_lstfiles = _files = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 1:
this.state = 15;
// An uninitialized list is returned unchanged from state 14 instead of being sorted.
if (_lstfiles.IsInitialized()) { 
this.state = 3;
}else {
this.state = 14;
}if (true) break;

case 3:
this.state = 4;
_sortedfilebynameanddate = new anywheresoftware.b4a.objects.collections.List();
_sortedfilebynameanddate.Initialize();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
// Loops over indices 0 to size-1. An empty folder gives a limit of -1, so the body is skipped and
// an empty sorted list is returned.
limit6 = (int) (_lstfiles.getSize()-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 17:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 18:
this.state = 17;
_i = ((int)(0 + _i + step6)) ;
if (true) break;

case 6:
this.state = 18;
_fstatus = new _filenamedate();
_fstatus.fm = BA.ObjectToString(_lstfiles.Get(_i));
// ts holds the file's LastModified time in milliseconds, which is the key for the date sort.
_fstatus.ts = parent.__c.File.LastModified(_folder,_fstatus.fm);
_sortedfilebynameanddate.Add((Object)(_fstatus));
 if (true) break;

case 7:
this.state = 12;
// Example: if b.pdf was modified at 300 and a.docx at 100, sorting by name gives a.docx, b.pdf,
// and sorting by date gives b.pdf, a.docx.
if (_sortnametext) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// by name, ascending
_sortedfilebynameanddate.SortType("fm",parent.__c.True);
 if (true) break;

case 11:
this.state = 12;
// by modification time, newest first
_sortedfilebynameanddate.SortType("ts",parent.__c.False);
 if (true) break;

case 12:
this.state = 15;
// Returning here ends this run of resume, and the list reaches whoever waits on the wrapper.
parent.__c.ReturnFromResumableSub(this,_sortedfilebynameanddate);
return;

case 14:
this.state = 15;
parent.__c.ReturnFromResumableSub(this,_lstfiles);
return;

case 15:
this.state = -1;
 if (true) break;
}
}
}
}
/**
 * Record pairing a file name (fm) with its modification time (ts), so the list can be sorted on
 * either field by name through SortType.
 */
public static class _filenamedate{
public boolean IsInitialized;
public String fm;
public long ts;
public void Initialize() {
IsInitialized = true;
fm = "";
ts = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}
}
}
