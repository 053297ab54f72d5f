package app.layout;

public final class Wrapper extends TextFormulaState {
   public Wrapper(RtfReaderState parent){
      // The wrapped state is always a new DrawingShape built with code 75 on the parent's host.
      super(parent,new DrawingShape(parent.document,75));
   }

   @Override
   public final void finish() throws Exception {
      // Only for code 103, the host is hidden and unregistered before the base finish runs.
      if (this.currentNode().index==103){
         this.host2.setVisibleMode(0);
         this.state.host.registry.remove(this.host2);
      }

      super.finish();
   }
}
