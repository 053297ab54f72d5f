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
}
