/*
 * Glyph visitor that rebuilds records and drops the ones that match. visitHint resets the buffer
 * and computes matchAll and matchAny over two entry lists. visitEnd either drops a record by
 * leaving current null or starts a fresh copy. visitPoints and visitComposite add paths and points
 * to that copy, and visitSubset stores it in the buffer. start sorts the buffered items by
 * distance from context and runs them through polygon splitting.
 */
package app.layout;

import app.codec2.DistanceComparator;
import app.codec2.GlyphVisitor;
import app.layout.base.MatchState;
import app.codec2.PathBase;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.LayoutNode;
import app.codec2.PolygonSplitter;
import app.codec2.TableEntries;
import app.codec2.TableRecord;
import java.util.Collections;

public final class ElementVisitor3 extends GlyphVisitor {
   public TableEntries buffer;
   public TableRecord current;
   public boolean matchAll;
   public boolean matchAny;
   public boolean enabled;
   public MatchState matcher;
   public Point2 context;
   public int mode;

   public ElementVisitor3(boolean enabled, MatchState matcher, Point2 context, int mode) {
      this.enabled = enabled;
      this.matcher = matcher;
      // The matcher is reset here, so a shared instance starts fresh for this visitor.
      matcher.reset();
      this.context = context;
      this.mode = mode;
   }

   @Override
   public final void start() throws Exception {
      PathBase entries = this.buffer;
      Point2 origin = this.context;
      // When no items are buffered, nothing is sorted or split.
      if(entries.items.size() != 0) {
         DistanceComparator comparator = new DistanceComparator(origin);
         Collections.sort(entries.items, comparator);
         LayoutNode graph = new LayoutNode();
         PolygonSplitter splitter = new PolygonSplitter();
         // The sorted items are split into a graph, then replaced in place by the polygons
         // collected from it.
         splitter.splitPolygons(graph, entries.items);
         entries.items.clear();
         splitter.collectPolygons(graph, entries.items);
      }
   }

   @Override
   public final void visitComposite(Point2 point) throws Exception {
      PathBase record = this.current;
      // visitPoints must already have added a path to the current record, because points always go
      // to its last path.
      if(record != null) {
         ((PointPath)record.getChild(record.getCount() - 1)).addPoint(point);
      }
   }

   @Override
   public final void visitSubset(TableRecord record) throws Exception {
      if(this.current != null) {
         this.buffer.addEntry(this.current);
      }
   }

   @Override
   public final void visitEnd(TableRecord record) throws Exception {
      // When enabled, a record is dropped if it is empty, if its first child is empty, or if it
      // matches. Kind 5 uses matchAll, kind 6 uses matchAny, and other kinds are tested one by
      // one. A disabled visitor keeps every record.
      if(this.enabled && (record.getCount() == 0 || record.getChild(0).getCount() == 0 || (record.kind != 5?(record.kind != 6?this.matches(record):this.matchAny):this.matchAll))) {
         this.current = null;
      } else {
         // The copy is built only from the record's normal, kind, index, pen and style, not from
         // its children.
         this.current = new TableRecord(record.normal, record.kind, record.index, record.pen, record.style);
      }

   }

   @Override
   public final void visitHint(TableEntries entries) throws Exception {
      this.buffer = new TableEntries();
      this.matchAny = this.matchAll = true;

      int i;
      // matchAll stays true only if every entry matches, and the loop stops at the first miss, so
      // an empty list leaves it true. matchAny below is built the same way over kind2Entries.
      for(i = 0; i < entries.toArray().length && this.matchAll; ++i) {
         this.matchAll = this.matches(entries.toArray()[i]);
      }

      for(i = 0; i < entries.kind2Entries.toArray(new TableRecord[0]).length && this.matchAny; ++i) {
         this.matchAny = this.matches(entries.kind2Entries.toArray(new TableRecord[0])[i]);
      }

   }

   @Override
   public final void visitPoints(PointPath path) throws Exception {
      PathBase record = this.current;
      if(record != null) {
         record.addChild(new PointPath());
      }

   }

   public final boolean matches(TableRecord record) {
      // Mode 1 builds a fresh MatchState from context and the first child of the record's first
      // child, instead of using the shared matcher.
      if(this.mode != 1) {
         return this.matcher.matches(record.normal);
      } else {
         MatchState state = new MatchState(this.context, record.getChild(0).getChild(0));
         state.reset();
         return state.matches(record.normal);
      }
   }
}
