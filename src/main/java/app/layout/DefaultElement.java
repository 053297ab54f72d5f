/*
 * Field instruction that adds only a public no-argument constructor to FieldInstruction2.
 */
package app.layout;

public class DefaultElement extends FieldInstruction2 {

   public DefaultElement() {
   }
}
