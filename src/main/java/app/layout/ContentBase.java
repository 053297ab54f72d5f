/*
 * Adds nothing to Prototype beyond a public no-argument constructor.
 */
package app.layout;

public class ContentBase extends Prototype {
   public ContentBase() {
   }
}
