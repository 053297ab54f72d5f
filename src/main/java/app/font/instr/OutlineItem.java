/*
 * Nodes of an outline tree that write themselves as nested outline elements.
 */
package app.font.instr;

import app.collections2.ResizableArray;
import app.engine.core.internal.document.XmlWriter;

public class OutlineItem {
   public String title;
   public String url;
   public ResizableArray<OutlineItem> children;

   /**
    * Writes each child as an outline element with title and url, recursing into the child's own
    * children before closing it, so the output mirrors the tree depth-first. The node itself is
    * not written, and a null child throws.
    */
   public final void writeOutline(XmlWriter writer) {
      for(int i = 0; i < this.children.size; ++i) {
         OutlineItem outlineItem = this.children.getAt(i);
         if (outlineItem == null) {
            throw null;
         }

         writer.writer.startElementNs((String)null, "outline", (String)null);
         writer.writeAttribute("title", outlineItem.title);
         writer.writeAttribute("url", outlineItem.url);
         outlineItem.writeOutline(writer);
         writer.endLine();
      }

   }

   public OutlineItem(int level, String title, String url) {
      this.title = title;
      this.url = url;
      this.children = new ResizableArray<OutlineItem>();
   }
}
