package app.layout;

public abstract class StepBase extends IndexedNode {
   public StepBase() {
      super(0);
   }

   /**
    * The checked state of the check box this span shows.
    */
   public abstract boolean isChecked() throws Exception;
}
