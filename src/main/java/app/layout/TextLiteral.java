/*
 * Literal text node: when visited, it expands its text through the writer's context and appends
 * the result, and a null expansion appends nothing.
 */
package app.layout;

import app.codec2.StringUtil;

public final class TextLiteral extends ElementHandler
{
   public String literalText;

   public TextLiteral(String text) {
      boolean nonEmpty = StringUtil.hasText(text);
      this.literalText = text;
   }

   @Override
   public final void visit(TextWriterState writer) {
      String expanded = writer.context.combine(this.literalText, "");
      if (expanded != null) {
         writer.buffer.append(expanded);
      }

   }
}
