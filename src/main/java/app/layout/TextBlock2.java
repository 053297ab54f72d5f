/*
 * Generates label runs for a paragraph and places them in the story. prepare chooses a paragraph
 * and builds a DualSlotState from it. buildRuns then fills children with a picture bullet or text
 * runs for each active slot, and prepare may add a marker run. The runs are handed to the
 * document's StoryTracker after the anchor span found by findRootParent. Flag 1024 marks a
 * finished prepare, and markDirty clears it together with the runs. The block itself always
 * reports hidden.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.BidiClass;
import app.codec2.FallbackSettings;
import app.codec2.FontFace;
import app.codec2.StreamUtil;
import app.helpers.Calculations;

public class TextBlock2 extends IndexedNode
{
	/** The font fallback rules, loaded on first use (as codec2.LayoutContext.resolveFallback keeps them). */
	public static FallbackSettings fallbackRules;

	/**
	 * Null until prepare builds it. hasChildren tests only for null, so an empty list still counts
	 * as having children.
	 */
	public ArrayList<Span> children;
	/**
	 * Set on prepare's main path and nulled at its end. buildRuns dereferences it, so buildRuns
	 * works only while prepare is running.
	 */
	public DualSlotState layoutState;
	/**
	 * The paragraph passed to the constructor, cast from Node2. prepare uses it in place of the
	 * line's own paragraph unless the revision check keeps the line's paragraph.
	 */
	public Paragraph style4;

	public TextBlock2(Node2 node)
	{
		super(0);
		this.style4 = (Paragraph) node;
	}

	@Override
	public final Span createCopy() throws Exception
	{
		TextBlock2 copy = new TextBlock2(this.style4);
		this.copyLinksTo(copy);
		return copy;
	}

	@Override
	public final void markDirty(LayoutPart part) throws Exception
	{
		// Dropping the runs and clearing flag 1024 makes the next prepare rebuild them.
		this.clearChildren(true);
		this.setFlag((short) 1024, false);
		this.invalidate(1);
	}

	/**
	 * Hands every child that reports hasContainer2 to the document's tracker. With discard false
	 * the list object stays, so prepare keeps the same runs instead of building new ones.
	 */
	public final void clearChildren(boolean discard) throws Exception
	{
		if (this.hasChildren())
		{
			StoryTracker tracker = this.getDocument().getTracker();
			Iterator iterator = this.children.iterator();

			while (iterator.hasNext())
			{
				Span child = (Span) iterator.next();
				if (child.hasContainer2()) tracker.process(child);
			}
		}

		if (discard) this.children = null;
	}

	/**
	 * secondary selects the slot whose state, list info and texts are used. A symbol-font face
	 * becomes one picture-bullet run; otherwise each non-null label text becomes one run. All runs
	 * are appended to children in order.
	 */
	public final void buildRuns(boolean secondary, Paragraph paragraph) throws Exception
	{
		Font listInfo = this.layoutState.context.resolveListInfo(secondary);
		Node2 bulletNode;

		if (!listInfo.hasSymbolFont())
		{
			bulletNode = null;
		}
		else
		{
			bulletNode = listInfo.getFontFace();
		}

		if (bulletNode != null)
		{
			// Picture bullet: a scaled copy of the bullet shape.
			ShapeNode shape = (DrawingShape) bulletNode.copyNode(true);
			Span run = new SpannedNode(shape);
			run.setMarked();
			run.setCharFormatDefault();
			// The document's layout buffer, the property maps LayoutBuilder2 hands its span factory.
			PropertyMaps propertyMaps = this.getDocument().getLayoutBuffer();
			// The render options' palette (RenderOptions.transform), whose inverted flag LayoutBuilder2
			// reads as the shown-revisions view.
			ThemePalette palette = this.getSettings().transform;
			DualSlotState state = this.layoutState;
			run.setStyle(TableStyleConverter.buildCellLayout(paragraph, propertyMaps, true, secondary, palette, secondary ? state.secondary.state : state.primary.state, 3, false, true, null));
			long bounds = shape.getBoundsInParent().packSize();
			// Bullet height is the run's font size minus 2, with a floor of 2: size 12 gives 10,
			// and size 3 gives 2. Width is the float held in the low 32 bits of the packed bounds,
			// times that height, divided by ByteUtil.bitsToScale of the same bounds.
			float height = run.style.getFont().fontSize - 2.0F;
			if (height < (float) 2)
			{
				height = (float) 2;
			}

			shape.setHeight(height);
			shape.setWidthPublic((double) Float.intBitsToFloat((int) bounds) * shape.getHeight() / ByteUtil.bitsToScale(bounds));
			StyleSpan fontInfo = new StyleSpan(this.getDocument().getChildCount());
			// A font info whose style carries flags is reset, so the bullet starts with flags 0.
			if (fontInfo.getStyle().flags != 0)
			{
				fontInfo.clear();
				fontInfo.baseStyle = null;
				fontInfo.getStyle();
				RunStyle style = fontInfo.getStyle();
				style.clear();
				style.flags = 0;
			}

			run.setFontInfo(fontInfo);
			run.refreshLayout();
			ByteUtil.appendItem(this.children, run);
		}
		else
		{
			// The secondary slot reads numberTexts and the primary slot reads altNumberTexts.
			String[] labels = secondary ? this.layoutState.context.getIndentProps().numberTexts : this.layoutState.context.getIndentProps().altNumberTexts;
			boolean rtl = TableStyleConverter.buildProperties(paragraph, this.getDocument().getSettings()).isBidi();
			int propsKind = secondary ? 9 : 1;
			int numberFormat = paragraph.getIndentProps().buildPropertyGroup(true, propsKind).getWidthLimit();
			int level = this.getSettings().mode;
			String[] items = labels;
			int count = labels.length;

			for (int index = 0; index < count; ++index)
			{
				String label = items[index];
				if (label != null)
				{
					DigitText segment = new DigitText(label, rtl, rtl, numberFormat, level);
					TextIterator.mapDigits(segment);
					label = segment.text;
					// The mapped label must not be empty, since charAt(0) throws on an empty
					// string.
					char first = label.charAt(0);
					Span run;

					// A label starting with a tab becomes a run of spaces as long as the whole
					// label.
					if (first == 9)
					{
						run = new SpacesRun(label.length());
					}
					else
					{
						run = new AutoSpaceTextRun(label);
					}

					run.setMarked();
					run.setCharFormatDefault();
					boolean neutral;
					if (BidiClass.classOf(first) == 0)
					{
						neutral = true;
					}
					else
					{
						neutral = false;
					}

					paragraph.getIndentProps();
					Font numbering = paragraph.resolveListInfo(secondary);
					int charClass;

					// With no numbering info the class is 3, and style id 1 is kept as it is.
					// Otherwise a right-to-left paragraph with a non-neutral first character gets
					// class 2 when the id is 2 or that character is not a digit. Failing that, the
					// class comes from Checks.classify when altNumberTexts has text, and is 3
					// otherwise. For example, id 4 with first character '1' is never given class 2
					// and goes to the altNumberTexts check.
					if (numbering != null)
					{
						charClass = numbering.getStyleId2();
						if (charClass != 1)
						{
							if (rtl && !neutral && (charClass == 2 || !Character.isDigit(first)))
							{
								charClass = 2;
							}
							else if (ArrayUtils2.isNonEmptyStrings(paragraph.getIndentProps().altNumberTexts))
							{
								charClass = Checks.classify(first);
							}
							else
							{
								charClass = 3;
							}
						}
					}
					else
					{
						charClass = 3;
					}

					DualSlotState state = this.layoutState;
					int flag;
					if (secondary)
					{
						flag = state.secondary.state;
					}
					else
					{
						flag = state.primary.state;
					}

					run.setStyle(TableStyleConverter.buildCellLayout(paragraph, this.getDocument().getLayoutBuffer(), true, secondary, this.getSettings().transform, flag, charClass, neutral, rtl, null));
					boolean useRtl;
					// When containsGlyph is true for a right-to-left label, the run is styled
					// again as left-to-right.
					if (rtl && StreamUtil.containsGlyph(label, run.style.getFont().font))
					{
						useRtl = false;
					}
					else
					{
						useRtl = rtl;
					}

					String fallbackFamily;
					// A label whose first character the font has no own glyph for takes the
					// family of a fallback font that has it.
					FontFace labelFace = run.style.getFont().font;
					if (labelFace != null && labelFace.glyphMap != null && labelFace.glyphMap.isUnmapped(StreamUtil.codePointAt(label, 0), true))
					{
						FontFace face = labelFace;
						if (fallbackRules == null)
						{
							fallbackRules = FallbackSettings.load();
						}
						FontFace fallback = fallbackRules.findFallbackFont(face, StreamUtil.codePointAt(label, 0), true, this.getDocument().getViewport());
						fallbackFamily = fallback != null ? fallback.family : null;
					}
					else
					{
						fallbackFamily = null;
					}

					boolean restyle;
					// A second buildCellLayout runs only if the direction or the family changed,
					// and it keeps the same class and flag.
					if (useRtl != rtl || fallbackFamily != null)
					{
						restyle = true;
					}
					else
					{
						restyle = false;
					}

					if (restyle) run.setStyle(TableStyleConverter.buildCellLayout(paragraph, this.getDocument().getLayoutBuffer(), true, secondary, this.getSettings().transform, flag, charClass, neutral, useRtl, fallbackFamily));
					ByteUtil.appendItem(this.children, run);
				}
			}
		}
	}

	/**
	 * Returns false when no list exists, and true for an empty list, since the loop then checks
	 * nothing.
	 */
	public final boolean isFullyLaidOut()
	{
		if (!this.hasChildren()) return false;
		Iterator iterator = this.children.iterator();

		while (iterator.hasNext())
		{
			Span child = (Span) iterator.next();
			if (!child.hasLayoutState()) return false;
		}

		return true;
	}

	/**
	 * Walks from the line's first span (prevSibling, the span after it), skipping both type codes,
	 * object nodes, own runs, self, flag-2 spans and other TextBlock2 spans after self. With font
	 * info, enclosing fields before self are skipped too. No null check: an anchor must exist.
	 */
	public final Span findRootParent() throws Exception
	{
		Span span = this.getLayoutState().firstInline;
		// Decided from the starting span alone and not checked again while stepping back.
		boolean hasFontInfo;

		if (span.getFontInfo() != null && !span.getFontInfo().isEmpty())
		{
			hasFontInfo = true;
		}
		else
		{
			hasFontInfo = false;
		}

		// Step back over generated, hidden and own runs until a real anchor is found.
		for (int passedSelf = 0; span.getTypeCode() == 21779 || span.getTypeCode() == 21788 || span instanceof ObjectNode
				|| hasFontInfo && passedSelf == 0 && span instanceof EnclosingField
				|| passedSelf != 0 && span instanceof TextBlock2 || span == this || this.containsChild(span) || span.hasFlag((short) 2);
				passedSelf |= span == this ? 1 : 0, span = (Span) span.prevSibling)
		{
		}

		span.getOwner();
		this.getOwner();
		return span;
	}

	public final boolean hasChildren()
	{
		return this.children != null;
	}

	public final boolean containsChild(Span span)
	{
		return this.children != null && this.children.contains(span);
	}

	@Override
	public final void prepare() throws Exception
	{
		// This flag is set at the end of a completed prepare, so repeat calls do nothing until
		// markDirty clears it.
		if (this.hasFlag((short) 1024))
		{
			return;
		}
		else
		{
			Span root = this.findRootParent();
			// An anchor placed before this block drops the runs and returns without setting flag
			// 1024, so the next prepare tries again.
			if (FormulaLayout.isBefore(root, this))
			{
				this.clearChildren(true);
			}
			else
			{
				this.getOwner();
				// The line's last inline must be a BreakRun. Its paragraph is replaced by style4
				// unless style4 has revision data when transform is not inverted, or has revision
				// markers when it is inverted.
				Paragraph paragraph = ((BreakRun) this.getLayoutState().lastInline).props;
				if (paragraph != this.style4)
				{
					boolean notInverted;
					if (!this.getSettings().transform.inverted)
					{
						notInverted = true;
					}
					else
					{
						notInverted = false;
					}

					if ((!notInverted || !this.style4.hasRevisionData()) && (notInverted || !this.style4.hasRevisionMarkers()))
					{
						paragraph = this.style4;
					}
				}

				this.layoutState = new DualSlotState(paragraph, !this.getSettings().transform.inverted, !this.getSettings().transform.hasBorder);
				root = this.findRootParent();
				if (this.hasChildren() && this.isFullyLaidOut())
				{
					// When a laid-out list's last run no longer has the anchor as its previous
					// sibling, the list goes through clearChildren(false). The list is kept, so
					// its runs can be added again below.
					if (root != (Span) ((Span) Calculations.getFromSizeOffset(this.children, -1)).prevSibling)
					{
						this.clearChildren(false);
					}
				}

				boolean hasMarks;
				// With both slot states and the mask at 0 nothing is built, yet flag 1024 is still
				// set afterwards.
				if (this.layoutState.primary.state == 0 && this.layoutState.secondary.state == 0 && this.layoutState.getMask() == 0)
				{
					hasMarks = false;
				}
				else
				{
					hasMarks = true;
				}

				if (hasMarks)
				{
					if (!this.hasChildren() && this.children == null)
					{
						this.children = new ArrayList();
						// Primary runs come first, then secondary runs, then the marker, which
						// fixes their order both in children and in the tracker.
						if (this.layoutState.primary.state != 0) this.buildRuns(false, paragraph);
						if (this.layoutState.secondary.state != 0) this.buildRuns(true, paragraph);
						// A marker is added only for a nonzero mask when the parent's depth limit
						// is not 4. Value 0 gives an icon run, 1 gives a single space, and any
						// other value gives none.
						if (this.layoutState.getMask() != 0 && this.getParent().getDepthLimit() != 4)
						{
							Span marker = null;
							if (this.layoutState.getValue() == 0)
							{
								marker = new IconRun();
							}
							else if (this.layoutState.getValue() == 1)
							{
								marker = new SpacesRun(1);
							}

							if (marker != null)
							{
								marker.setMarked();
								marker.setCharFormatDefault();
								marker.setStyle(TableStyleConverter.buildCellLayout(paragraph, this.getDocument().getLayoutBuffer(), false, !this.getSettings().transform.inverted, this.getSettings().transform, this.layoutState.getMask(), 0, false, true, null));
							}

							if (marker != null) ByteUtil.appendItem(this.children, marker);
						}
					}

					if (!this.isFullyLaidOut())
					{
						// Every run takes the anchor's level, and a label text run (built without one) its font info.
						int level = root.getLevel3();
						Iterator iterator = this.children.iterator();

						while (iterator.hasNext())
						{
							Span child = (Span) iterator.next();
							child.setLevelValue(level);
							if (child.getFontInfo() == null) child.setFontInfo(root.getFontInfo());
						}

						// Each run is added with the previously added run as its reference,
						// starting from the anchor's next sibling, and the tracker is flushed once
						// at the end. Without a container the runs still get their level and font
						// info but are not added.
						Span previous = (Span) root.nextSibling;
						if (this.hasContainer2())
						{
							StoryTracker tracker = this.getDocument().getTracker();
							Iterator runs = this.children.iterator();

							while (runs.hasNext())
							{
								Span child = (Span) runs.next();
								tracker.addNode(this.getParent(), previous, child);
								previous = child;
							}

							tracker.flush();
						}
					}
				}

				// Because layoutState is dropped here, buildRuns cannot be called again until the
				// next prepare.
				this.setFlag((short) 1024, true);
				this.layoutState = null;
			}
		}
	}

	@Override
	public final boolean hidden()
	{
		// Always hidden, whatever its children (Span.isHidden reads hidden too).
		return true;
	}

	@Override
	public final int getExtraSpacing()
	{
		return 1;
	}
}
