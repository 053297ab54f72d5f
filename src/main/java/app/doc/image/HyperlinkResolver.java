/*
 * Turns shape hyperlinks into the URI strings written to XPS pages, and reports links to local
 * paths. For links by id, resolveLink looks the target up in the uriCache of the
 * DocumentImageStore it was given, and it creates a bookmark_N name from that store's sequence
 * counter the first time it sees a target. Because the cache and counter live on the store,
 * resolvers that share a store give one target the same name. checkLocalLink adds an entry that
 * names pageNumber, so pageNumber must be set before it is called.
 */
package app.doc.image;

import app.render.path.ShapeRef;
import app.text.StringUtils;
import app.engine.core.internal.document.LocalLinkChecker;

public class HyperlinkResolver  {
   public boolean hasLinks;
   public int pageNumber;
   public final DocumentImageStore context;
   public final XpsWriter writer;
   public final boolean inFixedDocument;

   public final String resolveLink(ShapeRef link) {
      String result;
      if(link.byId) {
         String pattern;
         // Inside a fixed document the link points back to the FixedDocument.fdoc part; otherwise
         // it is a fragment within the same part. For example, bookmark_3 gives
         // "../FixedDocument.fdoc#bookmark_3" or "#bookmark_3".
         if(this.inFixedDocument) {
            pattern = "../FixedDocument.fdoc#{0}";
         } else {
            pattern = "#{0}";
         }

         Object[] args = new Object[]{null};
         DocumentImageStore store = this.context;
         String target = link.value;
         // Out parameter filled by the cache lookup.
         String[] cached = new String[]{null};
         String bookmark;
         if(!store.uriCache.tryGetValue(target, cached)) {
            // First link to this target: generate a bookmark name and remember it.
            bookmark = StringUtils.format("bookmark_{0}", Integer.valueOf(store.sequence++));
            store.uriCache.put(target, bookmark);
         } else {
            bookmark = cached[0];
         }

         args[0] = bookmark;
         result = StringUtils.format(pattern, args);
      } else {
         // Links that are not by id are returned unchanged, with no caching.
         result = link.value;
      }

      return result;
   }

   public final void checkLocalLink(ShapeRef link) {
      if(LocalLinkChecker.isLocalPath(link.value)) {
         // The page number is the value the field holds at the moment of this call.
         this.context.addEntry(99, StringUtils.format("Hyperlinks to local resources can crash XPS viewer. This is a bug in XPS viewer. Page {0}.", new Object[]{Integer.valueOf(this.pageNumber)}));
      }

   }

   public HyperlinkResolver(DocumentImageStore context, XpsWriter writer, boolean inFixedDocument) {
      this.context = context;
      this.writer = writer;
      this.inFixedDocument = inFixedDocument;
   }
}
