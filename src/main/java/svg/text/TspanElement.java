/*
 * Tspan node: a TextElementBase whose tag name is tspan.
 */
package svg.text;

public class TspanElement extends TextElementBase {
   public TspanElement() {
      this.tagName = "tspan";
   }
}
