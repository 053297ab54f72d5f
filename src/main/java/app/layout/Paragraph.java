/*
 * Represents a paragraph node (node type 8) with two property sets: paraProps for paragraph
 * attributes and textProps for the run properties of the paragraph mark. Attribute reads go
 * through getCascadedValue, which takes the paragraph's own value and otherwise falls back through
 * getInheritedValue to the list level format, the paragraph style, the containing table's style
 * and finally the document defaults. Helpers for format, numbering, list label and drawing are
 * built on first use, bound to this paragraph, and dropped by cloneNode. Tests on the top ancestor
 * and the frame ancestor decide which container the paragraph closes, which getTextContent turns
 * into its closing control character.
 */
package app.layout;


import app.codec2.ArrayUtils2;

public class Paragraph extends ParentNode<Node2>
    implements BorderOwner, PropertyStore, Slots {

  /**
   * Starts with fresh paragraph and mark property sets.
   */
  public Paragraph(Document2 doc) {
    super(doc);

    ParaProps paraProps2 = new ParaProps();
    ChartDefaults2 textProps2 = new ChartDefaults2();

    this.paraProps = paraProps2;
    this.textProps = textProps2;
  }

  /**
   * The given property objects are stored as they are, so the caller and this paragraph share
   * them.
   */
  public Paragraph(Document2 doc, ParaProps secondaryProps, ChartDefaults2 textProps2) {
    super(doc);

    this.paraProps = secondaryProps;
    this.textProps = textProps2;
  }

  public final TextSpan2 findLastSection() {
    TextSpan2 s = null;

    // Only direct children are scanned; the last run of node type 21 wins, and null means there is
    // none.
    for (Node2 p = this.firstChildNode(); p != null; p = p.getNextSibling()) {
      if (p.getNodeType() == 21) {
        s = (TextSpan2) p;
      }
    }

    return s;
  }

  // region Attributes

  public ParaProps paraProps;
  public ChartDefaults2 textProps;

  /**
   * The four helper fields below stay null until their getter builds them with this paragraph;
   * cloneNode resets them so a clone builds its own.
   */
  public ParagraphFormat listInfoHolder;

  public ListNumbering numbering;

  public ListParagraphWrapper paraStyleInfo;

  public ColumnStyleList drawingInfo;

  public int outlineLevel;

  public int bookmarkCount;

  /** The w14:paraId of the paragraph; 0 when it has none. */
  public int paragraphId;

  /** The w14:textId of the paragraph; 0 when it has none. */
  public int textId;

  // endregion

  // region Components

  public ColumnStyleList getDrawingInfo() {
    if (drawingInfo == null) {
      drawingInfo = new ColumnStyleList(this);
    }

    return drawingInfo;
  }

  /** The list label of this paragraph: its number texts, font and run properties. */
  public ListParagraphWrapper getListLabel() {
    return getIndentProps();
  }

  public ListParagraphWrapper getIndentProps() {
    if (paraStyleInfo == null) {
      paraStyleInfo = new ListParagraphWrapper(this);
    }

    return paraStyleInfo;
  }

  public ParagraphFormat getParagraphFormat() {
    return getFrameMetrics();
  }

  /** True when the paragraph's list level is laid out right to left (its own properties say bidi). */
  public final boolean hasBidiLabel() {
    // Uses the direct list settings (mode 0), not the ones reached through the style.
    Font level = getListLevel(false);
    return level != null && level.getParagraphProperties().isBidi();
  }

  public boolean isRightToLeft() {
    return getParagraphFormat().isRightToLeft();
  }

  public ParagraphFormat getFrameMetrics() {
    if (listInfoHolder == null) {
      listInfoHolder = new ParagraphFormat(this, getDocument().eventDispatcher);
    }

    return listInfoHolder;
  }

  public ListNumbering getNumbering() {
    if (numbering == null) {
      // The paragraph serves as both slot store and style source, with the document renderer as
      // list table, so ListNumbering reads cascaded values through getSlotOrNull and writes into
      // paraProps through setSlot.
      numbering =
          new ListNumbering(
              this,
              this,
              getDocument().renderer);
    }

    return numbering;
  }

  public ListNumbering getListFormat() {
    return getNumbering();
  }

  // endregion

  // region Methods

  public final DocumentElement getDocumentOfSection() {
    return getOwnerSection() != null ? getOwnerSection().getSection() : null;
  }

  public Section getSectionProperties() {
    return (Section) findAncestor(2);
  }

  public final TableElement getStyleOwner() {
    return getDocumentOfSection() != null ? getDocumentOfSection().getContainer() : null;
  }

  public final ContentNode2 getOwnerSection() {
    ParentNode top = getTopAncestor();

    // Null unless the top ancestor is a ContentNode2; getDocumentOfSection and getStyleOwner then
    // give null too.
    return top instanceof ContentNode2 ? (ContentNode2) top : null;
  }

  public final void copyNumberingFrom(Paragraph other) {
    // Each numbering is copied only when both its texts and its format are set: the primary pair
    // into slot 0, the alternate pair into slot 1, the format wrapped in a new TableCursor.
    // Otherwise this paragraph's numbering stays as it was.
    if (other.getIndentProps().numberTexts != null
        && other.getIndentProps().numberFormat != null) {
      getIndentProps().setNumbering(
          other.getIndentProps().numberTexts, new TableCursor(other.getIndentProps().numberFormat), 0);
    }

    if (other.getIndentProps().altNumberTexts != null
        && other.getIndentProps().altNumberFormat != null) {
      getIndentProps().setNumbering(
          other.getIndentProps().altNumberTexts, new TableCursor(other.getIndentProps().altNumberFormat), 1);
    }
  }

  public TabStopList getFrameProps() {
    return (TabStopList) findAncestorOfClass(TabStopList.class);
  }

  /**
   * Whether an explicit outline level (1280) under a heading style is kept, set to the style's
   * level, rather than dropped: kept while the paragraph carries a tracked format change, whose old
   * properties may name another style.
   */
  public final boolean keepsOutlineLevel() {
    return paraProps.hasRevision();
  }

  /**
   * Lies in a shape's text (a text box story, node type 18), which a field code around the shape's
   * anchor does not hide (LineBreakPass).
   */
  public final boolean allowsNested() {
    return findAncestor(18) != null;
  }

  /**
   * Lies in a shape's text (node type 18), a container with its own flow: list numbering updates
   * (PatternFormatVisitor) ask the shape whether its text shows labels, and form feeds in it break
   * no page.
   */
  public final boolean hasContainer() {
    return allowsNested();
  }

  /** The shape whose text holds the paragraph (the nearest node of type 18), or null. */
  public final DrawingShape getContainer() {
    return (DrawingShape) findAncestor(18);
  }

  public final boolean isInFrame() {
    TabStopList frame = getFrameProps();
    return frame != null && frame.level == 1;
  }

  public boolean isFootnoteOwner() {
    TabStopList frame = getFrameProps();

    // True only for the last container child of an AlignedCell frame.
    return frame instanceof AlignedCell && this == frame.lastContainerChild();
  }

  public final boolean isInNote() {
    ParentNode top = getTopAncestor();

    return (top instanceof Comment) && this == ((Comment) top).lastContainerChild();
  }

  public final boolean isCurrentSectionParagraph() {
    ParentNode parent = getParentNode();

    // A detached paragraph never counts. Under a transparent parent, the comparison is with the
    // first child of the top ancestor instead of the parent's first container child.
    if (parent == null) {
      return false;
    }

    if (NodeUtil.isTransparentParent(parent)) {
      return isSectionParagraph()
          && NodeUtil.isSameNode(this, getTopAncestor().firstChild);
    }

    return isSectionParagraph() && this == parent.firstContainerChild();
  }

  public boolean isSectionOwner() {
    ParentNode top = getTopAncestor();

    return (top instanceof ContentNode2) && this == top.lastContainerChild();
  }

  public boolean isSectionParagraph() {
    return getTopAncestor() instanceof ContentNode2;
  }

  public final Style getParagraphStyle(int layer) {
    // A missing style id (key 1000) counts as 0, which still asks the dispatcher for style 0.
    Object idObj = paraProps.getValue(1000, layer);
    int styleId = idObj != null ? (Integer) idObj : 0;

    return getDocument().eventDispatcher.getStyle(styleId, 0);
  }

  public final Style getDefaultRunProps() {
    return getParagraphStyle(0);
  }

  // Computes the run properties for the given mask.
  public final ChartDefaults2 computeRunProps(int mask) {
    // Each call builds a new result from textProps and the applicable styles, so changes to it do
    // not reach other callers.
    ChartDefaults2 result = new ChartDefaults2();

    DocumentSupport.applyStyleProperties(getDocument(), this, textProps, result, mask);

    return result;
  }

  /** The run properties set on the paragraph mark itself, which its list label is formatted with. */
  public final ChartDefaults2 getFormatting() {
    return textProps;
  }

  /** The paragraph mark resolves as hidden text (key 130), with the styles applied. */
  public final boolean isMarkHidden() {
    return FormatUtil.isHidden(computeRunProps(0));
  }

  /** The writers' name: the run properties of the paragraph mark for the given mask. */
  public final ChartDefaults2 getBreakRunProperties(int mask) {
    return computeRunProps(mask);
  }

  /** The writers' names: inside a cell, the last paragraph of a cell, of a main-text body and of the last section. */
  public final boolean isInCell() {
    return isSectionParagraph();
  }

  public final boolean isInTableRow() {
    return isSectionParagraph();
  }

  public final boolean isEndOfCell() {
    return isSectionOwner();
  }

  public final boolean isEndOfSection() {
    return isInFrameBlock();
  }

  public final boolean isEndOfDocument() {
    // Besides closing a level-1 frame, the paragraph's Section must have no next sibling.
    Section section = getSectionProperties();
    return isEndOfSection() && section != null && section.nextSibling == null;
  }

  // Computes the paragraph properties for the given mask.
  public final ParaProps computeParaProps(int style) {
    ParaProps result = new ParaProps();

    applyPropertiesTo(result, style);

    return result;
  }

  @Override
  public final boolean canAcceptChild(Node2 child) {
    return NodeUtil.canAcceptNode(child);
  }

  public final boolean allChildrenMatch() {
    // All children must be blank nodes.
    NodeList4 ci;

    // When the iterator yields no nodes the loop does not run and the result is true, so an empty
    // paragraph counts as blank.
    ci = ((ParentNode<Node2>) this).descendantIterator();

    IterableAdapter ei;

    ei = new IterableAdapter<Node2>(
        (ci));

    while (ei.hasNext()) {
      if (!NodeUtil.isBlankNode((Node2) ei.next())) {
        return false;
      }
    }

    return true;
  }

  public final boolean hasDescendantOfType() {
    // Unlike allChildrenMatch, only direct children are checked; the first marker node ends the
    // search.
    for (Node2 p = this.firstChild; p != null; p = p.nextSibling) {
      if (NodeUtil.isMarkerNode(p)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public String getText() {
    return super.getText();
  }

  public final TextSpan2 getSection() {
    return (TextSpan2) findNode(21, 0, false);
  }

  /** The run at index (node type 21), under the name the list and export code use. */
  public final TextSpan2 getRunAt(int index) {
    return (TextSpan2) findNode(21, index, false);
  }

  public final TextSpan2 getLastRun() {
    return findLastSection();
  }

  public final Style getStyle(int layer) {
    return getParagraphStyle(layer);
  }

  public final Style getStyle() {
    return getParagraphStyle(0);
  }

  public final Font resolveListInfo(boolean fromStyle) {
    return getListFormat(fromStyle);
  }

  public final Font getListLevel(boolean fromStyle) {
    return getListFormat(fromStyle);
  }

  public final ParaProps getProperties(int style) {
    return computeParaProps(style);
  }

  public final Style getStyleInfo(int layer) {
    return getParagraphStyle(layer);
  }

  /** The paragraph's own value of key, without styles. */
  public final Object getOwnValue(int key) {
    return paraProps.getOwnValue(key);
  }

  /** The value of key as the paragraph shows it: its own, else the inherited one. */
  public final Object getProperty(int key) {
    return getCascadedValue(key, 0);
  }

  public final Object getPropValue(int key) {
    return getCascadedValue(key, 0);
  }

  public final Object getIntProperty(int key) {
    return getCascadedValue(key, 0);
  }

  public final Node2 getFirstNode() {
    return firstChild;
  }

  public final boolean isEmpty() {
    return firstChild == null;
  }

  /**
   * The HTML writer's test for a paragraph that anchors the frame it belongs to: it holds a child
   * other than bookmark starts and ends (node types 9 and 10), so its lines carry the frame.
   */
  public final boolean hasFrameAnchor() {
    for (Node2 child = firstChild; child != null; child = child.nextSibling) {
      if (child.getNodeType() != 9 && child.getNodeType() != 10) {
        return true;
      }
    }

    return false;
  }

  /** True when every child of the paragraph is a blank node, as {@link #allChildrenMatch}. */
  public final boolean isBlank() {
    return allChildrenMatch();
  }

  /** True when this paragraph is the only child of its parent (or has no parent). */
  public final boolean isSoleChild() {
    return isFirstChild() && isLastChild();
  }

  public final Node2 getLastNode() {
    return lastChildNode();
  }

  public static void adjustBorderExtents(
      PropertyStore style,
      DoubleHolder left,
      DoubleHolder right,
      BooleanHolder hasBorders) {

    // An own width (key 190) is preferred over the looked-up one. Example: width 12 gives 6, so a
    // left of 8 becomes 6 and a right of 4 becomes 6: left can only shrink and right only grow.
    Object lineWidth = style.fetch(190);

    double halfBorderWidth = (Integer) (lineWidth != null ? lineWidth : style.lookup(190)) / 2.0;

    left.value = Math.min(halfBorderWidth, left.value);
    right.value = Math.max(halfBorderWidth, right.value);

    // Once true, hasBorders is never reset. Otherwise an own width, or an own key 50 other than
    // 10, sets it; looked-up values do not.
    if (!hasBorders.value) {
      hasBorders.value = lineWidth != null;

      if (!hasBorders.value) {
        Object frameTypeObj = style.fetch(50);
        hasBorders.value =
            frameTypeObj != null
                && (Integer) frameTypeObj != 10;
      }
    }
  }

  /**
   * Only a paragraph closing a level-1 frame qualifies. The first Section among the top-level
   * nodes decides, and with none the result is true.
   */
  public boolean usesDefaultSectionProps() {
    if (!isInFrameBlock()) {
      return false;
    }

    // The first section properties node of the document decides.
    for (Node2 p = getDocument().firstChild; p != null; p = p.nextSibling) {
      if (p instanceof Section) {
        return p == getSectionProperties();
      }
    }

    return true;
  }

  public final boolean isTableCell() {
    ParentNode top = getTopAncestor();

    return top instanceof BookmarkNote ? this == top.lastContainerChild() : false;
  }

  public final boolean isInHeadingBlock() {
    ParentNode top = getTopAncestor();

    return top instanceof TextFrameFilter ? this == top.lastContainerChild() : false;
  }

  public boolean isInFrameBlock() {
    TabStopList frame = getFrameProps();
    return frame != null ? frame.level == 1 && this == frame.lastContainerChild() : false;
  }

  public final boolean isListItem() {
    ParentNode top = getTopAncestor();

    return top instanceof DrawingShape ? this == top.lastContainerChild() : false;
  }

  public final boolean hasPendingChanges() {
    return textProps.isPending()
        || paraProps.isPending()
        || paraProps.getPendingRevision() != null;
  }

  public boolean hasRevisionData() {
    return textProps.hasValues();
  }

  public boolean hasRevisionMarkers() {
    return textProps.hasMarkers();
  }

  @Override
  public final String getTextContent() {
    // Closing a section is checked before closing a level-1 frame; any other paragraph ends with
    // the alternate carriage-return character.
    if (isSectionOwner()) {
      return ControlChars2.bellChar;
    } else if (isInFrameBlock()) {
      return ControlChars2.formFeedChar;
    }

    return ControlChars2.carriageReturnAltChar;
  }

  public final void applyPropertiesTo(ParaProps result, int style) {
    // Flag bits: 0x1 starts from the document's paragraph defaults (with 0x40 it first copies
    // ParaProps.DEFAULTS), 0x4 adds the table style's fill, 0x10 copies the root revision into key
    // 10010, 0x8 adds the list style named by key 1585, and 0x2 clears invalid entries at the end.
    // Bit 0x80 stops the paragraph's own attributes from being copied and is removed before style
    // is used further. Example: 0x81 gives nestedTable true, other false, style 1 and a style mask
    // of 0.
    boolean initialize = (style & 0x40) != 0;
    boolean nestedTable = (style & 1) != 0;
    boolean other = (style & 0x80) == 0;
    style &= ~0x80;

    if (nestedTable) {
      AttributeSet4 defaults = getDocument().eventDispatcher.paragraphProps;

      if (initialize) {
        ParaProps.DEFAULTS.copyAttributesTo(result, null);
      }

      defaults.copyAttributesTo(result, null);
    }

    if ((style & 4) != 0) {
      ContentNode2 section = getOwnerSection();

      if (section != null) {
        TableElement table = section.getSection().getContainer();

        if (table != null) {
          Style pageStyle = table.getStyleOfPage();
          StyleNode format = pageStyle instanceof StyleNode ? (StyleNode) pageStyle : null;

          if (format != null) {
            format.collectTableFill(section, result);
          }
        }
      }
    }

    // resolveSection picks the property set the rest of the method reads; its section index
    // selects the paragraph style.
    ParaProps secondary = paraProps.resolveSection(style);

    if ((style & 0x10) != 0 && paraProps.hasItems()) {
      result.setAttribute(
          10010,
          (Revision) paraProps.getRootState().copy());
    }

    // Now get the style attributes...
    Style ps = getDocument()
        .eventDispatcher.getStyle(secondary.getSectionIndex(), 0);

    // Bit 0x1 is already handled above, so it is dropped from the mask handed to the style, as is
    // 0x40 when it was set.
    int styleMask = nestedTable ? (style & ~1) : style;

    ps.applyParagraph(
        result,
        initialize ? (styleMask & ~0x40) : styleMask);

    // When the styles left a list level or bookmark id unlike the paragraph's own, the renderer
    // merges in the list format. If only the result has key 1110, a copy of the paragraph's set
    // carries it, so paraProps itself is not changed.
    if (result.getListLevel() != secondary.getListLevel()
        || result.getBookmarkId() != secondary.getBookmarkId()) {
      ParaProps resolved;

      if (!secondary.hasSlot(1110) && result.hasSlot(1110)) {
        resolved = (ParaProps) secondary.copy3();

        resolved.setAttribute(
            1110, result.get(1110));
      } else {
        resolved = secondary;
      }

      getDocument().renderer.mergeStyleProps(resolved, result);
    }

    if ((style & 8) != 0 && paraProps.hasSlot(1585)) {
      // Whether the paragraph lies outside a table is passed to getOrCreateItem along with the
      // list style id.
      boolean outsideTable = getStyleOwner() == null;
      Object listStyleId = paraProps.getOwnValue(1585);

      if (listStyleId != null) {
        ParaProps ls = getDocument()
            .childList.getOrCreateItem(
                (Integer) listStyleId,
                outsideTable);

        ls.copyAttributesTo(result, null);
      }
    }

    // Copy any matching paragraph style values
    if (other) {
      // The paragraph's own attributes are copied after every style layer.
      secondary.copyAttributesTo(result, null);
    }

    secondary.propagateBorders(result);

    // At the first level, a heading level or number format not set on the paragraph itself is
    // forced to 0 rather than taken from the styles.
    if (secondary.isFirstLevel()) {
      if (!secondary.hasSlot(1170)) {
        result.setHeadingLevel(0);
      }

      if (!secondary.hasSlot(1160)) {
        result.setNumberFormat(0);
      }
    }

    // Under an DrawingShape ancestor, everything computed so far is discarded.
    if (getTopAncestor() instanceof DrawingShape) {
      result.resetAll();
    }

    if ((style & 2) != 0) {
      result.clearInvalidEntries();
    }
  }

  public final boolean usesStyleNumbering() {
    return hasStyleListId() && ArrayUtils2.isNonEmptyStrings(getIndentProps().altNumberTexts);
  }

  public final boolean usesDirectNumbering() {
    return hasDirectListId() && ArrayUtils2.isNonEmptyStrings(getIndentProps().numberTexts);
  }

  @Override
  @Deprecated
  public Object getSlot(int key) {
    // Skips the paragraph's own value and starts at the inherited layers.
    return getInheritedValue(key, 0);
  }

  @Override
  @Deprecated
  public Object lookup(int key) {
    // Looks first in the style named by the mark's run properties (asked with 10), then in
    // paragraph style layer 0.
    Style ps = getDocument().eventDispatcher.getStyle(textProps.getStyleId(), 10);

    Object value = ps.getResolvedValue(key, false);

    return value != null ? value : getParagraphStyle(0).getResolvedValue(key, true);
  }

  @Override
  @Deprecated
  public Object getSlotOrNull(int key) {
    return getCascadedValue(key, 0);
  }

  public final Object getCascadedValue(int key, int mode) {
    // The paragraph's own value in the given mode wins; only null falls through to
    // getInheritedValue.
    Object value = paraProps.getValue(key, mode);

    return value != null ? value : getInheritedValue(key, mode);
  }

  public final Object getInheritedValue(int key, int mode) {
    // With a list level format, a value it holds is returned and a missing one falls through to
    // the styles. Without a format, an explicit list id of 0 answers keys 1160 and 1170 with 0.
    // Example: paraProps holding 1120 = 0 and no format make getInheritedValue(1160, 0) return 0
    // before any style is asked.
    Font indentInfo = getDocument().renderer.getFormatFor(paraProps, mode);

    if (indentInfo != null) {
      Object value = indentInfo.getGlyphData().getValue(key);

      if (value != null) {
        return value;
      }
    } else {
      Object listId = paraProps.getValue(1120, mode);

      if (listId != null && (Integer) listId == 0) {
        if (key == 1160 || key == 1170) {
          return 0;
        }
      }
    }

    Style ps = getParagraphStyle(mode);
    Object value = ps.resolveValue(key, mode);

    if (value != null) {
      return value;
    }

    // The table style is consulted only when the section lies in a table whose column-width style
    // is a StyleNode with a parentId other than 105.
    boolean isSectionParagraph = false;
    ContentNode2 section = getOwnerSection();

    if (section != null) {
      DocumentElement sectionElement = section.getSection();

      if (sectionElement != null && sectionElement.getContainer() != null) {
        Style tableStyle =
            getDocument().eventDispatcher.findStyle(getStyleOwner().getColumnWidth(), false);
        StyleNode tableFormat = tableStyle instanceof StyleNode ? (StyleNode) tableStyle : null;

        if (tableFormat != null && tableFormat.parentId != 105) {
          isSectionParagraph = true;
        }
      }
    }

    // Formatting from the containing table's style.
    if (isSectionParagraph) {
      StyleNode cs = (StyleNode) getStyleOwner().getStyleOfPage();
      value = cs.resolveAttr(key, getOwnerSection(), 1);

      if (value != null) {
        return value;
      }
    }

    // Document defaults are the last layer, reached only when every other layer gave null.
    return getDocument().eventDispatcher.paragraphProps.getValueOrDefault(key);
  }

  public final boolean hasStyleListId() {
    // Same test as hasDirectListId, but in mode 1.
    return (Integer) getCascadedValue(1120, 1) != 0;
  }

  public final boolean hasDirectListId() {
    return (Integer) getCascadedValue(1120, 0) != 0;
  }

  /** True when a list id other than 0 reaches this paragraph, directly or from its style. */
  public final boolean hasListFormat() {
    return hasDirectListId() || hasStyleListId();
  }

  /** True when the paragraph's frame anchor is locked (attribute 1520, anchorLock). */
  public final boolean isLocked() {
    return (Boolean) getCascadedValue(1520, 0);
  }

  @Override
  @Deprecated
  public Object peekSlot(int key) {
    return paraProps.getOwnValue(key);
  }

  @Override
  @Deprecated
  public void setSlot(int key, Object value) {
    paraProps.setAttribute(key, value);

    // Storing one of these five keys in a paragraph of a Document (node type 1) that lies in a
    // Section runs a SpacingAdjuster over the document start, the section start and this
    // paragraph; other keys are only stored.
    boolean markNumberingChange =
        key == 1155
            || key == 1165
            || key == 1175
            || key == 1205
            || key == 1225;

    if (markNumberingChange
        && getDocument() != null
        && getSectionProperties() != null
        && getDocument().getNodeType() == 1) {
      SpacingAdjuster spacer = new SpacingAdjuster();
      spacer.visitDocumentStart((Document) getDocument());
      spacer.visitSectionStart(getSectionProperties());
      spacer.visitParagraphStart(this);
    }
  }

  public final Font getListFormat(boolean fromStyle) {
    // List id and level (key 1110) are read in the same mode; list id 0 means no list and gives
    // null.
    int listId = (Integer) getCascadedValue(1120, fromStyle ? 1 : 0);

    if (listId == 0) {
      return null;
    }

    return getDocument().renderer.entryAt(listId).getFormatAt(
        (Integer) getCascadedValue(1110, fromStyle ? 1 : 0));
  }

  @Override
  @Deprecated
  public void removeSlot(int key) {
    ParaProps paraProps = this.paraProps;
    // The set is made writable before the key is looked up; a missing key changes nothing.
    paraProps.ensureWritable();
    int index = paraProps.indexOfKey(key);

    if (index >= 0) {
      paraProps.removeAt(index);
    }
  }

  @Override
  @Deprecated
  public void discard(int key) {
    ChartDefaults2 textProps = this.textProps;
    // Same as removeSlot, for the mark's run properties.
    textProps.ensureWritable();
    int index = textProps.indexOfKey(key);

    if (index >= 0) {
      textProps.removeAt(index);
    }
  }

  public CharacterProperties getLayoutHelper() {
    return new CharacterProperties(this, getDocument());
  }

  public final boolean isWithoutContentFrame() {
    // True only for the first non-empty child of a node of type 3 whose Section is not the last
    // child.
    if (getPreviousSkippingEmpty() != null || getParentNode().getNodeType() != 3) {
      return false;
    }

    return !getSectionProperties().isLastChild();
  }

  @Override
  public final int visitStart(Visitor s) throws Exception {
    return s.visitParagraphStart(this);
  }

  @Override
  public final int visitEnd(Visitor s) throws Exception {
    return s.visitParagraphEnd(this);
  }

  @Override
  public final Node2 cloneNode(boolean deep, PairConsumer ec) {
    Paragraph p = (Paragraph) super.cloneNode(deep, ec);

    // The property sets are copied with copy3 so the clone does not share them, and the helpers,
    // built with the original paragraph, are cleared to rebuild lazily.
    p.paraProps = (ParaProps) paraProps.copy3();
    p.textProps = (ChartDefaults2) textProps.copy3();
    p.listInfoHolder = null;
    p.numbering = null;
    p.paraStyleInfo = null;
    p.drawingInfo = null;

    return p;
  }

  @Override
  @Deprecated
  public Object fetch(int key) {
    return textProps.getOwnValue(key);
  }

  @Override
  @Deprecated
  public NumberHolder primaryShape() {
    return textProps.getHolder();
  }

  @Override
  @Deprecated
  public CloneableStyleEntry getForeground() {
    return textProps.getEntry();
  }

  @Override
  @Deprecated
  public CloneableStyleEntry getBackground() {
    return textProps.getOtherEntry();
  }

  @Override
  @Deprecated
  public NumberHolder secondaryShape() {
    return textProps.getAltHolder();
  }

  @Override
  @Deprecated
  public void clearSlots() {
    paraProps.clearAll();
  }

  @Override
  @Deprecated
  public void store(int key, Object value) {
    textProps.setAttribute(key, value);
  }

  @Override
  @Deprecated
  public void setPrimaryShape(NumberHolder primShape) {
    textProps.setAttribute(14, primShape);
  }

  @Override
  @Deprecated
  public void setSecondaryShape(NumberHolder altPrimShape) {
    textProps.setAttribute(12, altPrimShape);
  }

  @Override
  @Deprecated
  public void clearAll3() {
    textProps.clearAll();
  }

  @Override
  public int getNodeType() {
    return 8;
  }

  @Override
  public boolean accept(Visitor visitor) throws Exception {
    return acceptVisitor(visitor);
  }

  // endregion

    public Node2 getFirstChild() {
        return firstChild;
    }

    public Node2 previousSkippingEmpty() {
        return getPreviousSkippingEmpty();
    }

    public ParentNode previousElement() {
        return getPreviousElement();
    }

    public Node2 nextSibling() {
        return getNextSibling();
    }

    public Node2 getLastChildNode() {
        return lastChildNode();
    }

  public ParagraphFormat getFrameFormat() {
    return getParagraphFormat();
  }

  public ParagraphFormat getBreakFormat() {
    return getParagraphFormat();
  }

  public ParagraphFormat getNumberingProps() {
    return getParagraphFormat();
  }

  public final NodeList4<TextSpan2> getRuns() {
    // A new list of the paragraph's runs (node type 21) on each call.
    return new NodeList4<TextSpan2>(this, 21, false);
  }
}
