/*
 * Holds one key with its text, its source and a required flag as a node whose constructor passes
 * the fixed code 2 to the base class.
 */
package app.layout;

public final class AttributeEvent extends RtfNode {
   public String key;
   public String text;
   public String source;
   public boolean required;

   public AttributeEvent(String key, String text, String source, boolean required) {
      super(2);
      this.key = key;
      this.text = text;
      this.source = source;
      this.required = required;
   }
}
