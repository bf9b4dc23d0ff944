/*
 * Describes one upload job. The caller's link, form fields and files are stored here, and the job
 * passes itself to hu2s_uploadmultipart. That sender writes _success, _errormessage and _response
 * back into the job, then calls JobDone on _target. The counting stream and the request are
 * created in _initialize and used by the sender, so _initialize must run before any upload.
 */
package belritor.pdftoword.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class httpjob_upload_multipart_data extends B4AClass.ImplB4AClass {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public Object _tag = null;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput _countingstream = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public String _link = "";
public anywheresoftware.b4a.objects.collections.Map _namevalues = null;
public anywheresoftware.b4a.objects.collections.List _files = null;
public String _response = "";
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = new BA(_ba, this, null, "belritor.pdftoword.converter.httpjob_upload_multipart_data");
_jobname = _name;
this._target = _target;
_countingstream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
return "";
}
/**
 * Wraps one file as the only part, under the key "file", with no other form fields. For example,
 * ("u", "/d", "a.pdf") sends /d/a.pdf as file=a.pdf.
 */
public String  _uploadmultipart(String _link,String _dir,String _filename) throws Exception{
httpjob._multipartfiledata _mpf = null;
_mpf = new httpjob._multipartfiledata();
_mpf.Initialize();
_mpf.KeyName = "file";
_mpf.Dir = _dir;
_mpf.FileName = _filename;
return _uploadmultipart_pdf(_link,null,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_mpf)}));
}
public String  _uploadmultipart_pdf(String _link,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
this._link = _link;
this._namevalues = _namevalues;
this._files = _files;
// Submitting returns at once. _success and _response are only valid once JobDone has been called.
hu2s_uploadmultipart._submitjob(this);
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return _response;
}
}
