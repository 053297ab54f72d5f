/*
 * Recognises a line prefix made of '-', '+' or '*' characters as a node of type 15 and reports the
 * column where its content starts.
 */
package app.layout;

import app.codec2.StringUtil;
public final class BinaryOperator
   extends TreeNodeBase {

   @Override
   public final int getContentIndent() {
      int d = this.leadingSpaceWidth();
      // The prefix counts as at least 2 wide. For example, leading space 1 and prefix width 1 give
      // 3, plus the first child's own leading space unless there is no child or that child has
      // type 13.
      int n = Math.max(2, this.getPrefixWidth());
      d += n;
      if (this.isEmpty() || this.getChild(0).getType() == 13) {
         return d;
      }
      return d + this.getChild(0).leadingSpaceWidth();
   }

   @Override
   public final byte getType() {
      return 15;
   }

   @Override
   public final boolean isExtraChar(char ch) {
      return ch == '-'
         || ch == '+'
         || ch == '*';
   }

   @Override
   public final boolean matchesAt(String formula, int pos) {
      if (!this.parseToken(formula, pos)) {
         return false;
      }

      if (this.prefixText.length() == 0) {
         return false;
      }

      if (this.leadingSpaceWidth() > 3) {
         return false;
      }

      // When the prefix ends before the formula does, its last character must be a space, so a
      // marker glued to following text is rejected.
      if (this.prefixText.length() + pos < formula.length()
         && !StringUtil.isSpaceChar(this.prefixText.charAt(this.prefixText.length() - 1))) {
         return false;
      }

      this.nodeIndex = 3;
      this.depth = ListUtil.classifyPunctuation(this.prefixText.charAt(0));
      return true;
   }

   @Override
   public final int getOrder() {
      return 1;
   }
}
