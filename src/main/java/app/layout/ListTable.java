package app.layout;

import app.codec2.ItemList;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.IdentitySet;
import app.codec2.CharacterMap;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Owns the list entries, their frames and the picture bullets of one document. indexMap maps an
 * entry's index to its 1-based position in entries, so a stored 0 never means the first entry.
 */
public class ListTable implements Cloneable, Iterable<FormatSnapshot> {
  public Document2 document;
  public ArrayList<FormatSnapshot> entries;
  public ArrayList<SheetCell> frames;
  public CharacterMap indexMap;
  public ArrayList<DrawingShape> pictureBullets;
  public int lastFrameId;
  public int lastEntryId;
  public Object tag;
  /** w:numIdMacAtCleanup as read; null when the numbering part has none. */
  public Object macCleanupId;

  public ListTable(Document2 doc) {
    this.entries = new ArrayList<>();
    this.frames = new ArrayList<>();
    this.indexMap = new CharacterMap();
    this.pictureBullets = new ArrayList<>();
    this.document = doc;
  }

  /**
   * The style is recorded only once, but the frame is reset on every call: attribute 1120 is
   * removed from the style's paragraph format, the style id becomes 12, and the frame gets a new
   * empty LevelList.
   */
  public static void addStyleOnce(SheetCell listFormat, ArrayList<Style> processed) {
    Style catii = listFormat.getStyle();
    if (!processed.contains(catii)) {
      processed.add(catii);
      processed.size();
    }

    catii.paragraphProperties.removeAttr(1120);
    listFormat.setStyleId(12);
    listFormat.cells = new LevelList(listFormat.workbook, listFormat.index);
  }

  /**
   * A cached value of 0 means the maximum has not been computed yet. For example, entries with
   * indexes 3 and 7 make the first call return 8 and the next call 9.
   */
  public final int nextEntryId() {
    if (this.lastEntryId == 0) {
      for (FormatSnapshot list : this.entries) {
        this.lastEntryId = Math.max(this.lastEntryId, list.index);
      }
    }

    return ++this.lastEntryId;
  }

  public final int nextFrameId() {
    if (this.lastFrameId == 0) {
      for (SheetCell listFormat : this.frames) {
        this.lastFrameId = Math.max(this.lastFrameId, listFormat.position);
      }
    }

    return ++this.lastFrameId;
  }

  /**
   * Draws random ids until it gets one that is nonzero and not used by any frame, so 0 is never
   * returned.
   */
  public final int newFreeId() {
    int random;
    for(random = IdAllocator.randomId(); random == 0 || this.findFrame(random) != null; random = IdAllocator.randomId()) {
    }

    return random;
  }

  /**
   * The returned position in pictureBullets is what levels store as their picture bullet id.
   */
  public final int addPictureBullet(DrawingShape pictureBullet) {
    if (pictureBullet == null) {
      throw new NullPointerException("shape");
    } else if (pictureBullet.getParentNode() != null) {
      throw new IllegalArgumentException("The picture bullet shape must have no parent node.");
    } else if (!(pictureBullet.getDocument() == this.document)) {
      throw new IllegalArgumentException("The picture bullet shape must belong to this document.");
    } else {
      pictureBullet.setIsBullet(true);
      ByteUtil.addItem(this.pictureBullets, pictureBullet);
      return this.pictureBullets.size() - 1;
    }
  }

  public FormatSnapshot getEntry(int index) {
    return this.entries.get(index);
  }

  /**
   * Returns null, never throws, for a key that is not registered or whose stored position is out
   * of range.
   */
  public FormatSnapshot findEntry(int key) {
    int index = this.indexMap.get(key);
    if (CharacterMap.isSentinel(index)) {
      return null;
    } else {
      --index;
      return index >= 0 && index < this.getCount() ? this.getEntry(index) : null;
    }
  }

  /**
   * When the entry's frame is the default one, the list of the entry's default style is returned
   * in its place.
   */
  public final FormatSnapshot resolveEntry(int key) {
    FormatSnapshot entry = this.entryAt(key);
    return entry.getFormatAt().isListStyleReference() ? entry.getDefaultStyle().getList() : entry;
  }

  /**
   * Never returns null. An empty collection first gets a new entry. An unregistered key is read as
   * a 1-based position and clamped. With 3 entries, key 10 gives the last entry and key 0 gives
   * the first.
   */
  public final FormatSnapshot entryAt(int key) {
    if (this.getCount() == 0) {
      this.addEntry(2);
    }

    int index = this.indexMap.get(key);
    if (CharacterMap.isSentinel(index)) {
      index = key - 1;
    } else {
      index = index - 1;
    }

    if (index < 0) {
      index = 0;
    } else if (index >= this.getCount()) {
      index = this.getCount() - 1;
    }

    return this.getEntry(index);
  }

  public final DrawingShape getPictureBullet(int index) {
    return this.pictureBullets.get(index);
  }

  public final int indexOfFrame(int frameId) {
    for(int i = 0; i < this.frames.size(); ++i) {
      if (this.getFrame(i).position == frameId) {
        return i;
      }
    }

    return -1;
  }

  /**
   * An unknown id falls back to the first frame. A new frame is created only when there are no
   * frames at all.
   */
  public final SheetCell getOrAddFrame(int frameId) {
    int index = this.indexOfFrame(frameId);
    if (index >= 0) {
      return this.getFrame(index);
    } else if (this.frames.size() > 0) {
      return this.getFrame(0);
    } else {
      SheetCell list = new SheetCell(this.document, frameId, 2, frameId);
      ByteUtil.addItem(this.frames, list);
      return list;
    }
  }

  public int getCount() {
    return this.entries.size();
  }

  /** The form the binary list writer uses for {@link #getCount}. */
  public final int getEntryCount() {
    return getCount();
  }

  public final SheetCell findFrame(int frameId) {
    int index = this.indexOfFrame(frameId);
    if (index != -1) {
      return this.frames.get(index);
    } else {
      return null;
    }
  }

  public final SheetCell getFrame(int index) {
    return this.frames.get(index);
  }

  @Override
  public Iterator<FormatSnapshot> iterator() {
    return this.entries.iterator();
  }

  /**
   * The entry is tied to its new frame through flags, which holds the frame's position.
   */
  public final FormatSnapshot addEntry(int style) {
    int position = this.nextFrameId();
    SheetCell frame = new SheetCell(this.document, position, style, position);
    ByteUtil.addItem(this.frames, frame);
    FormatSnapshot catii = new FormatSnapshot(this.document, this.nextEntryId());
    catii.flags = frame.position;
    this.registerEntry(catii);
    return catii;
  }

  /** The readers' names for {@link #addEntry}: a new entry on a new frame. */
  public final FormatSnapshot createSnapshot(int style) {
    return this.addEntry(style);
  }

  public final FormatSnapshot createList(int style) {
    return this.addEntry(style);
  }

  public final FormatSnapshot newSnapshot(int style) {
    return this.addEntry(style);
  }

  /** The style copier's name for {@link #findEntry}. */
  public final FormatSnapshot lookup(int key) {
    return this.findEntry(key);
  }

  /** The list style's name for {@link #findEntry}. */
  public final FormatSnapshot findListFormat(int key) {
    return this.findEntry(key);
  }

  /** The list label writer's name for {@link #entryAt}. */
  public final FormatSnapshot getFormatAt(int key) {
    return this.entryAt(key);
  }

  /** The style copier's name for {@link #importEntry}. */
  public final FormatSnapshot resolveList(FormatSnapshot srcList, boolean force) {
    return this.importEntry(srcList, force);
  }

  /** The styles' name for {@link #mergeStyleProps}. */
  public final void applyLayout(ParaProps format, ParaProps props) {
    this.mergeStyleProps(format, props);
  }

  /** The symbol styler's name for {@link #nextFrameId}: the position of a new frame. */
  public final int getDefaultBounds() {
    return this.nextFrameId();
  }

  /** The symbol styler's name for {@link #nextEntryId}: the index of a new entry. */
  public final int getStyleSet() {
    return this.nextEntryId();
  }

  /** The symbol styler's name for {@link #registerEntry}. */
  public final void register(FormatSnapshot entry) {
    this.registerEntry(entry);
  }

  /** A shape marked as a picture bullet (945, read as locked) goes to the picture bullets. */
  public final int addLocked(DrawingShape pictureBullet) {
    return this.addPictureBullet(pictureBullet);
  }

  /**
   * A fresh IdentitySet is used for each comparison, so nothing carries over between candidates.
   */
  public final FormatSnapshot findEquivalent(FormatSnapshot entry) {
    for (FormatSnapshot candidate : this.entries) {
      if (candidate.flags == entry.flags) {
        ItemList9 candidateItems = candidate.entries;
        ItemList9 entryItems = entry.entries;
        if (candidateItems.matchesWith(entryItems, new IdentitySet<>())) {
          return candidate;
        }
      }
    }

    return null;
  }

  /**
   * A duplicate index is ignored. The stored value is the new size, that is, the entry's 1-based
   * position.
   */
  public final void registerEntry(FormatSnapshot entry) {
    if (!this.indexMap.containsKey(entry.index)) {
      ByteUtil.addItem(this.entries, entry);
      this.indexMap.insert(entry.index, this.entries.size(), true);
    }
  }

  /**
   * clone copies the fields shallowly, so every collection and the map are replaced, and the copy
   * shares no list with this instance. Copied entries keep their indexes.
   */
  public final ListTable copyForDocument(Document2 document, PairConsumer consumer) {
    Object cloned;
    try {
      cloned = this.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }

    ListTable copy = (ListTable)cloned;
    copy.document = document;
    copy.indexMap = new CharacterMap();
    copy.entries = new ArrayList<>();
    for (FormatSnapshot ns : this.entries) {
      copy.registerEntry(ns.copyFor(document, ns.index));
    }

    copy.frames = new ArrayList<>();
    for (SheetCell frame : this.frames) {
      SheetCell clonedFrame = frame.cloneFor(document, frame.position);
      ByteUtil.addItem(copy.frames, clonedFrame);
    }

    copy.pictureBullets = new ArrayList<>();
    for (DrawingShape shape : this.pictureBullets) {
      // The owner is assigned before addPictureBullet, which requires the shape to report this
      // document. Adding in source order keeps each bullet at its source index, which matches the
      // ids held by levels.
      DrawingShape clonedShape = (DrawingShape)shape.cloneNode(true, consumer);
      clonedShape.setDocument(document);
      copy.addPictureBullet(clonedShape);
    }

    return copy;
  }

  public final int copyEntry(LayoutContext3 context, int key) {
    return this.copyEntryInternal(context, key, true);
  }

  /**
   * Returns the target entry index, or 0 when the source key is unknown. listMap remembers source
   * to target entries, so a repeated call returns the same target. listDefMap maps source frame
   * ids to target frame ids. Level styles and picture bullets are remapped only when a new frame
   * copy was made.
   */
  /** The style importer's name for {@link #copyEntryInternal}. */
  public final int allocateList(LayoutContext3 context, int index, boolean allowDiposeTargets) {
    return this.copyEntryInternal(context, index, allowDiposeTargets);
  }

  public final int copyEntryInternal(LayoutContext3 context, int index, boolean allowDiposeTargets) {
    FormatSnapshot entry = context.first.renderer.findEntry(index);
    if (entry == null) {
      return 0;
    }

    FormatSnapshot entry2;
    boolean formatToCopy;
    if (!context.listMap.containsKey(entry.index)) {
      FormatSnapshot equivalent;
      // An equivalent target entry is reused only if reuse is allowed and its frame is not already
      // the target of another frame mapping.
      if (context.canReuse(entry.flags) && (equivalent = this.findEquivalent(entry)) != null && !context.listDefMap.containsValue(equivalent.flags)) {
        context.listMap.insert(entry.index, equivalent.index, true);
        formatToCopy = false;
      } else {
        entry2 = entry.copyFor(this.document, this.nextEntryId());
        this.registerEntry(entry2);
        context.listMap.insert(entry.index, entry2.index, true);
        SheetCell format2 = entry.getFormatAt();
        if (!context.listDefMap.containsKey(format2.position)) {
          SheetCell format2Target = this.findFrame(format2.position);
          // A frame with the same id that already exists in the target is shared only when reuse
          // is allowed for that id.
          if (format2Target == null || !context.canReuse(format2.position)) {
            // keep the source id unless it is already taken in this collection
            int newId;
            if (format2Target == null) {
              newId = format2.position;
            } else {
              newId = this.newFreeId();
            }

            SheetCell format2Copy = format2.cloneFor(this.document, newId);
            ByteUtil.addItem(this.frames, format2Copy);
            context.listDefMap.insert(format2.position, newId, false);
            context.listFilter.put(format2.position, newId);
            entry2.flags = newId;
            formatToCopy = true;
          } else {
            context.listDefMap.insert(format2.position, format2Target.position, false);
            formatToCopy = false;
          }
        } else {
          entry2.flags = context.listDefMap.get(format2.position);
          formatToCopy = false;
        }
      }
    } else {
      formatToCopy = false;
    }

    entry2 = context.second.renderer.findEntry(context.listMap.get(index));
    if (!formatToCopy) {
      return entry2.index;
    }

    // Integer.MIN_VALUE from styleMap means the style was not mapped before. In that case the
    // entry adopts the imported style's list frame and its levels are left uncopied.
    if (allowDiposeTargets && entry.getDefaultStyle() != null) {
      Style toCharFormatForEntry = context.second.eventDispatcher.importStyle(context, entry.getDefaultStyle());
      if (entry.getFormatAt().isStyleDefinition()) {
        Style charFormat = entry.getDefaultStyle();
        if (context.helper.lookup(charFormat.styleId) == Integer.MIN_VALUE) {
          int listId = entry2.flags = toCharFormatForEntry.getList().flags;
          context.listDefMap.insert(entry.flags, listId, false);
          return entry2.index;
        }
      }

      entry2.getFormatAt().setStyleId(toCharFormatForEntry.styleId);
    }

    LevelList sourceList = entry.getFormatAt().cells;
    LevelList targetList = entry2.getFormatAt().cells;
    // targetList belongs to the frame cloned from the source frame, so level i corresponds on both
    // sides.
    for (int i = 0; i < sourceList.getCount(); ++i) {
      Font sourceLevel = sourceList.get(i);
      Font targetLevel = targetList.get(i);
      Style catii;
      // 4095 marks a level without a linked style
      if (sourceLevel.getStyleIndex() == 4095) {
        catii = null;
      } else {
        catii = sourceLevel.workbook.eventDispatcher.getById(sourceLevel.getStyleIndex(), true);
      }

      if (catii != null) {
        Style toCharStyle;
        // Only styles of type 1 are imported. A level whose style is of another type loses its
        // style link.
        if (catii.styleType == 1) {
          toCharStyle = context.second.eventDispatcher.importStyle(context, catii);
        } else {
          toCharStyle = null;
        }

        if (toCharStyle == null) {
          targetLevel.setStyleIndex(4095);
        } else {
          if (toCharStyle.styleType != 1) {
            throw new IllegalArgumentException("The style must be a paragraph style.");
          }

          if (toCharStyle.owner.owner != targetLevel.workbook) {
            throw new IllegalArgumentException("The style must belong to this document.");
          }

          targetLevel.setStyleIndex(toCharStyle.styleId);
        }
      }

      if (sourceLevel.hasPictureBullet()) {
        // pictureMap ensures a bullet that several levels share is imported into the target only
        // once.
        int imageIdToCopy = context.pictureMap.get(sourceLevel.getPictureBulletId());
        if (!CharacterMap.isSentinel(imageIdToCopy)) {
          targetLevel.setPictureBulletId(imageIdToCopy);
        } else {
          DrawingShape pic = sourceLevel.workbook.renderer.getPictureBullet(sourceLevel.getPictureBulletId());
          DrawingShape picCopy = (DrawingShape)context.second.cloneNode(pic, true);
          targetLevel.setPictureBulletId(context.second.renderer.addPictureBullet(picCopy));
          context.pictureMap.insert(sourceLevel.getPictureBulletId(), targetLevel.getPictureBulletId(), true);
        }
      }
    }

    return entry2.index;
  }

  /**
   * When force is set and the documents differ, the full copy path is used. Otherwise an entry
   * from another document is reused if an equivalent exists, and if not, the entry and its frame
   * are copied with fresh ids. The result always leaves with style id 4095 on its frame.
   */
  public final FormatSnapshot importEntry(FormatSnapshot srcList, boolean force) {
    if (srcList == null) {
      throw new NullPointerException("srcList");
    } else {
      boolean sameDocument = this.document == srcList.owner;
      FormatSnapshot newList;
      SheetCell newStyle;
      if (!sameDocument && force) {
        LayoutContext3 context = new LayoutContext3(srcList.owner, this.document, 0, null);
        context.sourceListId = srcList.flags;
        int newIndex = this.copyEntryInternal(context, srcList.index, false);
        newList = this.entryAt(newIndex);
      } else {
        if (!sameDocument) {
          newList = this.findEquivalent(srcList);
          if (newList != null) {
            return newList;
          }
        }

        newList = srcList.copyFor(this.document, this.nextEntryId());
        this.registerEntry(newList);
        newStyle = srcList.getFormatAt().cloneFor(this.document, this.nextFrameId());
        ByteUtil.addItem(this.frames, newStyle);
        newList.flags = newStyle.position;
      }

      newList.getFormatAt().setStyleId(4095);
      return newList;
    }
  }

  /**
   * Attribute 1120 holds the list id and 1110 the level, which defaults to 0. A missing or zero
   * list id gives null.
   */
  public final Font getFormatFor(ParaProps format, int level) {
    Object itemListId = format.getValue(1120, level);
    if (itemListId == null) {
      return null;
    } else {
      Integer id = (Integer)itemListId;
      if (id == 0) {
        return null;
      } else {
        FormatSnapshot itemList = this.resolveEntry(id);
        Object itemIndex = format.getValue(1110, level);
        int index = itemIndex != null ? (Integer)itemIndex : 0;
        Font fontInfo = itemList.getFormatAt(index);
        return fontInfo;
      }
    }
  }

  public final void mergeStyleProps(ParaProps format, ParaProps props) {
    Font baseText = this.getFormatFor(format, 0);
    if (baseText != null) {
      if (props.hasProperty(1140)) {
        TabStopList2 tabs = new TabStopList2();

        // Adds a kind-7 item only for the first kind-6 item that has no kind-7 tab stop at its
        // position. break stops after that one addition.
        for(int n = 0; n < props.getTableStructure().items.count; ++n) {
          if (props.getTableStructure().getItemAt(n).kind == 7) {
            tabs.insertTabStop(props.getTableStructure().getItemAt(n).copy());
          }
        }

        for(int n = 0; n < props.getTableStructure().items.count; ++n) {
          if (props.getTableStructure().getItemAt(n).kind == 6 && tabs.tabStops.indexOf(props.getTableStructure().getItemAt(n).twips) < 0) {
            props.getTableStructure().insertTabStop(new DrawingOptions(props.getTableStructure().getItemAt(n).twips, 7, 0));
            break;
          }
        }
      }

      // The level's paragraph format is applied first and the frame's level format after it.
      baseText.getParagraphFormat().copyTo(props, null);
      ContextState frame = this.entryAt(format.getListId()).findStyledEntry(format.getListLevel());
      if (frame != null) {
        frame.font.getParagraphFormat().copyTo(props, null);
      }
    } else if (format.hasListFormat()) {
      props.setHeadingLevel(0);
      props.setNumberFormat(0);
      if (props.hasProperty(1140)) {
        for(int n = 0; n < props.getTableStructure().items.count; ++n) {
          DrawingOptions tabStop = props.getTableStructure().getItemAt(n);
          if (tabStop.kind == 6) {
            tabStop.kind = 7;
          }
        }

        props.getTableStructure().clear();
      }
    }

  }

  /**
   * Follows each frame's style-to-list-to-frame chain. If the chain loops, every frame in the loop
   * is reset through addStyleOnce. For A→B→C→B, the walk collects [A, B, C], stops at B, and
   * resets B and C. A frame whose style was already handled is reset directly.
   */
  public final void normalizeFrames() {
    ArrayList<Style> stylesSetl = new ArrayList<>();
    ArrayList<SheetCell> style2set = new ArrayList<>();

    for (SheetCell catii1 : this.frames) {
      if (stylesSetl.contains(catii1.getStyle())) {
        addStyleOnce(catii1, stylesSetl);
        continue;
      }

      style2set.clear();

      // follow the style references until a definition is reached or a cycle is found
      boolean broke;
      for(broke = false; catii1 != null && catii1.getStyle() != null && !catii1.isStyleDefinition(); catii1 = catii1.getStyle().getList().getFormatAt()) {
        if (style2set.contains(catii1)) {
          broke = true;
          break;
        }

        style2set.add(catii1);
        style2set.size();
      }

      if (broke) {
        // keep only the definitions that form the cycle
        while (style2set.get(0) != catii1) {
          style2set.remove(0);
        }
      } else {
        style2set.clear();
      }

      for (SheetCell listToNormalize : style2set) {
        addStyleOnce(listToNormalize, stylesSetl);
      }
    }

  }

  /** Ends a read: frames that reference a list style drop their own levels, which the style gives. */
  public final void complete() {
    this.clearFrameBuffers();
  }

  /**
   * Only frames that reference a list style lose their level items. Other frames are untouched.
   */
  public final void clearFrameBuffers() {
    for (SheetCell list : this.frames) {
      if (list.isListStyleReference()) {
        list.cells.levels.clear();
      }
    }
  }

  /**
   * Renumbers entries 1 to n in list order and rebuilds the map so each key equals its position.
   * lastEntryId is kept, so later ids continue above the old maximum.
   */
  public final void reindex() {
    int index;
    for(index = 0; index < this.entries.size(); ++index) {
      FormatSnapshot entry = this.getEntry(index);
      entry.index = index + 1;
    }

    if (this.indexMap.used != 0) {
      CharacterMap.fillWithEmpty(this.indexMap.buckets);
      ChartXmlWriter.fill(this.indexMap.hashes, 0, this.indexMap.used);
      ChartXmlWriter.fill(this.indexMap.nextIndex, 0, this.indexMap.used);
      ChartXmlWriter.fill(this.indexMap.keys, 0, this.indexMap.used);
      ChartXmlWriter.fill(this.indexMap.values, 0, this.indexMap.used);
      this.indexMap.freeHead = -1;
      this.indexMap.used = 0;
      this.indexMap.freeCount = 0;
      ++this.indexMap.modCount;
    }

    for(index = 0; index < this.entries.size(); ++index) {
      this.indexMap.insert(index + 1, index + 1, true);
    }

  }

  public final int getPictureBulletCount() {
    return this.pictureBullets.size();
  }

  public final int getFrameCount() {
    return this.frames.size();
  }

  /** The list definitions are the frames. */
  public final int getDefinitionCount() {
    return this.getFrameCount();
  }

  public final SheetCell getDefinition(int index) {
    return this.getFrame(index);
  }

  public final int indexOfDefinition(SheetCell definition) {
    return this.frames.indexOf(definition);
  }
}
