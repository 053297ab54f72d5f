package app.codec2;

import app.text.StyleGuid;
import app.helpers.Calculations;
import app.layout.WordCalculations;
import app.layout.BlockGroup;
import app.layout.DefaultSingletonRule;
import app.layout.ConditionNode;
import app.layout.GradientSettings;
import app.layout.NodeList2;
import app.layout.PresentationOfNode;
import app.layout.RtfPropertyBag;
import app.layout.ScaledValue;
import app.layout.SizeConstraint;
import app.layout.SourceRecord;
import app.layout.TextRun3;
import app.layout.TextRun5;
import app.layout.XmlElement2;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.BlockLayoutBox;
import app.layout.ChartUtil;
import app.layout.ColorModeEnum;
import app.layout.ColumnNode;
import app.layout.Countable;
import app.layout.DefaultProperties3;
import app.layout.Document;
import app.layout.DocxWriter;
import app.layout.Exportable;
import app.layout.FillStyleBase;
import app.layout.FillStyle;
import app.layout.FixedPoint;
import app.layout.FontIndexTables;
import app.layout.FormatUtil;
import app.layout.GridCell;
import app.layout.LayoutContext2;
import app.layout.LayoutNode5;
import app.layout.LayoutNode6;
import app.layout.NodeUtil;
import app.layout.DocumentMeta;
import app.layout.RenderSettings4;
import app.layout.ShapeTransform2;
import app.layout.StrokeShape;
import app.layout.StyleContext;
import app.layout.StyleCopy;
import app.layout.StyleSet2;
import app.layout.TreeNode;
import app.layout.XmlAttributeWriter;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import app.layout.BorderStyle;
import app.layout.ShapeProperties2;
import app.layout.ExtLstWriter;
import app.layout.IntrinsicSized;
import app.layout.Namespaces;
import app.layout.PropertyStore;
import app.layout.Settings;
import app.layout.StyleTag;
import java.util.ArrayList;
import app.chart2.ByteUtil;
import app.layout.AttributeSet4;
import app.layout.BaseSaveFormat;
import app.layout.CachedBooleanBlock;
import app.layout.ChartDefaults2;
import app.layout.CircularTime;
import app.layout.CommentStore;
import app.layout.ContentBase;
import app.layout.DefaultProperties2;
import app.layout.DmlShape;
import app.layout.DrawingShape;
import app.layout.ElementState;
import app.layout.ExtendedTagDeclarer;
import app.layout.GraphicState;
import app.layout.GroupShape;
import app.layout.GuideSet;
import app.layout.ImageLoader;
import app.layout.ItemNodeList;
import app.layout.LayoutBox;
import app.layout.NamedValue7;
import app.layout.NodeList4;
import app.layout.PageMargins;
import app.layout.PathRecorder;
import app.layout.PathSegment;
import app.layout.FixedPoint;
import app.layout.PropertyBag5;
import app.layout.SaveFormatOptions;
import app.layout.ScaleMath;
import app.layout.Shape4;
import app.layout.ShapeAdjustments;
import app.layout.ShapeFill;
import app.layout.ShapeFormat;
import app.layout.ShapeNode;
import app.layout.ShapeStyle2;
import app.layout.ShapeTypes;
import app.layout.ShapeWriter2;
import app.layout.PartFactory;
import app.layout.ChartXmlWriter2;
import app.layout.SheetContext2;
import app.layout.StateSnapshot;
import app.layout.Prototype;
import app.layout.Visitor3;
import app.layout.VmlFallbackChecker;
import app.layout.AbstractElement;
import app.layout.Alpha;
import app.layout.ChartEnums;
import app.layout.CodePages;
import app.layout.ContextState;
import app.layout.Document2;
import app.layout.FormatSnapshot;
import app.layout.IndexedValues;
import app.layout.NumberUtils;
import app.layout.NumberingConstants;
import app.layout.RenderConfig;
import app.layout.RunSettings;
import app.layout.SheetCell;
import app.layout.StyleValues;
import app.layout.ParaProps;
import app.layout.TextSpan;
import app.layout.ClonablePart;
import app.layout.CodeTable;
import app.layout.ShapeLocks;
import app.layout.DiagramProperties;
import app.layout.DocumentContext;
import app.layout.LabelPlacer;
import app.layout.LevelIndex;
import app.layout.PresetGeometryReader;
import app.layout.ShapeProps;
import app.layout.ColorValue;
import app.layout.TextStyle6;
import app.layout.StateHolder;
import app.layout.StyleCopy2;
import app.layout.ArrayNode;
import app.layout.AxisTitleText;
import app.layout.ContourlessWrap;
import app.layout.Element;
import app.layout.GraphicsState;
import app.layout.InheritableStyle;
import app.layout.LineAttributes;
import app.layout.ModelNode;
import app.layout.Node2;
import app.layout.NumericCell;
import app.layout.NumericValue;
import app.layout.RtfDrawingWriter;
import app.layout.RunList;
import app.layout.Shaded;
import app.layout.ShapeConverter2;
import app.layout.SheetReference;
import app.layout.TitleTextFactory;
import java.lang.reflect.Array;
import app.layout.DrawingOptions;
import app.layout.Font;
import app.layout.FontReference;
import app.layout.FontResolver;
import app.layout.Hub;
import app.layout.ImageData;
import app.layout.IntSize;
import app.layout.ListTable;
import app.layout.ListUtil;
import app.layout.MathConverter;
import app.layout.Node;
import app.layout.NoopHandler;
import app.layout.Paragraph;
import app.layout.PercentUtils;
import app.layout.PropertyHolder;
import app.layout.RevisionState;
import app.layout.Scale;
import app.layout.Section3;
import app.layout.PageSetupAdapter;
import app.layout.ShapeProperties;
import app.layout.StyledShape2;
import app.layout.TabStopList2;
import app.layout.BaseRecord2;
import app.layout.BorderPair;
import app.layout.BoundedShape2;
import app.layout.ChartRenderer2;
import app.layout.ComputedStyles;
import app.layout.ConnectionRef;
import app.layout.DrawableBase;
import app.layout.ElementFactory;
import app.layout.ElementProperties;
import app.layout.FixedNameMapper;
import app.layout.FlagStyle;
import app.layout.FormatSettings2;
import app.layout.GatedTextElement;
import app.layout.GroupShape2;
import app.layout.ImageShape;
import app.layout.ShapeBounds2;
import app.layout.IndexedName;
import app.layout.IndexedNodeLoader;
import app.layout.Label2;
import app.layout.LayeredDictionary;
import app.layout.OleMimeTypeResolver;
import app.layout.Paragraph2;
import app.layout.PictureRenderer;
import app.layout.PropertyApplyOperation;
import app.layout.PropertyBag4;
import app.layout.RelationshipTypes;
import app.layout.Series;
import app.layout.ShapeElement;
import app.layout.SlotHolder;
import app.layout.SmartArtConverter;
import app.layout.SpanMetrics;
import app.layout.StyleSheet;
import app.layout.TabNode;
import app.layout.TextBodyBuilder;
import app.layout.UnitCategory;
import app.layout.UnsupportedRenderer;
import app.layout.Variant2;
import app.layout.Canvas2;
import app.layout.CloneableFlags;
import app.layout.DocumentState;
import app.layout.DrawingNamespaces;
import app.layout.ElementIterator;
import app.layout.FillTransform;
import app.layout.MainDocumentPartWriter;
import app.layout.PropertyList2;
import app.layout.SectionCopy;
import app.layout.SeriesData;
import app.layout.SeriesList;
import app.layout.StyleProperties2;
import app.layout.StyleSnapshot2;
import app.layout.ViewState;
import app.layout.Ref;
import app.layout.AutoSetting;
import app.layout.ChartTitleBlock;
import app.layout.ChartDocument;
import app.layout.DefaultStyles;
import app.layout.FormatState;
import app.layout.ItemPool;
import app.layout.LayoutBox4;
import app.layout.PlotModel;
import app.layout.PointCollection;
import app.layout.Props;
import app.layout.RenderContext;
import app.layout.RenderOptions2;
import app.layout.RunStore;
import app.layout.Shape2;
import app.layout.StyleSnapshot;
import app.layout.StyleState;
import app.layout.View3D;
import app.layout.BorderSpec;
import app.layout.ErrorBars;
import app.layout.ParagraphFormat;
import app.layout.StyleProperties;
import app.layout.StyleTriple;
import app.layout.FrameCallback;
import app.layout.Checks;
import app.layout.DimensionValue;
import app.layout.LineBorder;
import app.layout.ParentNode;
import app.layout.PropertyBag2;
import app.layout.RenderContext3;
import app.layout.Settings3;
import app.layout.StyleBlock;
import app.layout.ThreeSlotRecord;
import app.layout.AbstractDocumentBuilder;
import app.layout.AnnotationMarker;
import app.layout.AttributeReader;
import app.layout.AttributeWriter2;
import app.layout.PatternFillProperties;
import app.layout.GeomEntry;
import app.layout.NamedKey;
import app.layout.NamedNode;
import app.layout.NumberValue;
import app.layout.NumberValue4;
import app.layout.PaletteSet;
import app.layout.PictureData;
import app.layout.StretchFillElement;
import app.layout.ColorConverter;
import app.layout.DiagramWriter;
import app.layout.PictureProperties;
import app.layout.ShapeAttributes;
import app.layout.ShapeTypeRegistry;
import app.layout.ShapeXmlWriter;
import app.layout.SignatureLineProps;
import app.layout.StyleBuilder;
import app.layout.TextShadow;
import app.layout.TextSource;
import app.layout.ThreeDWriter;
import app.layout.VmlShapeWriter;
import app.layout.VmlStrokeWriter;
import app.layout.VmlTextPath;
import app.layout.AffineTransform;
import app.layout.AlphaModifier2;
import app.layout.AttributeHolder;
import app.layout.BorderNode;
import app.layout.BoundaryPair;
import app.layout.ChartProps;
import app.layout.ColorEffect;
import app.layout.ContentNode2;
import app.layout.CopyableState;
import app.layout.CssUtil2;
import app.layout.CssValue;
import app.layout.FillPoint;
import app.layout.ExtendedContext;
import app.layout.HashBuilder;
import app.layout.LayoutTransform;
import app.layout.LineProperties2;
import app.layout.Marker8;
import app.layout.NamedRenderer;
import app.layout.NumberValue2;
import app.layout.PathGradientFill;
import app.layout.PercentLength;
import app.layout.PositionedElement;
import app.layout.PropertyFlags;
import app.layout.RatioRange;
import app.layout.ScaleAdjuster;
import app.layout.ShapeSettings;
import app.layout.SortKey;
import app.layout.StatsDelegate;
import app.layout.StyleNode;
import app.layout.StyleRefs;
import app.layout.StyleSlot;
import app.layout.StyledPainter;
import app.layout.TableLayoutNode;
import app.layout.TextRunBuilder2;
import app.layout.ThresholdEffect;
import app.layout.Transformer;
import app.layout.TranslationEffect;
import app.layout.VmlShapeProperties;
import app.layout.WritingModes;
import app.layout.BaseHandler;
import app.layout.BitMasks;
import app.layout.BoxBuilder;
import app.layout.ColumnLayout2;
import app.layout.DataLabelSettings;
import app.layout.FloatingShapeHelper;
import app.layout.FloatLayoutBox;
import app.layout.FlowLayout;
import app.layout.GridPoint;
import app.layout.ImageSaveOptions;
import app.layout.LanguageTag;
import app.layout.ContainerNode;
import app.layout.CharClass;
import app.layout.TextStyle3;
import app.layout.LayoutNode9;
import app.layout.LayoutPart;
import app.layout.LayoutPart2;
import app.layout.LayoutStrategy;
import app.layout.LineProperties;
import app.layout.CopyrightList;
import app.layout.PageRenderer4;
import app.layout.ReferenceWalker;
import app.layout.IntRange;
import app.layout.RenderSettings;
import app.layout.SaveOptions3;
import app.layout.BaseSaveFormat;
import app.layout.ShapeRenderer;
import app.layout.Span;
import app.layout.SweepLine;
import app.layout.ValueFormat;
import app.layout.ValueList;
import app.layout.Vec3;
import app.layout.VersionChecks;
import app.layout.RenderState;
import app.layout.ParagraphStyle;
import app.layout.BlockBox;
import app.layout.ColumnLayoutNode;
import app.layout.ColumnDataSource;
import app.layout.CountHolder;
import app.layout.LayoutContext4;
import app.layout.BoxStyle;
import app.layout.CharacterProperties;
import app.layout.CloneableEffect;
import app.layout.CloneableFormat;
import app.layout.ColorResolver2;
import app.layout.ComparableValue;
import app.layout.DoubleProperty;
import app.layout.ContainerRun;
import app.layout.DrawState;
import app.layout.EffectProperties;
import app.layout.KeyValuePair2;
import app.layout.LayoutNode8;
import app.layout.LineBox;
import app.layout.MeasuredBorder;
import app.layout.NodeBuilder2;
import app.layout.NumberingFormats;
import app.layout.PreferredWidth;
import app.layout.PropertySet4;
import app.layout.Shape;
import app.layout.ShapeStyle3;
import app.layout.ShapeTransform;
import app.layout.Binding;
import app.layout.ChartData;
import app.layout.DefaultValues;
import app.layout.DocumentParts;
import app.layout.DocumentSaver;
import app.layout.SaveOptions;
import app.layout.Scalar;
import app.layout.Section2;
import app.layout.StyleProperties3;
import app.layout.StyleSet4;
import app.layout.TextRun2;
import app.layout.Trendline;
import app.layout.StyleBuilder;

import static app.doc.layout.codec.ArrayUtil.*;
import static app.layout.codec2.ArrayUtil.*;



/**
 * Static helpers that stood in ArrayUtil but that no file calls as ArrayUtil members: ArrayUtil keeps
 * the members its callers call. These wait for the classes their callers name: many serve the document
 * model, layout and DOCX/DrawingML writers of app.layout, some the word arithmetic of the elliptic-curve
 * code. They stay out of the build until then.
 */
public abstract class UnplacedHelpers extends ArrayUtil {


    public static void writeSignatureInfo(StrokeShape line, FillStyleBase fill) {
        // Fill type 3 adds nothing.
        if (fill.getFillType() == 3)
            return;
        StyleSet2 item = new StyleSet2("{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}", null);
        item.geometry = fill;
        addIfAbsent((StyleContext) line, item);
    }

    public static float computeScaledHeight(DocumentMeta props, LayoutContext2 ctx) throws Exception {
        // Compact charts (the chartex namespace, Label2.compact) use 35% of the font height and
        // others use 45%, so a height of 20 gives 7 or 9.
        float factor = ctx.root.compact ? 0.35F : 0.45F;
        return ChartUtil.getFontHeight(props, ctx) * factor;
    }

    /**
     * The first eight key bytes are reordered in groups of 4, 2 and 2 before use, so the key must
     * be at least eight bytes long. The key is then XORed into input in reverse byte order, twice
     * in a row, so at most the first 2 * key length bytes of input change. Shorter input stops
     * early.
     */
    public static void applyKeyMask(byte[] input, StyleGuid p) {
        byte[] keyBytes = p.toBytes();
        reverseBytes(keyBytes, 0, 4);
        reverseBytes(keyBytes, 4, 2);
        reverseBytes(keyBytes, 6, 2);
        int i = 0, l, j;
        for (j = 0; j < 2; ++j)
            for (l = keyBytes.length - 1; l >= 0; ++i, --l) {
                if (i >= input.length)
                    break;

                input[i] ^= keyBytes[l];
            }
    }

    /**
     * The row's end-mark cell (the last cell, as ColumnNode.isStub) reports half of style value 2,
     * or 0 when it has no parent. Any other cell
     * takes the larger of its padding and half a style value: a vertical owner uses
     * verticalPadding and value 2, otherwise padding and value 1. Example: padding 3 with value 10
     * gives 5.
     */
    public static int getMaxHeight(GridCell box) {
        int halfHeight;

        if (box.isLast()) {
            if (box.owner == null)
                return 0;
            halfHeight = app.doc.layout.codec.ArrayUtil.getStyleValue(box, 2);
            return halfHeight / 2;
        } else {
            boolean shouldReverse = ((RenderSettings) ((TableLayoutNode) box.getOwner().owner).style).italicEnabled;
            int verticalPosition = Math.max(shouldReverse ? ((RenderSettings4) box.style).marginRight : ((RenderSettings4) box.style).marginLeft,
                    (shouldReverse ? app.doc.layout.codec.ArrayUtil.getStyleValue(box, 2) : app.doc.layout.codec.ArrayUtil.getStyleValue(box, 1)) / 2);
            return verticalPosition;
        }
    }

    /**
     * A null or empty value, or a count of 0, returns builder unchanged before count is checked,
     * so a negative count with an empty value does not throw. index may equal the length, which
     * appends. Example: "abc" with index 1, "xy" and count 2 gives "axyxybc".
     */
    public static StringBuilder insertRepeated(StringBuilder builder, int index, String value, int count) {
        if (value == null || value.length() == 0 || count == 0)
            return builder;

        if (count < 0) {
            throw new IllegalArgumentException("count is negative!");
        }
        int length = builder.length();
        if (index < 0 || index > length) {
            throw new IllegalArgumentException("index is out of bounds!");
        }
        String last = null;
        builder.ensureCapacity(length + value.length() * count);
        if (index < length) {
            last = builder.substring(index);
            builder.setLength(index);
        }
        for (int i = 0; i < count; ++i) {
            builder.append(value);
        }
        if (last != null) {
            builder.append(last);
        }
        return builder;
    }


    /**
     * Starts at the first cell whose layout node is the column box's node, then sums the widths of
     * following boxes, moving to the next cell whenever a box's node differs. Summing stops at a
     * box that is not active (no longer laid out), when the cells run out, or when the next node is not a
     * BlockLayoutBox.
     */
    public static int sumRunWidths(ColumnNode column) throws Exception {
        GridCell cell = ((GridCell) column.owner).getRoot();
        LayoutNode6 target = (LayoutNode6) ((BlockLayoutBox) column.getParentBlock()).owner;
        for (; cell != null; cell = cell.nextSibling) {
            if ((LayoutNode6) cell.owner == target) {
                break;
            }
        }
        LayoutNode5 cellNode = cell.owner;
        LayoutNode5 boxNode = ((BlockLayoutBox) column.getParentBlock()).owner;

        int totalWidth = 0;
        LayoutPart2 next;
        for (BlockLayoutBox box = (BlockLayoutBox) column.getParentBlock(); box != null; box = (BlockLayoutBox) next) {
            if (cell.owner != box.owner) {
                cell = cell.nextSibling;
            }
            if (cell == null || !box.isActive()) {
                break;
            }
            totalWidth += box.computeMinWidth();
            next = box.getNextPart();
            if (!BlockLayoutBox.class.isInstance(next)) {
                next = null;
            }
        }

        return totalWidth;
    }

    public static long getNextValue(long[] values, int index) {
        if (index < 0 || index >= values.length) {
            throw new IllegalArgumentException("Index is out of rage.\r\nParameter name: index");
        } else if (index < values.length - 1) {
            return values[index + 1];
        } else {
            // past the end: extrapolate from the last value and the one before it
            long value = values[index];
            long nextValue = getPrefixValue(values, index);
            // Each long holds a float in its low 32 bits, and the new float is last + (last -
            // previous). For example, previous 1.0 and last 1.5 give 2.0.
            int valueBits = (int) value;
            float valueFloat = Float.intBitsToFloat(valueBits);
            int nextValueBits = (int) nextValue;
            float nextValueFloat = Float.intBitsToFloat(nextValueBits);
            valueFloat -= nextValueFloat;
            nextValueFloat = Float.intBitsToFloat((int) value);
            nextValueFloat += valueFloat;
            return ChartUtil.makeValue(nextValue, value, nextValueFloat);
        }
    }

    public static void writeWrapCoords(XmlAttributeWriter attributes, FixedPoint[] coords) {
        if (coords != null && coords.length > 0) {
            // Nothing is written for a null or empty array.
            attributes.writeNonEmpty("wrapcoords", FormatUtil.joinRefs(coords, ' ', ' '));
        }
    }


    public static void writeAxisAttributes(FontIndexTables table, DocxWriter writer) {
        writer.writeAttributeUnlessEqual("axis", ColorModeEnum.joinEnumNames(table.ids), "none");
        int[] offsets = table.offsets;
        StringBuilder offsetsBuilder = new StringBuilder();
        int number;
        for (int i = 0, cnt = offsets.length; i < cnt; i++) {
            number = offsets[i];
            offsetsBuilder.append(ColorModeEnum.relationshipName(number));
            offsetsBuilder.append(' ');
        }
        writer.writeAttributeUnlessEqual("ptType", StringFormatter.trimWhitespace(offsetsBuilder.toString()), "all");
        boolean[] flags = table.flags;
        StringBuilder flagsBuilder = new StringBuilder();
        boolean isHidden;
        for (int i = 0, cnt = flags.length; i < cnt; i++) {
            isHidden = flags[i];
            flagsBuilder.append(isHidden ? "true" : "false");
            flagsBuilder.append(' ');
        }
        writer.writeAttributeUnlessEqual("hideLastTrans", StringFormatter.trimWhitespace(flagsBuilder.toString()), "true");
        number = table.advances;
        writer.writeAttributeUnlessEqual("st", Integer.toString(number), "1");
        number = table.indices;
        writer.writeAttributeUnlessEqual("cnt", Integer.toString(number), "0");
        number = table.lengths;
        writer.writeAttributeUnlessEqual("step", Integer.toString(number), "1");
    }

    public static void writeMathElement(DefaultProperties3 element, Countable map,
                                        Exportable points) throws Exception {
        XmlAttributeWriter writer = points.getStyle();

        // depth is raised before the kind is checked, so an unknown kind throws with depth already
        // incremented. Kinds 0, 1 and 20 open their element here, and every other kind goes to
        // writeContainer or writeArgumentProps.
        writer.depth++;

        switch (element.getKind()) {
            case 0:
                writer.writeStartElement("m:oMath");
                return;
            case 1: {
                XmlWriter gs = points.getStyle();
                gs.startElement("m:oMathPara");
                // The paragraph properties element is written only when the element's count is
                // above zero.
                if (element.getCount() > 0) {
                    gs.startElement("m:oMathParaPr");
                    writeMathProperties(element, points);
                    gs.endElement(false);
                }
                return;
            }
            case 2:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:acc");
                return;
            case 3:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:bar");
                return;
            case 4:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:borderBox");
                return;
            case 5:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:box");
                return;
            case 6:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:d");
                return;
            case 7:
                writeArgumentProps(element, map, points, "m:deg");
                return;
            case 8:
                writeArgumentProps(element, map, points, "m:e");
                return;
            case 9:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:eqArr");
                return;
            case 10:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:f");
                return;
            case 11:
                writeArgumentProps(element, map, points, "m:den");
                return;
            case 12:
                writeArgumentProps(element, map, points, "m:num");
                return;
            case 13:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:func");
                return;
            case 14:
                writeArgumentProps(element, map, points, "m:fName");
                return;
            case 15:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:groupChr");
                return;
            case 16:
                writeArgumentProps(element, map, points, "m:lim");
                return;
            case 17:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:limLow");
                return;
            case 18:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:limUpp");
                return;
            case 19:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:m");
                return;
            case 20:
                writer.writeStartElement("m:mr");
                return;
            case 21:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:nary");
                return;
            case 22:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:phant");
                return;
            case 23:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:rad");
                return;
            case 24:
                writeArgumentProps(element, map, points, "m:sub");
                return;
            case 25:
                writeArgumentProps(element, map, points, "m:sup");
                return;
            case 26:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:sPre");
                return;
            case 27:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:sSub");
                return;
            case 28:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:sSubSup");
                return;
            case 29:
                app.doc.layout.codec.ArrayUtil.writeContainer(element, map, points, "m:sSup");
                return;
            default:
                throw new IllegalStateException("Please report exception.");
        }
    }


    public static SecureRandom random;

    public static void writeFillOverlay(StyleCopy pointRange, AbstractDocxWriter context) throws Exception {
        DocxWriter writer = context.currentPart;
        writer.writeStartElement("a:fillOverlay");
        int mode = pointRange.weight;
        writer.writeNonEmpty("blend", AlignmentEnum.BLEND_MODES.getName(mode, ""));
        writeFill(pointRange.fill, context, false);
        writer.writeEndElement(false);
    }

    /**
     * Static helpers for writing diagram layout markup and for arithmetic on
     * multiple-precision unsigned integers.
     * <p>
     * A multiple-precision unsigned integer is represented by an int array
     * with the least significant integer first.
     * </p>
     */


    /**
     * Writes one layout item as its dgm element, chosen by getLength. Each type number must
     * match the class the item is cast to, and an unknown number throws IllegalArgumentException.
     * Children of conditions, the else branch and forEach are written by recursion through ctx.
     */
    public static void writeLayoutItem(IntrinsicSized item, AbstractDocxWriter ctx) throws Exception {
        switch (item.getLength()) {
            case 0:
                {
                    RtfPropertyBag algorithm = (RtfPropertyBag) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:alg");
                    int type = algorithm.position;
                    w.writeNonEmpty("type", ColorModeEnum.nodeOrders.getName(type, ""));
                    int revision = algorithm.length;
                    if (revision != 0) {
                        w.writeInt("rev", revision);
                    }
                    Iterator<Map.Entry<String, String>> iterator = algorithm.values.iterator();
                    while (true) {
                        // The parameter iterator must be a SortedParallelMap.EntryIterator, or the cast
                        // fails.
                        SortedParallelMap.EntryIterator entries = (SortedParallelMap.EntryIterator) iterator;
                        if (!entries.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) entries.next();
                        if (w.startElementWithAttrs("dgm:param", "type", entry.getKey(), "val", entry.getValue())) {
                            w.endElement(false);
                        }
                    }
                    ExtLstWriter.writeExtLstWithNamespace("dgm", null, algorithm.items, ctx);
                    w.endElement(false);
                    return;
                }
            case 1:
                {
                    TextRun3 choose = (TextRun3) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:choose");
                    w.writeNonEmpty("name", choose.name);
                    DocxWriter conditionWriter = ctx.currentPart;
                    for (Object ifItem : choose.children) {
                        ConditionNode condition = (ConditionNode) ifItem;
                        conditionWriter.startElement("dgm:if");
                        conditionWriter.writeNonEmpty("name", condition.name);
                        writeAxisAttributes(condition.axis, conditionWriter);
                        int function = condition.function;
                        conditionWriter.writeNonEmpty("func", ColorModeEnum.countVariables.getName(function, ""));
                        int argument = condition.argument;
                        conditionWriter.writeNonEmpty("arg", ColorModeEnum.presetOptions.getName(argument, ""));
                        int operator = condition.operator;
                        conditionWriter.writeNonEmpty("op", ColorModeEnum.comparators.getName(operator, ""));
                        conditionWriter.writeNonEmpty("val", condition.value);
                        for (IntrinsicSized child : condition.children) {
                            writeLayoutItem(child, ctx);
                        }
                        ExtLstWriter.writeExtLstWithNamespace("dgm", null, condition.items, ctx);
                        conditionWriter.endElement(false);
                    }
                    // A dgm:else element is always written, so choose.otherwise must not be null.
                    TextRun5 otherwise = choose.props;
                    DocxWriter elseWriter = ctx.currentPart;
                    elseWriter.startElement("dgm:else");
                    elseWriter.writeNonEmpty("name", otherwise.text);
                    for (IntrinsicSized child : otherwise.runs) {
                        writeLayoutItem(child, ctx);
                    }
                    ExtLstWriter.writeExtLstWithNamespace("dgm", null, otherwise.items, ctx);
                    elseWriter.endElement(false);
                    w.endElement(false);
                    return;
                }
            case 2:
                {
                    NodeList2 constraints = (NodeList2) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:constrLst");
                    for (GradientSettings constraint : constraints.nodes) {
                        w.startElement("dgm:constr");
                        writeTypeAttributes(constraint.startColor, w);
                        RunSettings reference = constraint.endColor;
                        w.writeAttributeUnlessEqual("refType", ColorModeEnum.shapeParamName(reference.width), "none");
                        w.writeAttributeUnlessEqual("refFor", ColorModeEnum.hierarchyName(reference.spacing), "self");
                        w.writeNonEmpty("refForName", reference.label);
                        w.writeAttributeUnlessEqual("refPtType", ColorModeEnum.relationshipName(reference.offset), "all");
                        int operator = constraint.mode;
                        w.writeAttributeUnlessEqual("op", ColorModeEnum.compareOps.getName(operator, ""), "none");
                        // val and fact are left out when they are within MathUtil's tolerance of 0
                        // and 1. Rule lists below write val, fact and max unconditionally.
                        if (!MathUtil.nearlyEqual(constraint.offset, 0.0)) {
                            w.writeNonEmpty("val", formatDoubleSpecial(constraint.offset));
                        }
                        if (!MathUtil.nearlyEqual(constraint.scale, 1.0)) {
                            w.writeNonEmpty("fact", formatDoubleSpecial(constraint.scale));
                        }
                        w.endElement(false);
                    }
                    w.endElement(false);
                    return;
                }
            case 3:
                writeLayoutNode((StyleTag) item, ctx);
                return;
            case 4:
                {
                    SourceRecord shape = (SourceRecord) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:shape");
                    // The namespace URI written for xmlns:r depends on whether the context count
                    // is 2.
                    boolean alternateNamespace = ctx.getCount() == 2;
                    w.writeDouble("rot", shape.owner.toDouble());
                    w.writeAttributeUnlessEqual("type", shape.name, "none");
                    w.writeNonEmpty("xmlns:r", Namespaces.uriFor(0, alternateNamespace));
                    w.writeNonEmpty("r:blip", shape.mimeType);
                    int zOrderOffset = shape.size;
                    if (zOrderOffset != 0) {
                        w.writeInt("zOrderOff", zOrderOffset);
                    }
                    w.writeBoolTrue("hideGeom", shape.compressed);
                    w.writeBoolTrue("lkTxEntry", shape.hidden);
                    w.writeBoolTrue("blipPhldr", shape.locked);
                    // A null adjustment array writes no adjLst, while an empty one writes an empty
                    // adjLst element.
                    if (shape.entries != null) {
                        w.startElement("dgm:adjLst");
                        for (ScaledValue adjustment : shape.entries) {
                            if (w.startElementWithAttrs("dgm:adj", "idx", adjustment.count, "val", adjustment.weight)) {
                                w.endElement(false);
                            }
                        }
                        w.endElement(false);
                    }
                    ExtLstWriter.writeExtLstWithNamespace("dgm", null, shape.items, ctx);
                    w.endElement(false);
                    return;
                }
            case 5:
                {
                    XmlElement2 forEach = (XmlElement2) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:forEach");
                    w.writeNonEmpty("name", forEach.name);
                    w.writeNonEmpty("ref", forEach.value);
                    writeAxisAttributes(forEach.axis, w);
                    for (IntrinsicSized child : forEach.children) {
                        writeLayoutItem(child, ctx);
                    }
                    ExtLstWriter.writeExtLstWithNamespace("dgm", null, forEach.items, ctx);
                    w.endElement(false);
                    return;
                }
            case 6:
                writeElementWithPrefix("dgm:varLst", (Settings) item, ctx);
                return;
            case 7:
                {
                    BlockGroup rules = (BlockGroup) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:ruleLst");
                    for (SizeConstraint rule : rules.children) {
                        w.startElement("dgm:rule");
                        writeTypeAttributes(rule.extent, w);
                        w.writeNonEmpty("val", formatDoubleSpecial(rule.minWidth));
                        w.writeNonEmpty("fact", formatDoubleSpecial(rule.minHeight));
                        w.writeNonEmpty("max", formatDoubleSpecial(rule.maxWidth));
                        w.endElement(false);
                    }
                    w.endElement(false);
                    return;
                }
            case 8:
                {
                    PresentationOfNode presentationOf = (PresentationOfNode) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:presOf");
                    writeAxisAttributes(presentationOf.styles, w);
                    w.endElement(false);
                    return;
                }
            default:
                throw new IllegalArgumentException("Unexpected Diagram Layout Node Content Item Type");
        }
    }

    /**
     * Writes m:ctrlPr only when the properties hold at least one value. DrawingML properties are
     * written as a:rPr, and anything else must be a ChartDefaults2.
     */
    public static void writeControlProperties(Countable properties, Exportable context) throws Exception {
        if (properties.getCount() == 0) {
            return;
        }
        XmlAttributeWriter writer = context.getStyle();
        writer.startElement("m:ctrlPr");
        if (properties.isReady()) {
            RtfDrawingWriter.writeRunProperties("a:rPr", (ShapeProperties2) properties, (AbstractDocxWriter) context);
        } else {
            ChartDefaults2 run = (ChartDefaults2) properties;
            if (!run.hasInsertion() && !run.hasDeletion()) {
                DefaultSingletonRule.getInstance().writeMathRunProps(run, null, false, context);
            } else {
                // the run properties are written once inside each revision
                if (run.hasInsertion()) {
                    // With both an insertion and a deletion, the same properties appear twice, the
                    // insertion first.
                    writer.writeTableRow(run.getInsertion(), context.getSize());
                    DefaultSingletonRule.getInstance().writeMathRunProps(run, null, false, context);
                    writer.endElement(false);
                }
                if (run.hasDeletion()) {
                    writer.writeTableRow(run.getDeletion(), context.getSize());
                    DefaultSingletonRule.getInstance().writeMathRunProps(run, null, false, context);
                    writer.endElement(false);
                }
            }
        }
        writer.endElement(false);
    }

    public static void writeControlProps(Countable properties, Exportable context) throws Exception {
        writeControlProperties(properties, context);
    }

    /**
     * A null array writes nothing, and an empty array writes an empty cxnLst. srcOrd and destOrd
     * are always written, even when 0, while transition ids that format as "0" and an empty presId
     * are omitted.
     */
    public static void writeConnectionList(BorderStyle[] connections, AbstractDocxWriter ctx) {
        if (connections == null) {
            return;
        }
        DocxWriter w = ctx.currentPart;
        w.startElement("dgm:cxnLst");
        for (BorderStyle connection : connections) {
            DocxWriter cw = ctx.currentPart;
            cw.startElement("dgm:cxn");
            cw.writeNonEmpty("modelId", ColorModeEnum.formatValue(connection.start));
            int type = connection.state;
            cw.writeAttributeUnlessEqual("type", ColorModeEnum.relationshipTypes.getName(type, ""), "parOf");
            cw.writeNonEmpty("srcId", ColorModeEnum.formatValue(connection.control));
            cw.writeNonEmpty("destId", ColorModeEnum.formatValue(connection.end));
            cw.writeInt("srcOrd", connection.flags);
            cw.writeInt("destOrd", connection.mode);
            cw.writeAttributeUnlessEqual("parTransId", ColorModeEnum.formatValue(connection.leftEdge), "0");
            cw.writeAttributeUnlessEqual("sibTransId", ColorModeEnum.formatValue(connection.rightEdge), "0");
            cw.writeAttributeUnlessEqual("presId", connection.label, "");
            cw.endElement(false);
        }
        w.endElement(false);
    }



    /**
     * Builds the output node for one shape according to its container's shape kind. It returns
     * null for a group without children and for unknown kinds. Groups recurse into their children
     * with the same context and deep flag.
     */
    public static ShapeNode convertShape(ShapeNode shape, CommentStore context, boolean deep) throws Exception {
        byte sourceType = shape.kind;
        int kind = shape.container.getShapeKind();
        if (kind == 0 || kind == 2 || kind == 8) {
            ShapeWriter2 writer = new ShapeWriter2(shape);
            DefaultProperties2 props = shape.attributes;
            // An empty bag is seeded with 4099 = true before anything else is added. A bag that
            // already has entries does not get it.
            if (props.getCount() == 0) {
                props.setAttribute(4099, Boolean.TRUE);
            }
            app.layout.Shape styleSource = (app.layout.Shape) writer.element;
            int ownerKind = writer.shape.container.getShapeKind();
            // Owner kinds 0 and 8 get text and effect properties. Kind 2 gets only 4155 and its
            // fill. Any other kind skips straight to alpha and layout.
            textAndEffects: {
                if (ownerKind != 0) {
                    if (ownerKind == 2) {
                        props.setAttribute(4155, 75);
                        ImageShape fill = ((CachedBooleanBlock) writer.element).imageData;
                        if (fill != null) {
                            writer.addDrawing(props, fill, true);
                        }
                        break textAndEffects;
                    }
                    if (ownerKind != 8) {
                        break textAndEffects;
                    }
                }
                DmlShape dmlNode = (DmlShape) styleSource;
                StateSnapshot run = dmlNode.transform3;
                if (run != null) {
                    ShapeFormat format = run.getFontData().getBodyFormat();
                    // Wrap is written with setProperty when 138 is absent, and with setAttribute
                    // when 138 already has a value.
                    if (props.get(138) == null) {
                        props.setProperty(133, format.getTransparency());
                    } else {
                        props.setAttribute(133, format.getTransparency());
                    }
                    props.setAttribute(135, ShapeTypes.mapTextAnchor(format.getIndex()));
                    props.setProperty(136, ShapeTypes.mapArrowHead(format.getHeightValue(), dmlNode.normalEastAsianFlow));
                    // East Asian vertical flow (wps normalEastAsianFlow) on the style source overrides
                    // the text flow mapped just above.
                    if (dmlNode.normalEastAsianFlow) {
                        props.setAttribute(136, 4);
                    }
                    PageMargins insetContainer = format.getOrCreateOutline();
                    props.setProperty(129, insetContainer.left);
                    props.setProperty(130, insetContainer.top);
                    props.setProperty(131, insetContainer.right);
                    props.setProperty(132, insetContainer.bottom);
                    Class<ContentBase> autoFitClass = ContentBase.class;
                    Prototype autoFit = format.getOrCreateText();
                    // Only an auto-fit that is a ContentBase sets 190. Any other auto-fit type
                    // leaves it unset.
                    if ((ContentBase) (!autoFitClass.isInstance(autoFit) ? null : autoFit) != null) {
                        props.setAttribute(190, Boolean.TRUE);
                    }
                }
                if (styleSource.getFill3() != null) {
                    ItemNodeList words = styleSource.getFill3();
                    if (words == null) {
                        throw null;
                    }
                    DisposableList textPoints = words.items;
                    if (textPoints == null) {
                        throw null;
                    }
                    // walk the effect dictionary; it must not change while it is walked
                    int version = textPoints.version;
                    // The cursor starts at -1 so the first increment lands on slot 0. The outer
                    // loop re-checks the version after every entry it visits, so a change to the
                    // dictionary during the walk falls through to the throw below.
                    int index = -1;
                    while (version == textPoints.version) {
                        boolean found;
                        while (true) {
                            index++;
                            if (index >= textPoints.count) {
                                found = false;
                                index = -1;
                                break;
                            }
                            // Slots whose stored hash is negative are skipped, so only slots with
                            // a hash of zero or more yield an entry.
                            if (textPoints.hashCodes[index] >= 0) {
                                found = true;
                                break;
                            }
                        }
                        // Running past the last slot is the only normal way out. The labeled break
                        // skips the exception that follows the loop.
                        if (!found) {
                            break textAndEffects;
                        }
                        if (index == -1) {
                            throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                        }
                        ComparableValue entry = (ComparableValue) textPoints.values.get(index);
                        // Only effects of type 6 are written. Every matching entry writes the same
                        // property keys, so when several exist the last one visited wins.
                        if (entry.getValue() != 6) {
                            continue;
                        }
                        GraphicState te = (GraphicState) entry;
                        props.setProperty(574, Boolean.TRUE);
                        props.setProperty(512, 2);
                        Color2 fillClr = te.pattern.resolveColor(writer.shape.getDocument().getMetadata(), null);
                        // Alpha is brought from 0..255 into 0..1 before conversion. For example,
                        // 128 becomes about 0.502.
                        props.setProperty(516, FontUtils.toFixed16(fillClr.alpha() / 255.0));
                        props.setProperty(513, new Color2(255, fillClr));
                        // The offset is split into x and y and truncated toward zero. For example,
                        // distance 100 at 90 degrees gives x 0, because cos yields about 6e-15,
                        // and y 100.
                        props.setProperty(517, (int) (te.offset2 * Math.cos(te.offset.toHourFraction())));
                        props.setProperty(518, (int) (te.offset2 * Math.sin(te.offset.toHourFraction())));
                        props.setProperty(521, FontUtils.toFixed16(te.scaleX));
                        props.setProperty(524, FontUtils.toFixed16(te.scaleY));
                        // Skews are stored as the tangent of their angle. The x skew goes to 523
                        // and the y skew to 522, which is the reverse of the order used for the
                        // scales above.
                        props.setProperty(523, FontUtils.toFixed16(Math.tan(te.start.toHourFraction())));
                        props.setProperty(522, FontUtils.toFixed16(Math.tan(te.end.toHourFraction())));
                        long fil = ShapeTypes.getHandlePosition(te.style);
                        // The low 32 bits of the packed value hold the x coordinate as float bits.
                        // getY reads the other half.
                        props.setProperty(528, FontUtils.toFixed16(Float.intBitsToFloat((int) fil)));
                        props.setProperty(529, FontUtils.toFixed16(FontUtils.getY(fil)));
                        props.setProperty(525, 0);
                        props.setProperty(526, 0);
                    }
                    // This is reached only when the dictionary's version changed while it was
                    // being walked.
                    throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                }
            }
            int alpha = styleSource.getStyleId();
            // 255 is left unwritten; any other alpha is stored.
            if (alpha != 255) {
                props.setProperty(772, alpha);
            }
            PropertyBag5 mapper = writer.propertyBag;
            if (mapper != null) {
                ShapeStyle2 mkr = mapper.getListLevel(writer.state);
                // A resolved style with no properties still records 508 = false, so the absence of
                // a style is kept distinct from no mapper at all.
                if (mkr.getPropertyCount() > 0) {
                    writer.addRunProperties(props, mkr);
                } else {
                    props.setAttribute(508, Boolean.FALSE);
                }
            }
            if (styleSource.getRunProps().getPropertyCount() > 0) {
                writer.addRunProperties(props, styleSource.getRunProps());
            }
            LayoutBox loc = styleSource.getNumberFormat();
            props.setProperty(4096, loc.flags);
            CircularTime rotationRange = loc.matrix;
            // Rotation units divided by 60000 give degrees, and multiplying by 65536 gives a 16.16
            // value. For example, 5,400,000 units is 90 degrees, which becomes 5,898,240.
            int y = (int) (rotationRange.millis / 60000.0 * 65536.0);
            // Layout kind 1 mirrors the angle instead. It takes 360 minus the degrees, rounds to
            // whole degrees, then scales and normalizes, so 30 degrees becomes 330 * 65536 =
            // 21,626,880.
            // Both stored as an int (a double branch would turn the plain angle into a Double too).
            props.setProperty(4, loc.flags == 1 ? (int) MathUtil2.normalizeAngle(MathUtil2.round(360.0 - rotationRange.toMinutes()) * 65536) : y);
            props.setProperty(260, loc.width);
            props.setProperty(261, loc.height);
            writer.addDrawing(props, styleSource.getParaProps(), false);
        }
        AttributeSet4 attributes = shape.attributes;
        // This runs for every shape kind, after the conversion above. Any one of these four
        // attributes is enough to set 508.
        if (attributes.contains(4106) || attributes.contains(4108) || attributes.contains(4109) || attributes.contains(4107)) {
            shape.attributes.setAttribute(508, Boolean.TRUE);
        }
        switch (shape.container.getShapeKind()) {
            case 0:
            case 1:
            case 8: {
                ShapeAdjustments shapeAdjustment = new ShapeAdjustments();
                DrawingShape shapeNode = (DrawingShape) shape;
                DefaultProperties2 props3 = (DefaultProperties2) shapeNode.attributes.deepClone();
                DrawingShape copy = new DrawingShape(shapeNode.getDocument());
                shapeAdjustment.parentRef = copy;
                copy.attributes = props3;
                copy.extras = (ChartDefaults2) shapeNode.extras.deepClone();
                app.layout.CopyableValue container = (app.layout.CopyableValue) shapeAdjustment.parentRef.extras.getOwnValue(790);
                if (container != null) {
                    app.layout.ParentNode settings = container.settings;
                    if (settings != null) {
                        Node2 firstChild = settings.firstChild;
                        if (firstChild != null && firstChild.getNodeType() == 18) {
                            ((DrawingShape) firstChild).attributes.copyTo(props3, 781);
                        }
                    }
                }
                DmlShape dmlShape = (DmlShape) shapeNode.container;
                SheetContext2 chartViewContext = new SheetContext2(shapeNode.getDocument(), new app.layout.RenderState2());
                PropertyBag5 shapeProps = dmlShape.geometry;
                PropertyBag5 propertyBag = shapeProps == null ? new PropertyBag5() : shapeProps;
                ElementState childContext = new ElementState(dmlShape, chartViewContext, propertyBag);
                int presetShapeKind = AlignmentEnum.toShapeType(dmlShape.getProtection().getName());
                // A first-in-chain shape whose preset maps to 1 is written as type 202.
                if (shapeNode.isFirstInChain() && presetShapeKind == 1) {
                    presetShapeKind = 202;
                }
                // Custom geometry uses a coordinate space of COORD_SIZE on the shorter side and
                // the extent ratio on the longer side. Preset kinds 0 and 100, and shapes whose
                // ratio matches COORD_SIZE, get a square space. The sizes are rounded half-even
                // into 4127 and 4128.
                if (!AlignmentEnum.isPresetType(presetShapeKind)) {
                    double shapeWidth = ShapeAdjustments.defaultSize;
                    double shapeHeight;
                    if (presetShapeKind != 0 && presetShapeKind != 100) {
                        double ratio = ShapeAdjustments.computeRatio(dmlShape.getNumberFormat().width, dmlShape.getNumberFormat().height);
                        if (!MathUtil2.approxEquals(ratio, ShapeAdjustments.defaultSize)) {
                            if (ratio > ShapeAdjustments.defaultSize) {
                                shapeHeight = shapeWidth;
                                shapeWidth = ratio;
                            } else {
                                shapeHeight = ShapeAdjustments.computeRatio(dmlShape.getNumberFormat().height, dmlShape.getNumberFormat().width);
                            }
                        } else {
                            shapeHeight = shapeWidth;
                        }
                    } else {
                        shapeHeight = shapeWidth;
                    }
                    Shape4 shpRenderer = new Shape4(shapeWidth, shapeHeight, dmlShape.getRunProps(), dmlShape.getParaProps(), childContext, dmlShape.getProtection().transformState);
                    PathRecorder pathRecorder = new PathRecorder(shapeNode, shpRenderer);
                    app.layout.PathCommand[] segments = pathRecorder.segments;
                    shapeAdjustment.parentRef.attributes.setAttribute(326, segments);
                    FixedPoint[] quads = pathRecorder.quads;
                    shapeAdjustment.parentRef.attributes.setAttribute(325, quads);
                    shapeAdjustment.parentRef.attributes.setAttribute(4127, (int) MathUtil.roundHalfEven(shapeWidth));
                    shapeAdjustment.parentRef.attributes.setAttribute(4128, (int) MathUtil.roundHalfEven(shapeHeight));
                } else {
                    shapeAdjustment.parentRef.setShapeType(presetShapeKind);
                    GuideSet formulas = dmlShape.getProtection().transformState;
                    // Without default adjustments for the type, no adjustment attributes are
                    // written.
                    int[] values = ShapeAdjustments.adjustmentsByType.get(presetShapeKind);
                    if (values != null) {
                        if (presetShapeKind != 66 && presetShapeKind != 67 && presetShapeKind != 69) {
                            switch (presetShapeKind) {
                                case 102:
                                case 103:
                                case 104:
                                case 105: {
                                    // The flag is true when the shape is wider than tall. The
                                    // ratio is always shorter side over longer side, so for
                                    // positive sizes it lies in 0..1. For example, 200 x 100 gives
                                    // a ratio of 0.5 and ratio2 of 0.5. A square gives ratio 1 and
                                    // ratio2 0.
                                    boolean isVertical = shapeAdjustment.parentRef.getWidth() > shapeAdjustment.parentRef.getHeight();
                                    boolean isTL_BR = shapeAdjustment.parentRef.getType() == 102;
                                    boolean isTR_BL = shapeAdjustment.parentRef.getType() == 103;
                                    boolean isBL_TR = shapeAdjustment.parentRef.getType() == 104;
                                    boolean isBR_TL = shapeAdjustment.parentRef.getType() == 105;
                                    double ratio = isVertical
                                            ? shapeAdjustment.parentRef.getHeight() / shapeAdjustment.parentRef.getWidth()
                                            : shapeAdjustment.parentRef.getWidth() / shapeAdjustment.parentRef.getHeight();
                                    double ratio2 = 1.0 - ratio;
                                    int totalWidth = values.length;
                                    int[] existingValues;
                                    // Existing adjustment values are taken only when there are
                                    // exactly twice as many formulas as defaults. They are read
                                    // from the second half of the list.
                                    if (formulas.formulas.size() == totalWidth * 2) {
                                        existingValues = new int[totalWidth];
                                        for (int i = 0; i < totalWidth; i++) {
                                            int formulaIndex = totalWidth + i;
                                            if (formulaIndex > formulas.formulas.size()) {
                                                break;
                                            }
                                            NamedValue7 formula = formulas.formulas.get(formulaIndex);
                                            // Only formulas that are not enabled are evaluated.
                                            // The others leave 0 in their slot.
                                            if (!formula.enabled) {
                                                existingValues[i] = (int) formula.value.evaluate(formulas);
                                            }
                                        }
                                    } else {
                                        existingValues = new int[0];
                                    }
                                    // When existing values were read, the three adjustments are
                                    // recomputed from them on a 100000-based scale mapped to
                                    // COORD_SIZE. Otherwise they are derived from the defaults and
                                    // the aspect ratio.
                                    boolean fixedAdjustment = existingValues.length == values.length;
                                    for (int i = 0; i < values.length; i++) {
                                        double newAdjValue;
                                        if (fixedAdjustment) {
                                            newAdjValue = ShapeAdjustments.defaultSize;
                                            double scale = newAdjValue / 100000.0;
                                            boolean rotate = (isTL_BR || isTR_BL) && isVertical || (isBL_TR || isBR_TL) && !isVertical;
                                            if (i != 0) {
                                                if (i != 1) {
                                                    if (i == 2) {
                                                        newAdjValue = existingValues[2] * (rotate ? ratio : 1.0) * scale;
                                                        if (isTL_BR || isBR_TL) {
                                                            newAdjValue = ShapeAdjustments.defaultSize - newAdjValue;
                                                        }
                                                    }
                                                } else {
                                                    newAdjValue = scale / 2.0 * (existingValues[0] - existingValues[1]) * (rotate ? 1.0 : ratio)
                                                            + newAdjValue;
                                                }
                                            } else {
                                                // Adjustment 0 equals COORD_SIZE minus existing
                                                // value 1, scaled, and multiplied by the ratio
                                                // unless the shape is rotated.
                                                newAdjValue -= existingValues[1] * scale * (rotate ? 1.0 : ratio);
                                            }
                                        } else {
                                            double value = values[i];
                                            boolean swapped = isVertical && (isBL_TR || isBR_TL)
                                                    || !isVertical && (isTL_BR || isTR_BL);
                                            boolean isCrossTLBR = isTL_BR && isVertical || isBR_TL && !isVertical;
                                            boolean isCrossTRBL = isTR_BL && isVertical || isBL_TR && !isVertical;
                                            double multFactor;
                                            if (i == 0 && swapped) {
                                                multFactor = 1.0;
                                            } else {
                                                // The factors are 1 for slot 0 when swapped, 1/7 for
                                                // slot 1 when swapped, 1/3 or -1 for slot 2 on the
                                                // two cross cases, and 0 in every other case.
                                                multFactor = i == 1 && swapped ? 0.14285714285714285
                                                        : i == 2 && isCrossTLBR ? 0.3333333333333333
                                                        : i == 2 && isCrossTRBL ? -1.0 : 0.0;
                                            }
                                            newAdjValue = Calculations.multiplyAddThree(multFactor, ratio2, value, value);
                                        }
                                        // Adjustment i is stored under 327 + i, rounded half-even.
                                        shapeAdjustment.parentRef.attributes.setAttribute(i + 327, (int) MathUtil.roundHalfEven(newAdjValue));
                                    }
                                    break;
                                }
                                default:
                                    for (int i = 0; i < values.length; i++) {
                                        // Zero defaults are skipped and keep no attribute.
                                        if (values[i] != 0) {
                                            // The height-to-width quotient is truncated. A height
                                            // of 150 on a width of 100 gives 1, so the default is
                                            // kept as is. A height of 300 gives 3, so the result
                                            // is COORD_SIZE - 3 * value. A height of 50 truncates
                                            // to 0, yet the formula uses the untruncated 0.5.
                                            int heightRatio = (int) (shapeAdjustment.parentRef.getHeight() / shapeAdjustment.parentRef.getWidth());
                                            int curFixed;
                                            if (heightRatio != 1) {
                                                double fullSize = ShapeAdjustments.defaultSize;
                                                double value = values[i];
                                                curFixed = (int) (fullSize - shapeAdjustment.parentRef.getHeight() / shapeAdjustment.parentRef.getWidth() * value);
                                            } else {
                                                curFixed = heightRatio * values[i];
                                            }
                                            shapeAdjustment.parentRef.attributes.setAttribute(i + 327, curFixed);
                                        }
                                    }
                                    break;
                            }
                        } else {
                            // Type 67 keeps its defaults when the shape is wider than tall. Types
                            // 66 and 69 keep them when it is not. Otherwise the aspect correction
                            // is subtracted.
                            boolean adjust1 = presetShapeKind != 67;
                            for (int i = 0; i < values.length; i++) {
                                boolean shouldSwap = shapeAdjustment.parentRef.getWidth() > shapeAdjustment.parentRef.getHeight();
                                if (adjust1) {
                                    shouldSwap = !shouldSwap;
                                }
                                int adjustedValue = shouldSwap ? values[i]
                                        : values[i] - ShapeTypes.calcAdjustment(shapeAdjustment.parentRef.getWidth(), shapeAdjustment.parentRef.getHeight(), values[i]);
                                shapeAdjustment.parentRef.attributes.setAttribute(i + 327, adjustedValue);
                            }
                        }
                    }
                    // These preset types always get 443 = true.
                    if (presetShapeKind == 185 || presetShapeKind == 186
                            || presetShapeKind == 85 || presetShapeKind == 86 || presetShapeKind == 87 || presetShapeKind == 88) {
                        shapeAdjustment.parentRef.attributes.setAttribute(443, Boolean.TRUE);
                    }
                }
                if (dmlShape.lineStyle != null) {
                    ByteSource line = dmlShape.lineStyle.buildStroke(childContext, false);
                    if (line != null) {
                        // The line width is truncated to an int. A color is written only when the
                        // line fill is solid.
                        shapeAdjustment.parentRef.attributes.setAttribute(459, (int) line.width);
                        Class<ValueExpression> solidFillClass = ValueExpression.class;
                        GraphicsObject lineFill = line.graphics;
                        ValueExpression solidFill = (ValueExpression) (!solidFillClass.isInstance(lineFill) ? null : lineFill);
                        if (solidFill != null) {
                            Color2 lineColor = solidFill.value;
                            shapeAdjustment.parentRef.attributes.setAttribute(448, lineColor);
                        }
                    }
                }
                // The DrawingML fill (fillPaint, an inheriting fill resolved through the parent).
                if (dmlShape.getOptions() != null) {
                    Color2 color = dmlShape.getOptions().getDefaultColor(childContext);
                    shapeAdjustment.parentRef.attributes.setAttribute(385, color);
                }
                NodeList4 contentNodes = shapeNode.getChildNodes();
                ElementIterator iterator = new ElementIterator<>(contentNodes);
                while (iterator.hasNext()) {
                    Node2 node = iterator.next();
                    shapeAdjustment.parentRef.appendChild(node.cloneNode(true));
                }
                shapeAdjustment.parentRef.acceptVisitor(new ExtendedTagDeclarer());
                if (shapeNode.getImageData().getBytes() != null) {
                    // The image bytes go to 4102 for a CachedBooleanBlock container and to 4110
                    // for any other.
                    int imageDataAttr = shapeNode.container instanceof CachedBooleanBlock ? 4102 : 4110;
                    byte[] imageBytes = shapeNode.getImageData().getBytes();
                    shapeAdjustment.parentRef.attributes.setAttribute(imageDataAttr, imageBytes);
                }
                return shapeAdjustment.parentRef;
            }
            case 2: {
                Class<SaveFormatOptions> optionsClass = SaveFormatOptions.class;
                BaseSaveFormat saveFormat = context.options;
                SaveFormatOptions saveFormatOptions = (SaveFormatOptions) (!optionsClass.isInstance(saveFormat) ? null : saveFormat);
                if (deep) {
                    StyleContext styleContext = (StyleContext) shape.container;
                    // Only deep conversion of a shape with neither a 3-D scene (getAlignment2) nor a
                    // 3-D shape (getBorder2), own or from the theme effect style, takes this path.
                    // Every other kind-2 shape goes through copyShape.
                    if (styleContext.getAlignment2() == null && styleContext.getBorder2() == null) {
                        DrawingShape shape2 = (DrawingShape) shape;
                        CachedBooleanBlock block = (CachedBooleanBlock) shape2.container;
                        int saveFormatCode = context.options.getSaveFormat();
                        boolean needImageRender;
                        // Only save formats 50, 51 and 52 can force a full copy, and only when the
                        // block has effects or fill geometry.
                        if (saveFormatCode == 50 || saveFormatCode == 51 || saveFormatCode == 52) {
                            boolean hasEffects = block.getFill3() != null && block.getFill3().getCount() > 0;
                            ImageShape fill = block.imageData;
                            boolean hasGeometry = fill != null && fill.ensureListData().getChildren().size() > 0;
                            needImageRender = hasEffects || hasGeometry;
                        } else {
                            needImageRender = false;
                        }
                        DrawingShape result;
                        if (needImageRender) {
                            result = (DrawingShape) app.layout.ChartXmlWriter2.copyShape(shape2, context);
                        } else {
                            DefaultProperties2 props = (DefaultProperties2) shape2.attributes.deepClone();
                            result = new DrawingShape(shape2.getDocument());
                            result.attributes = props;
                            result.setShapeType(75);
                            result.extras = (ChartDefaults2) shape2.extras.deepClone();
                            // Attribute 446 must be present, because unboxing a null Boolean
                            // throws. Attributes 404, 401, 403, 402, 260 and 261 must likewise
                            // hold an Integer or a Double.
                            if ((Boolean) result.attributes.getAttribute(446)) {
                                AttributeSet4 attr = result.attributes;
                                int offX = (Integer) attr.getAttribute(404);
                                int offY = (Integer) attr.getAttribute(401);
                                int offW = (Integer) attr.getAttribute(403);
                                int offH = (Integer) attr.getAttribute(402);
                                double width = (Double) attr.getAttribute(260);
                                double height = (Double) attr.getAttribute(261);
                                double layoutW = result.getWidth();
                                double layoutH = result.getHeight();
                                double scaleX = ScaleMath.computeScale(layoutW, width, offY, offW);
                                double scaleY = ScaleMath.computeScale(layoutH, height, offH, offX);
                                // The side with the smaller scale keeps its size and the other
                                // side shrinks. For example, scaleX 2 and scaleY 1 halve layoutH.
                                if (scaleX > scaleY) {
                                    layoutH *= scaleY / scaleX;
                                } else {
                                    layoutW *= scaleX / scaleY;
                                }
                                attr.setAttribute(4131, layoutW);
                                attr.setAttribute(4132, layoutH);
                            }
                            if (shape2.getImageData().needsConversion()) {
                                try {
                                    result.getImageData().setBytes(ImageLoader.decompress(shape2.getImageData().getBytes()));
                                } catch (Exception ex) {
                                    // A failed conversion stores the default image instead of
                                    // failing the whole shape.
                                    result.getImageData().setBytes(ImageProbe.getNoImageBytes());
                                }
                            }
                            if (result.getImageData().isLinked()) {
                                byte[] bytes = result.getImageData().getRawBytes();
                                Visitor3 w = context.document.settings;
                                // A null read leaves the image as it was. A failure while setting
                                // the bytes is reported through the warning callback and not
                                // rethrown.
                                if (bytes != null) {
                                    try {
                                        result.getImageData().setBytes(bytes);
                                    } catch (Exception ex) {
                                        ChartXmlWriter.writeOptional(w, 65536, 2,
                                                StringUtils2.format("Some of DrawingML shape can not set image data loaded from specified link. {0}: {1}",
                                                        "Detail message", ex.getMessage()));
                                    }
                                }
                            }
                        }
                        return result;
                    }
                }
                return app.layout.ChartXmlWriter2.copyShape(shape, context);
            }
            case 3:
            case 9:
            case 10: {
                GroupShape group;
                // A group without children yields null. The caller skips null results, so empty
                // groups vanish from the output.
                if (!shape.hasChildren()) {
                    group = null;
                } else {
                    group = new GroupShape(shape.getDocument());
                    shape.attributes.copyAllAttributes(group.attributes, false);
                    boolean childAnchor = shape.container.getShapeKind() == 10;
                    // Kind 10 groups are flagged. A full-size type-75 shape marked 447 is inserted
                    // ahead of the first child.
                    if (childAnchor) {
                        group.attributes.setAttribute(1280, 0);
                        group.setOptions(896);
                    }
                    group.setBounds(shape.getBounds());
                    group.attributes.setAttribute(4127, 21600);
                    group.attributes.setAttribute(4128, 21600);
                    group.setCoordWidth(((int) shape.getCoordSize()));
                    group.setCoordHeight(((int) (shape.getCoordSize() >>> 32)));
                    expandSizeByInsets(group);
                    int groupWidth = (int) MathUtil.roundHalfEven(Math.abs(((int) group.getCoordSize())) * 1.0058283810530921e-05);
                    int groupHeight = (int) MathUtil.roundHalfEven(Math.abs(((int) (group.getCoordSize() >>> 32))) * 1.0058283810530921e-05);
                    double scaleX;
                    // A positive child extent that fits within the rounded group size is used as
                    // is, with scale 1. A larger extent is scaled to 21600, so 43200 gives 0.5. A
                    // zero width keeps scale 1, which avoids dividing by a zero size.
                    if (((int) shape.getCoordSize()) > 0) {
                        if (((int) shape.getCoordSize()) <= groupWidth) {
                            group.attributes.setAttribute(4127, ((int) shape.getCoordSize()));
                            scaleX = 1.0;
                        } else {
                            int px = ((int) shape.getCoordSize());
                            scaleX = 21600.0 / px;
                        }
                    } else if (MathUtil2.approxEquals(shape.getWidth(), 0.0)) {
                        scaleX = 1.0;
                    } else {
                        // The width comes from the low 32 bits of the packed size, read as a
                        // float.
                        int px = FontUtils.roundToInt(Float.intBitsToFloat((int) shape.getSize()));
                        scaleX = 21600.0 / px;
                    }
                    double scaleY;
                    if (((int) (shape.getCoordSize() >>> 32)) > 0) {
                        if (((int) (shape.getCoordSize() >>> 32)) <= groupHeight) {
                            group.attributes.setAttribute(4128, ((int) (shape.getCoordSize() >>> 32)));
                            scaleY = 1.0;
                        } else {
                            int py = ((int) (shape.getCoordSize() >>> 32));
                            scaleY = 21600.0 / py;
                        }
                    } else if (MathUtil2.approxEquals(shape.getHeight(), 0.0)) {
                        scaleY = 1.0;
                    } else {
                        int py = FontUtils.roundToInt(ByteUtil.unpackY(shape.getSize()));
                        scaleY = 21600.0 / py;
                    }
                    // The coordinate size is scaled by the same factors as the children and then
                    // truncated.
                    group.setCoordWidth((int) (((int) group.getCoordSize()) * scaleX));
                    group.setCoordHeight((int) (((int) (group.getCoordSize() >>> 32)) * scaleY));
                    NodeList4 children = shape.getChildNodes();
                    ElementIterator iterator = new ElementIterator<>(children);
                    while (iterator.hasNext()) {
                        ShapeNode child = (ShapeNode) iterator.next();
                        if (child.isFirstChild() && childAnchor) {
                            ShapeNode chAnchor = new DrawingShape(group.getDocument(), 75);
                            Double fullSize = 21600.0;
                            chAnchor.attributes.setAttribute(4131, fullSize);
                            chAnchor.attributes.setAttribute(4132, fullSize);
                            chAnchor.attributes.setAttribute(447, Boolean.TRUE);
                            group.insertChild(chAnchor, group.lastChild, true);
                        }
                        ShapeNode childClone = convertShape(child, context, deep);
                        if (childClone != null) {
                            childClone.setOffsetX(childClone.getOffsetX() * scaleX);
                            childClone.setOffsetY(childClone.getOffsetY() * scaleY);
                            childClone.setWidth(childClone.getWidth() * scaleX);
                            childClone.setHeight(childClone.getHeight() * scaleY);
                            double localRotation = childClone.getRotation();
                            // a quarter-turned child swaps its scaling and keeps its center
                            if (localRotation >= 45.0 && localRotation < 135.0 || localRotation >= 225.0 && localRotation < 315.0) {
                                float x = (float) childClone.getOffsetX();
                                float y = (float) childClone.getOffsetY();
                                float w = (float) childClone.getWidth();
                                long center = Calculations.packRatioLong((float) childClone.getHeight(), 2.0F, y, w / 2.0F + x);
                                childClone.setWidth(childClone.getWidth() / scaleX * scaleY);
                                childClone.setHeight(childClone.getHeight() / scaleY * scaleX);
                                float scaledX = (float) childClone.getOffsetX();
                                float scaledY = (float) childClone.getOffsetY();
                                float scaledW = (float) childClone.getWidth();
                                long scaledCenter = Calculations.packRatioLong((float) childClone.getHeight(), 2.0F, scaledY, scaledW / 2.0F + scaledX);
                                double dx = Float.intBitsToFloat((int) center) - Float.intBitsToFloat((int) scaledCenter);
                                double dy = FontUtils.getY(center) - FontUtils.getY(scaledCenter);
                                childClone.setOffsetX(childClone.getOffsetX() + dx);
                                childClone.setOffsetY(childClone.getOffsetY() + dy);
                            }
                            group.insertChild(childClone, group.lastChild, true);
                        }
                    }
                }
                return group;
            }
            case 5:
            case 6:
            case 7:
            case 12:
                return app.layout.ChartXmlWriter2.copyShape(shape, context);
            case 11:
                // Kind 11 returns the fallback node itself, not a copy.
                return shape.getOwnerGroup();
            case 13:
                // The fallback is used only when the checker allows it, it exists, and its source
                // type is 0. Otherwise the shape itself is copied.
                if (VmlFallbackChecker.needsVmlFallback(shape) && shape.getOwnerGroup() != null && shape.getOwnerGroup().kind == 0) {
                    return app.layout.ChartXmlWriter2.copyShape(shape.getOwnerGroup(), context);
                }
                return app.layout.ChartXmlWriter2.copyShape(shape, context);
            default:
                return null;
        }
    }


    public static void writeLayoutNode(StyleTag node, AbstractDocxWriter context) throws Exception {
        DocxWriter writer = context.currentPart;
        writer.writeStartElement("dgm:layoutNode");
        writer.writeAttribute("name", node.label);
        writer.writeAttribute("styleLbl", node.value);
        // Depth 0 leaves out chOrder.
        if (node.depth != 0) {
            writer.writeAttribute("chOrder", ColorModeEnum.textTypes.getName(node.depth, ""));
        }

        writer.writeAttribute("moveWith", node.tag);
        for (IntrinsicSized child : node.children) {
            writeLayoutItem(child, context);
        }

        // The extension list follows all children.
        ExtLstWriter.writeExtLstWithNamespace("dgm", null, node.items, context);
        writer.writeEndElement(false);
    }

    public static void addIfAbsent(StyleContext context, StyleSet2 entry) {
        // The dictionary is created on first use. An entry already stored under the same id is
        // kept, so the first one wins.
        if (context.getExtensions() == null) {
            context.setExtensions(new StringDictionary<>());
        }

        if (!context.getExtensions().containsKey(entry.name)) {
            context.getExtensions().insert(entry.name, entry, true);
        }

    }

    public static void writeCategoryList(TextSpan[] categories, AbstractDocxWriter context) {
        // A null or empty array writes no catLst at all.
        if (categories != null && categories.length != 0) {
            DocxWriter writer = context.currentPart;
            writer.writeStartElement("dgm:catLst");

            for (TextSpan category : categories) {
                // The element is closed only when the call reports that it opened one.
                if (writer.writeElementWithAttributes("dgm:cat", "type", category.text, "pri", category.offset)) {
                    writer.writeEndElement(false);
                }
            }

            writer.writeEndElement(false);
        }
    }

    // Solves the tridiagonal system of a natural spline by forward elimination and back substitution.
    public static float[] computeSplineCoefficients(float[] values) {
        // The system has 2 as the first diagonal, 4 on the inner rows, 3.5 on the last row and 1
        // off the diagonal. With two values v0 and v1: result[0] = v0 / 2, factors[1] = 0.5, the
        // divisor becomes 3.5 - 0.5 = 3, result[1] = (v1 - v0 / 2) / 3, and back substitution then
        // subtracts 0.5 * result[1] from result[0]. An empty array throws at values[0].
        int length = values.length;
        float[] result = new float[length];
        float[] factors = new float[length];
        result[0] = values[0] / 2.0F;

        float divisor = 2.0F;
        for (int i = 1; i < length; ++i) {
            factors[i] = 1.0F / divisor;
            if (i < length - 1) {
                divisor = 4.0F;
            } else {
                divisor = 3.5F;
            }

            divisor -= factors[i];
            result[i] = (values[i] - result[i - 1]) / divisor;
        }

        // Back substitution runs from the last row to the first, so each row uses the already
        // finished row after it.
        for (int i = 1; i < length; ++i) {
            int index = length - i;
            result[index - 1] -= factors[index] * result[index];
        }

        return result;
    }

    public static ShapeNode createColumns(StateSnapshot snapshot, FloatRect bounds, Document2 document) throws Exception {
        ShapeFormat format = snapshot.getFontData().getFormat();
        // Property 3 must hold an Integer, because unboxing a missing value throws.
        int columnCount = (Integer) format.getProperty(3);
        ShapeNode result;
        // A count of one or less, including zero, yields a single shape over the full bounds.
        if (columnCount > 1) {
            GroupShape group = new GroupShape(document);
            group.setWidth(bounds.width / 12700.0D);
            group.setHeight(bounds.height / 12700.0D);
            double columnWidth = bounds.width / columnCount;
            DrawingShape[] columns = new DrawingShape[columnCount];
            double offset = 0.0D;

            for (int i = 0; i < columnCount; ++i) {
                // The packed size holds the width in its low and the height in its high 32 bits.
                double width;
                if (MathUtil2.isZero(group.getWidth())) {
                    width = (double) ((int) group.getCoordSize());
                } else {
                    // For example, 3 columns over a width of 381000 give a group width of 30 and a
                    // column width of 127000. Then 127000 / 12700 / 30 = 1/3, so each column takes
                    // a third of the packed width. When the group width is zero, each column takes
                    // the whole packed width.
                    width = columnWidth / 12700.0D / group.getWidth() * (double) ((int) group.getCoordSize());
                }

                double height = (double) ((int) (group.getCoordSize() >>> 32));
                columns[i] = createSeriesChart(snapshot, document, width, height, offset, i == 0);
                // Each column gets half of the property 10 gap on each side, so two neighbouring
                // columns share the full gap. The outer edges are replaced after the loop.
                columns[i].getGeometry().setLeftMargin((double) (Integer) format.getProperty(10) / 12700.0D / 2.0D);
                columns[i].getGeometry().setRightMargin((double) (Integer) format.getProperty(10) / 12700.0D / 2.0D);
                columns[i].setSpanIndex(i + 1);
                // Every column except the last gets a level one above its span index. The last
                // column goes through adjustNestedLevel instead.
                if (columnCount > columns[i].getSpanIndex()) {
                    columns[i].setLevel(columns[i].getSpanIndex() + 1);
                }

                group.appendChild(columns[i]);
                // The offset accumulates the widths so the columns sit side by side from left to
                // right.
                offset += width;
            }

            columns[0].getGeometry().setLeftMargin(format.getOrCreateOutline().top / 12700.0D);
            int last = columnCount - 1;
            columns[last].getGeometry().setRightMargin(format.getOrCreateOutline().right / 12700.0D);
            adjustNestedLevel(columns[last], format);
            result = group;
        } else {
            DrawingShape shape = createSeriesChart(snapshot, document, bounds.width / 12700.0D, bounds.height / 12700.0D, 0.0D, true);
            adjustNestedLevel(shape, format);
            result = shape;
        }

        return result;
    }


    public static void writeIntAttribute(int value, DocxWriter writer, String elementName) {
        // Value 1 writes nothing.
        if (value != 1) {
            if (writer.writeElementWithAttributes(elementName, "val", ChartEnums.layoutMode.getName(value, ""))) {
                writer.writeEndElement(false);
            }

        }
    }

    public static void writeBackground(RenderConfig config, AbstractDocxWriter context) throws Exception {
        XmlWriter writer = context.currentPart;
        writer.startElement("dgm:bg");
        // Type 6 skips the fill. The effect list is always written.
        if (config.getCodec().getKind() != 6) {
            writeFill(config.getCodec(), context, false);
        }

        writeEffectList(config.bounds, context, false);
        writer.endElement(false);
    }



    public static FloatRect measureBounds(ColumnNode node) throws Exception {
        GridCell cell = (GridCell) node.owner;
        int advance = 1;
        // Left and right get half of style values 1 and 2. Value 3 is the top, and it is also
        // subtracted from the height.
        int left = app.doc.layout.codec.ArrayUtil.getStyleValue(cell, 1) / 2;
        int right = app.doc.layout.codec.ArrayUtil.getStyleValue((GridCell) node.owner, 2) / 2;
        int top = app.doc.layout.codec.ArrayUtil.getStyleValue((GridCell) node.owner, 3);
        int height = -top;
        int width = node.computeMaxWidth() - left - right;
        BlockLayoutBox box = (BlockLayoutBox) node.getParentBlock();
        // Position type 0 measures only the node's own box. Other types add up the heights of
        // consecutive boxes that share one parent.
        if (((GridCell) node.owner).getPositionType() == 0) {
            height += box.getAdjustedHeight();
        } else {
            node.isTopFirst();
            if (((GridCell) node.owner).getPositionType() != 1 || node.getParent().style == node.owner.style) {
                advance = 0;
            }

            if (advance != 0) {
                for (node = getNeighbor(node); (BlockLayoutBox) node.getParentBlock() != box; node = getNeighbor(node)) {
                }
            }

            // Summing stops at the last neighbour or at the first node whose box hangs under
            // another parent.
            while (node != null && node.getParentBlock().getParentBlock() == box.getParentBlock()) {
                box = (BlockLayoutBox) node.getParentBlock();
                height += box.getAdjustedHeight();
                node = getNeighbor(node);
            }
        }

        if (box.isVerticalLayout()) {
            height -= box.getLeadingSpace();
        }

        // Insets larger than the size give an empty rectangle, never a negative one.
        if (width < 0) {
            width = 0;
        }

        if (height < 0) {
            height = 0;
        }

        // All four values are divided by 1000.
        return new FloatRect((float) left / 1000.0F, (float) top / 1000.0F, (float) width / 1000.0F, (float) height / 1000.0F);
    }

    public static void writePresentationAttribute(int key, IndexedValues values, DocxWriter writer) {
        Object value = values.slots.get(key);
        // An empty slot writes nothing.
        if (value != null) {
            // Writer mode 2 changes only how the scale and factor attributes are formatted.
            boolean strict = writer.mode == 2;
            switch (key) {
                case 0:
                    writer.writeAttribute("presAssocID", ColorModeEnum.formatValue((AbstractElement) value));
                    break;
                case 1:
                    writer.writeObjectAttribute("presName", value);
                    return;
                case 2:
                    writer.writeObjectAttribute("presStyleLbl", value);
                    return;
                case 3:
                    writer.writeObjectAttribute("presStyleIdx", value);
                    return;
                case 4:
                    writer.writeObjectAttribute("presStyleCnt", value);
                    return;
                case 5:
                    writer.writeObjectAttribute("loTypeId", value);
                    return;
                case 6:
                    writer.writeObjectAttribute("loCatId", value);
                    return;
                case 7:
                    writer.writeObjectAttribute("qsTypeId", value);
                    return;
                case 8:
                    writer.writeObjectAttribute("qsCatId", value);
                    return;
                case 9:
                    writer.writeObjectAttribute("csTypeId", value);
                    return;
                case 10:
                    writer.writeObjectAttribute("csCatId", value);
                    return;
                case 11:
                    writer.writeObjectAttribute("coherent3DOff", value);
                    return;
                case 12:
                    writer.writeObjectAttribute("phldrT", value);
                    return;
                case 13:
                    writer.writeObjectAttribute("phldr", value);
                    return;
                case 14:
                    writer.writeObjectAttribute("custAng", value);
                    return;
                case 15:
                    writer.writeObjectAttribute("custFlipVert", value);
                    return;
                case 16:
                    writer.writeObjectAttribute("custFlipHor", value);
                    return;
                case 17:
                    writer.writeObjectAttribute("custSzX", value);
                    return;
                case 18:
                    writer.writeObjectAttribute("custSzY", value);
                    return;
                case 19:
                    writer.writeAttribute("custScaleX", formatValue((Integer) value, strict));
                    return;
                case 20:
                    writer.writeAttribute("custScaleY", formatValue((Integer) value, strict));
                    return;
                case 21:
                    writer.writeObjectAttribute("custT", value);
                    return;
                case 22:
                    writer.writeAttribute("custLinFactX", formatValue((Integer) value, strict));
                    return;
                case 23:
                    writer.writeAttribute("custLinFactY", formatValue((Integer) value, strict));
                    return;
                case 24:
                    writer.writeAttribute("custLinFactNeighborX", formatValue((Integer) value, strict));
                    return;
                case 25:
                    writer.writeAttribute("custLinFactNeighborY", formatValue((Integer) value, strict));
                    return;
                case 26:
                    writer.writeAttribute("custRadScaleRad", formatValue((Integer) value, strict));
                    return;
                case 27:
                    writer.writeAttribute("custRadScaleInc", formatValue((Integer) value, strict));
                default:
                    return;
            }

        }
    }

    /**
     * VML names of a shape's position settings (mso-position-horizontal, mso-position-vertical and
     * their -relative forms, mso-width-relative, mso-height-relative), in the order of the model's
     * codes; the relative names also serve as the anchorx/anchory of w10:wrap.
     */
    public static final PropertyBag horizontalPositions = NumberUtils.table("absolute", "left", "center", "right", "inside", "outside");
    public static final PropertyBag horizontalRelatives = NumberUtils.table("margin", "page", "text", "char", "left-margin-area", "right-margin-area", "inner-margin-area", "outer-margin-area");
    public static final PropertyBag verticalPositions = NumberUtils.table("absolute", "top", "center", "bottom", "inside", "outside");
    public static final PropertyBag verticalRelatives = NumberUtils.table("margin", "page", "text", "line", "top-margin-area", "bottom-margin-area", "inner-margin-area", "outer-margin-area");
    public static final PropertyBag relativeSizes = NumberUtils.table("margin", "page", "left-margin-area", "right-margin-area", "inner-margin-area", "outer-margin-area");
    public static final PropertyBag heightRelatives = NumberUtils.table("margin", "page", "top-margin-area", "bottom-margin-area", "inner-margin-area", "outer-margin-area");

    public static String horizontalPosition(int value) {
        return horizontalPositions.nameOf(value, "");
    }

    public static String horizontalRelativeTo(int value) {
        return horizontalRelatives.nameOf(value, "");
    }

    public static String horizontalAnchorName(int value) {
        return horizontalRelativeTo(value);
    }

    public static String verticalPosition(int value) {
        return verticalPositions.nameOf(value, "");
    }

    public static String verticalRelativeTo(int value) {
        return verticalRelatives.nameOf(value, "");
    }

    public static String verticalAnchorName(int value) {
        return verticalRelativeTo(value);
    }

    public static String heightRelativeName(Integer value) {
        return heightRelatives.nameOf(value, "");
    }

    /**
     * A w10 border of a VML shape (w10:bordertop and the like): its type, its width in eighths of a
     * point and its shadow, as the VML reader reads them back. A missing or unset border writes
     * nothing.
     */
    public static void writeBorderSide(String name, Object value, XmlAttributeWriter writer) {
        LineAttributes border = (LineAttributes) value;
        if (border == null || !border.isSet()) {
            return;
        }
        writer.startElement(name);
        writer.writeNonEmpty("type", PatternFillProperties.borderStyles.nameOf(border.getLineType(), ""));
        writer.writeNonEmpty("width", Integer.toString((int) Math.round(border.getLineWidth() * 8.0)));
        if (border.isShadow()) {
            writer.writeNonEmpty("shadow", "t");
        }
        writer.endElement(false);
    }

    /**
     * The shading of a graphics state: its flags are the pattern, its stroke colour the pattern
     * (foreground) colour and its fill colour the background.
     */
    public static InheritableStyle toInheritableStyle(GraphicsState state) {
        InheritableStyle shading = new InheritableStyle();
        shading.level = state.flags;
        shading.paraProps = state.strokeColor;
        shading.charProps = state.fillColor;
        return shading;
    }

    /**
     * The shading of a run style: a plain background (TextStyle3.shading) with no pattern and no
     * pattern colour.
     */
    public static InheritableStyle toInheritableStyle(TextStyle3 style) {
        InheritableStyle shading = new InheritableStyle();
        shading.level = 0;
        shading.paraProps = Color2.Transparent;
        shading.charProps = style.shading;
        return shading;
    }

    public static void writeTypeAttributes(RunSettings settings, DocxWriter writer) {
        writer.writeAttribute("type", ColorModeEnum.shapeParamName(settings.width));
        // for and ptType are left out when they equal "self" and "all".
        writer.writeAttributeUnlessEqual("for", ColorModeEnum.hierarchyName(settings.spacing), "self");
        writer.writeAttribute("forName", settings.label);
        writer.writeAttributeUnlessEqual("ptType", ColorModeEnum.relationshipName(settings.offset), "all");
    }

    public static void writeMathProperties(AttributeSet4 attributes, Exportable exportable) {
        for (int i = 0; i < attributes.getCount(); ++i) {
            int key = attributes.keyAt(i);
            Object value = attributes.valueAt(i);
            XmlAttributeWriter writer = exportable.getStyle();
            boolean fullJustification = true;

            int intValue;
            // Keys not listed below write nothing.
            switch (key) {
                case 15010:
                    intValue = (Integer) value;
                    writer.writeValue("m:jc", app.layout.OoxmlEnums.justificationNames.getName(intValue, ""));
                    break;
                case 15030:
                case 15290:
                    intValue = (Integer) value;
                    writer.writeValue("m:pos", NumberUtils.positions.getName(intValue, ""));
                    break;
                case 15040:
                case 15045:
                case 15280:
                    writeCharAttribute(writer, "m:chr", (Character) value);
                    break;
                case 15050:
                    writer.writeVal("m:hideBot", (Boolean) value);
                    break;
                case 15060:
                    writer.writeVal("m:hideTop", (Boolean) value);
                    break;
                case 15070:
                    writer.writeVal("m:hideLeft", (Boolean) value);
                    break;
                case 15080:
                    writer.writeVal("m:hideRight", (Boolean) value);
                    break;
                case 15090:
                    writer.writeVal("m:strikeBLTR", (Boolean) value);
                    break;
                case 15100:
                    writer.writeVal("m:strikeH", (Boolean) value);
                    break;
                case 15110:
                    writer.writeVal("m:strikeTLBR", (Boolean) value);
                    break;
                case 15120:
                    writer.writeVal("m:strikeV", (Boolean) value);
                    break;
                case 15130:
                    writer.writeVal("m:opEmu", (Boolean) value);
                    break;
                case 15140:
                    writer.writeVal("m:aln", (Boolean) value);
                    break;
                case 15150:
                    app.doc.layout.codec.ArrayUtil.writeBreak((Alpha) value, writer);
                    break;
                case 15160:
                    writer.writeVal("m:noBreak", (Boolean) value);
                    break;
                case 15170:
                    writer.writeVal("m:diff", (Boolean) value);
                    break;
                case 15180:
                    writeCharAttribute(writer, "m:begChr", (Character) value);
                    break;
                case 15190:
                    writeCharAttribute(writer, "m:endChr", (Character) value);
                    break;
                case 15200:
                    writeCharAttribute(writer, "m:sepChr", (Character) value);
                    break;
                case 15210:
                    writer.writeVal("m:grow", (Boolean) value);
                    break;
                case 15220:
                    intValue = (Integer) value;
                    writer.writeValue("m:shp", NumberUtils.shapes.getName(intValue, ""));
                    break;
                case 15230:
                    // fullJustification is false only for a ready exportable whose count is zero.
                    if (exportable.isReady() && exportable.getCount() == 0) {
                        fullJustification = false;
                    }

                    writer.writeValue("m:baseJc", NumberUtils.baseJustification((Integer) value, fullJustification));
                    break;
                case 15240:
                    writer.writeVal("m:maxDist", (Boolean) value);
                    break;
                case 15250:
                    writer.writeVal("m:objDist", (Boolean) value);
                    break;
                case 15260:
                    writer.writeVal("m:rSp", (Integer) value);
                    break;
                case 15270:
                    writer.writeVal("m:rSpRule", (Integer) value);
                    break;
                case 15300:
                    intValue = (Integer) value;
                    // Value 1 writes vertJc with a null val instead of a looked-up name.
                    if (intValue != 1) {
                        writer.writeValue("m:vertJc", NumberUtils.verticalJustifications.getName(intValue, ""));
                    } else {
                        writer.writeStartElement("m:vertJc");
                        writer.writeNonEmpty("m:val", (String) null);
                        writer.writeEndElement(false);
                    }
                    break;
                case 15310:
                    writer.writeVal("m:show", (Boolean) value);
                    break;
                case 15320:
                    writer.writeVal("m:transp", (Boolean) value);
                    break;
                case 15330:
                    writer.writeVal("m:zeroAsc", (Boolean) value);
                    break;
                case 15340:
                    writer.writeVal("m:zeroDesc", (Boolean) value);
                    break;
                case 15450:
                    writer.writeVal("m:zeroWid", (Boolean) value);
                    break;
                case 15460:
                    intValue = (Integer) value;
                    writer.writeValue("m:type", NumberUtils.fractionTypes.getName(intValue, ""));
                    break;
                case 15470:
                    writer.writeVal("m:plcHide", (Boolean) value);
                    break;
                case 15480:
                    writer.writeVal("m:cSp", (Integer) value);
                    break;
                case 15490:
                    writer.writeVal("m:cGpRule", (Integer) value);
                    break;
                case 15500:
                    writer.writeVal("m:cGp", (Integer) value);
                    break;
                case 15510:
                    writer.writeValue("m:limLoc", NumberUtils.limitLocation((Integer) value));
                    break;
                case 15520:
                    writer.writeVal("m:subHide", (Boolean) value);
                    break;
                case 15530:
                    writer.writeVal("m:supHide", (Boolean) value);
                    break;
                case 15540:
                    writer.writeVal("m:degHide", (Boolean) value);
                    break;
                case 15550:
                    writer.writeVal("m:alnScr", (Boolean) value);
            }
        }

    }

    public static boolean isTextWrapped(ShapeNode shape, int mode) {
        if (!shape.isRoot()) {
            return false;
        } else {
            int wrapType = shape.container.getShapeKind();
            // Only root shapes can wrap. Type 13 always wraps, and types 8 to 11 wrap unless the
            // mode is 2.
            if (wrapType == 13) {
                return true;
            } else {
                return mode == 2 ? false : wrapType == 8 || wrapType == 9 || wrapType == 10 || wrapType == 11;
            }
        }
    }

    public static void writeNumberingPart(AbstractDocxWriter context) throws Exception {
        Document2 document = context.getSettings();
        if (document.renderer.frames.size() != 0 || document.renderer.getCount() != 0) {
            // The part is created only when abstract or concrete numbering definitions exist.
            // Picture bullets alone do not create it.
            DocxWriter part = context.createPart("numbering.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml", context.getRelationshipTypes().get(7));
            // The current part is pushed so that popWriter at the end restores it.
            context.writerStack.push(context.currentPart);
            context.currentPart = part;
            part.writeDocumentHeader("w:numbering");
            DocxWriter writer = context.currentPart;

            // The numbering schema fixes the element order used here: numPicBullet, then
            // abstractNum, then num, then numIdMacAtCleanup.
            for (int i = 0; i < document.renderer.getPictureBulletCount(); ++i) {
                ShapeNode bullet = document.renderer.getPictureBullet(i);
                writer.writeStartElement("w:numPicBullet");
                writer.writeAttributeInt("w:numPicBulletId", i);
                // The alternate choice here and the fallback below bracket the bullet only when it
                // belongs to a group.
                if (bullet.getOwnerGroup() != null) {
                    context.startAlternateContent(bullet);
                }

                if (bullet.kind == 1) {
                    writer.writeStartElement("w:pict");
                    writeShape(bullet, false, writer, context);
                    writer.writeEndElement(false);
                    writer.writeEndElement(false);
                } else {
                    writeDrawing(bullet, context);
                    writeDrawingObject(bullet, context);
                }

                if (bullet.getOwnerGroup() != null) {
                    context.writeFallback(bullet);
                }

                writer.writeEndElement(false);
            }

            DocxWriter abstractWriter = context.currentPart;
            boolean extendedAttributes = context.getCount() != 0;

            for (int i = 0; i < document.renderer.frames.size(); ++i) {
                SheetCell abstractNum = document.renderer.getFrame(i);
                abstractWriter.writeStartElement("w:abstractNum");
                // Abstract ids are list positions. indexOfAbstractNum below resolves to the same
                // positions, so each w:abstractNumId reference matches.
                abstractWriter.writeAttributeInt("w:abstractNumId", i);
                // The attribute is written only when hidden is set, so its value is always "1". It
                // is also left out when the context count is zero.
                if (abstractNum.hidden && extendedAttributes) {
                    abstractWriter.writeAttributeValue("w15:restartNumberingAfterBreak", abstractNum.hidden ? "1" : "0");
                }

                abstractWriter.writeValue("w:nsid", StyleValues.intToString(abstractNum.position));
                int levelType = abstractNum.index;
                abstractWriter.writeValue("w:multiLevelType", NumberingConstants.levelTypes.getName(levelType, ""));
                abstractWriter.writeValue("w:tmpl", NumberFormats.formatHex8(abstractNum.parentIndex));
                abstractWriter.writeValue("w:name", abstractNum.name);
                if (abstractNum.isMaster()) {
                    abstractWriter.writeValue("w:styleLink", context.getEntry(abstractNum.styleIndex));
                }

                // A definition linked to another numbering style writes no levels of its own.
                if (abstractNum.hasOtherMaster()) {
                    abstractWriter.writeValue("w:numStyleLink", context.getEntry(abstractNum.styleIndex));
                } else {
                    for (int level = 0; level < abstractNum.cells.getCount(); ++level) {
                        writeNumberingLevel(abstractNum.cells.get(level), context);
                    }
                }

                abstractWriter.writeEndElement(false);
            }

            writer = context.currentPart;

            for (FormatSnapshot num : document.renderer) {
                int abstractIndex = document.renderer.indexOfFrame(num.flags);
                // A num whose flags match no abstract definition is left out entirely.
                if (abstractIndex >= 0) {
                    writer.writeStartElement("w:num");
                    writer.writeAttributeInt("w:numId", num.index);
                    writer.writeIntElement("w:abstractNumId", abstractIndex);

                    for (ContextState override : num.entries) {
                        writer.writeStartElement("w:lvlOverride");
                        writer.writeAttributeInt("w:ilvl", override.font.getBaseLevel());
                        // startOverride is written only when bold is set and the scale is nonzero.
                        // A full level is redefined only when italic is set.
                        if (override.bold && override.scale != 0) {
                            writer.writeIntElement("w:startOverride", override.scale);
                        }

                        if (override.italic) {
                            writeNumberingLevel(override.font, context);
                        }

                        writer.writeEndElement(false);
                    }

                    writer.writeEndElement(false);
                }
            }

            Object macCleanupId = document.renderer.macCleanupId;
            if (macCleanupId != null) {
                context.currentPart.writeVal("w:numIdMacAtCleanup", (Integer) macCleanupId);
            }

            part.finish();
            context.popWriter();
        }
    }

    /**
     * Builds the marker figure for one data point. The figure is a square of side extent centred
     * on the packed point, then gets a stroke and, for closed shapes, a fill. Marker kind 5
     * returns null.
     */
    public static Bitmap2 buildShapePath(final long point, final StateHolder labelTemplate, final int seriesIndex, final float maxExtent, final LayoutContext2 context) throws Exception {
        final int mode = labelTemplate.getMode();
        int n;
        // Mode 0 picks the kind from the series index. Series 0 to 8 get the nine entries of
        // ZIGZAG_ORDER in turn, and series 9 starts over.
        if (mode == 0) {
            n = CodeTable.ZIGZAG_ORDER[seriesIndex % 9];
        }
        else {
            n = labelTemplate.getMode();
        }
        final int n2 = n;
        if (n2 == 5) {
            return null;
        }
        double extent = maxExtent;
        // An undefined size falls back to the integer stored at key 1 of values.
        if (MathUtil2.isUndefined(maxExtent)) {
            extent = ((Integer) labelTemplate.values.getItem(1)).intValue();
        }
        final float emu = FontUtils.toEmuFloat(extent);
        final float y = emu / 2.0f;
        // The low 32 bits of point hold the float bits of x. If toEmu gives 10, a point at (100,
        // 40) yields bounds (95, 35, 10, 10).
        final FloatRect bounds = new FloatRect(Float.intBitsToFloat((int)point) - y, FontUtils.getY(point) - y, emu, emu);
        final Bitmap2 result = new Bitmap2();
        switch (n2) {
            case 1: {
                final PathBuilder pathBuilder = new PathBuilder();
                pathBuilder.addArc(new ArcBuilder(bounds, 0.0, 360.0));
                result.addFigure(pathBuilder);
                break;
            }
            case 2: {
                final long packRatioLong = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width / 2.0f);
                final float width = bounds.width;
                final float n3 = bounds.height / 4.0f;
                // Full width and a quarter of the height, centred on the point from packRatioLong.
                addRect(new FloatRect(Float.intBitsToFloat((int)packRatioLong) - width / 2.0f, FontUtils.getY(packRatioLong) - n3 / 2.0f, width, n3), result);
                break;
            }
            case 3: {
                // Four vertices in order: top middle, right, bottom middle, left.
                final long[] array = new long[4];
                array[0] = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                array[1] = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width);
                array[2] = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y + bounds.height);
                array[3] = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x);
                result.addFigure(PathBuilder.fromPoints(array, false, true));
                break;
            }
            case 4: {
                final long packRatioLong2 = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width / 2.0f);
                final float n4 = bounds.width / 4.0f;
                final float n5 = bounds.height / 4.0f;
                // A quarter of the width and a quarter of the height, centred the same way as case
                // 2.
                addRect(new FloatRect(Float.intBitsToFloat((int)packRatioLong2) - n4 / 2.0f, FontUtils.getY(packRatioLong2) - n5 / 2.0f, n4, n5), result);
                break;
            }
            case 6:
            case 8: {
                addRect(bounds, result);
                break;
            }
            case 7: {
                // Two separate open lines across the bounds, one vertical and one horizontal.
                final long packPoint = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                final long packPoint2 = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y + bounds.height);
                final long packRatioLong3 = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x);
                final long packRatioLong4 = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width);
                result.addFigure(PathBuilder.line(packPoint, packPoint2));
                result.addFigure(PathBuilder.line(packRatioLong3, packRatioLong4));
                break;
            }
            case 9: {
                // An outline plus a vertical line through the middle.
                addRectOutline(bounds, result);
                final long packPoint3 = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                result.addFigure(PathBuilder.line(packPoint3, FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y + bounds.height)));
                break;
            }
            case 10: {
                // Apex at the top middle, with the base along the bottom edge.
                final long[] array2 = new long[3];
                array2[0] = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                array2[1] = FontUtils.packPoint(bounds.x + bounds.width, bounds.y + bounds.height);
                array2[2] = FontUtils.packPoint(bounds.x, bounds.y + bounds.height);
                result.addFigure(PathBuilder.fromPoints(array2, false, true));
                break;
            }
            case 11: {
                addRectOutline(bounds, result);
                break;
            }
            // Unlisted kinds give a result with no figure that still gets a stroke and a fill.
            default: {
                break;
            }
        }
        final ElementProperties rule = labelTemplate.getRule();
        final PartFactory pathState = context.pathState;
        // The code table is built on first use and kept on the shared path state for later
        // markers.
        if (pathState.codeTable == null) {
            pathState.codeTable = new CodeTable(pathState.context);
        }
        // The fill is computed for every kind, even those that discard it below.
        final GraphicsObject fill = ChartUtil.createPatternFill(rule, pathState.codeTable, seriesIndex);
        final ElementProperties rule2 = labelTemplate.getRule();
        final PartFactory pathState2 = context.pathState;
        if (pathState2.codeTable == null) {
            pathState2.codeTable = new CodeTable(pathState2.context);
        }
        result.stroke = ChartUtil.buildLine(rule2, pathState2.codeTable, seriesIndex);
        // markers made only of lines get no fill
        if (n2 != 7 && n2 != 11 && n2 != 9) {
            result.fill = fill;
        }
        return result;
    }
    
    /**
     * Writes one lock flag as an attribute. A key with no entry writes nothing and returns before
     * the key is checked, so an unknown key throws only when it has a value.
     */
    public static void writeLockAttribute(final int n, final ShapeLocks shapeLocks, final DocxWriter docxWriter) {
        final Object c = shapeLocks.locks.get(n);
        if (c == null) {
            return;
        }
        String s = null;
        switch (n) {
            default: {
                throw new IllegalArgumentException("Unexpected lock type.");
            }
            case 12: {
                s = "noCrop";
                break;
            }
            case 11: {
                s = "noUngrp";
                break;
            }
            case 10: {
                s = "noDrilldown";
                break;
            }
            case 9: {
                s = "noChangeShapeType";
                break;
            }
            case 8: {
                s = "noChangeArrowheads";
                break;
            }
            case 7: {
                s = "noAdjustHandles";
                break;
            }
            case 6: {
                s = "noEditPoints";
                break;
            }
            case 5: {
                s = "noResize";
                break;
            }
            case 4: {
                s = "noMove";
                break;
            }
            case 3: {
                s = "noChangeAspect";
                break;
            }
            case 2: {
                s = "noRot";
                break;
            }
            case 1: {
                s = "noSelect";
                break;
            }
            case 0: {
                s = "noGrp";
                break;
            }
            case 13: {
                s = "noTextEdit";
                break;
            }
        }
        docxWriter.writeAttribute(s, c);
    }
    
    public static void writeNonVisualLocks(final ClonablePart clonablePart, final AbstractDocxWriter abstractDocxWriter) throws Exception {
        // With no lock entries at all, neither the element nor its extension list is written.
        if (clonablePart.locks.locks.size() == 0) {
            return;
        }
        final DocxWriter currentPart = abstractDocxWriter.currentPart;
        Object o;
        // An unknown holder kind throws before anything is written.
        switch (clonablePart.getKind()) {
            default: {
                throw new IllegalArgumentException("Unexpected non-visual properties holder.");
            }
            case 5: {
                o = "cpLocks";
                break;
            }
            case 4: {
                o = "spLocks";
                break;
            }
            case 3: {
                o = "picLocks";
                break;
            }
            case 2: {
                o = "grpSpLocks";
                break;
            }
            case 1: {
                o = "graphicFrameLocks";
                break;
            }
            case 0: {
                o = "cxnSpLocks";
                break;
            }
        }
        currentPart.startElement(StringUtils2.format("{0}:{1}", "a", o));
        // Attributes go out in key order 0 to 13, so the extension list, a child element, comes
        // after all of them.
        writeLockAttribute(0, clonablePart.locks, currentPart);
        writeLockAttribute(1, clonablePart.locks, currentPart);
        writeLockAttribute(2, clonablePart.locks, currentPart);
        writeLockAttribute(3, clonablePart.locks, currentPart);
        writeLockAttribute(4, clonablePart.locks, currentPart);
        writeLockAttribute(5, clonablePart.locks, currentPart);
        writeLockAttribute(6, clonablePart.locks, currentPart);
        writeLockAttribute(7, clonablePart.locks, currentPart);
        writeLockAttribute(8, clonablePart.locks, currentPart);
        writeLockAttribute(9, clonablePart.locks, currentPart);
        writeLockAttribute(10, clonablePart.locks, currentPart);
        writeLockAttribute(11, clonablePart.locks, currentPart);
        writeLockAttribute(12, clonablePart.locks, currentPart);
        writeLockAttribute(13, clonablePart.locks, currentPart);
        ExtLstWriter.writeExtLstWithNamespace("a", null, null, abstractDocxWriter); // ShapeLocks keeps no extension list
        currentPart.endElement(false);
    }
    
    /**
     * Builds a rectangle covering the whole source length. A transparent background is added
     * first, then a preset "rect" shape with the diagram's background fill and outline, placed by
     * LabelPlacer.
     */
    public static PathNode createRectangleShape(final DocumentContext documentContext) throws Exception {
        final CompositeElement compositeElement = new Brush();
        final FloatRect bounds = new FloatRect(0L, documentContext.source.offset);
        final Bitmap2 background = Bitmap2.fromRect(bounds);
        background.fill = new ValueExpression(Color2.Transparent);
        compositeElement.addChild(background);
        final DmlShape dmlShape = new DmlShape(0);
        dmlShape.setParaProps(documentContext.document.getParaProps().copy());
        dmlShape.setTableProps(documentContext.document.getRunProps().copy());
        dmlShape.setProtection(PresetGeometryReader.loadPreset("rect"));
        dmlShape.setNumberFormat(convertBounds(bounds));
        dmlShape.slide = documentContext.frame;
        compositeElement.addChild(new LabelPlacer(dmlShape).create(documentContext.source));
        return compositeElement;
    }
    
    /**
     * Writes one diagram property as an empty element under prefix s. A missing or unknown key
     * writes nothing. Keys 4 to 8 are written as enum names, with an empty name for unmapped
     * values. Keys 1 and 2 write their level value.
     */
    public static void writeDiagramProperties(final int n, final Settings settings, final DocxWriter docxWriter, final String s) {
        final Object c = ((DiagramProperties) settings.data).store.get(n);
        if (c == null) {
            return;
        }
        switch (n) {
            case 8: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:resizeHandles", s), "val", ColorModeEnum.matchModes.nameOf((int)c, ""));
                break;
            }
            case 7: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:animLvl", s), "val", ColorModeEnum.sortModes.nameOf((int)c, ""));
                return;
            }
            case 6: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:animOne", s), "val", ColorModeEnum.branchTypes.nameOf((int)c, ""));
                return;
            }
            case 5: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:hierBranch", s), "val", ColorModeEnum.layoutAlgorithms.nameOf((int)c, ""));
                return;
            }
            case 4: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:dir", s), "val", ColorModeEnum.flowDirections.nameOf((int)c, ""));
                return;
            }
            case 3: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:bulletEnabled", s), "val", c);
                return;
            }
            case 2: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:chPref", s), "val", ((LevelIndex)c).value);
                return;
            }
            case 1: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:chMax", s), "val", ((LevelIndex)c).value);
                return;
            }
            case 0: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:orgChart", s), "val", c);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Depth 1 to 4 picks the element name. Depth 4 is accepted only in the extended form. Depth 3
     * writes strDim in the extended form and multiLvlStrRef otherwise. Any other depth throws
     * before anything is written.
     */
    public static void writeChartValueRef(final ShapeProps shapeProps, final AbstractDocxWriter abstractDocxWriter, final boolean b) throws Exception {
        final DocxWriter currentPart = abstractDocxWriter.currentPart;
        final int depth = shapeProps.depth;
        String s = null;
        switch (depth) {
            default: {
                throw new IllegalArgumentException("Unexpected Dml Chart Value Reference Type");
            }
            case 1: {
                s = qualifyName("strRef", b);
                break;
            }
            case 2: {
                s = qualifyName("numRef", b);
                break;
            }
            case 3: {
                s = qualifyName(b ? "strDim" : "multiLvlStrRef", b);
                break;
            }
            case 4: {
                if (!b) {
                    throw new IllegalArgumentException("Unexpected Dml Chart Value Reference Type");
                }
                s = qualifyName("numDim", b);
                break;
            }
        }
        currentPart.startElement(s);
        if (b) {
            currentPart.writeAttributeValue("type", ChartEnums.dataSource.nameOf(shapeProps.flags, ""));
            writeDirectionAttr(qualifyName("f", b), shapeProps.attributes, currentPart);
            final String formatName = qualifyName("nf", b);
            StyleCopy2 extra;
            // extra is created on demand, so the nf element always has a source in the extended
            // form.
            if ((extra = shapeProps.extra) == null) {
                extra = (shapeProps.extra = new StyleCopy2());
            }
            writeDirectionAttr(formatName, extra, currentPart);
            writeSeriesLevels(shapeProps.spec, currentPart, b);
        }
        else {
            currentPart.writeElement(qualifyName("f", b), shapeProps.attributes.label);
            writeSeriesValues(shapeProps.spec, abstractDocxWriter, b);
            ExtLstWriter.writeExtLstWithNamespace(suffixFor(b), null, shapeProps.items, abstractDocxWriter);
        }
        currentPart.endElement(false);
    }

    /**
     * Static helpers for writing chart and drawing markup, building line and fill styles from shape
     * properties, and doing word-array arithmetic.
     */

    public static AbstractNodeBase wrapNode(Node2 node, Map map)
    {
        if (node == null)
        {
            return null;
        }
        else if (map.containsKey(node))
        {
            // A node already in the map gets its existing wrapper back, so repeated lookups give
            // the same object.
            return (AbstractNodeBase)map.get(node);
        }
        else
        {
            return new app.layout.NodeAdapter(node, map);
        }
    }

    public static void requirePositive(int value, String parameterName)
    {
        // Zero is rejected as well as negative values.
        if (value <= 0)
        {
            throw new IllegalArgumentException("Expected a positive value.\r\nParameter name: " + parameterName);
        }
    }

    public static void writeSeriesValues(RunList valueList, AbstractDocxWriter docxWriter, boolean extended) throws Exception
    {
        String elementName;
        switch (valueList.capacity)
        {
            case 1:
                elementName = qualifyName(valueList.locked?"strCache" :"strLit", extended);
                break;
            case 2:
                elementName = qualifyName(valueList.locked?"numCache" :"numLit", extended);
                break;
            case 3:
                elementName = qualifyName("multiLvlStrCache", extended);
                break;
            default:
                // Value types other than string (1), numeric (2) and multi-level string (3) have
                // no element name.
                throw new IllegalArgumentException("Unexpected Dml Chart Value Type");
        }

        writeNumberCache(elementName, valueList, docxWriter, extended);
    }

    public static void copyArrayElements(Object source, int sourceIndex, Object destination, int destinationIndex, int length)
    {
        // Arrays of the same runtime class go through System.arraycopy, which handles overlapping
        // ranges. Arrays of different classes cannot be the same array, so the element loops below
        // never overlap.
        if (source.getClass().equals(destination.getClass()))
        {
            System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
        }
        else
        {
            int offset = 0;
            // Each element is read through java.lang.reflect.Array with primitive widening. A
            // source element that cannot widen to the destination type makes the getter throw
            // IllegalArgumentException.
            if (destination instanceof int[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((int[])destination)[destinationIndex+offset] = Array.getInt(source, sourceIndex+offset);
                }
            }
            else if (destination instanceof Object[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((Object[])destination)[destinationIndex+offset] = Array.get(source, sourceIndex+offset);
                }
            }
            else if (destination instanceof byte[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((byte[])destination)[destinationIndex+offset] = Array.getByte(source, sourceIndex+offset);
                }
            }
            else if (destination instanceof char[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((char[])destination)[destinationIndex+offset] = Array.getChar(source, sourceIndex+offset);
                }
            }
            else if (destination instanceof short[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((short[])destination)[destinationIndex+offset] = Array.getShort(source, sourceIndex+offset);
                }
            }
            else if (destination instanceof long[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((long[])destination)[destinationIndex+offset] = Array.getLong(source, sourceIndex+offset);
                }
            }
            else if (destination instanceof float[])
            {
                for (offset = 0; offset < length; offset++)
                {
                    ((float[])destination)[destinationIndex+offset] = Array.getFloat(source, sourceIndex+offset);
                }
            }
            else
            {
                if (!(destination instanceof double[]))
                {
                    // A boolean[] destination of a different class ends up here.
                    throw new ArrayStoreException("Not found type: " + destination.getClass().toString());
                }
                for (offset = 0; offset < length; offset++)
                {
                    ((double[])destination)[destinationIndex+offset] = Array.getDouble(source, sourceIndex+offset);
                }
            }
            
        }
    }

    public static void writeSeriesLevels(RunList valueList, DocxWriter part, boolean extended)
    {
        int levelCount = 0;
        // Without the flag, the level count is the longest value list over all points. With the
        // flag it comes from the level list, which must then hold one SheetReference per level.
        if (!extended)
        {
            Iterator iterator = valueList.getActiveList().values().iterator();
            while (iterator.hasNext())
            {
                ArrayNode ac = (ArrayNode) ((NumericValue)iterator.next());
                levelCount = Math.max(ac.items.size(), levelCount);
            }

        }
        else
        {
            levelCount = valueList.getExtensions().size();
        }
        
        for (int level=0;level<levelCount;level++)
        {
            part.startElement(qualifyName("lvl", extended));
            if (extended)
            {
                SheetReference shr = valueList.getExtensions().get(level); 
                part.writeIntAttribute("ptCount", shr.index);
                part.writeAttribute("formatCode", shr.path);
                part.writeAttribute("name", shr.sheetName);
            }

            Iterator iterator1 = valueList.getActiveList().values().iterator();
            while (iterator1.hasNext())
            {
                ArrayNode ac = (ArrayNode) iterator1.next();
                // A point with fewer values than this level, or a null value at it, writes no pt
                // element for the level.
                if (ac.items.size() > level)
                {
                    if (ac.items.get(level) != null)
                    {
                        part.startElement(qualifyName("pt", extended));
                        part.writeIntAttribute("idx", ac.start);
                        if (extended)
                        {
                            // Data type 3 holds strings. Any other type holds Double values,
                            // written in their shortest form.
                            part.writeText(valueList.capacity==3 ? (String)ac.items.get(level) : NumberFormats.formatShortest(((Double)ac.items.get(level)).doubleValue()));
                        }
                        else
                        {
                            part.writeElement(qualifyName("v", extended), (String)ac.items.get(level));
                        }
                        qualifyName("pt", extended);
                        part.endElement(false);
                    }

                }

            }
            qualifyName("lvl", extended);
            part.endElement(false);
        }
    }

    // Spreads the low and high 32 bits of l over the even bit positions of ls1[i] and ls1[i + 1]
    public static void expandBits(long l, long[] ls1, int i)
    {
        long l1 = (l >>> 16 ^ l) & 0xffff0000L;
        long l2 = l ^ (l1 ^ l1 << 16);
        long l3 = (l2 >>> 8 ^ l2) & 0xff000000ff00L;
        long l4 = l2 ^ (l3 ^ l3 << 8);
        long l7 = (l4 >>> 4 ^ l4) & 0xf000f000f000f0L;
        long l9 = l4 ^ (l7 ^ l7 << 4);
        long l10 = (l9 >>> 2 ^ l9) & 0xc0c0c0c0c0c0c0cL;
        long l11 = l9 ^ (l10 ^ l10 << 2);
        long l12 = (l11 >>> 1 ^ l11) & 0x2222222222222222L;
        long l13 = l11 ^ (l12 ^ l12 << 1);
        // Even bits hold the low half and odd bits the high half. For example, l = 3 gives ls1[i]
        // = 5, ls1[i + 1] = 0, and l = 1L << 32 gives ls1[i] = 0, ls1[i + 1] = 1.
        ls1[i] = l13 & 0x5555555555555555L;
        ls1[i + 1] = l13 >>> 1 & 0x5555555555555555L;
    }

    /**
     * Writes an axis's display units, c:dispUnits (cx:units in the extended chart), as
     * ChartReader.readDisplayUnits reads them: the unit, the label and the extensions. An axis
     * without display units writes nothing.
     */
    public static void writeAxisShape(app.layout.ChartAxis units, AbstractDocxWriter writer, boolean strict) throws Exception
    {
        if (units == null || !units.hasContent())
        {
            return;
        }
        DocxWriter output = writer.currentPart;
        if (strict)
        {
            output.startElement(qualifyName("units", true));
            if (units.builtInUnit != 0)
            {
                output.writeAttribute("unit", ChartEnums.displayUnit.nameOf(units.builtInUnit, ""));
            }
        }
        else
        {
            output.startElement(qualifyName("dispUnits", false));
            if (units.builtInUnit == 1)
            {
                output.writeValElement(qualifyName("custUnit", false), "val", NumberFormats.formatRoundTrip(units.customUnit));
            }
            else if (units.builtInUnit != 0)
            {
                output.writeValElement(qualifyName("builtInUnit", false), "val", ChartEnums.displayUnit.nameOf(units.builtInUnit, ""));
            }
        }
        app.layout.CopyableNode label = units.axisTitle;
        if (label != null)
        {
            output.startElement(qualifyName(strict ? "unitsLabel" : "dispUnitsLbl", strict));
            if (!strict)
            {
                writeManualLayout(suffixFor(false), label.props, writer, false);
            }
            writeAxisTitle(label.tabStops, writer, strict);
            writeShapeProperties(label.getShading(), writer, strict, null);
            writeTextProperties(label.getBorders(), writer, strict);
            ExtLstWriter.writeExtLstWithNamespace(suffixFor(strict), null, label.entries, writer);
            output.endElement(false);
        }
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(strict), null, units.dataList, writer);
        output.endElement(false);
    }

    /** A view3D percentage element (hPercent, depthPercent, perspective); a value equal to its default is left out, as the reader restores it. */
    public static void writeScaledValue(String name, int value, double defaultValue, DocxWriter writer)
    {
        if (value != defaultValue)
        {
            writer.writeValElement(name, "val", value);
        }
    }

    public static void writeTextProperties(DocumentMeta textProps, AbstractDocxWriter docxWriter, boolean extended) throws Exception
    {
        if (textProps != null && !textProps.isEmpty())
        {
            XmlWriter writer = docxWriter.currentPart;
            writer.startElement(qualifyName("txPr", extended));
            RtfDrawingWriter.writeBodyProperties("a:bodyPr", textProps.getBodyProperties(), docxWriter);
            writer.startElement("a:lstStyle");
            // Writing empty text keeps lstStyle as an element with no children.
            writer.writeText(null);
            writer.endElement(false);
            RtfDrawingWriter.writeParagraph(textProps.getParagraph(), docxWriter);
            qualifyName("txPr", extended);
            writer.endElement(false);
        }
    }

    public static void writePoint(String elementName, int x, int y, XmlAttributeWriter writer)
    {
        writer.startElement(elementName);
        writer.writeIntAttribute("x", x);
        writer.writeIntAttribute("y", y);
        writer.endElement(false);
    }

    public static InheritableStyle createHeaderStyle(GraphicsState state)
    {
        InheritableStyle inheritableStyle = new InheritableStyle();
        if (state!=null)
        {
            // The fill is the background, the stroke the pattern colour and the flags the pattern.
            // A null state gives a default style.
            inheritableStyle.charProps = state.fillColor;
            inheritableStyle.paraProps = state.strokeColor;
            inheritableStyle.level = state.flags;
        }

        return inheritableStyle;
    }

    public static void writeAxisTitle(AxisTitleText title, AbstractDocxWriter docxWriter, boolean extended) throws Exception
    {
        if(title == null)
        {
            return;
        }

        // Rich text with no paragraphs writes no tx element at all.
        if(title.flags == 1 && title.paragraphList.getParagraphs().size() == 0)
        {
            return;
        }

        XmlWriter part = docxWriter.currentPart;
        part.startElement(qualifyName("tx", extended));
        ShapeProps valueRef = title.shapeProps;
        // A value reference, when present, is written instead of the literal, formula or rich
        // text.
        if(valueRef == null)
        {
            if(title.flags != 1)
            {
                if(extended)
                {
                    DocxWriter dataPart = docxWriter.currentPart;
                    dataPart.startElement(qualifyName("txData", true));
                    // The formula and cached value are each optional inside txData.
                    if(title.extraProperties != null)
                    {
                        writeDirectionAttr(qualifyName("f", true), title.extraProperties, dataPart);
                    }
                    String text = title.buildText();
                    if(text!=null)
                    {
                        dataPart.startElement(qualifyName("v", true));
                        dataPart.writeText(title.buildText());
                        qualifyName("v", true);
                        dataPart.endElement(false);
                    }
                    qualifyName("txData", true);
                    dataPart.endElement(false);
                } else
                {
                    part.writeElement(qualifyName("v", extended), title.text);
                }
            } else
            {
                XmlWriter richPart = docxWriter.currentPart;
                richPart.startElement(qualifyName("rich", extended));
                RtfDrawingWriter.writeBodyProperties("a:bodyPr", title.paragraphList.getBodyProperties(), docxWriter);
                richPart.startElement("a:lstStyle");
                richPart.writeText(null);
                richPart.endElement(false);
                Element element;
                for(Iterator iterator = title.paragraphList.getParagraphs().iterator(); iterator.hasNext(); RtfDrawingWriter.writeParagraph(element, docxWriter))
                {
                    element = (Element)iterator.next();
                }

                qualifyName("rich", extended);
                richPart.endElement(false);
            }
        } else
        {
            writeChartValueRef(valueRef, docxWriter, false);
        }
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(extended), null, title.items, docxWriter);
        qualifyName("tx", extended);
        part.endElement(false);
    }

    public static app.layout.ColumnNode getNeighbor(app.layout.ColumnNode column)
    {
        LayoutNode6 parentOfColumn = (LayoutNode6) ((BlockLayoutBox)column.getParentBlock()).owner;
        LayoutNode5 parentOfCell = column.owner;
        boolean sameParent = parentOfColumn == ((app.layout.GridCell)parentOfCell).owner;
        app.layout.ColumnNode result;
        if (sameParent)
        {
            boolean hasPrevious = column.nextSibling == null;
            if (hasPrevious)
            {
                boolean hasNext = ((app.layout.GridCell)parentOfCell).nextSibling == null;
                if (hasNext)
                {
                    result = null;
                }
                else
                {
                    result = (app.layout.ColumnNode)((app.layout.GridCell)parentOfCell).nextSibling.firstChild;
                }
            }
            else
            {
                boolean a = ((app.layout.GridCell)parentOfCell).getPositionType() == 1;
                if (a)
                {
                    boolean b = ((BlockLayoutBox) ((app.layout.ColumnNode) column.nextSibling).getParentBlock()).owner == ((app.layout.GridCell) column.owner).owner;
                    if (b)
                    {
                        result = ((app.layout.ColumnNode) column.nextSibling);
                    }
                    else
                    {
                        result = (app.layout.ColumnNode) ((app.layout.GridCell) column.owner).nextSibling.firstChild;
                    }
                }
                else
                {
                    result = ((app.layout.ColumnNode) column.nextSibling);
                }
            }
        }
        else
{
            result = (app.layout.ColumnNode)((app.layout.GridCell)column.owner).nextSibling.firstChild;
        }
        return result;
    }
    public static long getPrefixValue(long[] values, int level)
    {
        if (level < 0 || level >= (int)(long)values.length)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
        else
        {
            long prefixValue;
            if (level > 0)
            {
                prefixValue = values[level - 1];
            }
            else
            {
                // the first value has no predecessor: mirror the next one around it
                long b = values[level];
                long a = getNextValue(values, level);
                float c = java.lang.Float.intBitsToFloat((int)a) - java.lang.Float.intBitsToFloat((int)b);
                long result = app.layout.ChartUtil.interpolate(b,a,java.lang.Float.intBitsToFloat((int)b) - c);
                prefixValue = result;
            }
            return prefixValue;
        }
    }

    public static app.layout.GridPoint buildLayout(boolean flag, boolean flag1, int i, app.layout.ComputedStyles computedgraphicstyle, float f, double d, app.layout.LayoutContext2 layoutcontext)
            throws Exception
    {
        FloatRect rect = ChartXmlWriter2.createDefaultRect(computedgraphicstyle.getFormat().resolveFillPattern(), f);
        Brush level = new Brush();
        if (flag)
        {

            Bitmap2 factory = buildGeometry(computedgraphicstyle.getFormat().resolveFillPattern(), rect,d,layoutcontext.pathState.getChartStyle(),i) ;
            boolean nothingDrawn = factory.fill == null || factory.fill.isClipped();
            if (nothingDrawn)
                nothingDrawn = factory.stroke == null || factory.stroke.graphics == null || factory.stroke.graphics.isClipped();
            flag = flag & !nothingDrawn;
            level.add(factory);
        }
        if (flag1)
        {
            float side = rect.height;
            long center = flag ? ChartElement.packPoint(rect.width / 2f, side / 2f) : ChartElement.packPoint(side / 2f, side / 2f);
            StateHolder border = computedgraphicstyle.getBorder();
            float width = Math.min(((Integer) border.values.getItem(1)).intValue(), (int)(0.6d * d));


            if ((double)(border.getRule().resolveFillPattern().getWidth()) > 0.5d * d - 1d)
            {
                border = computedgraphicstyle.getBorder().copy();
                ShapeStyle2 shapestyle = clampToHalfWidth(border.getRule().resolveFillPattern(),d);
                border.getRule().patternSpec = shapestyle;
            }
            Bitmap2 paint = buildShapePath(center, border, i, width, layoutcontext);
            if (paint!= null)
               level.add(paint);

        }
        float width = flag ? rect.width : rect.height;
        return new app.layout.GridPoint(level, width, rect.height, 1);
    }

    public static DrawingShape createSeriesChart(StateSnapshot stateSnapshot, Document2 document, double goalWidth, double goalHeight, double fixedWidth, boolean selectable) throws Exception {
        ShapeFormat shapeFormat = stateSnapshot.getFontData().getBodyProperties();
        DrawingShape drawingShape = new DrawingShape(document, 202);
        drawingShape.setWidth(goalWidth);
        drawingShape.setHeight(goalHeight);
        drawingShape.setSoftEdgeVisible(false);
        drawingShape.setLineVisible(false);
        drawingShape.getGeometry().setTopMargin(((double) shapeFormat.getOrCreateOutline().bottom) / 12700.0d);
        drawingShape.getGeometry().setBottomMargin(((double) shapeFormat.getOrCreateOutline().left) / 12700.0d);
        drawingShape.getGeometry().setLeftMargin(((double) shapeFormat.getOrCreateOutline().top) / 12700.0d);
        drawingShape.getGeometry().setRightMargin(((double) shapeFormat.getOrCreateOutline().right) / 12700.0d);
        PageSetupAdapter geometry = drawingShape.getGeometry();
        int verticalAlignment = ShapeTypes.mapFlipVertical(shapeFormat.getIndex());
        geometry.source.getTextFrame().setVerticalAlignment(verticalAlignment);
        drawingShape.getGeometry().setOrientation(ShapeTypes.mapArrowHead(shapeFormat.getHeightValue(), false));
        drawingShape.getGeometry().setPaperSize(shapeFormat.getTransparency());
        drawingShape.getGeometry().setLandscape(shapeFormat.getOrCreateText() instanceof ContentBase);
        if (ChartValueUtil.nearlyEqual(stateSnapshot.getAttributes().matrix.toMinutes(), 270.0d)) {
            Class cls = Document.class;
            Document document2 = (Document) (!cls.isInstance(document) ? null : document);
            if (document2 != null && !document2.customProperties.isOldVersion()) {
                if (shapeFormat.getHeightValue() == 0) {
                    drawingShape.getGeometry().setOrientation(2);
                }
                if (shapeFormat.getHeightValue() == 1) {
                    drawingShape.getGeometry().setOrientation(0);
                }
            } else if (shapeFormat.getHeightValue() == 0) {
                if (shapeFormat.getIndex() == 0) {
                    drawingShape.getGeometry().setOrientation(2);
                }
                if (shapeFormat.getIndex() == 2) {
                    drawingShape.getGeometry().setOrientation(5);
                }
            }
        }
        drawingShape.attributes.setAttribute(4129, fixedWidth);
        if (selectable) {
            StringDictionary2 stringDictionary2 = new StringDictionary2();
            for (Element element : stateSnapshot.getFontData().getParagraphs()) {
                Document2 document22 = drawingShape.getDocument();
                Paragraph paragraph = new Paragraph(document22);
                double fontSize = 0.0d;
                for (PropertyHolder propertyHolder : element.children) {
                    fontSize = Math.max(fontSize, propertyHolder.getProperties().getFontInfo().getSize());
                    Node2[] createTextRuns = createTextRuns(propertyHolder, document22);
                    for (Node2 node : createTextRuns) {

                        paragraph.appendChild(node);
                    }
                }
                paragraph.paraProps.set(1470, false);
                NodeUtil.convertRunProperties(element.getRunProperties(), paragraph.getDocument().getStyles()).copyTo(paragraph.textProps, null);
                paragraph.paraProps.set(1200, toScaledInt(fontSize, (Node) element.getParagraphProperties().getValue(14)));
                paragraph.paraProps.set(1220, toScaledInt(fontSize, (Node) element.getParagraphProperties().getValue(13)));
                paragraph.paraProps.set(1650, ((Node) element.getParagraphProperties().getValue(12)) instanceof StyledShape2 ? new IntSize(ChartElement.toTwentieths(((StyledShape2) ((Node) element.getParagraphProperties().getValue(12))).style.getPoints()), 1) : ((Node) element.getParagraphProperties().getValue(12)) instanceof Scale ? new IntSize((int) (((Scale) ((Node) element.getParagraphProperties().getValue(12))).value * ((double) ChartElement.toTwentieths(12.0d))), 2) : new IntSize(0, 0));
                paragraph.paraProps.set(1020, element.getParagraphProperties().getIndentLevel());
                int textAlign = (Integer) element.getParagraphProperties().getValue(4);
                paragraph.paraProps.set(1510, textAlign != 0 ? textAlign != 1 ? textAlign != 2 ? textAlign != 4 ? 2 : 3 : 1 : 0 : 4);
                int pointsInt = ChartElement.toPointsInt((Integer) element.getParagraphProperties().getValue(6));
                int pointsInt2 = ChartElement.toPointsInt((Integer) element.getParagraphProperties().getValue(8));
                if (pointsInt < 0 && !element.getParagraphProperties().hasBorder()) {
                    pointsInt = -pointsInt2;
                }
                paragraph.paraProps.set(1170, pointsInt);
                paragraph.paraProps.set(1160, pointsInt2);
                paragraph.paraProps.set(1150, ChartElement.toPointsInt((Integer) element.getParagraphProperties().getValue(9)));
                paragraph.paraProps.set(1560, ((Boolean) element.getParagraphProperties().getValue(10)).booleanValue());
                TabStopList2 tabStopList = new TabStopList2();
                tabStopList.insertTabStop(new DrawingOptions((((double) ((Integer) element.getParagraphProperties().getValue(2)).intValue()) * 1.0d) / 12700.0d, 0, 0));
                paragraph.paraProps.set(1140, tabStopList);
                if (tabStopList.getTabStop(0).getPoints() > 0.0d) {
                    Document2 document3 = (Document) paragraph.getDocument();
                    double position = tabStopList.getTabStop(0).getPoints();
                    if (position <= 0.0d) {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
                    }
                    document3.environment.defaultTabStop = ChartElement.toTwentieths(position);
                }
                ShapeProperties shapeProperties = element.getParagraphProperties();
                if (shapeProperties.getX() > 0 && shapeProperties.getOutline() == null) {
                    shapeProperties.setValue(15, new RevisionState());
                    shapeProperties.getOutline().setLabel("•");
                }
                if (shapeProperties.hasBorder()) {
                    Document2 paragraphDocument = paragraph.getDocument();
                    ShapeProperties paragraphProperties = element.getParagraphProperties();
                    int outlineState = paragraphProperties.getOutline().state;
                    int revision = paragraphProperties.getOutline().revision;
                    String label = paragraphProperties.getOutline().label;
                    int length = paragraphProperties.getOutline().isLoaded() ? paragraphProperties.getOutline().source.getData().hashCode() : 0;
                    String format = StringFormatter.format("type={0};start={1};char='{2}';img={3}", outlineState, revision, label, length);
                    if (!stringDictionary2.containsKey(format)) {
                        RevisionState outline = element.getParagraphProperties().getOutline();
                        int i = outline.state;
                        FormatSnapshot createListTemplateByIndex;
                        if (i != 1) {
                            if (i != 2) {
                                ListTable listTable = paragraphDocument.renderer;
                                if (listTable == null) {
                                    throw null;
                                }
                                createListTemplateByIndex = listTable.addEntry(6);
                                Font a = createListTemplateByIndex.getDefaultFont().getLevel(0);
                                switch (outline.state) {
                                    case 3:
                                        a.setCharset(4);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 4:
                                        a.setCharset(3);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 5:
                                        a.setCharset(4);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 6:
                                        a.setCharset(3);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 7:
                                        a.setCharset(4);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 8:
                                        a.setCharset(3);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 9:
                                        a.setCharset(0);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 10:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 11:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 12:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 13:
                                        a.setCharset(2);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 14:
                                        a.setCharset(1);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 15:
                                        a.setCharset(2);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 16:
                                        a.setCharset(1);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 17:
                                        a.setCharset(2);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 18:
                                        a.setCharset(1);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 19:
                                        a.setCharset(18);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 20:
                                        a.setCharset(18);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 21:
                                        a.setCharset(18);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 22:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 23:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 24:
                                        a.setCharset(39);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 25:
                                        a.setCharset(39);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 26:
                                        a.setCharset(35);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 27:
                                        a.setCharset(35);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 28:
                                        a.setCharset(10);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 29:
                                        a.setCharset(42);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 30:
                                        a.setCharset(42);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 31:
                                        a.setCharset(46);
                                        a.setNameChecked("\u0000-");
                                        break;
                                    case 32:
                                        a.setCharset(48);
                                        a.setNameChecked("\u0000-");
                                        break;
                                    case 33:
                                        a.setCharset(45);
                                        a.setNameChecked("\u0000-");
                                        break;
                                    case 34:
                                        a.setCharset(55);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 35:
                                        a.setCharset(55);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 36:
                                        a.setCharset(55);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 37:
                                        a.setCharset(54);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 38:
                                        a.setCharset(54);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 39:
                                        a.setCharset(54);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 40:
                                        a.setCharset(52);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 41:
                                        a.setCharset(51);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 42:
                                        a.setCharset(51);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 43:
                                        a.setCharset(49);
                                        a.setNameChecked("\u0000.");
                                        break;
                                }
                            } else {
                                ListTable listTable2 = paragraphDocument.renderer;
                                if (listTable2 == null) {
                                    throw null;
                                }
                                createListTemplateByIndex = listTable2.addEntry(6);
                                createListTemplateByIndex.getDefaultFont().getLevel(0).setNameChecked(Character.toString(outline.label.charAt(0)));
                            }
                        } else {
                            // picture bullet
                            DrawingShape pictureShape = new DrawingShape(paragraphDocument, 75);
                            app.layout.SignedDocument imageData = pictureShape.getImageData();
                            byte[] imageBytes = outline.source.getData();
                            imageData.setBytes(imageBytes);
                            pictureShape.setWrapType(0);
                            app.layout.PageDimensions imageSize = pictureShape.getImageData().getSize();
                            pictureShape.setSize(imageSize.getWidthPt(), imageSize.getHeightPt());
                            int pictureBulletId = paragraphDocument.renderer.addPictureBullet(pictureShape);
                            ListTable listTable3 = paragraphDocument.renderer;
                            if (listTable3 == null) {
                                throw null;
                            }
                            createListTemplateByIndex = listTable3.addEntry(0);
                            createListTemplateByIndex.getDefaultFont().getLevel(0).setPictureBulletId(pictureBulletId);
                        }
                        createListTemplateByIndex.getDefaultFont().getLevel(0).setPosition(1);
                        stringDictionary2.insert(format, createListTemplateByIndex.index, true);
                    }
                    paragraph.paraProps.set(1120, ((Integer) stringDictionary2.getValue(format)).intValue());
                    boolean defaultFill = shapeProperties.getSoftEdge() == null || shapeProperties.getSoftEdge().state == null;
                    boolean defaultFont = shapeProperties.getShadow() == null || shapeProperties.getShadow().properties == null;
                    boolean defaultLineLimit = shapeProperties.getTab() == null || shapeProperties.getTab().position == 0;
                    ChartDefaults2 defaults = paragraph.getSection() != null ? paragraph.getSection().properties : paragraph.textProps;
                    FillStyleBase fillStyleBase = defaultFill ? (FillStyleBase) ShapeTypes.nullIfPlaceholder(defaults.get(830)) : new ModelNode(shapeProperties.getSoftEdge().state);
                    FontReference fontReference;
                    if (defaultFont) {
                        fontReference = (FontReference) defaults.get(230);
                    } else {
                        app.layout.DocumentState documentState = paragraph.getDocument().getMetadata();
                        String fontName = shapeProperties.getShadow().properties != null ? FontResolver.resolveThemeFont(shapeProperties.getShadow().properties.getLabel(), documentState) : "";
                        fontReference = StringUtil.hasText(fontName) ? new FontReference(fontName) : new FontReference(131073);
                    }
                    int lineLimit = defaultLineLimit ? defaults.getLineLimit() : shapeProperties.getTab().position == 2 ? (int) (PercentUtils.fromScaledUnits(shapeProperties.getTab().weight) * ((double) defaults.getLineLimit())) : shapeProperties.getTab().position == 1 ? (int) ((((int) shapeProperties.getTab().weight) / 100.0d) * 2.0d) : defaults.getLineLimit();
                    if (fillStyleBase != null) {
                        paragraph.textProps.set(830, fillStyleBase);
                    }
                    if (fontReference != null) {
                        paragraph.textProps.set(230, fontReference);
                    }
                    paragraph.textProps.set(190, lineLimit);
                }
                Class<Hub> hubClass = Hub.class;
                Node2 lastChild = paragraph.lastChild;
                Hub hub = (Hub) (!hubClass.isInstance(lastChild) ? null : lastChild);
                if (element.getRunProperties().isEmpty()) {
                    if (hub != null) {
                        paragraph.textProps = hub.getAttributes();
                    }
                }
                drawingShape.insertAfter(paragraph, drawingShape.lastChild, true);
            }
        }
        if (!((Boolean) shapeFormat.getProperty(2)).booleanValue()) {
            while (drawingShape.getPlaceholder() != null && !drawingShape.getPlaceholder().isSoleChild() && drawingShape.getPlaceholder().isBlank()) {
                drawingShape.getPlaceholder().remove();
            }
            while (drawingShape.getFrameAttributes() != null && !drawingShape.getFrameAttributes().isSoleChild() && drawingShape.getFrameAttributes().isBlank()) {
                drawingShape.getFrameAttributes().remove();
            }
            Paragraph placeholder = drawingShape.getPlaceholder();
            if (placeholder != null) {
                placeholder.getFrameMetrics().setSpaceBefore(0.0d);
            }
            Paragraph frameAttributes = drawingShape.getFrameAttributes();
            if (frameAttributes != null) {
                frameAttributes.getFrameMetrics().setSpaceAfter(0.0d);
            }
        }
        return drawingShape;
    }

    public static void writeTrendlineProperty(app.layout.DefaultValues properties, int index, app.layout.AbstractDocxWriter codewriter) throws Exception
    {
        Object obj = properties.getProperty(index);
        if(obj==null)
        {
            return;
        }
        app.layout.DocxWriter xmlwriter = codewriter.currentPart;
        switch (index)
        {
            case 0:
            {       String elementName = qualifyName("backward", false);
                xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});
                break;
            }
            case 1:
                {
                    String elementName = qualifyName("dispEq", false);
                    xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});
                    break;
                }
            case 2:
                {
                    String elementName = qualifyName("dispRSqr", false);
                    xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});
                    break;
                }
            case 3:
                { String elementName = qualifyName("forward", false);
                    xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});

                break;}
            case 4:
                {String elementName =  qualifyName("intercept", false);
                    xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});

                break;}
            case 5:xmlwriter.writeElement(qualifyName("name", false),(String)obj);
                break;

            case 6:
            { String elementName = qualifyName("order", false);
                xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});

                break;}
            case 7:
            { String elementName = qualifyName("period", false);
                xmlwriter.writeValueElement(elementName,new Object[] {"val",obj});

                break; }
            case 8:
            {
                app.layout.ElementProperties shapeproperties = (app.layout.ElementProperties)obj;
                writeShapeProperties(shapeproperties, codewriter, false,null);
                break;
            }

                case 9:
                {

                    app.layout.SectionProperties label = (app.layout.SectionProperties)obj;
                    String elementName = qualifyName("trendlineLbl", false);
                    xmlwriter.writeStartElement(elementName);
                    writeManualLayout(suffixFor(false),label.characterProps, codewriter, false);
                    // The label text (tx) follows the layout, as the trendlineLbl sequence requires.
                    writeAxisTitle(label.rowProps, codewriter, false);
                    writeNumFormat(label.paragraphProps, xmlwriter, false);
                    if(label.tableProps==null)
                    {label.tableProps=new app.layout.ElementProperties();}
                    writeShapeProperties(label.tableProps, codewriter, false,null);
                    if(label.cellProps==null)
                    {label.cellProps=new DocumentMeta();}
                    writeTextProperties(label.cellProps, codewriter, false);
                    WordCalculations.writeConfigPair(suffixFor(false), null, label.items, codewriter, "trendlineLbl", false, xmlwriter, false);
                    break;

                }
                case 10:
                {

                    String elementName =qualifyName("trendlineType", false);
                    xmlwriter.writeValueElement(elementName,new Object[] {"val",app.layout.ChartEnums.trendlineType.getName(((Integer)obj).intValue(),"")});

                    break;

                }
            case 11:
                {
                StringDictionary extensions = (StringDictionary)obj;
                app.layout.ExtLstWriter.writeExtLstWithNamespace(suffixFor(false),null, extensions,codewriter);
                break;
            }
            default:
                break;

        }

    }


    public static MathConverter createElementHandler (app.layout.Document document,app.layout.BaseSaveFormat iloadsaveoptions)
    {
        int i=iloadsaveoptions.getFormatId();
        switch(i)
        {
            case 10:
                return new app.layout.BinaryDataRecord(document);
            case 11:
                return new NoopHandler(document);
            case 30:
                return new Section3(document);
            case 31:
                return new app.layout.ImageDataWriter(document);
            case 20:
                return new NoopHandler(document);
            case 21:
                return new NoopHandler(document);
            case 22:
                return new NoopHandler(document);
            case 23:
                return new NoopHandler(document);
            case 24:
                return new NoopHandler(document);
            case 25:
                return new NoopHandler(document);
            case 26:
                return new NoopHandler(document);
            case 27:
                return new NoopHandler(document);
            case 40:
                return new NoopHandler(document);
            case 41:
                return new NoopHandler(document);
            case 42:
                return new NoopHandler(document);
            case 60:
                return new NoopHandler(document);
            case 61:
                return new NoopHandler(document);
            case 44:
            case 45:
            case 46:
            case 47:
                return new NoopHandler(document);
            case 48:
                return new NoopHandler(document);
            case 50:
            case 51:
            case 52:
                boolean flag = ((app.layout.SaveOptions3)iloadsaveoptions).jpegQuality == 0;
                if(flag)
                {
                    return new MathConverter(document, iloadsaveoptions.getFormatId());
                }
                else
                {
                    return new NoopHandler(document);
                }
            case 70:
            case 71:
            case 72:
            case 73:
                return new NoopHandler(document);
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return new NoopHandler(document);
        }
        return null;
    }

    public static void writeExternalData(Label2 label, AbstractDocxWriter abstractDocxWriter) throws Exception {
        boolean shouldUseNS = label.compact;
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        IndexedName indexedName = label.objectData;
        String relationshipId = null;
        if (indexedName != null) {
            // An embedded object that is a FixedNameMapper is stored as a worksheet copied from
            // its source stream. Any other object is cast to OleMimeTypeResolver and written as an
            // OLE object.
            FixedNameMapper fixedNameMapper = indexedName instanceof FixedNameMapper ? (FixedNameMapper) indexedName : null;
            boolean isWorksheet = fixedNameMapper != null;
            String contentType = isWorksheet ? fixedNameMapper.constantValue : "application/vnd.openxmlformats-officedocument.oleObject";
            RelationshipTypes relationshipTypes = abstractDocxWriter.getRelationshipTypes();
            String relationshipType = isWorksheet ? relationshipTypes.typeAt(32) : relationshipTypes.oleObject();
            String extension = NumberUtils.normalizeType(contentType);
            // An octet-stream content type still gets the spreadsheet type's normalized suffix in
            // the part name.
            if ("application/octet-stream".equals(contentType)) {
                extension = NumberUtils.normalizeType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            }
            String partName = StringFormatter.format(isWorksheet ? "/word/embeddings/Microsoft_Excel_Worksheet{0}{1}" : "/word/embeddings/OleObject{0}{1}", abstractDocxWriter.nextPartNumber(relationshipType), extension);
            OpcPackageRelationships relationships = abstractDocxWriter.document.parts;
            PackagePart partItem = currentPart.getPart();
            // The name is resolved relative to the current part when there is one. Otherwise it
            // stays absolute and the relationship goes into the package root relationships.
            if (partItem != null) {
                partName = OpcPackageRelationships.resolveRelative(partItem.partName, partName);
            }
            PackagePart packagePart = new PackagePart(partName, contentType);
            relationships.parts.items.put(packagePart.partName, packagePart);
            String resolveInfo = (partItem != null ? partItem.relationshipSet : relationships.rootRelationships).create(relationshipType, packagePart.partName, false);
            if (isWorksheet) {
                // Rewinds first so the whole source is copied even if it was read before.
                fixedNameMapper.source.seek(0L);
                StreamUtil.copy(fixedNameMapper.source, packagePart.source);
            } else {
                new CompoundFile(((OleMimeTypeResolver) label.objectData).contentType).save(packagePart.source);
            }
            relationshipId = resolveInfo;
        } else if (StringUtil.hasText(label.caption)) {
            String caption = label.caption;
            relationshipId = abstractDocxWriter.currentPart.getPart().relationshipSet.create(abstractDocxWriter.getRelationshipTypes().oleObject(), caption, true);
        }
        // If no relationship id was produced, no externalData element is written.
        if (!StringUtil.hasText(relationshipId)) {
            return;
        }
        currentPart.startElement(qualifyName("externalData", shouldUseNS));
        // Only writer count 2 in namespaced mode writes the id under a p5 prefix, which is
        // declared inline on this element.
        if (abstractDocxWriter.getCount() != 2 || !shouldUseNS) {
            currentPart.writeNonEmpty("r:id", relationshipId);
        } else {
            currentPart.writeNonEmpty("xmlns:p5", Namespaces.uriFor(0, false));
            currentPart.writeNonEmpty("p5:id", relationshipId);
        }
        // autoUpdate is written only when the label is disabled, so its value is always false.
        if (!label.enabled) {
            if (shouldUseNS) {
                currentPart.writeOnOff(qualifyName("autoUpdate", true), label.enabled);
            } else {
                currentPart.writeElement(qualifyName("autoUpdate", false), "val", label.enabled);
            }
        }
        qualifyName("externalData", shouldUseNS);
        currentPart.endElement(false);
    }

    public static void writeNonVisualProps(String prefix, AbstractDocxWriter abstractDocxWriter, ShapeElement shapeElement) throws Exception {
        String localName;
        String qualifiedName;
        ClonablePart componentB = shapeElement.shapeData.strokeStyle;
        int kind = componentB.getKind();
        // The kind selects the concrete holder type. An unknown kind throws after every branch has
        // been tried.
        if (kind == 0) {
            BorderPair borderPair = (BorderPair) componentB;
            DocxWriter part = abstractDocxWriter.currentPart;
            boolean wordMode = abstractDocxWriter.getCount() == 2;
            if (wordMode) {
                localName = "cNvCnPr";
            } else {
                localName = "cNvCxnSpPr";
            }
            // The "wps" prefix always uses cNvCnPr, whatever the writer count.
            if ("wps".equals(prefix)) {
                qualifiedName = "wps:cNvCnPr";
            } else {
                qualifiedName = StringFormatter.format("{0}:{1}", prefix, localName);
            }
            part.startElement(qualifiedName);
            writeNonVisualLocks(borderPair, abstractDocxWriter);
            ExtLstWriter.writeExtLst(borderPair.extensions, abstractDocxWriter);
            ConnectionRef connectionRef = borderPair.second;
            // The start connection comes from second and the end from first. Each element is
            // closed only when writeAttributes returns true.
            if (connectionRef != null && part.writeAttributes("a:stCxn", "id", connectionRef.id, "idx", borderPair.second.index)) {
                part.endElement(false);
            }
            ConnectionRef connectionRef2 = borderPair.first;
            if (connectionRef2 != null && part.writeAttributes("a:endCxn", "id", connectionRef2.id, "idx", borderPair.first.index)) {
                part.endElement(false);
            }
            part.endElement(false);
            return;
        }
        if (kind == 1) {
            // cNvFrPr is used only for shape kind 12 without an image fill. Every other case uses
            // cNvGraphicFramePr.
            String frameName = (shapeElement.getShapeKind() != 12 || ((GroupShape2) shapeElement).hasImageFill()) ? "cNvGraphicFramePr" : "cNvFrPr";
            UnitCategory unitCategory = (UnitCategory) componentB;
            DocxWriter part = abstractDocxWriter.currentPart;
            part.startElement(StringFormatter.format("{0}:{1}", prefix, frameName));
            writeNonVisualLocks(unitCategory, abstractDocxWriter);
            ExtLstWriter.writeExtLst(unitCategory.extensions, abstractDocxWriter);
            part.endElement(false);
            return;
        }
        if (kind == 2) {
            Variant2 variant2 = (Variant2) componentB;
            DocxWriter part = abstractDocxWriter.currentPart;
            part.startElement(StringFormatter.format("{0}:cNvGrpSpPr", prefix));
            writeNonVisualLocks(variant2, abstractDocxWriter);
            ExtLstWriter.writeExtLst(variant2.extensions, abstractDocxWriter);
            part.endElement(false);
            return;
        }
        if (kind == 3) {
            TabNode tabNode = (TabNode) componentB;
            DocxWriter part = abstractDocxWriter.currentPart;
            part.startElement(StringFormatter.format("{0}:cNvPicPr", prefix));
            writeNonVisualLocks(tabNode, abstractDocxWriter);
            ExtLstWriter.writeExtLst(tabNode.extensions, abstractDocxWriter);
            part.endElement(false);
            return;
        }
        if (kind == 4) {
            DrawableBase drawableBase = (DrawableBase) componentB;
            DocxWriter part = abstractDocxWriter.currentPart;
            part.startElement(StringFormatter.format("{0}:cNvSpPr", prefix));
            part.writeBoolTrue("txBox", drawableBase.flagged);
            writeNonVisualLocks(drawableBase, abstractDocxWriter);
            ExtLstWriter.writeExtLst(drawableBase.extensions, abstractDocxWriter);
            part.endElement(false);
            return;
        }
        if (kind == 5) {
            FlagStyle flagStyle = (FlagStyle) componentB;
            DocxWriter part = abstractDocxWriter.currentPart;
            part.startElement(StringFormatter.format("{0}:cNvContentPartPr", prefix));
            writeNonVisualLocks(flagStyle, abstractDocxWriter);
            boolean enabled = flagStyle.enabled;
            // isComment is written only when the flag is false, so its value is always "0".
            if (!enabled) {
                part.writeAttributeValue("isComment", enabled ? "1" : "0");
            }
            part.endElement(false);
            return;
        }
        throw new IllegalArgumentException("Unexpected non-visual properties holder.");
    }

    /**
     * The bytes are recoloured and re-encoded with save format 6. The buffer and the image are
     * closed even if a step throws.
     */
    public static byte[] applyTransform(byte[] bArr, Color2 color2) throws Exception {
        RasterImage rasterImage = new RasterImage(bArr);
        try {
            ColorTransform colorTransform = new ColorTransform();
            colorTransform.addColorMatrix(FieldOps2.combineColors(color2, color2));
            if (colorTransform != null) {
                rasterImage.applyEffect(colorTransform);
            }
            ByteBuffer2 byteBuffer = new ByteBuffer2(0);
            try {
                rasterImage.save(byteBuffer, 6);
                return StreamUtil.readAll(byteBuffer);
            } finally {
                byteBuffer.close();
            }
        } finally {
            rasterImage.close();
        }
    }

    // Adds both diagonals of the rectangle.
    public static void addRectOutline(FloatRect floatRect, Bitmap2 bitmap2) {
        long packPoint = FontUtils.packPoint(floatRect.x, floatRect.y);
        long packPoint2 = FontUtils.packPoint(floatRect.x + floatRect.width, floatRect.y + floatRect.height);
        long packPoint3 = FontUtils.packPoint(floatRect.x, floatRect.y + floatRect.height);
        long packPoint4 = FontUtils.packPoint(floatRect.x + floatRect.width, floatRect.y);
        bitmap2.addPath(PathBuilder.lineBetween(packPoint, packPoint2));
        bitmap2.addPath(PathBuilder.lineBetween(packPoint3, packPoint4));
    }

    public static void addRect(FloatRect floatRect, Bitmap2 bitmap2) {
        bitmap2.addPath(PathBuilder.rectangle(floatRect));
    }

    public static void writeMarkers(StateHolder stateHolder, AbstractDocxWriter abstractDocxWriter, boolean z) throws Exception {
        StyleSheet styleSheet = stateHolder.values;
        // An empty marker state writes nothing. Otherwise entries 0 to 3 are written in that fixed
        // order.
        if (((LayeredDictionary) styleSheet.state).size() == 0) {
            return;
        }
        abstractDocxWriter.currentPart.startElement(qualifyName("marker", z));
        writeMarkerProperty(styleSheet, 0, abstractDocxWriter, z);
        writeMarkerProperty(styleSheet, 1, abstractDocxWriter, z);
        writeMarkerProperty(styleSheet, 2, abstractDocxWriter, z);
        writeMarkerProperty(styleSheet, 3, abstractDocxWriter, z);
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        qualifyName("marker", z);
        currentPart.endElement(false);
    }

    public static void writeShapeProperties(ElementProperties elementProperties, AbstractDocxWriter abstractDocxWriter, boolean z, String str) throws Exception {
        if (elementProperties == null || elementProperties.isEmpty()) {
            return;
        }
        // A blank prefix falls back to suffixFor(z).
        if (!StringUtil.hasText(str)) {
            str = suffixFor(z);
        }
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        currentPart.startElement(formatQualifiedName(str, "spPr"));
        FillStyleBase fillStyleBase = elementProperties.textSpec;
        // A kind-0 fill is written as an image fill with the "a" prefix. The extension list always
        // uses suffixFor(z), even when a custom prefix is passed.
        if (fillStyleBase != null && fillStyleBase.getKind() == 0) {
            writeBlipFill("a", (ImageShape) elementProperties.textSpec, abstractDocxWriter);
        } else {
            app.doc.layout.codec.ArrayUtil.writeFill(elementProperties.textSpec, abstractDocxWriter, false);
        }
        writeLineProperties("a:ln", elementProperties.patternSpec, abstractDocxWriter);
        writeEffectList(elementProperties.effectSpec, abstractDocxWriter, false);
        writeLineEffects(elementProperties.borderSpec, abstractDocxWriter, false);
        writeTextFill(elementProperties.shadow, abstractDocxWriter, false);
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(z), null, elementProperties.items, abstractDocxWriter);
        formatQualifiedName(str, "spPr");
        currentPart.endElement(false);
    }

    public static void writeTransform2D(String str, LayoutBox layoutBox, AbstractDocxWriter abstractDocxWriter) {
        if (layoutBox == null) {
            return;
        }
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        currentPart.startElement(str);
        int roundToInt = MathUtil2.roundToInt(layoutBox.matrix.getAngle());
        // A rotation that rounds to zero is left out.
        if (roundToInt != 0) {
            currentPart.writeIntAttr("rot", roundToInt);
        }
        int i = layoutBox.flags;
        // Flag values: 1 is horizontal flip, 2 is vertical flip, 3 is both. Any other value writes
        // neither.
        boolean z = i == 2 || i == 3;
        currentPart.writeBoolTrue("flipH", i == 1 || i == 3);
        currentPart.writeBoolTrue("flipV", z);
        writePoint("a:off", MathUtil2.roundToInt(layoutBox.x), MathUtil2.roundToInt(layoutBox.y), currentPart);
        writeExtentElement("a:ext", MathUtil2.roundToInt(layoutBox.width), MathUtil2.roundToInt(layoutBox.height), currentPart);
        // Child offset and extent are written only for BoundedShape2.
        BoundedShape2 boundedShape2 = layoutBox instanceof BoundedShape2 ? (BoundedShape2) layoutBox : null;
        if (boundedShape2 != null) {
            writePoint("a:chOff", MathUtil2.roundToInt(boundedShape2.offsetX), MathUtil2.roundToInt(boundedShape2.offsetY), currentPart);
            // XfrmReader keeps the child extent's cx in height4 and its cy in width5.
            writeExtentElement("a:chExt", MathUtil2.roundToInt(boundedShape2.height4), MathUtil2.roundToInt(boundedShape2.width5), currentPart);
        }
        currentPart.endElement(false);
    }


    public static ElementFactory createWrapper(ShapeNode shapeNode) {
        ShapeElement shapeElement = shapeNode.container;
        switch (shapeElement.getShapeKind()) {
            case 0:
            case 1:
            case 8:
                return new LabelPlacer((DmlShape) shapeElement);
            case 2:
                return new PictureRenderer((CachedBooleanBlock) shapeElement);
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
                return new TextBodyBuilder(shapeNode);
            case 6:
            case 13:
                return new ChartRenderer2(shapeNode);
            case 7:
                return new SmartArtConverter((GatedTextElement) shapeElement);
            // Kinds 11, 14 and any unlisted kind get UnsupportedRenderer.
            case 11:
            case 14:
                break;
            case 12:
                return new PropertyApplyOperation(shapeNode);
            default:
                break;
        }
        return new UnsupportedRenderer(shapeElement);
    }

    public static void writeWrapText(SlotHolder slotHolder, AbstractDocxWriter abstractDocxWriter) {
        XmlAttributeWriter currentPart = abstractDocxWriter.currentPart;
        Object obj = slotHolder.wrapText;
        // A missing wrap value is written as 0.
        int intValue = obj != null ? ((Integer) obj).intValue() : 0;
        currentPart.writeNonEmpty("wrapText", AlignmentEnum.wrapTextFormat.formatValue(intValue, ""));
    }

    public static void writeResolved(DateTime dateTime, DataWriter dataWriter) throws Exception {
        // The minimum value is written unchanged instead of being converted to local time.
        if (DateTime.isEqual(dateTime, DateTime.MinValue)) {
            writeValue(DateTime.MinValue, dataWriter);
        } else {
            writeValue(dateTime.toLocalTime(), dataWriter);
        }
    }

    // Renders the brush scaled down by the given factor into a PNG-like raster and returns a brush holding that image.
    public static Brush renderToImage(Brush brush, int i, int downscale, Document2 document) throws Exception {
        // The caller's brush transform is changed in place. It is first scaled by 1 / downscale, then
        // translated. The bounds are read after scaling, so the raster is downscale times smaller than
        // the unscaled content.
        byte[] imageBytes;
        float scale = (float) (1.0 / downscale);
        if (brush.transform == null) {
            brush.transform = new Matrix2();
        }
        brush.transform.scale(scale, scale, 1);
        float upscale = 1.0f / scale;
        FloatRect floatRect = WordCalculations.computeBounds(brush);
        int pixelWidth = MathUtil2.roundToInt(FontUtils.pointsToPixels(floatRect.width));
        int pixelHeight = MathUtil2.roundToInt(FontUtils.pointsToPixels(floatRect.height));
        // If the scaled bounds round to zero pixels in either direction, no raster is made and an
        // empty brush is returned.
        if (pixelWidth != 0 && pixelHeight != 0) {
            if (brush.transform == null) {
                brush.transform = new Matrix2();
            }
            // Moves the bounds' top-left corner to the raster origin so the content fills the
            // bitmap from 0,0.
            brush.transform.translate(-floatRect.x, -floatRect.y, 1);
            RasterImage rasterImage = new RasterImage(pixelWidth, pixelHeight, 96.0f, 96.0f);
            try {
                GlyphCanvas glyphCanvas = new GlyphCanvas(rasterImage);
                try {
                    PaintDefaults paintDefaults = new PaintDefaults(document.getSettings());
                    try {
                        paintDefaults.draw(brush, glyphCanvas.syncCanvas());
                    } finally {
                        paintDefaults.close();
                    }
                } finally {
                    glyphCanvas.releaseCanvas();
                }
                ColorTransform colorTransform = new ColorTransform();
                // The colour matrix is applied only after painting has finished and the canvas has
                // been released.
                colorTransform.addColorMatrix(app.layout.codec2.ArrayUtil.createColorMatrix(i * 100 / 255));
                rasterImage.applyEffect(colorTransform);
                ByteBuffer2 byteBuffer = new ByteBuffer2(0);
                try {
                    rasterImage.save(byteBuffer, 6);
                    imageBytes = StreamUtil.readAll(byteBuffer);
                } finally {
                    byteBuffer.close();
                }
            } finally {
                rasterImage.close();
            }
        } else {
            imageBytes = null;
        }
        if (imageBytes == null) {
            return new Brush();
        }
        BitmapSize size = ImageProbe.readInfo(imageBytes);
        long imageSize = ByteUtil.packSize((float) size.getWidth(), (float) size.getHeight());
        float left = floatRect.x;
        int lowBits = (int) imageSize;
        // The image is centred on the bounds, and the offset is then scaled back up by upscale (= downscale).
        // For example, with x = 10, width = 20, image width 24 and downscale = 2, the result is (10 - 2)
        // * 2 = 16. The tile size is likewise multiplied by downscale.
        float tileX = (left - (Float.intBitsToFloat(lowBits) - floatRect.width) / 2.0f) * upscale;
        float tileY = (floatRect.y - (ByteUtil.unpackHigh(imageSize) - floatRect.height) / 2.0f) * upscale;
        long tileSize = ByteUtil.packSize(Float.intBitsToFloat(lowBits) * upscale, ByteUtil.unpackHigh(imageSize) * upscale);
        Brush result = new Brush();
        result.add(new GeometryTile(FontUtils.packPoint(tileX, tileY), tileSize, imageBytes));
        return result;
    }

    public static void writeDataPoints(Series series, AbstractDocxWriter abstractDocxWriter, boolean z) throws Exception {
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        for (ComputedStyles computedStyles : series.dataPoints.elements.values()) {
            String str = "dataPt";
            currentPart.startElement(qualifyName(z ? "dataPt" : "dPt", z));
            PropertyBag4 propertyBag4 = computedStyles.properties;
            // In z mode only the index is written before entries 5 and 7. Otherwise entries are
            // written in the order 0, 2, 3, 1, 4, 6, which is not key order.
            if (z) {
                currentPart.writeIntAttr("idx", computedStyles.getLevel());
            } else {
                writeChartValue(propertyBag4, 0, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 2, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 3, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 1, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 4, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 6, abstractDocxWriter, z);
            }
            writeChartValue(propertyBag4, 5, abstractDocxWriter, z);
            writeChartValue(propertyBag4, 7, abstractDocxWriter, z);
            if (!z) {
                str = "dPt";
            }
            qualifyName(str, z);
            currentPart.endElement(false);
        }
    }

    public static void writePictureOptions(FormatSettings2 formatSettings2, DocxWriter docxWriter, boolean z) {
        if (formatSettings2 == null) {
            return;
        }
        // The element closed at the end is the pictureOptions element opened here.
        // pictureStackUnit is written only when the scale is nonzero.
        writeOptionalValue(WordCalculations.configureTwoFlags("pictureOptions", z, docxWriter, "applyToEnd", z), formatSettings2.locked, docxWriter);
        writeOptionalValue(qualifyName("applyToFront", z), formatSettings2.enabled, docxWriter);
        writeOptionalValue(qualifyName("applyToSides", z), formatSettings2.visible, docxWriter);
        docxWriter.writeElement(qualifyName("pictureFormat", z), "val", ChartEnums.pictureFormat.formatValue(formatSettings2.level, ""));
        if (!MathUtil2.isZero(formatSettings2.scale)) {
            docxWriter.writeElement(qualifyName("pictureStackUnit", z), "val", formatSettings2.scale);
        }
        qualifyName("pictureOptions", z);
        docxWriter.endElement(false);
    }

    public static void writeStyleRefs(String str, PropertyBag5 propertyBag5, AbstractDocxWriter abstractDocxWriter) {
        if (propertyBag5 == null || propertyBag5.isEmpty()) {
            return;
        }
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        // The four references are always written in the order line, fill, effect, font.
        currentPart.startElement(StringFormatter.format("{0}:style", str));
        SpanMetrics userListProps = propertyBag5.getListProps();
        DocxWriter currentPart2 = abstractDocxWriter.currentPart;
        currentPart2.startElement("a:lnRef");
        currentPart2.writeAttribute("idx", userListProps.count);
        writeColor("a", userListProps.parent, abstractDocxWriter);
        currentPart2.endElement(false);
        IndexedNodeLoader paraProps = propertyBag5.getParaProps();
        DocxWriter currentPart3 = abstractDocxWriter.currentPart;
        currentPart3.startElement("a:fillRef");
        currentPart3.writeAttribute("idx", paraProps.level);
        writeColor("a", paraProps.parent, abstractDocxWriter);
        currentPart3.endElement(false);
        BaseRecord2 charProps = propertyBag5.getCharProps();
        DocxWriter currentPart4 = abstractDocxWriter.currentPart;
        currentPart4.startElement("a:effectRef");
        currentPart4.writeAttribute("idx", charProps.count);
        writeColor("a", charProps.parent, abstractDocxWriter);
        currentPart4.endElement(false);
        Paragraph2 tableProps = propertyBag5.getTableProps();
        DocxWriter currentPart5 = abstractDocxWriter.currentPart;
        currentPart5.startElement("a:fontRef");
        currentPart5.writeAttribute("idx", AlignmentEnum.fontRefFormat.formatValue(tableProps.count, ""));
        writeColor("a", tableProps.parent, abstractDocxWriter);
        currentPart5.endElement(false);
        currentPart.endElement(false);
    }

    public static String readString(BinaryReader2 binaryReader2, int i) throws Exception {
        // Returning early for zero keeps i - 1 from becoming -1. Otherwise the reader always
        // advances by i bytes.
        if (i == 0) {
            return "";
        }
        return CodePages.encodingFor(false).decode(binaryReader2.readBytes(i), 0, i - 1);
    }

    /**
     * Writes DrawingML shapes, pictures, groups, canvases, charts, ink and graphic frames.
     */


    /**
     * Writes one drawing node by dispatching on the container's shape kind. Picture, ink and chart
     * branches close their element before returning. The shape, connector, canvas, group and
     * graphic-frame branches leave theirs open.
     */
    public static void writeDrawing(ShapeNode drawing, AbstractDocxWriter writer) throws Exception {
        boolean wordMode;
        // Frame information is written only for a root node, ahead of any graphic wrapper.
        if (drawing.isRoot()) {
            writeDrawing2(drawing, writer);
        }
        // a:graphic and a:graphicData are opened here but not closed in this method. The
        // graphicData uri is chosen from the container's shape kind.
        if (drawing.isRoot()) {
            // open the graphic and graphicData wrappers
            DocxWriter output = writer.currentPart;
            // A count of 2 selects word mode. The branches below re-derive this flag from the
            // writer rather than passing it down.
            wordMode = writer.getCount() == 2;
            output.startElement("a:graphic");
            output.writeAttribute("xmlns:a", Namespaces.uriFor(6, wordMode));
            output.startElement("a:graphicData");
            output.writeAttribute("uri", DrawingNamespaces.getNamespace(drawing.container.getShapeKind(), wordMode));
        }
        switch (drawing.container.getShapeKind()) {
            case 0:
            case 1:
            case 8: {
                ShapeElement dmlNode = drawing.container;
                if ((dmlNode.getShapeKind() == 0) || (dmlNode.getShapeKind() == 8) || (dmlNode.getShapeKind() == 1)) {

                    DmlShape dml = (DmlShape) dmlNode;
                    boolean wordProcessing = writer.getCount() == 2;
                    String tag = null;
                    String prefix = null;
                    // The element name comes from the shape's own nodeType, not the container
                    // kind. Any type other than 0, 1 or 8 throws before anything is written.
                    switch (dml.nodeType) {
                        case 0:
                            tag = "a:sp";
                            prefix = "a";
                            break;
                        case 1:
                            tag = "a:cxnSp";
                            prefix = "a";
                            break;
                        case 8:
                            // A word processing shape uses the wp prefix in word mode and the wps
                            // prefix otherwise.
                            prefix = wordProcessing ? "wp" : "wps";
                            tag = StringFormatter.format("{0}:wsp", prefix);
                            break;
                        default:
                            throw new IllegalArgumentException("Unexpected Dml node type.");
                    }
                    DocxWriter output = writer.currentPart;
                    output.startElement(tag);
                    // The wps namespace is declared only outside word mode, since word mode uses
                    // the wp prefix.
                    if ((dml.nodeType == 8) && (!wordProcessing)) {
                        output.writeAttribute("xmlns:wps", DrawingNamespaces.getNamespace(8, false));
                    }

                    //Non visual properties
                    writeNonVisualGroup(prefix, dml, writer);
                    wordMode = writer.getCount() == 2;
                    // The prefix is reset for the shape properties. Shapes and connectors use "a",
                    // and word processing shapes follow the same wp/wps rule as the element name.
                    prefix = "pic";

                    switch (dml.nodeType) {
                        case 0:
                        case 1:
                            prefix = "a";
                            break;
                        case 2:
                            // pictures keep the pic prefix
                            break;
                        case 8:
                            prefix = wordMode ? "wp" : "wps";
                            break;
                        default:
                            throw new IllegalArgumentException("Unexpected Dml node type.");
                    }
                    RtfDrawingWriter.writeShapeProperties(prefix, dml, writer);

                    // Only container kind 0 writes a text body here. Connectors and word
                    // processing shapes do not.
                    if (drawing.container.getShapeKind() == 0) {
                        //write the text body of the shape
                        RtfDrawingWriter.writeTextShape((DmlShape) drawing.container, writer);
                    }

                    writeDmlNode(dml, writer);

                    // Own text content wins over a link. The txbx id is written only when
                    // pendingLeft is nonzero, and txbxContent is left open for the text that
                    // follows.
                    if (drawing.hasTextContent()) {
                        output.startElement(wordProcessing ? "wp:txbx" : "wps:txbx");
                        if (drawing.pendingLeft != 0) {
                            output.writeIntAttr("id", drawing.pendingLeft);
                        }
                        output.startElement(wordProcessing ? "wne:txbxContent" : "w:txbxContent");
                    } else if (drawing.pendingRight > 0) {
                        //linked text box
                        output.startElement(wordProcessing ? "wp:linkedTxbx" : "wps:linkedTxbx");
                        if (drawing.pendingRight != 0) {
                            output.writeIntAttr("id", drawing.pendingRight);
                        }
                        if (drawing.lastCode != 0) {
                            output.writeIntAttr("seq", drawing.lastCode);
                        }
                        output.endElement(false);
                    }
                } else {
                    throw new IllegalArgumentException("Unexpected Dml node type.");
                }
                break;
            }

            case 5:
            case 10: {
                ShapeElement canvasNode = drawing.container;
                int kindCode = canvasNode.getShapeKind();
                wordMode = writer.getCount() == 2;
                if (kindCode != 5 && kindCode != 10) {
                    throw new IllegalArgumentException("Unexpected canvas shape type.");
                }

                String canvasPrefix = "wp";
                if (!wordMode) {
                    canvasPrefix = "wpc";
                }
                String prefix = "a";
                String tag = wordMode ? "wp:wpc" : "wpc:wpc";
                // Kind 5 is a locked canvas written as lc:lockedCanvas, and its children use the
                // "a" prefix. Kind 10 is a word processing canvas, whose prefix follows word mode.
                if (kindCode == 5) {
                    tag = "lc:lockedCanvas";
                }
                else {
                    prefix = canvasPrefix;
                }

                Canvas2 canvas = (Canvas2) canvasNode;

                XmlWriter xw = writer.currentPart;
                xw.startElement(tag);
                if (kindCode == 5) {
                    xw.writeAttributeValue("xmlns:lc", DrawingNamespaces.getNamespace(5, wordMode));
                }

                if (kindCode == 10){
                    // No bg element is written when the background fill type is 6.
                    if (canvas.getParaProps().getKind() != 6){
                        xw = writer.currentPart;
                        xw.startElement(writer.getCount() == 2 ? "wp:bg" : "wpc:bg");
                        writeFill(canvas.getParaProps(), writer, false);
                        xw.endElement(false);
                    }
                    // The whole element is written only when the canvas has line properties.
                    if (canvas.fill != null){
                        xw = writer.currentPart;
                        xw.startElement(writer.getCount() == 2 ? "wp:whole" : "wpc:whole");
                        writeLineProperties("a:ln", canvas.fill, writer);
                        xw.endElement(false);
                    }
                }

                writeNonVisualGroup(prefix, canvas, writer);
                // Group shape properties are written for the locked canvas only.
                if (kindCode != 10) {
                    RtfDrawingWriter.writeGroupShapeProperties(prefix, canvas, writer);
                }
                break;
            }
            case 2: {
                ShapeElement picNode = drawing.container;
                if (picNode.getShapeKind() == 2) {
                    String prfxname = "pic";
                    ShapeNode groupNode = drawing.findRootShape();
                    //a picture inside a locked canvas uses the a prefix
                    if ((groupNode != null) && (groupNode.container.getShapeKind() == 5)) {
                        prfxname = "a";
                    }
                    String name = StringFormatter.format("{0}:pic", prfxname);
                    CachedBooleanBlock pic = (CachedBooleanBlock) picNode;
                    DocxWriter output = writer.currentPart;
                    wordMode = writer.getCount() == 2;

                    output.startElement(name);
                    // xmlns:pic is declared even when the element uses the "a" prefix inside a
                    // locked canvas.
                    output.writeAttribute("xmlns:pic", DrawingNamespaces.getNamespace(2, wordMode));

                    writeNonVisualGroup(prfxname, pic, writer);

                    //image data
                    writeBlipFill(prfxname, pic.imageData, writer);

                    //shape properties
                    RtfDrawingWriter.writeShapeProperties(prfxname, pic, writer);

                    //extensions
                    ExtLstWriter.writeExtLst(pic.getExtensions(), writer);

                    writeDmlNode(pic, writer);

                    output.endElement(false);
                } else {
                    throw new IllegalArgumentException("Unexpected Dml node type.") ;
                }
                break;
            }

            case 11: {
                DocxWriter outputInk;
                ViewState ink = (ViewState)drawing.container;

                 outputInk = writer.currentPart;
                 wordMode = writer.getCount() == 2;
                 String strRelId = "r:id";

                outputInk.startElement("w14:contentPart");
                outputInk.writeAttribute("bwMode", AlignmentEnum.toBwMode(ink.type));

                // The new part keeps the content type of the cached ink part.
                String contentType = ink.cache.contentType;
                //Copy the referenced ink part under a new name

                String newRelType = RelationshipTypes.lookup(19, writer.getCount() == 2);
                // Ink parts are numbered per relationship type, as ink/ink1.xml, ink/ink2.xml, and
                // so on.
                String name = StringFormatter.format("ink/ink{0}.xml", writer.nextPartNumber(newRelType));

                OpcPackageRelationships parts = writer.document.parts;
                PackagePart currentPart = writer.currentPart.part;
                String path = null;
                // The name is resolved against the current part's name. With no current part it is
                // used as given, and the relationship goes on the package root instead.
                if (currentPart != null) {
                    path = OpcPackageRelationships.resolveRelative(currentPart.partName, name);
                } else {
                    path = name;
                }
                PackagePart part = new PackagePart(path, contentType);
                parts.parts.items.put(part.partName, part);

                RelationshipSet partRelations = null;
                if (currentPart != null) {
                    partRelations = currentPart.relationshipSet;
                }
                else
                {
                    partRelations = parts.rootRelationships;
                }

                String strRid = partRelations.add(newRelType, part.partName, false);

                //Copy binary data
                PackagePart oldPart = ink.cache ;
                // The new part takes the same stream reference as the cached part rather than
                // re-reading it.
                part.source = oldPart.source;

                //Copy any additional parts from the ink part
                AbstractDocxWriter.mergeRenamedParts(oldPart, ink.entries, part, writer);

                // r:id can only be written after the relationship is registered, so the bwMode
                // attribute comes first and the namespace declarations follow.
                outputInk.writeAttribute(strRelId, strRid);
                outputInk.writeAttribute("xmlns:r", Namespaces.uriFor( 0 , wordMode) );
                outputInk.writeAttribute("xmlns:w14", Namespaces.uriFor( 20 , wordMode) );

                //Non visual properties
                writeNonVisualGroup("w14", ink, writer);

                writeTransform2D("w14:xfrm", ink.getTransform(), writer);

                //extensions
                ExtLstWriter.writeExtLstWithNamespace("w14", null, ink.extensions, writer);

                outputInk.endElement(false);
                break;
            }
            case 3:
            case 9: {
                ShapeElement groupNode = drawing.container;
                int kindCode = groupNode.getShapeKind();
                if ((kindCode == 3) || (kindCode == 9)) {
                    wordMode = writer.getCount() == 2;

                    //find the root shape node through the enclosing group nodes
                    ShapeNode rootNode = null;
                    ShapeNode parentNode =  drawing;
                    // Walk upward while the parent is a group-like node (types 18 or 17) to find
                    // the root shape. Stop at the first root, or when the parent is any other
                    // type. In that second case rootNode stays null. Every node reached here that
                    // is not a root must have a parent.
                    while (true) {
                        if (parentNode.isRoot()) {
                            rootNode = parentNode;
                            break;
                        } else if ((parentNode.getParentNode().getNodeType() == 18) || (parentNode.getParentNode().getNodeType() == 17)) {
                            parentNode = (ShapeNode) parentNode.getParentNode();
                        } else {
                            break;
                        }
                    }

                    int rootType;
                    if (rootNode != null) {
                        rootType = rootNode.container.getShapeKind();
                    } else {
                        // With no root found, the group's own kind decides the prefix rule below.
                        rootType = kindCode;
                    }

                    String strKind = "grpSp";
                    String prefix = "a";
                    // Any kind other than 3 here is 9, a word processing group named wgp.
                    if (kindCode != 3) {
                        //word processing group
                        strKind = "wgp";
                        prefix = wordMode ? "wp" : "wpg";
                    }

                    // A word processing canvas or group root forces the wp/wpg prefix even on a
                    // plain grpSp. For example, kind 3 under a kind 9 root outside word mode
                    // becomes "wpg:grpSp".
                    if ((rootType == 10) || (rootType == 9)) {
                        //root is a word processing canvas or group
                        prefix = wordMode ? "wp" : "wpg";
                    }

                    String str2 = StringFormatter.format("{0}:{1}", prefix, strKind);

                    GroupShape2 map2 = (GroupShape2) groupNode;
                    DocxWriter output = writer.currentPart;
                    output.startElement(str2);
                    // Only kind 9 declares xmlns:wpg here, whatever prefix was chosen above.
                    if (kindCode == 9) {
                        output.writeAttribute("xmlns:wpg", DrawingNamespaces.getNamespace(9, wordMode));
                    }

                    //Non visual properties
                    writeNonVisualGroup(prefix, map2, writer);

                    //group shape properties
                    RtfDrawingWriter.writeGroupShapeProperties(prefix, map2, writer);
                }
                else {
                    throw new IllegalArgumentException("Unexpected group shape type.");
                }
                break;
            }
            case 6:
            case 13: {
                DocxWriter output = writer.currentPart;
                wordMode = writer.getCount() == 2;
                int drawingKind = drawing.container.getShapeKind();
                // Kind 13 writes the cx chart element and a chartEx part. Kind 6 writes the c
                // form.
                boolean isJ = (drawingKind == 13);
                String prefix = isJ ? "cx" : "c";
                output.startElement(prefix+":chart");
                output.writeAttribute("xmlns:"+prefix, Namespaces.uriFor(isJ ? 28 : 9,wordMode));
                output.writeAttribute("xmlns:r", Namespaces.uriFor(0,wordMode));

                String contentRel = RelationshipTypes.lookup(isJ ? 53 : 21,wordMode);
                // Chart parts are numbered per relationship type: kind 13 gives chartEx1.xml,
                // chartEx2.xml, and other charts give chart1.xml, chart2.xml.
                String path = StringFormatter.format("/word/charts/{0}{1}.xml", isJ ? "chartEx" : "chart", writer.nextPartNumber(contentRel));

                Ref<String> rId = new Ref<>(null);
                String contentType = isJ
                        ? "application/vnd.ms-office.chartex+xml"
                        : "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
                DocxWriter output2 = writer.createPartWriter(writer.currentPart.part,path,contentType,contentRel,rId);
                // The relationship id is filled in by createPartWriter through the Ref, so the
                // part must be created before the r:id attribute can be written.
                output.writeAttribute("r:id",rId.value);

                //switch to the chart part
                writer.writerStack.push(writer.currentPart);
                writer.currentPart = output2;
                // Any other container type writes no chart content, but the part and the r:id
                // reference have still been created.
                Label2 chart = Label2.class.isInstance(drawing.container) ? (Label2) drawing.container : null;
                if (chart != null){
                    DocxWriter chartOutput = writer.currentPart;
                    wordMode = writer.getCount() == 2;
                    boolean isCompact = chart.compact;
                    chartOutput.startStandaloneElement(qualifyName("chartSpace", isCompact));
                    chartOutput.writeAttribute("xmlns:" + suffixFor(isCompact), Namespaces.uriFor(chart.compact ? 28 : 9, wordMode));
                    chartOutput.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));
                    chartOutput.writeAttribute("xmlns:r", Namespaces.uriFor( 0 , wordMode));

                    if (isCompact){
                        DocxWriter dataOutput = writer.currentPart;
                        dataOutput.startElement(qualifyName("chartData", isCompact));
                        writeExternalData(chart, writer);
                        for (SeriesList eval:chart.getExtra()){
                            DocxWriter seriesOutput = writer.currentPart;
                            seriesOutput.startElement(qualifyName("data", isCompact));
                            seriesOutput.writeIntAttr("id", eval.count);
                            for (SeriesData entry : eval.series) {
                                writeChartValueRef(entry.fallback, writer, true);
                            }
                            WordCalculations.writeConfigPair(suffixFor(isCompact), null, eval.items, writer, "data", isCompact, seriesOutput, false);
                        }
                        WordCalculations.writeConfigPair(suffixFor(isCompact), null, chart.getExtra().items, writer, "chartData", isCompact, dataOutput, false);
                    }else {
                        chartOutput.writeValElement(qualifyName("date1904", isCompact), "val", chart.date1904);

                        chartOutput.writeValElement(qualifyName("lang", isCompact), "val", chart.lang);

                        chartOutput.writeValElement(qualifyName("roundedCorners", isCompact), "val", chart.roundedCorners);

                        isCompact = chart.compact;
                        // A non-negative minValue wraps the style in mc:AlternateContent: the
                        // c14:style choice holds minValue and the plain style fallback holds
                        // level. Otherwise a style element is written only when level is not 2.
                        if (chart.minValue >= 0) {
                            wordMode = chartOutput.mode == 2;

                            chartOutput.startElement("mc:AlternateContent");
                            chartOutput.writeAttribute("xmlns:mc", Namespaces.uriFor( 14 , wordMode));
                            chartOutput.startElement("mc:Choice");
                            chartOutput.writeAttribute("Requires", "c14");
                            chartOutput.writeAttribute("xmlns:c14", Namespaces.uriFor( 25 , wordMode));
                            // c14:style is closed only when startElementWithAttributes returns true.
                            if (chartOutput.startElementWithAttributes("c14:style", "val", chart.minValue)) {
                                chartOutput.endElement(false);
                            }
                            chartOutput.endElement(false);
                            chartOutput.startElement("mc:Fallback");
                            chartOutput.writeValElement(qualifyName("style", isCompact), "val", chart.level);
                            chartOutput.endElement(false);
                            chartOutput.endElement(false);
                        }
                        else {
                            if (chart.level != 2) {
                                chartOutput.writeValElement(qualifyName("style", isCompact), "val", chart.level);
                            }
                        }
                        writeColorMap(chart.binding,writer,isCompact);

                        if (chart.border != null) {
                            DocxWriter pivotOutput = writer.currentPart;
                            pivotOutput.writeElement(WordCalculations.configureTwoFlags("pivotSource", isCompact, pivotOutput, "name", isCompact), chart.border.label);

                            pivotOutput.writeValElement(qualifyName("fmtId", isCompact), "val", chart.border.count);

                            WordCalculations.writeConfigPair(suffixFor(isCompact), null, chart.border.items, writer, "pivotSource", isCompact, pivotOutput, false);
                        }

                        if (chart.fill != null) {
                            CloneableFlags props = chart.fill;
                            // The protection element exists only if at least one flag is set. Each
                            // child is then written from its own flag, and the element opened with
                            // chartObject is closed at the end.
                            if (props.flagA || (props.flagB || props.flagC || props.flagD || props.flagE)) {
                                writeOptionalValue(WordCalculations.configureTwoFlags("protection", isCompact, chartOutput, "chartObject", isCompact), props.flagA, chartOutput);

                                writeOptionalValue(qualifyName("data", isCompact), props.flagB, chartOutput);

                                writeOptionalValue(qualifyName("formatting", isCompact), props.flagC, chartOutput);

                                writeOptionalValue(qualifyName("selection", isCompact), props.flagD, chartOutput);

                                writeOptionalValue(qualifyName("userInterface", isCompact), props.flagE, chartOutput);

                                qualifyName("protection", isCompact);
                                chartOutput.endElement(false);
                            }
                        }
                    }

                    writeChart(chart.parent, writer, isCompact);

                    writeShapeProperties(chart.getFormat(), writer, isCompact, null);

                    writeTextProperties(chart.getShadow2(), writer, isCompact);

                    // The color map goes after the shadow in the compact form, but before the
                    // pivot source in the standard form.
                    if (isCompact) {
                        writeColorMap(chart.binding, writer, isCompact);
                        if (chart.getItems().size() != 0) {
                            DocxWriter overridesOutput = writer.currentPart;
                            isCompact = chart.compact;

                            overridesOutput.startElement(qualifyName("fmtOvrs", isCompact));
                            for (StyleSnapshot2 format : chart.getItems()) {
                                DocxWriter overrideOutput = writer.currentPart;
                                overrideOutput.startElement(qualifyName("fmtOvr", isCompact));

                                overrideOutput.writeIntAttr("idx", format.lineCount);

                                if (format.layoutBox != null) {
                                    writeShapeProperties(format.layoutBox, writer, isCompact, null);
                                }
                                WordCalculations.writeConfigPair(suffixFor(isCompact), null, format.styleMap, writer, "fmtOvr", isCompact, overrideOutput, false);
                            }
                            qualifyName("fmtOvrs", isCompact);
                            overridesOutput.endElement(false);
                        }
                    }
                    else {
                        writeExternalData(chart, writer);
                    }

                    //Write drawing shapes for this chart
                    if (drawing.getChildNodes().getCount() != 0) {
                        //Custom part in the drawings folder
                        String name = RelationshipTypes.lookup(37,writer.getCount() == 2);
                        String text = StringFormatter.format("/word/drawings/drawing{0}.xml", writer.nextPartNumber(name));

                        Ref<String> toBeValid = new Ref<String>(null);
                        DocxWriter shapesOutput = writer.createPartWriter(writer.currentPart.part, text, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml", name, toBeValid);
                        // The userShapes reference is written into the chart part before switching
                        // to the new drawing part.
                        String strRId = toBeValid.value;
                        writer.currentPart.writeValElement(qualifyName("userShapes", isCompact),
                                "r:id", strRId);

                        writer.writerStack.push(writer.currentPart);
                        writer.currentPart = shapesOutput;

                        wordMode = writer.getCount() == 2;
                        shapesOutput.writeStandalone(true);

                        shapesOutput.startElement("c:userShapes");
                        shapesOutput.writeAttribute("xmlns:c", Namespaces.uriFor(9, wordMode));
                        shapesOutput.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));

                        NodeList4 nodes = drawing.getChildNodes();
                        ElementIterator nodeIterator = new ElementIterator<>(nodes);
                        while (nodeIterator.hasNext()) {
                            ShapeNode rtfDrawing = (ShapeNode) nodeIterator.next();
                            DocxWriter anchorOutput = writer.currentPart;

                            wordMode = writer.getCount() == 2;

                            // A sortIndex of 0 selects an absolute-size anchor; any other value
                            // selects a relative-size anchor. Both take a from point and a to
                            // point.
                            anchorOutput.startElement(rtfDrawing.sortIndex == 0 ? "cdr:absSizeAnchor" : "cdr:relSizeAnchor");
                            anchorOutput.writeAttribute("xmlns:cdr", Namespaces.uriFor(26, wordMode));
                            app.layout.ChartXmlWriter2.writePoint("cdr:from", rtfDrawing.cacheStamp, anchorOutput);
                            app.layout.ChartXmlWriter2.writePoint("cdr:to", rtfDrawing.cacheStampAlt,anchorOutput);
                            //Drawing shapes in shape element
                            app.doc.layout.codec.ArrayUtil.writeShape(rtfDrawing, writer);
                            anchorOutput.endElement(false);
                        }
                        shapesOutput.close();
                        writer.popWriter();
                    }

                    // A chart theme is written only when the chart carries a document state.
                    if (chart.document != null) {
                        DocumentState theme = chart.document;

                        //Theme for the chart
                        MainDocumentPartWriter.writeTheme(theme, writer, true);
                    }

                    // A colors part is created only when the chart has a section copy. Its id and
                    // meth attributes come from the copy's label and title.
                    if (chart.section != null) {
                        SectionCopy style = chart.section;
                        String name = RelationshipTypes.lookup(51,writer.getCount() == 2);
                        String colorsPath = StringFormatter.format("chart/colors{0}.xml", writer.nextPartNumber(name));

                        Ref<String> colorsId = new Ref<>(null);
                        DocxWriter colorsOutput = writer.createPartWriter(writer.currentPart.part, colorsPath, "application/vnd.ms-office.chartcolorstyle+xml", name, colorsId);
                        writer.writerStack.push(writer.currentPart);
                        writer.currentPart = colorsOutput;

                        colorsOutput.startElement("cs:colorStyle");
                        colorsOutput.writeAttribute("xmlns:cs", "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
                        wordMode = writer.getCount() == 2;
                        colorsOutput.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));
                        colorsOutput.writeAttribute("meth", style.titleValue);
                        colorsOutput.writeAttribute("id", style.labelValue);

                        //Colors
                        if (style.columnsArray != null) {
                            for (FillTransform color : style.columnsArray) {
                                writeColor("a", color, writer);
                            }
                        }
                        //Variations
                        if (style.tabsArray != null) {
                            for (PropertyList2 variation : style.tabsArray) {
                                XmlWriter variationOutput = writer.currentPart;
                                variationOutput.startElement("cs:variation");
                                // A null variation list is replaced with an empty one on the model
                                // itself, so writeExtensions never receives null and later reads
                                // see the list.
                                if (variation.children == null) {
                                    variation.children = new ArrayList<>();
                                }
                                writeExtensions("a", variation.children, writer);
                                variationOutput.endElement(false);
                            }
                        }

                        ExtLstWriter.writeExtLstWithNamespace("cs", null, style.items, writer);
                        colorsOutput.endElement(false);

                        colorsOutput.close();
                        writer.popWriter();
                    }

                    // A style part is created only when the chart has text style properties.
                    if (chart.textStyle != null) {
                        StyleProperties2 style = chart.textStyle;
                        String name = RelationshipTypes.lookup(50,writer.getCount() == 2);
                        String stylePath = StringFormatter.format("chart/style{0}.xml", writer.nextPartNumber(name));

                        Ref<String> styleId = new Ref<>(null);
                        DocxWriter styleOutput = writer.createPartWriter(writer.currentPart.part, stylePath, "application/vnd.ms-office.chartstyle+xml", name, styleId);
                        writer.writerStack.push(writer.currentPart);
                        writer.currentPart = styleOutput;

                        styleOutput.startElement("cs:chartStyle");
                        styleOutput.writeAttribute("xmlns:cs", "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
                        wordMode = writer.getCount() == 2;
                        styleOutput.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));
                        styleOutput.writeAttribute("id", style.name);

                        // Levels 0 to 8 in ascending name order, from axisTitle to dataPointMarker.
                        // dataPointMarkerLayout must follow them and come before level 9.
                        String[] firstNames = {"axisTitle", "categoryAxis", "chartArea", "dataLabel", "dataLabelCallout", "dataPoint", "dataPoint3D", "dataPointLine", "dataPointMarker"};
                        for (int level = 0; level < firstNames.length; level++) {
                            ChartXmlWriter2.writeShapeStyle(style.getOrCreateLevel(level), firstNames[level], writer);
                        }
                        if (style.textStyle != null) {
                            //Data point marker layout
                            styleOutput = writer.currentPart;
                            styleOutput.startElement(formatCsKey("dataPointMarkerLayout"));
                            // symbol is written only when it has text, and size only when it is
                            // positive. A zero size leaves the attribute out.
                            if (StringUtil.hasText(style.textStyle.label)) {
                                styleOutput.writeAttribute("symbol", style.textStyle.label);
                            }
                            if (style.textStyle.level > 0) {
                                styleOutput.writeIntAttr("size", style.textStyle.level);
                            }

                            formatCsKey("dataPointMarkerLayout");

                            styleOutput.endElement(false);
                        }

                        ChartXmlWriter2.writeShapeStyle(style.getOrCreateLevel(9), "dataPointWireframe", writer);

                        ChartXmlWriter2.writeShapeStyle(style.getOrCreateLevel(10), "dataTable", writer);

                        // Levels 11 (downBar) to 29 (wall), in the same ascending name order.
                        String[] lastNames = {"downBar", "dropLine", "errorBar", "floor", "gridlineMajor", "gridlineMinor", "hiLoLine", "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine", "title", "trendline", "trendlineLabel", "upBar", "valueAxis", "wall"};
                        for (int level = 0; level < lastNames.length; level++) {
                            ChartXmlWriter2.writeShapeStyle(style.getOrCreateLevel(11 + level), lastNames[level], writer);
                        }

                        ExtLstWriter.writeExtLstWithNamespace("cs", null, style.items, writer);

                        styleOutput.endElement(false);
                        styleOutput.close();
                        writer.popWriter();
                    }
                    ExtLstWriter.writeExtLstWithNamespace(suffixFor(isCompact), null, chart.extensions, writer);
                    //close the chart part
                    chartOutput.close();
                }
                // This runs even when the container is not a Label2, matching the push above.
                // Otherwise c:chart would be closed on the chart part's writer.
                writer.popWriter();
                output.endElement(false);
                break;
            }
            case 7: // Diagram
                ShapeElement diagramNode = drawing.container;
                writeDiagram(diagramNode, writer);
                break;

            case 12: {
                ShapeElement gframeNode = drawing.container;
                String graphicFramePrefix = RtfDrawingWriter.getDrawingPrefix(writer, gframeNode);
                writer.currentPart.startElement(StringFormatter.format("{0}:graphicFrame", graphicFramePrefix));
                GroupShape2 map = (GroupShape2) gframeNode;
                writeNonVisualGroup(graphicFramePrefix, map, writer);
                // The transform is left out when the frame has an image fill.
                if (!map.hasImageFill()) {
                    //Transform
                    writeTransform2D(StringFormatter.format("{0}:xfrm", graphicFramePrefix), map.transform, writer);
                }
                break;
            }

            default:
                // Kinds 4 and any value above 13 are rejected before any output for this node.
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    // Reads a string of the given byte length; the last two bytes are not decoded.
    public static String readUnicodeString(BinaryReader2 reader, int length) throws Exception {
        String text;

        // A zero length leaves the reader untouched and yields an empty string.
        if (length != 0) {
            byte[] bytes = reader.readBytes(length);

            // All length bytes are consumed from the reader, but only length - 2 are decoded. For
            // example, a length of 10 advances the reader by 10 and decodes 8 bytes.
            text = CodePages.encodingFor(true).decode(bytes, 0, length - 2);
        } else {
            text = "";
        }

        return text;
    }

    /**
     * Writes the chart element and its children. The strict flag selects element names through
     * qualifyName and decides which branches run. Pivot formats, view3D, walls, the data table and
     * the trailing display settings are written only when strict is false.
     */
    public static void writeChart(ChartTitleBlock chartData, AbstractDocxWriter emitter, boolean strict) throws Exception {
        DocxWriter chartWriter = emitter.currentPart;
        chartWriter.startElement(qualifyName("chart", strict));
        app.layout.codec2.ArrayUtil.writeChartTitle(chartData.title, emitter, chartData.hidden, strict);
        // Both suffixes are fixed whatever strict is. sep is used by the non-strict axis branch,
        // and ext by the strict plot-area and axis branches.
        String sep = app.layout.codec2.ArrayUtil.suffixFor(false);
        String ext = app.layout.codec2.ArrayUtil.suffixFor(true);
        if (!strict) {
            chartWriter.writeValElement(qualifyName("autoTitleDeleted", strict), "val", chartData.hidden);
            ItemPool fmtList = chartData.series;
            if (fmtList != null) {
                DocxWriter pivotWriter = emitter.currentPart;
                pivotWriter.startElement(qualifyName("pivotFmts", strict));
                Iterator pivotIt = fmtList.queue.values().iterator();
                while (pivotIt.hasNext()) {
                    StyleState fmt = (StyleState)pivotIt.next();
                    pivotWriter.writeValElement(WordCalculations.configureTwoFlags("pivotFmt", strict, pivotWriter, "idx", strict), "val", fmt.sortKey);
                    // Missing format, shadow and fontInfo objects are created on the model itself,
                    // so they stay set after this call. Each writer always receives a non-null
                    // argument. border is passed through unchanged and may be null.
                    if (fmt.format == null) {
                        fmt.format = new ElementProperties();
                    }

                    writeShapeProperties(fmt.format, emitter, strict, null);
                    if (fmt.shadow == null) {
                        fmt.shadow = new DocumentMeta();
                    }

                    writeTextProperties(fmt.shadow, emitter, strict);
                    if (fmt.fontInfo == null) {
                        fmt.fontInfo = new StateHolder();
                    }

                    writeMarkers(fmt.fontInfo, emitter, strict);
                    app.layout.ChartXmlWriter2.writeDataLabel(fmt.border, emitter, strict);
                    WordCalculations.writeConfigPair(app.layout.codec2.ArrayUtil.suffixFor(strict), null, fmt.items, emitter, "pivotFmt", strict, pivotWriter, false);
                }

                qualifyName("pivotFmts", strict);
                pivotWriter.endElement(false);
            }

            View3D pm = chartData.legend;
            if (pm != null) {
                DocxWriter view3DWriter = emitter.currentPart;
                view3DWriter.writeValElement(WordCalculations.configureTwoFlags("view3D", strict, view3DWriter, "rotX", strict), "val", pm.rotX);
                writeScaledValue(qualifyName("hPercent", strict), pm.hPercent, 100.0D, view3DWriter);
                // The stored rotY is written except for a 3-D pie whose rotY was not set
                // explicitly, which gets 0. Only the type of the first series is checked.
                int yRot = pm.rotY;
                // chart type 8 is pie3DChart
                if (chartData.chart.getFirstSeries().getChartType() == 8 && !pm.rotYSet) {
                    yRot = 0;
                }

                view3DWriter.writeValElement(qualifyName("rotY", strict), "val", yRot);
                writeScaledValue(qualifyName("depthPercent", strict), pm.depthPercent, 100.0D, view3DWriter);
                view3DWriter.writeValElement(qualifyName("rAngAx", strict), "val", pm.rAngAx);
                writeScaledValue(qualifyName("perspective", strict), pm.perspective, 30.0D, view3DWriter);
                WordCalculations.writeConfigPair(app.layout.codec2.ArrayUtil.suffixFor(strict), null, pm.extRef, emitter, "view3D", strict, view3DWriter, false);
            }

            // These are written in the fixed order floor, sideWall, backWall. Each takes its own
            // field of chartData, so reordering the calls changes element order, not which field
            // feeds which wall.
            writeOutline(qualifyName("floor", strict), chartData.secondaryAxis, emitter, strict);
            writeOutline(qualifyName("sideWall", strict), chartData.tertiaryAxis, emitter, strict);
            writeOutline(qualifyName("backWall", strict), chartData.primaryAxis, emitter, strict);
        }

        ChartDocument pi = chartData.chart;
        DocxWriter plotWriter = emitter.currentPart;
        plotWriter.startElement(qualifyName("plotArea", strict));
        if (!strict) {
            writeManualLayout(app.layout.codec2.ArrayUtil.suffixFor(strict), pi.legend, emitter, strict);
            // Each series model produces one chart-type element, opened after the switch and
            // closed at the end of the loop body.
            Iterator seriesIt = pi.series.iterator();

            while(seriesIt.hasNext()) {
                PlotModel ps = (PlotModel)seriesIt.next();
                String typeName;
                // Type codes 0 to 15 map to element names. Any other code throws
                // IllegalArgumentException after chart and plotArea have already been started.
                switch (ps.getChartType()) {
                    case 0:
                        typeName = qualifyName("areaChart", strict);
                        break;
                    case 1:
                        typeName = qualifyName("area3DChart", strict);
                        break;
                    case 2:
                        typeName = qualifyName("lineChart", strict);
                        break;
                    case 3:
                        typeName = qualifyName("line3DChart", strict);
                        break;
                    case 4:
                        typeName = qualifyName("stockChart", strict);
                        break;
                    case 5:
                        typeName = qualifyName("radarChart", strict);
                        break;
                    case 6:
                        typeName = qualifyName("scatterChart", strict);
                        break;
                    case 7:
                        typeName = qualifyName("pieChart", strict);
                        break;
                    case 8:
                        typeName = qualifyName("pie3DChart", strict);
                        break;
                    case 9:
                        typeName = qualifyName("doughnutChart", strict);
                        break;
                    case 10:
                        typeName = qualifyName("barChart", strict);
                        break;
                    case 11:
                        typeName = qualifyName("bar3DChart", strict);
                        break;
                    case 12:
                        typeName = qualifyName("ofPieChart", strict);
                        break;
                    case 13:
                        typeName = qualifyName("surfaceChart", strict);
                        break;
                    case 14:
                        typeName = qualifyName("surface3DChart", strict);
                        break;
                    case 15:
                        typeName = qualifyName("bubbleChart", strict);
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected Dml chart type");
                }

                emitter.currentPart.startElement(typeName);
                DocxWriter seriesWriter = emitter.currentPart;
                DefaultStyles pp = ps.properties;
                // Each child comes from a numbered property and is skipped when that property is
                // null. The order of these checks, not the key numbers, fixes the order of the
                // children. Enum-valued keys must hold Integer values and are formatted with "" as
                // the fallback.
                Object barDirVal = pp.getRaw(15);
                if (barDirVal != null) {
                    seriesWriter.writeValElement(qualifyName("barDir", strict), "val", ChartEnums.barDirection.format((Integer)barDirVal, ""));
                }

                Object o = pp.getRaw(28);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("ofPieType", strict), "val", ChartEnums.ofPieType.format((Integer)o, ""));
                }

                o = pp.getRaw(32);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("radarStyle", strict), "val", ChartEnums.radarStyle.format((Integer)o, ""));
                }

                o = pp.getRaw(33);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("scatterStyle", strict), "val", ChartEnums.lineChartStyle.format((Integer)o, ""));
                }

                o = pp.getRaw(35);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("wireframe", strict), "val", o);
                }

                o = pp.getRaw(12);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("grouping", strict), "val", ChartEnums.barGrouping.format((Integer)o, ""));
                }

                o = pp.getRaw(14);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("varyColors", strict), "val", o);
                }

                // Only the presence of key 13 matters here. Its value is not used, and the series
                // are written from ps.
                o = pp.getRaw(13);
                if (o != null) {
                    writeSeries(ps, emitter);
                }

                o = pp.getRaw(3);
                if (o != null) {
                    app.layout.ChartXmlWriter2.writeDataLabels((PointCollection)o, emitter, strict);
                }

                // Key 5 is unboxed even when key 4 is absent, so it must always yield a non-null
                // Boolean. The same holds for key 7 below.
                Object o2 = pp.getRaw(4);
                boolean b = (Boolean)pp.getValue(5);
                if (o2 != null) {
                    app.codec2.UnplacedHelpers.writeCollection(qualifyName("dropLines", strict), (ElementProperties)o2, emitter, b, strict);
                }

                o2 = pp.getRaw(6);
                b = (Boolean)pp.getValue(7);
                if (o2 != null) {
                    app.codec2.UnplacedHelpers.writeCollection(qualifyName("hiLowLines", strict), (ElementProperties)o2, emitter, b, strict);
                }

                o = pp.getRaw(11);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("gapWidth", strict), "val", o);
                }

                o = pp.getRaw(10);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("gapDepth", strict), "val", o);
                }

                o = pp.getRaw(16);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("shape", strict), "val", ChartEnums.shape3D.format((Integer)o, ""));
                }

                o = pp.getRaw(17);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("overlap", strict), "val", o);
                }

                o = pp.getRaw(31);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("splitType", strict), "val", ChartEnums.labelSourceType.format((Integer)o, ""));
                }

                o = pp.getRaw(30);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("splitPos", strict), "val", o);
                }

                o = pp.getRaw(27);
                if (o != null) {
                    // Key 27 holds an int array, with one secondPiePt per entry. An empty array
                    // still writes an empty custSplit element.
                    int[] pts = (int[])o;
                    seriesWriter.startElement(qualifyName("custSplit", strict));

                    for (int pt : pts) {
                        seriesWriter.writeValElement(qualifyName("secondPiePt", strict), "val", pt);
                    }

                    qualifyName("custSplit", strict);
                    seriesWriter.endElement(false);
                }

                o = pp.getRaw(29);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("secondPieSize", strict), "val", o);
                }
                o = pp.getRaw(8);
                if (o != null) {
                    // Key 9 is read only when key 8 is present, so it must be a non-null Boolean
                    // in that case.
                    app.codec2.UnplacedHelpers.writeCollection(qualifyName("serLines", strict), (ElementProperties)o, emitter, (Boolean)pp.getValue(9), strict);
                }

                o = pp.getRaw(18);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("bubble3D", strict), "val", o);
                }

                o = pp.getRaw(19);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("bubbleScale", strict), "val", o);
                }

                o = pp.getRaw(20);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("showNegBubbles", strict), "val", o);
                }

                o = pp.getRaw(21);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("sizeRepresents", strict), "val", ChartEnums.sizeRepresents.format((Integer)o, ""));
                }

                o = pp.getRaw(22);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("firstSliceAng", strict), "val", o);
                }

                o = pp.getRaw(23);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("holeSize", strict), "val", o);
                }

                o = pp.getRaw(26);
                if (o != null) {
                    // b is reused here for the fill flag. If neither fill nor stroke is set,
                    // nothing is written even though key 26 holds a value.
                    RenderOptions2 bc = (RenderOptions2)o;
                    b = bc.hasFill;
                    boolean z = b || bc.hasStroke;
                    if (z) {
                        emitter.currentPart.startElement(qualifyName("upDownBars", strict));
                        // The gapWidth of the bars comes from threshold.
                        emitter.currentPart.writeValElement(qualifyName("gapWidth", strict), "val", bc.threshold);
                        app.codec2.UnplacedHelpers.writeCollection(qualifyName("upBars", strict), bc.getFill(), emitter, bc.hasFill, strict);
                        app.codec2.UnplacedHelpers.writeCollection(qualifyName("downBars", strict), bc.getStroke(), emitter, bc.hasStroke, strict);
                        ExtLstWriter.writeExtLstWithNamespace(app.layout.codec2.ArrayUtil.suffixFor(strict), null, bc.items, emitter);
                        DocxWriter barsWriter = emitter.currentPart;
                        qualifyName("upDownBars", strict);
                        barsWriter.endElement(false);
                    }
                }

                o =  pp.getRaw(24);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("marker", strict), "val", o);
                }

                o =  pp.getRaw(25);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("smooth", strict), "val", o);
                }

                o = pp.getRaw(34);
                if (o != null) {
                    RunStore fmtList = (RunStore)o;
                    // An empty band format list writes no bandFmts wrapper at all.
                    if (fmtList.entries.size() != 0) {
                        DocxWriter fmtsWriter = emitter.currentPart;
                        fmtsWriter.startElement(qualifyName("bandFmts", strict));
                        Iterator bandIt = fmtList.entries.values().iterator();

                        while(bandIt.hasNext()) {
                            FormatState fmt = (FormatState)bandIt.next();
                            fmtsWriter.writeValElement(WordCalculations.configureTwoFlags("bandFmt", strict, fmtsWriter, "idx", strict), "val", fmt.level);
                            writeShapeProperties(fmt.shading, emitter, strict, null);
                            qualifyName("bandFmt", strict);
                            fmtsWriter.endElement(false);
                        }

                        qualifyName("bandFmts", strict);
                        fmtsWriter.endElement(false);
                    }
                }

                // Keys 0, 1 and 2 each give an axId, written in that order, so a chart type gets
                // up to three axis ids.
                o = pp.getRaw(0);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("axId", strict), "val", o);
                }

                o = pp.getRaw(1);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("axId", strict), "val", o);
                }

                o = pp.getRaw(2);
                if (o != null) {
                    seriesWriter.writeValElement(qualifyName("axId", strict), "val", o);
                }

                // Key 36 holds the extension list of the chart-type element and must be a
                // StringDictionary.
                o = pp.getRaw(36);
                if (o != null) {
                    StringDictionary list = (StringDictionary)o;
                    ExtLstWriter.writeExtLstWithNamespace(app.layout.codec2.ArrayUtil.suffixFor(strict), null, list, emitter);
                }

                emitter.currentPart.endElement(false);
            }
        } else {
            // The strict layout writes a single plotAreaRegion and only the first series, whatever
            // the number of series models.
            DocxWriter areaWriter = emitter.currentPart;
            writeOutline(WordCalculations.configureTwoFlags("plotAreaRegion", true, areaWriter, "plotSurface", true), pi.axis, emitter, true);
            writeSeries(pi.getFirstSeries(), emitter);
            WordCalculations.writeConfigPair(ext, null, pi.formats, emitter, "plotAreaRegion", true, areaWriter, false);
        }

        // Axes are written from a snapshot of the elements, one element per axis, after all
        // chart-type elements.
        Iterator axisIt = pi.elements.values().iterator();

        while(axisIt.hasNext()) {
            LayoutBox4 axis = (LayoutBox4)axisIt.next();
            DocxWriter axisWriter;
            if (strict) {
                axisWriter = emitter.currentPart;
                axisWriter.startElement(qualifyName("axis", true));
                axisWriter.writeIntAttribute("id", axis.getPosition());
                if (axis.isEnabled()) {
                    axisWriter.writeAttributeValue("hidden", axis.isEnabled() ? "1" : "0");
                }

                // A root axis gets category scaling. Every other axis gets value scaling with
                // optional max and min.
                if (axis.isRoot()) {
                    axisWriter.startElement(qualifyName("catScaling", true));
                    writeScaleElement("gapWidth", axis.getStyle().spacing, axisWriter);
                    qualifyName("catScaling", true);
                    axisWriter.endElement(false);
                } else {
                    axisWriter.startElement(qualifyName("valScaling", true));
                    // max and min are written only when their setting is non-null. An auto setting
                    // writes the string "auto", otherwise the number.
                    if (axis.getStyle().bottomBorder != null) {
                        AutoSetting maxVal = axis.getStyle().getMaximum();
                        if (maxVal.auto) {
                            axisWriter.writeValString("max", "auto");
                        } else {
                            axisWriter.writeValString("max", NumberFormats.formatRoundTrip(maxVal.value));
                        }
                    }

                    if (axis.getStyle().topBorder != null) {
                        AutoSetting minVal = axis.getStyle().getMinimum();
                        if (minVal.auto) {
                            axisWriter.writeValString("min", "auto");
                        } else {
                            axisWriter.writeValString("min", NumberFormats.formatRoundTrip(minVal.value));
                        }
                    }

                    writeScaleElement("majorUnit", axis.getMinRange(), axisWriter);
                    writeScaleElement("minorUnit", axis.getMaxRange(), axisWriter);
                    qualifyName("valScaling", true);
                    axisWriter.endElement(false);
                }

                writeAxisShape(axis.getDataExtension(), emitter, true);
                app.layout.ChartXmlWriter2.writeAxis(axis, emitter, true);
                WordCalculations.writeConfigPair(ext, null, axis.attachments, emitter, "axis", true, axisWriter, false);
            } else {
                axisWriter = emitter.currentPart;
                // Kind 0 gives a date or category axis, kind 1 a series axis and kind 2 a value
                // axis. Any other kind throws IllegalArgumentException partway through the output.
                switch (axis.kind) {
                    case 0:
                        // isRootAndLocked selects dateAx. Otherwise a kind 0 axis becomes catAx.
                        if (axis.isRootAndLocked()) {
                            axisWriter.startElement(qualifyName("dateAx", false));
                            app.layout.ChartXmlWriter2.writeAxis(axis, emitter, false);
                            writeOptionalValue(qualifyName("auto", false), axis.getPlacement() == 0, axisWriter);
                            axisWriter.writeValElement(qualifyName("lblOffset", false), "val", axis.getAvailableSize());
                            axisWriter.writeValElement(qualifyName("baseTimeUnit", false), "val", ChartEnums.timeUnitName(axis.getLevel()));
                            if (!axis.isMinFixed()) {
                                axisWriter.writeValElement(qualifyName("majorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMin()));
                            }

                            axisWriter.writeValElement(qualifyName("majorTimeUnit", false), "val", ChartEnums.timeUnitName(axis.getLabelCount()));
                            if (!axis.isMaxFixed()) {
                                axisWriter.writeValElement(qualifyName("minorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMax()));
                            }

                            // Property 15 is unboxed as an Integer and must be present on every
                            // date axis.
                            axisWriter.writeValElement(qualifyName("minorTimeUnit", false), "val", ChartEnums.timeUnitName((Integer)axis.properties.getProperty(15)));
                            WordCalculations.writeConfigPair(sep, null, axis.attachments, emitter, "dateAx", false, axisWriter, false);
                        } else {
                            axisWriter.startElement(qualifyName("catAx", false));
                            app.layout.ChartXmlWriter2.writeAxis(axis, emitter, false);
                            writeOptionalValue(qualifyName("auto", false), axis.getPlacement() == 0, axisWriter);
                            // Property 10 must be non-null. A value of 0 omits lblAlgn.
                            if ((Integer)axis.properties.getProperty(10) != 0) {
                                axisWriter.writeValElement(qualifyName("lblAlgn", false), "val", ChartEnums.labelAlign.format((Integer)axis.properties.getProperty(10), ""));
                            }

                            axisWriter.writeValElement(qualifyName("lblOffset", false), "val", axis.getAvailableSize());
                            if (!axis.isPinned()) {
                                axisWriter.writeValElement(qualifyName("tickLblSkip", false), "val", axis.getRotationAngle());
                            }

                            if (!axis.isUnset()) {
                                axisWriter.writeValElement(qualifyName("tickMarkSkip", false), "val", axis.getOffset());
                            }

                            // Property 20 must be a non-null Boolean on every category axis.
                            axisWriter.writeValElement(qualifyName("noMultiLvlLbl", false), "val", ((Boolean)axis.properties.getProperty(20)).booleanValue());
                            WordCalculations.writeConfigPair(sep, null, axis.attachments, emitter, "catAx", false, axisWriter, false);
                        }
                        break;
                    case 1:
                        axisWriter.startElement(qualifyName("serAx", false));
                        app.layout.ChartXmlWriter2.writeAxis(axis, emitter, false);
                        if (!axis.isPinned()) {
                            axisWriter.writeValElement(qualifyName("tickLblSkip", false), "val", axis.getRotationAngle());
                        }

                        if (!axis.isUnset()) {
                            axisWriter.writeValElement(qualifyName("tickMarkSkip", false), "val", axis.getOffset());
                        }

                        WordCalculations.writeConfigPair(sep, null, axis.attachments, emitter, "serAx", false, axisWriter, false);
                        break;
                    case 2:
                        axisWriter.startElement(qualifyName("valAx", false));
                        app.layout.ChartXmlWriter2.writeAxis(axis, emitter, false);
                        axisWriter.writeValElement(qualifyName("crossBetween", false), "val", ChartEnums.crossBetween.format(axis.getIndex(), ""));
                        if (!axis.isMinFixed()) {
                            axisWriter.writeValElement(qualifyName("majorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMin()));
                        }

                        if (!axis.isMaxFixed()) {
                            axisWriter.writeValElement(qualifyName("minorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMax()));
                        }

                        writeAxisShape(axis.getDataExtension(), emitter, false);
                        WordCalculations.writeConfigPair(sep, null, axis.attachments, emitter, "valAx", false, axisWriter, false);
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected axis type.");
                }
            }
        }

        // The data table is written only outside strict mode and only when plotArea is non-null.
        if (!strict) {
            Props dt = pi.plotArea;
            if (dt != null) {
                DocxWriter dtWriter = emitter.currentPart;
                dtWriter.writeValElement(WordCalculations.configureTwoFlags("dTable", strict, dtWriter, "showHorzBorder", strict), "val", dt.flagA);
                dtWriter.writeValElement(qualifyName("showVertBorder", strict), "val", dt.flagD);
                dtWriter.writeValElement(qualifyName("showOutline", strict), "val", dt.flagC);
                dtWriter.writeValElement(qualifyName("showKeys", strict), "val", dt.flagB);
                writeShapeProperties(dt.getOrCreateE(), emitter, strict, null);
                writeTextProperties(dt.getOrCreateF(), emitter, strict);
                qualifyName("dTable", strict);
                dtWriter.endElement(false);
            }
        }

        writeShapeProperties(pi.getLayout(), emitter, strict, null);
        WordCalculations.writeConfigPair(app.layout.codec2.ArrayUtil.suffixFor(strict), null, pi.items, emitter, "plotArea", strict, plotWriter, false);
        StyleSnapshot legendInfo = chartData.layout;
        // The legend is skipped when there is no layout or when legendPos is 0. The same test also
        // applies in strict mode, so a strict legend needs a non-zero legendPos too.
        if (legendInfo != null && legendInfo.levelC != 0) {
            DocxWriter legendWriter = emitter.currentPart;
            legendWriter.startElement(qualifyName("legend", strict));
            Iterator entryIt;
            Shape2 entry;
            if (!strict) {
                legendWriter.writeValElement(qualifyName("legendPos", strict), "val", ChartEnums.legendEdge.format(legendInfo.levelC, ""));
                entryIt = legendInfo.runList.values().iterator();

                while(entryIt.hasNext()) {
                    entry = (Shape2)entryIt.next();
                    DocxWriter lemWriter = emitter.currentPart;
                    lemWriter.writeValElement(WordCalculations.configureTwoFlags("legendEntry", strict, lemWriter, "idx", strict), "val", entry.value);
                    writeOptionalValue(qualifyName("delete", strict), entry.flag, lemWriter);
                    writeTextProperties(entry.getStyle(), emitter, strict);
                    WordCalculations.writeConfigPair(app.layout.codec2.ArrayUtil.suffixFor(strict), null, entry.items, emitter, "legendEntry", strict, lemWriter, false);
                }

                app.codec2.UnplacedHelpers.writeManualLayout(app.layout.codec2.ArrayUtil.suffixFor(strict), legendInfo.frameStyle, emitter, strict);
                legendWriter.writeValElement(qualifyName("overlay", strict), "val", legendInfo.flagD);
            } else {
                // A value of 1 for pos or align is not written.
                if (legendInfo.levelH != 1) {
                    legendWriter.writeValString("pos", ChartEnums.legendEntryPos.format(legendInfo.levelH, ""));
                }

                if (legendInfo.levelI != 1) {
                    legendWriter.writeValString("align", ChartEnums.alignment.format(legendInfo.levelI, ""));
                }

                // In strict mode overlay is an attribute with "1" or "0". Otherwise it is a child
                // element.
                legendWriter.writeAttributeValue("overlay", legendInfo.flagD ? "1" : "0");
            }

            writeShapeProperties(legendInfo.getParagraphStyle(), emitter, strict, null);
            writeTextProperties(legendInfo.getExtraStyle(), emitter, strict);
            WordCalculations.writeConfigPair(app.layout.codec2.ArrayUtil.suffixFor(strict), null, legendInfo.styleMap, emitter, "legend", strict, legendWriter, false);
        }

        if (!strict) {
            writeOptionalValue(qualifyName("plotVisOnly", strict), chartData.overlay, chartWriter);
            chartWriter.writeValElement(qualifyName("dispBlanksAs", strict), "val", ChartEnums.dispBlanksAs.format(chartData.displayMode, ""));
            chartWriter.writeValElement(qualifyName("showDLblsOverMax", strict), "val", chartData.autoHide);
        }

        WordCalculations.writeConfigPair(app.layout.codec2.ArrayUtil.suffixFor(strict), null, chartData.items, emitter, "chart", strict, chartWriter, false);
    }

    // Scales the image to the context and centres it on the context's metrics.
    public static Brush buildPicture(RenderContext ctx, byte[] imageData) throws Exception {
        BitmapSize bitmapSize = ImageProbe.readInfo(imageData);
        FloatRect rect = new FloatRect(0.0F, 0.0F, (float)bitmapSize.getWidth(), (float)bitmapSize.getHeight());
        Matrix2 transform = new Matrix2();
        // The scale is the reciprocal of the context's inverse scale. For example, 2 gives 0.5. An
        // inverse scale of 0 gives an infinite float scale, not an exception.
        float scale = 1.0F / ctx.inverseScale();
        transform.setScale(scale, scale, 0);
        FloatRect scaled = transform.transformRect(rect);
        FloatRect p = ctx.metrics;
        float x = Calculations.subtractQuotient(scaled.width, p.width, 2.0F, p.x);
        // This centres the image vertically on the metrics. For example, an image 200 high scaled
        // by 0.5 is 100 high; with a metrics height of 60 at y 10, y is 10 - (100 - 60) / 2 = -10,
        // so the image overhangs by 20 above and below.
        float y = p.y - (scaled.height - p.height) / 2.0F;
        transform.translate(x, y, 1);
        // The original rect is transformed again, not the already scaled one, so the scale is
        // applied once and the offset once.
        FloatRect placed = transform.transformRect(rect);
        GeometryTile pic = new GeometryTile(placed.packPosition(), placed.packSize(), imageData);
        Brush fill = new Brush();
        // The brush gets a new Matrix2 of its own. The placement is carried by the tile's packed
        // position and size.
        fill.transform = new Matrix2();
        fill.setTile(pic);
        return fill;
    }



    /**
     * Writes a chart errBars element; a null errorBars writes nothing. Children follow the schema
     * sequence: errDir, errBarType, errValType, noEndCap, plus, minus, val, spPr, extLst.
     * Reordering the calls below breaks that sequence.
     */
    public static void writeErrBars(ErrorBars errorBars, AbstractDocxWriter writer) throws Exception {
        if (errorBars == null) {
            return;
        }
        DocxWriter docxWriter = writer.currentPart;

        docxWriter.startElement(qualifyName("errBars", false));
        // errDir is left out when valueSource is 1. Any other value is written through
        // ChartEnums.xyAxis.
        if (errorBars.valueSource != 1) {
            docxWriter.writeElement(qualifyName("errDir", false), "val", ChartEnums.xyAxis.nameOf(errorBars.valueSource, ""));
        }
        // errBarType is read from seriesIndex and errValType from errorMode. noEndCap takes the
        // enabled flag as its value.
        docxWriter.writeElement(qualifyName("errBarType", false), "val", ChartEnums.errorBarType.nameOf(errorBars.seriesIndex, ""));
        docxWriter.writeElement(qualifyName("errValType", false), "val", ChartEnums.errorValueType.nameOf(errorBars.errorMode, ""));
        docxWriter.writeElement(qualifyName("noEndCap", false), "val", errorBars.enabled);
        writeSeriesElement(qualifyName("plus", false), errorBars.getCustomPlus(), writer);
        writeSeriesElement(qualifyName("minus", false), errorBars.getCustomMinus(), writer);
        // val is written only when amount is set, as MathUtil2.isUnset decides. An unset amount
        // leaves the element out entirely.
        if (!MathUtil2.isUnset(errorBars.amount)) {
            docxWriter.writeElement(qualifyName("val", false), "val", errorBars.amount);
        }
        writeShapeProperties(errorBars.getStyle(), writer, false, null);
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(false), null, errorBars.items, writer);

        qualifyName("errBars", false);
        docxWriter.endElement(false);
    }

    /**
     * Writes <prefix>:rot, so prefix "a" gives a:rot. Its lat, lon and rev come from the triple's
     * primary, secondary and tertiary values in that order. A null triple writes nothing.
     */
    public static void writeRotation(String prefix, StyleTriple styleTriple, XmlAttributeWriter xmlAttributeWriter) {
        if (styleTriple == null) {
            return;
        }
        xmlAttributeWriter.startElement(StringUtils2.format("{0}:rot", prefix));
        xmlAttributeWriter.writeDoubleValue(DrawingNamespaces.qualifyName(prefix, "lat"), styleTriple.primary.millis);
        xmlAttributeWriter.writeDoubleValue(DrawingNamespaces.qualifyName(prefix, "lon"), styleTriple.secondary.millis);
        xmlAttributeWriter.writeDoubleValue(DrawingNamespaces.qualifyName(prefix, "rev"), styleTriple.tertiary.millis);
        xmlAttributeWriter.endElement(false);
    }

    /**
     * Copies the four border sides read from styleProperties into the paragraph format's helper.
     * The side indices are 1 left, 2 right, 3 top and 0 bottom. A side marked unset is skipped, so
     * the helper keeps what it already held for that side.
     */
    public static void applyInsets(StyleProperties styleProperties, ParagraphFormat paragraphFormat) throws Exception {
        BorderSpec left = BorderSpec.readBorder(styleProperties, 1);
        if (!left.unset) left.writeTo(paragraphFormat.getHelper().getLeft());

        BorderSpec right = BorderSpec.readBorder(styleProperties, 2);
        if (!right.unset) right.writeTo(paragraphFormat.getHelper().getRight());

        BorderSpec top = BorderSpec.readBorder(styleProperties, 3);
        if (!top.unset) top.writeTo(paragraphFormat.getHelper().getTop());

        BorderSpec bottom = BorderSpec.readBorder(styleProperties, 0);
        if (!bottom.unset) bottom.writeTo(paragraphFormat.getHelper().getBottom());
    }

    /**
     * Writes w:drawing with a wp:inline or wp:anchor child built from the shape's keyed
     * properties, up to and including wp:cNvGraphicFramePr. Both w:drawing and the inline or
     * anchor element are still open on return, so the caller must write the graphic and then close
     * both.
     */
    public static void writeDrawing2(ShapeNode shapeNode, AbstractDocxWriter writer) throws Exception {
        DocxWriter docxWriter = writer.currentPart;

        docxWriter.startElement("w:drawing");
        SlotHolder slots = new SlotHolder();

        AttributeSet4 styleHolder = shapeNode.attributes;
        int count = styleHolder.getCount();
        // Copy each drawing property into its slot by key.
        for (int index = 0; index < count; index++) {
            // Keys not listed in the switch are dropped. If a key occurs twice, the later value
            // overwrites the earlier one.
            int key = styleHolder.keyAt(index);
            Object value = styleHolder.valueAt(index);
            switch (key) {
                case 4: slots.property4 = value; break;
                case 118: slots.property118 = value; break;
                case 119: slots.property119 = value; break;
                case 120: slots.noChangeAspect = value; break;
                case 121: slots.noMove = value; break;
                case 122: slots.noSelect = value; break;
                case 123: slots.property123 = value; break;
                case 124: slots.property124 = value; break;
                case 125: slots.property125 = value; break;
                case 126: slots.property126 = value; break;
                case 127: slots.noGroup = value; break;
                case 128: slots.property128 = value; break;
                case 129: slots.property129 = value; break;
                case 130: slots.property130 = value; break;
                case 131: slots.property131 = value; break;
                case 132: slots.property132 = value; break;
                case 133: slots.property133 = value; break;
                case 134: slots.property134 = value; break;
                case 135: slots.property135 = value; break;
                case 136: slots.property136 = value; break;
                case 137: slots.property137 = value; break;
                case 138: slots.property138 = value; break;
                case 139: slots.property139 = value; break;
                case 140: slots.property140 = value; break;
                case 141: slots.property141 = value; break;
                case 142: slots.property142 = value; break;
                case 187: slots.property187 = value; break;
                case 188: slots.property188 = value; break;
                case 189: slots.property189 = value; break;
                case 190: slots.property190 = value; break;
                case 191: slots.property191 = value; break;
                case 192: slots.property192 = value; break;
                case 193: slots.property193 = value; break;
                case 194: slots.property194 = value; break;
                case 195: slots.property195 = value; break;
                case 196: slots.property196 = value; break;
                case 197: slots.property197 = value; break;
                case 198: slots.property198 = value; break;
                case 240: slots.property240 = value; break;
                case 241: slots.property241 = value; break;
                case 242: slots.property242 = value; break;
                case 243: slots.property243 = value; break;
                case 244: slots.property244 = value; break;
                case 245: slots.property245 = value; break;
                case 246: slots.property246 = value; break;
                case 247: slots.property247 = value; break;
                case 248: slots.property248 = value; break;
                case 249: slots.property249 = value; break;
                case 250: slots.property250 = value; break;
                case 251: slots.property251 = value; break;
                case 252: slots.property252 = value; break;
                case 253: slots.property253 = value; break;
                case 254: slots.property254 = value; break;
                case 255: slots.property255 = value; break;
                case 256: slots.property256 = value; break;
                case 257: slots.property257 = value; break;
                case 258: slots.property258 = value; break;
                case 259: slots.property259 = value; break;
                case 260: slots.property260 = value; break;
                case 261: slots.property261 = value; break;
                case 263: slots.property263 = value; break;
                case 264: slots.property264 = value; break;
                case 265: slots.property265 = value; break;
                case 266: slots.property266 = value; break;
                case 267: slots.property267 = value; break;
                case 268: slots.property268 = value; break;
                case 269: slots.property269 = value; break;
                case 270: slots.property270 = value; break;
                case 277: slots.property277 = value; break;
                case 279: slots.property279 = value; break;
                case 282: slots.property282 = value; break;
                case 283: slots.property283 = value; break;
                case 284: slots.property284 = value; break;
                case 285: slots.property285 = value; break;
                case 286: slots.property286 = value; break;
                case 287: slots.property287 = value; break;
                case 313: slots.property313 = value; break;
                case 316: slots.property316 = value; break;
                case 317: slots.property317 = value; break;
                case 318: slots.property318 = value; break;
                case 319: slots.property319 = value; break;
                case 325: slots.property325 = value; break;
                case 326: slots.property326 = value; break;
                case 327: slots.property327 = value; break;
                case 328: slots.property328 = value; break;
                case 329: slots.property329 = value; break;
                case 330: slots.property330 = value; break;
                case 331: slots.property331 = value; break;
                case 332: slots.property332 = value; break;
                case 333: slots.property333 = value; break;
                case 334: slots.property334 = value; break;
                case 335: slots.property335 = value; break;
                case 336: slots.property336 = value; break;
                case 337: slots.property337 = value; break;
                case 338: slots.property338 = value; break;
                case 339: slots.property339 = value; break;
                case 340: slots.property340 = value; break;
                case 341: slots.property341 = value; break;
                case 342: slots.property342 = value; break;
                case 343: slots.property343 = value; break;
                case 344: slots.property344 = value; break;
                case 378: slots.property378 = value; break;
                case 379: slots.property379 = value; break;
                case 380: slots.property380 = value; break;
                case 381: slots.property381 = value; break;
                case 382: slots.property382 = value; break;
                case 383: slots.property383 = value; break;
                case 384: slots.property384 = value; break;
                case 385: slots.property385 = value; break;
                case 386: slots.property386 = value; break;
                case 387: slots.property387 = value; break;
                case 388: slots.property388 = value; break;
                case 389: slots.property389 = value; break;
                case 391: slots.property391 = value; break;
                case 392: slots.property392 = value; break;
                case 393: slots.property393 = value; break;
                case 394: slots.property394 = value; break;
                case 395: slots.property395 = value; break;
                case 396: slots.property396 = value; break;
                case 397: slots.property397 = value; break;
                case 398: slots.property398 = value; break;
                case 399: slots.property399 = value; break;
                case 400: slots.property400 = value; break;
                case 401: slots.property401 = value; break;
                case 402: slots.property402 = value; break;
                case 403: slots.property403 = value; break;
                case 404: slots.property404 = value; break;
                case 405: slots.property405 = value; break;
                case 406: slots.property406 = value; break;
                case 407: slots.property407 = value; break;
                case 408: slots.property408 = value; break;
                case 409: slots.property409 = value; break;
                case 410: slots.property410 = value; break;
                case 411: slots.property411 = value; break;
                case 412: slots.property412 = value; break;
                case 414: slots.property414 = value; break;
                case 415: slots.property415 = value; break;
                case 416: slots.property416 = value; break;
                case 417: slots.property417 = value; break;
                case 418: slots.property418 = value; break;
                case 419: slots.property419 = value; break;
                case 420: slots.property420 = value; break;
                case 421: slots.property421 = value; break;
                case 422: slots.property422 = value; break;
                case 423: slots.property423 = value; break;
                case 441: slots.property441 = value; break;
                case 442: slots.property442 = value; break;
                case 443: slots.property443 = value; break;
                case 444: slots.property444 = value; break;
                case 445: slots.property445 = value; break;
                case 446: slots.property446 = value; break;
                case 447: slots.property447 = value; break;
                case 448: slots.property448 = value; break;
                case 449: slots.property449 = value; break;
                case 450: slots.property450 = value; break;
                case 451: slots.property451 = value; break;
                case 452: slots.property452 = value; break;
                case 454: slots.property454 = value; break;
                case 455: slots.property455 = value; break;
                case 456: slots.property456 = value; break;
                case 457: slots.property457 = value; break;
                case 458: slots.property458 = value; break;
                case 459: slots.property459 = value; break;
                case 460: slots.property460 = value; break;
                case 461: slots.property461 = value; break;
                case 462: slots.property462 = value; break;
                case 463: slots.property463 = value; break;
                case 464: slots.property464 = value; break;
                case 465: slots.property465 = value; break;
                case 466: slots.property466 = value; break;
                case 467: slots.property467 = value; break;
                case 468: slots.property468 = value; break;
                case 469: slots.property469 = value; break;
                case 470: slots.property470 = value; break;
                case 471: slots.property471 = value; break;
                case 473: slots.property473 = value; break;
                case 474: slots.property474 = value; break;
                case 475: slots.property475 = value; break;
                case 476: slots.property476 = value; break;
                case 477: slots.property477 = value; break;
                case 478: slots.property478 = value; break;
                case 479: slots.property479 = value; break;
                case 480: slots.property480 = value; break;
                case 481: slots.property481 = value; break;
                case 482: slots.property482 = value; break;
                case 503: slots.property503 = value; break;
                case 504: slots.property504 = value; break;
                case 505: slots.property505 = value; break;
                case 506: slots.property506 = value; break;
                case 507: slots.property507 = value; break;
                case 508: slots.property508 = value; break;
                case 509: slots.property509 = value; break;
                case 510: slots.property510 = value; break;
                case 511: slots.property511 = value; break;
                case 512: slots.property512 = value; break;
                case 513: slots.property513 = value; break;
                case 514: slots.property514 = value; break;
                case 515: slots.property515 = value; break;
                case 516: slots.property516 = value; break;
                case 517: slots.property517 = value; break;
                case 518: slots.property518 = value; break;
                case 519: slots.property519 = value; break;
                case 520: slots.property520 = value; break;
                case 521: slots.property521 = value; break;
                case 522: slots.property522 = value; break;
                case 523: slots.property523 = value; break;
                case 524: slots.property524 = value; break;
                case 525: slots.property525 = value; break;
                case 526: slots.property526 = value; break;
                case 527: slots.property527 = value; break;
                case 528: slots.property528 = value; break;
                case 529: slots.property529 = value; break;
                case 530: slots.property530 = value; break;
                case 531: slots.property531 = value; break;
                case 532: slots.property532 = value; break;
                case 533: slots.property533 = value; break;
                case 534: slots.property534 = value; break;
                case 535: slots.property535 = value; break;
                case 536: slots.property536 = value; break;
                case 537: slots.property537 = value; break;
                case 538: slots.property538 = value; break;
                case 539: slots.property539 = value; break;
                case 574: slots.property574 = value; break;
                case 575: slots.property575 = value; break;
                case 576: slots.property576 = value; break;
                case 577: slots.property577 = value; break;
                case 578: slots.property578 = value; break;
                case 579: slots.property579 = value; break;
                case 580: slots.property580 = value; break;
                case 581: slots.property581 = value; break;
                case 582: slots.property582 = value; break;
                case 583: slots.property583 = value; break;
                case 584: slots.property584 = value; break;
                case 585: slots.property585 = value; break;
                case 586: slots.property586 = value; break;
                case 587: slots.property587 = value; break;
                case 639: slots.property639 = value; break;
                case 640: slots.property640 = value; break;
                case 641: slots.property641 = value; break;
                case 642: slots.property642 = value; break;
                case 643: slots.property643 = value; break;
                case 644: slots.property644 = value; break;
                case 645: slots.property645 = value; break;
                case 646: slots.property646 = value; break;
                case 647: slots.property647 = value; break;
                case 648: slots.property648 = value; break;
                case 649: slots.property649 = value; break;
                case 650: slots.property650 = value; break;
                case 651: slots.property651 = value; break;
                case 652: slots.property652 = value; break;
                case 653: slots.property653 = value; break;
                case 663: slots.property663 = value; break;
                case 666: slots.property666 = value; break;
                case 700: slots.property700 = value; break;
                case 701: slots.property701 = value; break;
                case 702: slots.property702 = value; break;
                case 703: slots.property703 = value; break;
                case 704: slots.property704 = value; break;
                case 705: slots.property705 = value; break;
                case 706: slots.property706 = value; break;
                case 707: slots.property707 = value; break;
                case 708: slots.property708 = value; break;
                case 709: slots.property709 = value; break;
                case 710: slots.property710 = value; break;
                case 711: slots.property711 = value; break;
                case 712: slots.property712 = value; break;
                case 713: slots.property713 = value; break;
                case 714: slots.property714 = value; break;
                case 715: slots.property715 = value; break;
                case 716: slots.property716 = value; break;
                case 717: slots.property717 = value; break;
                case 718: slots.property718 = value; break;
                case 719: slots.property719 = value; break;
                case 720: slots.property720 = value; break;
                case 721: slots.property721 = value; break;
                case 722: slots.property722 = value; break;
                case 723: slots.property723 = value; break;
                case 724: slots.property724 = value; break;
                case 725: slots.property725 = value; break;
                case 726: slots.property726 = value; break;
                case 727: slots.property727 = value; break;
                case 728: slots.property728 = value; break;
                case 729: slots.property729 = value; break;
                case 730: slots.property730 = value; break;
                case 763: slots.property763 = value; break;
                case 764: slots.property764 = value; break;
                case 765: slots.property765 = value; break;
                case 766: slots.property766 = value; break;
                case 767: slots.property767 = value; break;
                case 771: slots.property771 = value; break;
                case 772: slots.property772 = value; break;
                case 773: slots.property773 = value; break;
                case 774: slots.property774 = value; break;
                case 777: slots.property777 = value; break;
                case 778: slots.property778 = value; break;
                case 779: slots.property779 = value; break;
                case 780: slots.property780 = value; break;
                case 822: slots.property822 = value; break;
                case 823: slots.property823 = value; break;
                case 824: slots.property824 = value; break;
                case 825: slots.property825 = value; break;
                case 826: slots.property826 = value; break;
                case 827: slots.property827 = value; break;
                case 828: slots.property828 = value; break;
                case 829: slots.property829 = value; break;
                case 830: slots.property830 = value; break;
                case 832: slots.property832 = value; break;
                case 833: slots.property833 = value; break;
                case 834: slots.property834 = value; break;
                case 835: slots.property835 = value; break;
                case 836: slots.property836 = value; break;
                case 837: slots.property837 = value; break;
                case 889: slots.property889 = value; break;
                case 890: slots.property890 = value; break;
                case 891: slots.property891 = value; break;
                case 892: slots.property892 = value; break;
                case 893: slots.property893 = value; break;
                case 894: slots.property894 = value; break;
                case 895: slots.property895 = value; break;
                case 896: slots.name = value; break;
                case 897: slots.description = value; break;
                case 898: slots.property898 = value; break;
                case 899: slots.property899 = value; break;
                case 900: slots.distLeft = value; break;
                case 901: slots.distTop = value; break;
                case 902: slots.distRight = value; break;
                case 903: slots.distBottom = value; break;
                case 904: slots.property904 = value; break;
                case 909: slots.property909 = value; break;
                case 910: slots.property910 = value; break;
                case 911: slots.alignH = value; break;
                case 912: slots.relativeFromH = value; break;
                case 913: slots.alignV = value; break;
                case 914: slots.relativeFromV = value; break;
                case 915: slots.property915 = value; break;
                case 916: slots.property916 = value; break;
                case 917: slots.property917 = value; break;
                case 918: slots.property918 = value; break;
                case 919: slots.property919 = value; break;
                case 920: slots.property920 = value; break;
                case 921: slots.property921 = value; break;
                case 922: slots.property922 = value; break;
                case 923: slots.property923 = value; break;
                case 924: slots.property924 = value; break;
                case 925: slots.property925 = value; break;
                case 926: slots.property926 = value; break;
                case 937: slots.property937 = value; break;
                case 938: slots.property938 = value; break;
                case 944: slots.layoutInCell = value; break;
                case 945: slots.property945 = value; break;
                case 946: slots.property946 = value; break;
                case 947: slots.property947 = value; break;
                case 948: slots.property948 = value; break;
                case 949: slots.property949 = value; break;
                case 950: slots.allowOverlap = value; break;
                case 951: slots.property951 = value; break;
                case 952: slots.property952 = value; break;
                case 953: slots.property953 = value; break;
                case 954: slots.behindDoc = value; break;
                case 955: slots.property955 = value; break;
                case 956: slots.property956 = value; break;
                case 957: slots.property957 = value; break;
                case 958: slots.hidden = value; break;
                case 959: slots.property959 = value; break;
                case 1087: slots.property1087 = value; break;
                case 1280: slots.property1280 = value; break;
                case 1281: slots.property1281 = value; break;
                case 1282: slots.property1282 = value; break;
                case 1283: slots.property1283 = value; break;
                case 1284: slots.property1284 = value; break;
                case 1285: slots.property1285 = value; break;
                case 1286: slots.property1286 = value; break;
                case 1287: slots.property1287 = value; break;
                case 1288: slots.property1288 = value; break;
                case 1289: slots.property1289 = value; break;
                case 1340: slots.property1340 = value; break;
                case 1341: slots.property1341 = value; break;
                case 1342: slots.property1342 = value; break;
                case 1343: slots.property1343 = value; break;
                case 1728: slots.property1728 = value; break;
                case 1729: slots.property1729 = value; break;
                case 1730: slots.property1730 = value; break;
                case 1790: slots.property1790 = value; break;
                case 1791: slots.property1791 = value; break;
                case 1792: slots.property1792 = value; break;
                case 1855: slots.property1855 = value; break;
                case 1921: slots.property1921 = value; break;
                case 1922: slots.property1922 = value; break;
                case 1923: slots.property1923 = value; break;
                case 1924: slots.property1924 = value; break;
                case 1925: slots.property1925 = value; break;
                case 1926: slots.property1926 = value; break;
                case 1927: slots.property1927 = value; break;
                case 1928: slots.property1928 = value; break;
                case 1980: slots.property1980 = value; break;
                case 1981: slots.property1981 = value; break;
                case 1982: slots.property1982 = value; break;
                case 1983: slots.property1983 = value; break;
                case 1984: slots.property1984 = value; break;
                case 1985: slots.property1985 = value; break;
                case 1986: slots.pctOffsetH = value; break;
                case 1987: slots.percentOffsetV = value; break;
                case 1988: slots.property1988 = value; break;
                case 1989: slots.property1989 = value; break;
                case 1990: slots.property1990 = value; break;
                case 1991: slots.property1991 = value; break;
                case 4096: slots.property4096 = value; break;
                case 4097: slots.wrapType = value; break;
                case 4098: slots.wrapText = value; break;
                case 4099: slots.locked = value; break;
                case 4102: slots.property4102 = value; break;
                case 4103: slots.property4103 = value; break;
                case 4104: slots.property4104 = value; break;
                case 4106: slots.property4106 = value; break;
                case 4107: slots.property4107 = value; break;
                case 4108: slots.property4108 = value; break;
                case 4109: slots.property4109 = value; break;
                case 4110: slots.property4110 = value; break;
                case 4111: slots.property4111 = value; break;
                case 4112: slots.property4112 = value; break;
                case 4113: slots.property4113 = value; break;
                case 4114: slots.property4114 = value; break;
                case 4115: slots.property4115 = value; break;
                case 4116: slots.property4116 = value; break;
                case 4117: slots.property4117 = value; break;
                case 4118: slots.property4118 = value; break;
                case 4119: slots.property4119 = value; break;
                case 4120: slots.property4120 = value; break;
                case 4121: slots.property4121 = value; break;
                case 4122: slots.property4122 = value; break;
                case 4124: slots.docPrId = value; break;
                case 4125: slots.property4125 = value; break;
                case 4126: slots.property4126 = value; break;
                case 4127: slots.property4127 = value; break;
                case 4128: slots.property4128 = value; break;
                case 4129: slots.offsetH = value; break;
                case 4130: slots.offsetV = value; break;
                case 4131: slots.extentWidth = value; break;
                case 4132: slots.extentHeight = value; break;
                case 4140: slots.property4140 = value; break;
                case 4141: slots.noResize = value; break;
                case 4142: slots.noDrilldown = value; break;
                case 4143: slots.effectExtentLeft = value; break;
                case 4144: slots.effectExtentTop = value; break;
                case 4145: slots.effectExtentRight = value; break;
                case 4146: slots.effectExtentBottom = value; break;
                case 4147: slots.property4147 = value; break;
                case 4148: slots.property4148 = value; break;
                case 4149: slots.property4149 = value; break;
                case 4154: slots.property4154 = value; break;
                case 4155: slots.property4155 = value; break;
                case 4157: slots.title = value; break;
                // Only this slot is cast on assignment, so a value of another type throws
                // ClassCastException here. Every other slot stores the object as it is.
                case 4162: slots.extensions = (StringDictionary) value; break;
            }
        }
        // The children below are written in the order the anchor schema lists them: simplePos,
        // positionH, positionV, extent, effectExtent, wrap, docPr, cNvGraphicFramePr. Moving a
        // block out of this order breaks that sequence.
        docxWriter.startElement(shapeNode.isInline() ? "wp:inline" : "wp:anchor");

        // The four distance attributes are passed as stored, with no defaults, for both inline and
        // anchor.
        docxWriter.writeAttribute("distT", slots.distTop);
        docxWriter.writeAttribute("distB", slots.distBottom);
        docxWriter.writeAttribute("distL", slots.distLeft);
        docxWriter.writeAttribute("distR", slots.distRight);
        // isInline is read a second time here. It must return the same value as when the element
        // name was chosen, or anchor-only attributes end up on wp:inline.
        boolean inline = shapeNode.isInline();
        if (!inline) {
            // simplePos="0" means positionH and positionV place the anchor, not the wp:simplePos
            // child. That child is still written as 0,0 below because the schema requires it.
            docxWriter.writeAttributeValue("simplePos", "0");
            // relativeHeight is the shape's z-order (4154) offset by 251658240, the inverse of what
            // AnchorReader stores, so every anchor gets one.
            docxWriter.writeIntAttr("relativeHeight", shapeNode.getOrder() + 251658240);
            // wp:anchor requires behindDoc, locked, layoutInCell and allowOverlap, so each unset
            // one gets a default. The defaults are false, false, true and true.
            docxWriter.writeAttribute("behindDoc", slots.behindDoc == null ? Boolean.FALSE : slots.behindDoc);
            docxWriter.writeAttribute("locked", slots.locked == null ? Boolean.FALSE : slots.locked);
            docxWriter.writeAttribute("layoutInCell", slots.layoutInCell == null ? Boolean.TRUE : slots.layoutInCell);
            docxWriter.writeAttribute("allowOverlap", slots.allowOverlap == null ? Boolean.TRUE : slots.allowOverlap);
            // hidden is written only when set, and it must be a Boolean or the cast throws. The
            // same slot is written again on docPr below, so for anchors it appears in both places.
            Object hidden = slots.hidden;
            if (hidden != null) {
                docxWriter.writeBoolTrue("hidden", (Boolean) hidden);
            }
            writePoint("wp:simplePos", 0, 0, docxWriter);
            // Horizontal placement goes through writeAlternateContent when key 1986 is set, otherwise
            // writePositionH in fallback mode. The last argument is true only when writer.getCount() is 2.
            boolean z = writer.getCount() == 2;
            if (slots.pctOffsetH != null) {
                writeAlternateContent(slots, writer.currentPart, true, z);
            } else {
                writePositionH(slots, writer.currentPart, true, z);
            }

            boolean z2 = writer.getCount() == 2;
            // Vertical placement reuses writeAlternateContent with false when key 1987 is set. Otherwise
            // it uses writePositionV, which is passed true.
            if (slots.percentOffsetV != null) {
                writeAlternateContent(slots, writer.currentPart, false, z2);
            } else {
                writePositionV(slots, writer.currentPart, true, z2);
            }
        }

        // The extent is always written, for inline and anchor alike. Width and height slots must
        // hold Double, since they are cast before FontUtils.toEmu converts them.
        writeExtentElement("wp:extent", FontUtils.toEmuInt((Double) slots.extentWidth), FontUtils.toEmuInt((Double) slots.extentHeight), writer.currentPart);
        // effectExtent is written only when at least one side is set. All four attributes are then
        // written, with 0 for each missing side. For example, a left of 19050 alone gives l=19050
        // t=0 r=0 b=0.
        if (slots.effectExtentLeft != null || slots.effectExtentTop != null || slots.effectExtentRight != null || slots.effectExtentBottom != null) {
            DocxWriter effectWriter = writer.currentPart;
            effectWriter.startElement("wp:effectExtent");
            effectWriter.writeAttribute("l", slots.effectExtentLeft == null ? 0 : slots.effectExtentLeft);
            effectWriter.writeAttribute("t", slots.effectExtentTop == null ? 0 : slots.effectExtentTop);
            effectWriter.writeAttribute("r", slots.effectExtentRight == null ? 0 : slots.effectExtentRight);
            effectWriter.writeAttribute("b", slots.effectExtentBottom == null ? 0 : slots.effectExtentBottom);
            effectWriter.endElement(false);
        }
        DocxWriter i = writer.currentPart;
        // Without a wrap type, 3 (wrapNone) is written.
        int wrapType = slots.wrapType == null ? 3 : (Integer) slots.wrapType;
        // Only wrap types 1 to 5 produce a wrap element; any other stored value writes none.
        // Square, tight and through call writeWrapText right after opening their element. Tight
        // and through then call writeWrapPolygon, so the polygon always follows it.
        switch (wrapType) {
            case 1:
                i.startElement("wp:wrapTopAndBottom");
                i.endElement(false);
                break;
            case 2:
                i.startElement("wp:wrapSquare");
                writeWrapText(slots, writer);
                i.endElement(false);
                break;
            case 3:
                WordCalculations.configureStrings(i, "wp:wrapNone", null, false);
                break;
            case 4:
                i.startElement("wp:wrapTight");
                writeWrapText(slots, writer);
                app.doc.layout.codec.ArrayUtil.writeWrapPolygon(slots, writer);
                i.endElement(false);
                break;
            case 5:
                i.startElement("wp:wrapThrough");
                writeWrapText(slots, writer);
                app.doc.layout.codec.ArrayUtil.writeWrapPolygon(slots, writer);
                i.endElement(false);
                break;
        }
        DocxWriter docxWriter1 = writer.currentPart;
        boolean wordMode = writer.getCount() == 2;
        docxWriter1.startElement("wp:docPr");
        // wp:docPr requires id and name, so an unset id becomes 0 and an unset name becomes the
        // empty string. descr and title are passed as stored, without defaults.
        if (slots.docPrId != null) {
            docxWriter1.writeAttribute("id", slots.docPrId);
        } else {
            docxWriter1.writeAttribute("id", 0);
        }
        docxWriter1.writeAttributeValue("name", slots.name == null ? "" : (String) slots.name);
        docxWriter1.writeAttribute("descr", slots.description);
        docxWriter1.writeAttribute("title", slots.title);
        Object hidden = slots.hidden;
        if (hidden != null) {
            docxWriter1.writeBoolTrue("hidden", (Boolean) hidden);
        }
        // The click hyperlink takes its three strings from keys 898, 4120 and 909. Each must be a
        // String or null, or the cast throws.
        writeHyperlink("a:hlinkClick", (String) slots.property898, (String) slots.property4120, (String) slots.property909, null, writer);
        if (slots.extensions != null) {
            // The docPr extension list uses prefix a and Namespaces.uriFor(6, wordMode), where wordMode is
            // again whether writer.getCount() is 2.
            ExtLstWriter.writeExtLstWithNamespace("a", Namespaces.uriFor(6, wordMode), slots.extensions, writer);
        }
        docxWriter1.endElement(false);
        DocxWriter frameWriter = writer.currentPart;
        frameWriter.startElement("wp:cNvGraphicFramePr");
        // graphicFrameLocks is written only when at least one of the six lock flags is set.
        // cNvGraphicFramePr itself is always written and stays empty when none is set.
        if (slots.noChangeAspect != null || slots.noGroup != null
                || slots.noMove != null || slots.noSelect != null
                || slots.noDrilldown != null || slots.noResize != null) {
            DocxWriter aWriter = writer.currentPart;
            aWriter.startElement("a:graphicFrameLocks");
            // The a prefix is declared on graphicFrameLocks itself, using namespace index 6 in the
            // writer's conformance.
            aWriter.writeNonEmpty("xmlns:a", Namespaces.uriFor(6, writer.getCount() == 2));
            aWriter.writeAttribute("noChangeAspect", slots.noChangeAspect);
            aWriter.writeAttribute("noGrp", slots.noGroup);
            aWriter.writeAttribute("noMove", slots.noMove);
            aWriter.writeAttribute("noSelect", slots.noSelect);
            aWriter.writeAttribute("noDrilldown", slots.noDrilldown);
            aWriter.writeAttribute("noResize", slots.noResize);
            aWriter.endElement(false);
        }
        frameWriter.endElement(false);
    }

    /**
     * Writes nothing when style is null or has no shading.
     */
    public static void putBackgroundColor(InheritableStyle style, StyleBlock block) {
        if (style ==
                null || !style.hasValidLevel()) {
            return;
        }

        Color2 color;
        int baseOf = style.getLevel();
        // baseOf 0 and 65535 take the char color unchanged and 1 takes the para color. Any other
        // value is turned into a tint factor for blending.
        switch (baseOf) {
            case 0:
                color = style.getCharProps();
                break;
            case 1:
                color = style.getParaProps();
                break;
            case 65535:
                color = style.getCharProps();
                break;
            default:
                double d = app.layout.OdtMappings.getShadingFraction(style.getLevel());
                // A transparent base color is replaced by the default color before blending
                Color2 base = style.getCharProps().isTransparent() ? Color2.DEFAULT : style.getCharProps();
                color = FieldOps2.interpolate(base, style.getParaProps(), (float) d);
        }
        block.setColorProperty("background-color", color);
    }

    /**
     * Writes the series list of a plot model into the DrawingML XML of the document.
     */
    public static void writeSeries(PlotModel pm, AbstractDocxWriter pc) throws Exception
    {
        // Entry 13 of the plot model holds the series list. A null or empty list writes no series
        // at all.
        @SuppressWarnings("unchecked")
        ArrayList<Series> seriesList = (ArrayList<Series>)pm.properties.getEntry(13);
        if(seriesList==null || seriesList.size()==0)
            return;

        // Each case writes the series children in a fixed order. DrawingML defines them as a
        // schema sequence, so moving a call produces XML that does not validate.
        switch(pm.getChartType())
        {
            case 0:
            case 1:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    writePictureOptions(ser.getStyle().getFont(),w,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.errorBars,pc);
                    writeErrBars(ser.alternateErrorBars,pc);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 2:
            case 3:
            case 4:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    writeMarkers(ser.getStyle().getBorder(),pc,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.errorBars,pc);
                    writeErrBars(ser.alternateErrorBars,pc);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    w.writeElement(qualifyName("smooth",false),"val",ser.smooth);
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 5:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    writeMarkers(ser.getStyle().getBorder(),pc,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 6:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    writeMarkers(ser.getStyle().getBorder(),pc,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.errorBars,pc);
                    writeErrBars(ser.alternateErrorBars,pc);
                    writeSeriesElement(qualifyName("xVal",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("yVal",false),ser.getValues(),pc);
                    w.writeElement(qualifyName("smooth",false),"val",ser.smooth);
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 15:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    boolean format2d = (boolean)ser.getStyle().properties.get(2);
                    w.writeElement(qualifyName("invertIfNegative",false),"val",format2d);
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.errorBars,pc);
                    writeErrBars(ser.alternateErrorBars,pc);
                    writeSeriesElement(qualifyName("xVal",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("yVal",false),ser.getValues(),pc);
                    writeSeriesElement(qualifyName("bubbleSize",false),ser.getBubbleSizes(),pc);
                    w.writeElement(qualifyName("bubble3D",false),"val",((Boolean)ser.getStyle().properties.get(3)).booleanValue());
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 7:
            case 8:
            case 9:
            case 12:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    // An explosion of -1 means none is set, and the element is left out.
                    if(ser.getStyle().getFlags() != -1)
                        w.writeElement(qualifyName("explosion",false),"val",ser.getStyle().getFlags());
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 10:
            case 11:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    boolean format2d = (boolean)ser.getStyle().properties.get(2);
                    w.writeElement(qualifyName("invertIfNegative",false),"val",format2d);
                    writePictureOptions(ser.getStyle().getFont(),w,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.errorBars,pc);
                    writeErrBars(ser.alternateErrorBars,pc);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    // shape is written only when it is not 6 and differs from the parent's setting
                    // under key 16.
                    if(ser.shape != 6 && ser.shape != ((Integer)ser.parent.properties.get(16)).intValue())
                        w.writeElement(qualifyName("shape",false),"val",ChartEnums.shape3D.getName(ser.shape,""));
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 13:
            case 14:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    w.startElement(qualifyName("ser",false));
                    writeSeries(ser,pc,false);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    writeSeriesExtras(ser,pc,false);
                }
                break;
            }
            case 16:
            {
                DocxWriter w = pc.currentPart;
                for(Series ser : seriesList)
                {
                    // Case 16 writes through the qualifyName(..., true) namespace, using series in
                    // place of ser.
                    w.startElement(qualifyName("series",true));

                    w.writeOptionalAttribute("layoutId",ChartEnums.chartType2.getName(ser.layoutId,""));

                    // hidden is written only when true, so the value is always "1".
                    if(ser.hidden)
                         w.writeAttribute("hidden",ser.hidden ? "1" : "0");

                    if( ser.ownerSeries != null)
                    {
                        // ownerIdx is the owner's position within this same list. An owner outside
                        // the list writes no attribute.
                        int ownerIdx = seriesList.indexOf(ser.ownerSeries);
                        if(ownerIdx >= 0)
                            w.writeIntAttribute("ownerIdx",ownerIdx);
                    }

                    w.writeOptionalAttribute("uniqueId",ser.uniqueId);

                    if(ser.formatIndex >= 0)
                        w.writeIntAttribute("formatIdx",ser.formatIndex);

                    writeSeries(ser,pc,true);

                    ThreeSlotRecord colors = ser.valueColors;
                    // valueColors is emitted only if at least one of the three colors is set. An
                    // unset slot is still passed on as null.
                    if(colors != null && !(colors.first == null && colors.second == null && colors.third == null))
                    {
                        DocxWriter cw = pc.currentPart;
                        cw.startElement(qualifyName("valueColors",true));
                        writeColorValue("minColor",colors.first,pc);
                        writeColorValue("midColor",colors.second,pc);
                        writeColorValue("maxColor",colors.third,pc);
                        qualifyName("valueColors",true);
                        cw.endElement(false);
                    }

                    writeDataPoints(ser,pc,true);

                    if(ser.dataLabels != null)
                        ChartXmlWriter2.writeDataLabels(ser.dataLabels,pc,true);

                    if(ser.dataId >= 0)
                        w.writeElement(qualifyName("dataId",true),"val",ser.dataId);

                    Settings3 p = ser.getLayoutProperties();
                    // layoutPr is written only when the layout store has entries.
                    if(p.store.size()!= 0)
                    {
                        DocxWriter lw = pc.currentPart; // local writer
                        lw.startElement(qualifyName("layoutPr",true));

                        Object TYPE;
                        if(null != ((TYPE = p.getRaw(0))))
                            lw.writeElement(qualifyName("parentLabelLayout",true),"val", ChartEnums.textOverlay.getName((int)TYPE,""));

                        if(null != ((TYPE = p.getRaw(1))))
                            lw.writeElement(qualifyName("regionLabelLayout",true),"val",ChartEnums.showLabels.getName((int)TYPE,""));

                        lw.writeElement(qualifyName("visibility",true),
                                "connectorLines",p.getRaw(2),
                                "meanLine",      p.getRaw(3),
                                "meanMarker",    p.getRaw(4),
                                "nonoutliers",   p.getRaw(5),
                                "outliers",      p.getRaw(6)
                        );

                        {
                            TYPE = p.getRaw(7);
                            if(null != TYPE)
                                lw.writeEmptyElement(qualifyName("aggregation",true),null);
                        }

                        PropertyBag2 e = ((PropertyBag2)p.getRaw(8));
                        if( e != null && ((LayeredDictionary)e.properties).size()!= 0)
                        {
                            DocxWriter ew = pc.currentPart; // local writer
                            ew.startElement(qualifyName("binning",true));
                            {
                                TYPE = e.getRawProperty(2);
                                if(TYPE!=null)
                                    ew.writeOptionalAttribute("intervalClosed",ChartEnums.tickLabelSide.getName((int)TYPE,""));
                                writeBinLimit("underflow",(DimensionValue)e.getRawProperty(3),ew);
                                writeBinLimit("overflow",(DimensionValue)e.getRawProperty(4),ew);

                                // binSize takes precedence. binCount is written only when no bin
                                // size is set.
                                TYPE = e.getRawProperty(0);
                                if(TYPE != null)
                                    ew.writeElement(qualifyName("binSize",true),"val",TYPE);
                                else
                                {
                                    TYPE = e.getRawProperty(1);
                                    if(TYPE != null)
                                        ew.writeElement(qualifyName("binCount",true),"val",TYPE);
                                }

                            }
                            qualifyName("binning",true);
                            ew.endElement(false);
                        }

                        if((TYPE = p.getRaw(10))!=null)
                            lw.writeElement(qualifyName("statistics",true),"quartileMethod",ChartEnums.interval.getName((int)TYPE,""));

                        ArrayList subtotals;
                        if(null!=((subtotals = (ArrayList)p.getRaw(11))))
                        {
                            // A present but empty subtotals list writes no element.
                            if(subtotals.size()!= 0)
                            {
                                lw.startElement(qualifyName("subtotals",true));
                                for(Object intObj : subtotals)
                                {
                                    int idx = (int)intObj;
                                    lw.writeElement(qualifyName("idx",true),"val",idx);
                                }
                                qualifyName("subtotals",true);
                                lw.endElement(false);
                            }
                        }

                        WordCalculations.writeConfigPair(suffixFor(true),null,(StringDictionary)p.getRaw(12),pc,"layoutPr",true,lw,false);
                    }

                    if(ser.axisId >= 0)
                        w.writeElement(qualifyName("axisId",true),"val",ser.axisId);

                    writeSeriesExtras(ser,pc,true);
                }
                break;
            }
            // Any chart type not listed above stops the write with an exception.
            default:
                throw new IllegalArgumentException("Unexpected Dml chart type");
        }
    }

    /**
     * A null settings writes nothing. Otherwise groups 0 through 8 are written in that order
     * inside qname.
     */
    public static void writeElementWithPrefix(String qname, Settings settings, AbstractDocxWriter pc)
    {
        if(settings==null)
            return;

        DocxWriter w = pc.currentPart;
        // The text before the first ':' of qname is the prefix handed to each group.
        String sp = StringUtils2.splitByChar(qname, ':')[0];
        w.startElement(qname);
        writeDiagramProperties(0, settings, w, sp);
        writeDiagramProperties(1, settings, w, sp);
        writeDiagramProperties(2, settings, w, sp);
        writeDiagramProperties(3, settings, w, sp);
        writeDiagramProperties(4, settings, w, sp);
        writeDiagramProperties(5, settings, w, sp);
        writeDiagramProperties(6, settings, w, sp);
        writeDiagramProperties(7, settings, w, sp);
        writeDiagramProperties(8, settings, w, sp);
        w.endElement(false);
    }

    public static FileSource createFormatter(String location) throws Exception
    {
        return new FileSource(location, 3, 1);
    }

    public static void adjustNestedLevel(DrawingShape inst, ShapeFormat format)
    {
        switch(format.getWidthValue())
        {
            case 0:
                inst.getGeometry().setLandscape(true );
                break;
            case 1:
                break;
            case 2:
                // For width value 2, unless the transparency is 2, the shape moves one level
                // deeper and a copy is appended.
                if(format.getTransparency() != 2)
                {
                    // level is read before the increment and so already equals the shape's new
                    // level. The copy gets it as its parent level.
                    int level = inst.getLevel()+1;
                    inst.setLevel(inst.getLevel()+1);
                    ShapeNode copy = (DrawingShape) inst.cloneNode(false);
                    copy.setParentLevel(level);
                    copy.setLevel( 0);
                    ParentNode container = ((Document)inst.getDocument()).getFirstView().getContent().getContainer();
                    // The copy goes after the container's current last child.
                    container.insertChild(copy, container.lastChild,true);

                }
                break;
        }
    }

    public static void writeBlur(LineBorder border, AbstractDocxWriter pc)
    {
        DocxWriter w = pc.currentPart;
        w.startElement("a:blur");
        w.writeDouble("rad", border.lineWidth);
        // grow is written as "1" or "0".
        w.writeAttribute("grow", border.rounded ? "1" : "0");
        w.endElement(false); // a:blur
    }

    /**
     * Writes a diagram data model wrapped in the given element.
     */
    public static void writeDataModel(String tag, RenderContext3 model, AbstractDocxWriter pc)
            throws Exception
    {
        // A null model writes nothing, not even the wrapper element.
        if(model==null)
            return;

        DocxWriter w = pc.currentPart;
        w.startElement(tag);
        // useDef sits on the wrapper. The four lists follow inside dgm:dataModel in a fixed order.
        w.writeBoolAttribute("useDef",model.hasOverride);
        w.startElement("dgm:dataModel");

        app.doc.layout.codec.ArrayUtil.writePointList(model.faces,pc);
        writeConnectionList(model.entries,pc);
        writeBackground(model.state,pc);
        app.doc.layout.codec.ArrayUtil.writeDiagram(model.resources,pc);
        w.endElement(false); // </dgm:dataModel>
        w.endElement(false);
    }

    public static LayoutBox convertBounds(FloatRect r)
    {
        LayoutBox box = new LayoutBox();
        box.x = r.x;
        box.y = r.y;
        box.width = r.width;
        box.height = r.height;
        return box;
    }

    /**
     * Subtracts {@code borrow} from the first word and one from the second word of
     * {@code diffHolder} in place; a remaining borrow is passed on from word 2.
     *
     * @return 0 when no borrow remains, otherwise the result of propagating it
     */
    public static int subtractWithBorrow(int n, int borrow, int[] diffHolder)
    {
        // The shift by 32 on diff0 is arithmetic. It gives −1 when word 0 underflowed and 0
        // otherwise, so that borrow is carried into word 1.
        long diff0 = (diffHolder[0] & 0xffffffffL) - (borrow & 0xffffffffL);
        diffHolder[0] = (int)diff0;
        // For example, word 0 = 0 with borrow 1 leaves word 0 as 0xFFFFFFFF and lowers word 1 by 2
        // in total.
        long diff1 = (diffHolder[1] & 0xffffffffL) - 1L + (diff0 >> 32);
        diffHolder[1] = (int)diff1;

        // A zero high half means word 1 did not underflow, and nothing is propagated.
        if ((diff1 >> 32) == 0L)
            return 0;
        return decrementDigits(n, diffHolder, 2);
    }

    public static FileSource createParser(String location) throws Exception
    {
        return new FileSource(location, 2, 3);
    }

    /**
     * Builds a horizontal line through the vertical middle of the given bounds
     * and attaches the rendered series sample to it.
     */
    public static Bitmap2 buildGeometry(ShapeStyle2 style, FloatRect bounds, double limit, FrameCallback series, int index) throws Exception
    {
        // The style is clamped before anything is drawn, so the renderer sees the clamped style.
        style = clampToHalfWidth(style, limit);

        // Y is relative to the bounds. The line runs from x = 0 to x = width at half the height,
        // for example y = 10 for a height of 20.
        float midY = bounds.height /2;

        long pt[] = new long[]
                {
                        FontUtils.packPoint(0f    , midY),
                        FontUtils.packPoint(bounds.width, midY)
                };

        Bitmap2 g = Bitmap2.create(pt,false,false);
        g.stroke = style.buildStroke(series.getOrCreateChart(), false);
        return g;
    }

	public static void writeAnchorBounds(ShapeNode shape, AttributeWriter2 writer)
	{
		double offsetY = shape.getOffsetY();
		double offsetX = shape.getOffsetX();
		double width = shape.getWidth();
		double height = shape.getHeight();
		// Attribute 325 holds at least two points; each point's sign picks the near or far edge of
		// the box. Example: offsetX 10, width 5 and a positive x component give 15.
		FixedPoint[] points = (FixedPoint[]) shape.getAttribute(325);
		double[] anchor;
		if (points != null && points.length >= 2)
		{
			anchor = new double[4];
			anchor[0] = points[0].x.level > 0 ? offsetX + width : offsetX;
			anchor[1] = points[0].y.level > 0 ? offsetY + height : offsetY;
			anchor[2] = points[1].x.level > 0 ? offsetX + width : offsetX;
			anchor[3] = points[1].y.level > 0 ? offsetY + height : offsetY;
		}
		else
		{
			anchor = new double[0];
		}
		// With fewer than two points the anchor falls back to the shape's own box, top-left to
		// bottom-right.
		double anchorX1 = anchor.length > 0 ? anchor[0] : shape.getOffsetX();
		double anchorY1 = anchor.length > 0 ? anchor[1] : shape.getOffsetY();
		double anchorX2 = anchor.length > 0 ? anchor[2] : shape.getOffsetX() + shape.getWidth();
		double anchorY2 = anchor.length > 0 ? anchor[3] : shape.getOffsetY() + shape.getHeight();
		writer.writeAttribute("from", FormatUtil.formatPair(anchorX1, anchorY1, shape.isRoot()));
		writer.writeAttribute("to", FormatUtil.formatPair(anchorX2, anchorY2, shape.isRoot()));
	}

	public static void addGroupOffsetIfGroup(ImageShape imageShape, ShapeNode shape)
	{
		if (!(imageShape.getFill() instanceof StretchFillElement))
		{
			return;
		}
		addFractionProperty(shape, imageShape.ensureListData().getChildren());
	}

	public static void writeColorModeSettings(String elementName, PaletteSet settings, AbstractDocxWriter writer)
	{
		DocxWriter partWriter = writer.currentPart;
		partWriter.startElement(elementName);
		int method = settings.maxSize;
		// Method and hue direction are left out when they equal the defaults "span" and "cw".
		partWriter.writeAttributeUnlessEqual("meth", ColorModeEnum.cycleModes.getName(method, ""), "span");
		int hueDir = settings.minSize;
		partWriter.writeAttributeUnlessEqual("hueDir", ColorModeEnum.rotationDirections.getName(hueDir, ""), "cw");
		FillTransform[] colorArray = settings.entries;
		for (FillTransform color : colorArray)
		{
			writeColor("a", color, writer);
		}
		partWriter.endElement(false);
	}



	public static void writeExtentElement(String elementName, int width, int height, XmlAttributeWriter writer)
	{
		writer.startElement(elementName);
		writer.writeIntAttr("cx", width);
		writer.writeIntAttr("cy", height);
		writer.endElement(false);
	}

	/**
	 * Wrap and anchor output depend on key 4097 being present; anchorlock depends only on the
	 * visible flag.
	 */
	public static void writeWrapSettings(ShapeNode shape, XmlAttributeWriter writer)
	{
		AttributeSet4 attrs = shape.attributes;
		String wrapMode = "";
		if (attrs.containsOwnKey(4097))
		{
			int wrapValue = shape.getVisibleMode();
			wrapMode = PatternFillProperties.textWrappings.getName(wrapValue, "");
		}
		String wrapSide = "";
		if (attrs.containsOwnKey(4097))
		{
			AttributeWriter2 attrWriter = new AttributeWriter2(writer);
			String horizontal = horizontalAnchorName(shape.getRotationMode());
			// A "text" anchor counts as no anchor.
			if ("text".equals(horizontal))
			{
				horizontal = "";
			}
			String vertical = verticalAnchorName(shape.getVerticalFlip());
			if ("text".equals(vertical))
			{
				vertical = "";
			}
			if (attrs.containsOwnKey(4098))
			{
				int sideValue = shape.getStyleIndex();
				wrapSide = PatternFillProperties.wrapSides.getName(sideValue, "");
			}
			// Top-level shapes get a wrap element only with a char/line anchor pair, and never a
			// side.
			if (shape.isTopLevel())
			{
				if ("char".equals(horizontal) && "line".equals(vertical))
				{
					writer.startElement("w10:wrap");
					attrWriter.writeAttribute("type", wrapMode);
					writer.endElement(false);
				}
			}
			else if (StringUtil.hasText(wrapMode))
			{
				writer.startElement("w10:wrap");
				attrWriter.writeAttribute("type", wrapMode);
				attrWriter.writeAttribute("side", wrapSide);
				writer.endElement(false);
			}
			else if (StringUtil.hasText(horizontal) || StringUtil.hasText(vertical))
			{
				boolean hasSide = StringUtil.hasText(wrapSide);
				boolean hasHorizontal = isLayoutKey(horizontal);
				boolean hasVertical = isLayoutKey(vertical);
				if (hasSide || hasHorizontal || hasVertical)
				{
					writer.startElement("w10:wrap");
					attrWriter.writeAttribute("side", wrapSide);
					if (hasHorizontal)
					{
						attrWriter.writeAttribute("anchorx", horizontal);
					}
					if (hasVertical)
					{
						attrWriter.writeAttribute("anchory", vertical);
					}
					writer.endElement(false);
				}
			}
		}
		if (shape.isVisibleFlag())
		{
			writer.startElement("w10:anchorlock");
			writer.writeText(null);
			writer.endElement(false);
		}
	}

	public static void writeBlipReferences(PictureData pictureData, AbstractDocxWriter writer) throws Exception
	{
		XmlAttributeWriter partWriter = writer.currentPart;
		byte[] imageBytes = pictureData.contentBytes;
		if (imageBytes != null && imageBytes.length != 0)
		{
			String blipId = writer.decodeBytes(imageBytes);
			partWriter.writeNonEmpty("r:embed", blipId);
		}
		String linkPath = pictureData.path;
		if (StringUtil.hasText(linkPath))
		{
			linkPath = writer.transform(linkPath);
			partWriter.writeNonEmpty("r:link", linkPath);
		}
	}

	public static void writeNamedElement(String elementNameIndex, FillTransform color, String[] attributes, String tagName, AbstractDocxWriter writer)
	{
		DocxWriter partWriter = writer.currentPart;
		partWriter.startElement(formatCsKey(tagName));
		partWriter.writeNonEmpty("idx", elementNameIndex);
		if (attributes != null && attributes.length > 0)
		{
			partWriter.writeNonEmpty("mods", StringFormatter.join(" ", attributes));
		}
		if (color != null)
		{
			if (color.getKind() == 7)
			{
				NamedKey styleColor = (NamedKey) color;
				partWriter = writer.currentPart;
				partWriter.startElement("cs:styleClr");
				partWriter.writeNonEmpty("val", styleColor.key);
				writeExtensions("a", styleColor.getTransforms(), writer);
				partWriter.endElement(false);
			}
			else
			{
				writeColor("a", color, writer);
			}
		}
		formatCsKey(tagName);
		partWriter.endElement(false);
	}


	// Packs minute, hour, day, month, year since 1900 and weekday into one int; 0 for years before 1900.
	public static int packDateTime(DateTime dt)
	{
		if (dt.getYear() < 1900)
		{
			return 0;
		}
		// Bit layout: minute 0-5, hour 6-10, day 11-15, month 16-19, year-1900 20-28, weekday
		// 29-31. Fields must fit their widths or they spill into the next.
		int result = dt.getMinute();
		result |= dt.getHour() << 6;
		result |= dt.getDay() << 11;
		result |= dt.getMonth() << 16;
		// Subtraction binds tighter than the shift, so this is (year - 1900) << 20; year 2000 puts
		// 100 there.
		result |= dt.getYear() - 1900 << 20;
		result |= dt.getDayOfWeek() << 29;
		return result;
	}

	public static void addDrawingShape(AbstractDocumentBuilder handler)
	{
		AttributeReader attrs = handler.getReader();
		AnnotationMarker anchor = new AnnotationMarker(attrs);
		if (!anchor.hasId())
		{
			return;
		}
		handler.namesById.put(anchor.id, anchor.name);
		NamedNode node = new NamedNode(handler.getDocument(), anchor.name, 0);
		node.fallback = anchor.displacedByCustomXml;
		if (anchor.colFirst >= 0 && anchor.colLast >= 0)
		{
			node.setLevel(anchor.colFirst);
			node.setParentIndex(anchor.colLast);
		}
		handler.insertNode(node);
	}

	/**
	 * Decrements digits from startIdx toward endBound, stopping at the first digit that does not
	 * drop from 0 to -1; returns 0 then, or -1 if every digit in range dropped to -1. Example:
	 * {0,0,5} from 0 to 3 becomes {-1,-1,4} and returns 0.
	 */
	public static int decrementDigits(int endBound, int[] digits, int startIdx)
	{
		int idx = startIdx;
		while (idx < endBound)
		{
			if (--digits[idx] != -1)
			{
				return 0;
			}
			++idx;
		}
		return -1;
	}

	public static void writeStringWithHeader(String text, DataWriter writer) throws Exception
	{
		int charCount = CodePages.charCountPlusOne(text);
		writer.writeInt(charCount);
		ChartXmlWriter.writeEncodedString(text, writer);
	}

	public static DocxWriter buildSeriesReference(AbstractDocxWriter writer, String prefix, String relationship, String formatStr, Ref<String> idRef) throws Exception
	{
		int nameIndex = writer.nextPartNumber(prefix);
		String fileName = StringFormatter.format(formatStr, nameIndex);
		AbstractDocxWriter docWriter = writer;
		PackagePart parentPart = writer.currentPart.getPart();
		return docWriter.createPartWriter(parentPart, fileName, relationship, prefix, idRef);
	}

	public static void addFractionProperty(ShapeNode shape, ArrayList<GeomEntry> geom)
	{
		// Attribute 386 is unboxed, so it must be present. Values of 65536 or more add nothing;
		// smaller ones are stored as a fraction of 65536, so 32768 becomes 0.5.
		int shapeType = (Integer) shape.getAttribute(386);
		if (shapeType < 65536)
		{
			NumberValue numValue = new NumberValue();
			numValue.value = shapeType / 65536.0;
			geom.add(numValue);
		}
	}

	public static void writeDrawingPart(PictureData pictureElement, AbstractDocxWriter writer, String elementName) throws Exception
	{
		DocxWriter partWriter = writer.currentPart;
		// A count of 2 selects the strict namespace for xmlns:r.
		boolean isStrict = writer.getCount() == 2;
		partWriter.startElement(elementName);
		writeBlipReferences(pictureElement, writer);
		int cropState = pictureElement.flags;
		if (cropState != 0)
		{
			partWriter.writeNonEmpty("cstate", AlignmentEnum.cropStateNames.getName(cropState, ""));
		}
		partWriter.writeNonEmpty("xmlns:r", Namespaces.uriFor(0, isStrict));
		app.layout.ChartXmlWriter2.writeEffects(pictureElement.getChildren(), writer);
		ExtLstWriter.writeExtLst(pictureElement.items, writer);
		partWriter.endElement(false);
	}

	public static void writeNumberCache(String cacheName, RunList cacheData, AbstractDocxWriter writer, boolean hasCount) throws Exception
	{
		if (cacheData == null)
		{
			return;
		}
		// A non-negative prevCount takes precedence over cachedCount; a zero count or capacity 0
		// writes no element at all.
		int cacheCount = cacheData.prevCount < 0 ? cacheData.cachedCount : cacheData.prevCount;
		if (cacheCount <= 0 || cacheData.capacity == 0)
		{
			return;
		}
		DocxWriter partWriter = writer.currentPart;
		partWriter.startElement(cacheName);
		if (cacheData.capacity == 2 && StringUtil.hasText(cacheData.name))
		{
			partWriter.writeElement(qualifyName("formatCode", hasCount), cacheData.name);
		}
		int ptCount = cacheData.prevCount < 0 ? cacheData.cachedCount : cacheData.prevCount;
		partWriter.writeElement(qualifyName("ptCount", hasCount), "val", ptCount);
		// Capacity 3 writes its points through writeSeriesLevels instead of the loop below.
		if (cacheData.capacity != 3)
		{
			for (NumericValue numValue : cacheData.getActiveList().values())
			{
				if (numValue.length == 0)
				{
					continue;
				}
				partWriter.startElement(qualifyName("pt", hasCount));
				partWriter.writeIntAttr("idx", numValue.start);
				if (numValue.length == 1)
				{
					partWriter.writeElement(qualifyName("v", hasCount), numValue.toText());
				}
				if (numValue.length == 2)
				{
					NumberValue4 numberValue = (NumberValue4) numValue;
					if (StringUtil.hasText(numberValue.format))
					{
						partWriter.writeNonEmpty("formatCode", numberValue.format);
					}
					double numericValue = numberValue.value;
					// NaN is written as the literal "#N/A" rather than a number.
					String valueText = Double.isNaN(numericValue) ? "#N/A" : NumberFormats.formatRoundTrip(numericValue);
					partWriter.writeElement(qualifyName("v", hasCount), valueText);
				}
				qualifyName("pt", hasCount);
				partWriter.endElement(false);
			}
		}
		else
		{
			writeSeriesLevels(cacheData, partWriter, false);
		}
		String extLstTag = suffixFor(hasCount);
		ExtLstWriter.writeExtLstWithNamespace(extLstTag, null, cacheData.items, writer);
		partWriter.endElement(false);
	}

	/**
	 * Closes elements in the order they were opened for this shape kind, so the order of
	 * endElement calls here must match; an unknown kind throws.
	 */
	public static void writeDrawingObject(ShapeNode shape, AbstractDocxWriter writer) throws Exception
	{
		switch (shape.container.getShapeKind())
		{
			case 0:
			case 1:
			case 8:
				XmlWriter partWriter = writer.currentPart;
				writer.getCount();
				if (app.layout.Units.isHyperlinked(shape))
				{
					partWriter.endElement(false);
					partWriter.endElement(false);
				}
				if (shape.container.getShapeKind() == 8)
				{
					RtfDrawingWriter.writeTextShape((DmlShape) shape.container, writer);
				}
				partWriter.endElement(false);
				break;
			case 2:
			case 6:
			case 7:
			case 11:
			case 13:
				break;
			case 3:
			case 9:
				writer.currentPart.endElement(false);
				break;
			case 5:
			case 10:
				writer.currentPart.endElement(false);
				break;
			case 12:
				ShapeElement groupElement = shape.container;
				GroupShape2 tempGroup = (GroupShape2) groupElement;
				String prefix = RtfDrawingWriter.getDrawingPrefix(writer, groupElement);
				if (tempGroup.hasImageFill())
				{
					writeTransform2D(StringFormatter.format("{0}:xfrm", prefix), tempGroup.transform, writer);
				}
				ExtLstWriter.writeExtLst(((GroupShape2) shape.container).getExtensions(), writer);
				writer.currentPart.endElement(false);
				break;
			default:
				throw new IllegalArgumentException("Unexpected DrawingML type.");
		}
		if (shape.isRoot())
		{
			writer.currentPart.endElement(false);
			writer.currentPart.endElement(false);
		}
		if (shape.isRoot())
		{
			AttributeSet4 attrMap = shape.attributes;
			// sizeRelH and sizeRelV are each written only when both their relativeFrom and percent
			// keys are present.
			if (attrMap.containsOwnKey(1988) && attrMap.containsOwnKey(1984))
			{
				DocxWriter docWriter = writer.currentPart;
				docWriter.startElement("wp14:sizeRelH");
				docWriter.writeNonEmpty("relativeFrom", AlignmentEnum.SIZE_REL_H_FROM.getName((Integer) attrMap.get(1988), ""));
				int rawValue = (Integer) attrMap.get(1984);
				writeFormattedValue("wp14:pctWidth", rawValue, docWriter, writer.getCount() == 2);
				docWriter.endElement(false);
			}
			attrMap = shape.attributes;
			if (attrMap.containsOwnKey(1989) && attrMap.containsOwnKey(1985))
			{
				DocxWriter docWriter = writer.currentPart;
				docWriter.startElement("wp14:sizeRelV");
				docWriter.writeNonEmpty("relativeFrom", AlignmentEnum.SIZE_REL_V_FROM.getName((Integer) attrMap.get(1989), ""));
				int rawValue = (Integer) attrMap.get(1985);
				writeFormattedValue("wp14:pctHeight", rawValue, docWriter, writer.getCount() == 2);
				docWriter.endElement(false);
			}
			writer.currentPart.endElement(false);
			writer.currentPart.endElement(false);
		}
	}


	public static ShapeStyle2 clampToHalfWidth(ShapeStyle2 style, double width)
	{
		// Example: width 10 caps the line width at 4 points. The capped width (in EMU, 12700 to
		// the point) goes to the result of copy(), not to the style passed in.
		double maxHeight = width * 0.5 - 1.0;
		if (style.getScaleX() > maxHeight)
		{
			style = style.copy();
			style.setPrimaryValue(maxHeight * 12700.0);
		}
		return style;
	}

    /**
     * Writes one shape as a VML element, including its type definition, attributes and child
     * elements, built from the shape's property set. When background is true, the element is
     * v:background, and style, stroke attributes and shape attributes are left out.
     */
    public static void writeShape(ShapeNode shape, boolean background, XmlAttributeWriter writer, TextSource src)
            throws Exception {
        // VML element name and, for preset shapes, the reference to their shape type
        boolean hasTypeReference = false;
        String typeReference = null;
        String type = "v:shape";
        switch (shape.getType()) {
        // Type -2 refers to the definition of shape type 75, not to a type of its own.
        case -2:
            type = "v:shape";
            hasTypeReference = true;
            typeReference = StringFormatter.format("#_x0000_t{0}", new Object[] {
                Integer.valueOf(75)
            });
            break;

        case -1:
            type = "v:group";
            break;

        case 2:
            type = "v:roundrect";
            break;

        case 3:
            type = "v:oval";
            break;

        case 1:
            type = "v:rect";
            break;

        case 0:
            type = "v:shape";
            break;

        // The default sits before case 20 in the source, but Java matches case labels regardless
        // of position. Type 20 still becomes v:line and gets no type reference.
        default:
            hasTypeReference = true;
            type = "v:shape";
            typeReference = StringFormatter.format("#_x0000_t{0}", new Object[] {
                Integer.valueOf(shape.getType())
            });
            break;

        case 20:
            type = "v:line";
            break;
        }
        // The element name is replaced, but hasTypeReference and typeReference are kept. A
        // background of a preset type still gets its type definition and "type" attribute.
        if (background)
            type = "v:background";
        ShapeAttributes fillAttrs = new ShapeAttributes(shape, writer, src);
        VmlStrokeWriter vmlStrokeWriter = new VmlStrokeWriter(writer, src);
        PictureProperties pictureProps = new PictureProperties(shape, writer, src);
        TextShadow textShadow = new TextShadow(writer);
        ThreeDWriter d3writer = new ThreeDWriter(writer);
        ShapeXmlWriter shapeXmlWriter = new ShapeXmlWriter(shape, writer);
        VmlTextPath textPath = new VmlTextPath(writer);
        VmlShapeWriter vmlShapeWriter = new VmlShapeWriter(writer);
        DiagramWriter diagramWriter = new DiagramWriter(src, writer);
        SignatureLineProps signatureLineProps = new SignatureLineProps(writer);
        // Collects properties with no dedicated writer, keyed by property id, for the attribute
        // and style output after the loop.
        DisposableList<Object> shapeProperties = new DisposableList<Object>(0);
        AttributeSet4 attributeSet = shape.attributes;
        // Counts callout properties that differ from their defaults; o:callout is written only
        // when this ends above zero.
        int calloutProps = 0;
        String diagramLayout = null;
        String diagramNodeKind = null;
        String calloutType = null;
        String calloutGap = null;
        String calloutAngle = null;
        String calloutDrop = null;
        String calloutDistance = null;
        String calloutLength = null;
        String calloutOn = null;
        String calloutAccentBar = null;
        String calloutTextBorder = null;
        String calloutMinusX = null;
        String calloutMinusY = null;
        String calloutDropAuto = null;
        String calloutLengthSpecified = null;
        // Properties are applied in attribute-set order. When two keys set the same field, the
        // later one wins. Every value is cast to the type its key expects, so a mismatched value
        // throws ClassCastException.
        for (int i = 0; i < attributeSet.getCount(); i++) {
            int key = attributeSet.keyAt(i);
            Object value = attributeSet.valueAt(i);
            // property ids come in groups of 64, one group per property set
            switch (key & 0xffffffc0) {
            case 64:
                vmlShapeWriter.setAttribute(key, value);
                break;

            case 192:
                // The level counts every key in this group, including keys the switch below
                // ignores.
                textPath.level++;
                switch (key) {
                default:
                    break;

                case 240:
                    textPath.textReverse = FormatUtil.formatBool(value);
                    break;

                case 241:
                    textPath.data = FormatUtil.formatBool(value);
                    break;

                case 242:
                    textPath.rotateLetters = FormatUtil.formatBool(value);
                    break;

                case 243:
                    textPath.textKern = FormatUtil.formatBool(value);
                    break;

                case 244:
                    if ((Boolean) value) {
                        textPath.spacingMode = "tightening";
                    }
                    break;

                case 245:
                    textPath.fitShape = FormatUtil.formatBool(value);
                    break;

                case 246:
                    textPath.trim = FormatUtil.formatBool(value);
                    break;

                case 247:
                    textPath.fitPath = FormatUtil.formatBool(value);
                    break;

                case 248:
                    textPath.sameLetterHeights = FormatUtil.formatBool(value);
                    break;

                case 249:
                    textPath.xScale = FormatUtil.formatBool(value);
                    break;

                case 194:
                    int justification = ((Integer) value).intValue();
                    textPath.textAlign = PatternFillProperties.justifications.lookup(justification, "");
                    break;

                case 195:
                    textPath.fontSize = FormatUtil.formatInteger((Integer) value) + "pt";
                    break;

                case 196:
                    textPath.letterSpacing = FormatUtil.formatInteger((Integer) value);
                    break;

                case 197:
                    textPath.fontFamily = (String) value;
                    break;

                case 250:
                    if ((Boolean) value) {
                        textPath.fontWeight = "bold";
                    }
                    break;

                case 251:
                    if ((Boolean) value) {
                        textPath.fontStyle = "italic";
                    }
                    break;

                case 252:
                    if ((Boolean) value) {
                        textPath.textDecoration = "underline";
                    }
                    break;

                case 253:
                    if ((Boolean) value) {
                        textPath.textShadow = "auto";
                    }
                    break;

                case 254:
                    if ((Boolean) value) {
                        textPath.fontVariant = "small-caps";
                    }
                    break;

                // Keys 252 and 255 both set textDecoration, so whichever comes later in the set
                // decides between underline and line-through.
                case 255:
                    if ((Boolean) value) {
                        textPath.textDecoration = "line-through";
                    }
                    break;

                case 192:
                    // CRLF pairs are collapsed to LF; lone CR characters are left as they are.
                    textPath.string = ((String) value).replace("\r\n", "\n");
                    break;
                }
                break;

            case 256:
                pictureProps.applyProperty(key, value);
                break;

            case 320:
                shapeXmlWriter.setProperty(key, value);
                break;

            case 384:
                fillAttrs.applyProperty(key, value);
                break;

            case 448:
                // Key 507 lies in the stroke group but is routed to the geometry writer.
                if (key == 507)
                    shapeXmlWriter.setProperty(key, value);
                else
                    vmlStrokeWriter.handleProperty(key, value);
                break;

            case 512:
                // Non-boolean values always count; boolean values count only when true.
                if (!(value instanceof Boolean) || (Boolean) value)
                    textShadow.enabledFlag++;
                switch (key) {
                default:
                    break;

                case 574:
                    textShadow.on = FormatUtil.formatBoolean(value, false);
                    break;

                case 512:
                    textShadow.type = PatternFillProperties.shadingTypes.lookup(((Integer) value).intValue(), "");
                    break;

                case 513:
                    textShadow.color = ColorConverter.toWordMlString((Color2) value);
                    break;

                case 514:
                    textShadow.color2 = ColorConverter.toWordMlString((Color2) value);
                    break;

                case 516:
                    textShadow.opacity = FormatUtil.formatInteger(value);
                    break;

                case 517:
                    textShadow.offsetX = FormatUtil.formatEmu((Integer) value);
                    break;

                case 518:
                    textShadow.offsetY = FormatUtil.formatEmu((Integer) value);
                    break;

                case 519:
                    textShadow.offset2X = FormatUtil.formatEmu((Integer) value);
                    break;

                case 520:
                    textShadow.offset2Y = FormatUtil.formatEmu((Integer) value);
                    break;

                case 521:
                    textShadow.matrixA = FormatUtil.formatInteger(value);
                    break;

                case 522:
                    textShadow.matrixB = FormatUtil.formatInteger(value);
                    break;

                case 523:
                    textShadow.matrixC = FormatUtil.formatInteger(value);
                    break;

                case 524:
                    textShadow.matrixD = FormatUtil.formatInteger(value);
                    break;

                case 525:
                    // The value is fixed point with 24 fraction bits (16777216 = 2^24). For
                    // example, 8388608 gives 0.5 and -16777216 gives -1.
                    textShadow.matrixE = NumberFormats.formatScientific(((Integer) value).doubleValue() / 16777216D);
                    break;

                case 526:
                    textShadow.matrixF = NumberFormats.formatScientific(((Integer) value).doubleValue() / 16777216D);
                    break;

                case 529:
                    textShadow.originY = FormatUtil.formatInteger(value);
                    break;

                case 528:
                    textShadow.originX = FormatUtil.formatInteger(value);
                    break;

                case 575:
                    textShadow.obscured = FormatUtil.formatBoolean(value, false);
                    break;
                }
                break;

            // The two groups 640–703 and 704–767 feed the same 3-D writer and share one counter.
            case 704:
            case 640:
                // these flags count when switched off, all others when switched on
                if (!(value instanceof Boolean) || (key != 703 && key != 763 && key != 765 && key != 766
                        ? (Boolean) value
                        : !(Boolean) value)) {
                    d3writer.count++;
                }
                switch (key) {
                default:
                    break;

                case 700:
                    d3writer.enabled = FormatUtil.formatBoolean(value, false);
                    break;

                case 701:
                    d3writer.metallic = FormatUtil.formatBoolean(value, false);
                    break;

                case 703:
                    d3writer.lightFace = FormatUtil.formatBoolean(value, true);
                    break;

                case 704:
                    d3writer.yRotationAngle = FormatUtil.formatInteger(value);
                    break;

                case 705:
                    d3writer.xRotationAngle = FormatUtil.formatInteger(value);
                    break;

                case 706:
                    d3writer.rotationAxisX = NumberFormats.toPlainString((Integer) value);
                    break;

                case 707:
                    d3writer.rotationAxisY = NumberFormats.toPlainString((Integer) value);
                    break;

                case 708:
                    d3writer.rotationAxisZ = NumberFormats.toPlainString((Integer) value);
                    break;

                case 709:
                    d3writer.rotationAngle = FormatUtil.formatInteger(value);
                    break;

                case 710:
                    d3writer.rotationCenterX = FormatUtil.formatInteger(value);
                    break;

                case 711:
                    d3writer.rotationCenterY = FormatUtil.formatInteger(value);
                    break;

                case 712:
                    d3writer.rotationCenterZ = FormatUtil.formatFixed((Integer) value);
                    break;

                case 713:
                    d3writer.renderMode = PatternFillProperties.extrusionTypes.lookup(((Integer) value).intValue(), "");
                    break;

                case 716:
                    d3writer.viewpointY = FormatUtil.formatFixed((Integer) value);
                    break;

                case 714:
                    d3writer.tolerance = FormatUtil.formatInteger(value);
                    break;

                case 715:
                    d3writer.viewpointX = FormatUtil.formatFixed((Integer) value);
                    break;

                case 717:
                    d3writer.viewpointZ = FormatUtil.formatFixed((Integer) value);
                    break;

                case 718:
                    d3writer.originX = FormatUtil.formatInteger(value);
                    break;

                case 719:
                    d3writer.originY = FormatUtil.formatInteger(value);
                    break;

                case 720:
                    d3writer.skewAngle = FormatUtil.formatInteger(value);
                    break;

                case 721:
                    d3writer.skewAmount = FormatUtil.formatPercent((Integer) value);
                    break;

                case 722:
                    d3writer.ambientIntensity = FormatUtil.formatInteger(value);
                    break;

                case 723:
                    d3writer.keyX = NumberFormats.toPlainString((Integer) value);
                    break;

                case 724:
                    d3writer.keyY = NumberFormats.toPlainString((Integer) value);
                    break;

                case 725:
                    d3writer.keyZ = NumberFormats.toPlainString((Integer) value);
                    break;

                case 726:
                    d3writer.keyIntensity = FormatUtil.formatInteger(value);
                    break;

                case 727:
                    d3writer.fillX = NumberFormats.toPlainString((Integer) value);
                    break;

                case 728:
                    d3writer.fillY = NumberFormats.toPlainString((Integer) value);
                    break;

                case 729:
                    d3writer.fillZ = NumberFormats.toPlainString((Integer) value);
                    break;

                case 730:
                    d3writer.fillIntensity = FormatUtil.formatInteger(value);
                    break;

                case 763:
                    d3writer.constrainRotation = FormatUtil.formatBoolean(value, true);
                    break;

                case 764:
                    d3writer.autoRotationCenter = FormatUtil.formatBoolean(value, false);
                    break;

                case 765:
                    if (!(Boolean) value) {
                        // Key 765 yields "perspective" only when false; true leaves the projection
                        // unset.
                        d3writer.projection = "perspective";
                    }
                    break;

                case 766:
                    d3writer.keyHarsh = FormatUtil.formatBoolean(value, true);
                    break;

                case 767:
                    d3writer.fillHarsh = FormatUtil.formatBoolean(value, false);
                    break;

                case 640:
                    d3writer.specularAmount = FormatUtil.formatInteger(value);
                    break;

                case 641:
                    d3writer.diffuseAmount = FormatUtil.formatInteger(value);
                    break;

                case 642:
                    d3writer.shininess = NumberFormats.toPlainString((Integer) value);
                    break;

                case 643:
                    d3writer.edgeThickness = FormatUtil.formatEmu((Integer) value);
                    break;

                case 644:
                    d3writer.extrudeForward = FormatUtil.formatEmu((Integer) value);
                    break;

                case 645:
                    d3writer.extrudeBackward = FormatUtil.formatEmu((Integer) value);
                    break;

                case 646:
                    d3writer.extrudePlane = PatternFillProperties.axisOrientations.lookup((Integer) value, "");
                    break;

                case 647:
                    d3writer.extrusionColor = ColorConverter.toWordMlString((Color2) value);
                    break;
                }
                break;

            case 832:
                // these flags count when switched off, all others when switched on
                if (!(value instanceof Boolean)
                        || (key != 889 && key != 891 ? (Boolean) value : !(Boolean) value)) {
                    calloutProps++;
                }
                switch (key) {
                case 889:
                    calloutOn = FormatUtil.formatBoolean(value, true);
                    break;

                case 890:
                    calloutAccentBar = FormatUtil.formatBoolean(value, false);
                    break;

                case 891:
                    calloutTextBorder = FormatUtil.formatBoolean(value, true);
                    break;

                case 892:
                    calloutMinusX = FormatUtil.formatBoolean(value, false);
                    break;

                case 893:
                    calloutMinusY = FormatUtil.formatBoolean(value, false);
                    break;

                case 894:
                    calloutDropAuto = FormatUtil.formatBoolean(value, false);
                    break;

                case 895:
                    calloutLengthSpecified = FormatUtil.formatBoolean(value, false);
                    break;

                case 832:
                    int calloutKind = ((Integer) value).intValue();
                    calloutType = PatternFillProperties.angles.lookup(calloutKind, "");
                    break;

                case 833:
                    calloutGap = FormatUtil.formatEmu((Integer) value);
                    break;

                case 834:
                    int angleKind = ((Integer) value).intValue();
                    calloutAngle = PatternFillProperties.dashStyles.lookup(angleKind, "");
                    break;

                case 835:
                    int dropKind = ((Integer) value).intValue();
                    calloutDrop = PatternFillProperties.verticalAnchors.lookup(dropKind, "");
                    break;

                case 836:
                    calloutDistance = FormatUtil.formatEmu((Integer) value);
                    break;

                case 837:
                    calloutLength = FormatUtil.formatFixed((Integer) value);
                    break;
                }
                break;

            case 1280:
                diagramWriter.setOption(key, value);
                break;

            // Keys outside the groups above, and in groups with no case of their own, are handled
            // one by one here. Unlisted keys are stored unchanged in shapeProperties.
            default:
                switch (key) {
                case 190:
                    if ((Boolean) value) {
                        // 190 is stored as "t" only when true. It later becomes
                        // mso-fit-shape-to-text, so false leaves that style value out.
                        shapeProperties.set(key, "t");
                    }
                    break;

                case 133:
                    int wrapStyle = ((Integer) value).intValue();
                    shapeProperties.put(key, PatternFillProperties.textWrapModes.lookup(wrapStyle, ""), false);
                    break;

                case 135:
                    int textAnchor = ((Integer) value).intValue();
                    shapeProperties.put(key, PatternFillProperties.textAnchors.lookup(textAnchor, ""), false);
                    break;

                case 916:
                    int hrAlign = ((Integer) value).intValue();
                    // Zero is not stored, so no o:hralign attribute results from it.
                    if (hrAlign != 0)
                        shapeProperties.set(key, PatternFillProperties.horizontalAlignmentName(hrAlign));
                    break;

                case 4096:
                    shapeProperties.set(key, PatternFillProperties.axisName((Integer) value));
                    break;

                case 1921:
                case 1922:
                case 1923:
                case 1924:
                case 1925:
                case 1926:
                case 1927:
                case 1928:
                case 1980:
                case 1981:
                case 1982:
                case 1983:
                    signatureLineProps.setProperty(key, value);
                    break;

                case 4125:
                case 4126:
                    shapeProperties.set(key, value);
                    break;

                case 777:
                    diagramLayout = NumberFormats.toPlainString((Integer) value);
                    break;

                case 778:
                    diagramNodeKind = NumberFormats.toPlainString((Integer) value);
                    break;

                case 4127:
                    shapeProperties.set(key, value);
                    break;

                case 4128:
                    shapeProperties.set(key, value);
                    break;

                case 1988:
                    int widthRelative = ((Integer) value).intValue();
                    shapeProperties.set(key, relativeSizes.nameOf(widthRelative, ""));
                    break;

                case 1989:
                    shapeProperties.set(key, heightRelativeName((Integer) value));
                    break;

                case 1984:
                case 1985:
                case 1986:
                case 1987:
                    shapeProperties.put(key, NumberFormats.toDecimalString((Integer) value), false);
                    break;

                case 911:
                    int horizontalPos = ((Integer) value).intValue();
                    // A value of 0 for 911 or 913, or 2 for 912 or 914, is not stored. The
                    // matching mso-position style value is then omitted.
                    if (horizontalPos != 0)
                        shapeProperties.set(key, horizontalPosition(horizontalPos));
                    break;

                case 912:
                    int horizontalRel = ((Integer) value).intValue();
                    if (horizontalRel != 2)
                        shapeProperties.set(key, horizontalRelativeTo(horizontalRel));
                    break;

                case 913:
                    int verticalPos = ((Integer) value).intValue();
                    if (verticalPos != 0)
                        shapeProperties.set(key, verticalPosition(verticalPos));
                    break;

                case 914:
                    int verticalRel = ((Integer) value).intValue();
                    if (verticalRel != 2)
                        shapeProperties.set(key, verticalRelativeTo(verticalRel));
                    break;

                case 900:
                case 901:
                case 902:
                case 903:
                    // Wrap distances arrive in EMUs and are stored in points (12700 EMU per
                    // point). For example, 25400 becomes 2.0.
                    shapeProperties.put(key, ((Integer) value).doubleValue() / 12700D, false);
                    break;

                case 4102:
                case 4103:
                case 4104:
                    pictureProps.applyProperty(key, value);
                    break;

                case 4120:
                    shapeProperties.set(key, value);
                    break;

                case 828:
                    vmlShapeWriter.setAttribute(key, value);
                    break;

                case 771:
                    int connectorType = ((Integer) value).intValue();
                    shapeProperties.put(key, PatternFillProperties.connectorTypes.lookup(connectorType, ""), false);
                    break;

                case 772:
                case 773:
                case 774:
                    int bwMode = ((Integer) value).intValue();
                    shapeProperties.put(key, PatternFillProperties.colorModes.lookup(bwMode, ""), false);
                    break;

                case 4110:
                    fillAttrs.applyProperty(key, value);
                    break;

                case 4111:
                    vmlStrokeWriter.handleProperty(key, value);
                    break;

                case 4105:
                case 4112:
                case 4113:
                case 4114:
                case 4115:
                case 4116:
                case 4117:
                case 4118:
                case 4119:
                case 4121:
                case 4122:
                case 4123:
                case 4124:
                default:
                    shapeProperties.set(key, value);
                    break;
                }
                break;
            }
        }

        // This is an early exit. When the source is not ready and flag 952 is true, only a
        // w:scriptAnchor is written and no shape element is started. The language comes from the
        // string in 922 when present, otherwise it is derived from 920.
        if (!src.isReady() && shapeProperties.get(952) != null && (Boolean) shapeProperties.get(952)) {
            String language = shapeProperties.get(922) != null ? castTo(shapeProperties.get(922), String.class) : PatternFillProperties.toScriptLanguage(shapeProperties.get(920));
            writer.startElement("w:scriptAnchor");
            writer.writeElement("w:language", language);
            writer.writeElement("w:args", castTo(shapeProperties.get(919), String.class));
            writer.writeElement("w:scriptText", castTo(shapeProperties.get(910), String.class));
            return;
        }
        // Each shape type definition is written at most once per source; src.getValues() records
        // the references already emitted. It must run before startElement(type) so the definition
        // lands ahead of the shape rather than inside it.
        if (hasTypeReference && !src.getValues().contains(typeReference)) {
            src.getValues().add(typeReference);
            String shapeTypeXml = ShapeTypeRegistry.getShapeTypeName(shape.getType());
            if (Calculations.hasText(shapeTypeXml)) {
                writer.writeString("\r\n");
                writer.writeString(shapeTypeXml);
                writer.writeString("\r\n");
            }
        }
        // With embedded image bytes, the description comes from the decoded bytes. The source URL
        // is transformed only when it is non-empty and differs from that description. Without
        // bytes, a non-empty URL is transformed into the description instead.
        if (pictureProps.imageBytes != null) {
            pictureProps.setDescription(src.decodeBytes(pictureProps.getImageBytes()));
            if (Calculations.hasText(pictureProps.getSourceUrl())
                    && !StringFormatter.equalsNullSafe(pictureProps.getSourceUrl(),
                            pictureProps.getDescription())) {
                pictureProps.setSourceUrl(src.transform(pictureProps.getSourceUrl()));
            }
        } else if (Calculations.hasText(pictureProps.getSourceUrl())) {
            pictureProps.setDescription(src.transform(pictureProps.getSourceUrl()));
        }
        if (fillAttrs.getData() != null) {
            fillAttrs.setColor(src.decodeBytes(fillAttrs.getData()));
        }
        if (vmlStrokeWriter.getBinaryData() != null) {
            vmlStrokeWriter.setStrokeColor(src.decodeBytes(vmlStrokeWriter.getBinaryData()));
        }
        AttributeWriter2 attributeWriter = new AttributeWriter2(writer);
        writer.startElement(type);
        String shapeName;
        // Type 100 takes its id from the name in 896 when one is set, with the generated name as
        // o:spid. It also defaults the stroke join to "miter" and fills any missing coordsize half
        // from the crop values. It writes no "type" attribute.
        if (shape.getType() == 100) {
            shapeName = (String) shapeProperties.get(896);
            if (Calculations.hasText(shapeName)) {
                attributeWriter.writeAttribute("id", shapeName);
                attributeWriter.writeAttribute("o:spid", StyleValues.escapeXmlName(shape));
            } else {
                attributeWriter.writeAttribute("id", StyleValues.escapeXmlName(shape));
            }
            if (vmlStrokeWriter.getJoinStyle() == null)
                vmlStrokeWriter.setJoinStyle("miter");
            if (shapeProperties.get(4127) == null) {
                shapeProperties.set(4127, shape.getCropLeft());
            }
            if (shapeProperties.get(4128) == null) {
                shapeProperties.set(4128, shape.getCropRight());
            }
        } else if (Calculations.hasText((String) shapeProperties.get(896))
                && !src.getSource().hasDuplicateNames) {
            // Tables always use the generated id, even when a name is stored.
            if (shape.isTable()) {
                attributeWriter.writeAttribute("id", StyleValues.escapeXmlName(shape));
            } else {
                attributeWriter.writeAttribute("id", shapeProperties.get(896));
                attributeWriter.writeAttribute("o:spid", StyleValues.escapeXmlName(shape));
            }
            attributeWriter.writeAttribute("type", typeReference);
        } else {
            attributeWriter.writeAttribute("id", StyleValues.escapeXmlName(shape));
            attributeWriter.writeAttribute("type", typeReference);
        }
        if (Calculations.hasText(diagramWriter.getText())) {
            attributeWriter.writeAttribute("editas", diagramWriter.getText());
        }
        // If only one half of the coordsize pair (4127, 4128) is set, the other comes from the
        // crop. Otherwise writePairAttribute would see an incomplete pair.
        if (shapeProperties.get(4127) == null
                && shapeProperties.get(4128) != null) {
            shapeProperties.set(4127, shape.getCropLeft());
        } else if (shapeProperties.get(4127) != null
                && shapeProperties.get(4128) == null) {
            shapeProperties.set(4128, shape.getCropRight());
        }
        String altText = ShapeNode.buildDescription((String) shapeProperties.get(4157), (String) shapeProperties.get(897));
        // Top-level pictures get no href, target or title.
        if (!shape.isTopLevel() || !shape.isPicture()) {
            attributeWriter.writeAttribute("href", shapeProperties.get(898));
            attributeWriter.writeAttribute("target", shapeProperties.get(4120));
            attributeWriter.writeAttribute("title", shapeProperties.get(909));
        }
        if (Calculations.hasText(altText)) {
            attributeWriter.writeAttribute("alt", altText);
        }
        // A background element gets no style attribute at all.
        if (!background) {
            StyleBuilder styleBuilder = new StyleBuilder();
            // Locked shapes carry only width and height; position, rotation, wrapping and
            // anchoring are skipped.
            if (shape.isLocked()) {
                styleBuilder.putValue("width", FormatUtil.formatDouble(shape.getWidth(), shape.isRoot()));
                styleBuilder.putValue("height", FormatUtil.formatDouble(shape.getHeight(), shape.isRoot()));
            } else {
                if (!shape.isTopLevel())
                    styleBuilder.putValue("position", "absolute");
                String marginPrefix = "";
                // Root shapes are positioned with margin-left and margin-top, while child shapes
                // use left and top.
                if (shape.isRoot())
                    marginPrefix = "margin-";
                // Lines get no offset or size in the style; their bounds are written by
                // writeAnchorBounds further down.
                if (shape.getType() != 20) {
                    if (!shape.isTopLevel()) {
                        // Root shapes always write their offsets, even when zero; other shapes
                        // write only non-zero offsets.
                        if (shape.isRoot() || shape.getOffsetX() != 0.0D) {
                            styleBuilder.putValue(marginPrefix + "left", FormatUtil.formatDouble(shape.getOffsetX(), shape.isRoot()));
                        }
                        if (shape.isRoot() || shape.getOffsetY() != 0.0D) {
                            styleBuilder.putValue(marginPrefix + "top", FormatUtil.formatDouble(shape.getOffsetY(), shape.isRoot()));
                        }
                    }
                    styleBuilder.putValue("width", FormatUtil.formatDouble(shape.getWidth(), shape.isRoot()));
                    styleBuilder.putValue("height", FormatUtil.formatDouble(shape.getHeight(), shape.isRoot()));
                }
                Object rotation = shapeProperties.get(4);
                if (rotation != null && ((Integer) rotation).intValue() != 0)
                    styleBuilder.putValue("rotation", FormatUtil.formatFixed(((Integer) rotation).intValue()));
                if (Calculations.hasText((String) shapeProperties.get(4096)))
                    styleBuilder.putValue("flip", (String) shapeProperties.get(4096));
                // z-index is written only for root shapes that are not top level.
                if (shape.isRoot() && !shape.isTopLevel())
                    styleBuilder.putInt("z-index", shape.getOrder());
                if (shapeProperties.get(958) != null) {
                    styleBuilder.putValue("visibility", (Boolean) shapeProperties.get(958) ? "hidden" : "visible");
                }
                if (shapeProperties.get(953) != null)
                    styleBuilder.putValue("mso-wrap-edited", (Boolean) shapeProperties.get(953) ? "" : "f");
                styleBuilder.putValue("mso-wrap-distance-left", FormatUtil.formatOptionalDouble(shapeProperties.get(900), shape.isRoot()));
                styleBuilder.putValue("mso-wrap-distance-top", FormatUtil.formatOptionalDouble(shapeProperties.get(901), shape.isRoot()));
                styleBuilder.putValue("mso-wrap-distance-right", FormatUtil.formatOptionalDouble(shapeProperties.get(902), shape.isRoot()));
                styleBuilder.putValue("mso-wrap-distance-bottom", FormatUtil.formatOptionalDouble(shapeProperties.get(903), shape.isRoot()));
                styleBuilder.putValue("mso-position-horizontal", (String) shapeProperties.get(911));
                styleBuilder.putValue("mso-position-horizontal-relative", (String) shapeProperties.get(912));
                styleBuilder.putValue("mso-position-vertical", (String) shapeProperties.get(913));
                styleBuilder.putValue("mso-position-vertical-relative", (String) shapeProperties.get(914));
                // Percentage size and position values are written only when the source is ready.
                if (src.isReady()) {
                    styleBuilder.putValue("mso-left-percent", (String) shapeProperties.get(1986));
                    styleBuilder.putValue("mso-top-percent", (String) shapeProperties.get(1987));
                    styleBuilder.putValue("mso-width-percent", (String) shapeProperties.get(1984));
                    styleBuilder.putValue("mso-height-percent", (String) shapeProperties.get(1985));
                    styleBuilder.putValue("mso-width-relative", (String) shapeProperties.get(1988));
                    styleBuilder.putValue("mso-height-relative", (String) shapeProperties.get(1989));
                }
                styleBuilder.putValue("mso-wrap-style", (String) shapeProperties.get(133));
                styleBuilder.putValue("v-text-anchor", (String) shapeProperties.get(135));
            }
            writer.writeNonEmpty("style", styleBuilder.toPropertyString());
        }
        // The equation XML is stored as bytes and decoded as UTF-8 here.
        if (shapeProperties.get(780) != null)
            writer.writeNonEmpty("equationxml",
                    TextCodec.getUtf8().decodeOrNull((byte[]) shapeProperties.get(780)));
        writer.writeAttribute("w:themeColor", shapeProperties.get(4147));
        writer.writeAttribute("w:themeShade", shapeProperties.get(4148));
        writer.writeAttribute("w:themeTint", shapeProperties.get(4149));
        writer.writeAttribute("o:bwmode", shapeProperties.get(772));
        writer.writeAttribute("o:bwpure", shapeProperties.get(773));
        writer.writeAttribute("o:bwnormal", shapeProperties.get(774));
        if (!background) {
            attributeWriter.writeAttribute("o:oleicon", shapeProperties.get(826));
        }
        if (shape.isTopLevel() && shape.isFilled())
            writer.writeAttributeValue("o:ole", "");
        // Border colours are written only for top-level shapes. Keys 4106–4109 are top, left,
        // bottom and right, the same order used for the w10 border elements below.
        if (shape.isTopLevel()) {
            writer.writeNonEmpty("o:bordertopcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4106)));
            writer.writeNonEmpty("o:borderleftcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4107)));
            writer.writeNonEmpty("o:borderbottomcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4108)));
            writer.writeNonEmpty("o:borderrightcolor",
                    FormatUtil.describe((LineAttributes) shapeProperties.get(4109)));
        }
        if (shape.getType() == 20)
            writeAnchorBounds(shape, attributeWriter);
        // Only round rectangles (type 2) get an arcsize.
        if (shape.getType() == 2) {
            attributeWriter.writeAttribute("arcsize",
                    FormatUtil.formatInt(getScaledValue(shape)));
        }
        writePairAttribute(writer, shapeProperties, 4125, 4126, "coordorigin");
        writePairAttribute(writer, shapeProperties, 4127, 4128, "coordsize");
        if (shapeProperties.get(944) != null)
            attributeWriter.writeFlagIfDiffers("o:allowincell", (Boolean) shapeProperties.get(944), true);
        if (shapeProperties.get(950) != null)
            attributeWriter.writeFlagIfDiffers("o:allowoverlap", (Boolean) shapeProperties.get(950), true);
        if (shape.getType() == 100)
            attributeWriter.writeAttribute("o:spt", "100");
        if (diagramLayout != null)
            writer.writeNonEmpty("o:dgmlayout", diagramLayout);
        if (diagramNodeKind != null)
            writer.writeNonEmpty("o:dgmnodekind", diagramNodeKind);
        attributeWriter.writeAttribute("o:connectortype", shapeProperties.get(771));
        shapeXmlWriter.writeAdjustments();
        shapeXmlWriter.writeGeometry();
        attributeWriter.writeAttribute("o:preferrelative", shapeProperties.get(827));
        attributeWriter.writeAttribute("o:button", shapeProperties.get(956));
        attributeWriter.writeAttribute("o:hrpct", shapeProperties.get(915));
        attributeWriter.writeAttribute("o:hralign", shapeProperties.get(916));
        attributeWriter.writeAttribute("o:hrstd", shapeProperties.get(946));
        attributeWriter.writeAttribute("o:hrnoshade", shapeProperties.get(947));
        attributeWriter.writeAttribute("o:hr", shapeProperties.get(948));
        attributeWriter.writeAttribute("o:bullet", shapeProperties.get(945));
        writeWrapCoords(writer, (FixedPoint[]) shapeProperties.get(899));
        // Everything from here to the stroke attributes writes attributes of the open element. It
        // has to precede writeFill and the writers after it, which add child content.
        fillAttrs.writeFilled();
        if (!background) {
            vmlStrokeWriter.writeStrokeAttrs();
        }
        fillAttrs.writeFill();
        vmlStrokeWriter.writeStroke();
        pictureProps.writeImageData();
        textShadow.write();
        d3writer.write();
        // Formulas, path, text path and handles are written only for v:shape and v:rect. A
        // background never gets them, because its element name was replaced.
        if ("v:shape".equals(type) || "v:rect".equals(type)) {
            shapeXmlWriter.writeFormulas();
            shapeXmlWriter.writePath();
            textPath.writeTextPath();
            shapeXmlWriter.writeHandles();
        }
        if (!background) {
            vmlShapeWriter.writeAttributes();
        }
        // The ink data (1792) and its annotation flag (1855), as VmlShapeReader reads o:ink.
        if (shape.getAttribute(1792) != null) {
            writer.startElement("o:ink");
            writer.writeBytes("i", (byte[]) shape.getAttribute(1792));
            attributeWriter.writeAttribute("annotation", shape.getAttribute(1855));
            writer.closeCurrentElement();
        }
        signatureLineProps.writeSignatureLine();
        diagramWriter.writeDiagram();
        // o:callout is written only when at least one callout property counted. Unset fields are
        // skipped by writeNonEmpty.
        if (calloutProps > 0) {
            writer.startElement("o:callout");
            writer.writeNonEmpty("v:ext", "edit");
            writer.writeNonEmpty("type", calloutType);
            writer.writeNonEmpty("gap", calloutGap);
            writer.writeNonEmpty("angle", calloutAngle);
            writer.writeNonEmpty("drop", calloutDrop);
            writer.writeNonEmpty("distance", calloutDistance);
            writer.writeNonEmpty("length", calloutLength);
            writer.writeNonEmpty("on", calloutOn);
            writer.writeNonEmpty("accentbar", calloutAccentBar);
            writer.writeNonEmpty("textborder", calloutTextBorder);
            writer.writeNonEmpty("minusx", calloutMinusX);
            writer.writeNonEmpty("minusy", calloutMinusY);
            writer.writeNonEmpty("dropauto", calloutDropAuto);
            writer.writeNonEmpty("lengthspecified", calloutLengthSpecified);
            writer.endElement(false);
        }
        writeBorderSide("w10:bordertop", shapeProperties.get(4106), writer);
        writeBorderSide("w10:borderleft", shapeProperties.get(4107), writer);
        writeBorderSide("w10:borderbottom", shapeProperties.get(4108), writer);
        writeBorderSide("w10:borderright", shapeProperties.get(4109), writer);
        // A shape in a linked textbox chain gets a v:textbox even when it has no children.
        boolean linkedTextbox = src.getSource().linkedTextboxIds.contains(shape.getSpanIndex());
        if (!shape.isNone() && (shape.hasChildren() || linkedTextbox)) {
            writer.startElement("v:textbox");
            StyleBuilder textboxStyle = new StyleBuilder();
            if (shapeProperties.containsKey(136)) {
                int flow = ((Integer) shapeProperties.get(136)).intValue();
                // Flow value 2 maps to vertical layout with a bottom-to-top alternative. Other
                // values go through the layout-flow table.
                if (flow == 2) {
                    textboxStyle.putValue("layout-flow", "vertical");
                    textboxStyle.putValue("mso-layout-flow-alt", "bottom-to-top");
                } else {
                    textboxStyle.putValue("layout-flow", PatternFillProperties.textDirectionName(flow));
                }
            }
            int textboxLevel = shape.getLevel4();
            // A non-zero level refers to the next textbox in the chain. That textbox is referenced
            // by its name unless it has none or linked text boxes share names, in which case the generated
            // name is used.
            if (textboxLevel != 0) {
                ShapeNode nextTextbox = (ShapeNode) src.getSource().shapesById.get(textboxLevel);
                textboxStyle.putValue("mso-next-textbox", Calculations.hasText(nextTextbox.getName()) && !src.getSource().hasDuplicateNames ? StringFormatter.format("#{0}", nextTextbox.getName()) : StringFormatter.format("#{0}", StyleValues.escapeXmlName(nextTextbox)));
            }
            textboxStyle.putValue("mso-fit-shape-to-text", (String) shapeProperties.get(190));
            attributeWriter.writeAttribute("style", textboxStyle.toPropertyString());
            attributeWriter.writeAttribute("inset", FormatUtil.formatMargins(shapeProperties));
            writer.startElement("w:txbxContent");
            // Only a linked textbox with no children of its own is closed here, both w:txbxContent
            // and v:textbox. When the shape has children, both are left open for the caller to
            // fill and close. The shape element started earlier is never closed by this method on
            // any path that reaches it.
            if (!shape.hasChildren() && linkedTextbox) {
                writer.closeElement();
                writer.closeElement();
            }
        }
    }

    /**
     * Writes nothing when props is null; strict output leaves out the thickness and picture-option
     * children.
     */
    public static void writeOutline(String s, ChartProps props, AbstractDocxWriter docx, boolean useStrict) throws Exception {
        if (props == null) {
            return;
        }
        DocxWriter writer = docx.currentPart;
        writer.startElement(s);
        if (!useStrict) {
            writer.writeElement(qualifyName("thickness", useStrict), "val", props.count);
        }
        writeShapeProperties(props.getRunProps(), docx, useStrict, null);
        if (!useStrict) {
            writePictureOptions(props.paraProps, writer, useStrict);
        }
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, props.items, docx);
        writer.endElement(false);
    }

    public static String formatCsKey(String s) {
        return StringFormatter.format("cs:{0}", (Object)s);
    }

    /**
     * Subtracts the first wordCount words of subtrahend from minuend into difference, word 0 lowest; the arithmetic
     * shift carries the borrow as 0 or -1. For 0 - 1 the word becomes 0xFFFFFFFF and -1 is
     * returned.
     */
    public static int subtractBigInt(int wordCount, int[] minuend, int[] subtrahend, int[] difference) {
        long borrow = 0;
        for (int i = 0; i < wordCount; i++) {
            long at = (((long) minuend[i]) & 4294967295L) - (((long) subtrahend[i]) & 4294967295L) + borrow;
            difference[i] = (int) at;
            borrow = at >> 32;
        }
        return (int) borrow;
    }

    /**
     * All three tests must hold: int value above 1, big value equal to two, and a FrameSource
     * instance.
     */
    public static boolean isSpanned(BigNumber number) {
        if (number.getIntValue() > 1 && number.getBigValue().equals(SmallBigIntegers.TWO) && (number instanceof FrameSource)) {
            return true;
        }
        return false;
    }

    public static TextStyle6 createTextStyleFromProps(Shaded source, boolean useLineProps) throws Exception
    {
        TextStyle6 fakeItemStyle = new TextStyle6();
        ShapeNode style = source.getStyle();
        // The flag selects which set of shape property ids is read for the pattern and for both
        // colors.
        int propertyId = useLineProps?4111:4110;
        fakeItemStyle.how = PatternFillProperties.readPresetPatternIndex((byte[]) style.getProperty(propertyId));
        fakeItemStyle.primary = FillTransform.fromColor((Color2)style.getProperty(useLineProps?448:385));
        fakeItemStyle.secondary = FillTransform.fromColor((Color2)style.getProperty(useLineProps?450:387));
        return fakeItemStyle;
    }
    /**
     * Kinds 1, 2 and 3 of a hidden source, and any unlisted kind, yield an empty ContourlessWrap.
     * Gradient positions are fixed-point with 65536 standing for 1.0.
     */
    public static FillStyleBase createPaint(Shaded source, int kind, boolean isFill) throws Exception {
        if (!source.isHidden() || (kind != 3 && kind != 2 && kind != 1)) {
            switch (kind) {
                case 0:
                case 9:
                    return app.layout.ChartXmlWriter2.buildColor(source, false);
                case 1:
                    return createTextStyleFromProps(source, false);
                case 2:
                    return createHeaderFromProps(source);
                case 3:
                    return createStyleFromProps(source, isFill);
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                    ShapeNode shape = source.getStyle();
                    int focus = ((DrawingShape) shape).getLineFormat().getFocus();
                    GlyphList stops = new GlyphList<>();
                    int foreOpacity = ((Integer) shape.getProperty(386)).intValue();
                    int backOpacity = ((Integer) shape.getProperty(388)).intValue();
                    boolean compact = source.getStyle().isCompactFill();
                    ExtendedContext gradient = new ExtendedContext();
                    DrawingShape drawingShape = (DrawingShape) shape;
                    StatsDelegate fill = drawingShape.getLineFormat();
                    boolean pathGradient = false;
                    // Kinds 5 and 6 always get a path gradient even when the fill is compact.
                    if (kind == 5 || kind == 6) {
                        pathGradient = true;
                    }
                    boolean ignoreRotation = ((Boolean) shape.getProperty(442)).booleanValue();
                    gradient.wrapFlag = !compact && ignoreRotation;
                    if (kind == 7 || (!pathGradient && compact)) {
                        LineProperties2 linear = new LineProperties2();
                        linear.scaled = kind == 7;
                        gradient.setShape(linear);
                    } else {
                        PathGradientFill path = new PathGradientFill();
                        Object value = shape.attributes.getValue(412);
                        // Path type 2 for kind 5, compact fills, or attribute 412 matching that
                        // constant without the large flag; 0 otherwise.
                        path.pathType = ((((kind == 5) | compact) | (value != null && !PropertyFlags.isLargeFlagSet(shape) && ((Integer) value).intValue() == 1073741835)) ? 2 : 0);
                        path.fillToRect = new AffineTransform(fill.getFocusLeft(), fill.getFocusTop(), 1.0d - fill.getFocusLeft(), 1.0d - fill.getFocusTop());
                        gradient.setShape(path);
                    }
                    Color2 foreColor = fill.getForeColor();
                    Color2 backColor = ListUtil.resolveColorRef(fill.getBackColorRef(), drawingShape);
                    StatsDelegate fill2 = drawingShape.getLineFormat();
                    // Out-of-range focus counts as 100, a plain two-color ramp.
                    if (focus < -100 || focus > 100) {
                        focus = 100;
                    }
                    // swapColors tells whether the two colors swap places
                    boolean swapColors = false;
                    // Each lift by 100 toggles the swap. -50 becomes 50 swapped, 0 becomes 100
                    // swapped, and -100 passes through 0 to 100 with the swap undone.
                    while (focus <= 0) {
                        focus += 100;
                        swapColors = !swapColors;
                    }
                    if (focus < 100 && fill2.getAngle() < 0.0d && !MathUtil2.isZero(fill2.getAngle())) {
                        swapColors = !swapColors;
                    }
                    Object value2 = shape.attributes.getValue(412);
                    // swapOpacities tells whether the two opacities swap places
                    boolean swapOpacities;
                    // Opacities swap opposite to colors when attribute 412 is 0, and flip once
                    // more without the large flag unless the kind is 5 or 7.
                    if (value2 != null && ((Integer) value2).intValue() == 0) {
                        swapOpacities = !swapColors;
                    } else {
                        swapOpacities = swapColors;
                    }
                    if (!PropertyFlags.isLargeFlagSet(shape) && kind != 5 && kind != 7) {
                        swapOpacities = !swapOpacities;
                    }
                    StyleSlot[] slots = (StyleSlot[]) shape.getProperty(407);
                    Color2 startColor = swapColors ? backColor : foreColor;
                    Color2 otherColor = swapColors ? foreColor : backColor;
                    // Below 100 the ramp is reflected: it returns to the start color at 1.0, with
                    // the other color at the focus point.
                    Color2 endColor = focus < 100 ? startColor : otherColor;
                    stops.put(0, new SortKey(0.0d, FillTransform.fromColor(startColor)));
                    stops.put(65536, new SortKey(1.0d, FillTransform.fromColor(endColor)));
                    int split = 65536;
                    if (focus < 100) {
                        double d = ((double) focus) / 100.0d;
                        // Focus 50 puts the middle stop at key 32768.
                        int r = MathUtil2.roundToInt(d * 65536.0d);
                        stops.put(r, new SortKey(d, FillTransform.fromColor(otherColor)));
                        split = r;
                    }
                    if (slots != null) {
                        // With focus 50, focusKey is 32768 and a slot at 16384 maps to slotKey = 8192 and its
                        // mirror mirrorKey = 32768 + 0.5 * 24576 / 0.5 = 57344; mirrors past 65536 are
                        // capped.
                        double focusFraction = ((double) focus) / 100.0d;
                        int focusKey = (int) MathUtil.roundHalfEven(focusFraction * 65536.0d);
                        for (StyleSlot styleSlot : slots) {
                            FillTransform slotFill = FillTransform.fromColor(styleSlot.styleRef);
                            if (focus < 100) {
                                int slotKey = (int) MathUtil.roundHalfEven(((double) styleSlot.index) * focusFraction);
                                if (swapColors) {
                                    slotKey = focusKey - slotKey;
                                }
                                int mirrorKey = (int) MathUtil.roundHalfEven(((1.0d - focusFraction) * ((double) (focusKey - slotKey))) / focusFraction) + focusKey;
                                if (mirrorKey > 65536) {
                                    mirrorKey = 65536;
                                }
                                SortKey stop = new SortKey(((double) mirrorKey) / 65536.0d, slotFill);
                                stops.put(slotKey, new SortKey(((double) slotKey) / 65536.0d, slotFill.copy()));
                                stops.put(mirrorKey, stop);
                            } else {
                                int slotKey = styleSlot.index;
                                if (swapColors) {
                                    slotKey = 65536 - slotKey;
                                }
                                stops.put(slotKey, new SortKey(((double) slotKey) / 65536.0d, slotFill));
                            }
                        }
                        // Compact reflected fills keep only the first ten stops.
                        if (compact && focus < 100) {
                            int c = stops.size;
                            if (c > 10) {
                                for (int index = c - 1; index > 9; index--) {
                                    stops.removeAt(index);
                                }
                            }
                        }
                    }
                    ArrayList<SortKey> arrayList = new ArrayList<>();
                    DisposableList effects = new DisposableList(0);
                    double end = ((double) split) / 65536.0d;
                    // alpha starts at the start opacity and moves toward the other one as the
                    // stops advance to the split point.
                    double alpha = ((double) (swapOpacities ? backOpacity : foreOpacity)) / 65536.0d;
                    int last = -1;
                    for (int stopIndex = 0; stopIndex < stops.size; stopIndex++) {
                        SortKey stop = (SortKey) stops.valueAt(stopIndex);
                        if (MathUtil2.nearlyEqual(alpha, ((double) (swapOpacities ? foreOpacity : backOpacity)) / 65536.0d) && !app.codec2.ChartXmlWriter.areEqual(stop, stops.get(split)) && backOpacity != foreOpacity) {
                            if (--last >= 0 && effects.indexOf(last) >= 0) {
                                ColorEffect effect = (AlphaModifier2) effects.get(last);
                                ByteUtil.add(stop.getBrush().getTransforms(), (ColorEffect) effect.getParent());
                            }
                        } else {
                            // When both opacities are 65536 no alpha modifiers are added at all.
                            if ((swapOpacities ? backOpacity : foreOpacity) != 65536 || (swapOpacities ? foreOpacity : backOpacity) != 65536) {
                                double range = end - ((SortKey) stops.get(0)).weight;
                                SortKey current = (SortKey) stops.valueAt(stopIndex);
                                double stopPosition = current.weight;
                                double nextPosition = stopPosition;
                                if (stopIndex < stops.size - 1) {
                                    nextPosition = ((SortKey) stops.valueAt(stopIndex + 1)).weight;
                                }
                                if (nextPosition > end) {
                                    nextPosition = end;
                                }
                                double abs = Math.abs(nextPosition - stopPosition);
                                double alphaSpan = ((swapOpacities ? foreOpacity : backOpacity) - (swapOpacities ? backOpacity : foreOpacity)) / 65536.0d;
                                double stopAlpha = alpha;
                                if ((swapOpacities ? backOpacity : foreOpacity) == (swapOpacities ? foreOpacity : backOpacity)) {
                                    stopAlpha = ((double) (swapOpacities ? backOpacity : foreOpacity)) / 65536.0d;
                                }
                                // The step is proportional to the gap to the next stop over the
                                // whole span up to the split, so the alpha reaches the target
                                // opacity at the split.
                                alpha += MathUtil2.isZero(abs) ? 0.0d : (alphaSpan * abs) / range;
                                // Overshoot past 0 or 1 snaps to the target opacity.
                                if ((alpha < 0.0d && !MathUtil2.isZero(alpha)) || (alpha > 1.0d && !MathUtil2.nearlyEqual(alpha, 1.0d))) {
                                    alpha = ((double) (swapOpacities ? foreOpacity : backOpacity)) / 65536.0d;
                                }
                                // A stop gets the alpha reached before this step, and only when it
                                // is not fully opaque.
                                if (!MathUtil2.nearlyEqual(stopAlpha, 1.0d)) {
                                    ColorEffect alphaModifier = new AlphaModifier2();
                                    alphaModifier.scale = stopAlpha;
                                    ByteUtil.add(current.getBrush().getTransforms(), alphaModifier);
                                    effects.add(stopIndex, alphaModifier, false);
                                }
                            }
                            last = stopIndex;
                        }
                        arrayList.add(stop);
                    }
                    gradient.stops = arrayList;
                    double h = fill.getAngle();
                    // Only magnitudes above 360 are reduced; exactly 360 stays.
                    if (Math.abs(h) > 360.0d) {
                        h %= 360.0d;
                    }
                    // Property 442 makes the gradient ignore the shape rotation.
                    double rotation = ignoreRotation ? 0.0d : shape.getRotation();
                    double shadeAngle;
                    // Angle 30 with no rotation gives 60; 120 gives -30, wrapped to 330; -45 gives
                    // 360 - 45 = 315.
                    if (!(h > 0.0d) && !MathUtil2.isZero(h)) {
                        double shiftedAngle = h + 90.0d;
                        double rotatedAngle = shiftedAngle - rotation;
                        if (!(rotatedAngle > 0.0d) || MathUtil2.isZero(rotatedAngle)) {
                            shadeAngle = Math.abs(h) - 90.0d - rotation;
                        } else {
                            shadeAngle = (360.0d - shiftedAngle) - rotation;
                        }
                    } else {
                        shadeAngle = 90.0d - h - rotation;
                        if (shadeAngle < 0.0d && !MathUtil2.isZero(shadeAngle)) {
                            shadeAngle = (360.0d - (h - 90.0d)) - rotation;
                        }
                    }
                    double normalizedAngle = MathUtil2.normalizeAngle(shadeAngle);
                    Object lv = gradient.getShape();
                    if (!LineProperties2.class.isInstance(lv)) {
                        lv = null;
                    }
                    LineProperties2 linearShade = (LineProperties2) lv;
                    // Only linear shades take the angle; path gradients drop it.
                    if (linearShade != null) {
                        linearShade.width = CircularTime.fromMinutes(normalizedAngle);
                    }
                    return gradient;
                default:
                    return new ContourlessWrap();
            }
        } else {
            return new ContourlessWrap();
        }
    }

    public static void applyLayoutSize(StyleBlock block, ContentNode2 content) {
        // The cell's text direction (3050) and the row height in points.
        block.setQuotedProperty("writing-mode", WritingModes.toCss((Integer) content.properties.getValueOrDefault(3050)));
        block.setMeasuredProperty("height", content.getSection().getConnector().getHeight(), 4);
    }

    /**
     * useStrict only decides whether an empty props is still written; extended is what goes on to
     * writeShapeProperties.
     */
    public static void writeCollection(String elementName, ElementProperties props, AbstractDocxWriter docx, boolean useStrict, boolean extended) throws Exception {
        if (props != null && (!props.isEmpty() || useStrict)) {
            docx.currentPart.startElement(elementName);
            writeShapeProperties(props, docx, extended, null);
            docx.currentPart.endElement(false);
        }
    }


    /**
     * Null, and the -Double.MAX_VALUE result that marks an unresolved length, both give 0.
     */
    public static double getNumericValue(PositionedElement element) {
        if (element == null) {
            return 0.0d;
        }
        double l = CssUtil2.lengthOf(element.origin);
        return MathUtil2.nearlyEqual(l, -1.7976931348623157E308d) ? 0.0d : l;
    }

    /**
     * A cell after the first adds the previous cell's span sum to the previous cell's own count; the
     * first cell of the row starts at the width of the columns its row skips (the row offset).
     */
    public static int countSpan(GridCell cell) throws Exception {
        // The row's cells run from its firstNode through previous, so the cell before is next.
        if (!cell.isLast()) {
            GridCell parent = (GridCell) cell.next;
            if (parent != null) {
                return countSpan(parent) + parent.getSpanSum();
            }
            throw null;
        }
        LayoutNode6 layout = (LayoutNode6) cell.owner;
        HashBuilder settings = layout.style;
        int shift = -((ShapeSettings) settings).offset;
        int sum = 0;
        // With widths {10, 20, 30}, a negated shift of 2 sums 20 + 30 = 50 and -1 sums 10. Nothing
        // is summed when the row alignment is set and the options are enabled.
        if (shift != 0 && !(((ShapeSettings) settings).alignment != 0 && layout.getOptions().enabled)) {
            int[] widths = ((TableLayoutNode) layout.owner).getColumnWidths();
            // a negative shift sums the leading widths, a positive one the trailing widths
            int start = shift < 0 ? 0 : widths.length - shift;
            int stop = shift < 0 ? -shift : widths.length;
            for (; start < stop; start++) {
                sum += widths[start];
            }
        }
        return sum;
    }

    public static boolean isNonZeroMarker(DefaultProperties3 properties) {
        return properties.getKind() == 19 && ((VmlShapeProperties) properties).propertyList.size() != 0;
    }

    /**
     * Shapes with an open outline: the line (20), the arc (19), the connectors (32 to 40) and the
     * brackets and braces (85 to 88, 185, 186). Their VML fill is not converted (buildElement).
     */
    public static boolean isSpecialNode(DrawingShape shape) {
        int type = shape.getType();
        return type == 19 || type == 20 || (type >= 32 && type <= 40)
                || (type >= 85 && type <= 88) || type == 185 || type == 186;
    }

    public static FillStyleBase buildElement(Shaded source, ShapeNode shape) throws Exception {
        StrokeShape container = (StrokeShape) shape.container;
        FillStyleBase fill = new ContourlessWrap();
        ShapeConverter2 converter = (ShapeConverter2) source;
        // The six listed types of a special node get an opaque white fill; the others keep an
        // empty fill.
        if (isSpecialNode(converter.shape)) {
            int type = converter.shape.getType();
            boolean white = type == 87 || type == 88 || type == 186;
            if (!white) {
                int type2 = converter.shape.getType();
                white = type2 == 85 || type2 == 86 || type2 == 185;
            }
            if (white) {
                fill = new ModelNode(FillTransform.fromColor(new Color2(255, 255, 255, 255)));
            }
            writeSignatureInfo(container, fill);
        } else {
            boolean booleanValue = ((Boolean) converter.shape.getProperty(443)).booleanValue();
            int intValue = ((Integer) converter.shape.getProperty(384)).intValue();
            if (converter.shape.getType() == 100 && converter.shape.hasTextContent()) {
                fill = createStyleFromProps(source, true);
            } else {
                fill = createPaint(source, intValue, false);
            }
            // When property 443 is false the computed fill is only handed to writeSignatureInfo,
            // and only for a source-data conversion (the background) or a non-placeholder node;
            // an empty fill is returned.
            if (!booleanValue) {
                if (converter.attachSourceData || !converter.shape.isPlaceholder()) {
                    writeSignatureInfo(container, fill);
                }
                fill = new ContourlessWrap();
            }
        }
        fill.parent = shape;
        return fill;
    }

    public static void writeValue(DateTime date, DataWriter writer) throws Exception {
        writer.writeInt(packDateTime(date));
    }

    /**
     * Applies only when the line height holds a single value; each accepted case sets the unit
     * before the value.
     */
    public static void applyLineHeight(StyleProperties style, ParagraphFormat format) {
        PositionedElement lineHeight = style.properties.getProperty("line-height");
        if (lineHeight == null || lineHeight.origin.size() != 1) {
            return;
        }
        NamedRenderer renderer = (NamedRenderer) (NamedRenderer.class.isInstance(lineHeight) ? lineHeight : null);
        // A percentage context is read against a 12-point base: 150 gives 18 with unit 2.
        if (renderer != null && renderer.context.firstValue().type == 5) {
            CssValue c = renderer.context.firstValue();
            format.setIndentUnit(2);
            format.setFirstLineIndent((((PercentLength) c).percent / 100.0d) * 12.0d);
            return;
        }
        CssValue c2 = lineHeight.origin.firstValue();
        switch (c2.type) {
            case 3:
                double d = ((NumberValue2) c2).getNumber();
                // Non-positive multipliers are ignored. A multiplier of 1.5 with no font-size uses
                // 12 and gives 18.
                if (d > 0.0d) {
                    PositionedElement fontSize = style.properties.getProperty("font-size");
                    double lengthOf = fontSize != null ? CssUtil2.lengthOf(fontSize.origin) : 12.0d;
                    if (!MathUtil2.nearlyEqual(lengthOf, -1.7976931348623157E308d)) {
                        format.setIndentUnit(0);
                        format.setFirstLineIndent(lengthOf * d);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                return;
            default:
                double b2 = CssUtil2.resolveLength(c2);
                if (!MathUtil2.nearlyEqual(b2, -1.7976931348623157E308d)) {
                    format.setIndentUnit(0);
                    format.setFirstLineIndent(b2);
                    return;
                }
                return;
        }
    }

    /**
     * A null layout writes an empty layout element.
     */
    public static void writeManualLayout(String s, ValueFormat layout, AbstractDocxWriter docx, boolean useStrict) throws Exception {
        DocxWriter writer = docx.currentPart;
        if (layout == null) {
            writer.writeEmptyElement(StringFormatter.format("{0}:layout", (Object)s), null);
            return;
        }
        writer.startElement(StringFormatter.format("{0}:layout", (Object)s));
        writer.startElement(qualifyName("manualLayout", useStrict));
        // layoutTarget is written only when displayUnits is 0.
        if (layout.displayUnits == 0) {
            writer.writeElement(qualifyName("layoutTarget", useStrict), "val", ChartEnums.placement.format(layout.displayUnits, ""));
        }
        writeIntAttribute(layout.tickMarks, writer, qualifyName("xMode", useStrict));
        writeIntAttribute(layout.labelPosition, writer, qualifyName("yMode", useStrict));
        writeIntAttribute(layout.rounding, writer, qualifyName("wMode", useStrict));
        writeIntAttribute(layout.decimalPlaces, writer, qualifyName("hMode", useStrict));
        // x and y are written as a pair when either is non-zero; w and h only when non-zero.
        if (!MathUtil2.isZero(layout.majorStep) || !MathUtil2.isZero(layout.minorStep)) {
            writer.writeElement(qualifyName("x", useStrict), "val", NumberFormats.formatRoundTrip(layout.majorStep));
            writer.writeElement(qualifyName("y", useStrict), "val", NumberFormats.formatRoundTrip(layout.minorStep));
        }
        if (!MathUtil2.isZero(layout.maxBound)) {
            writer.writeElement(qualifyName("w", useStrict), "val", NumberFormats.formatRoundTrip(layout.maxBound));
        }
        if (!MathUtil2.isZero(layout.minBound)) {
            writer.writeElement(qualifyName("h", useStrict), "val", NumberFormats.formatRoundTrip(layout.minBound));
        }
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, layout.items, docx);
        qualifyName("manualLayout", useStrict);
        writer.endElement(false);
        StringFormatter.format("{0}:layout", (Object)s);
        writer.endElement(false);
    }

    /**
     * Adds value to word 0; a carry out of it goes to propagateCarry from word 1.
     */
    public static int addWithCarry(int wordCount, int value, int[] words) {
        long sum = (((long) value) & 4294967295L) + (4294967295L & ((long) words[0]));
        words[0] = (int) sum;
        if (sum >>> 32 == 0) {
            return 0;
        }
        return propagateCarry(wordCount, words, 1);
    }

    /**
     * Coefficients are c, b, a at indices 0, 1, 2. Returns -1 when a and b are both zero, 0 for a
     * negative discriminant, else the root count.
     */
    public static int solveQuadratic(double[] coefficients, double[] roots) {
        int rootCount;
        double a = coefficients[2];
        double b = coefficients[1];
        double c = coefficients[0];
        if (a == 0.0d) {
            if (b == 0.0d) {
                return -1;
            }
            roots[0] = (-c) / b;
            rootCount = 1;
        } else {
            double subtractProduct = Calculations.subtractProduct(a, 4.0d, c, b * b);
            if (subtractProduct < 0.0d) {
                return 0;
            }
            double sqrt = Math.sqrt(subtractProduct);
            // q takes the sign of b so that b and the root never cancel; roots are q / a and c /
            // q. For {2, -3, 1} and discriminant 1, q = 2, giving roots 2 and 1.
            double q = (b + (b < 0.0d ? -sqrt : sqrt)) / -2.0d;
            roots[0] = q / a;
            rootCount = 1;
            // When q is 0 only one root is written.
            if (q != 0.0d) {
                roots[1] = c / q;
                return 2;
            }
        }
        return rootCount;
    }

    /**
     * Returns null for kinds 6, 10, 12, 14 and any unlisted kind; kind 13 ignores the entry.
     */
    public static Transformer createRenderer(GeomEntry entry, Marker8 marker) {
        switch (entry.key()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new ScaleAdjuster((NumberValue) entry, marker);
            case 7:
                return new ThresholdEffect((FillPoint) entry, marker);
            case 8:
                return new BorderNode((LineBorder) entry, marker);
            case 9:
                return new StyledPainter((BoundaryPair) entry, marker);
            case 11:
                return new TextRunBuilder2((StyleRefs) entry, marker);
            case 13:
                return new LayoutTransform(marker);
            case 15:
                return new TranslationEffect((RatioRange) entry, marker);
            default:
                return null;
        }
    }

    /**
     * Coordinates are divided by 1000, so 2500 becomes 2.5; the path is created on first use.
     */
    public static void moveTo(Brush layer, int x, int y) {
        if (layer.transform == null) {
            layer.transform = new Matrix2();
        }
        layer.transform.translate(((float) x) / 1000.0f, ((float) y) / 1000.0f, 0);
    }

    public static void addSection(StyleProperties style, DrawingShape shape, int borderId, int attributeId) {
        BorderSpec border = BorderSpec.readBorder(style, borderId);
        if (!border.unset) {
            LineAttributes attributes = new LineAttributes();
            border.writeTo(attributes);
            shape.attributes.setAttribute(attributeId, attributes);
        }
    }

    /** Ends a series element (c:ser or cx:series) with the series' extension list. */
    public static void writeSeriesExtras(Series series, AbstractDocxWriter writer, boolean useStrict) throws Exception {
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, series.extensions, writer);
        writer.currentPart.endElement(false);
    }

    public static void writeBlock(String s, CopyableState block, AbstractDocxWriter docx, boolean useStrict) throws Exception {
        if (block != null) {
            docx.currentPart.startElement(qualifyName(s, useStrict));
            writeShapeProperties(block.state, docx, useStrict, null);
            ExtLstWriter.writeExtLstWithNamespace(suffixFor(useStrict), null, block.items, docx);
            XmlWriter l = docx.currentPart;
            qualifyName(s, useStrict);
            l.endElement(false);
        }
    }

    /**
     * Only "margin" and "text" give true; "page" is excluded.
     */
    public static boolean isLayoutKey(String str) {
        return ("margin".equals(str) || "page".equals(str) || "text".equals(str)) && !"page".equals(str);
    }

    /**
     * Abstract class that holds only static helpers.
     */

	public static byte[] writeToBytes(ShapeNode shape, CommentStore store) throws Exception
	{
		ShapeRenderer renderer = new ShapeRenderer(shape);
		ImageSaveOptions options = new ImageSaveOptions(101);
		options.useAntialiasing = false;
		BaseSaveFormat saveOptions = store.options;
		options.renderMode = saveOptions.renderMode;
		options.useAntialiasing = false;
		// Resolution comes only from SaveOptions3; other option types keep the ImageSaveOptions
		// default.
		SaveOptions3 layoutSaveOptions = (SaveOptions3)(!SaveOptions3.class.isInstance(saveOptions) ? null : saveOptions);
		if (layoutSaveOptions != null)
			options.setResolution(layoutSaveOptions.layoutOptions.level);

		ByteBuffer2 buffer = new ByteBuffer2(0);

		byte[] bytes;
		try
		{
			renderer.render(buffer, options);
			// Rewind so the copy starts at the first rendered byte.
			buffer.setPosition(0L);
			bytes = StreamUtil.toByteArray(buffer);
		}
		finally
		{
			buffer.close();
		}

		return bytes;
	}

	/**
	 * The box of a tick label: its text cut to maxChars characters, laid out at the given width
	 * (never narrower than minimumWidth) in the text properties and shape format given.
	 */
	public static BoxBuilder buildLabelBox(NumericValue point, float width, float minimumWidth, int maxChars, DocumentMeta textProperties,
											ElementProperties axis, LayoutContext2 context) throws Exception
	{
		return BoxBuilder.buildLayout(ChartUtil.createText(ChartUtil.getLabel(point, maxChars)), new app.layout.StyledShape(textProperties, axis,
				context.getDefaultRunProperties(), context.getDefaultParagraphProperties(), context.pathState.getChartStyle(), Math.max(width, minimumWidth)), context, true);
	}

	public static BoxBuilder layoutWithMinWidth(NumericValue point, float minWidth, float limit, int index, DocumentMeta textProperties,
												ElementProperties axis, LayoutContext2 context) throws Exception
	{
		// Width is the larger of minWidth and the measured label, so minWidth 40 and a label
		// measuring 55 give 55.
		return buildLabelBox(point, Math.max(minWidth, ChartUtil.measureWidth(ChartUtil.getLabel(point, index), textProperties, context)), limit,
				index, textProperties, axis, context);
	}

	/**
	 * Runs applyGlow with passes 0, 1, 2, ..., where pass n counts as n + 1 toward steps. For
	 * example, steps 6 gives passes 0, 1, 2 (totals 1, 3, 6). The loop stops only once total
	 * reaches steps, so steps - total is never positive. The extra pass therefore runs only for
	 * steps == 2, which gets passes 0 and 1 and then 1 again. Zero or negative steps run no pass
	 * at all.
	 */
	public static void distributeSteps(RasterImage image, int steps)
	{
		int total = 0;

		int step;
		for(step = 0; total < steps; ++step)
		{
			applyGlow(image, step);
			total += step + 1;
		}

		if (steps == 2)
			step = 1;
		else
			step = steps - total;

		if (step > 0)
			applyGlow(image, step);

	}

	/**
	 * upper swaps the left and right codes: left/start gives 2 instead of 0, and right/end gives 0
	 * instead of 2. Inherit, a missing declaration or an unlisted value leave format unchanged.
	 */
	public static void applyTextAlign(StyleProperties style, boolean upper, ParagraphFormat format)
	{
		PositionedElement textAlign = style.getProperty("text-align");
		if (textAlign != null)
		{
			if (textAlign.origin.firstValue().is(CssValue.ALIGN_INHERIT))
				return;

			if (textAlign.origin.firstValue().is(CssValue.ALIGN_LEFT) || textAlign.origin.firstValue().is(CssValue.ALIGN_START))
			{
				format.setAlignment(upper ? 2 : 0);
				return;
			}

			if (textAlign.origin.firstValue().is(CssValue.ALIGN_RIGHT) || textAlign.origin.firstValue().is(CssValue.ALIGN_END))
			{
				format.setAlignment(upper ? 0 : 2);
				return;
			}

			if (textAlign.origin.firstValue().is(CssValue.ALIGN_CENTER) || textAlign.origin.firstValue().is(CssValue.ALIGN_MIDDLE))
			{
				format.setAlignment(1);
				return;
			}

			if (textAlign.origin.firstValue().is(CssValue.ALIGN_JUSTIFY))
				format.setAlignment(3);
		}

	}

	/**
	 * Writes nothing when style is null or its text fails hasText. The dir attribute is omitted
	 * for direction 0.
	 */
	public static void writeDirectionAttr(String elementName, StyleCopy2 style, DocxWriter writer)
	{
		if (style != null && app.codec2.StringUtil.hasText(style.label))
		{
			writer.writeStartElement(elementName);
			if (style.size != 0)
				writer.writeAttribute("dir", ChartEnums.seriesAxis.getName(style.size, ""));

			writer.writeString(style.label);
			writer.writeEndElement(false);
		}

	}

	/**
	 * The canvas is the source enlarged by border on every side at 96 dpi. For example, 100x50
	 * with border 8 gives 116x66, with the source copied at (8, 8). Buffer, canvas and source are
	 * released in that order even on failure.
	 */
	public static byte[] createThumbnail(byte[] data, int border, boolean saveDirectly) throws Exception
	{
		RasterImage source = new RasterImage(data);
		byte[] result;
		try
		{
			RasterImage canvas = new RasterImage(source.getWidth() + border * 2, source.getHeight() + border * 2, 96.0F, 96.0F);
			try
			{
				Rect2 sourceRect = new Rect2(0, 0, source.getWidth(), source.getHeight());
				Rect2 targetRect = new Rect2(border, border, source.getWidth(), source.getHeight());
				BitmapOps.copyRegion(source.bitmap, sourceRect, canvas.bitmap, targetRect);
				if (saveDirectly)
				{
					// Direct saving uses border * 2 glow steps for borders under 10 and border
					// steps otherwise. The other branch uses border / 2, which is 0 for a border
					// of 1.
					int factor;
					if (border < 10)
						factor = 2;
					else
						factor = 1;

					distributeSteps(canvas, border * factor);
					ByteBuffer2 buffer = new ByteBuffer2(0);
					try
					{
						canvas.save(buffer, 6);
						result = StreamUtil.toByteArray(buffer);
					}
					finally
					{
						buffer.close();
					}
				}
				else
				{
					distributeSteps(canvas, border / 2);
					// Blurred over the border and encoded as PNG, as ChartXmlWriter2.scaleImage
					// does without edge trimming.
					StreamBuffer encoder = new StreamBuffer(canvas);
					encoder.setPadding(border);
					encoder.finish();
					result = encoder.toByteArray();
				}
			}
			finally
			{
				canvas.dispose();
			}
		}
		finally
		{
			source.dispose();
		}

		return result;
	}

	public static GridPoint renderToImage(int index, ComputedStyles styles, float size, double limit, LayoutContext2 context) throws Exception
	{
		FloatRect bounds = squareRect(size);
		Brush brush = new Brush();
		Bitmap2 path = Bitmap2.fromRect(bounds);
		ElementProperties properties = styles.getMargin();
		// Lines wider than half the limit minus one are clamped on a copy, so the shared styles
		// stay unchanged. A limit of 10 clamps any width above 4.
		if (styles.getMargin().patternSpec.getWidth() > (double)0.5F * limit - (double)1.0F)
		{
			properties = styles.getMargin().deepCopy();
			ShapeStyle2 line = clampToHalfWidth(styles.getMargin().patternSpec, limit);
			properties.patternSpec = line;
		}

		ChartUtil.applyFormat(path, properties, null, context.pathState.getChartStyle(), index);
		brush.addPath(path);
		float width = bounds.width;
		float height = bounds.height;
		return new GridPoint(brush, width, height, 0);
	}

	/**
	 * Both outputs are always replaced with fresh lists, so other container types return two empty
	 * lists. Children must be node type 8 or 32; any other type throws.
	 */
	public static void collectPathShapes(LayoutPart container, Ref<ArrayList<PathNode>> lines, Ref<ArrayList<PathNode>> shapes) throws Exception
	{
		lines.value = new ArrayList<>();
		shapes.value = new ArrayList<>();
		int nodeType = container.getNodeType();
		if (nodeType == 2 || nodeType == 16 || nodeType == 1024 || nodeType == 2048)
		{
			LayoutPart2 part = container.firstChild;
			while (part != null)
			{
				ArrayList<PathNode> lineList = lines.value;
				ArrayList<PathNode> shapeList = shapes.value;
				int partType = part.getTypeFlags();
				if (partType != 8)
				{
					if (partType != 32)
						throw new IllegalStateException("Invalid part \'" + part.getClass().getName() + "\' in container \'"
								+ part.getParentPart().getClass().getName() + "\'.");

					// a run of rows: their borders are joined into one sweep
					SweepLine sweep = new SweepLine(2);
					boolean lastRow = false;
					while (!lastRow)
					{
						ColumnLayout2 column = new ColumnLayout2(part);
						if (column.getBorder().isVisible() && column.getSegmentBounds().count > 0)
						{
							Span span = ((ContainerNode) part).getStartMark();
							int code = span.getTypeCode();
							// No shading for a line that is only the visible, unformatted paragraph
							// mark of a row's end (its line box belongs to the row), nor for a line
							// that starts with the row end mark (21595, a table mark of group 0x40).
							boolean notPlainList = !(!span.hidden() && span.getFontInfo().isEmpty() && CharClass.isParagraphMark(span.getTypeCode())
									&& ((LineBox) ((ContainerNode) part).lineBox).owner instanceof LayoutNode6);
							boolean notExtended = !(BitMasks.isMarked(code) && (code & 0xe0) == 64 && code == 21595);
							if (part.getParentPart() instanceof ColumnNode)
							{
								Class<ColumnNode> columnClass = ColumnNode.class;
								LayoutPart parent = part.getParentPart();
								if (!columnClass.isInstance(parent))
									parent = null;

								((ColumnNode) parent).isLocked();
							}

							if (notExtended && notPlainList)
							{
								for (int i = 0; i < column.getSegmentBounds().count; i++)
								{
									Bitmap2 line = NodeUtil.createLine(column.getSegmentBounds().get(i), column.getBorder());
									if (line != null)
										shapeList.add(line);
								}
							}
						}

						for (Vec3 separator : column.getBandRects())
						{
							// Each separator becomes a 1-point black vertical line from (x, y)
							// down to (x, y + z).
							Bitmap2 line = Bitmap2.fromPoints(FontUtils.packPoint(separator.xCoord, separator.yCoord),
									FontUtils.packPoint(separator.xCoord, separator.yCoord + separator.zCoord));
							line.stroke = new ByteSource(Color2.Black, 1.0F);
							lineList.add(line);
						}

						boolean closeFigure;
						if (column.hasBorders())
						{
							sweep.advance();
							FloatRect bounds = column.getBounds4();
							LineAttributes top = column.getTopSpacing();
							LineAttributes right = column.getBottomSpacing();
							LineAttributes bottom = column.getHeaderSpacing();
							LineAttributes left = column.getEndSpacing();
							sweep.addBox(bounds, top, right, bottom, left);
							sweep.appendSegment(right, left);
							closeFigure = !((ContainerNode) column.element).getBorders().sharesBorder(false);
						}
						else
						{
							closeFigure = true;
						}

						// part now points past the last row handled, so the outer continue resumes
						// at the first part that is not a row.
						part = ((ContainerNode) part).findLastInGroup().getNextPart();
						lastRow = part == null || part.getTypeFlags() != 32;

						// A sweep is emitted when the cell has no bottom border or after the final
						// row. Rows joined by borders therefore end up in one figure.
						if (sweep.hasNodes() && (closeFigure || lastRow))
							lineList.add(sweep.buildResult());
					}
					continue;
				}

				// consecutive blocks of the same table share one sweep
				SweepLine sweep = new SweepLine(0);
				LayoutPart2 next = part;
				while (true)
				{
					BlockLayoutBox block = (BlockLayoutBox) next;
					LayoutStrategy strategy = LayoutStrategy.create(block);
					while (strategy.isValid())
						PageRenderer4.emitNode(sweep, (ColumnNode) (strategy.isTrailing() && !strategy.needsRedraw() ? strategy.handler : null), false);

					next = next.getNextPart();
					// Blocks join only while the next part is also type 8 and its parent's parent
					// is the same table.
					if (next == null || next.getTypeFlags() != 8
							|| (TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) next).owner).owner != (TableLayoutNode) ((LayoutNode6) block.owner).owner)
						break;

					sweep.advance();
				}

				Brush brush = sweep.buildResult();
				if (brush != null)
				{
					LayoutPart2 first = (BlockLayoutBox) part;
					if (brush.transform == null)
						brush.transform = new Matrix2();

					// Coordinates are divided by 1000 before translating, so a left of 72000
					// becomes 72.
					brush.transform.translate(first.getWidth() / 1000.0F, first.getHeight() / 1000.0F, 0);
					lineList.add(brush);
				}

				part = next;
			}
		}
	}

	public static void writeSeriesElement(String elementName, SeriesData series, AbstractDocxWriter output) throws Exception
	{
		// The reference wins when both a reference and literal values exist; with neither, no
		// element is written.
		if (series.fallback == null && series.source == null)
		{
			return;
		}
		else
		{
			XmlWriter writer = output.currentPart;
			writer.startElement(elementName);
			ShapeProps reference = series.fallback;
			if (reference != null)
			{
				writeChartValueRef(reference, output, false);
			}
			else if (series.source != null)
			{
				writeSeriesValues(series.source, output, false);
			}

			writer.endElement(false);
		}
	}

	public static void commitIfPending(Span span) throws Exception
	{
		if (span.getDisplayKind() == 5121)
			return;

		if (span.getParentPart() != null && ((ContainerNode) span.getParentPart()).isInCell()
				&& span.getParentPart().getParentPart().getParentPart().isLast()
				&& span.getParentPart().getParentPart().getParentPart().getParentPart().getNextSibling() != null)
		{
			span.getParentPart().getParentPart().getParentPart().getParentPart().getNextSibling().invalidate(3);
		}
	}

	/**
	 * The splitter is chosen by the parity of items, and an empty array uses the even splitter.
	 */
	public static Bitmap2[] buildSubPaths(Brush brush, FloatRect bounds, PathBuilder[] items, boolean closed) throws Exception
	{
		if (items.length % 2 == 0)
			return (new app.layout.ColorLerpShader()).runWith(brush, bounds, items, closed);
		else
			return (new app.layout.RotatedShapeRenderer()).runWith(brush, bounds, items, closed);
	}

	public static GridPoint renderWithMode(int index, boolean filled, ComputedStyles styles, float size, double limit, LayoutContext2 context) throws Exception
	{
		ComputedStyles effective = styles;
		FloatRect bounds = squareRect(size);
		// Same clamp as renderToImage, applied to a copy of the whole styles object.
		if (styles.getMargin().patternSpec.getWidth() > (double)0.5F * limit - (double)1.0F)
		{
			effective = styles.copyStyles();
			ShapeStyle2 line = clampToHalfWidth(styles.getMargin().patternSpec, limit);
			effective.getMargin().patternSpec = line;
		}

		Brush brush = new Brush();
		brush.addPath(app.layout.BubbleChartPainter.buildBubbleShape(index, filled, effective, bounds, context));
		size = bounds.width;
		limit = (double)bounds.height;
		return new GridPoint(brush, size, (float)limit, 3);
	}

	/**
	 * Splits a table row part at a height below its top: each real cell (the end-mark cell, isStub,
	 * ends the row) whose content reaches past the height less the cell's top inset is laid out up
	 * to it (layoutLinesUpTo).
	 * Returns the height laid out before the split (the given height) when any cell had content
	 * past it, else 0.
	 */
	public static int splitLines(BlockLayoutBox row, int limit) throws Exception
	{
		int count = 0;
		// the cells are collected first: layoutLinesUpTo adds parts to each cell's row
		LayoutPart2[] cells = row.getChildrenBetween(null, null);
		for (LayoutPart2 part : cells)
		{
			ColumnNode cell = (ColumnNode) part;
			if (cell.isStub())
				break;

			// only a cell with content past the height is split (layoutLinesUpTo always gives the
			// cell a new overflow column)
			int cellLimit = limit - cell.getLeftEdge();
			if (!cell.isEmpty() && computeSpan(cell) > cellLimit)
			{
				count++;
				layoutLinesUpTo(cell, cellLimit, 0);
			}
		}

		return count > 0 ? Math.max(limit, 0) : 0;
	}

	/**
	 * Splits the column so content past limit moves into a new overflow column. layoutPending
	 * stays true for the whole call and is cleared only at the end, so an exception leaves it set.
	 * Nothing is split when the column is empty, locked, or already fits (limit >= its height).
	 */
	public static void layoutLinesUpTo(ColumnNode column, int limit, int offset) throws Exception
	{
		// The enclosing table's cached sizes are reset while the column is not yet measured.
		if (!column.isMeasured())
			((TableLayoutNode) ((LayoutNode6) ((GridCell) column.owner).owner).owner).resetCache();

		column.layoutPending = true;
		column.pendingLines = 0;
		ColumnNode overflowColumn = new ColumnNode();
		LayoutNode5 cell = (GridCell) column.owner;
		FloatLayoutBox pendingFloat = null;
		cell.insertChild(column, null, overflowColumn, true);
		int columnHeight;
		// A cell that starts a vertical merge (position type 1) takes the height of the row that
		// closes the merge plus its top inset and the spacing before.
		if (((GridCell) column.owner).getPositionType() == 1)
		{
			int spacingBefore = ((BlockLayoutBox) column.getParentPart()).getSpacingBefore();
			int top = column.getLeftEdge() + spacingBefore;
			columnHeight = RtfDrawingWriter.getFrameOwner(column).getHeight() + top;
		}
		else
		{
			columnHeight = computeSpan(column);
		}

		if (!column.isEmpty() && !column.locked && limit < columnHeight)
		{
			LayoutPart2 part = column.firstChild;
			// A line's space after may hang past the limit unless the row has an exact height.
			boolean useSpacing = !((GridCell) column.owner).isCompact() && ((ShapeSettings) ((LayoutNode6) ((GridCell) column.owner).owner).style).heightRule != 1;
			column.overflow = 0;

			// Each pass scans forward from part. A float that ends within the limit skips past its
			// end part and starts a new pass; every other outcome splits once and leaves through
			// break restart.
			restart:
			while (true)
			{
				int overflow = 0;
				// find the first part that no longer fits above the limit
				while (true)
				{
					if (part != null)
					{
						FloatLayoutBox anchored;
						if (part.getTypeFlags() == 8 && (anchored = ((BlockLayoutBox) part).container) != null)
						{
							FlowLayout flow = (FlowLayout) anchored;
							IntRange range = flow.computeRange();
							if (range.end <= limit)
							{
								part = flow.referenceNode.getNextPart();
								break;
							}

							// A negative extent with wrap mode 2 shrinks the float only on the last line (FlowLayout.createArea).
							LineProperties lineProperties = flow.style;
							boolean behind = lineProperties.compoundType == 2 && lineProperties.dashStyle < 0 && !flow.hasNextLine();
							int available = limit - range.start;
							// Reflow needs the float not behind text, reflowable, unblocked at its
							// start and fitting the space below its start. Otherwise the split
							// falls at the anchor, or after the float when the anchor is the last
							// part.
							if (!behind && flow.canWrap() && !flow.needsBreak(range.start) && flow.fitsWidth(available))
							{
								if (flow.hasArea())
								{
									flow.setArea(new CopyrightList(flow.area.bounds.x, range.start, flow.area.bounds.width,
											flow.referenceNode.getOuterHeight() - ((BlockLayoutBox) flow.containerNode).getTrailingSpace()));
								}

								part = flow.referenceNode.getNextPart();
							}
							else
							{
								part = flow.containerNode.isLast() ? flow.referenceNode.getNextPart() : flow.containerNode;
							}

							overflow = 0;
						}
						else
						{
							int slack;
							if (useSpacing && part.getTypeFlags() == 32)
							{
								// the line's space after (LayoutUtils puts it in rightMargin)
								ContainerNode line = (ContainerNode) part;
								slack = line.getSpacing().rightMargin;
							}
							else
							{
								slack = 0;
							}

							// A part fits when its bottom minus unused row spacing is within
							// limit. With limit 1000, bottom 1040 and slack 60, the test value is
							// 980, so it fits and overflow is 40. Only a positive overflow is
							// stored on the column.
							int bottom = part.getOuterHeight() + offset;
							if (bottom - slack <= limit)
							{
								overflow = bottom - limit;
								part = part.getNextPart();
								continue;
							}

							int available = limit - offset;
							BlockLayoutBox block = (BlockLayoutBox) (BlockLayoutBox.class.isInstance(part) ? part : null);
							LayoutPart2 candidate;
							if (block != null && (!((ShapeSettings) ((LayoutNode6) block.owner).style).isFixed() || block.getMinHeight() <= available - block.getHeight()))
							{
								if (block.computeMinWidth() <= available - block.getHeight() || part.isLast())
								{
									// When lines were split off, scanning resumes at the block's
									// continuation. A block that splits nothing moves on only if
									// it is the last part.
									if (splitLines(block, available - block.getHeight()) > 0)
									{
										block.getNextPart();
										part = (BlockLayoutBox) block.getContinuation();
									}
									else if (block.isLast())
									{
										part = part.getNextPart();
									}
								}
								else if (((GridCell) part.getParentPart().owner).isCompact())
								{
									Class<BlockLayoutBox> blockClass = BlockLayoutBox.class;
									LayoutPart2 previous = block.getPreviousPart();
									candidate = (BlockLayoutBox) (!blockClass.isInstance(previous) ? null : previous);
									if (candidate != null && !((ShapeSettings) ((LayoutNode6) candidate.owner).style).isFixed() && !candidate.isLast())
										part = candidate;
								}
							}
							else if (part.isLast() && !(((GridCell) part.getParentPart().owner).getPositionType() == 1 && ((GridCell) part.getParentPart().owner).isCompact()))
							{
								candidate = part.getNextPart();
								part = candidate;
							}
						}
					}

					if (overflow > 0)
						column.overflow = overflow;

					// The overflow column stands before the column (insertChild above): the parts
					// before part move into it, as LayoutPart2.attachTo moves children up to and
					// including the given part.
					if (part != null && part.getPreviousPart() != null && part.getPreviousPart().getParentBlock() == column)
						part.getPreviousPart().attachTo(overflowColumn);

					// floats anchored outside this column move to their own column
					FloatingShapeHelper floats = column.getOrCreateSpacing(false);
					if (floats != null)
					{
						LayoutPart owner = (ColumnNode) floats.owner;
						FloatLayoutBox moved = null;
						// At most one float moves per call. The loop stops after the first float
						// whose type-16 ancestor differs from the owner, and the column is relaid
						// out only in that case.
						for (FloatLayoutBox item : floats.getItems())
						{
							if (moved != null)
								break;

							if (item.containerNode.findAncestorOfType(16) != owner)
							{
								floats.owner.getParentPart().layoutPending = true;
								owner.attachShape(item);
								moved = item;
							}
						}

						boolean anyMoved;
						if (moved != null)
							anyMoved = true;
						else
							anyMoved = false;

						if (anyMoved)
							floats.getItems().removeOwner(moved.element);

						if (anyMoved)
							(new ReferenceWalker()).relayout(column, limit, true, false);
					}

					FloatingShapeHelper pageFloats = column.getChildBox().getFloatInfo(false);
					if (pageFloats != null && overflowColumn.getParentPart().getParentPart().getNodeType() == 2)
					{
						LayoutNode9 section = (LayoutNode9) overflowColumn.getParentPart().getParentPart();
						if (((BlockLayoutBox) overflowColumn.getParentPart()).isRepeated())
						{
							boolean marked = false;
							// In a repeating header, floats anchored inside the overflow column
							// are marked moved once. If none is newly marked, the first float that
							// was already processed is attached to the overflow column's
							// counterpart instead.
							for (FloatLayoutBox item : pageFloats.getItems())
							{
								LayoutPart2 ancestor = item.containerNode;
								while (true)
								{
									boolean inOverflow;
									if (ancestor != null)
									{
										if (ancestor != overflowColumn)
										{
											ancestor = ancestor.getParentPart();
											continue;
										}

										inOverflow = true;
									}
									else
									{
										inOverflow = false;
									}

									if (inOverflow)
									{
										if (item.processed)
										{
											if (pendingFloat == null)
												pendingFloat = item;

											break;
										}

										item.processed = true;
										pageFloats.markMoved(item, true);
										marked = true;
									}

									break;
								}
							}

							if (marked)
							{
								// the header row is queued for layout again from this column
								BaseHandler handler = (BlockLayoutBox) overflowColumn.getParentPart();
								if (handler != null)
									section.registerNode(handler.owner);
							}
							else if (pendingFloat != null)
							{
								((ColumnNode) overflowColumn.getNextSibling()).attachShape(pendingFloat);
								pageFloats.getItems().removeOwner(pendingFloat.element);
							}
						}
					}

					NodeUtil.lineExceeds(column, true);
					break restart;
				}
			}
		}

		column.layoutPending = false;
	}

	/**
	 * Options with no stored value write nothing, as do ids outside 1 to 20. Most ids write
	 * {0}:name with a val attribute, so prefix "c" and option 12 give c:showVal.
	 */
	public static void writeSeriesOption(String prefix, DataLabelSettings settings, int option, AbstractDocxWriter output, boolean extended) throws Exception
	{
		DocxWriter writer = output.currentPart;
		Object value = settings.getOwnValue(option);
		if (value == null)
			return;

		switch (option)
		{
			case 1:
				writer.writeValueElement(StringUtils2.format("{0}:delete", prefix), "val", value);
				return;
			case 2:
				writer.writeValueElement(StringUtils2.format("{0}:dLblPos", prefix), "val", ChartEnums.dataLabelPositionName((Integer)value));
				return;
			case 3:
				writer.writeValueElement(StringUtils2.format("{0}:idx", prefix), "val", value);
				return;
			case 4:
				writeManualLayout(prefix, (ValueFormat)value, output, extended);
				return;
			case 5:
				writeNumFormat((LanguageTag)value, writer, extended);
				return;
			case 6:
				writer.writeElement(StringUtils2.format("{0}:separator", prefix), (String)value);
				return;
			case 7:
				writer.writeValueElement(StringUtils2.format("{0}:showBubbleSize", prefix), "val", value);
				return;
			case 8:
				writer.writeValueElement(StringUtils2.format("{0}:showCatName", prefix), "val", value);
				return;
			case 9:
				writer.writeValueElement(StringUtils2.format("{0}:showLegendKey", prefix), "val", value);
				return;
			case 10:
				writer.writeValueElement(StringUtils2.format("{0}:showPercent", prefix), "val", value);
				return;
			case 11:
				writer.writeValueElement(StringUtils2.format("{0}:showSerName", prefix), "val", value);
				return;
			case 12:
				writer.writeValueElement(StringUtils2.format("{0}:showVal", prefix), "val", value);
				return;
			case 13:
				writer.writeValueElement(StringUtils2.format("{0}:showLeaderLines", prefix), "val", value);
				return;
			case 14:
				writer.writeValueElement(StringUtils2.format("{0}:showDataLabelsRange", prefix), "val", value);
				return;
			case 15:
				writeShapeProperties((ElementProperties)value, output, extended, prefix);
				return;
			case 16:
				writeAxisTitle((AxisTitleText)value, output, extended);
				return;
			case 17:
				writeTextProperties((DocumentMeta)value, output, extended);
				return;
			case 18:
				writeCollection(StringUtils2.format("{0}:leaderLines", prefix), (ElementProperties)value, output, false, extended);
				return;
			case 19:
				ExtLstWriter.writeExtLstWithPrefix(suffixFor(extended), (StringDictionary)value, output);
				return;
			case 20:
				writer.writeValueElement(StringUtils2.format("{0}:xForSave", prefix), "val", value);
				return;
			default:
				break;
		}
	}

	public static String formatValue(int value, boolean upper)
	{
		return PercentUtils.formatPercent(PercentUtils.fromScaledUnits(value), upper);
	}


    /* ─────────────────────────── Static methods ─────────────────────────── */

    public static void writeBlipFill(String prefix, app.layout.ImageShape shape, app.layout.AbstractDocxWriter pc) throws Exception {
        app.layout.DocxWriter writer = pc.currentPart;
        writer.startElement(StringUtils2.format("{0}:blipFill", prefix));

        int dpi = shape.rotation;
        // DPI is stored as an unsigned 32-bit integer; emit the attribute when it is non-zero.
        if ((dpi & 0xffffffffL) > 0L) {
            writer.writeAttributeValue("dpi", NumberFormats.toUnsignedString(dpi));
        }

        // rotWithShape is left out when true, except for tile fills, where it is always written.
        if (shape.getFill() instanceof app.layout.TileFill || !shape.outline) {
            writer.writeAttributeValue("rotWithShape", shape.outline ? "1" : "0");
        }

        // DrawingML expects blip, then srcRect, then the fill mode inside blipFill, so keep this
        // order.
        writeDrawingPart(shape.ensureListData(), pc, "a:blip");
        writer.writeRect(shape.getGeometry(), "a", "srcRect", false);
        shape.getFill().apply(writer);
        writer.endElement(false);
    }

    public static void writeSeries(app.layout.Series series, app.layout.AbstractDocxWriter context, boolean isExtended) throws Exception {
        String styleTag;
        StringDictionary<app.layout.StyleSet2> styles = series.extensions;

        // If there are style sets, write them as extension list entries
        if (styles != null) {
            styleTag = suffixFor(isExtended);
            app.layout.ExtLstWriter.writeExtLstWithNamespace(styleTag, null, styles, context);
        }

        XmlWriter writer = context.currentPart;

        // Extended charts use "series", classic charts use "ser"
        styleTag = isExtended ? "series" : "ser";

        // Qualify the tag name based on extended chart flag
        qualifyName(styleTag, isExtended);

        writer.endElement(false);
    }

    public static void writeReflectionEffect(
            app.layout.ShapeTransform reflection,
            app.layout.AbstractDocxWriter context,
            boolean isW14
    ) {
        String prefix;
        String tagName;
        int mode;
        app.layout.DocxWriter dw;

        if (isW14) {
            prefix = "w14";
        } else {
            prefix = "a";
        }
        tagName = StringUtils2.format("{0}:reflection", prefix);
        // Mode 2 is passed to every PercentUtils.format call below, so all percentage attributes
        // switch format together.
        mode = context.getConformance();

        dw = context.currentPart;
        dw.startElement(tagName);
        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(prefix, "blurRad"), reflection.offsetX);

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "stA"),
                app.layout.PercentUtils.formatPercent(reflection.shearY, mode == 2));

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "stPos"),
                app.layout.PercentUtils.formatPercent(reflection.rotation, mode == 2));

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "endA"),
                app.layout.PercentUtils.formatPercent(reflection.shearX, mode == 2));

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "endPos"),
                app.layout.PercentUtils.formatPercent(reflection.zoom, mode == 2));

        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(prefix, "dist"), reflection.offsetY);
        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(prefix, "dir"), reflection.startLength.millis);
        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(prefix, "fadeDir"), reflection.maxLength.millis);

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "sx"),
                app.layout.PercentUtils.formatPercent(reflection.scaleX, mode == 2));
        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "sy"),
                app.layout.PercentUtils.formatPercent(reflection.scaleY, mode == 2));

        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(prefix, "kx"), reflection.endLength.millis);
        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(prefix, "ky"), reflection.indentLength.millis);

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "algn"),
                app.layout.AlignmentEnum.rectAlignment(reflection.kind));

        // rotWithShape is written only when false; true is left to the default.
        if (!reflection.enabled) {
            dw.writeBoolAttribute(app.layout.DrawingNamespaces.qualify(prefix, "rotWithShape"), reflection.enabled);
        }

        dw.endElement(false);
    }

    /**
     * The Choice branch, which requires c14, writes the percentage form (fallback false). The
     * Fallback branch writes wp:align or an absolute wp:posOffset for readers without c14.
     */
    public static void writeAlternateContent(app.layout.SlotHolder anchor, XmlAttributeWriter writer, boolean horizontal, boolean strict) {
        writer.startElement("mc:AlternateContent");
        // The mc prefix is declared on this element itself, so the output does not depend on an
        // outer declaration.
        writer.writeAttribute("xmlns:mc", app.layout.Namespaces.uriFor(14, strict));

        writer.startElement("mc:Choice");
        writer.writeAttribute("Requires", "c14");
        writer.writeAttribute("xmlns:c14", app.layout.Namespaces.uriFor(25, strict));

        if (horizontal) {
            writePositionH(anchor, writer, false, strict);
        } else {
            writePositionV(anchor, writer, false, strict);
        }

        writer.endElement(false); // Close the mc:Choice element

        writer.startElement("mc:Fallback");
        if (horizontal) {
            writePositionH(anchor, writer, true, strict);
        } else {
            writePositionV(anchor, writer, true, strict);
        }
        writer.endElement(false); // Close the mc:Fallback element

        writer.endElement(false); // Close the mc:AlternateContent element
    }


    /**
     * Exactly one child is written: wp:align for a non-zero alignment, otherwise wp:posOffset in
     * fallback mode, otherwise the percentage offset.
     */
    public static void writePositionH(
            app.layout.SlotHolder anchor,
            XmlAttributeWriter writer,
            boolean fallback,
            boolean strict
    ) {
        writer.startElement("wp:positionH");
        writer.writeAttribute("relativeFrom", app.layout.AlignmentEnum.POS_H_RELATIVE.nameOf(anchor.relativeFromH == null ? 2 : (Integer) anchor.relativeFromH, "column"));

        Object align = anchor.alignH;
        // When non-null, alignH and pctOffsetH must hold an Integer and offsetH a Double; any
        // other type fails the casts.
        if (align != null && ((Integer) align).intValue() != 0) {
            // <wp:align> when an alignment is set
            Object alignValue = anchor.alignH;
            int idx = alignValue != null ? ((Integer) alignValue).intValue() : 0;
            String alignName = horizontalPositions.nameOf(idx, "");

            writer.startElement("wp:align");
            writer.writeText(alignName);
            writer.endElement(false);
        } else if (fallback) {
            // <wp:posOffset> in fallback mode
            Object offset = anchor.offsetH;
            // A null offset writes 0; otherwise the value is converted to EMU.
            String offsetString = NumberFormats.formatInt(offset != null ? FontUtils.toEmuInt(((Double) offset).doubleValue()) : 0);

            writer.startElement("wp:posOffset");
            writer.writeText(offsetString);
            writer.endElement(false);
        } else {
            writePercentElement("wp14:pctPosHOffset", (Integer) anchor.pctOffsetH, writer, strict);
        }

        // Close <wp:positionH>
        writer.endElement(false);
    }

    /**
     * Unless startNode is a CountHolder of marker type 0 or 1, this returns a context wrapping
     * startNode with include false. Type 1 searches forward for the structured tag (node type 28)
     * and type 0 searches backward. The result is null when the document runs out before a tag is
     * found.
     */
    public static LayoutContext4 resolveRange(app.layout.Node2 startNode, boolean preferStructuredTag) {
        boolean isMarker = CountHolder.class.isInstance(startNode);
        LayoutContext4 result = null;
        CountHolder marker = (CountHolder) (isMarker ? startNode : null);

        if (marker == null) {
            return new LayoutContext4(startNode, false, null, null);
        }

        int type = marker.getDisplacedBy();
        if (type != 0) {
            if (type != 1) {
                return new LayoutContext4(startNode, false, null, null);
            }

            // End marker: look for the structured tag after it, then in its parent, then forward
            app.layout.Node2 nextSibling = startNode.getNextSibling();
            app.layout.StructuredDocTag sdt = (app.layout.StructuredDocTag)
                    (app.layout.StructuredDocTag.class.isInstance(nextSibling) ? nextSibling : null);

            boolean fromParent;
            // The parent is taken as the tag only when no tag directly follows. fromParent then
            // records that the match is the enclosing tag rather than a sibling.
            if (sdt == null && startNode.getParentNode() != null && startNode.getParentNode().getNodeType() == 28) {
                app.layout.ParentNode parent = startNode.getParentNode();
                sdt = (app.layout.StructuredDocTag) (app.layout.StructuredDocTag.class.isInstance(parent) ? parent : null);
                fromParent = sdt != null;
            } else {
                fromParent = false;
            }

            search:
            {
                if (sdt == null) {
                    app.layout.NodeCursor2 cursor = new app.layout.NodeCursor2(startNode);
                    app.layout.Node2 sibling;

                    // Search siblings in forward order
                    do {
                        if (!cursor.moveTo(startNode.getDocument(), false, true, false, false, false)) {
                            // Leaving the block with sdt still null makes the method return null.
                            break search;
                        }
                        sibling = cursor.node;

                        // Check if sibling is structured tag
                        if (sibling.getNodeType() == 28) {
                            sdt = (app.layout.StructuredDocTag) sibling;
                            break search;
                        }

                        // A parent node with a non-empty tag ends the search
                        app.layout.ParentNode parentSibling = (app.layout.ParentNode)
                                (app.layout.ParentNode.class.isInstance(sibling) ? sibling : null);
                        if (parentSibling != null && !StringUtils2.areEqual(parentSibling.getTag(), "")) {
                            app.layout.Node2 end = parentSibling.endMarker;
                            if (end != null) {
                                // A tagged parent with an end marker yields that marker with the
                                // include flag inverted. Without one, the parent itself is used
                                // with the flag as given.
                                return new LayoutContext4(end, !preferStructuredTag, null, null);
                            }
                            return new LayoutContext4(parentSibling, preferStructuredTag, null, null);
                        }
                    } while (!(sibling instanceof app.layout.Paragraph));

                    // A paragraph ends the scan. Its one-character text decides inclusion,
                    // which is true exactly when preferStructuredTag equals endsWithMarker.
                    boolean endsWithMarker = sibling.getText().length() == 1;

                    // Determine inclusion based on endsWithMarker and preferStructuredTag
                    boolean include = false;
                    if (preferStructuredTag) {
                        include = endsWithMarker;
                    } else if (!endsWithMarker) {
                        include = true;
                    }

                    return new LayoutContext4(sibling, include, null, null);
                }
            }

            // Process found structured tag
            if (sdt != null) {
                result = findBoundaryNode(sdt, preferStructuredTag, fromParent, startNode);
            }
            return result;
        }

        // Start marker: look for the structured tag before it, then among its ancestors, then backward
        app.layout.Node2 previousSibling = startNode.getPreviousSibling();
        app.layout.StructuredDocTag sdt = (app.layout.StructuredDocTag)
                (app.layout.StructuredDocTag.class.isInstance(previousSibling) ? previousSibling : null);

        boolean fromStart = false;
        // fromStart is true when the tag is the previous sibling or when no ancestor of type 28
        // exists. An enclosing ancestor tag leaves it false, so the boundary is then taken from
        // the tag's end side.
        if (sdt != null || (sdt = (app.layout.StructuredDocTag) startNode.getAncestor(28)) == null) {
            fromStart = true;
        }

        if (sdt == null) {
            app.layout.NodeCursor2 cursor = new app.layout.NodeCursor2(startNode);

            // Search siblings in reverse order
            do {
                // Reverse scan; reaching the start of the document returns null.
                if (!cursor.moveTo(startNode.getDocument(), true, true, false, false, false)) {
                    return result;
                }
            } while (cursor.node.getNodeType() != 28);
            sdt = (app.layout.StructuredDocTag) cursor.node;
        }

        return sdt != null ? findBoundaryNode(sdt, preferStructuredTag, fromStart, startNode) : result;
    }

    public static void writeShadowEffect(
            app.layout.GraphicState shadow,
            app.layout.AbstractDocxWriter context,
            boolean isExtended
    ) {
        String prefix;
        String tag;
        boolean asPercentage;
        app.layout.DocxWriter writer;

        if (isExtended) {
            prefix = "w14";
            tag = "w14:shadow";
        } else {
            prefix = "a";
            tag = "a:outerShdw";
        }

        // Shadow direction and skews are rounded to whole numbers before writing, whereas the
        // reflection writer passes them unrounded.
        asPercentage = (context.getConformance() == 2);

        // Get the document writer and open the shadow tag
        writer = context.currentPart;
        writer.startElement(tag);

        // Write blur radius
        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "blurRad"),
                shadow.originX
        );

        // Write distance
        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "dist"),
                shadow.offset2
        );

        // Write direction
        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "dir"),
                MathUtil.roundToDigits(shadow.offset.millis, 0)
        );

        // Write scaling factors (sx, sy)
        writer.writeAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "sx"),
                app.layout.PercentUtils.formatPercent(shadow.scaleX, asPercentage)
        );
        writer.writeAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "sy"),
                app.layout.PercentUtils.formatPercent(shadow.scaleY, asPercentage)
        );

        // Write skew angles (kx, ky)
        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "kx"),
                MathUtil.roundToDigits(shadow.start.millis, 0)
        );
        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "ky"),
                MathUtil.roundToDigits(shadow.end.millis, 0)
        );

        // Write alignment
        writer.writeAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "algn"),
                app.layout.AlignmentEnum.rectAlignment(shadow.style)
        );

        // Write 'rotWithShape' only when false
        if (!shadow.visible) {
            writer.writeBoolAttribute(
                    app.layout.DrawingNamespaces.qualify(prefix, "rotWithShape"),
                    false
            );
        }

        // Write shadow color (delegates to separate method)
        writeColor(prefix, shadow.pattern, context);

        // Close the shadow element
        writer.endElement(false);
    }


    /**
     * Treats err[0] and err[1] as unsigned 32-bit words. value is added to err[0], and err[1] gets
     * 1 plus the carry out of err[0]. Only a carry out of err[1] reaches propagateCarry, starting
     * at index 2, so err needs at least two elements. Example: err[0]=0xFFFFFFFF and value=1 give
     * err[0]=0 and raise err[1] by 2.
     */
    public static int addCarry(int carry, int value, int[] err) {
        long sum = (0xffffffffL & err[0]) + (0xffffffffL & value);
        int newLow = (int) sum;
        err[0] = newLow;

        sum = (0xffffffffL & err[1]) + 1L + (sum >>> 32);
        int newHigh = (int) sum;
        err[1] = newHigh;

        // When nothing carries out of the high word, the carry argument is not used and 0 is
        // returned.
        if ((sum >>> 32) == 0L) {
            return 0;
        }

        return propagateCarry(carry, err, 2);
    }

    public static void writeFillElement(String tagName, app.layout.FillTransform fill, app.layout.AbstractDocxWriter context) {
        if (fill == null) {
            return;
        }

        // Start element <fillTag>
        context.currentPart.startElement(qualifyName(tagName, true));

        // Write color fill using a:prefix
        writeColor("a", fill, context);

        // Close element
        XmlWriter writer = context.currentPart;
        qualifyName(tagName, true);
        writer.endElement(false);
    }

    /**
     * Walks down through composite nodes, following first children when fromStart is set and last
     * children otherwise, except composite kind 6. It picks the start or end marker of the deepest
     * composite reached. A childless node without markers is itself the boundary.
     */
    public static LayoutContext4 findBoundaryNode(app.layout.StructuredDocTag tag, boolean preferStructuredTag, boolean fromStart, app.layout.Node2 origin) {
        app.layout.ParentNode node = tag;
        app.layout.Node2 boundary = node;

        // Descend through nested composite children to the innermost boundary marker
        while (true) {
            app.layout.Node2 child = fromStart ? node.getFirstChild() : node.getLastChild();
            if (child == null) {
                if (node.hasMarkers()) {
                    boundary = fromStart ? node.startMarker : node.endMarker;
                }
                break;
            }
            if (child.isComposite() && child.getNodeType() != 6) {
                node = (app.layout.ParentNode) child;
                boundary = node;
                continue;
            }
            // A container without marks is its own boundary.
            if (node.hasMarkers())
                boundary = fromStart ? node.startMarker : node.endMarker;
            break;
        }

        boolean rangeBoundary = app.layout.NodeUtil.isRangeBoundary(boundary);

        // A range boundary in origin's parent collapses to origin when it has the same neighbour
        // as origin on the relevant side. The previous sibling is compared when
        // preferStructuredTag is set, the next sibling otherwise.
        if (rangeBoundary && boundary.getParentNode() == origin.getParentNode()) {
            if (preferStructuredTag) {
                if (boundary.getPreviousSibling() != origin.getPreviousSibling()) {
                    rangeBoundary = false;
                }
            } else if (boundary.getNextSibling() != origin.getNextSibling()) {
                rangeBoundary = false;
            }

            if (rangeBoundary) {
                boundary = origin;
            }
        }

        // include is never set when the boundary collapsed to origin. Otherwise
        // preferStructuredTag includes start-side or composite boundaries, and the other mode
        // includes only end-side, non-composite boundaries.
        return new LayoutContext4(boundary, boundary != origin && (preferStructuredTag ? (fromStart || boundary.isComposite()) : (!fromStart && !boundary.isComposite())), tag, origin);
    }

    public static void writeGlowEffect(app.layout.CloneableEffect glow, app.layout.AbstractDocxWriter context, boolean isW14) {
        String string;
        String tagName;
        if (isW14) {
            string = "w14";
        } else {
            string = "a";
        }
        tagName = StringUtils2.format("{0}:glow", string);

        app.layout.DocxWriter dw = context.currentPart;
        dw.startElement(tagName);
        // Only the radius is an attribute; the color follows as a child element.
        dw.writeDoubleValue(app.layout.DrawingNamespaces.qualify(string, "rad"), glow.weight);
        writeColor(string, glow.shadowFormat, context);
        dw.endElement(false);
    }


    /**
     * These spellings match the XML Schema lexical forms for infinite and NaN doubles.
     */
    public static String formatDoubleSpecial(double value) {
        // Return special string for positive infinity
        if (value == Double.POSITIVE_INFINITY) {
            return "INF";
        }

        // Return special string for negative infinity
        if (value == Double.NEGATIVE_INFINITY) {
            return "-INF";
        }

        // Return special string for NaN
        if (Double.isNaN(value)) {
            return "NaN";
        }

        // For all other values, delegate to NumberFormats
        return NumberFormats.formatDouble(value);
    }

    public static RenderState buildRenderState(BlockBox block) throws Exception {
        // Get the layout context
        ColumnLayoutNode context = (ColumnLayoutNode) block.owner;
        ParagraphStyle style = (ParagraphStyle) context.style;

        // Determine if this is the primary/leading block
        int mode = style.anchorMode;
        // Mode 0 always qualifies, mode 1 only for the context's active block, and mode 2 for
        // every block except the active one. Any other mode returns null.
        boolean isPrimary = mode == 0
                || (mode == 1 && (BlockBox) context.firstContainer == block)
                || (style.anchorMode == 2 && (BlockBox) context.firstContainer != block);

        // Build the source blocks in the correct order using a positional map
        int[] sourceOrder = new int[]{1, 3, 2, 0};
        SortedParallelMap<Integer, Integer> sourceMap = new SortedParallelMap<>();
        for (int i = 0; i < sourceOrder.length; i++) {
            sourceMap.put(sourceOrder[i], sourceOrder[i]);
        }

        // Create content mapping and extract style properties
        ColumnDataSource contentMapping = new ColumnDataSource(style, sourceMap);
        app.layout.BorderSet4 blocks = new app.layout.BorderSet4(contentMapping);

        // Initialize the render state
        RenderState state = new RenderState(blocks);
        // Also returns null when the state's owner is not ready.
        if (isPrimary && state.owner.hasAnyBorder()) {

            // Set pending flag
            state.dirty = style.dirty;

            if (style.positionMode != 0) {
                // Position relative to the page size
                float left = style.getBorders().slots[1].strokeWidth;
                float right = style.spacingAfter / 1000.0f - style.getBorders().slots[2].strokeWidth;
                float top = style.getBorders().slots[3].strokeWidth;
                float bottom = style.lineSpacing / 1000.0f - style.getBorders().slots[0].strokeWidth;
                state.format = new FloatRect(left, top, right - left, bottom - top);
            } else {
                // Position relative to the block's own bounds
                float left = (block.getPaddingEnd() - style.getBorders().slots[1].measureExtent()) / 1000.0f;
                int blockRight = (int) (context.computeGutterOffset(0, block.isOddLevel()) >> 32);
                float right = (style.getBorders().slots[2].measureExtent() + blockRight) / 1000.0f;
                // The start and end edges replace the block's top and bottom only when the
                // context's edge flags allow it and that edge exists.
                float top = ((!context.getProps().bordersDoNotSurroundHeader && block.startEdge != null ? block.startEdge.position : block.computeTopLimit(false)) - style.getBorders().slots[3].measureExtent()) / 1000.0f;
                int blockBottom = !context.getProps().bordersDoNotSurroundFooter && block.endEdge != null ? block.endEdge.extent : block.computeBottomLimit(false);
                float bottom = (style.getBorders().slots[0].measureExtent() + blockBottom) / 1000.0f;

                // Set the format rectangle
                state.format = new FloatRect(left, top, right - left, bottom - top);
            }

            return state;
        }

        // Return null if not a primary render state
        return null;
    }


    public static void writeLineEffects(DrawState lineEffects, AbstractDocxWriter writer, boolean ownfactor) throws Exception {
        write3DScene(ownfactor ? "w14" : "a", lineEffects, writer, false);
    }

    public static void writeEffectList(ItemNodeList effectList, AbstractDocxWriter writer, boolean force) throws Exception {
        // Unless forced, nothing is written for a null or visible list. A forced null list writes
        // an empty a:effectLst.
        if (!force) {
            if (effectList == null) {
                return;
            }
            if (effectList.visible) {
                return;
            }
        }
        DocxWriter dmlWriter = writer.currentPart;
        // An enabled list is written as a:effectDag with a name and container type. The type is
        // omitted when it is the default "sib".
        dmlWriter.writeStartElement(effectList != null && effectList.enabled ? "a:effectDag" : "a:effectLst");
        if (effectList != null && effectList.enabled) {
            dmlWriter.writeAttribute("name", effectList.name);
            int level = effectList.level;
            dmlWriter.writeAttributeUnlessEqual("type", AlignmentEnum.effectContainerTypes.toName(level, "sib"), "sib");
        }
        if (effectList != null) {
            DisposableList effects = effectList.items;
            // Walks the used entries of the list; fails if the list changes meanwhile.
            int version = effects.version;
            int index = -1;
            while (version == effects.version) {
                boolean found;
                while (true) {
                    index++;
                    if (index >= effects.count) {
                        index = -1;
                        found = false;
                        break;
                    }
                    if (effects.hashCodes[index] >= 0) {
                        found = true;
                        break;
                    }
                }
                // The end element is written here on the normal exit, so the writeEndElement after
                // this block only runs when effectList is null.
                if (!found) {
                    dmlWriter.writeEndElement(false);
                    return;
                }
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                ComparableValue effect = (ComparableValue) effects.values.get(index);
                switch (effect.getValue()) {
                    case 0:
                        writeFillOverlay(((PropertySet4) effect).properties, writer);
                        continue;
                    case 1:
                        {
                            ShapeStyle3 shadow = (ShapeStyle3) effect;
                            DocxWriter shadowWriter = writer.currentPart;
                            shadowWriter.writeStartElement("a:innerShdw");
                            shadowWriter.writeDoubleValue("blurRad", shadow.width);
                            shadowWriter.writeDoubleValue("dist", shadow.height);
                            shadowWriter.writeDoubleValue("dir", shadow.margin.millis);
                            writeColor("a", shadow.border, writer);
                            shadowWriter.writeEndElement(false);
                            continue;
                        }
                    case 2:
                        {
                            MeasuredBorder presetShadow = (MeasuredBorder) effect;
                            DocxWriter shadowWriter = writer.currentPart;
                            shadowWriter.writeStartElement("a:prstShdw");
                            int preset = presetShadow.sizeType;
                            shadowWriter.writeAttribute("prst", AlignmentEnum.SIZE_TYPES.getName(preset, ""));
                            shadowWriter.writeDoubleValue("dist", presetShadow.widthValue);
                            // The preset shadow direction is rounded to a whole number, while the
                            // inner shadow direction above is written unrounded.
                            shadowWriter.writeDoubleValue("dir", MathUtil.roundToDigits(presetShadow.dimension.millis, 0));
                            writeColor("a", presetShadow.borderSpec, writer);
                            shadowWriter.writeEndElement(false);
                            continue;
                        }
                    case 3:
                        {
                            DoubleProperty softEdge = (DoubleProperty) effect;
                            DocxWriter softEdgeWriter = writer.currentPart;
                            // The end tag is written only when the start element was actually
                            // emitted for the radius.
                            if (softEdgeWriter.writeAttributes("a:softEdge", "rad", softEdge.value)) {
                                softEdgeWriter.writeEndElement(false);
                            }
                            continue;
                        }
                    case 4:
                        writeBlur(((CloneableFormat) effect).settings, writer);
                        continue;
                    case 5:
                        writeGlowEffect((CloneableEffect) effect, writer, false);
                        continue;
                    case 6:
                        writeShadowEffect((GraphicState) effect, writer, false);
                        continue;
                    case 7:
                        writeReflectionEffect((ShapeTransform) effect, writer, false);
                        continue;
                    default:
                        throw new IllegalArgumentException("Unexpected Dml shape effect type.");
                }
            }
            throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
        }
        dmlWriter.writeEndElement(false);
    }

    public static void applyShading(XmlAttributeWriter element, InheritableStyle shading) {
        if (shading == null) {
            return;
        }
        if (!shading.getCharProps().isEmpty()) {
            element.writeAttributeValue("Background", NumberingFormats.toHexColor(shading.getCharProps()));
        }
        if (!shading.getForeColor().isEmpty()) {
            element.writeAttributeValue("Foreground", NumberingFormats.toHexColor(shading.getForeColor()));
        }
    }

    public static void writeDmlNode(Shape shape, AbstractDocxWriter pckg) {
        String str;
        int nodeType = shape.getShapeKind();
        // Node types 0 and 1 share the "a" prefix. Any type other than 0, 1, 2 or 8 throws.
        if (nodeType == 0 || nodeType == 1) {
            str = "a";
        } else if (nodeType == 2) {
            str = "pic";
        } else if (nodeType == 8) {
            str = "wps";
        } else {
            throw new IllegalArgumentException("Unexpected Dml node type.");
        }
        writeStyleRefs(str, shape.geometry, pckg);
    }

    public static String qualifyName(String name, boolean dml) {
        return formatQualifiedName(suffixFor(dml), name);
    }

    public static void applyBorders(XmlAttributeWriter element, LineAttributes left, LineAttributes top, LineAttributes right, LineAttributes bottom) {
        // The brush colour comes from the first side with a non-zero width, checked in the order
        // left, top, right, bottom. An empty colour falls back to black. Nothing is written when
        // no side has a width.
        LineAttributes sample = hasWidth(left) ? left : hasWidth(top) ? top : hasWidth(right) ? right : hasWidth(bottom) ? bottom : null;
        if (sample != null) {
            double a = 0.0d;
            double b = hasWidth(left) ? left.getLineWidth() : 0.0d;
            double c = hasWidth(top) ? top.getLineWidth() : 0.0d;
            double d = hasWidth(right) ? right.getLineWidth() : 0.0d;
            if (hasWidth(bottom)) {
                a = bottom.getLineWidth();
            }
            // Thickness values are passed in the order left, top, right, bottom. A side without
            // width counts as 0.
            writePoints(element, "BorderThickness", b, c, d, a);
            element.writeAttributeValue("BorderBrush", NumberingFormats.toHexColor(sample.getRootColor().isEmpty() ? Color2.Black : sample.getRootColor()));
        }
    }

    public static void writeHyperlink(String p, String relationshipTarget, String targetFrame, String tooltip, StringDictionary<StyleSet2> styles, AbstractDocxWriter pckg) throws Exception {
        // A null target writes nothing at all. An empty target still writes the element, with an
        // empty r:id.
        if (relationshipTarget != null) {
            String relationshipId;
            // A count of 2 selects the alternate namespace URIs for both xmlns:a and xmlns:r.
            boolean z = pckg.getCount() == 2;
            DocxWriter xmlTextWriter2 = pckg.currentPart;
            xmlTextWriter2.writeStartElement(p);
            xmlTextWriter2.writeAttribute("xmlns:a", Namespaces.uriFor(6, z));
            if (StringUtil.isNotEmpty(relationshipTarget)) {
                relationshipId = pckg.addHyperlinkRelationship(relationshipTarget);
            } else {
                relationshipId = "";
            }
            xmlTextWriter2.writeAttributeValue("r:id", relationshipId);
            xmlTextWriter2.writeAttribute("xmlns:r", Namespaces.uriFor(0, z));
            xmlTextWriter2.writeAttribute("tgtFrame", targetFrame);
            xmlTextWriter2.writeAttribute("tooltip", tooltip);
            ExtLstWriter.writeExtLst(styles, pckg);
            xmlTextWriter2.writeEndElement(false);
        }
    }

    public static NodeBuilder2 createFillCollector(LayoutPart2 layoutBox, CompositeElement shapeLayer) {
        // The parent container's style is pushed first. Then either the span's own border or the
        // ancestors' styles are pushed, innermost ancestor first.
        NodeBuilder2 styleSet = new NodeBuilder2(shapeLayer, layoutBox.getLayer().layoutOptions);
        if (layoutBox.getParentBlock() instanceof ContainerRun) {
            InheritableStyle opacity = ((ContainerRun) layoutBox.getParentBlock()).owner8;
            if (opacity != null) {
                styleSet.styleStack.pushStyle(opacity);
            }
        }
        Span span;
        boolean isLeaf;
        // A span with its own shading stops the walk, so ancestor line and cell styles are not
        // collected for it.
        if (layoutBox.getTypeFlags() == 64 && (span = (Span) layoutBox).style.isShaded()) {
            InheritableStyle spanStyle = toInheritableStyle(span.style);
            styleSet.styleStack.pushStyle(spanStyle);
            isLeaf = false;
        } else {
            isLeaf = true;
        }
        if (isLeaf) {
            for (LayoutNode5 child = layoutBox.getOwner(); child != null; child = child.owner) {
                int nodeType2 = child.getNodeType();
                if (nodeType2 != 16) {
                    if (nodeType2 == 32) {
                        LineBox lineBox = (LineBox) child;
                        if (!((BoxStyle) lineBox.style).getBorderStyle().isDefault()) {
                            InheritableStyle border = toInheritableStyle(((BoxStyle) lineBox.style).getBorderStyle());
                            styleSet.styleStack.pushStyle(border);
                        }
                    }
                } else {
                    GridCell inline = (GridCell) child;
                    RenderSettings4 settings = (RenderSettings4) inline.style;
                    if (settings != null && !settings.getStrokePaint().isDefault()) {
                        InheritableStyle fill = toInheritableStyle(((RenderSettings4) inline.style).getStrokePaint());
                        styleSet.styleStack.pushStyle(fill);
                    }
                }
            }
        }
        return styleSet;
    }

    public static void writeExtensions(String p,
                                       ArrayList<LayoutNode8> ex,
                                       AbstractDocxWriter pckg) {
        for (LayoutNode8 e : ex) {
            e.setAttribute(p, pckg.currentPart);
        }
    }

    public static void writeTextFill(EffectProperties effectProperties, AbstractDocxWriter pckg, boolean old) throws Exception {
        write3DShape(old ? "w14" : "a", effectProperties, pckg, false);
    }

    public static void writeLanguages(String name, KeyValuePair2[] languages, AbstractDocxWriter pckg) {
        // A null or empty array writes nothing. Otherwise one element is written per language
        // pair.
        if (languages != null && languages.length != 0) {
            DocxWriter w = pckg.currentPart;
            for (KeyValuePair2 language : languages) {
                w.writeStartElement(name);
                w.writeAttribute("lang", language.key);
                w.writeAttributeValue("val", language.value);
                w.writeEndElement(false);
            }
        }
    }

    public static boolean isSupportedShape(Node2 node) {
        Class<Document> documentClass = Document.class;
        Document2 owner = node.getDocument();
        // Owners that are not a Document are treated as unsupported.
        Document doc = (Document) (!documentClass.isInstance(owner) ? null : owner);
        if (doc == null) {
            return false;
        }
        switch (doc.loadFormat) {
            case 10:
            case 11:
            case 12:
            case 30:
                return true;
            default:
                return false;
        }
    }

    public static void writeFontAttributes(XmlAttributeWriter element, CharacterProperties font, int script, ColorResolver2 colors, boolean skipColors) {
        element.writeAttributeValue("FontFamily", font.getTextByType(script));
        element.writeAttributeValue("FontSize", StringUtils2.format("{0}pt", NumberFormats.formatDouble(font.getSize())));
        if (font.isItalic()) {
            element.writeAttributeValue("FontStyle", "Italic");
        }
        // Keys as the run readers store them: b 60 (isBoldComplex), smallCaps 110, rtl 265.
        if (font.isBoldComplex()) {
            element.writeAttributeValue("FontWeight", "Bold");
        }
        // Any non-zero underline type maps to the single Underline decoration.
        if (font.getUnderline() != 0) {
            element.writeAttributeValue("TextDecorations", "Underline");
        }
        if (font.isAllCaps() || font.getFlag(110)) {
            // All caps takes precedence when both caps flags are set.
            element.writeAttributeValue("Typography.Capitals", font.isAllCaps() ? "AllSmallCaps" : "SmallCaps");
        }
        // With skipColors, highlight, foreground and direction are all left out.
        if (!skipColors) {
            if (!font.getHighlightColor().isEmpty()) {
                element.writeAttributeValue("Background", NumberingFormats.toHexColor(font.getHighlightColor()));
            }
            element.writeAttributeValue("Foreground", NumberingFormats.toHexColor(colors.resolveAgainstDefault(font.getColor())));
            writeFlowDirection(element, font.isEmbossed());
        }
    }

    /** A right-to-left run or paragraph writes FlowDirection="RightToLeft"; left-to-right writes nothing. */
    public static void writeFlowDirection(XmlAttributeWriter writer, boolean rightToLeft) {
        if (rightToLeft) {
            writer.writeNonEmpty("FlowDirection", "RightToLeft");
        }
    }

    public static PreferredWidth toPreferredWidth(CssValue value) {
        PreferredWidth width = null;
        // Only a percentage or a length yields a width; every other value returns null. A
        // percentage is relative and a length is converted to points. Negative results give null.
        if (value instanceof app.layout.PercentLength) {
            double number = value.getNumber();
            if (number >= 0.0) {
                width = PreferredWidth.ofPercent(number);
            }
        } else if (value instanceof app.layout.CssLength) {
            double points = value.toPoints();
            if (points >= 0.0) {
                width = PreferredWidth.ofAbsolute(points);
            }
        }
        return width;
    }

    /** A single-value sequence as toPreferredWidth reads it; any other count gives null. */
    public static PreferredWidth parseNonNegativeLength(app.layout.ObjectSequence sequence) {
        return sequence.size() == 1 ? toPreferredWidth(sequence.first()) : null;
    }

    public static void writeParagraphAttributes(XmlAttributeWriter element, Paragraph paragraph, boolean plain) throws Exception {
        ParagraphFormat format = paragraph.getParagraphFormat();
        element.writeAttribute("KeepTogether", (Boolean) format.properties.peekSlot(1040));
        element.writeAttribute("KeepWithNext", (Boolean) format.properties.peekSlot(1050));
        element.writeAttributeUnlessEqual("TextAlignment", NumberingFormats.alignmentName(format.getAlignment()), "Left");
        // The plain form uses the computed indent only and skips margins and borders.
        if (!plain) {
            // Only a positive first-line indent is written. Zero or hanging indents produce no
            // TextIndent.
            if (format.getFirstLineIndent() > 0.0) {
                element.writeAttributeValue("TextIndent", NumberingFormats.formatIndent(format.getFirstLineIndent(), "pt"));
            }
            writePoints(element, "Margin", format.getLeftIndent(), format.getSpaceBeforeValue(), format.getRightIndent(), format.getSpaceAfterValue());
        } else {
            ShapeBounds2 indent = ShapeBounds2.fromRecord(paragraph);
            if (!indent.clipped) {
                element.writeAttributeValue("TextIndent", NumberingFormats.formatIndent(indent.right, "pt"));
            }
        }
        applyShading(element, format.getShading());
        if (!plain) {
            applyBorders(element, format.getHelper().getLeft(), format.getHelper().getTop(), format.getHelper().getRight(), format.getHelper().getBottom());
        }
        writeFlowDirection(element, format.isBidi());
    }

    public static double clampToRange(double value, double min, double belowValue, double max, double aboveValue, boolean throwOnError, String parameterName) {
        // Both bounds are inclusive. NaN fails both comparisons and is returned unchanged.
        if (value < min) {
            if (throwOnError) {
                throw new IllegalArgumentException(Calculations.concatSimple("Specified argument was out of the range of valid values.\r\nParameter name: ",
                        parameterName));
            }
            value = belowValue;
        } else if (value > max) {
            if (throwOnError) {
                throw new IllegalArgumentException(Calculations.concatSimple("Specified argument was out of the range of valid values.\r\nParameter name: ",
                        parameterName));
            }
            value = aboveValue;
        }
        return value;
    }

    public static void writePairAttribute(XmlAttributeWriter getter, DisposableList<Object> objectDisposableList, int i, int i2, String str) {
        Object obj = objectDisposableList.get(i);
        Object objC = objectDisposableList.get(i2);
        // Nothing is written unless both entries are present.
        if (obj == null || objC == null) {
            return;
        }
        long j = ByteUtil.combine((Integer) obj, (Integer) objC);
        // The low 32 bits are written first and the high 32 bits second, separated by a comma.
        String strC = StringUtils2.format("{0},{1}", NumberFormats.formatInt((int) j), Integer.toString((int) (j >> 32)));
        if ((Object) strC instanceof Boolean) {
            getter.writeAttributeValue(str, ((Boolean) (Object) strC).booleanValue() ? "t" : "f");
        } else if ((Object) strC instanceof Color2) {
            getter.writeAttributeValue(str, ColorConverter.toColorString((Color2) (Object) strC));
        } else {
            getter.writeAttributeValue(str, strC);
        }
    }

    public static void expandSizeByInsets(ShapeNode shapeBox) {
        // Inset attributes are in EMUs, 12700 per point, so 25400 adds 2pt. Only positive sizes
        // grow; zero or negative sizes are written back unchanged.
        double top = ((double) ((Integer) shapeBox.getAttribute(4146)).intValue()) / 12700.0d;
        double bottom = ((double) ((Integer) shapeBox.getAttribute(4144)).intValue()) / 12700.0d;
        double left = ((double) ((Integer) shapeBox.getAttribute(4143)).intValue()) / 12700.0d;
        double right = ((double) ((Integer) shapeBox.getAttribute(4145)).intValue()) / 12700.0d;
        if (shapeBox.getWidth() > 0.0d) {
            shapeBox.setWidthDirect(shapeBox.getWidth() + left + right);
        } else {
            shapeBox.setWidthDirect(shapeBox.getWidth());
        }
        if (shapeBox.getHeight() > 0.0d) {
            shapeBox.setHeightDirect(shapeBox.getHeight() + top + bottom);
        } else {
            shapeBox.setHeightDirect(shapeBox.getHeight());
        }
    }


    public static double computeInset(int spacing, LineAttributes borderStyle) {
        // Spacing is in twentieths of a point. Half the line thickness is taken off and the result
        // never goes below 0. For example spacing 100 is 5pt, and a 2pt line leaves 4pt.
        double inset = ((double) spacing) / 20.0d;
        if ((lineThickness(borderStyle) / 2.0d) < inset) {
            return inset - (lineThickness(borderStyle) / 2.0d);
        }
        return 0.0d;
    }

    public static boolean hasWidth(LineAttributes borderStyle) {
        return borderStyle != null && borderStyle.getLineWidth() != 0;
    }

    // Writers for DrawingML diagram parts and trendlines, plus the preset camera table.


	// Preset camera table, built on first use.
	public static DisposableList<ShapeTransform2> cache;

	/**
	 * False for a null list as well as for an empty one.
	 */
	public static boolean hasItems(ValueList list) {
		return list != null && list.getCount() != 0;
	}

	/**
	 * Returns null on a type mismatch and also for a null value, since isInstance is false for
	 * null.
	 */
	public static <T> T castTo(Object value, Class<T> type) {
		if (type.isInstance(value)) {
			return (T) value;
		}
		return null;
	}

	/** Gives the shape's container the line style (its a:ln with the line fill), through Formattable.setTableProps. */
	public static void assignFillTarget(ShapeStyle2 style, ShapeNode shape) {
		((app.layout.Formattable) shape.container).setTableProps(style);
	}

	/**
	 * A zero char writes an empty val rather than a NUL character.
	 */
	public static void writeCharAttribute(XmlAttributeWriter parent, String key, char val) {
		String str = (val == 0) ? "" : Character.toString(val);
		parent.writeStartElement(key);
		parent.writeAttributeValue("m:val", str);
		parent.writeEndElement(false);
	}

	/**
	 * Properties are written in this fixed order, not in id order, and that order sets the child
	 * element order inside each trendline.
	 */
	public static void writeTrendlines(ArrayList<Trendline> trendlines, AbstractDocxWriter mlWriter) throws Exception {
		XmlWriter xw = mlWriter.currentPart;
		for (Trendline trendline : trendlines) {

			xw.startElement(qualifyName("trendline", false));
			DefaultValues props = trendline.properties;
			writeTrendlineProperty(props, 5, mlWriter);
			writeTrendlineProperty(props, 8, mlWriter);
			writeTrendlineProperty(props, 10, mlWriter);
			writeTrendlineProperty(props, 6, mlWriter);
			writeTrendlineProperty(props, 7, mlWriter);
			writeTrendlineProperty(props, 3, mlWriter);
			writeTrendlineProperty(props, 0, mlWriter);
			writeTrendlineProperty(props, 4, mlWriter);
			writeTrendlineProperty(props, 2, mlWriter);
			writeTrendlineProperty(props, 1, mlWriter);
			writeTrendlineProperty(props, 9, mlWriter);
			writeTrendlineProperty(props, 11, mlWriter);

			qualifyName("trendline", false);

			xw.endElement(false);
		}
	}

	/**
	 * Groups the same 0 to 61 indices used by getPresetCamera; any other index throws
	 * IllegalStateException.
	 */
	public static int getPresetType(int preset) {
		switch (preset) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
				return 2;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
				return 1;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
				return 0;
			default:
				throw new IllegalStateException("Unknown preset camera type.");
		}
	}

	/**
	 * Height values 0 and 4 are rejected.
	 */
	public static boolean isValidMode(StyleProperties3 style) {
		return style.getHeight() != 0 && style.getHeight() != 4;
	}

	/**
	 * The fragment is placed in the body of a fresh document, and the whole document is saved into
	 * memory with format 31 and the embedded flag set.
	 */
	public static byte[] toBytes(app.layout.FormattedNode fragment, boolean convertEncoding) throws Exception {
		Document document = new Document(true);
		document.getFirstSection().getBody().appendChild(fragment);
		ByteBuffer2 stream = new ByteBuffer2(0);
		DocumentSaver saver = new DocumentSaver();
		saver.embedded = true;
		saver.save(new app.layout.CommentStore(document, stream, "", BaseSaveFormat.createFormat(31)));
		if (convertEncoding) {
			// Re-encode from the fragment's encoding, falling back to code page 1251
			TextCodec encoding = fragment.layoutCache;
			return TextCodec.transcode(encoding == null ? TextCodec.getEncoding(1251) : encoding, TextCodec.getDefault(),
					stream.toArray());
		}
		return stream.toArray();
	}

	/**
	 * A StyledShape2 is checked first and ignores scale; only a Scale node is multiplied by scale.
	 * Any other node, including null, gives 0.
	 */
	public static int toScaledInt(double scale, Node scalable) {
		StyledShape2 styled = (StyledShape2) (StyledShape2.class.isInstance(scalable) ? scalable : null);
		if (styled != null) {
			return FontUtils.toTwentieths(styled.style.getValue());
		}

		Scale scaleValue = (Scale) (!Scale.class.isInstance(scalable) ? null : scalable);
		if (scaleValue != null) {
			return FontUtils.toTwentieths(scaleValue.value * scale);
		}

		return 0;
	}


	public static void writeDiagram(StyleContext node, AbstractDocxWriter mlWriter) throws Exception {
		writeDiagram((ShapeElement) node, mlWriter);
	}

	public static void writeDiagram(ShapeElement node, AbstractDocxWriter mlWriter) throws Exception {
		DocxWriter writer = mlWriter.currentPart;
		// strict is true when mlWriter.getCount() is 2. It is re-read before each part and selects
		// the namespace URIs and relationship types.
		boolean strict = mlWriter.getCount() == 2;

		writer.writeStartElement("dgm:relIds");
		writer.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
		writer.writeAttribute("xmlns:r", Namespaces.uriFor(0, strict));

		GatedTextElement diagram = (GatedTextElement) node;

		// Write the body of the diagram
		RenderContext3 body = diagram.documentModel;

		// Stays null when the body has no drawing group, and no drawing part is written then.
		String drawingRID = null;
		ShapeNode drawingGroup = body.owner;
		// Write the drawing, if there is any
		if (drawingGroup != null) {
			strict = mlWriter.getCount() == 2;
			String type = RelationshipTypes.lookup(38, strict);
			Ref drawingRIDRef = new Ref<String>(null);
			String partName = "/word/diagrams/drawing{0}.xml";
			DocxWriter dataModel = buildSeriesReference(mlWriter, type,
					"application/vnd.ms-office.drawingml.diagramDrawing+xml", partName, drawingRIDRef);
			drawingRID = (String) drawingRIDRef.value;

			// The helpers below receive only mlWriter, so the new part is made current while the
			// outer part waits on the stack. Every push here is matched by popWriter after
			// endDocument.
			mlWriter.writerStack.push(mlWriter.currentPart);
			{
				mlWriter.currentPart = dataModel;

				strict = mlWriter.getCount() == 2;
				dataModel.writeStandalone(true);
				dataModel.writeStartElement("dsp:drawing");
				dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
				dataModel.writeAttribute("xmlns:dsp", Namespaces.uriFor(24, strict));
				dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
				RtfDrawingWriter.writeGroupShape("dsp:spTree", drawingGroup, mlWriter);
				dataModel.endDocument();
			}
			mlWriter.popWriter();
		}

		strict = mlWriter.getCount() == 2;
		String type = RelationshipTypes.lookup(23, strict);
		Ref dataRIDRef = new Ref<String>(null);
		String partName = "/word/diagrams/data{0}.xml";
		DocxWriter dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml", partName, dataRIDRef);
		String dataRID = (String) dataRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.writeStandalone(true);
			dataModel.writeStartElement("dgm:dataModel");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));

			writePointList(body.faces, mlWriter);
			writeConnectionList(body.entries, mlWriter);
			writeBackground(body.state, mlWriter);
			app.doc.layout.codec.ArrayUtil.writeDiagram(body.resources, mlWriter);

			// Update the drawing with the relationship ID
			if (body.hasItems() && StringUtil.hasText(drawingRID)) {
				StyleSet2 drawingEx = body.items.get("http://schemas.microsoft.com/office/drawing/2008/diagram");
				if (drawingEx != null) {
					drawingEx.tag = drawingRID;
				}
			}
			ExtLstWriter.writeExtLstWithNamespace("dgm", null, body.items, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// Write the layout
		TextRun2 tuple = diagram.shapeStyle;
		strict = mlWriter.getCount() == 2;
		type = RelationshipTypes.lookup(24, strict);
		Ref layoutRIDRef = new Ref<String>(null);
		partName = "/word/diagrams/layout{0}.xml";
		dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml", partName, layoutRIDRef);
		String layoutRID = (String) layoutRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.writeStandalone(true);
			dataModel.writeStartElement("dgm:layoutDef");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
			dataModel.writeAttribute("uniqueId", tuple.title);
			dataModel.writeAttribute("minVer", tuple.label);
			dataModel.writeAttribute("defStyle", tuple.summary);

			writeLanguages("dgm:title", tuple.leftItems, mlWriter);
			writeLanguages("dgm:desc", tuple.rightItems, mlWriter);
			writeCategoryList(tuple.images, mlWriter);
			writeDataModel("dgm:sampData", tuple.headerRun, mlWriter);
			writeDataModel("dgm:styleData", tuple.bodyRun, mlWriter);
			writeDataModel("dgm:clrData", tuple.footerRun, mlWriter);

			// Write the layout node
			writeLayoutNode(tuple.meta, mlWriter);

			ExtLstWriter.writeExtLstWithNamespace("dgm", null, tuple.items, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// Write the style
		Section2 diagramStyle = diagram.annotations;
		strict = mlWriter.getCount() == 2;
		type = RelationshipTypes.lookup(25, strict);
		Ref styleRIDRef = new Ref<String>(null);
		partName = "/word/diagrams/quickStyle{0}.xml";
		dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml", partName, styleRIDRef);
		String styleRID = (String) styleRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.writeStandalone(true);
			dataModel.writeStartElement("dgm:styleDef");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
			dataModel.writeAttribute("uniqueId", diagramStyle.prefix);
			dataModel.writeAttribute("minVer", diagramStyle.suffix);

			writeLanguages("dgm:title", diagramStyle.primaryItems, mlWriter);

			writeLanguages("dgm:desc", diagramStyle.secondaryItems, mlWriter);

			writeCategoryList(diagramStyle.fragments, mlWriter);

			write3DScene("dgm", diagramStyle.header, mlWriter, false);

			DocumentParts[] styleItems = diagramStyle.gates;
			XmlWriter styleWriter = mlWriter.currentPart;
			for (DocumentParts item : styleItems) {
				styleWriter.startElement("dgm:styleLbl");
				styleWriter.writeAttribute("name", item.title);

				// Style label - 3D scene
				write3DScene("dgm", item.settings, mlWriter, false);

				// Style label - Shape 3D
				write3DShape("dgm", item.flags, mlWriter, false);

				// Style label - Text Properties
				Binding style = item.parts;
				if (style != null) {

					DocxWriter textWriter = mlWriter.currentPart;
					textWriter.writeStartElement("dgm:txPr");

					Scalar face = style.flatText;
					if (face != null) {
						// The element is closed only when the call reports that it opened it.
						if (textWriter.writeElementWithAttributes("dgm:flatTx", "z", face.value)) {
							textWriter.writeEndElement(false);
						}
					}

					write3DShape("a", style.shape3D, mlWriter, false);
					textWriter.writeEndElement(false);
				}

				// Style label - Style Reference
				writeStyleRefs("dgm", item.theme, mlWriter);

				// Extensions
				ExtLstWriter.writeExtLstWithNamespace("dgm", null, item.items, mlWriter);

				styleWriter.endElement(false);
			}
			ExtLstWriter.writeExtLstWithNamespace("dgm", null, diagramStyle.items, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// Write the color information
		ChartData colors = diagram.layout;

		strict = mlWriter.getCount() == 2;
		type = RelationshipTypes.lookup(22, strict);
		Ref colorsRIDRef = new Ref<String>(null);
		partName = "/word/diagrams/colors{0}.xml";
		dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml", partName,
				colorsRIDRef);
		String colorsRID = (String) colorsRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.writeStandalone(true);
			dataModel.writeStartElement("dgm:colorsDef");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
			// Unlike the layout and style parts, this part leaves out an empty uniqueId or minVer.
			dataModel.writeAttributeUnlessEqual("uniqueId", colors.title, "");
			dataModel.writeAttributeUnlessEqual("minVer", colors.subtitle, "");

			writeLanguages("dgm:title", colors.axes, mlWriter);
			writeLanguages("dgm:desc", colors.series, mlWriter);

			writeCategoryList(colors.markers, mlWriter);

			StyleSet4[] labelColors = colors.labels;
			DocxWriter labelWriter = mlWriter.currentPart;
			for (StyleSet4 label : labelColors) {
				labelWriter.writeStartElement("dgm:styleLbl");
				labelWriter.writeAttribute("name", label.label);

				writeColorModeSettings("dgm:fillClrLst", label.regularFont, mlWriter);
				writeColorModeSettings("dgm:linClrLst", label.boldFont, mlWriter);
				writeColorModeSettings("dgm:effectClrLst", label.italicFont, mlWriter);
				writeColorModeSettings("dgm:txLinClrLst", label.boldItalicFont, mlWriter);
				writeColorModeSettings("dgm:txFillClrLst", label.smallFont, mlWriter);
				writeColorModeSettings("dgm:txEffectClrLst", label.symbolFont, mlWriter);

				ExtLstWriter.writeExtLstWithNamespace("dgm", null, label.items, mlWriter);

				labelWriter.writeEndElement(false);
			}
			ExtLstWriter.writeExtLstWithNamespace("dgm", null, colors.items, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// The relationship IDs exist only once every part has been created, so they are added to
		// the dgm:relIds start element last. Nothing may be written to writer between its start
		// element and these attributes.
		writer.writeAttribute("r:dm", dataRID);
		writer.writeAttribute("r:lo", layoutRID);
		writer.writeAttribute("r:qs", styleRID);
		writer.writeAttribute("r:cs", colorsRID);
		writer.writeEndElement(false);
	}


    /** Adds 1 to words[index] and carries through the words below wordCount; returns the carry out. */
    public static int incrementAt(int wordCount, int[] words, int index) {
        for (int i = index; i < wordCount; i++) {
            if (++words[i] != 0) {
                return 0;
            }
        }
        return 1;
    }

    public static int propagateCarry(int wordCount, int[] words, int index) {
        return incrementAt(wordCount, words, index);
    }

    /** Writes the four lengths, in points, as one comma-separated attribute (left, top, right, bottom). */
    public static void writePoints(XmlAttributeWriter element, String name, double left, double top, double right, double bottom) {
        element.writeAttributeValue(name, StringUtils2.format("{0}pt,{1}pt,{2}pt,{3}pt", NumberFormats.formatDouble(left),
            NumberFormats.formatDouble(top), NumberFormats.formatDouble(right), NumberFormats.formatDouble(bottom)));
    }

    public static void writeColorValue(String tagName, app.layout.FillTransform fill, app.layout.AbstractDocxWriter context) {
        writeFillElement(tagName, fill, context);
    }

    /** An empty element whose val attribute holds value. */
    public static void writeOptionalValue(String name, boolean value, DocxWriter writer) {
        writer.writeValElement(name, "val", value);
    }

    /** An attribute that holds "auto" for a derived value or the number of an explicit one; an unset value writes nothing. */
    public static void writeScaleElement(String name, app.layout.DimensionValue value, DocxWriter writer) {
        if (value == null || !value.isSet()) {
            return;
        }
        writer.writeAttributeValue(name, value.derived ? "auto" : NumberFormats.formatDouble(value.value));
    }

    public static void writeBinLimit(String name, app.layout.DimensionValue value, DocxWriter writer) {
        writeScaleElement(name, value, writer);
    }

    /** An element whose text is a percentage given in tenths of a percent, as "n%" or in thousandths of a percent. */
    public static void writeFormattedValue(String name, int value, XmlAttributeWriter writer, boolean asPercent) {
        writer.startElement(name);
        writer.writeText(app.layout.PercentUtils.formatPercent(value / 1000.0, asPercent));
        writer.endElement(false);
    }

    public static void writePercentElement(String name, Integer value, XmlAttributeWriter writer, boolean asPercent) {
        writeFormattedValue(name, value != null ? value : 0, writer, asPercent);
    }

    /** The drawn thickness of the border line, in points (all the lines of a compound border). */
    public static double lineThickness(app.layout.LineAttributes border) {
        return border.getDashLength();
    }
}

