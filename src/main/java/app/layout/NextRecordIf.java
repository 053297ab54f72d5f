/*
 * Field instruction whose result is a task built from the fixed display text «Next Record If».
 */
package app.layout;

public class NextRecordIf extends FieldInstruction2 {

   public NextRecordIf() {
   }

   @Override
   public final ContextTask buildResult() throws Exception {
      return NodeUtil.createTask(this, "«Next Record If»");
   }
}
