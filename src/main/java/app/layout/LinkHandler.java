/*
 * Link callbacks used while exporting to HTML, with owner cast to HtmlExporter. resolvePath
 * rewrites hrefs: in-document anchors go through the exporter's name map and output-part file
 * names, and local paths become file URIs. canLoad rejects a fragment link whose bookmark is not
 * found, when followFragments is set. onLoad opens an a element with href, target, title and
 * inline style. onUnload closes that element and writes out the bookmark names queued meanwhile,
 * so each onLoad must be matched by an onUnload.
 */
package app.layout;

import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UriUtil;
import app.helpers.Calculations;

final public class LinkHandler extends TargetLoader {
   public Taggable owner;
   public Document2 document;
   public boolean followFragments;
   public BookmarkWriter2 linkState;
   
   public LinkHandler(final Document2 document, final boolean followFragments, final Taggable owner,
     final BookmarkWriter2 linkState) {
      this.document = document;
      this.followFragments = followFragments;
      this.owner = owner;
      this.linkState = linkState;
   }

   @Override
   public final String resolvePath(String sHref) {      
      final HtmlExporter exporter = (HtmlExporter)this.owner;

      // For example, "#intro" mapped to "c1" becomes "#c1". If "intro" lies in an output part
      // other than the current one, the part's label is put in front of "#c1".
      if (sHref.startsWith("#")) {
         final String anchor = sHref.substring(1);
         final StringDictionary<String> anchorMap = exporter.cssClassNames;

         if (anchorMap != null) {
            final String mapped = anchorMap.get(anchor);
            if (mapped != null) {
               sHref = Calculations.concatSimple("#", mapped);
            }
         }

         final PageSplitter parts = exporter.pageIterator;

         if (parts != null) {
            // The part lookup uses the original anchor name, not the mapped one.
            final TextStyleSpec part = parts.frames.get(anchor);
            // Links into another output part are prefixed with that part's file name.
            if (part != null && part != exporter.cursorRange) {
               sHref = Calculations.appendTwoStringsBuilder(new StringBuilder(), part.styleLabel, sHref);
            }
         }
      }
      else if (!UriUtil.isUri(sHref) && UriUtil.isLocalPath(sHref)) {
         sHref = StringUtils2.format("file:///{0}", sHref);
      }

      return sHref;
   }

   @Override
   public final void onLoad(final String href, final String target, final String toolTip,
     final boolean hide) {
      StringUtil.hasText(href);

      final BookmarkWriter2 linkState = this.linkState;
      // inBookmark stays set until onUnload, which then emits the names queued in openNames while
      // the link was open.
      linkState.inBookmark = true;
      linkState.closeLink();

      final HtmlExporter h = ((HtmlExporter)this.owner);
      // The element is opened first, so that the following attributes and style attach to this a
      // element.
      h.htmlWriter.openNode("a", 0);  

      final DocumentBuilder2 htmlWriter = h.htmlWriter; 
      htmlWriter.addAttribute("href", href);

      if (StringUtil.hasText(target)) {
         htmlWriter.addAttribute("target", target);
      }

      if (StringUtil.hasText(toolTip)) {
         htmlWriter.addAttribute("title", toolTip);
      }

      // Link text is never underlined; a hidden link also carries the -aw-ignore marker property.
      final StyleBlock css = new StyleBlock();
      css.setTextDecoration("none");
            
      if (hide) {
         css.setQuotedProperty("-aw-ignore", "true");
      }

      h.elementWriter.addStyle(css);
   }

   @Override
   public final void onUnload() {
      final HtmlExporter h = ((HtmlExporter)this.owner);
      final DocumentBuilder2 htmlWriter = h.htmlWriter; 
      StringUtils2.equalsNullSafe(htmlWriter.currentNode.tagName, "a");
      htmlWriter.closeNode();
      
      final BookmarkWriter2 g = this.linkState;
      g.inBookmark = false;

      // Each queued name is written as a bookmark start followed at once by its end, after the a
      // element is closed. The queue is then emptied.
      for (final String name: g.openNames) {
         g.startBookmark(name, 9);
         g.endBookmark(name, 10);
      }

      g.openNames.clear();
   }

   @Override
   public final boolean canLoad(final String href, final boolean relative) throws Exception {
      // Only non-relative hrefs starting with "#", and only when followFragments is set, are
      // checked. The whole document is walked for the bookmark. Every other href is accepted.
      if ((relative == false) && this.followFragments && href.startsWith("#")) {
         final String bookmark = href.substring(1);
         final ScopeTracker visitor = new ScopeTracker(bookmark, true);
         this.document.accept(visitor);

         if (visitor.matchedTarget == null) {
            return false;
         }
      }

      return true;
   }
}
