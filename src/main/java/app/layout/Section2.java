/*
 * A plain ItemHolder that carries a header, text fragments, two item arrays, and prefix and suffix
 * strings.
 */
package app.layout;

public final class Section2 extends ItemHolder {

   public DrawState header;

   public TextSpan[] fragments;

   public DocumentParts[] gates;

   public KeyValuePair2[] primaryItems;

   public KeyValuePair2[] secondaryItems;

   public String prefix;

   public String suffix;

}
