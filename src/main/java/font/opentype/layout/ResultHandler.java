/*
 * Callback that receives a value together with a ReaderHolder.
 */
package font.opentype.layout;

public interface ResultHandler {
   void handle(Object value, ReaderHolder holder);
}
