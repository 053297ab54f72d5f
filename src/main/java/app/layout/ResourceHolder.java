package app.layout;

public abstract class ResourceHolder {
   public AttributeSet4 resource;

   /**
    * ensureWritable is called before the reference is dropped. A second call does nothing.
    */
   public void release() {
      if (this.resource != null) {
         this.resource.ensureWritable();
         this.resource = null;
      }
   }

   /**
    * Runs before an in-place write of this value: the holding set is told once, as release does.
    */
   public void prepareWrite() {
      release();
   }
}
