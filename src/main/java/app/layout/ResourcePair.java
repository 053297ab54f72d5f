/*
 * Pairs a paragraph with a padding value, both set in the constructor.
 */
package app.layout;

public final class ResourcePair {
   public Paragraph resource;
   public Padding font;

   public ResourcePair(Paragraph resource, Padding font) {
      this.resource = resource;
      this.font = font;
   }
}
