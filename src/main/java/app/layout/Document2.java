/*
 * Base for the root of a document tree. It hands out node ids and z-order values from two
 * counters, and it owns the document-wide stores: styles, lists, variables, settings, registries
 * and note settings. It also reports node changes to the listeners held in changeTracker.
 * cloneNode gives the copy its own stores, built through their copy methods, and then rebinds the
 * store items of structured tags. Callers get a change object from createNodeChange and pass it to
 * onNodeChanging or onNodeChanged. Both of those return early when no listener is registered,
 * which is exactly when that object is null.
 */
package app.layout;

import app.codec2.ChartCell;
import java.util.Iterator;
import java.util.Map;

public abstract class Document2<T extends Node2> extends ParentNode<T> {
   private static final int FIRST_NODE_ID = 100000,
                            FIRST_ZINDEX  = 32767;

   /**
    * nextId pre-increments, so the first id handed out is 100001.
    */
   public int idCounter = FIRST_NODE_ID;
   /**
    * nextZIndex post-increments, so the first z-index returned is 32767 itself.
    */
   public int zIndexCounter = FIRST_ZINDEX;
   public DrawingShape background;
   /**
    * Bound to this document; cloneNode replaces it so that the copy's default node belongs to the
    * copy.
    */
   public Node2 defaultNode = new EmptyRun(this);
   public int version;
   /** Bits of the document events that have macros attached (new, open, close, sync and so on). */
   public int eventFlags;

   public RecycleTracker layoutManager;

   public abstract boolean isUpdating();

   public abstract void beginUpdate();

   public abstract void endUpdate();

   public abstract FontResolver2 getSettings();

   public FontResolver2 getFontResolver() {
      return getSettings();
   }

   public abstract DocumentState getMetadata();

   public int changeCount;
   /** Set while insertions and removals are recorded as tracked revisions. */
   public boolean tracking;

   public final boolean isTracking() {
      return this.tracking;
   }
   public StyleCollection2 attributes = new StyleCollection2();
   public StyleCollection3 eventDispatcher = new StyleCollection3(this);
   public ListTable renderer = new ListTable(this);
   public EntryRegistry childList = new EntryRegistry();
   public StyleList2 people = new StyleList2();
   public DocumentSettings environment = new DocumentSettings();
   public DocVarStore properties = new DocVarStore();
   public IndexedStyles docState = new IndexedStyles();

   public NodeList5 changeTracker = new NodeList5();
   public IdAllocator cssCache;
   public PlaceholderRegistry stylesheetBuilder;
   public MobiDocumentLoader cursor2;
   public Visitor3 settings;

   /** The separator stories a Word 6/95 document stores (RangeBuilder reads them by these bits). */
   public NoteSettings noteSettings = new NoteSettings();

   public final int nextId() {
      return ++this.idCounter;
   }

   /**
    * Returns an id from which count further ids stay inside one 1024-wide block. For id 2000 and
    * count 100, blocks 1 and 2 differ, so the counter is set to 2048 and 2049 is returned. For id
    * 1030 and count 10, both ends fall in block 1, so 1030 comes back unchanged and the counter is
    * left alone.
    */
   public final int ensureCapacity(final int id, final int count) {
      int newId = id;
      final int startBlock = id / 1024;
      final int endBlock = (count + id) / 1024;

      // A range that crosses a block boundary restarts the ids at the next block.
      if (startBlock != endBlock) {
         // An id with remainder 0 restarts at the start of its own block; any other id moves on to
         // the next block.
         this.idCounter = (startBlock + ((id % 1024 > 0) ? 1 : 0)) * 1024;
         newId = this.nextId();
      }
      return newId;
   }

   /**
    * Copies node, with its subtree when deep, from the node's own document into this one, with id
    * numbering starting at startAt.
    */
   public final Node2 createShape(final Node2 node, final boolean deep, final int startAt, final PairConsumer context) {
      return new DocumentCopier(node.getDocument(), this, startAt).copyTree(node, deep, null);
   }

   public final int nextZIndex() {
      return this.zIndexCounter++;
   }

   /** The document's style collection. */
   public StyleCollection3 getStyles() {
      return this.eventDispatcher;
   }

   public StyleCollection3 getEventDispatcher() {
      return this.eventDispatcher;
   }

   public DocVarStore getProperties() {
      return this.properties;
   }

   // Imports a copy of the node into this document.
   public Node2 cloneNode(final Node2 node, final boolean deep) {
      return this.createShape(node, deep, 0, null);
   }

   /**
    * Null clears the background. Otherwise the shape must belong to this document, have no parent
    * and have shape type 1. Each check throws IllegalArgumentException before any field is
    * changed.
    */
   public void setBackground(final DrawingShape background) {
      if (background != null) {
         if (background.getDocument() != this) {
            throw new IllegalArgumentException("The shape was created from a different document.");
         }
         if (background.getParentNode() != null) {
            throw new IllegalArgumentException("The shape is a child of another node.");
         }
         if (background.getShapeType() != 1) {
            throw new IllegalArgumentException("Only a rectangle shape can be set as a document background.");
         }
      }
      this.background = background;
      // The flag in the settings always mirrors whether a background shape is set.
      this.environment.borderOptions.showBackgroundShape = (background != null);
   }

   @Override
   public Node2 cloneNode(final boolean deep, final PairConsumer context) {
      // After the parent's clone, the copy gets a new default node and an empty change tracker, so
      // this document's listeners do not carry over to the copy.
      final Document2 copy = (Document2)super.cloneNode(deep, context);
      copy.defaultNode = new EmptyRun(copy);
      copy.changeTracker = new NodeList5();
      // Both caches are rebuilt on demand by getCssCache and getStylesheetBuilder.
      copy.cssCache = null;
      copy.stylesheetBuilder = null;

      copy.attributes = this.attributes.copy();

      copy.eventDispatcher = this.eventDispatcher.cloneFor(copy);
      copy.renderer = this.renderer.copyForDocument(copy, context);
      copy.environment = this.environment.copy();

      // Each key and value pair is added to a new store, so the copy and this document do not hold
      // the same store object.
      final DocVarStore propertiesCopy = new DocVarStore();
      final Iterator<Map.Entry<String, String>> iterator = this.properties.iterator();
      while (iterator.hasNext()) {
         final Map.Entry<String, String> entry = iterator.next();
         propertiesCopy.add(entry.getKey(), entry.getValue());
      }
      copy.properties = propertiesCopy;

      copy.docState = this.docState.deepCopy(copy, context);

      final EntryRegistry childList = this.childList;
      final EntryRegistry childListCopy = new EntryRegistry();
      // The copy() of each registry entry is registered in a fresh registry, keeping the same
      // order.
      for (int i = 0; i < childList.entries.count; i++) {
         childListCopy.register(childList.entries.valueAt(i).copy());
      }
      copy.childList = childListCopy;

      copy.people = this.people.copy();

      final Node2 background = this.background;
      if (background != null) {
         // The background goes through DocumentCopier with the copy as target, so the copied shape
         // belongs to the copy.
         copy.background = (DrawingShape)new DocumentCopier(background.getDocument(), copy, 0).copyTree(background, true, context);
      }

      if (deep) {
         // Register the store item of each type 28 node (a StructuredDocTag) again for the matching node of the copy.
         final NodeList4 source = new NodeList4(this, 28, true);
         // Tags are paired by position: the i-th tag found in the copy gets the store item index
         // of the i-th tag found here. When this document has no such tags, the step is skipped.
         if (source.getCount() != 0) {
            final NodeList4 target = new NodeList4(copy, 28, true);
            source.getCount();
            target.getCount();
            for (int i = 0; i < target.getCount(); i++) {
               ((StructuredDocTag)target.getNodeAt(i)).setStoreItemIndex(((StructuredDocTag)source.getNodeAt(i)).storeItemIndex);
            }
         }
      }

      if (this.layoutManager != null) {
         copy.layoutManager = null;
      }
      return copy;
   }

   /**
    * The argument is used as a fill color. A value that ChartCell.isEmpty accepts removes the
    * background. Any other value installs a new shape of type 1, which setBackground requires,
    * with that fill and with soft edges disabled.
    */
   public void setBackgroundType(final int shapeType) {
      if (ChartCell.isEmpty(shapeType)) {
         this.setBackground(null);
      }
      else {
         this.setBackground(new DrawingShape(this, 1));
         this.background.setFillColor(shapeType);
         this.background.getSoftEdges().setEnabled(false);
      }
   }

   /**
    * Post-increment: returns the version in effect before this call.
    */
   public final int nextVersion() {
      return this.version++;
   }

   /**
    * Action 0 dispatches event 1 and action 1 dispatches event 3. Any other action throws an
    * IllegalStateException, which the catch below wraps like any listener exception.
    */
   public final void onNodeChanged(final NodeRef q) {
      try {
         // This check comes before q is read, so a null from createNodeChange is never
         // dereferenced.
         if (this.changeTracker.isEmpty()) {
            return;
         }

         switch (q.index) {
            case 0: this.changeTracker.dispatchAll(1, q);
               break;
            case 1: this.changeTracker.dispatchAll(3, q);
               break;
            default: throw new IllegalStateException("Unknown node changed action.");
         }
      }
      catch (final Exception e) {
         // Every failure leaves this method as an unchecked RuntimeException, including the
         // unknown-action case.
         throw new RuntimeException(e);
      }
   }

   /**
    * Same as onNodeChanged, with action 0 mapped to event 0 and action 1 to event 2.
    */
   public final void onNodeChanging(final NodeRef q) {
      try {
         if (this.changeTracker.isEmpty()) {
            return;
         }

         switch (q.index) {
            case 0: this.changeTracker.dispatchAll(0, q);
               break;
            case 1: this.changeTracker.dispatchAll(2, q);
               break;
            default: throw new IllegalStateException("Unknown node changed action.");
         }
      }
      catch (final Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * The change count grows on every call. Null is returned when nobody listens, and onNodeChanged
    * and onNodeChanging return before reading the change in that case.
    */
   public final NodeRef createNodeChange(final Node2 target, final Node2 parent, final Node2 prevSibling, final int changeAction) {
      // The count grows even when no listener is registered and no change object is built.
      this.changeCount++;
      return this.changeTracker.isEmpty() ? null : new NodeRef(target, parent, prevSibling, changeAction);
   }

   /**
    * Created on first use and then reused until cloneNode clears it in a copy.
    */
   public final IdAllocator getCssCache() {
      if (this.cssCache == null) {
         this.cssCache = new IdAllocator();
      }
      return this.cssCache;
   }

   /** The glossary: the registry of this document's placeholder building blocks. */
   public final PlaceholderRegistry getGlossary() {
      // Returns the same lazily created registry as getStylesheetBuilder.
      return getStylesheetBuilder();
   }

   public final PlaceholderRegistry getStylesheetBuilder() {
      if (this.stylesheetBuilder == null) {
         this.stylesheetBuilder = new PlaceholderRegistry(this);
      }
      return this.stylesheetBuilder;
   }

   /**
    * Takes a shallow copy of this node and uses it when it is a Document; otherwise a new Document
    * is made. The result then gets a main view, has four render flags turned off, and shares this
    * document's settings cache object.
    */
   public final Document getOrCreateDocument() throws Exception {
      final Node2 copy = this.copyNode(false);
      Document doc = (copy instanceof Document) ? (Document)copy : null;

      if (doc == null) {
         doc = new Document(true);
      }
      doc.ensureMainView();

      final RenderOptions renderOptions = doc.renderSettings;
      renderOptions.autoTitleDeleted = false;
      renderOptions.hasStyle = false;
      renderOptions.useRawText = false;
      renderOptions.flagD = false;

      doc.getSettings().cache = this.getSettings().cache;
      return doc;
   }

   @Override
   public Document2 getDocument() {
      return this;
   }

    public IndexedStyles getDocState() {
        return docState;
    }
}
