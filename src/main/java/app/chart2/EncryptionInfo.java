/*
 * Holds a password, an encryption switch and a mode, and builds a RegexUtil cipher from the
 * password only when encryption is on.
 */
package app.chart2;

import graphics.core.regex.RegexUtil;
import app.text.StringComparer;

public final class EncryptionInfo {
   public static final StringComparer defaultOptions;
   public final String password;
   public boolean encrypted = false;
   public RegexUtil cipher = null;
   public int mode;

   public EncryptionInfo(String password, boolean encrypted, int mode) {
      this.password = password;
      this.encrypted = encrypted;
      if (encrypted) {
         // When encrypted is false the cipher stays null, so any caller must check it before use.
         this.cipher = new RegexUtil(password, 66);
      }

      this.mode = mode;
   }

   static {
      defaultOptions = StringComparer.cultureIgnoreCase;
   }
}
