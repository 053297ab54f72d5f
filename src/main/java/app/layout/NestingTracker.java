/*
 * Keeps HTML div and blockquote wrappers open around content that shares entries from an
 * EntryRegistry. A stack of ItemList10 states is kept, and its top holds the path of open entries.
 * enterLevel resolves an entry's ancestor chain, closes open entries beyond the common prefix,
 * then opens the missing ones, emitting a styled element for each entry that has properties.
 * popState closes everything on the top state and drops it, but the base state pushed by the
 * constructor always stays.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ReverseStack;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Stack;

public final class NestingTracker {
   public Taggable context;
   public EntryRegistry tree;
   public ReverseStack<ItemList10> stack;

   public NestingTracker(Taggable ctx, EntryRegistry tree) {
      this.context = ctx;
      this.tree = tree;
      this.stack = new ReverseStack<>();
      this.stack.push(new ItemList10());
   }

   /**
    * Removes count entries from the top state, innermost first. An entry with properties closes
    * the element enterLevel opened for it: a div for revisions 0 and 2, a blockquote for 1, and
    * nothing for other revisions.
    */
   public final void closeLevels(int count) {
      this.peekState().getSize();

      for(int index = 0; index < count; ++index) {
         ItemList10 topState = this.peekState();
         PropertyHolder3 entry = topState.getLastItem();
         topState.items.remove(topState.items.size() - 1);
         int propCount = entry.getOrCreateProps().getCount();
         if (propCount > 0) {
            switch(entry.revision) {
               case 0:
               case 2:
                  HtmlExporter exporter = (HtmlExporter)this.context;
                  StringUtils2.equalsNullSafe(exporter.htmlWriter.currentNode.tagName, "div");
                  exporter.htmlWriter.closeNode();
                  break;
               case 1:
                  HtmlExporter exporter2 = (HtmlExporter)this.context;
                  StringUtils2.equalsNullSafe(exporter2.htmlWriter.currentNode.tagName, "blockquote");
                  exporter2.htmlWriter.closeNode();
            }
         }
      }

   }

   /**
    * Does nothing when index is already the innermost open entry; when takeEntry finds no entry,
    * every open level is closed.
    */
   public final void enterLevel(int index) throws Exception {
      if (this.peekState().getSize() == 0 || this.peekState().getLastItem().key != index) {
         PropertyHolder3 entry = this.tree.takeEntry(index);
         if (entry != null) {
            ArrayList path = new ArrayList();
            path.add(0, entry);

            // Follows kind as the parent key until it is not positive, inserting each parent at
            // the front so the path runs from root to entry.
            for(int parentKey = entry.kind; parentKey > 0; parentKey = entry.kind) {
               entry = this.tree.getEntry(parentKey);
               path.add(0, entry);
            }

            path.size();
            ItemList10 top = this.peekState();
            int stop = Math.min(top.items.size(), path.size());

            // stop becomes the length of the common prefix. For example, open [A, B, C] with path
            // [A, B, D, E] gives stop 2, so C closes and D and E open.
            for(int position = 0; position < stop; ++position) {
               if (top.getItem(position).key != ((PropertyHolder3)path.get(position)).key) {
                  stop = position;
                  break;
               }
            }

            this.peekState().getSize();
            this.closeLevels(this.peekState().getSize() - stop);

            for(int level = stop; level < path.size(); ++level) {
               PropertyHolder3 pending = (PropertyHolder3)path.get(level);
               Stack states = this.stack;
               int depth = states.size();
               boolean present = false;

               // an entry already open on any saved state is not opened again
               while(depth > 0) {
                  --depth;
                  if (((ItemList10)states.elementAt(depth)).items.contains(pending)) {
                     present = true;
                     break;
                  }
               }

               if (!present) {
                  ByteUtil.addItem(this.peekState().items, pending);
                  int count = pending.getOrCreateProps().getCount();
                  if (count > 0) {
                     switch(pending.revision) {
                        case 0:
                        case 2:
                           ((HtmlExporter)this.context).htmlWriter.openNode("div", 0);
                           break;
                        case 1:
                           ((HtmlExporter)this.context).htmlWriter.openNode("blockquote", 0);
                           break;
                        default:
                           // Revisions other than 0 to 2 skip the element and style, but the entry
                           // stays recorded as open.
                           continue;
                     }

                     ParagraphFormat format = new ParagraphFormat(pending.getOrCreateProps(), null);
                     StyleBlock style = new StyleBlock();
                     BorderCss.applyBorderBox(style, format.getHelper());
                     // Margin values are property ids 1594 (top), 1595 (bottom), 1593 (right) and
                     // 1592 (left), each divided by 20; for example, 240 becomes 12.0.
                     style.setMeasuredProperty("margin-top", (double)((Integer)pending.getOrCreateProps().getProperty(1594)).intValue() / 20.0, 4);
                     style.setMeasuredProperty("margin-bottom", (double)((Integer)pending.getOrCreateProps().getProperty(1595)).intValue() / 20.0, 4);
                     style.setMeasuredProperty("margin-right", (double)((Integer)pending.getOrCreateProps().getProperty(1593)).intValue() / 20.0, 4);
                     style.setMeasuredProperty("margin-left", (double)((Integer)pending.getOrCreateProps().getProperty(1592)).intValue() / 20.0, 4);
                     ((HtmlExporter)this.context).elementWriter.addStyle(style);
                  }
               }
            }
         } else {
            this.closeAll();
         }
      }
   }

   public final ItemList10 peekState() {
      return this.stack.peek();
   }

   public final void closeAll() {
      this.closeLevels(this.peekState().getSize());
   }

   /**
    * The base state is never popped, so repeated calls after the first only close levels on it.
    */
   public final void popState() {
      this.stack.size();
      this.peekState().getSize();
      this.closeAll();
      if (this.stack.size() > 1) {
         this.stack.pop();
      }

   }

   public final void closeOnBreak(Paragraph paragraph) {
      if (paragraph.isInFrameBlock()) {
         this.closeAll();
      }

   }
}
