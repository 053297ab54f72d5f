/*
 * Keeps three lists of StyleRevision records built from a document: fieldRevisions from node
 * attribute sets, rangeRevisions from styles with run or paragraph properties, and markupRevisions
 * from property sets that hold only local items. getRevision, getCount and iterator first compare
 * the document's changeCount with cachedVersion and rebuild every list when they differ. Indexed
 * access, the count and iteration cover fieldRevisions followed by rangeRevisions; markupRevisions
 * is filled but not exposed through them. version rises on every field or range addition and once
 * more per rebuild, and RevisionIterator uses it to detect that the lists changed under it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.IteratorAdapter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the revisions of node attributes and of styles of a document.
 * The collection is rebuilt whenever the change count of the document differs from the cached one.
 */
public class RevisionCollection implements Iterable<StyleRevision>
{
   /**
    * The node filter handed to NodeList4 when collecting both body nodes and the nodes of shape
    * groups.
    */
   public static InlineFilter defaultOptions = new InlineFilter();

   /**
    * Modification counter for these lists, separate from cachedVersion, which mirrors the
    * document's changeCount.
    */
   public int version;

   public ArrayList<StyleRevision> fieldRevisions = new ArrayList<>();

   public GroupList summaryCache;

   public ArrayList<StyleRevision> markupRevisions = new ArrayList<>();

   public ArrayList<StyleRevision> rangeRevisions = new ArrayList<>();

   public int cachedVersion;

   public Document2 document;

   public StyleRevision getRevision(int index)
      {
      // Example: with 3 field and 2 range revisions, index 4 gives rangeRevisions[1] and index 5
      // throws; a negative index reaches fieldRevisions.get and fails there.
      refreshIfChanged();
      if (index < fieldRevisions.size())
         {
         return fieldRevisions.get(index);
         }
      int rightIndex = index - fieldRevisions.size();
      if (rightIndex >= rangeRevisions.size())
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
      return rangeRevisions.get(rightIndex);
      }

   public GroupList getSummary()
      {
      // Built on the first call and kept; rebuild does not reset it.
      if (this.summaryCache == null)
         summaryCache = new GroupList(document);
      return summaryCache;
      }

   public final void collectRunRevisions(Style run)
      {
      // Run properties are added before paragraph properties, so a style with both contributes two
      // consecutive range revisions in that order.
      if (run.runProperties.hasItems())
         addRunRevision(rangeRevisions, run.runProperties.getRootState(), run, true);
      if (run.paragraphProperties.hasItems())
         addRunRevision(rangeRevisions, run.paragraphProperties.getRootState(), run, true);
      }

   public final void rebuild()
      {
      this.fieldRevisions.clear();
      this.rangeRevisions.clear();
      this.markupRevisions.clear();
      // The change count is recorded before collecting so that refreshIfChanged treats the freshly
      // built lists as current.
      this.cachedVersion = document != null ? document.changeCount : 0;
      ArrayList<Node2> body = new NodeList4<>(document, defaultOptions, true).toList();

      // nodes inside the groups of shapes are collected as well
      ElementIterator shapes = new ElementIterator<>(new NodeList4<>(document, 18, true));
      while (shapes.hasNext())
         {
         ShapeNode shape = (ShapeNode) shapes.next();
         if (shape.getOwnerGroup() != null)
            {
            ByteUtil.addAll(body, new NodeList4<>(shape.getOwnerGroup(), defaultOptions, true).toList());
            }
         }

      // Each node can contribute from up to three sources: its generic attribute set, a
      // paragraph's text properties and a structured tag's shadow content.
      for (Node2 item : body)
         {

         var sprm = NodeUtil.getAttributes(item);
         if (sprm != null)   addParagraphRevisions(sprm, item);

         var p = Paragraph.class.isInstance(item) ? (Paragraph) item : null;

         if (p != null)         addParagraphRevisions(p.textProps, p);

         var sdt = StructuredDocTag.class.isInstance(item) ? (StructuredDocTag) item : null;

         if (sdt != null)            addParagraphRevisions(sdt.shadowContent, sdt);
         }

      // Each style contributes range revisions through collectRunRevisions, and one markup
      // revision for each of its run and paragraph property sets that holds only local items.
      for (Style p : document.eventDispatcher)
         {
         var hasAnyProperty = p.hasAnyProperty();
         if (hasAnyProperty) collectRunRevisions(p);

         var hasAnyElseProperty = p.runProperties.hasLocalItemsOnly() || p.paragraphProperties.hasLocalItemsOnly() ? true : false;
         if (hasAnyElseProperty)
            {
            if (p.runProperties.hasLocalItemsOnly())
               addRunRevision(markupRevisions, p.runProperties.getRootState(), p, false);
            if (p.paragraphProperties.hasLocalItemsOnly())
               addRunRevision(markupRevisions, p.paragraphProperties.getRootState(), p, false);
            }
         }

      // Raised again after filling, so every rebuild changes version even when nothing was added,
      // and an open iterator fails on its next step.
      this.version++;
      }

   public RevisionCollection(Document2 t)
      {
      this.document = t;
      rebuild();
      }

   public final void refreshIfChanged()
      {
      // Rebuilds only when the document's change count has moved since the last rebuild.
      if (this.cachedVersion != (document != null ? document.changeCount : 0))
         rebuild();
      }

   public final void addParagraphRevisions(AttributeCollection node, Node2 owner)
      {
      // Each present property group adds one field revision with type code 0, 1, 2 or 4; the span
      // and table groups share code 4. A local-only set goes to markupRevisions with code 2.
      if (node.hasHeaderProps())
         addRevision(fieldRevisions, 0, node.getFooterProps(), owner, true);

      if (node.hasFooterProps())
         addRevision(fieldRevisions, 1, node.getHeaderProps(), owner, true);

      if (node.hasItems())
         addRevision(fieldRevisions, 2, node.getRootState(), owner, true);

      if (node.hasSpanProps())
         addRevision(fieldRevisions, 4, node.getSpanProps(), owner, true);

      if (node.hasTableProps())
         {
         addRevision(fieldRevisions, 4, node.getTableProps(), owner, true);
         }

      if (node.hasLocalItemsOnly())
         addRevision(markupRevisions, 2, node.getRootState(), owner, false);

      // A paragraph property set that has a section adds one more field revision of type 2.
      var disp = ParaProps.class.isInstance(node) ? (ParaProps) node : null;
      if (disp != null && disp.getSection() != null)         addRevision(fieldRevisions, 2, disp.getSection(), owner, true);
      }

   public final void addRevision(ArrayList<StyleRevision> revisions, int type, PropertyValue option, Node2 node,
         boolean fields)
      {
      // Field and range additions bump version; markup additions pass fields as false and leave it
      // unchanged.
      revisions.add(new StyleRevision(type, option, node, this));
      if (fields)
         this.version++;
      }

   public int getCount()
      {
      refreshIfChanged();
      // markupRevisions is not part of the count.
      return fieldRevisions.size() + rangeRevisions.size();
      }

   public final void addRunRevision(ArrayList<StyleRevision> revisions, PropertyValue option, Style run,
         boolean fields)
      {
      revisions.add(new StyleRevision(option, run, this));
      if (fields)
         this.version++;
      }

   @Override
   public Iterator<StyleRevision> iterator()
      {
      return new RevisionIterator(this);
      }

   /**
    * Walks fieldRevisions by index, then rangeRevisions through the adapter.
    */
   public static final class RevisionIterator implements Iterator
      {
      public RevisionCollection owner;
      public int expectedVersion;
      public ArrayList<StyleRevision> snapshot;
      public IteratorAdapter<StyleRevision> baseIterator;
      public int index;
      public StyleRevision current;

      public RevisionIterator(RevisionCollection owner)
         {
         // Refreshed first so the iterator starts from current lists and captures the version
         // after any rebuild.
         owner.refreshIfChanged();

         this.owner = owner;
         this.expectedVersion = this.owner.version;
         // Holds the live list, not a copy; its contents are guarded only by the version check.
         this.snapshot = owner.fieldRevisions;
         this.baseIterator = new IteratorAdapter<>(owner.rangeRevisions.iterator());
         this.index = 0;
         this.current = null;
         this.expectedVersion = this.owner.version;
         }

      // advances to the next revision; next() only returns the current one
      @Override
      public final boolean hasNext()
         {
         // Calling this twice without next skips an element, and calling next before the first
         // hasNext returns null.
         if (this.expectedVersion != this.owner.version)
            throw new IllegalStateException("RevisionCollection was modified by Accept/Reject operation; enumeration operation may not execute.");
         else if (this.index < this.snapshot.size())
            {
            this.current = this.snapshot.get(this.index);
            ++this.index;
            return true;
            }
         else if (this.baseIterator.moveNext())
            {
            this.current = this.baseIterator.current;
            return true;
            }
         else
            {
            this.current = null;
            return false;
            }
         }

      @Override
      public final Object next()
         {
         // Checked again so that a rebuild between hasNext and next raises an error instead of
         // returning an outdated item.
         if (this.expectedVersion != this.owner.version)
            throw new IllegalStateException("RevisionCollection was modified by Accept/Reject operation; enumeration operation may not execute.");
         return this.current;
         }

      @Override
      public final void remove()
         {
         throw new UnsupportedOperationException();
         }
      }
   }
