/*
 * Holds a language code, starting at 1033, and a set of language ids. validLanguageOrDefault keeps
 * the code when it appears in either of two fixed case lists and returns 1033 otherwise.
 * getDefaultLanguage forwards to it unchanged.
 */
package app.layout;

import app.codec2.IdentitySet;

public class LanguageSettings {
   public IdentitySet<Integer> languageIds = new IdentitySet();
   public int languageCode = 1033;

   /**
    * Second accepted list. A code found here is kept by validLanguageOrDefault even though
    * validLanguage rejects it.
    */
   private boolean isTemplateLanguage() {
      switch(this.languageCode) {
      case 2:
      case 25:
      case 26:
      case 34:
      case 35:
      case 47:
      case 63:
      case 64:
      case 1026:
      case 1049:
      case 1050:
      case 1058:
      case 1059:
      case 1071:
      case 1087:
      case 1088:
      case 2073:
      case 3098:
      case 4122:
      case 7194:
      case 8218:
      case 31770:
         return true;
      default:
         return false;
      }
   }

   /**
    * First accepted list. The order of cases has no effect on the result, so 1076, 1136, 1142 and
    * 1150 at the end match like the rest.
    */
   private boolean validLanguage() {
      switch(this.languageCode) {
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 10:
      case 11:
      case 12:
      case 21:
      case 22:
      case 28:
      case 29:
      case 38:
      case 39:
      case 54:
      case 1027:
      case 1029:
      case 1030:
      case 1031:
      case 1033:
      case 1034:
      case 1035:
      case 1036:
      case 1045:
      case 1046:
      case 1052:
      case 1053:
      case 1062:
      case 1063:
      case 1077:
      case 1078:
      case 1134:
      case 2055:
      case 2057:
      case 2058:
      case 2060:
      case 2070:
      case 2077:
      case 3079:
      case 3081:
      case 3082:
      case 3084:
      case 4103:
      case 4105:
      case 4106:
      case 4108:
      case 5127:
      case 5129:
      case 5130:
      case 5132:
      case 5146:
      case 6153:
      case 6154:
      case 6156:
      case 7177:
      case 7178:
      case 7180:
      case 8201:
      case 8202:
      case 8204:
      case 9225:
      case 9226:
      case 9228:
      case 10249:
      case 10250:
      case 10252:
      case 11273:
      case 11274:
      case 11276:
      case 12297:
      case 12298:
      case 12300:
      case 13321:
      case 13322:
      case 13324:
      case 14345:
      case 14346:
      case 14348:
      case 15369:
      case 15370:
      case 15372:
      case 16393:
      case 16394:
      case 17417:
      case 17418:
      case 18441:
      case 18442:
      case 19466:
      case 20490:
      case 1076:
      case 1136:
      case 1142:
      case 1150:
         return true;
      default:
         return false;
      }
   }

   public final int validLanguageOrDefault() {
      // A code is replaced only when neither list contains it: 1049 stays 1049 through the second
      // list, 1033 stays itself, and 99 becomes 1033.
      return !this.validLanguage() && !this.isTemplateLanguage() ? 1033 : this.languageCode;
   }

   /** The default editing language, as validLanguageOrDefault gives it. */
   public final int getDefaultLanguage() {
      return validLanguageOrDefault();
   }
}
