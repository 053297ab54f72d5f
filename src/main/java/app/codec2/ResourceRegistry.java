package app.codec2;

public final class ResourceRegistry {
   /**
    * Index 0 stays null. Index 1 is fonts with prefix F, and index 2 is images with prefix I.
    */
   public static ShapeDefaults[] resourceTypes;
   public StringKeyMap<FontResource> fonts = new StringKeyMap<>(true);
   public StringKeyMap<ImageResource> images = new StringKeyMap<>(true);
   public IndexedList<ImageResource> xObjects = new IndexedList<>();
   public SessionContext document;

   static {
      (resourceTypes = new ShapeDefaults[3])[1] = new ShapeDefaults("Font", "F");
      resourceTypes[2] = new ShapeDefaults("Image", "I");
   }

   public ResourceRegistry(SessionContext document) {
      this.document = document;
   }
}
