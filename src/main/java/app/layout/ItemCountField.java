/*
 * Finds the mail-merge item for a field. It counts the boxes linked after the owner of the matched
 * child box and uses that count as the item index. When there is no matcher result or child box,
 * count stays -1 and null is returned.
 */
package app.layout;

public class ItemCountField extends FieldInstruction2 {
   @Override
   public final Section findSection() throws Exception {
      NodeSource source = this.getTreeRoot().source;
      TextLine node = this.state.startNode;
      Section none = null;
      // A missing node source is raised as NullPointerException before the cast.
      if (source == null) {
         throw new NullPointerException();
      }

      NodeAttrs attrs = ((NodeMatcherSource)source).createMatcher(node);
      int count = -1;
      if (attrs != null) {
         BaseHandler handler = attrs.getChildBox();
         if (handler != null) {
            // count the boxes that follow the handler's owner
            BoxLink link = (LinkedBox)((LinkedBox)handler.owner).next;
            count = 0;
            for (; link != null; link = (LinkedBox)link.next) {
               count++;
            }
         }
      }

      // Counting starts at the owner's next link, so the owner is excluded. Two boxes after it
      // give getItemAt(2), and none gives getItemAt(0).
      return count >= 0 ? node.getBody().getMailMerge().getItemAt(count) : none;
   }
}
