package app.layout;

import android.os.RemoteException;
import app.codec2.FontUtils;
import app.codec2.RegexGroups;
import app.codec2.RegexMatcher;
import app.doc.codec.CellData;
import app.doc.codec.LookupContext;
import app.doc.codec.PropertySink;
import app.doc.codec.PropertyWriter;
import app.doc.codec.RecordValue;
import app.doc.codec.StyleNodeList;
import app.doc.codec.TextFormatter;
import app.doc.codec.shapes.FloatSink;
import app.doc.codec.shapes.ModMath;
import app.doc.codec.shapes.ModMathAlt;
import app.doc.codec.shapes.StyleNames;
import app.codec2.DisposableList;
import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.layout.support.ImportState;
import app.codec2.FieldOps2;
import app.codec2.TextMeasurer;
import java.util.HashMap;

/**
 * Members moved here unchanged and kept out of the build: nothing calls them, and the types or members they need
 * exist nowhere in the tree.
 * - WordCalculations: uncalled helpers on the packages app.doc.codec and app.doc.codec.shapes (CellData,
 *   LookupContext, PropertySink, PropertyWriter, RecordValue, StyleNodeList, TextFormatter, FloatSink, ModMath,
 *   ModMathAlt, StyleNames), BoxStyle.reset, OfficeStyleUtils.parse(String), BitHelper.logError and a StyleNode
 *   written as a ShapeStyle.
 * - AbstractDocumentBuilder: fields nothing reads or writes, typed ImportState, ImportHandler and PendingRange.
 * - Document.getContentStore: overrides nothing, and NodeStore and the contentStore field stand nowhere.
 * - DocumentBuilder.createField: FieldMarker and ListUtil.createRowNode stand nowhere.
 * - StoryNavigator.findStoryNode: LayoutNode6 has no mainStory/altStory; StoryNavigator.findStory does that
 *   search on the layout parts (extraStart/extraEnd).
 * - TextNodeState.getBounds2: Span has no getAltHeight.
 * - MediaTrackBase.getSeconds and its FormFieldRun override: MediaNode (getDuration) stands nowhere.
 * - ExtendedContext.collectResources: Brush has no collect(DrawingData).
 * - PartFactory.getChartStyleSheet, getSheetLayout (and their fields) and getTextProperties: nothing calls them;
 *   ChartStyleSheet and SheetLayout stand nowhere, and ParaProps has no (LayoutContext2) constructor.
 * - ParentResolver.resolveParent: nothing calls it; LayoutNode9 has no getContainer/getHandler(int), and the
 *   chain's nodes have no getLayoutType/getNode.
 * - TextNode2.isBoundsFixed (override of TextNodeState.isBoundsFixed): nothing calls isBoundsFixed; Span has no
 *   hasFixedBounds.
 * - FontResolver.fontFor and its cache: nothing calls fontFor; the class Path stands nowhere and Font has no
 *   getLabel.
 * - codec2.ArrayUtil.writeLongValues: nothing calls it; TextBox2, ShapeStyleBase and PaintFactory stand nowhere.
 * - DocumentElement.refreshChildren: nothing calls it on a DocumentElement (the live refreshChildren are the
 *   layout ones, LayoutNode5/TableLayoutNode); ParaProps has no invalidate and holds no cache to drop.
 * - FormattedNode.isLocked: nothing calls it but itself (it overrides nothing); ChartDefaults2 has no isEditable
 *   and no run property key reads as one.
 * - Span.createSplit, getWordInfo and getLineStyle: nothing calls them (no override either); SplitResult, WordInfo,
 *   LineStyleInfo and LineStyleDefaults stand nowhere, and LineBox has no getStyleInfo.
 * - LayoutUtils.computeExtents: nothing calls it; NodeUtil has no findTreeNode and the layout TreeNode no getExtent.
 * - SpannedNode.getStartOffset: nothing calls it on a span and it overrides nothing (Span has no getStartOffset);
 *   getInnerOffset and getOuterOffset stand nowhere.
 * - doc.layout.codec.ArrayUtil.sumArray: nothing calls it; SampleModel has no getValues.
 * - ProtectionTableSet.addBookmarkStart and writeBookmarks: nothing calls them; KnownBookmarkHelper stands
 *   nowhere and NameToken has no key.
 * - BreakRun.isSectionBreakAtEnd: nothing calls it (it overrides nothing); GridCell has no attrs,
 *   RenderSettings4 no enabled, and LayoutNode5 no findNext(boolean, boolean).
 * - PairedNode.isMarked2: nothing calls it, and it overrides nothing (IconRun and Span have no isMarked2).
 * - PeopleParser.parsePeople: nothing calls it; DocxContext has no sectionStack and nothing in the tree stands for it.
 * - StyleCopier(GroupedEntryMatcher): nothing constructs a StyleCopier; GroupedEntryMatcher is abstract and has no copy constructor.
 * - ValidationState.isAllowed: nothing calls it; ParentNode has no isEnabled and nothing names what the note's container state was.
 * - ParamPairWriter.writeFieldPair: nothing calls it; RtfRunWriter.writeFontRef (a FontReference written through a FontContext) stands nowhere.
 * - NamedObjectCache.lookup: nothing calls it; FontDescriptor has no getFieldTextDefault/getBodyText/getFooterText/getAltText and nothing says which font slot each kind takes.
 * - SelectorMatch.visitGroupStart/visitGroupEnd/visitRangeStart/visitRangeEnd: nothing constructs a SelectorMatch and Visitor has none of these four visits (its visits take the concrete start/end node types).
 */
public final class UnbuiltMembers {

    // FontResolver
	public HashMap<Path, TextMeasurer>
		fontCache = new HashMap<> ();

	public final TextMeasurer fontFor (Path styleableObject)
	{	TextMeasurer result
			= FieldOps2.getOrNull (fontCache, styleableObject);
		if (result != null) return result;
		// Font lookup order is 22, 23, 25, then 24, falling back to the stroke.
		Font stroke = (Font)
			styleableObject.getRawProperty (22);
		if (stroke == null)
		{	stroke = (Font) styleableObject
				.getRawProperty (23);
			if (stroke == null)
			{	stroke = (Font) styleableObject
					.getRawProperty (25);
				if (stroke == null)
				{	stroke = (Font) styleableObject
						.getRawProperty (24);
					if (stroke == null) stroke = styleableObject.getStroke ();
				}
			}
		}
		String font = resolveThemeFont
			(stroke.getLabel (), host.getMetadata ());
		float size = (float) styleableObject.getEffects ().lightLevel
		(	);
		// Property 1 gives 1, property 7 gives 2, a nonzero level 4 and a nonzero opacity 8;
		// property 1 with opacity gives 9.
		int typefaceFlags = 0;
		// Properties 1 and 7 are unboxed, so a null value throws.
		if ((Boolean) styleableObject.getProperty (1))
			typefaceFlags |= 1;
		if (styleableObject.getLevel () != 0)
			typefaceFlags |= 4;
		if ((Boolean) styleableObject.getProperty (7))
			typefaceFlags |= 2;
		if (styleableObject.getOpacity () != 0)
			typefaceFlags |= 8;
		result = host.getSettings ().createFontMetrics
			(font, size, typefaceFlags);
		fontCache.put (styleableObject, result);
		return result;
	}

    // ParentResolver
	/**
	 * With no root, the search starts after story 3's extraEnd node; without that story, the first
	 * chain entry is returned directly, skipping the handler check. Otherwise the result is null
	 * unless the next linked node's handler 2 is active or is style itself.
	 */
	public static LayoutNode10 resolveParent(final LayoutNode10 root, final LayoutNode9 style) {
		LayoutNode10 head = root;
		if (head == null) {
			LayoutNode9 story = findStory(style, 3);
			if (story == null) {
				final LinkedNodeList chain = (StoryNavigator) style.getContainer().getChain().firstNode;
				if (chain == null) {
					return null;
				}
				final LayoutNode6 current = chain.firstNode;
				final int layoutType = current.getLayoutType();
				switch (layoutType) {
					case 32 -> {
						return (LayoutNode10) current.getNode();
					}
					case 4 -> {
						final TableLayoutNode tableWalker = (TableLayoutNode) current;
						return (LayoutNode10) ((LayoutNode6) tableWalker.firstNode).head;
					}
					default -> {
						throw new IllegalStateException("Unexpected layout type.");
					}
				}
			} else {
				head = (LayoutNode10) story.extraEnd.getNode();
			}
		}
		LayoutNode10 nextLinked = head.findNextLinked();
		if (nextLinked == null) {
			return null;
		}
		final LayoutNode9 headParaStyle = resolveStyle(nextLinked);
		final BaseHandler handler = headParaStyle.getHandler(2);
		if (!handler.isActive() && handler != style) {
			return null;
		}
		return nextLinked;
	}

    // TextNode2
    @Override
    public final boolean isBoundsFixed()
    {
        // Text of length one or zero never counts as fixed, whatever the owner span says.
        return this.text.length() > 1 && this.getOwnerSpan().hasFixedBounds();
    }

    // PartFactory
    public SheetLayout sheetLayout;
    public ChartStyleSheet chartStyleSheet;

    public final ChartStyleSheet getChartStyleSheet() { return chartStyleSheet == null ? chartStyleSheet = new ChartStyleSheet(context) : chartStyleSheet; }
    public final ParaProps getTextProperties() { return textProperties == null ? textProperties = new ParaProps(context) : textProperties; }
    /**
     * If the constructor throws, the field stays null, so the next call tries again.
     */
    public final SheetLayout getSheetLayout() throws java.lang.Exception { return sheetLayout == null ? sheetLayout = new SheetLayout(context) : sheetLayout; }

    // AbstractDocumentBuilder
    public ImportState importState;
    public ImportHandler handler;
    public DisposableList<PendingRange> ranges = new DisposableList<>(0);

    // WordCalculations
    public static int modSumOffset(int a, int b_val, int c, int divisor, int base_) {
        return ModMath.mod(a + b_val + c, divisor) + base_;
    }

    public static int modSumShift(int a, int b_val, int c, int divisor, int base_) {
        return ModMathAlt.mod(a + b_val + c, divisor) + base_;
    }

    public static float storeAndReadFloat(long data, float scale, FloatSink sink, float divisor, int bits) {
        sink.write(FontUtils.packPoint(scale, FontUtils.getY(data)), divisor);
        return Float.intBitsToFloat(bits);
    }

    public static void writeRecordStart(RecordValue value, PropertySink sink, int v1) {
        sink.setProperty(v1, value.getStart());
    }

    public static void writeRecordEnd(RecordValue value, PropertySink sink, int v1) {
        sink.setProperty(v1, value.getEnd());
    }

    public static void writeCellValue(CellData cell, PropertySink sink, int v1) {
        sink.setProperty(v1, cell.readValue());
    }

    public static void writeCellLookup(CellData cell, LookupContext context, PropertyWriter writer, int v1) {
        writer.setValue(v1, cell.lookup(context));
    }

    public static void writeBooleanState(Boolean val, BoxStyle style, int v1) {
        // Unboxing a null Boolean throws NullPointerException here, before reset(), so style is
        // left untouched in that case.
        boolean flag = val;
        // reset() runs before setFlag, so the flag is applied to a cleared style and not merged
        // with earlier state.
        style.reset();
        style.setFlag(flag, v1);
    }

    public static RegexGroups formatAndGetToken(String s1, TextFormatter formatter, String s2, boolean flag1, boolean flag2, RegexMatcher matcher) {
        formatter.format(s2, flag1, StyleNames.lookup(s1), flag2);
        return matcher.getToken();
    }

    public static StyleNode writeThreeFields(StyleNode node, String s1, AbstractDocxWriter writer, StyleNodeList nodes, int idx, String s2, AbstractDocxWriter writer2, int idx2, String s3, AbstractDocxWriter writer3, int idx3) throws Exception {
        ChartXmlWriter2.writeShapeStyle(node, s1, writer);
        ChartXmlWriter2.writeShapeStyle(nodes.getStyle(idx), s2, writer2);
        ChartXmlWriter2.writeShapeStyle(nodes.getStyle(idx2), s3, writer3);
        // Three styles are written in order. The fourth, at idx3, is only returned, not written.
        return nodes.getStyle(idx3);
    }

    public static void writeHashed(String input, PropertySink sink, int v1) {
        sink.setProperty(v1, OfficeStyleUtils.parse(input));
    }

    public static void writeTwipsValue(String s, PropertySink sink, int v1) {
        sink.setProperty(v1, LengthUnits.parseTwipsInt(s));
    }

    public static int modOffsetSum(int a, int b_val, int divisor, int base_) {
        return ModMath.mod(a + b_val, divisor) + base_;
    }

    public static int modSumDiff(int a, int b_val, int divisor, int base_) {
        return ModMathAlt.mod(a + b_val, divisor) + base_;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        BitHelper.logError(message, cause);
        return new RemoteException();
    }

    // Document
    @Override
    public NodeStore getContentStore()
    {
        return this.contentStore;
    }

    // DocumentBuilder
	public final FieldMarker createField(int containerType, boolean option) {
		return ListUtil.createRowNode(containerType, option, this.getCurrentProps(), this.currentPosition(), this.getCurrentParagraph(),
				null);
	}

    // StoryNavigator
    // Finds the nearest node that carries a story of the given type (2 or 3).
    public static LayoutNode6 findStoryNode(LayoutNode6 node, int storyType)
    {
        if (storyType != 2)
        {
            if (storyType != 3)
            {
                throw new IllegalStateException("Unexpected story type.");
            }
            do
            {
                node = (LayoutNode6) node.getPrevious();
                if (node == null)
                {
                    return null;
                }
            } while (node.altStory == null);
            return node;
        }
        for (LayoutNode6 current = (LayoutNode6)node.next; current != null; current = (LayoutNode6)current.next)
        {
            if (current.mainStory != null)
            {
                return current;
            }
        }
        return null;
    }

    // TextNodeState
    public final FloatRect getBounds2()
            throws Exception {
        // Both heights are stored as integers and divided by 1000.
        return new FloatRect(getLeft(), getSpan().getHeight() / 1000.0f, getWidth(), getSpan().getAltHeight() / 1000.0f);
    }

    // MediaTrackBase
    public float getSeconds() throws Exception {
        // The duration is divided by 1000, so 1500 gives 1.5.
        return ((MediaNode) this.element.getParentBlock()).getDuration().value / 1000.0f;
    }

    // FormFieldRun
  @Override
  public final float getSeconds() throws Exception
  {
    if (hasLineBreak())
    {
      // Height is the packed y of the measured size minus the origin y.
      return ByteUtil.unpackY(getStartOffset()) - getOrigin().getY();
    }
    else
    {
      return super.getSeconds();
    }
  }

    // ExtendedContext
    public final void collectResources(DrawingData data)
    {
        for (SortKey sortKey : getStops())
            sortKey.getBrush().collect(data);
    }

    // codec2.ArrayUtil
    /**
     * Fewer than two values change nothing. Property slot 18 is created on first use, so applyPath
     * receives a non-null target.
     */
    public static void writeLongValues(TextBox2 rowStripe, long... values) throws Exception {
        if (values.length < 2)
            return;

        PaintFactory buf = PaintFactory.fromValues(values, false, false);

        ShapeStyleBase style = rowStripe.shapeStyle;

        if (style.properties.get(18) == null)
            style.properties.put(18, new ElementProperties());

        ChartUtil.applyPath(buf, (ElementProperties)style.properties.get(18), null, rowStripe.owner.chart.context.getTarget(), rowStripe.shapeStyle.getBounds());
        rowStripe.owner.chart.getElement(21).setPath(buf);
    }

    // DocumentElement
	public final void refreshChildren()
	{
		// Invalidates the cached paraProps of every Paragraph that the type-8 node list finds.
		NodeList4<Paragraph> list = new NodeList4<Paragraph>(this, 8, true);
		ElementIterator iterator = new ElementIterator<>(list);
		while (iterator.hasNext())
			((Paragraph) iterator.next()).paraProps.invalidate();
	}

    // FormattedNode
    public final boolean isLocked() {
        // A matching node that is not editable is unlocked. Otherwise every FormattedNode child
        // must be locked; other children are ignored, and no children means locked.
        if (matchesPattern() && properties.isEditable() != true) return false;
        for (Node2 child = firstChild; child != null; child = child.nextSibling) {
            FormattedNode cast = (FormattedNode) (FormattedNode.class.isInstance(child) ? child : null);
            if (cast == null || cast.isLocked() == true) continue;
            return false;
        }

        return true;
    }

    // Span
    public SplitResult createSplit(boolean value) {
        throw new IllegalStateException();
    }

    public WordInfo getWordInfo() throws Exception { return null; }

    /**
     * This falls back to LineStyleDefaults.NONE when there is no parent block or the span does not
     * use line styles.
     */
    public final LineStyleInfo getLineStyle() throws Exception {
        if ((ContainerNode) getParentBlock() != null && usesLineStyle())
            return ((LineBox) ((ContainerNode) getParentBlock()).lineBox).getStyleInfo();
        return LineStyleDefaults.NONE;
    }

    // ProtectionTableSet
    /**
     * A named bookmark stores its name in fieldStore, and its id is the returned key plus one, so
     * the first gets id 1. An unnamed one looks up its id by extra, falling back to 0.
     */
    public final void addBookmarkStart( int pos, NameToken bookmarkId)
    {
        int key, id;
        if (StringUtil.hasText(bookmarkId.name))
        {
            key = fieldStore.strings.intern(bookmarkId.name);
            id = key + 1;
        }
        else
        {
            int extra = bookmarkId.extra;
            id = IntKeyMap.getOrDefault(KnownBookmarkHelper.instance.ids, extra, 0);
        }

        // One entry is added to widths and one to bookmarkStarts per call, keeping the two in
        // step.
        textStore.widths.add(id);
        bookmarkStarts.addEntry(pos, bookmarkId);
    }

    /**
     * Writes nothing when no ids were added. Otherwise it writes names, starts, ends and strings
     * in that order, recording each table's offset before it and its size after.
     */
    public final void writeBookmarks( FileInformationBlock kc, DataWriter yu, int tableStart)
        throws Exception
    {
		if (textStore.widths.size == 0) return;
        
		bookmarkStarts.size();
        bookmarkEnds.size();

        kc.revisionRanges.slotF.x = (int)yu.sink.getPosition();
        kc.revisionRanges.slotF.y = textStore.writeEntry(yu, true);

        kc.revisionRanges.slotG.x = (int)yu.sink.getPosition();
        Point2 startTable = kc.revisionRanges.slotG;
        int startSize;
        if (bookmarkStarts.size() == 0)
        {
            startSize = 0;
        }
        else
        {
            long start = yu.sink.getPosition();
            // All positions come first, then tableStart as a closing position, then 6 bytes per
            // entry (int index, -1 when the key is unmapped, plus short flags). For example, 2
            // starts take 3 * 4 + 2 * 6 = 24 bytes. The reader passes 6 for this table.
            for (int i = 0; i < bookmarkStarts.size(); i++)
                yu.writeInt(bookmarkStarts.positions.get(i));
            yu.writeInt(tableStart);
            for (int i = 0; i < bookmarkStarts.size(); i++)
            {
                NameToken token = (NameToken) bookmarkStarts.entries.get(i);
                int tokenKey = token.key;
                int index = idMap.get(tokenKey);
                if (IntHashMap.isMissing(index))
                    index = -1;
                yu.writeInt(index);
                yu.writeShort((short) token.flags);
            }
            startSize = (int)(yu.sink.getPosition() - start);
        }
        startTable.y = startSize;

        kc.revisionRanges.slotH.x = (int)yu.sink.getPosition();
        Point2 endTable = kc.revisionRanges.slotH;
        int endSize;
        if (bookmarkEnds.size() == 0)
        {
            endSize = 0;
        }
        else
        {
            long start = yu.sink.getPosition();
            for (int i = 0; i < bookmarkEnds.size(); i++)
                yu.writeInt(bookmarkEnds.positions.get(i));
            // The end table has only positions plus the closing tableStart, so n ends take (n + 1)
            // * 4 bytes.
            yu.writeInt(tableStart);
            endSize = (int)(yu.sink.getPosition() - start);
        }
        endTable.y = endSize;

        kc.revisionRanges.slotI.x = (int)yu.sink.getPosition();
        kc.revisionRanges.slotI.y = fieldStore.writeEntry(yu, false);
    }

    // LayoutUtils
  public static void computeExtents(ContainerNode container) throws Exception {
    if (container != null) {
      container.prepare();
    }
    Span lastSpan = container.getEndMark();
    int xPosition = 0;
    boolean lineBreakEnd;
    if (lastSpan != null) {
      int code = lastSpan.getTypeCode();
      // Lines ending in 21586 or 21595 start at 0, with the parent's padding start as extent and
      // the parent's full size as width.
      lineBreakEnd = code == 21586 || code == 21595;
    } else {
      lineBreakEnd = false;
    }

    if (lineBreakEnd) {
      container.offset = 0;
      container.extent = container.getParentPart().getPaddingEnd();
      container.width = container.getParentPart().computeMaxWidth();
    } else if (container.isDetachedHead()) {
      ContainerNode sibling = container.getNextNode();
      // A detached head continues where its next node's last part ends.
      container.offset = sibling.offset + ((Span)sibling.lastChild).getWidth();
      container.extent = sibling.extent;
      int start = container.offset;
      int targetSize = getLayoutTarget(container).computeMaxWidth();
      container.width = availableSpace(container, targetSize, start);
    } else {
      container.offset = computeAscent(container);
      TreeNode treeNode = NodeUtil.findTreeNode(container);
      if (treeNode != null) {
        xPosition = treeNode.getExtent();
      } else if (!NodeUtil.isSkipped(container)) {
        LayoutNode9 page;
        if (container.getParentPart() instanceof LayoutNode9) {
          page = (LayoutNode9)container.getParentPart();
        } else {
          page = null;
        }

        // The first line of a cell with a positive overhang uses leftExtent - lineCount. Other
        // lines use the parent's padding start (as LineBreakLayout places lines), and a tree
        // node's extent wins over both.
        boolean minimumExtent = page != null && !page.isHighlighted() && container.isInCell() && page.isFirstChild() && lineOverhang(container) > 0;
        xPosition = minimumExtent ? container.getSpacing().leftExtent - container.lineCount : container.getParentPart().getPaddingEnd();
      }

      container.extent = xPosition;
      int start = container.offset;
      int targetSize = getLayoutTarget(container).computeMaxWidth();
      container.width = availableSpace(container, targetSize, start);
    }

    // Width was already computed from the unaligned offset and is not recomputed here.
    if (container.isPlaceholder()) {
      container.offset = NodeUtil.alignOffset(container);
    }

  }

    // BreakRun
    public final boolean isSectionBreakAtEnd() throws Exception {
        // True only for an unhidden 21577 run in an enabled cell that its owner's findNext
        // returns.
        if (getTypeCode() != 21577)
            return false;
        if (hidden())
            return false;
        if (getLayoutState() != null && getLayoutState().owner != null) {
            if (!((RenderSettings4) ((GridCell) getLayoutState().owner).attrs).enabled)
                return false;
            if (getLayoutState().owner.findNext(true, true) == this)
                return true;
        }
        return false;
    }

    // doc.layout.codec.ArrayUtil
    public static int sumArray(SampleModel sm) {
        int[] p = sm.getValues();
        int sum = 0;
        // The sum wraps silently on int overflow, and an empty array gives 0.
        for (int v : p) {
            sum += v;
        }
        return sum;
    }

    // SpannedNode
	@Override
	public final int getStartOffset() throws Exception {
		// Alignment 0 keeps the inherited offset; any other alignment uses outer plus inner
		// offset.
		if (this.getFontInfo().getLineProperties().alignmentType == 0) {
			return super.getStartOffset();
		}
		int i = this.getInnerOffset();
		return this.getOuterOffset() + i;
	}

    // PairedNode
    @Override
    public final boolean isMarked2() {
        return true;
    }

    // PeopleParser
	public static void parsePeople(DocxContext context) throws Exception {
		FontDescriptor2 reader = context.openPart(context.getStyleIdCache().get(52));
		// Without the part there is nothing to read, and finishPart is then never called.
		if (reader == null) {
			return;
		}
		context.sectionStack.reset();
		while (reader.nextChild("people", 0)) {
			// Index 0 is "person"; any other child of people is reported and skipped whole.
			if (PeopleParser.personTags.indexOf(reader.getName()) == 0) {
				FontDescriptor2 cd2 = context.currentReader;
				Person item = new Person();
				while (cd2.nextAttribute()) {
					// Only "author" is read from a person; other attributes are only reported.
					if (PeopleParser.personTags.indexOf(cd2.getName()) == 1) {
						item.author = cd2.getValue();
					} else {
						PeopleParser.reportUnexpected(cd2);
					}
				}
				cd2.moveToElement();
				while (cd2.nextChild("person", 0)) {
					// Within a person, only presenceInfo children are read, for providerId and
					// userId.
					if (PeopleParser.personTags.indexOf(cd2.getName()) == 2) {
						while (cd2.nextAttribute()) {
							int a = PeopleParser.personTags.indexOf(cd2.getName());
							if (a != 3) {
								if (a != 4) {
									PeopleParser.reportUnexpected(cd2);
								} else {
									item.userId = cd2.getValue();
								}
							} else {
								item.providerId = OoxmlEnums.providerIdNames.lookup(cd2.getValue(), 0);
							}
						}
					} else {
						PeopleParser.reportUnexpected(cd2);
						cd2.skip();
					}
				}
				// One item is added per person, even when none of its fields were read.
				ByteUtil.addTo(context.getDocument().people.items, item);
			} else {
				PeopleParser.reportUnexpected(reader);
				reader.skip();
			}
		}
		context.finishPart();
	}

    // StyleCopier
	/**
	 * Wraps a new GroupedEntryMatcher built from source.
	 */
	public StyleCopier(GroupedEntryMatcher source) throws Exception {
		delegate = new GroupedEntryMatcher(source);
	}

    // ValidationState
    /**
     * Allowed when the container is disabled and the writer is in preview phase. Otherwise allowed
     * only in export phases 5 and 6.
     */
    public final boolean isAllowed(BookmarkNote node) {
        int mode;
        if (node.getContainer().isEnabled() || !this.context.isPreviewPhase()) {
            mode = this.context.exportPhase;
            if (mode != 5 && mode != 6) {
                return false;
            }
        }
        return true;
    }

    // ParamPairWriter
    /**
        Writes three keywords with a font reference between each pair.
        @param keywordA the first keyword
        @param refA the first font reference
        @param wordManager the second keyword
        @param modeB the second font reference
        @param metadataB the third keyword
    */
    public void writeFieldPair(java.lang.String keywordA, FontReference refA, java.lang.String wordManager, FontReference modeB, java.lang.String metadataB)
        throws Exception
    {
        // The order is fixed: keyword, font reference, keyword, font reference, keyword. Each
        // keyword goes through writeIfNotEmpty, while both font references are written whatever
        // the keywords hold.
        this.writer.writeIfNotEmpty(keywordA);
        RtfRunWriter.writeFontRef(this.context, true, refA);
        this.writer.writeIfNotEmpty(wordManager);
        RtfRunWriter.writeFontRef(this.context, true, modeB);
        this.writer.writeIfNotEmpty(metadataB);
    }

    // NamedObjectCache
    /**
     * kind selects which descriptor text names the font. Values outside 0–3 fall back to the same
     * text as kind 0.
     */
    public final app.layout.CharAllowance lookup(int kind, app.layout.FontDescriptor descriptor) {
        String fontName;
        switch (kind) {
            case 0:
                fontName = descriptor.getFieldTextDefault();
                break;
            case 1:
                fontName = descriptor.getBodyText();
                break;

            case 2:
                fontName = descriptor.getFooterText();
                break;

            case 3:
                fontName = descriptor.getAltText();
                break;

            default:
                fontName = descriptor.getFieldTextDefault();
        }
        app.layout.CharAllowance result = cache.get(fontName);
        if (result == null) {
            result = new app.layout.CharAllowance(owner, fontName);
            // The new entry is stored so that later lookups with the same name return this
            // instance.
            cache.insert(fontName, result, true);
        }
        return result;
    }

    // SelectorMatch
    @Override
    public final int visitGroupStart(ElementBase3 node) {
        if (forward && (!useText && targetId == node.ordinal
                   || useText && mode == 1
                     && StringUtils2.equalsNullSafe(text, node.groupName))) {
            // Returns 2 on a match and 0 otherwise. Backward hits never set match.
            match = node;
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitGroupEnd(LayoutNode7 node) {
        if (!forward && targetId == node.depth) {
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitRangeStart(ElementBase3 table) {
        if (forward && (!useText && targetId == table.ordinal
                   || useText && mode == 0
                     && StringUtils2.equalsNullSafe(text, table.groupName))) {
            match = table;
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitRangeEnd(LayoutNode7 column) {
        return !forward && targetId == column.depth
                    ? 2 : 0;
    }
}
