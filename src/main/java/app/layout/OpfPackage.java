/*
 * Builds the EPUB package document named OEBPS/<identifier>.opf, holding the manifest items, the
 * spine items and whether a navigation document exists. writeItem emits one manifest item element,
 * and its id goes through an optional rewrite map.
 */
package app.layout;

import app.codec2.StringDictionary;
import app.codec2.StringUtils2;

public final class OpfPackage extends EpubItem {
   public StringDictionary<String> idRewriteMap;
   public boolean hasNav;
   public Iterable<PackageItem> manifestItems;
   public Iterable<PackageItem> spineItems;

   public OpfPackage(String identifier, CommentStore exporter, Iterable<PackageItem> manifestItems, Iterable<PackageItem> spineItems, boolean hasNav) throws Exception {
      super(StringUtils2.format("OEBPS/{0}.opf", identifier), identifier, exporter);
      this.manifestItems = manifestItems;
      this.spineItems = spineItems;
      this.hasNav = hasNav;
   }

   /**
    * Ids missing from the map pass through unchanged, as every id does when no map is set; e.g.
    * with a→b in the map, a becomes b and c stays c.
    */
   public final String mapId(String reference) {
      if (this.idRewriteMap != null) {
         String mapped = this.idRewriteMap.get(reference);
         if (mapped != null) {
            reference = mapped;
         }
      }

      return reference;
   }

   /**
    * Only the id is rewritten. The href and media type are written as given, and the element is
    * ended right after the three attributes.
    */
   public final void writeItem(String id, String href, String mediaType) {
      this.startElement("item");
      this.writeAttributeValue("id", this.mapId(id));
      this.writeAttributeValue("href", href);
      this.writeAttributeValue("media-type", mediaType);
      this.endElement(false);
   }
}
