/*
 * Declares a callback that receives NamedValue6 values and may throw.
 */
package app.layout;

public interface Handler2 {
   void visit(NamedValue6 value) throws Exception;
}
