/*
 * Describes one file of a multipart upload: its folder, its file name and the form key it is sent
 * under.
 */
package belritor.pdftoword.converter;

import anywheresoftware.b4a.BA;

public class httpjob {
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
