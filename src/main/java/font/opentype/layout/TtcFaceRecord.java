/*
 * Forwards name, source and streamLength to FontNameEntry and passes null as its first argument.
 */
package font.opentype.layout;

public class TtcFaceRecord extends FontNameEntry {
   public TtcFaceRecord(int familyIndex, String name, TableSource source, long streamLength) {
      super(null, name, source, streamLength);
   }
}
