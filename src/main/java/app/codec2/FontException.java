/*
 * Font error whose message can end with a resource's name, for example "Bad table: Body".
 */
package app.codec2;

import app.helpers.Calculations;

public final class FontException extends ChainedAssertionError {
   public FontException(String s) {
      super(s);
   }

   public FontException(String s, NamedResource p) {
      super(Calculations.concatTwoBuilder(s, ": ").append(p.getName()).toString());
   }
}
