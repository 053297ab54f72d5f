/*
 * Holds a single CheckContext key, fixed at construction, as a MarkerInterface.
 */
package app.codec2;

public class KeyedProvider implements MarkerInterface {
   public final CheckContext key;

   public KeyedProvider(CheckContext key) {
      this.key = key;
   }
}
