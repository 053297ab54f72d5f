/*
 * Chooses the run that a field's preview styling applies to and wraps it in a StyleApplier.
 * findTarget walks the field's first range looking for text spans and falls back to the separator
 * node. supply then picks one of two static flag sets, depending on whether the result's
 * characters carry wildcard code 53.
 */
package app.layout;

import app.codec2.StringUtil;

public final class PreviewTarget implements ItemSupplier {
   public FieldInstruction2 context;
   public static int[] flagsDefault;
   public static int[] flagsLegacy;

   public PreviewTarget(FieldInstruction2 context) {
      this.context = context;
   }

   // First non-empty text span of the field code; hidden spans count only when the field start is hidden too.
   public final Run3 findTarget() {
      boolean startHidden = this.context.state.startNode.isHidden();
      ElementRange range = this.context.getRange(0);
      if (range == null) {
         // A missing first range raises NullPointerException.
         throw null;
      } else {
         NodeIterator iterator = new NodeIterator(range);

         while(iterator.hasNext()) {
            Node2 node = iterator.getCurrent();
            // Node type 21 marks a text span. Other nodes are passed over.
            if (node.getNodeType() == 21) {
               TextSpan2 span = (TextSpan2)node;
               if ((!span.getCursor().isHidden() || startHidden) && !StringUtil.isNullOrEmpty(span.text)) {
                  return span;
               }
            }
         }

         // Reached when no span qualifies, including when every span is empty or is hidden while
         // the start is visible.
         return this.context.state.separatorNode;
      }
   }

   @Override
   public final Visitor4 supply() {
      Run3 target = this.findTarget();
      int[] flags;
      if (this.context.getResultBuilder().getCharIterable().hasWildcardCode(53)) {
         // Code 53 drops flag 130, leaving only 265.
         flags = flagsLegacy;
      } else {
         flags = flagsDefault;
      }

      return new StyleApplier(target, flags);
   }

   static {
      flagsDefault = new int[]{265, 130};
      flagsLegacy = new int[]{265};
   }
}
