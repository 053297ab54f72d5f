/*
 * Turns one object-definition record into a live drawing object and registers it with the render
 * context. The record's type id picks the branch. Each branch casts the payload to its matching
 * description class, keeps that description as spec, and builds the runtime object from it: a
 * bitmap, line cap, path, pen, font, region result, string format, image frame or brush. Both are
 * then passed to renderContext.putResource under the index taken from the record's flags byte.
 * Type 0 and unknown ids throw instead of storing anything.
 */
package objectwriter;

import app.drawing3.IntPair;
import app.drawing3.Pen;
import app.drawing3.Brush;
import app.drawing3.StringFormat;
import metafile.emfplus.records.CustomLineCapData;
import metafile.emfplus.records.Versioned;
import metafile.emfplus.records.EmfPlusPath;
import metafile.emfplus.records.FontDescriptor;
import metafile.emfplus.records.ImageAttributes;
import metafile.emfplus.records.ImageObject;
import metafile.emfplus.records.PenData;
import metafile.emfplus.records.PenObject;
import metafile.emfplus.records.PenObject2;
import metafile.emfplus.records.RangeData;
import metafile.emfplus.records.Region2;
import metafile.emfplus.records.RegionNode;
import metafile.emfplus.records.TextFormatAttributes;
import metafile.emfplus.records.TypedBrush;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectDataRecord;
import app.font.FontResolver;
import app.image.model.ImageFrame;
import app.registry.ObjectConverter;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NotSupportedException;

public class ObjectWriter extends ShapeConverter {
    @Override
    public void render(BaseRecord baseRecord, RenderContext renderContext) {
        Versioned spec;
        Object object;
        ObjectDataRecord objectDataRecord;
        objectDataRecord = (ObjectDataRecord) baseRecord;
        // Processing goes ahead in only two cases: the record is not continuable, or it already
        // carries a payload. A continuable record with a null payload is skipped, and nothing is
        // registered.
        if (!objectDataRecord.isContinuable() || objectDataRecord.objectData != null) {
            // The flags byte is read as unsigned, so the index ranges from 0 to 255. A byte of -1
            // (0xFF) becomes index 255, not -1.
            int objectIndex = objectDataRecord.getFlagsByte() & 0xff;
            byte typeId = objectDataRecord.objectType();
            // Each case casts objectData to the class for its id, so a payload of another class
            // throws ClassCastException. Every case that does not throw assigns both spec and
            // object before its break.
            switch (typeId) {
                case 0:
                    throw new NotSupportedException("Invalid objects are not supported");
                case 5: {
                    ImageObject v = (ImageObject) objectDataRecord.objectData;
                    spec = v;
                    object = v.imageData.toBitmap();
                    break;
                }
                case 9: {
                    CustomLineCapData v = (CustomLineCapData) objectDataRecord.objectData;
                    spec = v;
                    object = v.createCap();
                    break;
                }
                case 3: {
                    EmfPlusPath v = (EmfPlusPath) objectDataRecord.objectData;
                    spec = v;
                    object = v.toPathData();
                    break;
                }
                case 2: {
                    PenObject2 v = (PenObject2) objectDataRecord.objectData;
                    spec = v;
                    // The pen starts with the brush built from brushObject and a width of 1.0,
                    // which the next lines overwrite with penData.penWidth.
                    Pen pen = new Pen(v.brushObject.createBrush(), 1.0f);
                    object = pen;
                    float width = v.penData.penWidth;
                    pen.checkMutable();
                    pen.width = width;
                    PenObject spec1 = v.penData;
                    // optionalData is read here but dereferenced only inside the flag tests below,
                    // and every one of those tests uses it. A pen whose flags set none of the
                    // tested bits never touches it.
                    PenData specData = spec1.optionalData;
                    long flags = spec1.penDataFlags;
                    // Each test isolates one bit of penDataFlags, and the later tests reread the
                    // same field. For example, flags 0x81 apply the dash offset (0x80) and the
                    // transform (0x1) and skip everything else.
                    if ((flags & 0x80L) > 0) {
                        float dashOffset = specData.dashOffset;
                        pen.checkMutable();
                        pen.dashOffset = dashOffset;
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x1L) > 0) {
                        pen.multiplyTransform(specData.transformMatrix.toMatrix());
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x2L) > 0) {
                        pen.setStartCap((int)specData.startCap);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x4L) > 0) {
                        pen.setEndCap((int)specData.endCap);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x8L) > 0) {
                        pen.setLineJoin(specData.join);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x10L) > 0) {
                        pen.setMiterLimit(specData.miterLimit);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x200L) > 0) {
                        pen.setAlignment(specData.penAlignment);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x400L) > 0) {
                        pen.setCompoundArray(specData.compoundLineData.values);
                    }
                    flags = v.penData.penDataFlags;
                    // Order matters here. Bit 0x20 sets the dash style from lineStyle, then bit
                    // 0x100 sets style 5 and a dash pattern, so with flags 0x120 the pattern-based
                    // style is the one that remains.
                    if ((flags & 0x20L) > 0) {
                        pen.setDashStyle(specData.lineStyle);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x100L) > 0) {
                        pen.setDashStyle(5);
                        pen.setDashPattern(specData.dashedLineData.dashPattern);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x40L) > 0) {
                        pen.setDashCap(specData.dashedLineCapType);
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x800L) > 0) {
                        // Custom caps are built with createCap from nested data: the start cap
                        // from customStartCap.customData, and the end cap from
                        // customEndCap.endCap.
                        pen.setCustomStartCap(specData.customStartCap.customData.createCap());
                    }
                    flags = v.penData.penDataFlags;
                    if ((flags & 0x1000L) > 0) {
                        pen.setCustomEndCap(specData.customEndCap.endCap.createCap());
                    }
                    break;
                }
                case 6: {
                    FontDescriptor v = (FontDescriptor) objectDataRecord.objectData;
                    spec = v;
                    // The font comes from FontResolver.createFont, given the descriptor's family
                    // name, em size, style and size unit in that order.
                    object = FontResolver.createFont(v.familyName, v.emSize, v.fontStyle, v.sizeUnit);
                    break;
                }
                case 4: {
                    Region2 v = (Region2) objectDataRecord.objectData;
                    spec = v;
                    if (spec == null) {
                        throw new NullPointerException();
                    }
                    // With no non-null node the result stays an empty Brush. Otherwise only the
                    // first non-null node is built into a path, and later nodes are ignored.
                    object = new Brush();
                    RegionNode[] nodes = v.nodes;
                    for (RegionNode node : nodes) {
                        if (node != null) {
                            object = v.buildPath(node);
                            break;
                        }
                    }
                    break;
                }
                case 7: {
                    TextFormatAttributes v = (TextFormatAttributes) objectDataRecord.objectData;
                    spec = v;
                    // Records that match the built-in formats exactly reuse a copy of them.
                    boolean isDefault = v.digitSubstitution == 0 && v.digitLanguage == 0L && v.firstTabOffset == 0.0F && v.hotkeyPrefix == 0 && v.language == 0 && v.leadingMargin == 0.1666667F && v.lineAlign == 0L && v.rangeCount == 0 && v.stringAlignment == 0L && !(v.stringFormatData != null && (v.stringFormatData.ranges != null && v.stringFormatData.ranges.length != 0 || v.stringFormatData.tabStops != null) && v.stringFormatData.tabStops.length != 0) && v.stringFormatFlags == 0L && v.tabstopCount == 0 && v.tracking == 1.03F && v.trailingMargin == 0.1666667F && v.trimming == 1;
                    if (isDefault) {
                        object = (StringFormat) StringFormat.createDefault().deepClone();
                    } else {
                        // A second exact match selects the generic typographic format: zero
                        // margins, tracking 1.0, trimming 0 and one specific flags value. Floats
                        // are compared with ==, so tracking 1.000001 fails here and reaches the
                        // general path below.
                        boolean isDefaultTypographic = v.digitSubstitution == 0 && v.digitLanguage == 0L && v.firstTabOffset == 0.0F && v.hotkeyPrefix == 0 && v.language == 0 && v.leadingMargin == 0.0F && v.lineAlign == 0L && v.rangeCount == 0 && v.stringAlignment == 0L && !(v.stringFormatData != null && (v.stringFormatData.ranges != null && v.stringFormatData.ranges.length != 0 || v.stringFormatData.tabStops != null) && v.stringFormatData.tabStops.length != 0) && v.stringFormatFlags == 24580L && v.tabstopCount == 0 && v.tracking == 1.0F && v.trailingMargin == 0.0F && v.trimming == 0;
                        if (isDefaultTypographic) {
                            object = (StringFormat) StringFormat.createGenericTypographic().deepClone();
                        } else {
                            StringFormat format;
                            // The general path starts from the typographic format, replacing only
                            // its flags, when tracking and trailing margin are within 1e-05 of 1.0
                            // and 0.0. Otherwise it constructs a format from the flags and
                            // language. For example, tracking 1.000001 with a trailing margin of 0
                            // takes the first branch, and in that branch v.language is not
                            // applied.
                            if (Math.abs(v.tracking - 1.0F) < 1e-05F && Math.abs(v.trailingMargin - 0.0F) < 1e-05F) {
                                format = (StringFormat) StringFormat.createGenericTypographic().deepClone();
                                int formatFlags = (int) v.stringFormatFlags;
                                format.checkNotDisposed();
                                format.formatFlags = formatFlags;
                            } else {
                                format = new StringFormat((int) v.stringFormatFlags, v.language);
                            }
                            object = format;
                            // Alignment, line alignment, hotkey prefix and trimming are applied on
                            // both branches, with the long fields narrowed to int.
                            format.setAlignment((int) v.stringAlignment);
                            format.setLineAlignment((int) v.lineAlign);
                            // The digit settings are copied only when both are nonzero. If either
                            // is zero, the format keeps its own pair, so the two are never set
                            // separately.
                            if (v.digitSubstitution != 0 && v.digitLanguage != 0L) {
                                format.digitLanguage = (int) v.digitLanguage;
                                format.digitSubstitution = (int) v.digitSubstitution;
                            }
                            // Only prefixes 0 to 2 are accepted. Any other value, such as 3,
                            // throws InvalidEnumArgumentException and ends the record before
                            // putResource, so nothing is registered.
                            if (v.hotkeyPrefix >= 0 && v.hotkeyPrefix <= 2) {
                                format.checkNotDisposed();
                                format.hotkeyPrefix = v.hotkeyPrefix;
                            } else
                                throw new InvalidEnumArgumentException("value");
                            // Tab stops are set only when the format data and its tab array both
                            // exist, and they are passed along with firstTabOffset.
                            if (v.stringFormatData != null && v.stringFormatData.tabStops != null)
                                format.setTabStops(v.firstTabOffset, v.stringFormatData.tabStops);
                            format.setTrimming(v.trimming);
                            // Measurement ranges need a positive rangeCount and a ranges array.
                            // The loop reads ranges[0] through ranges[rangeCount-1], so the array
                            // must hold at least rangeCount entries, and a null entry throws. Each
                            // range becomes an IntPair of first and length, copied into slot i of
                            // a new array of length rangeCount.
                            if (v.rangeCount > 0 && v.stringFormatData != null && v.stringFormatData.ranges != null) {
                                IntPair[] values = (IntPair[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntPair.class), v.rangeCount));
                                for (int i = 0; i < v.rangeCount; i++) {
                                    RangeData range = v.stringFormatData.ranges[i];
                                    if (range == null) {
                                        throw new NullPointerException();
                                    }
                                    new IntPair(range.first, range.length).copyTo(values[i]);
                                }
                                format.setMeasurementRanges(values);
                            }
                        }
                    }
                    break;
                }
                case 8: {
                    ImageAttributes v = (ImageAttributes) objectDataRecord.objectData;
                    spec = v;
                    ImageFrame frame = new ImageFrame();
                    object = frame;
                    // The frame is set up with the wrap mode narrowed to int, the clamp color
                    // converted by toColor and copied, and false as the last argument.
                    frame.setup((int)v.wrapMode, v.clampColor.toColor().copy().copy(), false);
                    break;
                }
                case 1: {
                    TypedBrush v = (TypedBrush) objectDataRecord.objectData;
                    spec = v;
                    object = v.createBrush();
                    break;
                }
                default:
                    // Any id outside 0 to 9 throws ArgumentOutOfRangeException, so nothing is
                    // registered.
                    throw new ArgumentOutOfRangeException();
            }
            // This line is reached only for ids 1 to 9 whose object was built without throwing.
            // The object and its spec are stored together under objectIndex.
            renderContext.putResource(objectIndex, object, spec);
        }
    }
}
