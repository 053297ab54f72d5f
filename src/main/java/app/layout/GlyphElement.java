/*
 * Exposes glyph properties stored under numeric keys in the inherited property store, reports kind
 * 21, and widens the inherited terminal test by one case.
 */
package app.layout;

public final class GlyphElement extends DefaultProperties3 {
   @Override
   public final boolean isTerminal(Node2 node) {
      if (super.isTerminal(node)) {
         return true;
      } else if (node.getNodeType() != 33) {
         return false;
      } else {
         int kind = ((FormattedNode)node).visitor.getKind();
         return kind == 24 || kind == 25;
      }
   }

   public final char getChar() {
      return (Character)this.getProperty(15045);
   }

   public final void setChar(char value) {
      // The third argument is false only for the char 8747, just as setIndex passes false for -1
      // and setVisible for false.
      this.setProperty(15045, value, value != 8747);
   }

   public final void setVisible(boolean value) {
      this.setProperty(15210, value, value);
   }

   public final boolean isLocked() {
      return (Boolean)this.getProperty(15530);
   }

   public final boolean isHidden() {
      return (Boolean)this.getProperty(15520);
   }

   public final boolean isVisible() {
      return (Boolean)this.getProperty(15210);
   }

   public final void setIndex(int value) {
      this.setProperty(15510, value, value != -1);
   }

   @Override
   public final int getKind() {
      return 21;
   }
}
