/*
 * Tracks keep-together and keep-with-next flags plus a level. Setting either keep flag raises a
 * level of 0 or less to 1.
 */
package app.layout;

public final class ParseState implements Cloneable {
   public boolean keepTogether;
   public boolean keepWithNext;
   public boolean ensureLevel;
   public int level = 0;

   /**
    * Without options, returns the state's level (0 for a null state) with no adjustment. With
    * options, it starts from the state's level, or from layoutMode when the state is null, and
    * lifts that to 1 when a keep flag is set and the level is 0 or less. For example, level 0 with
    * keepTogether gives 1.
    */
   public static int resolveIndent(ParseState state, SaveFormatOptions options) {
      if (options == null) {
         return state == null ? 0 : state.level;
      } else {
         int level;
         if (state == null) {
            level = options.layoutMode;
         } else {
            level = state.level;
         }

         boolean keep;
         if (state != null && (state.keepTogether || state.keepWithNext)) {
            keep = true;
         } else {
            keep = false;
         }

         if (keep && level <= 0) {
            level = 1;
         }

         return level;
      }
   }

   public final void markKeepWithNext() {
      this.keepWithNext = true;
      if (1 != 0) {
         this.ensureMinimumLevel();
      }

   }

   public final void markKeepTogether() {
      this.keepTogether = true;
      if (1 != 0) {
         this.ensureMinimumLevel();
      }

   }

   public final boolean isLevelTwo() {
      return this.level == 2;
   }

   public final void ensureMinimumLevel() {
      if (this.level <= 0) {
         this.level = 1;
      }

   }

   /**
    * Turns the checked clone exception into an IllegalStateException.
    */
   public final ParseState copy() {
      try {
         ParseState copy = (ParseState)this.clone();
         return copy;
      } catch (CloneNotSupportedException exception) {
         throw new IllegalStateException(exception);
      }
   }
}
