/*
 * Base for nodes in a text token tree that carry a depth and an order value. It walks sibling
 * chains through findNextOfType with types 15 and 16, and canContain decides by token type which
 * incoming tokens it absorbs. Numbers read by the inherited reader get a following space appended.
 * The slice, prefix and trailing readers all return empty strings, so subclasses add only the
 * number text and the content indent.
 */
package app.layout;

import app.codec2.StringUtil;
import app.chart2.ByteUtil;
import app.codec2.StringUtils2;

public abstract class TreeNodeBase extends CompositeNode2 {
   public int depth;
   public int order;

   /**
    * Counts the nodes reached by repeated findNextOfType steps after this node; this node itself
    * is not counted, so a node with no match gives 0.
    */
   public final int countSiblings() {
      TextToken3 current = this.findNextOfType((byte)15, (byte)16);
      int count = 0;

      for(; current != null; current = current.findNextOfType((byte)15, (byte)16)) {
         ++count;
      }

      return count;
   }

   public final CompositeNode2 getRoot() {
      TextToken3 current;
      TextToken3 next;
      // Follows the chain until a node reports isFirst or the chain ends, then returns that node's
      // parent, which need not be this node's parent.
      for(current = this; !current.isFirst(); current = next) {
         next = (TreeNodeBase)current.findNextOfType((byte)15, (byte)16);
         if (next == null) {
            break;
         }
      }

      return current.parent;
   }

   @Override
   public final boolean canContain(TextToken3 token) {
      // Types 6, 7 and 11 get their own handling; any other token is taken only when nodeIndex is
      // 3, which is reset to 0 on acceptance.
      byte type = token.getType();
      if (type != 6) {
         if (type != 7) {
            if (type != 11) {
               if (this.nodeIndex == 3) {
                  this.nodeIndex = 0;
                  ByteUtil.appendNode(this.children, token);
                  token.parent = this;
                  return true;
               }

               return false;
            }

            // Type 11 is always reported as handled but attached only when it has lines, so an
            // empty one is dropped.
            if (((UnderlineRule)token).lines.size() > 0) {
               ByteUtil.appendNode(this.children, token);
               token.parent = this;
            }

            return true;
         }

         // For type 7 on an empty node, a preceding TokenHandler sibling receives this node's
         // prefixText and is made visible, nodeIndex becomes 1, and the token itself is not
         // attached.
         if (this.isEmpty()) {
            // Hand the element over to a preceding handler if there is one
            int index = this.indexInParent() - 1;
            TextToken3 previous;
            // indexInParent of 0 gives -1 here, meaning there is no previous sibling.
            if (index == -1) {
               previous = null;
            } else {
               previous = this.parent.getChild(index);
            }

            TokenHandler handler = previous instanceof TokenHandler ? (TokenHandler)previous : null;
            if (handler != null) {
               handler.visible = true;
               ByteUtil.appendNode(handler.lines, this.prefixText);
               this.nodeIndex = 1;
               return true;
            }
         }

         ByteUtil.appendNode(this.children, token);
         token.parent = this;
         return true;
      }

      // Type 6 is accepted only when the first child is not of type 7, and a new TokenMatcher is
      // attached instead of the token itself.
      if (!this.isEmpty() && this.getChild(0).getType() != 7) {
         TextToken3 matcher = new TokenMatcher();
         ByteUtil.appendNode(this.children, matcher);
         matcher.parent = this;
         matcher.nodeIndex = 0;
         return true;
      }

      return false;
   }

   @Override
   public final String readNumber(String text, int start) {
      String result = super.readNumber(text, start);
      if (result.length() > 0) {
         int end = result.length() + start;
         if (end < text.length()) {
            char next = text.charAt(end);
            if (StringUtil.isSpaceChar(next)) {
               // Example: reading "12 x" from 0, where the inherited reader gives "12", has end =
               // 2, and the space there is appended to give "12 ".
               result = StringUtils2.format("{0}{1}", result, next);
            }
         }
      }

      return result;
   }

   public abstract int getContentIndent();

   /** The number the list starts at; bullet lists give 1. */
   public int getOrder() {
      return this.order;
   }

   @Override
   public final String sliceRange(String text, int start, int end) {
      return "";
   }

   @Override
   public final String readPrefix(String text, int start, int end) {
      return "";
   }

   @Override
   public final String readTrailing(String text, int start) {
      return "";
   }
}
