/*
 * Keeps a folder named shared under the app's internal files directory and turns file names in it
 * into content URIs under the package name plus ".provider", so another app can be handed one file
 * through an intent.
 */
package belritor.pdftoword.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fileprovider extends B4AClass.ImplB4AClass {
public String _sharedfolder = "";
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this, null, "belritor.pdftoword.converter.fileprovider");
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
return androidx.core.content.FileProvider.getUriForFile(ba.context, BA.applicationContext.getPackageName() + ".provider", new java.io.File(_sharedfolder, _filename));
}
public String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _i,String _filename) throws Exception{
_i.getObject().setData((android.net.Uri) _getfileuri(_filename));
// Without this grant, the app that receives the intent could not read the content URI.
_i.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
}
