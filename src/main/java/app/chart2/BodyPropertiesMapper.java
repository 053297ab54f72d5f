/*
 * Copies text-body settings between a parsed body-properties element and the text frame model, in
 * both directions. readBodyProperties passes the element's scene, 3D effect and extension list to
 * the shared update task. It then turns the autofit choice into a line-spacing rule byte and
 * copies the remaining fields onto the frame's paragraph format and paragraph collection. Last, it
 * reads the list style, builds the paragraphs and clears the body's dirty flag.
 * writeBodyProperties maps the other way, creating the autofit child by name and an optional warp
 * geometry. writeTextBody creates the target element from a provider and delegates to
 * writeBodyProperties.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BodyPropertiesMapper
{
	/**
	 * The position of a name in this list is the autofit code that both methods switch on: 0, 1
	 * and 2. In readBodyProperties, any other index throws.
	 */
	public static final AttributeNames autofitTypes =
			new AttributeNames("noAutofit", "normAutofit", "spAutoFit");

	/**
	 * A null body leaves the frame untouched. The body's dirty flag is cleared only after every
	 * setter, the list style and the paragraph build have run.
	 */
	public static void readBodyProperties(TextFrame textFrame, odf.elements.TextBody2 textBody, MediaCache cache)
	{
		if (textBody == null) return;

		odf.elements.TextBodyProperties props = textBody.bodyPr;

		// Each assignment is followed by tick(), so the task sees the scene, the 3D effect and the
		// extension list one at a time, in that order.
		TimedUpdateTask update = ((TextBody)textFrame).context.getBulletList();
		update.bindingSet = props.scene3d;
		update.tick();
		update.frame = props.textEffect3d;
		update.tick();
		update.shapeBinding = props.extLst;
		update.tick();

		final ChartElementProperties paragraphs = textFrame.getParagraphs();
		final ParagraphFormat2 format = (ParagraphFormat2)paragraphs;

		// The rule is first reset to -1, the value for a body with no autofit element, so a body
		// without one does not keep an earlier rule. writeBodyProperties writes no autofit child
		// when it reads -1.
		format.setLineSpacingRule((byte) -1);

		if (props.autofit != null)
		{
			int elementIndex = autofitTypes.indexOf(props.autofit.name);

			switch (elementIndex)
			{
				case 0:  // NoAutofit:
				{
					format.setLineSpacingRule((byte) 0);
				}
				break;
				case 1:
				{
					odf.elements.NormAutofit normAutofit = (odf.elements.NormAutofit)props.autofit.value;

					format.setLineSpacingRule((byte) 1);
					// Both normAutofit percentages are divided by 100, so a fontScale of 90 is
					// stored as 0.9F. writeBodyProperties multiplies by 100 again.
					format.setFirstLineIndent(normAutofit.fontScale / 100.0F);
					format.setRightMargin(normAutofit.lnSpcReduction / 100.0F);
				}
				break;
				case 2:
				{
					format.setLineSpacingRule((byte) 2);
				}
				break;
				default:
				{
					// An autofit name outside the three listed ones stops the read with an
					// exception that quotes the name.
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(
							"Unknown element \"", props.autofit.name, "\""));
				}
			}
		}

		// These fields, and the ones after the warp block, are copied one to one under different
		// setter names. writeBodyProperties reads them back through the matching getters.
		format.setBulletIndent(props.numCol);
		format.setLeftIndent(props.spcCol);
		format.setIndentLevel(props.rtlCol);
		format.setBaselineOffset(props.rotation);
		format.setNumberingStyle(props.horzOverflow);

		CellFormatKey tabStops = format.getTabStops();
		odf.elements.PresetGeometry warp = props.prstTxWarp;

		if (warp != null)
		{
			// readAdjustValues takes the name index inside a one-element array and may replace it,
			// so the entry is copied back into tabStops afterwards.
			LookupMap[] maps = {tabStops.nameIndex};

			tabStops.items = ShapeGeometryConverter.readAdjustValues(warp.guideList, null, maps);
			tabStops.nameIndex = maps[0];
			// flags keeps the preset index. writeBodyProperties treats -1 in flags as no warp, so
			// a body without prstTxWarp must leave flags at -1.
			tabStops.flags = warp.presetIndex;
			tabStops.markModified();
		}

		format.setBulletType(props.spcFirstLastPara);
		format.setBulletStyle(props.vertOverflow);
		format.setTabStyle(props.fromWordArt);
		format.setTextLevel(props.forceAA);

		boolean upright = props.upright;
		// upright is stored as a flag on the lazy reference. If the properties object is already
		// loaded, the same value is also written into it and marked dirty, so the two copies
		// agree.
		format.lazyRef.setFlag(FormatState.DEFAULT_STATE.numbered, upright);
		if (format.lazyRef.isLoaded())
		{
			FormatState state = (format.getCurrentProperties());
			state.numbered = upright;
			state.markDirty();
		}

		format.setVerticalAlignment(props.compatLnSpc);

		paragraphs.setMarginLevel(props.vertical);
		paragraphs.setSpaceBefore(props.leftInset);
		paragraphs.setSpaceWithin(props.topInset);
		paragraphs.setSpaceAfter(props.rightInset);
		paragraphs.setSpaceBottom(props.bottomInset);

		// A wrap of 0 leaves the hanging-indent value unchanged. A wrap of 2 is stored as 1, and
		// any other non-zero wrap is stored as 0.
		if(props.wrap !=0)
		{
			textFrame.getParagraphs().setHangingIndent((byte)(props.wrap == 2 ? 1 : 0));
		}

		paragraphs.setOutlineLevel(props.anchor);
		paragraphs.setAlignment(props.anchorCtr);

		// The list style is read before the paragraphs are built from the body's paragraph list.
		OleShapeUtil.readTextStyle(paragraphs.getTextPropertiesView(), textBody.lstStyle, cache);

		MathContentBuilder.buildParagraphs(textFrame.getTextFrame(), textBody.getParagraphs(), cache);

		((TextBody)textFrame).dirty = false;
	}


	/**
	 * Returns at once for a null frame. textBody itself must not be null, because its bodyPr is
	 * read unconditionally.
	 */
	public static void writeBodyProperties(
			TextFrame textFrame, odf.elements.TextBody2 textBody, MediaCache2 cache)
	{
		if (textFrame == null) return;

		final odf.elements.TextBodyProperties props = textBody.bodyPr;
		final TextBody body = (TextBody)textFrame;
		TimedUpdateTask update = body.context.getBulletList();

		byte lineSpacingRule = textFrame.getParagraphs().getLineRule();

		// -1 writes no autofit child. The values 0, 1 and 2 create noAutofit, normAutofit or
		// spAutoFit by name, and any other value throws.
		if (lineSpacingRule != -1)
		{
			switch (lineSpacingRule)
			{
				case 0:
				{
					props.autofitFactory.create("noAutofit");
				}
				break;
				case 1:
				{
					odf.elements.NormAutofit normAutofit = (odf.elements.NormAutofit)props.autofitFactory.create("normAutofit").value;

					// A NaN keeps the value the new element was created with. Otherwise the value
					// is scaled by 100, so 0.9F becomes 90.
					normAutofit.fontScale = (!ValueConverter.isFloatNaN(body.context.getFirstLineIndent()))
                                ? body.context.getFirstLineIndent() * 100
                                : normAutofit.fontScale;
					normAutofit.lnSpcReduction = (!ValueConverter.isFloatNaN(body.context.getRightMargin()))
                                ? body.context.getRightMargin() * 100
                                : normAutofit.lnSpcReduction;
				}
				break;
				case 2:
				{
					props.autofitFactory.create("spAutoFit");
				}
				break;
				default:
				{
					throw new com.aspose.slides.exceptions.Exception();
				}
			}
		}

		final ChartElementProperties paragraphs = textFrame.getParagraphs();

		props.vertical = paragraphs.getMarginLevel();
		props.leftInset = paragraphs.getSpaceBefore();
		props.topInset = paragraphs.getSpaceWithin();
		props.rightInset = paragraphs.getSpaceAfter();
		props.bottomInset = paragraphs.getSpaceBottom();

		// -1 leaves the element's wrap as it was. 1 writes 2, and any other value writes 1.
		if (textFrame.getParagraphs().getHangingIndent() != -1)
		{
			props.wrap = (textFrame.getParagraphs().getHangingIndent() == 1) ? 2 : 1;
		}

		props.anchor = paragraphs.getOutlineLevel();
		props.anchorCtr = paragraphs.getAlignment();

		OleShapeUtil.writeDefaultTextStyle(paragraphs.getTextPropertiesView(),
				textBody.lstStyleFactory, cache);

		MathContentBuilder.writeParagraphs(textFrame.getTextFrame(),
				textBody.paragraphFactory, cache);

		ParagraphFormat2 format = (ParagraphFormat2)paragraphs;

		// The column count and the column spacing are written together, and only when the count is
		// positive. A count of 0 leaves both element fields as they were.
		if (format.getBulletIndent() > 0)
		{
			props.numCol = format.getBulletIndent();
			props.spcCol = format.getLeftIndent();
		}
		props.rtlCol = format.getIndentLevel();
		props.rotation = format.getBaselineOffset();
		props.horzOverflow = format.getNumberingStyle();

		CellFormatKey tabStops = format.getTabStops();
		odf.elements.PresetGeometry.Builder warpFactory = props.prstTxWarpFactory;

		// -1 in flags means no warp. The element may hold only one warp, so if it already has one,
		// this throws before a second is added.
		if (tabStops.flags != -1)
		{
			odf.elements.TextBodyProperties owner = props;
			// Check if prstTxWarp element is not already present
			if (owner.prstTxWarp != null)
			{
				throw new com.aspose.slides.exceptions.Exception("Only one <prstTxWarp> element can be added.");
			}

			odf.elements.PresetGeometry geometry = new odf.elements.PresetGeometry();
			owner.prstTxWarp = geometry;

            // The adjust values are written into a new guide list before the preset index is
            // chosen.
            ShapeGeometryConverter.writeAdjustValues(tabStops.items, geometry.guideListFactory.create());

			byte presetTextShapeType = tabStops.flags;

			// a custom text shape cannot be written, only a warning is sent
			if (presetTextShapeType == 41)
			{
				// The guides are still written and presetIndex is not assigned.
				// The save options (cache.slideInfo) carry the warning callback as their key, as
				// WarningLog.reportUsage sends its warnings.
				Keyed warnings = app.registry.ObjectConverter.castOrNull(cache.slideInfo, Keyed.class);
				// Without options or a key, nothing is reported. The geometry keeps its guides and
				// still gets no preset index.
				if (warnings != null && warnings.getKey() != null)
				{
					new app.media.chunks.NamedString("PPT serialization of the presetTextShape of type TextShapeType.Custom is not implemented yet.", 2).accept(warnings.getKey());
				}
			}
			else
			{
				geometry.presetIndex = presetTextShapeType;
			}
		}

		props.spcFirstLastPara = format.getBulletType();
		props.vertOverflow = format.getBulletStyle();
		props.fromWordArt = format.getTabStyle();
		props.forceAA = format.getTextLevel();
		props.upright = format.isRightToLeft();
		props.compatLnSpc = format.getVerticalAlignment();

		// The three values that readBodyProperties handed to the update task are given back to the
		// element here.
		props.scene3dFactory.set(update.bindingSet);
		props.textEffect3d = update.frame;
		props.extLstFactory.set(update.shapeBinding);
	}


	/**
	 * A null frame returns before the provider is used. Otherwise a new body is created from the
	 * provider on every call, and the properties are written into it.
	 */
	public static void writeTextBody(TextFrame textFrame, odf.elements.TextBody2.TextBodyProvider provider,
                         MediaCache2 cache)
	{
		if (textFrame == null) return;

		writeBodyProperties(textFrame, provider.create(), cache);
	}
}
