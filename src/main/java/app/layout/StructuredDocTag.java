/*
 * A structured document tag node: a content control whose behaviour comes from an SDT type code
 * held in typeState and whose placement is limited by markupLevel. The validating constructor
 * checks the type against the level, creates the type-specific state, links a placeholder slot
 * from the document's registry, ensures content and allocates a unique store index. Typed
 * accessors for dates, list items and the checkbox verify the type code before casting typeState.
 * The deprecated property methods read and write contentStore, and a checkbox also mirrors writes
 * onto its first run. Cloning deep-copies the per-tag state and stores and allocates the store
 * index again.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.StringUtil;

public class StructuredDocTag extends ParentNode<Node2> implements BorderOwner, PropertyStore, IndexedItem
   {
   public String title;

   public String tag;

   public int markupStart;
   public int markupEnd;

   public int lockLevel;
   public boolean locked;

   public int markupLevel;

   public int placeholderId;

   public boolean showingPlaceholder;

   public String placeholderText;

   public boolean hasDataBinding;

   /** Set while the tag's content is being refreshed from its data binding; cleared before the saver binds it. */
   public boolean updating;

   public final void setUpdating(boolean value) {
      this.updating = value;
   }

   /**
    * Bound to this tag at construction; a clone gets one rebound to itself through withHost.
    */
   public CustomPropertiesPart bindingHandler;

   public ChartDefaults2 contentStore;

   public ChartDefaults2 shadowContent;
   /**
    * Type-specific state. getSdtType reads the type code from it, so it must hold the real type
    * before any typed accessor or slot lookup runs.
    */
   public Copyable2 typeState;

   public NamedCategoryNode styleRef;

   public String valueText = "";

   public String displayText = "";

   public String styleId;

   public boolean hasStyleOverride;

   public boolean isRun;

   public Color2 fieldInfo;

   public CharacterProperties ownerRun;

   /**
    * -1 means no index; the validating constructor and setStoreItemIndex set it through the
    * document's unique-id cache.
    */
   public int storeItemIndex = -1;

   public int tabIndex;

   /** The mark that opens a ranged tag (ParentNode.startMarker); null for a tag that holds its content. */
   public final Node2 getRangeStart() {
      return startMarker;
   }

   /**
    * Types 4 to 7 and 9 to 15 are accepted. Level 1 rejects 14 and 15, level 3 accepts only 11, 14
    * and 15, levels 2 and 4 accept every allowed type, and any other level throws. Example: type
    * 11 at level 3 passes; type 13 at level 3 fails with the level message; type 8 fails before
    * the level is checked.
    */
   public StructuredDocTag(Document2 doc, int pcSprms, int markupLevel)
      {
      // The two-argument constructor installs an initial ZeroSpacing state and empty stores; the
      // switch below replaces the state.
      this(doc, markupLevel);

      boolean valid = false;

      switch (pcSprms)
         {
         case 4:
         case 5:
         case 6:
         case 7:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
            valid = true;
            break;
         default:
            break;
         }
      if (!valid)
         throw new IllegalArgumentException("Creation of such SdtType is not allowed.");

      switch (markupLevel)
         {
         case 1:
            valid = pcSprms != 14 && pcSprms != 15;
            break;
         case 2:
            valid = true;
            break;
         case 3:
            valid = pcSprms == 11 || pcSprms == 14 || pcSprms == 15;
            break;
         case 4:
            valid = true;
            break;
         default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: level");
         }
      if (!valid)  throw new IllegalArgumentException("Can not create such SdtType at this level.");

      // Types 11 and 12 both use BooleanOption and differ only in its flag.
      switch (pcSprms)
         {
         case 4:
            typeState = new QuadType();
            break;
         case 5:
            typeState = new PlaceholderNode3();
            break;
         case 6:
            typeState = new LabelSettings();
            break;
         case 7:
            typeState = new ConstantValue();
            break;
         case 9:
            typeState = new LengthUnit();
            break;
         case 10:
            typeState = new FixedTenLevels();
            break;
         case 11:
            typeState = new BooleanOption(true);
            break;
         case 12:
            typeState = new BooleanOption(false);
            break;
         case 13:
            typeState = new DisplayOptions();
            break;
         case 14:
            typeState = new FontStyle();
            break;
         case 15:
            typeState = new SinglePageMode();
            break;
         default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
         }
      // typeState already holds the real type here, as getOrCreateSlot is keyed by getSdtType().
      final Document2 document = getDocument();
      final PlaceholderRegistry reg = document.getStylesheetBuilder();

      NamedCategoryNode st = reg.getOrCreateSlot(getSdtType());

      if (st != null)
         {
         styleRef = st;
         this.styleId = st.name;
         // A linked slot marks the style as overridden, except at level 3.
         if (this.markupLevel != 3)
            this.hasStyleOverride = true;
         }

      NodeUtil.ensureContent(this, false);

      // A random id is offered to the document's cache, and the index the cache returns is the one
      // stored.
      int id = IdAllocator.randomId();

      this.storeItemIndex = doc.getCssCache().allocateUniqueId(id);
      }

   /**
    * Checks every direct child of current against the probe tag span and changes markupLevel only
    * when all pass. Child tags, type 28, are not checked here; setMarkupLevel passes each nested
    * tag to this method on its own.
    */
   public static void changeMarkupLevel(int markupLevel, StructuredDocTag span, StructuredDocTag current)
      {
      java.util.Iterator children = current.getChildNodes().iterator();
      while (children.hasNext())
         {
         Node2 n = (Node2) children.next();
         if (n.getNodeType() != 28 && !NodeUtil.canContain(span, n))
            throw new IllegalStateException("Cannot change markup level.");
         }

      current.markupLevel = markupLevel;
      }

   @Override
   @Deprecated
   public Object lookup(int key)
      {
      return this.contentStore.getRaw(key);
      }

   @Override
   @Deprecated
   public void store(int key, Object value)
      {
      this.contentStore.put(key, value);

      // a checkbox also keeps the value on its run, together with the symbol of its state
      if (getSdtType() == 13)
         {
         // A missing run is created by ensureContent and looked up again; from there on the run
         // must exist.
         TextSpan2 run = (TextSpan2) getChild(21, 0, true);
         if (run == null)
            {
            NodeUtil.ensureContent(this, false);
            run = (TextSpan2) getChild(21, 0, true);
            }

         run.properties.put(key, value);
         DisplayOptions display = (DisplayOptions) this.typeState;
         // The symbol comes from fontOptions when the box is checked (dirty, as setChecked sets
         // it) and from lineOptions otherwise; its font name and character become the run's font
         // and text.
         FontSymbol line = display.dirty ? display.fontOptions : display.lineOptions;
         run.properties.setFontName(line.name);
         run.setText(String.valueOf((char) line.charCode));
         }
      }

   @Override
   @Deprecated
   public void discard(int key)
      {
      // The store is sorted before the key lookup; an absent key gives a negative index and
      // nothing is removed.
      this.contentStore.ensureSorted();
      int index = this.contentStore.indexOfKey(key);
      if (index >= 0)
         this.contentStore.removeAt(index);
      }

   @Override
   public final boolean canAcceptChild(Node2 child)
      {
      return NodeUtil.canContain(this, child);
      }

   @Override
   public final int visitEnd(Visitor visitor) throws Exception
      {
      return visitor.visitStructuredDocTagEnd(this);
      }

   @Override
   public final int visitStart(Visitor visitor) throws Exception
      {
      return visitor.visitStructuredDocTagStart(this);
      }

   @Override
   @Deprecated
   public Object fetch(int key)
      {
      return this.contentStore.get(key);
      }

   @Override
   @Deprecated
   public NumberHolder secondaryShape()
      {
      return this.contentStore.getHeaderProps();
      }

   public String getDateFormat()
      {
      // Each typed accessor checks initialisation and then the type code before casting typeState,
      // so a call on the wrong type fails with IllegalStateException rather than
      // ClassCastException.
      checkInitialized();

      if (getSdtType() != 6)
         throw new IllegalStateException("DateDisplayFormat is only accessible for Date SDT type.");

      final LabelSettings dateState = (LabelSettings) this.typeState;
      return dateState.label;
      }

   public int getDateLocale()
      {
      checkInitialized();

      if (getSdtType() != 6)
         throw new IllegalStateException("DateDisplayLocale is only accessible for Date SDT type.");

      return ((LabelSettings) this.typeState).maxLines;
      }

   public ValueList getListItems()
      {
      checkInitialized();
      // Types 4 and 5 hold QuadType and PlaceholderNode3 states, and both are read here as
      // CopyableNode2.
      if (getSdtType() != 5 && getSdtType() != 4)
         throw new IllegalStateException(
               "ListItems is only accessible for ComboBox or DropDownList SDT types.");

      return ((CopyableNode2) typeState).attributes;
      }

   public int getSdtType()
      {
      return typeState.getType();
      }

   /** SDT type 14 is a repeating section, 15 one of its items. */
   public final boolean isRepeatingSection()
      {
      return getSdtType() == 14;
      }

   public final boolean isRepeatingItem()
      {
      return getSdtType() == 15;
      }

   @Override
   @Deprecated
   public int getSprmCode()
      {
      return this.markupLevel;
      }

   @Override
   public final Node2 cloneNode(boolean subTree, PairConsumer map)
      {
      StructuredDocTag dup = (StructuredDocTag) super.cloneNode(subTree, map);

      // Type state and both stores are deep-copied; styleRef is shared with the source.
      dup.typeState = this.typeState.copy();
      dup.contentStore = (ChartDefaults2) this.contentStore.deepClone();
      dup.shadowContent = (ChartDefaults2) this.shadowContent.deepClone();

      if (this.styleRef != null)
         dup.styleRef = this.styleRef;

      // A set index goes through the clone's document cache, so the copy's index is whatever that
      // cache returns for the source's value.
      if (this.storeItemIndex != -1)
         {
         dup.storeItemIndex = dup.getDocument().getCssCache().allocateUniqueId(this.storeItemIndex);
         }

      // The binding handler is rebound to the copy through withHost and ownerRun is cleared, so
      // neither refers to the source's objects.
      dup.bindingHandler = this.bindingHandler.withHost(dup);
      dup.ownerRun = null;

      return dup;
      }

   @Override
   @Deprecated
   public void clearAll3()
      {
      this.contentStore.clear();
      }

   public void setChecked(boolean value)
      {
      checkInitialized();

      if (getSdtType() != 13)
         throw new IllegalStateException("Checked is only accessible for Checkbox SDT type.");

      final DisplayOptions guiState = (DisplayOptions) typeState;
      // dirty is the flag store uses to pick the checked or unchecked symbol; the content is
      // updated after it changes.
      guiState.dirty = value;

      NodeUtil.updateContent(this);
      }

   @Override
   @Deprecated
   public CloneableStyleEntry getBackground()
      {
      return this.contentStore.getTableProps();
      }

   public final void setStoreItemIndex(int storeItemIndex1)
      {
      // The requested index goes through the document's unique-id cache, which decides the value
      // actually stored.
      this.storeItemIndex = this.getDocument().getCssCache().allocateUniqueId(storeItemIndex1);
      }

   @Override
   @Deprecated
   public CloneableStyleEntry getForeground()
      {
      return this.contentStore.getSpanProps();
      }

   public final void setMarkupLevel(int value)
      {
      // A bare tag at the new level, built with the non-validating constructor, is used to ask the
      // parent and every child whether the level fits.
      StructuredDocTag level = new StructuredDocTag(getDocument(), value);

      final ParentNode owner = getParentNode();
      if (owner != null && !owner.canAcceptChild(level))
         throw new IllegalStateException("Cannot change markup level.");

      // Every nested tag is moved to the new level before this one.
      java.util.Iterator tags = new NodeList4<Node2>(this, 28, true).iterator();
      while (tags.hasNext())
         {
         changeMarkupLevel(value, level, (StructuredDocTag) tags.next());
         }

      changeMarkupLevel(value, level, this);
      }

   public void setValue(String value)
      {
      // Null is rejected; an empty string is allowed and is the initial value.
      ChartXmlWriter.checkNotNull(value, "value");
      this.valueText = value;
      }

   @Override
   @Deprecated
   public NumberHolder primaryShape()
      {
      return this.contentStore.getFooterProps();
      }

   @Override
   @Deprecated
   public void setPrimaryShape(NumberHolder sg)
      {
      this.contentStore.put(14, sg);
      }

   public void setDisplayText(String value)
      {
      ChartXmlWriter.checkNotNull(value, "value");
      this.displayText = value;
      }

   /**
    * With linked set, the placeholder is looked up again by its name (styleId) in this tag's own
    * document, where an import has put the building block; without a match the placeholder stays.
    */
   public final void setLinked(boolean linked)
      {
      if (!linked)
         return;
      NamedCategoryNode found = getDocument().getStylesheetBuilder().resolveField(this, false);
      if (found != null)
         this.styleRef = found;
      }

   public final void updateStyle(boolean force)
      {
      final Document2 document = getDocument();
      // A style is resolved only when forced or when none is linked, and only while styleId is
      // null or empty; a non-empty styleId leaves styleRef untouched.
      if ((force || this.styleRef == null) && StringUtil.isNullOrEmpty(styleId))
         this.styleRef = document.getStylesheetBuilder().resolveField(this, true);
      final PlaceholderRegistry reg = getDocument().getStylesheetBuilder();

      if (this.styleRef != null)
         {
         // The linked style's name is counted in the registry's buffer on every call.
         reg.buffer.count(this.styleRef.name);
         }
      }

   @Override
   public boolean accept(Visitor visitor) throws Exception
      {
      return acceptVisitor(visitor);
      }

   public final boolean isDropDown()
      {
      return getSdtType() == 4;
      }

   public final boolean isComboBox()
      {
      return getSdtType() == 5;
      }

   public final DateTime getFullDate()
      {
      checkInitialized();

      if (getSdtType() != 6)
         throw new IllegalStateException("FullDate is only accessible for Date SDT type.");

      final LabelSettings dateState = (LabelSettings) typeState;
      return dateState.alignment;
      }

   public final void checkInitialized()
      {
      if (this.typeState == null) throw new IllegalStateException("Please report exception.");
      }

   @Override
   @Deprecated
   public void setSecondaryShape(NumberHolder sg)
      {
      this.contentStore.put(12, sg);
      }

   public final boolean isFullDateFormat()
      {
      // Returns false for any non-date type without casting.
      return getSdtType() == 6
            && ((LabelSettings) typeState).autoSize;
      }

   public StructuredDocTag(Document2 doc, int markupLevel)
      {
      super(doc);

      this.markupLevel = markupLevel;

      // Initial state until a type is chosen; the validating constructor replaces it.
      this.typeState = new ZeroSpacing();

      this.contentStore = new ChartDefaults2();

      this.shadowContent = new ChartDefaults2();

      this.bindingHandler = new CustomPropertiesPart(this);
      }

   @Override
   public int getNodeType()
      {
      return 28;
      }
   }
