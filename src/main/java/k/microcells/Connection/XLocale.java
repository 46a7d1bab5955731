/*
 * Reports whether the default locale's language code equals "en", comparing it in lowercase.
 */
package k.microcells.Connection;

import java.util.Locale;

public class XLocale{
	public static boolean isEn(){
		Locale l = Locale.getDefault();     
		String Lan = l.getLanguage();           
		if(Lan.toLowerCase().equals("en")){
			return true;
		}
		  return false;   
	}
}
