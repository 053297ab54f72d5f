/*
 * Builds the result of a table-of-authorities field from its switches. It checks an optional
 * bookmark and the required category number, collects matching entries from the body, then writes
 * an optional heading and one line per entry. Input problems return an error task with a message,
 * while a missing body or settings throws NullPointerException. Both writers share one builder
 * made while a handle from the root node is held, and buildResult always releases that handle.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.Releasable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class TableOfAuthoritiesField extends FieldInstruction2 implements NameLookup {
   public static final NameTable switchTable = new NameTable(new String[]{"\\f", "\\p", "\\h", "\\b", "\\c", "\\d", "\\e", "\\g", "\\l", "\\s"});

   public static String valueOrDefault(String value, String fallback) {
      // Only null selects the fallback; any other value, including an empty one, goes through
      // StringUtil.truncate with limit 15.
      return value == null ? fallback : StringUtil.truncate(value, 15);
   }

   @Override
   public final ContextTask buildResult() throws Exception {
      // With \b the table is limited to a bookmark. The switch needs a value that names an
      // existing bookmark, or an error task is returned.
      boolean hasBookmark = this.getSwitches().findSwitch("\\b") != null;
      BookmarkRange bookmarkRange = null;
      if (hasBookmark) {
         String bookmarkName = this.getSwitches().getSwitchValue("\\b", false);
         if (bookmarkName == null) {
            return new OpenDocumentTask(this, "Error! No bookmark name given.");
         }

         // An empty name skips the search, which leaves bookmarkRange null and leads to the
         // not-defined error.
         if (!StringUtils2.equalsNullSafe(bookmarkName, "")) {
            Document body = this.state.startNode.getBody();
            if (body == null) {
               throw new NullPointerException();
            }

            // Walks nodes of type 9 under the body and stops at the first bookmark start whose
            // name matches ignoring case, so later duplicates are not considered.
            Iterable starts = new NodeTypeIterable<>(body, 9, true);
            ChartXmlWriter.requireNonNull(bookmarkName, "bookmarkName");
            Iterator iterator = starts.iterator();
            BookmarkRange found = null;
            while (iterator.hasNext()) {
               BookmarkStart start = (BookmarkStart)iterator.next();
               if (StringUtil.equalsIgnoreCase(bookmarkName, start.name)) {
                  found = new BookmarkRange(start);
                  break;
               }
            }

            // A match without an ancestor of type 3 is treated as not found.
            if (found != null && found.start.findAncestor(3) != null) {
               bookmarkRange = found;
            }
         }

         if (bookmarkRange == null) {
            return new OpenDocumentTask(this, "Error! Bookmark not defined.");
         }
      }

      // Only a parsed result above zero continues; anything tryParseInt yields at or below zero
      // gives the category error.
      int category = NumberFormats.tryParseInt(this.getSwitches().getSwitchValue("\\c", false));
      if (category <= 0) {
         return new OpenDocumentTask(this, "Error! Category number not found.");
      } else {
         String sequenceName = this.getSwitches().getSwitchValue("\\s", false);
         // With \s, a deferred attach wrapping this field's result resolver is queued for the
         // engine's current pass before entries are collected.
         if (sequenceName != null) {
            DeferredAttach attach = new DeferredAttach(this.getTreeRoot(), new FieldResultResolver(this));
            LayoutEngine2 engine = this.getTreeRoot();
            engine.enqueueTask(attach, engine.currentPass);
         }

         Document body = this.state.startNode.getBody();
         // The collector gets the raw \c text rather than the parsed number, together with the
         // optional bookmark range and sequence name.
         String categoryText = this.getSwitches().getSwitchValue("\\c", false);
         LayoutEngine2 engine = this.getTreeRoot();
         AuthorityEntryCollector collector = new AuthorityEntryCollector(body, categoryText, bookmarkRange, sequenceName, engine);
         collector.collect(body);
         ArrayList<BookmarkWriter> entries = collector.entries.toList();
         if (entries.size() == 0) {
            return new OpenDocumentTask(this, "No table of authorities entries found.");
         } else {
            // The handle is held only while writing and is released in finally, so an exception in
            // either write step still frees it.
            Releasable handle = this.rootNode.acquireHandle();

            try {
               DocumentBuilder builder = DocumentUtils.createContext(this);
               // The heading is written before the entries so it comes first in the result.
               this.writeCategoryNumber(category, builder);
               this.writeEntries(entries, builder);
            } finally {
               ((LayoutItem.LayoutHandleRef)handle).node.releaseHandleNow();
            }

            return new NoOpVisitor(this);
         }
      }
   }

   public final void writeCategoryNumber(int category, DocumentBuilder builder) {
      // Only with \h. The heading is the category's registered name, or the number itself when
      // none is registered: category 7 with no name writes "7". Missing document settings throw
      // first.
      boolean hasHeading = this.getSwitches().findSwitch("\\h") != null;
      if (hasHeading) {
         if (this.state.startNode.getBody().getDocumentSettings() == null) {
            throw new NullPointerException();
         }

         String name = AuthorityCategory.instance.names.lookupName(category);
         String heading = name == null ? Integer.toString(category) : name;
         DocumentUtils.moveToCell(this, builder, 46);
         DocumentUtils.adjustColumnWidth(builder, null);
         builder.writeLines(heading, false);
      }
   }

   public final void writeEntries(Iterable<BookmarkWriter> entries, DocumentBuilder builder) throws Exception {
      boolean usePassim = this.getSwitches().findSwitch("\\p") != null;
      // Defaults are a tab between an entry and its pages, ", " between pages, "-" for \d and an
      // en dash for \g. Each switch value overrides its default.
      String entrySeparator = valueOrDefault(this.getSwitches().getSwitchValue("\\e", false), ControlChars2.tabChar);
      String listSeparator = valueOrDefault(this.getSwitches().getSwitchValue("\\l", false), ", ");
      String sequenceSeparator = valueOrDefault(this.getSwitches().getSwitchValue("\\d", false), "-");
      String rangeSeparator = valueOrDefault(this.getSwitches().getSwitchValue("\\g", false), "–");
      OptionSet options = this.state.startNode.getDocument().options;
      boolean keepFormatting = this.getSwitches().findSwitch("\\f") != null;
      // One layout pass, built from the document options and whether \f is present, is shared by
      // every entry.
      ForcedLayoutPass layoutPass = new ForcedLayoutPass(options, keepFormatting);

      for (BookmarkWriter entry : entries) {
         DocumentUtils.moveToCell(this, builder, 44);
         DocumentUtils.adjustColumnWidth(builder, null);
         NonVisualPropsHolder processor = new NonVisualPropsHolder();
         // Each entry's text is copied from its context into a node at the builder through a
         // processor holding the property visitor and then the layout pass. That node is removed
         // at the end of the loop, after the page list is inserted.
         XmlPropertyVisitor visitor = new XmlPropertyVisitor(entry.pdfContext, true);
         ByteUtil.appendTo(processor.handlers, visitor);
         ByteUtil.appendTo(processor.handlers, layoutPass);
         Node2 node = DocumentUtils.toNode(builder);
         NodeWalker.scanForRange(entry.pdfContext, node, processor, null, AcceptAllFilter.ACCEPT_ALL, 6);
         builder.writeLines(entrySeparator, false);
         Document document = builder.document;

         // "passim" replaces the page list when at least five separate references remain
         boolean passim = false;
         // Neighbouring targets are counted as adjacent in either direction. Seven targets with
         // two adjacent pairs give 7 - 2 = 5, so passim is used; with three pairs the result is 4,
         // so the pages are listed.
         if (usePassim && entry.targets.size() >= 5) {
            BookmarkWriter.PageTarget previous = entry.targets.get(0);
            int adjacent = 0;
            for (int index = 1; index < entry.targets.size(); index++) {
               BookmarkWriter.PageTarget current = entry.targets.get(index);
               if (BookmarkWriter.isAdjacent(current, previous) || BookmarkWriter.isAdjacent(previous, current)) {
                  adjacent++;
               }
               previous = current;
            }

            passim = entry.targets.size() - adjacent >= 5;
         }

         ArrayList<TextSpan2> pages;
         if (passim) {
            pages = new ArrayList<>();
            pages.add(new TextSpan2(document, "passim"));
         } else {
            BookmarkWriter.SegmentWriter writer = new BookmarkWriter.SegmentWriter(document);
            ArrayList<BookmarkWriter.PageEntry> pageEntries = entry.pageEntries;
            // Page entries, when present, take precedence over raw targets; both paths use the
            // same three separators.
            if (pageEntries == null) {
               BookmarkWriter.invokePartitionMethod(writer, entry.targets, listSeparator, rangeSeparator, sequenceSeparator);
            } else {
               BookmarkWriter.invokeEntryPartitionMethod(writer, pageEntries, listSeparator, rangeSeparator, sequenceSeparator);
            }

            pages = writer.segments;
         }

         for (TextSpan2 page : pages) {
            builder.insertNode(page);
         }

         node.remove();
      }
   }

   @Override
   @Deprecated
   public int lookupId(String name) {
      // Names not in the table give 0. \f, \p and \h give 1, and the other seven switches give 2.
      int index = switchTable.findIndex(name);
      switch(index) {
      case 0:
      case 1:
      case 2:
         return 1;
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
         return 2;
      default:
         return 0;
      }
   }
}
