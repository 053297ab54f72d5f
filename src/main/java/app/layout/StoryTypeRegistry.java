package app.layout;

/**
 * The header and footer stories (story types 6 to 11) of one section, kept on the paragraph mark
 * that closes the section (BreakRun.getStoryTypes).
 */
public final class StoryTypeRegistry {
   /**
    * One slot per header/footer type 0 to 5 (Checks.decodeAlignment of the story type).
    */
   public LayoutSubdocument[] stories = new LayoutSubdocument[6];

   /**
    * The section's own story of that type; with create, a missing one is made for owner.
    */
   public final LayoutSubdocument resolveStory(Layer owner, int storyType, boolean create) {
      int slot = Checks.decodeAlignment(storyType);
      LayoutSubdocument story = this.stories[slot];
      if(story == null && create) {
         story = new LayoutSubdocument(owner, storyType);
         this.stories[slot] = story;
      }

      return story;
   }

   /**
    * The story of that type of section. Without one of its own, and with inherit, the nearest
    * earlier section's story is taken, as a header or footer carries on until a section has its
    * own (stories link back through next). Null when none is found.
    */
   public static LayoutSubdocument findInChain(ColumnLayoutNode section, int storyType, boolean inherit) throws Exception {
      for(ColumnLayoutNode node = section; node != null; node = inherit && node.next instanceof ColumnLayoutNode ? (ColumnLayoutNode)node.next : null) {
         StoryTypeRegistry registry = node.getRootNode();
         if(registry != null) {
            LayoutSubdocument story = registry.resolveStory(node.getDocument(), storyType, false);
            if(story != null) {
               return story;
            }
         }
      }

      return null;
   }
}
