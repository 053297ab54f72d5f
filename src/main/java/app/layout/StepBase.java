package app.layout;

public abstract class StepBase extends IndexedNode {
   public StepBase() {
      super(0);
   }

   /**
    * Subclasses do one step; any exception aborts it.
    */
   public abstract boolean runStep() throws Exception;
}
