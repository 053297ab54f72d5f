/*
 * Exports hyperlinks as Hyperlink elements through an XML attribute writer, after canLoad filters
 * their targets and reports rejected ones to the issue reporter. onLoad opens the element with
 * NavigateUri taken from the id, onUnload closes it, and resolvePath returns paths unchanged.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UriWrapper;
import java.net.URISyntaxException;

public final class HyperlinkExporter extends TargetLoader {
   public IssueReporter logger;
   public XmlAttributeWriter writer;

   public HyperlinkExporter(XmlAttributeWriter xw, IssueReporter ir) {
      this.writer = xw;
      this.logger = ir;
   }

   @Override
   public final void onLoad(String id, String session, String relType, boolean embedded) {
      this.writer.startElement("Hyperlink");
      this.writer.writeNonEmpty("NavigateUri", id);
   }

   @Override
   public final void onUnload() {
      this.writer.endElement(false);
   }

   @Override
   public final boolean canLoad(String itemId, boolean ok) {
      // Targets starting with "#" are bookmarks and are rejected with their own message.
      boolean valid = !itemId.startsWith("#");
      if(!valid) {
         this.logger.reportIssue(1, "Bookmarks are not supported in XAML, so hyperlinks to bookmarks will not be exported.");
      } else {
         UriWrapper uri = null;
         if(app.codec2.UriUtil.isUri(itemId)) {
            try {
               uri = new UriWrapper(itemId, (byte)0);
            } catch (URISyntaxException ex) {
               // a malformed URI leaves uri null; it is reported below
            }

            // A target is valid only if UriUtil accepts it as a URI and it also parses into a
            // UriWrapper.
            valid = uri != null;
         } else {
            valid = false;
         }

         if(!valid) {
            this.logger.reportIssue(1, StringUtils2.format("Uri {0} is not valid and hyperlink will not be exported.", itemId));
         }
      }

      return valid;
   }

   @Override
   public final String resolvePath(String source) {
      return source;
   }
}
