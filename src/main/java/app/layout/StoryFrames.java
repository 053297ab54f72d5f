/*
 * Holds one BreakRun cell for each of story types 2, 3 and 4, sharing one default cell when an
 * owner is given. The owner is prepared in the constructor, and storyIndex maps a story type to
 * its cell slot.
 */
package app.layout;

public final class StoryFrames {
   public BreakRun[] cells;
   public Span owner;
   public static BreakRun DEFAULT_CELL = new BreakRun(21514, null);

   public StoryFrames(Span owner) {
      // All three slots start as references to the same DEFAULT_CELL instance.
      this.cells = new BreakRun[]{DEFAULT_CELL, DEFAULT_CELL, DEFAULT_CELL};
      if (owner != null) {
         try {
            owner.prepare();
         } catch (Exception e) {
            // A checked failure from prepare is rethrown unchecked, so construction fails.
            throw new RuntimeException(e);
         }
      }

      this.owner = owner;
      // without an owner no cell is set
      if (owner == null) {
         for (int i = 0; i < this.cells.length; i++) {
            this.cells[i] = null;
         }
      }

   }

   public static int storyIndex(int storyType) {
      switch (storyType) {
         case 2:
         case 3:
         case 4:
            // Type 2 maps to slot 0, type 3 to slot 1 and type 4 to slot 2.
            return storyType - 2;
         default:
            // Any other type, such as 1 or 5, is rejected with IllegalArgumentException.
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
      }
   }

   /**
    * Gives the same mapping as storyIndex under a shorter name.
    */
   public static int index(int storyType) {
      return storyIndex(storyType);
   }
}
