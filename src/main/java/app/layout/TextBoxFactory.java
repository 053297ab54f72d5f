package app.layout;

import app.codec2.FontUtils;

public final class TextBoxFactory {

   /**
    * Builds a type-9217 span that takes the style, float kind, layout data, split flag, parent and
    * container from the source span.
    */
   public static TextNodeState createTextBox(String text, Span source, float x, float y) throws Exception {
      source.getTypeCode();
      // A 9217 span is an AutoSpaceTextRun; the float kind of a text run is its character class.
      Span span = new AutoSpaceTextRun(text, source.getFloatKind());
      span.setStyle(source.style);
      SiblingRange layoutData = source.getLayoutData();
      // Links are created here only when layout data has to be carried over.
      if(span.hasLinks() || layoutData != null) {
         span.ensureLinks();
         span.links.transform = layoutData;
      }

      boolean splitBefore = source.isSplitBefore();
      span.ensureLinks();
      span.links.hasColor = splitBefore;
      span.setParentSpan(source.getParentSpan());
      // Position is kept both as thousandths on the span and as a packed point on the node.
      span.width = FontUtils.getThousandths(x);
      span.height = FontUtils.getThousandths(y);
      span.setContainer(source.getOwner());
      // The piece answers the source's line as its parent block (its height is the line's) and the source's
      // font info (vertical or not), unlinked from the line
      span.setParentRef(source.getParentBlock());
      span.setFontInfo(source.getFontInfo());
      TextNodeState node = new TextNode2(span);
      node.applyPacked(FontUtils.packPoint(x, y));
      return node;
   }
}
