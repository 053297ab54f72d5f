package app.codec2;

import java.util.HashMap;
import java.util.List;

public final class ResourceRegistry {
   /**
    * Index 0 stays null. Index 1 is fonts with prefix F, and index 2 is images with prefix I.
    */
   public static NamePair[] resourceTypes;
   /** The printer font chosen for each family name, so each name is looked up and reported once. */
   public StringKeyMap<NamePair> fonts = new StringKeyMap<>(true);
   /** Image patterns by their stream name. */
   public StringKeyMap<PartBuilder> images = new StringKeyMap<>(true);
   /** Image patterns by their image data and crop, so a repeated image is sent once. */
   public HashMap<List<Object>, PartBuilder> patternCache = new HashMap<>();
   public SessionContext document;

   static {
      (resourceTypes = new NamePair[3])[1] = new NamePair("Font", "F");
      resourceTypes[2] = new NamePair("Image", "I");
   }

   public ResourceRegistry(SessionContext document) {
      this.document = document;
   }
}
