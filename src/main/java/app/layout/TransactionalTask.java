/*
 * Runs a subclass-defined execute step inside a fixed sequence of calls on the field instruction.
 * When rollback is enabled, a visitor is taken from the result builder before the field result is
 * touched. That visitor is then applied to the field's range 1 after execute.
 */
package app.layout;

public abstract class TransactionalTask {
   public FieldInstruction2 context;
   public boolean rollbackEnabled;

   public TransactionalTask(FieldInstruction2 context) {
      this.context = context;
      // Rollback is on unless the two-argument constructor turns it off.
      this.rollbackEnabled = true;
   }

   public TransactionalTask(FieldInstruction2 context, boolean rollbackEnabled) {
      this.context = context;
      this.rollbackEnabled = rollbackEnabled;
   }

   public abstract void execute() throws Exception;

   public final void runTransactional() throws Exception {
      Visitor4 visitor;
      if (this.rollbackEnabled) {
         // The visitor is obtained before ensureResult and updateField run, so it comes from the
         // result builder as it stood before this task.
         visitor = ((ChildCollection)this.context.getResultBuilder().buildSupplier()).supply();
      } else {
         visitor = null;
      }

      this.context.ensureResult(true);
      this.context.updateField(1);
      // Subclass work runs after the result exists and the field is updated. An exception here
      // skips the visitor step.
      this.execute();
      if (visitor != null) {
         visitor.visit(this.context.getRange(1));
      }

   }
}
