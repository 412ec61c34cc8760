/*
 * Holds update-prompt data whose message is chosen by the device language.
 */
package vh.frl.stopwatch.model;

import java.util.Locale;

public class AppVersionInfo {
    public boolean forceUpdate = false;
    public String messageKor;
    public String messageEng;
    public String getMessage(){
        // Compares display-language names: a Korean default locale gets messageKor, any other gets
        // messageEng, either of which may be null.
        if(Locale.getDefault().getDisplayLanguage().equals(Locale.KOREAN.getDisplayLanguage())){
            return messageKor;
        }else{
            return messageEng;
        }
    }
    public String appUpdateObject;

    public boolean read = false;

}
