/*
 * Text node: a TextElementBase whose tag name is text.
 */
package svg.text;

public class TextElement extends TextElementBase {
   public TextElement() {
      this.tagName = "text";
   }
}
