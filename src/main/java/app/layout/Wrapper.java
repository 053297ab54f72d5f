package app.layout;

public final class Wrapper extends TextFormulaState {
   public Wrapper(RtfReaderState parent){
      // The wrapped state is always a new DrawingShape built with code 75 on the parent's host.
      super(parent,new DrawingShape(parent.document,75));
   }

   @Override
   public final void finish() throws Exception {
      // Only for code 103 (a picture in the list table), the host is hidden and added to the
      // document's picture bullets before the base finish runs.
      if (this.currentNode().index==103){
         this.host2.setVisibleMode(0);
         this.host.document.renderer.addPictureBullet(this.host2);
      }

      super.finish();
   }
}
