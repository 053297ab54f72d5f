/*
 * Turns one EMF+ object record into a drawing resource and registers it in the render context
 * under an id taken from the record's flags. The record's object type picks the case: brush, pen,
 * path, region, image, font, string format, image attributes or custom line cap. Each case casts
 * the record's objectData to the matching class and builds the resource from it. The parsed data
 * is stored next to the resource. Type 0 and types above 9 throw instead of registering anything.
 * A continuable record with no data is skipped.
 */
package app.render.reader;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import drawing.brush2.BrushData2;
import drawing.brush2.CustomLineCap;
import drawing.brush2.FontRecord;
import drawing.brush2.ImageAttributes;
import drawing.brush2.ImageObject;
import drawing.brush2.IntRange;
import drawing.brush2.PathData;
import drawing.brush2.PenData2;
import drawing.brush2.PenOptionalData;
import drawing.brush2.RegionNodeData;
import drawing.brush2.RegionRecord;
import drawing.brush2.StringFormatRecord;
import drawing.brush2.VersionData;
import app.drawing3.Brush;
import app.drawing3.DefaultFonts;
import app.drawing3.IntPair;
import app.drawing3.Pen;
import app.drawing3.StringFormat;
import app.image.model.ImageFrame;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord2;
import app.font.FontResolver;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Reads and converts EMF+ object records into rendering resources (brushes, pens,
 * fonts, string formats, etc.) and registers them with the render context.
 */
public class ObjectReader extends ElementConverter
{

	@Override
	public void render(MetafileRecord record, RenderContext ctx)
	{
		ObjectRecord2 objectRecord = (ObjectRecord2) record;
		// Such a record carries no data yet, so it returns before anything is built and before
		// setResource is called.
		if (objectRecord.isContinuable() && objectRecord.objectData == null)
		{
			return;
		}
		// Only the low 8 bits of the flags form the id. For example, flags 773 (0x0305) give id 5.
		int objectId = objectRecord.getFlags() & 255;
		Object resource;
		VersionData objectData;
		byte objectType = objectRecord.getObjectType();
		switch (objectType)
		{
			case 0:
				throw new NotSupportedException("Invalid objects are not supported");
			case 1:
			{
				objectData = (BrushData2) objectRecord.objectData;
				resource = ((BrushData2) objectData).createBrush();
				break;
			}
			case 2:
			{
				objectData = (PenData2) objectRecord.objectData;
				// The pen starts at width 1 and gets the real width at the next steps.
				// checkMutable is called before each direct field write.
				Pen pen = new Pen(((PenData2) objectData).brushObject.createBrush(), 1.0f);
				resource = pen;
				float penWidth = (((PenData2) objectData).penData).penWidth;
				pen.checkMutable();
				pen.width = penWidth;
				PenOptionalData penOptionalData = ((PenData2) objectData).penData.optionalData;
				// Each bit of penDataFlags gates one optional setting. When bit 128 is set,
				// dashOffset is copied into miterLimitUnused.
				if ((((PenData2) objectData).penData.penDataFlags & 128) > 0)
				{
					float dashOffset = penOptionalData.dashOffset;
					pen.checkMutable();
					pen.miterLimitUnused = dashOffset;
				}
				if ((((PenData2) objectData).penData.penDataFlags & 1) > 0)
				{
					// Bit 1 multiplies the pen's current transform by the matrix stored in the
					// record.
					pen.multiplyTransform(penOptionalData.transform.toMatrix());
				}
				if ((((PenData2) objectData).penData.penDataFlags & 2) > 0)
				{
					pen.setStartCap((int) penOptionalData.startCap);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 4) > 0)
				{
					pen.setEndCap((int) penOptionalData.endCap);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 8) > 0)
				{
					pen.setLineJoin(penOptionalData.join);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 16) > 0)
				{
					pen.setMiterLimit(penOptionalData.miterLimit);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 512) > 0)
				{
					pen.setAlignment(penOptionalData.penAlignment);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 1024) > 0)
				{
					pen.setCompoundArray(penOptionalData.compoundLineData.values);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 32) > 0)
				{
					// Bit 32 applies the stored line style. A later bit 256 overrides it with
					// style 5 and a custom dash pattern.
					pen.setDashStyle(penOptionalData.lineStyle);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 256) > 0)
				{
					pen.setDashStyle(5);
					pen.setDashPattern(penOptionalData.dashedLineData.dashes);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 64) > 0)
				{
					pen.setDashCap(penOptionalData.dashedLineCapType);
				}
				if ((((PenData2) objectData).penData.penDataFlags & 2048) > 0)
				{
					// Custom caps are built from different sources: the start cap from the
					// start-cap data's imageInfo, and the end cap from the end-cap data's endCap.
					pen.setCustomStartCap(penOptionalData.customStartCapData.imageInfo.createLineCap());
				}
				if ((((PenData2) objectData).penData.penDataFlags & 4096) > 0)
				{
					pen.setCustomEndCap(penOptionalData.customEndCapData.endCap.createLineCap());
				}
				break;
			}
			case 3:
			{
				objectData = (PathData) objectRecord.objectData;
				resource = ((PathData) objectData).toRecord();
				break;
			}
			case 4:
			{
				objectData = (RegionRecord) objectRecord.objectData;
				RegionRecord regionRecord = (RegionRecord) objectData;
				// A new Brush stays as the result only when the node list holds no non-null node.
				resource = new Brush();
				// The first non-null node builds the region; otherwise the default one is kept.
				for (RegionNodeData node : regionRecord.nodes)
				{
					if (node != null)
					{
						resource = regionRecord.buildRegion(node);
						break;
					}
				}
				break;
			}
			case 5:
			{
				objectData = (ImageObject) objectRecord.objectData;
				resource = ((ImageObject) objectData).imageData.getImageData();
				break;
			}
			case 6:
			{
				objectData = (FontRecord) objectRecord.objectData;
				FontRecord fontRecord = (FontRecord) objectData;
				try
				{
					resource = FontResolver.createFont(fontRecord.familyName, fontRecord.emSize, fontRecord.fontStyleFlags, fontRecord.sizeUnit);
				}
				catch (Exception e)
				{
					// If creating the named family throws, the same size, style and unit are
					// retried with the default font's family. A failure here is not caught.
					resource = FontResolver.createFont(DefaultFonts.getDefaultFont().family.name, fontRecord.emSize, fontRecord.fontStyleFlags, fontRecord.sizeUnit);
				}
				break;
			}
			case 7:
			{
				objectData = (StringFormatRecord) objectRecord.objectData;
				StringFormatRecord sf = (StringFormatRecord) objectData;
				// Values of the default string format.
				boolean isDefault = sf.digitLanguage == 0 && sf.digitSubstitution == 0L && sf.firstTabOffset == 0.0f
						&& sf.hotkeyPrefix == 0 && sf.language == 0 && sf.leadingMargin == 0.1666667f
						&& sf.lineAlign == 0L && sf.rangeCount == 0 && sf.stringAlignment == 0L
						&& !(sf.stringFormatData != null
								&& (sf.stringFormatData.charRanges != null && sf.stringFormatData.charRanges.length != 0
										|| sf.stringFormatData.tabStops != null)
								&& sf.stringFormatData.tabStops.length != 0)
						&& sf.stringFormatFlags == 0L && sf.tabstopCount == 0 && sf.tracking == 1.03f
						&& sf.trailingMargin == 0.1666667f && sf.trimming == 1;
				// A format matching every default value is served as a deep copy of the built-in
				// default, and the field-by-field build below is skipped.
				if (isDefault)
				{
					resource = (StringFormat) StringFormat.createDefault().deepCopy();
					break;
				}
				// Values of the generic typographic string format.
				boolean isGenericTypographic = sf.digitLanguage == 0 && sf.digitSubstitution == 0L && sf.firstTabOffset == 0.0f
						&& sf.hotkeyPrefix == 0 && sf.language == 0 && sf.leadingMargin == 0.0f
						&& sf.lineAlign == 0L && sf.rangeCount == 0 && sf.stringAlignment == 0L
						&& !(sf.stringFormatData != null
								&& (sf.stringFormatData.charRanges != null && sf.stringFormatData.charRanges.length != 0
										|| sf.stringFormatData.tabStops != null)
								&& sf.stringFormatData.tabStops.length != 0)
						&& sf.stringFormatFlags == 24580L && sf.tabstopCount == 0 && sf.tracking == 1.0f
						&& sf.trailingMargin == 0.0f && sf.trimming == 0;
				// The same shortcut applies to the generic typographic values, including flags
				// 24580 and tracking 1.0.
				if (isGenericTypographic)
				{
					resource = (StringFormat) StringFormat.createGenericTypographic().deepCopy();
					break;
				}
				StringFormat format;
				// Tracking within 1E-05 of 1 and a trailing margin within 1E-05 of 0 start from
				// the generic typographic format, whose flags are then replaced. For example,
				// tracking 1.000005 takes this branch, while tracking 1.03 builds a new format
				// from the flags and language.
				if (ValueConverter.absFloat(sf.tracking - 1.0f) < 1E-05f && ValueConverter.absFloat(sf.trailingMargin - 0.0f) < 1E-05f)
				{
					format = (StringFormat) StringFormat.createGenericTypographic().deepCopy();
					int flags = (int) sf.stringFormatFlags;
					format.checkNotDisposed();
					format.formatFlags = flags;
				}
				else
				{
					format = new StringFormat((int) sf.stringFormatFlags, sf.language);
				}
				resource = format;
				format.setAlignment((int) sf.stringAlignment);
				format.setLineAlignment((int) sf.lineAlign);
				// Digit settings are copied only when both language and substitution are non-zero.
				if (sf.digitLanguage != 0 && sf.digitSubstitution != 0L)
				{
					format.digitLanguage = sf.digitLanguage;
					format.digitSubstitution = (int) sf.digitSubstitution;
				}
				int hotkeyPrefix = sf.hotkeyPrefix;
				// Only 0, 1 and 2 are accepted as the hotkey prefix. Any other value aborts the
				// whole record with an exception.
				if (hotkeyPrefix < 0 || hotkeyPrefix > 2)
				{
					throw new InvalidEnumArgumentException("value");
				}
				format.checkNotDisposed();
				format.hotkeyPrefix = hotkeyPrefix;
				if (sf.stringFormatData != null && sf.stringFormatData.tabStops != null)
				{
					format.setTabStops(sf.firstTabOffset, sf.stringFormatData.tabStops);
				}
				format.setTrimming(sf.trimming);
				if (sf.rangeCount > 0 && sf.stringFormatData != null && sf.stringFormatData.charRanges != null)
				{
					// The array has rangeCount slots, and the loop reads
					// charRanges[0..rangeCount-1]. If charRanges holds fewer entries, the loop
					// throws ArrayIndexOutOfBoundsException.
					IntPair[] pairs = (IntPair[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntPair.class), sf.rangeCount));
					for (int i = 0; i < sf.rangeCount; i++)
					{
						IntRange range = sf.stringFormatData.charRanges[i];
						// Each range's first and length are copied into the preallocated pair at
						// the same index.
						new IntPair(range.first, range.length).copyTo(pairs[i]);
					}
					format.setMeasurementRanges(pairs);
				}
				break;
			}
			case 8:
			{
				objectData = (ImageAttributes) objectRecord.objectData;
				ImageFrame imageFrame = new ImageFrame();
				resource = imageFrame;
				// The image attributes use the record's wrap mode and clamp color. The false
				// argument is passed as the last setup option.
				imageFrame.setup((int) ((ImageAttributes) objectData).wrapMode, ((ImageAttributes) objectData).clampColor.toColor().copy().copy(), false);
				break;
			}
			case 9:
			{
				objectData = (CustomLineCap) objectRecord.objectData;
				resource = ((CustomLineCap) objectData).createLineCap();
				break;
			}
			default:
				// Object types above 9 are rejected here.
				throw new ArgumentOutOfRangeException();
		}
		// Every case that reaches this line has set both resource and objectData. Both are stored
		// under the id derived from the flags.
		ctx.setResource(objectId, resource, objectData);
	}
}
