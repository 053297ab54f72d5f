/*
 * A paragraph block of type 8 that reads no prefix, number, leading or trailing text of its own
 * and takes its leading width from the unit width. matchesAt succeeds when parseToken does, then
 * appends the body text to the lines. canContain decides how a following token interacts with this
 * block: a type-11 rule takes over its lines, a type-16 marker may make it visible, and other
 * types defer to the parent class.
 */
package app.layout;

import app.chart2.ByteUtil;

public class TokenHandler extends ParagraphBlock {
   @Override
   public final boolean matchesAt(String text, int position) {
      boolean matched = this.parseToken(text, position);
      if (!matched) {
         return false;
      } else {
         ByteUtil.appendTo(this.lines, this.bodyText);
         return true;
      }
   }

   @Override
   public final boolean canContain(TextToken3 token) {
      switch(token.getType()) {
      case 11:
         // The rule's lines are merged with this block's through ByteUtil.addAll. The rule's text
         // becomes its former leading space, and it takes this block's leading space. This block
         // then gets node index 1 and shows all, and the token is refused.
         UnderlineRule rule = (UnderlineRule)token;
         ByteUtil.addAll(rule.lines, this.lines);
         rule.text = rule.leadingSpace;
         rule.leadingSpace = this.leadingSpace;
         this.nodeIndex = 1;
         this.showAll();
         return false;
      case 12:
      case 13:
      case 14:
      case 15:
      default:
         return super.canContain(token);
      case 16:
         NumberedListMarker marker = (NumberedListMarker)token;
         // A marker of order 1 is refused without any change.
         if (marker.getOrder() != 1) {
            // A later token of type 15 or 16 blocks the marker unless it is the only one found and
            // has node index 3. When there is no such later token, the marker is accepted.
            TextToken3 next = this.findNextOfType((byte)15, (byte)16);
            if (next != null) {
               if (next.findNextOfType((byte)15, (byte)16) != null) {
                  return false;
               }

               if (!next.isOneOf((byte)15, (byte)16)) {
                  next = next.findNextOfType((byte)15, (byte)16);
               }

               while (next != null && next.nodeIndex != 3) {
                  next = next.findNextOfType((byte)15, (byte)16);
               }

               if (next == null) {
                  return false;
               }
            }

            // Accepting makes this block visible and gives the marker node index 2, yet canContain
            // still returns false.
            this.visible = true;
            token.nodeIndex = 2;
         }

         return false;
      }
   }

   @Override
   public final String readPrefix(String text, int start, int end) {
      return "";
   }

   @Override
   public final String readNumber(String text, int position) {
      return "";
   }

   @Override
   public final String readLeading(String text, int position) {
      return "";
   }

   @Override
   public final String readTrailing(String text, int position) {
      return "";
   }

   @Override
   public final int getLeadingWidth() {
      return this.getUnitWidth();
   }

   @Override
   public final byte getType() {
      return 8;
   }
}
