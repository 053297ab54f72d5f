/*
 * Maps story types 12 through 17 to six NodeFrame slots at index storyType−12; other types throw
 * IllegalArgumentException, and slots left unset return null.
 */
package app.layout;

public final class StoryTypeTable {
   public NodeFrame[] entries = new NodeFrame[6];

   public final NodeFrame getEntry(int storyType) {
      int offset = storyType - 12;
      if(offset >= 0) {
         NodeFrame[] entries = this.entries;
         if(offset < entries.length) {
            return entries[offset];
         }
      }

      throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
   }
}
