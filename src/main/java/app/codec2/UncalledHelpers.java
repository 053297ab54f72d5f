package app.codec2;

/*
 * Static helpers that no file in the tree calls (moved out of UnplacedHelpers unchanged).
 * This file stays out of the build.
 * - TextRunNode.createStrokePaint: nothing calls it; a stroke-parameter type with brush, width, dashArray, dashType, capStyle, lineCap, roundFlag, blendMode stands nowhere (SamplingParams is another thing).
 * - RdnUtil.sameRdnSequence: nothing calls it; no type in the tree gives getRdns() as SequenceWrapper2[] (RdnSequence stands nowhere).
 * - ArchiveEntry(DateValue, EntryOptions) (app.archive.entry): nothing calls this constructor; EntryOptions stands nowhere.
 * - ChannelTransport(ChannelInfo) (app.util.refs): nothing calls this constructor; ChannelInfo stands nowhere.
 * - StreamTable.columns (f.g.a.mc.draw): nothing reads or writes this field; Column stands nowhere in that package.
 * - CellRange.cell: nothing reads or writes this field, and nothing uses CellRange; ChartDataCell stands nowhere.
 * - ChartDataFormat.format (app.chart2): nothing reads or writes this field, and nothing uses ChartDataFormat; FormatElement stands nowhere.
 * - CacheIndex(OutlineSmooth) and CacheIndex(DocumentModel2) (app.chart): nothing calls these constructors; no type in app.chart gives ranges of CellRect or byte[] firstBlock/secondBlock (the odf/ppt/font classes of those names are other things).
 * - ItemList21.anyEnabled (app.chart): nothing calls it (TableSerializer's anyEnabled is PropertySetSection.EntryList's); Item2 has no isEnabled getter anywhere (TextBox.setEnabled keeps nothing).
 * - FormatState2.fontRef (app.chart): nothing reads or writes this field (the fontRef reads in app.chart are Document's short); no ContentMarker singleton INSTANCE stands anywhere (ComparatorBase is the circular-reference comparer).
 * - TextDecoder.lookup (f.g.a.mc.draw): nothing reads or writes this field, and nothing uses f.g.a.mc.draw.TextDecoder; no DateTimeFormatStyle that is a HashMap stands anywhere (odf.elements.DateTimeFormatStyle is a name table).
 * - ShapeNodeState(ShapeNode3) and ShapeNodeState.primaryState/secondaryState (app.chart2): nothing calls this constructor and nothing reads or writes the fields; ChildState stands nowhere.
 * - ResourceEntry(String, StyleInfo, byte[]) and ResourceEntry.style (f.g.a.mc.draw): nothing calls this constructor and nothing reads the field; StyleInfo stands nowhere.
 * - GroupShape(Cell7, Workbook2) (app.chart): nothing calls this constructor; no workbook type holds a cellNames map keyed "name#row#column".
 * - PacketBuilder(PacketConfig) (app.chart): nothing calls this constructor; PacketConfig, HostInfo and PacketBuffer stand nowhere (the web extension is never built from a file).
 */

import app.text.StyleGuid;
import java.util.HashMap;
import app.chart.render.util.DateTimeFormatStyle;
import app.chart.DateValue;
import app.common.EntryOptions;
import app.util.refs.ChannelInfo;
import app.chart2.system.dom.FormatElement;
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
import app.layout.FixedPoint;
import app.layout.FontIndexTables;
import app.layout.FormatUtil;
import app.layout.GridCell;
import app.layout.LayoutContext2;
import app.layout.LayoutNode5;
import app.layout.LayoutNode6;
import app.layout.NodeUtil;
import app.layout.DocumentMeta;
import app.layout.DocVarStore;
import app.layout.RenderSettings4;
import app.layout.ShapeTransform2;
import app.layout.SortKeyComparator;
import app.layout.StrokeShape;
import app.layout.StyleContext;
import app.layout.StyleCopy;
import app.layout.StyleSet2;
import app.layout.TreeNode;
import app.layout.VbaProject;
import app.layout.XmlAttributeWriter;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import app.layout.ConversionContext;
import app.layout.ConvertedEntry;
import app.layout.BorderStyle;
import app.layout.DrawingRunProperties;
import app.layout.DrawingTextWriter;
import app.layout.ExtLstWriter;
import app.layout.IntrinsicSized;
import app.layout.Namespaces;
import app.layout.PropertyMarker;
import app.layout.PropertyStore;
import app.layout.Settings;
import app.layout.SourceEntry;
import app.layout.StyleTag;
import java.util.ArrayList;
import java.util.Collection;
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
import app.layout.NodeIterator;
import app.layout.NodeList4;
import app.layout.OwnerRef;
import app.layout.PageMargins;
import app.layout.PathRecorder;
import app.layout.PathSegment;
import app.layout.PathVertex;
import app.layout.PropertyBag5;
import app.layout.RenderOptions;
import app.layout.SaveFormatOptions;
import app.layout.ScaleMath;
import app.layout.SettingsNode;
import app.layout.Shape4;
import app.layout.ShapeAdjustments;
import app.layout.ShapeFill;
import app.layout.ShapeFormat;
import app.layout.ShapeNode;
import app.layout.ShapeStyle2;
import app.layout.ShapeTypes;
import app.layout.ShapeWriter;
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
import app.layout.EntryRegistry;
import app.layout.FileInformationBlock;
import app.layout.FormatSnapshot;
import app.layout.IndexedValues;
import app.layout.NumberUtils;
import app.layout.NumberingConstants;
import app.layout.PropertyHolder3;
import app.layout.RenderConfig;
import app.layout.RunSettings;
import app.layout.SheetCell;
import app.layout.StyleValues;
import app.layout.TextProperties;
import app.layout.TextSpan;
import app.layout.ClonablePart;
import app.layout.CodeTable;
import app.layout.ShapeLocks;
import app.layout.DiagramProperties;
import app.layout.DocumentContext;
import app.layout.LabelPlacer;
import app.layout.LevelIndex;
import app.layout.PathState;
import app.layout.PresetGeometryReader;
import app.layout.ShapeProps;
import app.layout.StateHolder;
import app.layout.StyleCopy2;
import app.layout.StyleRule;
import app.layout.ArrayNode;
import app.layout.AxisTitleText;
import app.layout.CellContainer;
import app.layout.CellFormatHolder;
import app.layout.ChartAxis;
import app.layout.ChartExtension;
import app.layout.ChartShapeProperties;
import app.layout.CloneableState;
import app.layout.ColorValue;
import app.layout.ContourlessWrap;
import app.layout.Element;
import app.layout.ExtensionWriter;
import app.layout.FontOverride;
import app.layout.FrameStyle;
import app.layout.DashStyle;
import app.layout.GraphicsState;
import app.layout.InheritableStyle;
import app.layout.LayoutMetrics;
import app.layout.LineAttributes;
import app.layout.LineInfo;
import app.layout.MappedNode;
import app.layout.ModelNode;
import app.layout.Node2;
import app.layout.NumericCell;
import app.layout.NumericValue;
import app.layout.ParaProps;
import app.layout.PatternData;
import app.layout.PlaceholderNode;
import app.layout.RtfDrawingWriter;
import app.layout.RunList;
import app.layout.Shaded;
import app.layout.ShapeConverter2;
import app.layout.SheetReference;
import app.layout.TextLayout;
import app.layout.TextMeasureContext;
import app.layout.TextStyle6;
import app.layout.TitleTextFactory;
import app.layout.ValueFormatter;
import java.lang.reflect.Array;
import app.layout.DrawingOptions;
import app.layout.Font;
import app.layout.FontReference;
import app.layout.FontResolver;
import app.layout.Hub;
import app.layout.ImageData;
import app.layout.ImageSize;
import app.layout.IntSize;
import app.layout.ListTable;
import app.layout.ListUtil;
import app.layout.MathConverter;
import app.layout.Node;
import app.layout.NoopHandler;
import app.layout.Paragraph;
import app.layout.PercentUtils;
import app.layout.Point2;
import app.layout.PropertyHolder;
import app.layout.RevisionState;
import app.layout.Scale;
import app.layout.Section3;
import app.layout.ShapeGeometry;
import app.layout.ShapeProperties;
import app.layout.StyledShape2;
import app.layout.TabStopList2;
import app.layout.BaseRecord2;
import app.layout.BorderPair;
import app.layout.BoundedShape2;
import app.layout.ChartRenderer2;
import app.layout.ChartTitle;
import app.layout.ComputedStyles;
import app.layout.ConnectionRef;
import app.layout.DataLabelLayout;
import app.layout.DrawableBase;
import app.layout.ElementFactory;
import app.layout.ElementProperties;
import app.layout.FixedNameMapper;
import app.layout.FlagStyle;
import app.layout.FormatSettings2;
import app.layout.GatedTextElement;
import app.layout.GroupShape2;
import app.layout.ImageShape;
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
import java.io.Reader;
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
import app.layout.DoubleValue2;
import app.layout.ElementList2;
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
import app.layout.WritingMode;
import app.layout.BaseHandler;
import app.layout.BitMasks;
import app.layout.BoxBuilder;
import app.layout.ColumnLayout2;
import app.layout.DataLabelSettings;
import app.layout.EvenPathSplitter;
import app.layout.FloatCollection;
import app.layout.FloatLayoutBox;
import app.layout.FlowLayout;
import app.layout.GridPoint;
import app.layout.ImageSaveOptions;
import app.layout.LabelOptionStore;
import app.layout.LanguageTag;
import app.layout.LayoutNode4;
import app.layout.LayoutNode9;
import app.layout.LayoutPart;
import app.layout.LayoutPart2;
import app.layout.LayoutStrategy;
import app.layout.LineProperties;
import app.layout.ListFormat;
import app.layout.OddPathSplitter;
import app.layout.PageRenderer4;
import app.layout.ReferenceWalker;
import app.layout.Region2;
import app.layout.RenderSettings;
import app.layout.SaveOptions3;
import app.layout.SaveOptionsBase;
import app.layout.ShapeRenderer;
import app.layout.Span;
import app.layout.SweepLine;
import app.layout.SymbolShapes;
import app.layout.ValueFormat;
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
import app.layout.GroupNode;
import app.layout.IndentInfo;
import app.layout.KeyValuePair2;
import app.layout.LayoutNode8;
import app.layout.LineBox;
import app.layout.MeasuredBorder;
import app.layout.NodeBuilder2;
import app.layout.NumberingFormats;
import app.layout.PreferredWidth;
import app.layout.PropertySet4;
import app.layout.Shape;
import app.layout.ShapeData;
import app.layout.ShapeStyle3;
import app.layout.ShapeTransform;
import app.layout.TableElement;
import java.util.Hashtable;
import app.layout.Binding;
import app.layout.ChartData;
import app.layout.DefaultValues;
import app.layout.DocumentFragment;
import app.layout.DocumentParts;
import app.layout.DocumentSaver;
import app.layout.Marker3;
import app.layout.ResourceHolder2;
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

abstract class UncalledHelpers extends ArrayUtil {

    /**
     * Adds a and b into z over exactly four words, so z is both an addend and the output. Each
     * column sums three 32-bit values plus a carry, so the returned carry is 0, 1 or 2.
     */
    public static int addWords(int[] a, int[] b, int[] z) {
        long af0 = 0xFFFFFFFFL & a[0];
        long bf0 = 0xFFFFFFFFL & b[0];
        long zf0 = 0xFFFFFFFFL & z[0];
        long z0 = (zf0 + (af0 + bf0)) + 0L;
        z[0] = (int) z0;

        long af1 = 0xFFFFFFFFL & a[1];
        long bf1 = 0xFFFFFFFFL & b[1];
        long zf1 = 0xFFFFFFFFL & z[1];
        long z1 = (zf1 + (af1 + bf1) + (z0 >>> 32));
        z[1] = (int) z1;

        long af2 = 0xFFFFFFFFL & a[2];
        long bf2 = 0xFFFFFFFFL & b[2];
        long zf2 = 0xFFFFFFFFL & z[2];
        long z2 = (zf2 + (af2 + bf2) + (z1 >>> 32));
        z[2] = (int) z2;

        long af3 = 0xFFFFFFFFL & a[3];
        long bf3 = 0xFFFFFFFFL & b[3];
        long zf3 = 0xFFFFFFFFL & z[3];
        long z3 = (zf3 + (af3 + bf3) + (z2 >>> 32));
        z[3] = (int) z3;

        return (int) (z3 >>> 32);
    }
    /**
     * Adds word into words[init], and the carry is passed on through incrementAt from the next
     * index only when that addition overflows.
     */
    public static int addWordWithCarry(int wordCount, int word, int[] words, int init) {
        long c = (word & 0xFFFFFFFFL) + (0xFFFFFFFFL & words[init]);

        words[init] = (int) c;
        if (c >>> 32 == 0L)
            return 0;

        return incrementAt(wordCount, words, init + 1);
    }
    /**
     * Adds the first wordCount words of array into c starting at index multiplier and returns the
     * carry out of the last word. Nothing is multiplied, and c must hold multiplier + wordCount
     * words.
     */
    public static int mulAddWords(int wordCount, int[] array, int[] c, int multiplier) {
        long carry = 0L;

        for (int i = 0; i < wordCount; ++i) {
            long item1 = 0xFFFFFFFFL & array[i + 0];
            long item2 = 0xFFFFFFFFL & c[multiplier + i];

            carry += item1 + item2;

            c[multiplier + i] = (int) carry;
            carry >>>= 32;
        }

        return (int) carry;
    }
    /**
     * Writes a header of -1, the count and 4, then all names, then all values, both in sorted
     * order. Returns the number of bytes written. With no properties and no signature, nothing is
     * written and 0 is returned.
     */
    public static int writePropertyTable(Document document, DataWriter writer) throws Exception {
        int start = (int) writer.sink.getPosition();
        int count = document.properties.entries.size();
        VbaProject project = document.vbaProject;
        boolean hasSignature = project != null && project.signature != null;
        if (hasSignature) {
            count++;
        }
        String[] names = new String[count];
        Iterator<Map.Entry<String, String>> iterator = document.properties.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            names[index] = iterator.next().getKey();
            index++;
        }
        if (hasSignature) {
            // The last slot was reserved for "Sign". Sorting below moves it among the property
            // names.
            names[count - 1] = "Sign";
        }
        Arrays.sort(names, SortKeyComparator.INSTANCE);
        if (count == 0) {
            return 0;
        }
        writer.writeShort((short) -1);
        writer.writeShort((short) count);
        writer.writeShort((short) 4);
        for (int i = 0; i < count; i++) {
            writeString(names[i], Integer.MAX_VALUE, writer, true, false);
            writer.writeInt(0);
        }
        for (int i = 0; i < count; i++) {
            String name = names[i];
            byte[] signature = null;
            if (!"Sign".equals(name)) {
                DocVarStore properties = document.properties;
                writeString(properties.entries.getOrDefault(name, ""), Integer.MAX_VALUE, writer, true, false);
            } else {
                VbaProject signed = document.vbaProject;
                if (signed != null) {
                    signature = signed.signature;
                }
                if (signature != null) {
                    // The length prefix is the signature byte count halved, so 10 bytes give 5.
                    // The raw bytes follow it.
                    writer.writeShort((short) (signature.length / 2));
                    writer.sink.write(signature, 0, signature.length);
                }
            }
        }
        return (int) writer.sink.getPosition() - start;
    }
    /**
     * Decides how a property value is written: 0 when nothing is written,
     * 2 when the value counts as cleared, otherwise 1. An inherited value
     * counts as cleared when the store holds no value or an empty one for the key.
     */
    public static int getMarkerMode(Object value, PropertyStore store, int key, boolean force) {
        boolean cleared = value == PropertyMarker.CLEARED;
        boolean inherited = value == PropertyMarker.INHERITED;
        // With force set, a value that is neither marker still returns 1.
        if (!cleared && !inherited && !force) {
            return 0;
        }
        if (inherited) {
            Object stored = store.get(key);
            cleared = stored == null || stored == PropertyMarker.EMPTY;
        }
        return cleared ? 2 : 1;
    }
    /**
     * Converts each source entry and keeps one result per id. Entries that convert to null or to
     * id 0 are dropped, and for a repeated id the first one wins unless the later source entry has
     * type 11. A null or empty list yields a new empty ArrayList.
     */
    public static Collection<ConvertedEntry> convertEntries(ArrayList<SourceEntry> list, ConversionContext context) {
        if (list != null && list.size() != 0) {
            OrderedMap map = new OrderedMap<>();
            for (SourceEntry entry : list) {
                ConvertedEntry converted = convertEntry(entry, context);
                if (converted != null && converted.getId() != 0) {
                    if (map.containsKey(converted.getId())) {
                        // only entries of type 11 replace an earlier entry with the same id
                        if (entry.getType() != 11) {
                            continue;
                        }
                        map.removeEntry(converted.getId());
                    }
                    map.putEntry(converted.getId(), converted);
                }
            }
            return map.valueCollection();
        }
        return new ArrayList<>();
    }
    public static void writeBinaryProperties(FileInformationBlock fib, DataWriter writer, EntryRegistry registry) throws Exception {
        if (registry.entries.count != 0) {
            // The recorded range spans the count word and every entry. With no entries nothing is
            // written and the range keeps its previous values.
            fib.checkerRanges.propertyRange.offset = (int) writer.sink.getPosition();
            writer.writeShort((short) registry.entries.count);

            for (int i = 0; i < registry.entries.count; ++i) {
                PropertyHolder3 entry = registry.takeEntry(i);
                writer.writeInt(entry.key);
                writer.writeInt(entry.kind);
                writer.writeInt(entry.version);
                DataWriter buffer = new DataWriter(new ByteBuffer2(0));
                TextProperties properties = entry.getOrCreateProps();
                // Each bit tells which optional property follows in the buffer.
                int flags = 0;
                // Each hasProperty call appends to the buffer as it tests, so the order of these
                // calls sets the byte order of the optional properties and must stay in step with
                // the bit order. For example, properties 1592 and 1360 plus a revision give flags
                // 1 | 16 | 256 = 273.
                flags |= hasProperty(buffer, properties, 1592) ? 1 : 0;
                flags |= hasProperty(buffer, properties, 1593) ? 2 : 0;
                flags |= hasProperty(buffer, properties, 1594) ? 4 : 0;
                flags |= hasProperty(buffer, properties, 1595) ? 8 : 0;
                flags |= hasProperty(buffer, properties, 1360) ? 16 : 0;
                flags |= hasProperty(buffer, properties, 1380) ? 32 : 0;
                flags |= hasProperty(buffer, properties, 1350) ? 64 : 0;
                flags |= hasProperty(buffer, properties, 1370) ? 128 : 0;
                // The revision goes last in the buffer, after every property, under bit 256.
                if (entry.revision != 0) {
                    buffer.writeShort((short) entry.revision);
                    flags |= 256;
                }

                writer.writeShort((short) flags);
                // With no flags set, neither the length nor the buffer is written, so such an
                // entry ends right after its flag word.
                if (flags != 0) {
                    writer.writeShort((short) buffer.sink.getLength());
                    byte[] bytes = ((ByteBuffer2) buffer.sink).toArray();
                    writer.sink.write(bytes, 0, bytes.length);
                }
            }

            fib.checkerRanges.propertyRange.length = (int) (writer.sink.getPosition() - fib.checkerRanges.propertyRange.offset);
        }
    }
    /**
     * Maps a charset alias to a canonical name and returns any unmatched name as given. Null and
     * names shorter than three characters come back unchanged.
     */
    public static String canonicalCharsetName(String substring) {
        if (substring == null || substring.length() < 3) {
            return substring;
        }
        boolean b = false;
        char char1 = substring.charAt(0);
        // a leading "cs" prefix is dropped before matching
        if (char1 == 'c' || char1 == 'C') {
            final char char2 = substring.charAt(1);
            if (char2 == 's' || char2 == 'S') {
                substring = substring.substring(2);
                char1 = substring.charAt(0);
                b = true;
            }
        }
        // Dispatch is on the first character after any "cs" prefix has been dropped.
        switch (char1) {
            case 'e':
            case 'E': {
                if (substring.startsWith("EBCDIC-CP-") || substring.startsWith("ebcdic-cp-")) {
                    substring = StringUtils.toCamelCase(substring).substring(8);
                    if (substring.equals("US") || substring.equals("CA") || substring.equals("WT") || substring.equals("NL")) {
                        return "IBM037";
                    }
                    if (substring.equals("DK") || substring.equals("NO")) {
                        return "IBM277";
                    }
                    if (substring.equals("FI") || substring.equals("SE")) {
                        return "IBM278";
                    }
                    if (substring.equals("ROECE") || substring.equals("YU")) {
                        return "IBM870";
                    }
                    if (substring.equals("IT")) {
                        return "IBM280";
                    }
                    if (substring.equals("ES")) {
                        return "IBM284";
                    }
                    if (substring.equals("GB")) {
                        return "IBM285";
                    }
                    if (substring.equals("FR")) {
                        return "IBM297";
                    }
                    if (substring.equals("AR1")) {
                        return "IBM420";
                    }
                    if (substring.equals("AR2")) {
                        return "IBM918";
                    }
                    if (substring.equals("HE")) {
                        return "IBM424";
                    }
                    if (substring.equals("CH")) {
                        return "IBM500";
                    }
                    if (substring.equals("IS")) {
                        return "IBM871";
                    }
                    // Any other EBCDIC-CP- suffix falls back to IBM037.
                    return "IBM037";
                }
                return substring;
            }
            case 'S':
            case 's': {
                if (StringUtils.equalsIgnoreCaseSeparators(substring, "Shift_JIS")) {
                    return "Shift_JIS";
                }
                return substring;
            }
            case 'U':
            case 'u': {
                if (substring.length() < 2) {
                    return substring;
                }
                switch (substring.charAt(1)) {
                    default: {
                        return substring;
                    }
                    case 'S':
                    case 's': {
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "US-ASCII")) {
                            return "US-ASCII";
                        }
                        return substring;
                    }
                    case 'N':
                    case 'n': {
                        // The Unicode names map only when a "cs" prefix was dropped.
                        if (b) {
                            if (StringUtils.equalsIgnoreCaseSeparators(substring, "Unicode")) {
                                return "UTF-16";
                            }
                            if (StringUtils.equalsIgnoreCaseSeparators(substring, "UnicodeLatin1")) {
                                return "ISO-8859-1";
                            }
                            if (StringUtils.equalsIgnoreCaseSeparators(substring, "UnicodeAscii")) {
                                return "US-ASCII";
                            }
                        }
                        return substring;
                    }
                    case 'C':
                    case 'c': {
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UCS-2")) {
                            return "UTF-16";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UCS-4")) {
                            return "UTF-32";
                        }
                        return substring;
                    }
                    case 'T':
                    case 't': {
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-8")) {
                            return "UTF-8";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-16BE")) {
                            return "UTF-16BE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-16LE")) {
                            return "UTF-16LE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-16")) {
                            return "UTF-16";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-32BE")) {
                            return "UTF-32BE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-32LE")) {
                            return "UTF-32LE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-32")) {
                            return "UTF-32";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF")) {
                            return "UTF-16";
                        }
                        return substring;
                    }
                }
            }
            case 'J':
            case 'j': {
                if (StringUtils.equalsIgnoreCaseSeparators(substring, "JIS_Encoding")) {
                    return "Shift_JIS";
                }
                return substring;
            }
            case 'I':
            case 'i': {
                if (!StringUtils.equalsIgnoreCaseSeparators(substring, "ISO-8859-1") && !StringUtils.equalsIgnoreCaseSeparators(substring, "ISO-Latin1")) {
                    if (StringUtils.equalsIgnoreSeparators(substring, "ISO-10646")) {
                        final String substring2 = substring.substring(substring.indexOf("10646") + 5);
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UCS-Basic")) {
                            return "US-ASCII";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "Unicode-Latin1")) {
                            return "ISO-8859-1";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UCS-2")) {
                            return "UTF-16";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UCS-4")) {
                            return "UTF-32";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UTF-1")) {
                            return "US-ASCII";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "J-1")) {
                            return "US-ASCII";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "US-ASCII")) {
                            return "US-ASCII";
                        }
                        return substring;
                    }
                    if (StringUtils.equalsIgnoreSeparators(substring, "IBM")) {
                        return substring;
                    }
                    return substring;
                }
                return "ISO-8859-1";
            }
            case 'C':
            case 'c': {
                if (StringUtils.equalsIgnoreSeparators(substring, "cp")) {
                    return "IBM" + StringUtils.toCamelCase(substring).substring(2);
                }
                if (StringUtils.equalsIgnoreSeparators(substring, "cs")) {
                    if (StringUtils.equalsIgnoreSeparators(substring, "csIBM")) {
                        return StringUtils.toCamelCase(substring).substring(2);
                    }
                    return substring;
                }
                else {
                    return substring;
                }
            }
            case 'A':
            case 'a': {
                if (StringUtils.equalsIgnoreCaseSeparators(substring, "ASCII")) {
                    return "US-ASCII";
                }
                return substring;
            }
            default: {
                return substring;
            }
        }
    }
    public static void writeDrawingEntry(ShapeNode j, AbstractDocxWriter pc1) throws Exception
    {
        DocxWriter fdVar = pc1.currentPart;
        // Drawing type 1 is written as a single shape whose element is closed here. Every other
        // type goes through the drawing wrapper and then its object.
        if (j.drawingType == 1)
        {
            writeShape(j, true, fdVar, pc1);
            fdVar.endElement(false);
        }
        else
        {
            writeDrawing(j, pc1);
            writeDrawingObject(j, pc1);
        }
    }
    // Increments the words from i2 on while they overflow; returns 1 if the carry runs out of the array
    public static int incrementWithCarry(int i1, int[] iArr, int i2)
    {
        while (i2 < i1)
        {
            iArr[i2]++;
            // A word reads zero after the increment only if it wrapped from -1, so only then does
            // the carry move on. For example {-1, 5} from index 0 becomes {0, 6} and returns 0. If
            // i2 starts at or past i1, nothing changes and 1 is returned.
            if (iArr[i2] != 0)
            {
                return 0;
            }

            i2++;
        }

        return 1;
    }
    // Shifts the words left by one byte, feeding in the top byte of j1; returns the byte shifted out
    public static long shiftLeftBytes(int i1, long[] lArr, long j1)
    {
        int i2 = 0;
        while (i2 < i1)
        {
            // For a long, Java uses only the low six bits of the shift count, so >>> -8 is >>> 56:
            // the top byte of the previous word. For example, with j1 = 0xAB00000000000000 and
            // lArr[0] = 1, lArr[0] becomes 0x1AB.
            long j2 = j1 >>> -8;
            int i6 = i2+0;
            long j3 = lArr[i6];
            lArr[i6] = j2 | j3 << 8;
            i2++;
            j1 = j3;
        }

        // This is the top byte of the last word before the shift, the byte that falls off the
        // array.
        return j1 >>> -8;
    }
    public static boolean isSimpleTextStyle(StyleRecord oq)
    {
        return ((oq instanceof TextStyleRecord) && ((TextStyleRecord)oq).styleKind==1 && oq.level == 1 && oq.offset == 0);
    }
    public static void checkByteRange(byte[] bytes, int offset, int length)
    {
        if (bytes == null)
        {
            throw new NullPointerException("bytes");
        }
        else if (length < 0)
        {
            throw new IndexOutOfBoundsException("length");
        }
        else if (offset < 0)
        {
            throw new IndexOutOfBoundsException("offset");
        }
        else if (offset > bytes.length - length)
        {
            throw new IndexOutOfBoundsException("offset + length");
        }
    }
    public static int addArraysWithCarry(int i1, int[] iArr, int[] iArr2)
    {
        long j1 = 0L;
        for (int i2 = 0; i2 < i1; i2++)
        {
            // Both words are masked to unsigned 32-bit values before the add. The sum plus the
            // carry fits in a long.
            j1 = (0xffffffffL & (long)iArr[i2]) + (0xffffffffL & (long)iArr2[i2]) + j1;
            // The sum is written into iArr2, and iArr is only read. For example, 0xFFFFFFFF + 1
            // stores 0 and carries 1.
            iArr2[i2] = (int)j1;
            j1 >>>= 32;
        }

        // The final carry is 0 or 1.
        return (int)j1;
    }
    public static void writeLayoutIfAny(long l1, StateHolder b2, int i1, LayoutContext2 ws1, ShapeList node) throws Exception
    {
        if (!ws1.contains(l1))
        {
            return;
        }

        Bitmap2 path = buildShapePath(l1, b2, i1, 0.0F, ws1);
        if(path != null)
        {
            node.add(path);
        }
    }
    public static void writeValueIfChanged(String s, double d1, double d2, DocxWriter fd1)
    {
        // Nothing is written when the value equals the default d2.
        if(ChartValueUtil.areEqual(d1, d2))
        {
            return;
        }

        // The element is closed only when the writer reports it opened one.
        if (fd1.writeAttributes(s, "val", d1))
        {
            fd1.endElement(false);
        }
    }
    public static boolean writeParaProp(PropertyWriter yu, ParaProps h, int index) throws Exception
    {
        Object ptr = h.getValue(index);
        if (ptr == null)
        {
            // An unset property writes nothing and returns false.
            return false;
        }

        if (ptr instanceof LineAttributes)
        {
            RtfDrawingWriter.writeLineFormat((LineAttributes)ptr, yu, true);
        }
        else
        {
            // Any value that is not LineAttributes must be an Integer, or the cast throws.
            yu.writeInt((Integer)ptr);
        }

        return true;
    }
    public static boolean isPunctuationChar(char c)
    {
        // The pilcrow is OTHER_PUNCTUATION in Unicode, so it has to be excluded before the
        // category test.
        if (c == '¶')
        {
            return false;
        }

        switch (Character.getType(c))
        {
            // These are Character.getType's dash, start, end, connector, other, initial-quote and
            // final-quote punctuation categories.
            case 20: // '\024'
            case 21: // '\025'
            case 22: // '\026'
            case 23: // '\027'
            case 24: // '\030'
            case 29: // '\035'
            case 30: // '\036'
                return true;
        }
        return false;
    }
    public static int computeRowSpanWidth(ColumnNode be) throws Exception
    {
        // The two reads move the reader onto the cell whose type decides how the width is
        // measured. The order of reads cannot change.
        be.readNext();
        be.readNext();
        if(((GridCell) be.current).getType() != 1)
        {
            FrameStyle fs1 = (FrameStyle) be.readNext();
            return LayoutMetrics.widthOf(fs1);
        }

        return sumRunWidths(be);
    }
    public static ShapeStyle2 createMarkerFromProps(Shaded mr2, ShapeNode a1) throws Exception
    {
        ShapeConverter2 mskVar = (ShapeConverter2) mr2;
        if(mskVar.shape.hasExtendedLine() && mskVar.shape.usesLineObject())
        {
            ShapeStyle2 vm2 = new ShapeStyle2();
            vm2.setProp(9, new ContourlessWrap());
            LineAttributes yj = (LineAttributes) mskVar.shape.getComplexProperty(4107);
            if(yj != null && !MathUtil2.isZero(yj.getLineWidth()))
            {
                double d1 = yj.getLineWidth();
                vm2.setWidth(d1);
                int lineStyle;
                // Dash types map to the four compound styles. Any other dash type gives style 0.
                switch(yj.getLineType())
                {
                    case 3:
                    case 21:
                        lineStyle = 1;
                        break;

                    case 14:
                        lineStyle = 3;
                        break;

                    case 15:
                        lineStyle = 2;
                        break;

                    case 10:
                    case 16:
                        lineStyle = 4;
                        break;

                    default:
                        lineStyle = 0;
                        break;
                }
                vm2.setCompoundType(lineStyle);
                Color2 q1 = new Color2(yj.getColor());
                // The line color is used fully opaque, alpha 1.
                ModelNode rgVar = new ModelNode(ColorValue.fromComponents(1D, q1.getRed(), q1.getGreen(), q1.getBlue()));
                vm2.setProp(9, rgVar);
                vm2.getDrawing().parent = a1;
                vm2.setJoinStyle(1);
                vm2.setSecondaryValue(8D);
                vm2.setProp(7, new CellContainer());
                vm2.setProp(8, new PlaceholderNode());
            }
            return vm2;
        }

        ShapeStyle2 vm3 = new ShapeStyle2();
        FillStyleBase amq = new ContourlessWrap();
        if(mskVar.alwaysFill || !mskVar.shape.hasExtendedLine() || ((Boolean)mskVar.shape.getProperty(508)).booleanValue())
        {
            int fillType = ((Integer)mskVar.shape.getProperty(452)).intValue();
            amq = new ContourlessWrap();
            boolean f1 = ((Boolean)mskVar.shape.getProperty(700)).booleanValue();
            boolean f2 = fillType == 3 || fillType == 2 || fillType == 1;

            // An empty fill is used when the flag property is set, or when the format is limited
            // and the fill type is 1, 2 or 3.
            if(f1 || mskVar.limitedFormat && f2)
            {
                amq = new ContourlessWrap();
            }
            else
            {
                switch(fillType)
                {
                    case 1: // '\001'
                        amq = UnplacedHelpers.createTextStyleFromProps(mr2, true);
                        break;

                    case 0: // '\0'
                        amq = app.layout.ChartXmlWriter2.buildColor(mr2, true);
                        break;

                    case 2: // '\002'
                        amq = createHeaderFromProps(mr2);
                        break;

                    case 3: // '\003'
                        amq = createStyleFromProps(mr2, true);
                        break;

                    default:
                        amq = new ModelNode();
                        break;
                }
                amq.parent = a1;
            }
            vm3.setPrimaryValue(((Integer)mskVar.shape.getProperty(459)).intValue());
            vm3.setCompoundType((Integer)mskVar.shape.getProperty(461));
            vm3.setProp(4, ((Boolean)mskVar.shape.getProperty(505)).booleanValue());
            vm3.setProp(3, ((Integer)mskVar.shape.getProperty(471)).intValue());
            if(!mskVar.limitedFormat)
            {
                FrameStyle w1 = new CellContainer();
                FrameStyle w2 = new PlaceholderNode();
                ShapeNode am4 = mskVar.shape;
                int i2 = ((Integer)am4.getProperty(464)).intValue();
                int j2 = ((Integer)am4.getProperty(467)).intValue();
                int k2 = ((Integer)am4.getProperty(466)).intValue();
                int l2 = ((Integer)am4.getProperty(465)).intValue();
                int i3 = ((Integer)am4.getProperty(469)).intValue();
                int j3 = ((Integer)am4.getProperty(468)).intValue();
                int k3 = am4.getShapeType();
                // A reversed shape swaps its start and end arrowheads, except shape types 178 to
                // 181, which always keep them in order.
                if(!am4.isReversed() || k3 == 178 || k3 == 179 || k3 == 180 || k3 == 181)
                {
                    w1.lineStyle = i2;
                    w1.thickness = j2;
                    w1.lineCap = k2;
                    w2.lineStyle = l2;
                    w2.thickness = i3;
                    w2.lineCap = j3;
                } else
                {
                    w1.lineStyle = l2;
                    w1.thickness = i3;
                    w1.lineCap = j3;
                    w2.lineStyle = i2;
                    w2.thickness = j2;
                    w2.lineCap = k2;
                }
                vm3.setProp(7, w1);
                vm3.setProp(8, w2);
            }
            vm3.setJoinStyle(((Integer)mskVar.shape.getProperty(470)).intValue());
            int l3 = mskVar.shape.getShapeType();
            // The join style from the shape is replaced for shape types 2, 3 and 20 only when no
            // miter property is present.
            if(!mskVar.shape.attributes.contains(460) && (l3 == 2 || l3 == 3 || l3 == 20))
            {
                vm3.setJoinStyle(2);
            }
            // A miter limit is set only for join style 1, checked after the override above.
            if(vm3.getJoinStyle() == 1)
            {
                // The stored miter limit is 16.16 fixed point, so 524288 becomes 8.0. The default
                // is 8 when the property is absent.
                double d2 = mskVar.shape.attributes.contains(460) ? (double)((Integer)mskVar.shape.attributes.get(460)).intValue() / 65536D : 8D;
                vm3.setSecondaryValue(d2);
            }
            DashStyle vu = new DashStyle();
            vu.dashIndex = (Integer)mskVar.shape.getProperty(462);
            vm3.setProp(5, vu);
        }
        vm3.setProp(9, amq);
        return vm3;
    }
    public static boolean hasCustomFormatting(CellFormatHolder ki1, FontOverride fi1)
    {
        if (ki1 != null && ki1.getFormat() != null)
        {
            // Any colour, highlight or font name in the override counts as custom.
            if (fi1 != null && (fi1.color != null || fi1.highlight != null || !ChartValueUtil.isNullOrEmpty(fi1.name) || !ChartValueUtil.isNullOrEmpty(fi1.altName)))
            {
                return true;
            }

            // Otherwise formatting is custom if any script has a typeface, or if the style id is
            // not 18, 47 or 13. A null holder or format is never custom.
            return ki1.getFormat().fonts != null && (!ChartValueUtil.isNullOrEmpty(ki1.getFormat().fonts.latin.typeface)
                    || !ChartValueUtil.isNullOrEmpty(ki1.getFormat().fonts.eastAsian.typeface)
                    || !ChartValueUtil.isNullOrEmpty(ki1.getFormat().fonts.complexScript.typeface))
                    || ki1.getFormat().styleId != 18 && ki1.getFormat().styleId != 47 && ki1.getFormat().styleId != 13;
        }

        return false;
    }
    // Divides out the factors 5 and 2, each at most twice
    public static int stripFactorsOfTen(int i)
    {
        // For example, 100 goes to 20, 10, 2 and then 1, and 40 goes to 8, 4 and then 2. Zero
        // stays 0.
        if (i % 5 == 0)
        {
            i /= 5;
        }
        if (i % 2 == 0)
        {
            i /= 2;
        }
        if (i % 5 == 0)
        {
            i /= 5;
        }
        return i % 2 == 0 ? i / 2 : i;
    }
    // Mask of the bit field at index i when the fields after it are packed below it
    public static int bitFieldMask(int[] widths, int i)
    {
        // For example, widths {3, 4, 5} with i = 0 give 0b111 << 9 = 0xE00.
        int mask = (1 << widths[i]) - 1;
        for (int i2 = i + 1; i2 < widths.length; i2++)
        {
            mask <<= widths[i2];
        }
        return mask;
    }
    public static void writeAxisUnits(ChartAxis axis, AbstractDocxWriter pc1, boolean z1) throws Exception
    {
        if (!axis.hasContent())
        {
            return;
        }

        DocxWriter fd1 = pc1.currentPart;
        String tagName = z1 ? "units" : "dispUnits";
        fd1.startElement(qualifyName(tagName, z1));
        // Unit type 0 writes no unit at all.
        if(axis.builtInUnit != 0)
        {
            if(z1)
            {
                // With the flag, type 1 writes no unit attribute and no custom value. Without it,
                // type 1 writes custUnit with the custom value.
                if(axis.builtInUnit != 1)
                {
                    fd1.writeAttribute("unit", ChartEnums.displayUnit.nameOf(axis.builtInUnit, ""));
                }
            }
            else
            if(axis.builtInUnit == 1)
            {
                fd1.writeEmptyElement(qualifyName("custUnit", z1), "val", NumberFormats.formatPlain(axis.customUnit));
            } else
            {
                fd1.writeEmptyElement(qualifyName("builtInUnit", z1), "val", ChartEnums.displayUnit.nameOf(axis.builtInUnit, ""));
            }
        }
        CloneableState unitsLabelObj = axis.axisTitle;
        if(unitsLabelObj!=null)
        {
            DocxWriter unitsLabelWriter = pc1.currentPart;
            String labelTagName = z1 ? "unitsLabel" : "dispUnitsLbl";
            unitsLabelWriter.startElement(qualifyName(labelTagName, z1));
            // A layout for the units label is written only without the flag.
            if(!z1)
            {
                writeManualLayout(suffixFor(z1), unitsLabelObj.props, pc1, z1);
            }
            ElementProperties shapeProps = unitsLabelObj.shading;
            writeShapeProperties(shapeProps, pc1, z1, null);
            DocumentMeta yr1 = unitsLabelObj.borders;
            writeTextProperties(yr1, pc1, z1);
            AxisTitleText axisTitleText = unitsLabelObj.tabStops;
            writeAxisTitle(axisTitleText, pc1, z1);
            WordCalculations.writeConfigPair(suffixFor(z1), null, unitsLabelObj.entries, pc1, labelTagName, z1, unitsLabelWriter, false);
        }
        WordCalculations.writeConfigPair(suffixFor(z1), null, axis.dataList, pc1, tagName, z1, fd1, false);
    }
    public static void writeAxisElement(String s, int i1, ExtensionList<ChartExtension> d, AbstractDocxWriter pc1, boolean z1) throws Exception
    {
        DocxWriter fd1 = pc1.currentPart;
        fd1.startElement(qualifyName(s, z1));
        fd1.writeAttribute(z1 ? "type" : "val", ChartEnums.elementTypeNames.nameOf(i1, ""));
        // Extensions are written only when the flag is set.
        if(z1)
        {
            ExtensionWriter.writeExtensions(suffixFor(z1), null, d, pc1);
        }
        qualifyName(s, z1);
        fd1.endElement(false);
    }
    public static void applyResolvedColor(app.layout.LineAttributes shapeparagraphstyle, app.layout.DocumentState documentstate)
    {
        if (documentstate != null && shapeparagraphstyle != null)
        {
            ColorRef shapeparagraphstyle1= app.layout.NodeUtil.resolveColor(shapeparagraphstyle.fontFamily,shapeparagraphstyle.altText,shapeparagraphstyle.fontStyle, documentstate);
            if (shapeparagraphstyle1 != null)
            {
                shapeparagraphstyle.detachFromParent();
                shapeparagraphstyle.color=shapeparagraphstyle1;
            }
        }
    }
    public static void writePercentAttribute(String s, int i, XmlAttributeWriter xmlattributewriter, boolean flag)
    {
        String s1 = PercentUtils.formatPercent(PercentUtils.toPercentScale(i)/ 100000d, flag);
        xmlattributewriter.writeAttributeValue(s, s1);
    }
    // Reads the document variables table; the "Sign" entry holds raw signature bytes instead of text.
    public static byte[] readDocumentVariables(FileInformationBlock fileinformationblock, BinaryReader2 binaryreader, app.layout.Document document)
            throws Exception
    {
        byte[] signature = null;
        Point2 point2 = fileinformationblock.mainRanges.documentVariables;
        if((int)point2.length == 0)
        {
            return null;
        }
        binaryreader.source.setPosition(point2.offset);
        if((binaryreader.readShort() & 65535) != 65535)
        {
            throw new IllegalStateException("Wrong signature of the document variables storage.");
        }
        short i = binaryreader.readShort();
        binaryreader.readShort();
        String as[] = new String[i];
        for(int j = 0; j < i; j++)
        {
            as[j] = readString(binaryreader, true, false);
            binaryreader.readInt();
        }

        for(int k = 0; k < i; k++)
        {
            if(!"Sign".equals(as[k]))
            {
                String s = readString(binaryreader, true, false);
                document.properties.add(as[k], s);
                continue;
            }
            int l = binaryreader.readShort() & 65535;
            signature = binaryreader.readBytes(l * 2);
        }
        return signature;
    }
    // Picks the connector points between an anchor point and a data label's box.
    public static long[] computeConnectorPoints(long j, DataLabelLayout dataLabelLayout) throws Exception {
        // Points are packed into a long, with the x float's bits in the low 32 bits and y read
        // back through unpackY. Two candidates sit on the left and right edges of the box, pushed
        // out by half the line width, at the label's first line offset. The nearer one is used,
        // and a tie goes to the right side because the comparison is strict.
        ChartTitle chartTitle;
        float f;
        boolean z;
        if (dataLabelLayout.label.getTitle() != null && (chartTitle = dataLabelLayout.label.getTitle()).getTextBody() != null && chartTitle.getTextBody().getParagraph().visible) {
            f = (float) chartTitle.getTextBody().getParagraph().getRunProps().getLineSpacing().getValue();
        } else {
            f = Float.NaN;
        }
        // A visible title paragraph's line spacing takes priority. NaN marks "no title spacing",
        // so the font size is resolved instead.
        float lineOffset = Float.isNaN(f) ? ChartUtil.resolveSize(dataLabelLayout.label.getFont(), dataLabelLayout.context.format) : f;
        FloatRect box = dataLabelLayout.box;
        float f2 = box.y + lineOffset;
        float f3 = dataLabelLayout.context.format.lineWidth.value / 2.0f;
        long packPoint = FontUtils.packPoint(box.x - f3, f2);
        long packPoint2 = FontUtils.packPoint(dataLabelLayout.box.right() + f3, f2);
        if (FontUtils.distance(j, packPoint) < FontUtils.distance(j, packPoint2)) {
            z = true;
        } else {
            z = false;
        }
        float nearestX;
        if (z) {
            nearestX = Float.intBitsToFloat((int) packPoint);
        } else {
            nearestX = Float.intBitsToFloat((int) packPoint2);
        }
        // The result is a short segment at the chosen edge. For the left side, packPoint3 is box.x
        // - 2 * f3 and packPoint4 is box.x, so the segment runs from outside the box into its
        // edge.
        long packPoint3 = FontUtils.packPoint((z ? -f3 : f3) + nearestX, FontUtils.unpackY(packPoint));
        long packPoint4 = FontUtils.packPoint(nearestX + (!z ? -f3 : f3), FontUtils.unpackY(packPoint));
        double dy = FontUtils.unpackY(j) - FontUtils.unpackY(packPoint3);
        float anchorX = Float.intBitsToFloat((int) j);
        int startBits = (int) packPoint3;
        // This is the angle between the direction to the anchor and the direction of the segment,
        // converted to degrees (57.2957... is 180/pi). The fold below assumes normalizeDegrees
        // returns 0..360, and maps that to 0..180.
        double normalizeDegrees = MathUtil2.normalizeDegrees((Math.atan2(dy, anchorX - Float.intBitsToFloat(startBits))
                - Math.atan2(FontUtils.unpackY(packPoint4) - FontUtils.unpackY(packPoint3), Float.intBitsToFloat((int) packPoint4) - Float.intBitsToFloat(startBits)))
                * 57.29577951308232);
        // Under 90 degrees means the anchor lies ahead of the segment's start, toward the box. In
        // that case the leader goes to the middle of the top or bottom edge, whichever is nearer,
        // and a tie goes to the top. Otherwise the result has three points: anchor, outer point,
        // edge point.
        if ((normalizeDegrees > 180.0d ? 360.0d - normalizeDegrees : normalizeDegrees) < 90.0d) {
            FloatRect topBox = dataLabelLayout.box;
            float f4 = topBox.x;
            long packPoint5 = FontUtils.packPoint((topBox.width / 2.0f) + f4, topBox.y);
            FloatRect bottomBox = dataLabelLayout.box;
            float f5 = bottomBox.x;
            long packPoint6 = FontUtils.packPoint((bottomBox.width / 2.0f) + f5, bottomBox.bottom());
            return new long[]{j, FontUtils.distance(j, packPoint5) > FontUtils.distance(j, packPoint6) ? packPoint6 : packPoint5};
        } else {
            return new long[]{j, packPoint3, packPoint4};
        }
    }
    /**
     * The format is checked only when there is no active value, because || short-circuits.
     */
    public static boolean hasAnyValue(ImageSource imageSource) {
        return hasActiveValue(imageSource) || hasValue(imageSource.getFormat());
    }
    /**
     * With srcPos 5, destPos −2 and length 10, this copies src[7..14] into dest[0..7], which is 8
     * elements.
     */
    public static void copyArrayRange(Object src, int srcPos, Object dest, int destPos, int length)
    {
        // A negative destination offset skips the leading source elements instead
        if (destPos < 0)
            System.arraycopy(src, srcPos - destPos, dest, 0, length+destPos);
        else
            System.arraycopy(src, srcPos, dest, destPos, length);
    }
	public static Tokenizer createTokenizer(BufferPool sst, ChangeHandler handler, String srcName, ColumnGrid fontParams, String defaultType, SystemIdentifier lexicalHandler, Reader reader)
	{
		Tokenizer tokenizer = new Tokenizer(sst, handler, srcName, defaultType, lexicalHandler, reader, true);
		int lastIndex = fontParams.getOffset();
		int lastColumn = fontParams.line;
		// lastDelta is stored negated.
		int lastDelta = -fontParams.getLineStart();
		tokenizer.offset = lastIndex;
		tokenizer.line = lastColumn;
		tokenizer.lineStart = lastDelta;
		return tokenizer;
	}
	// Subtracts x from z at zOffset in place; returns the final borrow.
	public static int subtractShifted(int length, int[] x, int[] z, int zOffset)
	{
		long borrow = 0;
		int index = 0;
		while (index < length)
		{
			// Each word is masked to unsigned and the signed running borrow is added; the
			// arithmetic shift then leaves 0 or -1 for the next word. Example: z word 0, x word 1
			// gives -1, stores 0xFFFFFFFF and carries -1.
			borrow += (z[zOffset + index] & 4294967295L) - (x[index + 0] & 4294967295L);
			z[zOffset + index] = (int) borrow;
			borrow >>= 32;
			++index;
		}
		return (int) borrow;
	}
    /**
     * Stateless static helpers for chart and drawing output, gradient fills, line heights and
     * little-endian int-array arithmetic; random and cache are shared mutable statics that no method
     * here touches.
     */
    /**
     * Appends four entries alternating first, second, first, second, so the list grows by exactly
     * four.
     */
    public static void addColorStops(ElementList2 list, Color2 first, Color2 second) {
        ColorValue colorValue = new ColorValue(first);
        ByteUtil.add(list.items, colorValue);
        int tmp2 = list.items.size();
        ColorValue colorValue0 = new ColorValue(second);
        ByteUtil.add(list.items, colorValue0);
        int tmp3 = list.items.size();
        ColorValue colorValue1 = new ColorValue(first);
        ByteUtil.add(list.items, colorValue1);
        int tmp4 = list.items.size();
        ColorValue colorValue2 = new ColorValue(second);
        ByteUtil.add(list.items, colorValue2);
        int tmp5 = list.items.size();
    }
    /**
     * Needs at least four words and is true only for {1, 0, 0, 0}, which is the value 1 when word
     * 0 is the lowest.
     */
    public static boolean isUnitVector(int[] iArr) {
        int i = 1;
        if (iArr[0] != 1) {
            return false;
        }
        while (true) {
            if (i >= 4) {
                return true;
            }
            if (iArr[i] != 0) {
                return false;
            }
            i++;
        }
    }
    /**
     * Character 181 is left as is so that case mapping keeps it within Latin-1.
     */
    public static char toLowerCaseChar(char c) {
        if (c == 181) {
            return c;
        }
        return Character.toLowerCase(c);
    }
    /**
     * A shift count of -2 is masked to 30, so each word moves left by 2 and takes the top two bits
     * of the word before it. i2 supplies the bits for word 0, and the top two bits of the last
     * word are returned.
     */
    public static int shiftWordsLeft(int i, int[] iArr, int i2) {
        int i3 = 0;
        while (i3 < i) {
            int i4 = iArr[i3];
            iArr[i3] = (i2 >>> -2) | (i4 << 2);
            i3++;
            i2 = i4;
        }
        return i2 >>> -2;
    }
	public static boolean isNearHundred(double value)
	{
		double hundred = 100.0D;
		// The bound is strict: 99.5 counts as near, but 99.0 and 101.0 do not.
		return Math.abs(value - hundred) < 1.0D;
	}
	/**
	 * Accepts a Number, a decimal String or null, and the result must be at least 1. longValue
	 * truncates, so 0.9 becomes 0 and is rejected. Null maps to 0 and so also ends in the
	 * minimum-check exception. Long.parseLong does not trim, so " 12" is rejected.
	 */
	public static long parseLongProperty(String name, Object value)
	{
		long result;
		if (value == null)
		{
			result = 0L;
		}
		else if (value instanceof Number)
		{
			result = ((Number)value).longValue();
		}
		else
		{
			if (!(value instanceof String))
				throw new IllegalArgumentException("Invalid value type (" + value.getClass() + ") for property \'" + name + "\': expected Long value.");

			try
			{
				result = Long.parseLong((String)value);
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException("Invalid String value for property \'" + name + "\': expected a number (Long).");
			}
		}

		if (result < 1L)
		{
			throw new IllegalArgumentException("Invalid numeric value (" + result + ") for property \'" + name + "\': minimum is 1.");
		}
		else
			return result;
	}
	/**
	 * Compares exactly indices 3 down to 0, so both arrays need at least four limbs and any later
	 * limbs are ignored.
	 */
	public static boolean equalsLimbs(int[] first, int[] second)
	{
		for(int i = 3; i >= 0; --i)
		{
			if (first[i] != second[i])
				return false;
		}

		return true;
	}
    /**
     * Parses or casts a property value to <code>Boolean</code>.
     * <code>null</code> values are treated as <code>Boolean.FALSE</code>.
     *
     * @param propertyName the property name used in error messages
     * @param value        the property value
     * @return a boolean value
     * @throws IllegalArgumentException if the value has an unexpected type
     */
    public static boolean parseBooleanProperty(String propertyName, Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only "true" and "false", in any letter case, are accepted; strings such as "1" or "yes"
        // throw.
        if (value instanceof String) {
            String s = (String) value;
            if (s.equalsIgnoreCase("false")) {
                return false;
            }
            if (s.equalsIgnoreCase("true")) {
                return true;
            }
            throw new IllegalArgumentException(
                    app.helpers.StringHelper.concat("Invalid String value for property '", propertyName, "': expected Boolean value."));
        }
        throw new IllegalArgumentException(
                "Invalid value type (" + String.valueOf(value.getClass()) + ") for property '" + propertyName + "': expected Boolean value.");
    }
    /**
     * Parses str with NumberFormats.parseHex and returns that code point as a string. It returns
     * U+FFFD instead when the value is zero, not a valid code point, or a BMP control or format
     * character. Supplementary code points skip the control and format test.
     */
    public static String toSafeString(String str) {
        int codePoint = NumberFormats.parseHex(str);
        boolean isValid = StreamUtil.isValidCodePoint(codePoint);

        // Control and format characters are only checked for code points that fit in a char
        boolean isRejected = false;
        if (!StreamUtil.isSupplementaryCodePoint(codePoint)) {
            char c = (char) codePoint;
            isRejected = StreamUtil.isControlChar(c) ||
                    StreamUtil.isFormatChar(c);
        }

        String result = "\ufffd";
        if (codePoint != 0) {
            if (isValid && !isRejected) {
                result = StreamUtil.fromCodePoint(codePoint);
            }
        }

        return result;
    }
    /**
     * node.size is in thousandths, so 12500 becomes a size of 12.5. Spans other than the node's
     * last get a size of 0.001 instead.
     */
    public static app.layout.Point2F computeSpanPoint(app.layout.Span span, float start, float extent) throws Exception {
        LayoutNode4 node = (LayoutNode4) span.getLayoutNode();
        float size = node.size / 1000.0f;
        app.layout.Point2F point;

        if (size > 0.0f) {
            boolean z = span == node.getLastSpan(true, true);
            if (!z) {
                size = 0.001f;
            }

            float position = start;
            // With preceding content, the point sits at the far end of the extent. Example: start
            // 10, extent 20 and size 12.5 give 17.5.
            if (node.hasPrecedingContent()) {
                position = start + (extent - size);
            }

            point = new app.layout.Point2F(position, size);
        } else {
            // A node size of zero or less yields Point2F.EMPTY for every span.
            point = app.layout.Point2F.EMPTY;
        }
        return point;
    }
    /**
     * A null or empty dimension writes no attribute.
     */
    public static void writeDimension(String attributeName, DimensionValue dim, app.layout.DocxWriter writer) {
        if (dim != null && !dim.isEmpty) {
            if (dim.isAuto) {
                writer.writeAttribute(attributeName, "auto");
            } else {
                writer.writeDoubleValue(attributeName, dim.value);
            }
        }
    }
    /**
     * Null or invisible lines count as width 0.
     */
    public static double lineWidthOf(app.layout.LineAttributes line) {
        double width = 0.0;
        if (line != null && line.isVisible()) {
            width = app.layout.BorderCss.widthOf(line);
        }
        return width;
    }
    public static boolean isCandidateShape(app.layout.ShapeNode shape) {
        int nodeType = shape.getShapeType();
        boolean isShape = shape.isShape();
        // Types 120 and 177 are always rejected, while type 20 is accepted even when isShape() is
        // false.
        boolean differentShapeType = nodeType != 120 && nodeType != 177;
        return differentShapeType & (isShape || nodeType == 20);
    }
    public static void clampColorDelta(app.layout.ShapeFormat shape, app.layout.DocumentState state) {
        // Get the color property
        final Object thresholdProp = shape.getPropertyValue(500);
        if (thresholdProp == null) {
            return;
        }

        // Resolve the color
        final Color2 threshold = app.layout.NodeUtil.resolveColor(
                thresholdProp,
                shape.getPropertyValue(520),
                shape.getPropertyValue(510),
                state
        );

        // If the resolved color is null or empty, do nothing
        if (threshold == null || threshold.isEmpty()) {
            return;
        }

        // Get current color
        final Color2 current = shape.getPointShape();

        // Compute absolute deltas for RGB components
        final int dr = Math.abs(current.getRed() - threshold.getRed());
        final int dg = Math.abs(current.getGreen() - threshold.getGreen());
        final int db = Math.abs(current.getBlue() - threshold.getBlue());

        // Find the maximum delta
        final int maxDelta = Math.max(Math.max(dr, dg), db);

        // If any difference exceeds 3, store the resolved color
        if (maxDelta > 3) {
            shape.setColorAt(160, threshold);
        }
    }
    public static void writeLineProperty(String tagName, Object value, XmlAttributeWriter writer) {
        // Only handle LineAttributes instances
        if (value instanceof app.layout.LineAttributes) {
            app.layout.LineAttributes line = (app.layout.LineAttributes) value;

            // Write the line element only if a line style is set
            if (line.getLineType() != 0) {
                writer.startElement(tagName);

                int style = line.getLineType();
                // An unknown style writes an empty type attribute.
                String styleName = app.layout.PatternFillProperties.borderStyles.nameOrDefault(style, "");
                writer.writeAttribute("type", styleName);

                // The width is written multiplied by 8, so a width of 1.5 becomes "12".
                double widthEigth = line.getLineWidth() * 8.0;
                String widthStr = NumberFormats.formatDecimal(widthEigth);
                writer.writeAttribute("width", widthStr);

                String shadowStr = app.layout.FormatUtil.toBooleanString(line.isShadow(), false);
                writer.writeAttribute("shadow", shadowStr);

                writer.endElement(false);
            }
        }
    }
    public static int scaleByDigits(int scaleFlag, int value) {
        int digitCount = getDigitCount(value);
        return scaleFlag * digitCount / (100 / (value / digitCount));
    }
    public static void closeSubElement(XmlAttributeWriter writer) {
        writer.endElement(false);

        int currentDepth = writer.depth;
        writer.depth = currentDepth - 1;
    }
    public static void writeSizeAndPreset(
            String prefix,
            String elementName,
            app.layout.NumberRange size,
            XmlAttributeWriter writer
    ) {
        // A null size writes nothing, and an unknown preset writes an empty prst attribute.
        if (size == null) {
            return;
        }

        String tagName = StringUtils2.format("{0}:{1}", prefix, elementName);
        writer.startElement(tagName);

        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "w"),
                size.width
        );

        writer.writeDoubleValue(
                app.layout.DrawingNamespaces.qualify(prefix, "h"),
                size.height
        );

        String attrName = app.layout.DrawingNamespaces.qualify(prefix, "prst");
        String defaultValue = "";
        String value = app.layout.AlignmentEnum.presetShapes.nameOrDefault(
                size.preset,
                defaultValue
        );

        writer.writeAttribute(attrName, value);

        writer.endElement(false);
    }
    public static void applyLayoutStyles(app.layout.ContentNode2 cn) {
        // Get the document state of the node
        app.layout.DocumentState state = cn.getDocument().getState();

        // If no document state, nothing to apply
        if (state == null) {
            return;
        }

        // Get the style properties holder
        app.layout.StyleProperties3 styleProps = cn.properties;

        // If property 3170 is present, refresh it
        if (styleProps.contains(3170)) {
            app.layout.InheritableStyle tabs = styleProps.getTabs();
            refreshRanges(tabs, state);
        }

        // Refresh every line property listed in the ids table
        int[] spacingProperties = app.layout.StyleProperties3.SPACING_IDS;

        // Each id in SPACING_IDS must hold a LineAttributes value or null, or the cast fails.
        for (int coreProp : spacingProperties) {
            app.layout.LineAttributes attrs = (app.layout.LineAttributes) styleProps.getProperty(coreProp);
            refreshLabel(attrs, state);
        }
    }
    public static int computeSpanCenter(app.layout.GridCell cell) {
        // An empty cell has no offset
        if (cell.isEmptyCell()) {
            return 0;
        }

        // Sum of the preceding space and ascent from the render settings
        int upperBaseline = ((RenderSettings4) cell.settings).spacingBefore + ((RenderSettings4) cell.settings).ascent;

        int lowerBaseline = app.doc.layout.codec.ArrayUtil.getStyleValue(cell, 1);

        // Take the larger of the upper baseline and the average of both style values
        int maxBound = java.lang.Math.max(
                upperBaseline,
                (lowerBaseline + app.doc.layout.codec.ArrayUtil.getStyleValue(cell, 2)) / 2
        );

        return maxBound - getMaxHeight(cell);
    }
    public static void fillRangeZero(int[] array, int fromIndex, int count) {

        // Compute the end index for filling: end = count + fromIndex
        final int end = count + fromIndex;

        // Fill the array from index fromIndex up to (but not including) 'end' with zeros
        Arrays.fill(array, fromIndex, end, 0);
    }
    public static boolean hasEffectExtension(TableElement table) {
        return table.getDirectProperties() != null && table.getDirectProperties().getProperty(4290) != null;
    }
    // Maps a packed point of -0.5/0/0.5 offsets to its cell of a 3x3 grid; 9 when none matches.
    public static int getAnchorIndex(long anchorPoint) {
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(-0.5F, -0.5F))) {
            return 0;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(0.0F, -0.5F))) {
            return 1;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(0.5F, -0.5F))) {
            return 2;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(-0.5F, 0.0F))) {
            return 3;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(0.0F, 0.0F))) {
            return 4;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(0.5F, 0.0F))) {
            return 5;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(-0.5F, 0.5F))) {
            return 6;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(0.0F, 0.5F))) {
            return 7;
        }
        if (FontUtils.isEqual(anchorPoint, FontUtils.pack(0.5F, 0.5F))) {
            return 8;
        }
        return 9;
    }
    public static int computeLineIndent(LayoutPart2 part) throws Exception {
        // part must be a ColumnNode or a BlockLayoutBox; for any other type l is null and its
        // parent cannot be read.
        ColumnNode c = (ColumnNode) (ColumnNode.class.isInstance(part) ? part : null);
        BlockLayoutBox l = (BlockLayoutBox) (BlockLayoutBox.class.isInstance(part) ? part : null);
        LayoutNode6 layoutNode;
        if (c == null) {
            layoutNode = (LayoutNode6) l.parent;
        } else if (((GridCell) c.owner).getPositionType() == 1) {
            layoutNode = (LayoutNode6) RtfDrawingWriter.getFrameOwner(c).parent;
        } else {
            layoutNode = (LayoutNode6) ((GridCell) c.owner).parent;
        }
        ShapeSettings shapeSettings = (ShapeSettings) layoutNode.style;
        int mode = shapeSettings.widthMode;
        int indent;
        // Mode 1 uses the set width minus the top inset, and any mode other than 0 or 1 uses the
        // minimum width. Mode 0 never goes below the minimum width except when the first-line
        // condition holds.
        if (mode != 0) {
            indent = mode != 1 ? part.getMinimumWidth()
                    : shapeSettings.width - (c != null ? ((BlockLayoutBox) c.getParentBlock()).getTopInset() : l.getTopInset());
        } else {
            int width = part.getMinimumWidth();
            boolean indentFirstLine = ((TableLayoutNode) layoutNode.parent).parent.getNodeType() == 16
                    && ((BlockLayoutBox) layoutNode.block).nextSibling == null && !part.isLastInContainer();
            indent = indentFirstLine ? width : Math.max(((ShapeSettings) layoutNode.style).width, width);
        }
        return indent;
    }
    public static void writeToggleElement(String elementName, boolean value, DocxWriter writer) {
        // Only a true value is written. A false value writes no element at all.
        if (value && writer.startElementWithAttributes(elementName, "val", value)) {
            writer.writeEndElement(false);
        }
    }
    public static boolean isUnitType(BigNumber bigNumber) {
        return bigNumber.getType() == 1;
    }
    public static boolean allElementsEqual(SampleModel sampleModel) {
        int[] iArr = sampleModel.getValues();
        // At least one element is required because index 0 is read unconditionally.
        int i = iArr[0];
        for (int i2 = 1; i2 < iArr.length; i2++) {
            if (iArr[i2] != i) {
                return false;
            }
        }
        return true;
    }
    public static void copyQuad(int[] source, int[] destination, int offset) {
        // destination needs at least offset + 4 slots.
        destination[offset + 0] = source[0];
        destination[offset + 1] = source[1];
        destination[offset + 2] = source[2];
        destination[offset + 3] = source[3];
    }
    public static void assignShapeData(ShapeData data, ShapeNode shape) {
        // Group shapes only take the data when their kind is 0. Non-group shapes always take it.
        if (shape.isGroup() && ((app.layout.GroupShape) shape).getShapeKind() == 0) {
            ((GroupNode) shape.dmlNode).shapeData = data;
        }
        if (!shape.isGroup()) {
            ((Shape) shape.dmlNode).shapeData = data;
        }
    }
    public static void appendAttribute(StringBuffer sb,
                                       Item attr,
                                       Hashtable symbols) {
        // A name found in symbols replaces the qualified name; otherwise only the local name is
        // written.
        String name = (String) symbols.get(attr.qualifiedName);
        if (name != null) {
            sb.append(name);
        } else {
            sb.append(attr.qualifiedName.localName);
        }
        sb.append('=');
        sb.append(toEscapedString(attr.value));
    }

	// Writes one value in points when all four are equal, otherwise all four separated by commas.
	public static void writeInsetAttribute(XmlAttributeWriter writer, String name, double left, double top,
			double right, double bottom) {
		if (MathUtil2.approxEquals(left, top) && MathUtil2.approxEquals(left, right) && MathUtil2.approxEquals(left, bottom)) {
			writer.writeAttribute(name, StyleBuilder.formatLength(left, "pt"));
			return;
		}
		writer.writeAttribute(name, StringFormatter.format("{0},{1},{2},{3}", StyleBuilder.formatLength(left, "pt"),
				StyleBuilder.formatLength(top, "pt"), StyleBuilder.formatLength(right, "pt"), StyleBuilder.formatLength(bottom, "pt")));
	}
	/**
	 * Built-in guides are never written, yet the element is written even when the list is empty or
	 * holds only built-in guides.
	 */
	public static void writeGuideList(ArrayList<NamedValue7> guides, DocxWriter writer, String elementName) {
		writer.writeStartElement(elementName);
		for (NamedValue7 guide : guides) {
			if (!guide.enabled
					&& writer.writeElementWithAttributes("a:gd", "name", guide.name, "fmla", guide.value.label)) {
				writer.writeEndElement(false);
			}
		}
		writer.writeEndElement(false);
	}
	public static String unescapeQuoted(String str) {
		return unescapeWith(str, '"');
	}
    /** The count of decimal digits of value; 0 has one. */
    public static int getDigitCount(int value) {
        int count = 1;
        for (long v = Math.abs((long) value); v >= 10; v /= 10) {
            count++;
        }
        return count;
    }
    /** Drops the quote characters around str, if it has them, then resolves its escapes. */
    public static String unescapeWith(String str, char quote) {
        if (str != null && str.length() >= 2 && str.charAt(0) == quote && str.charAt(str.length() - 1) == quote) {
            str = str.substring(1, str.length() - 1);
        }
        return unescapeString(str, true);
    }

    public static long measureTextWidth(String text, TextSource nr2, boolean z1)
    {
        int lines = 1;
        float maxWidth = 0.0F;
        float currentLineWidth = 0.0F;
        for (int i=0;i<text.length();i++)
        {
            char ch = text.charAt(i);
            // A newline starts a new line of width zero. The widest line sets the width, and the
            // newline itself adds no width.
            if(ch == '\n')
            {
                lines++;
                currentLineWidth = 0;
                continue;
            }
            // With the flag set, every character counts as the font's maximum advance, and one
            // extra maximum advance is added to the line height below.
            currentLineWidth += z1 ? nr2.maxAdvance : nr2.advanceOf(ch);
            if (maxWidth < currentLineWidth)
            {
                maxWidth = currentLineWidth;
            }
        }

        float j = nr2.lineHeight();
        if (z1)
        {
            j = j + nr2.maxAdvance;
        }
        // The height is line count times line height. For example, "ab\nc" gives 2 lines. An empty
        // string still counts as one line with zero width.
        float lineHeight = lines*j;
        return FontUtils.packPoint(maxWidth, lineHeight);
    }

    public static TextLayout createLabelLayout(NumericValue tr2, float f1, float f2, int i, DocumentMeta yr1, ChartShapeProperties rs1, LayoutContext2 ws1)
            throws Exception
    {
        int kind = tr2.length;
        AxisTitleText zr1;
        // Kind 3 uses the point's string values as lines. Kind 4 formats each number with its own
        // format code and keeps a null line for each null value. Other kinds give single-line
        // text.
        if (kind != 3)
        {
            if (kind != 4)
            {
                zr1 = ChartUtil.createText(ChartUtil.formatLabel(tr2, i));
            }
            else
            {
                NumericCell yt1 = (NumericCell) tr2;
                ArrayList<String> list = new ArrayList<>();
                for (int i1 = 0; i1 < yt1.items.size(); i1++)
                {
                    if (yt1.items.get(i1) != null)
                    {
                        list.add(NumberValue4.formatValue(((Double) yt1.items.get(i1)).doubleValue(), 1.0, yt1.fontNameAt(i1)));
                        list.size();
                    }
                    else
                    {
                        list.add(null);
                        list.size();
                    }
                }
                zr1 = TitleTextFactory.fromLines(list);
            }
        }
        else
        {
            ArrayNode wt1 = (ArrayNode) tr2;
            ArrayList<String> list = new ArrayList<>();
            for (String s : (ArrayList<String>) (ArrayList) wt1.items)
            {
                list.add(s);
                list.size();
            }
            zr1 = TitleTextFactory.fromLines(list);
        }
        TextMeasureContext hs1 = new TextMeasureContext(yr1, rs1, ws1.context.getTextSettings().defaultFont,
                ws1.context.getTextSettings().defaultSize, ws1.context.getTheme(), f1);
        TextLayout xr1 = TextLayout.create(zr1, hs1, ws1, false);
        // A zero width limit means no truncation.
        if (ChartValueUtil.isZero(f2))
        {
            return xr1;
        }
        String s = tr2.toText();
        if (tr2.length == 3)
        {
            xr1 = TextLayout.create(ChartUtil.createText(s), hs1, ws1, false);
        }
        // Cuts the text back word by word until it fits into the given width
        int i1 = 1;
        for (; f2 <= xr1.bounds.width && i1 > 0; xr1 = TextLayout.create(ChartUtil.createText(s), hs1, ws1, false))
        {
            // Each pass cuts at the last space and appends "...". For example, "alpha beta gamma"
            // becomes "alpha beta..." and then "alpha...". The loop stops once the text fits or no
            // space is left after index 0, so the result can still be wider than f2.
            i1 = s.lastIndexOf(32);
            if (i1 > 0)
            {
                s = StringFormatter.format("{0}...", s.substring(0, i1 + 0));
            }
        }
        return xr1;
    }

    /**
     * The format refresh runs only for StyleNode styles; label refresh runs for every style, once
     * per listCache entry value used as a key.
     */
    public static void refreshRanges(InheritableStyle style, DocumentState state) {
        StyleNode node = (StyleNode) (StyleNode.class.isInstance(style) ? style : null);
        if (node != null) {
            for (AttributeHolder holder : (ArrayList<AttributeHolder>) (ArrayList) node.getCache().getItems()) {
                if (holder != null && holder.isActive()) {
                    if (holder.getFormat().getFormatHolder() != null) {
                        refreshFormat(holder.getFormat().getFormatHolder(), state);
                    }
                }
            }
        }
        AttributeSet4 properties = style.paragraphProperties;
        Iterator<Map.Entry<Integer, Integer>> it = ParaProps.listCache.iterator();
        while (it.hasNext()) {
            refreshLabel((LineAttributes) properties.get((Integer) ((Map.Entry) it.next()).getValue()), state);
        }
    }

    public static LineAttributes createLineAttributes(LineInfo ql)
    {
        LineAttributes lineAttributes = new LineAttributes();
        if (ql != null)
        {
            ShapeProps color = ql.color;
            // detachFromParent is called before each field write. The pattern is set only for a
            // non-zero pattern type. A null source gives a default LineAttributes.
            lineAttributes.detachFromParent();
            lineAttributes.color = color;
            lineAttributes.setWeight(ql.weight, true);
            boolean visible = ql.visible;
            lineAttributes.detachFromParent();
            lineAttributes.visible = visible;
            boolean autoColor = ql.autoColor;
            lineAttributes.detachFromParent();
            lineAttributes.autoColor = autoColor;
            lineAttributes.setPatternType(ql.patternType);
            if (ql.patternType != 0)
            {
                lineAttributes.setPattern(ql.pattern, true);
            }
        }

        return lineAttributes;
    }

	public static void writeShapeStyle(ShapeStyle2 style, ShapeNode shape, Shaded shaded) {
		// Because && binds tighter than ||, this reads as (not empty and owner is a picture) or
		// attribute 508. The attribute value is unboxed, so it must be a non-null Boolean.
		if (!shaded.isEmpty() && shaded.getStyle().isPicture() || (Boolean) shaded.getStyle().getAttribute(508)) {
			if (shaded.hasOwner()) {
				ShapeElement container = shape.container;
				// Only DmlShape containers receive the extension; any other container is skipped
				// without error.
				app.layout.Shape drawingSP = (DmlShape) (DmlShape.class.isInstance(container) ? container : null);
				if (drawingSP != null) {
					ShapeStyle2 borderShapeStyle = drawingSP.getRunProps();

					StyleSet2 fossilCookies = new StyleSet2("{91240B29-F687-4F45-9708-019B960494DF}", null);
					fossilCookies.paint = borderShapeStyle;

					addIfAbsent(drawingSP, fossilCookies);
				}
			}
		} else {
			// The container must be a StyleContext here, or the cast throws ClassCastException.
			StyleContext container = (StyleContext) shape.container;

			StyleSet2 fossilCookies = new StyleSet2("{91240B29-F687-4F45-9708-019B960494DF}", null);
			fossilCookies.paint = style;
			addIfAbsent(container, fossilCookies);

			// Outside the picture case the incoming style survives only in the extension's paint.
			// The shape gets a fresh style whose only property is a ContourlessWrap under id 9.
			ShapeStyle2 replacementStyles = new ShapeStyle2();
			ContourlessWrap replacementTextWrap = new ContourlessWrap();
			replacementStyles.setProp(9, replacementTextWrap);
			style = replacementStyles;
		}

		// In the first branch the caller's style reaches this call unchanged.
		assignFillTarget(style, shape);
	}

    static class TextRunNode {
    public BitmapPainter resource;
    public Paint paint;
	/**
	 * Builds a stroke paint from parameters. Width, dash lengths and hairline choice depend on the
	 * scale in mat.
	 */
	public static TextRunNode createStrokePaint(SamplingParams parameters, Matrix mat, boolean adjustWidthForZero)
			throws Exception
	{
		float[] scaleArray = new float[9];
		mat.getValues(scaleArray);

		TextRunNode resultObject = new TextRunNode();
		Paint objPaint = new Paint();
		if (parameters.brush != null)
		{
			BitmapPainter runResource = PaintRenderer.createBrush(parameters.brush);
			resultObject.resource = runResource;

			// Flag 0 copies only the color. Flags 1 to 4 copy every Paint attribute. The stroke
			// settings below overwrite the copied ones.
			switch (parameters.brush.flags)
			{
				case 0:
				{
					Paint source = runResource.paint;
					objPaint.setColor(source.getColor());
					break;
				}
				case 1:
				case 2:
				case 3:
				case 4:
				{
					Paint source = runResource.paint;
					objPaint.set(source);
					break;
				}
				default:
				{
					break;
				}
			}
		}

		objPaint.setStrokeWidth(parameters.width);

		Paint.Cap strokeCap = Paint.Cap.BUTT;
		// capStyle 1 or 2 wins. Otherwise lineCap decides. Otherwise the cap is round only when
		// roundFlag is set and dashType is 2, and butt in every other case.
		switch (parameters.capStyle)
		{
			case 1:
			{
				strokeCap = Paint.Cap.SQUARE;
				break;
			}
			case 2:
			{
				strokeCap = Paint.Cap.ROUND;
				break;
			}
			default:
			{
				switch (parameters.lineCap)
				{
					case 1:
					{
						strokeCap = Paint.Cap.SQUARE;
						break;
					}
					case 2:
					{
						strokeCap = Paint.Cap.ROUND;
						break;
					}
					default:
					{
						if (parameters.roundFlag != 0)
						{
							if (parameters.dashType == 2)
							{
								strokeCap = Paint.Cap.ROUND;
							}
						}
						break;
					}
				}
				break;
			}
		}
		objPaint.setStrokeCap(strokeCap);

		// Values 0 and 3 both give MITER. Anything outside 0..3 keeps ROUND.
		Paint.Join strokeJoin = Paint.Join.ROUND;
		switch (parameters.joinStyle)
		{
			case 0:
			{
				strokeJoin = Paint.Join.MITER;
				break;
			}
			case 1:
			{
				strokeJoin = Paint.Join.BEVEL;
				break;
			}
			case 2:
			{
				strokeJoin = Paint.Join.ROUND;
				break;
			}
			case 3:
			{
				strokeJoin = Paint.Join.MITER;
				break;
			}
		}
		objPaint.setStrokeJoin(strokeJoin);

		objPaint.setStrokeMiter(parameters.miterLimit);

		objPaint.setStyle(Paint.Style.STROKE);

		resultObject.paint = objPaint;
		float lineWidth = parameters.width;
		// Only the dashed branch below uses this adjusted width. The plain branch reloads
		// parameters.width.
		if (adjustWidthForZero && lineWidth == 0)
		{
			lineWidth = 1;
		}

		if (parameters.dashArray != null && parameters.dashArray.length > 1)
		{
			float minScale = Math.abs(Math.min(scaleArray[Matrix.MSCALE_X], scaleArray[Matrix.MSCALE_Y]));
			// A scale of 0.05 on a unit line gives 1.3333334 / 0.05, about 26.67.
			if (minScale < 0.1f && lineWidth == 1)
			{
				// At very small scales widen the line so that it stays visible
				lineWidth = 1.3333334f / minScale;
			}
			else if (lineWidth < 1)
			{
				lineWidth = 1;
			}

			float[] dashArray = (float[])parameters.dashArray.clone();

			// When isEven holds for the length, the pattern is repeated once: [3,2] becomes
			// [3,2,3,2].
			if (dashArray != null && ChartValueUtil.isEven(dashArray.length))
			{
				float[] newDashArray = new float[2 * dashArray.length];
				System.arraycopy(dashArray, 0, newDashArray, 0, dashArray.length);
				System.arraycopy(dashArray, 0, newDashArray, dashArray.length, dashArray.length);
				dashArray = newDashArray;
			}

			Paint.Cap cap = objPaint.getStrokeCap();
			float lineWidthScaled = Math.max(lineWidth, 1);
			// Non-butt caps extend the drawn segments, so the dash lengths are corrected by one unit
			boolean hasCapExtension = cap != Paint.Cap.BUTT;
			// Even indexes are dashes and odd indexes are gaps. With width 2 and a round cap,
			// [3,2] becomes dash (3+1)*2 = 8 and gap (2-1)*2 = 2. The 0.01 floor keeps a gap of 1
			// from collapsing to zero length.
			for (int i = 0; i < dashArray.length; i++)
			{
				if (ChartValueUtil.isEven(i))
				{
					float value = dashArray[i];
					if (hasCapExtension)
					{
						value += 1;
					}
					dashArray[i] = value * lineWidthScaled;
				}
				else
				{
					float value = dashArray[i];
					if (hasCapExtension)
					{
						value -= 1;
					}
					dashArray[i] = Math.max(value, 0.01f) * lineWidthScaled;
				}
			}

			float phase = Math.max(lineWidth, 1) * parameters.dashPhase;
			objPaint.setPathEffect(new DashPathEffect(dashArray, phase));
			objPaint.setStrokeWidth(lineWidth);
		}
		else
		{
			// adjustWidthForZero has no effect on undashed lines.
			lineWidth = parameters.width;
			boolean hairline = false;
			if (lineWidth == 1 && (parameters.dashArray == null || parameters.dashArray.length == 0))
			{
				float[] values = new float[9];
				mat.getValues(values);
				double scaleX = values[Matrix.MSCALE_X];
				double scaleY = values[Matrix.MSCALE_Y];
				double skewX = values[Matrix.MSKEW_X];
				double skewY = values[Matrix.MSKEW_Y];

				// A unit line under a plain 4/3 scale (possibly mirrored or turned by 90 degrees) is drawn as a hairline
				boolean isScaled = (MathUtil2.isClose(scaleX, 1.3333333730697632)
						|| MathUtil2.isClose(scaleX, -1.3333333730697632))
						&& ((MathUtil2.isClose(scaleY, 1.3333333730697632)
						|| MathUtil2.isClose(scaleY, -1.3333333730697632))
						&& MathUtil2.isClose(skewX, 0.0) && MathUtil2.isClose(skewY, 0.0));
				boolean isRotated = MathUtil2.isClose(scaleX, 0.0) && MathUtil2.isClose(scaleY, 0.0)
						&& (MathUtil2.isClose(skewX, 1.3333333730697632)
						|| MathUtil2.isClose(skewX, -1.3333333730697632))
						&& (MathUtil2.isClose(skewY, 1.3333333730697632)
						|| MathUtil2.isClose(skewY, -1.3333333730697632));
				if (isScaled || isRotated)
				{
					lineWidth = 0;
					hairline = true;
				}
			}

			if (!hairline)
			{
				boolean isDashed = parameters.dashArray != null && parameters.dashArray.length > 1;
				if (!isDashed)
				{
					// Lines thinner than one device pixel are drawn as hairlines
					float minScale = Math.abs(Math.min(scaleArray[Matrix.MSCALE_X], scaleArray[Matrix.MSCALE_Y]));
					// Width 0.5 under scale 1.5 gives 0.75 device pixels, so it becomes 0. A zero
					// scale leaves the width unchanged.
					if (minScale != 0 && minScale * lineWidth < 1)
					{
						lineWidth = 0;
					}
				}
			}
		}
		// This final width overrides the ones set earlier.
		objPaint.setStrokeWidth(lineWidth);
		// Only blendMode 7 sets a transfer mode. Other values keep the Paint default.
		if (parameters.blendMode == 7)
		{
			objPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}

		return resultObject;
	}
    }

    static class RdnUtil {
    public final boolean sameRdnSequence(RdnSequence a, RdnSequence b) {
        SequenceWrapper2[] rdna = a.getRdns();
        SequenceWrapper2[] rdnb = b.getRdns();

        // Sequences with different RDN counts never match.
        if (rdna.length != rdnb.length) {
            return false;
        }

        boolean isEqual = true;

        boolean reverse = false;
        // If the first RDNs start with different types, b is taken as stored in reverse order and
        // searched from its end.
        if (rdna[0].first() != null && rdnb[0].first() != null) {
            reverse = !rdna[0].first().type.equals(rdnb[0].first().type);
        }

        for (int i = 0; i != rdna.length; i++) {
            boolean found = false;

            if (reverse) {
                for (int j = rdnb.length - 1; j >= 0; j--) {
                    if (rdnb[j] == null) {
                        continue;
                    }

                    if (ArrayUtil.equalsGroupSet(rdna[i], rdnb[j])) {
                        found = true;
                        // The matched slot is cleared, so each RDN of b can satisfy only one RDN
                        // of a.
                        rdnb[j] = null;
                        break;
                    }
                }
            } else {
                for (int j = 0; j != rdnb.length; j++) {
                    if (rdnb[j] == null) {
                        continue;
                    }

                    if (ArrayUtil.equalsGroupSet(rdna[i], rdnb[j])) {
                        found = true;
                        rdnb[j] = null;
                        break;
                    }
                }
            }

            // Any RDN of a without a partner makes the sequences unequal.
            if (!found) {
                return false;
            }
        }

        return isEqual;
    }
    }

    static class ArchiveEntry {
    public ArchiveEntry(DateValue owner, EntryOptions options) {

    }
    }

    static class ChannelTransport {
    /**
     * The spec argument is ignored; nothing from it is kept.
     */
    public ChannelTransport(ChannelInfo _spec)
    {
    }
    }

    static class StreamTable {
    public Column[] columns;
    }

    static class CellRange {
	ChartDataCell cell;
    }

    static class ChartDataFormat {
	public FormatElement format;
    }

    static class CacheIndex {
  public CacheIndex(OutlineSmooth tab) {
    groups = new IndexGroup[1];
    IndexGroup gp = new IndexGroup();
    groups[0] = gp;
    gp.type = 2;
    gp.rects = new CellRect[tab.ranges.size()];
    for (int a = 0; a < tab.ranges.size(); a++)
      gp.rects[a] = (CellRect) tab.ranges.get(a);
  }

  /**
   * Containers keep the order firstBlock, then secondBlock, skipping nulls, so the array has no
   * empty slots. Each one is then reordered as in reorderHeader.
   */
  public CacheIndex(DocumentModel2 rootIndex) {
    int count = 0;
    if (rootIndex.firstBlock != null) {
      count++;
    }
    if (rootIndex.secondBlock != null) {
      count++;
    }
    if (count != 0) {
      containers = new byte[count][];
      int i = 0;
      if (rootIndex.firstBlock != null) {
        containers[i] = rootIndex.firstBlock;
        i++;
      }
      if (rootIndex.secondBlock != null) {
        containers[i] = rootIndex.secondBlock;
        i++;
      }
      for (i = 0; i < containers.length; i++) {
        byte data[] = containers[i];
        byte newdata[] = new byte[data.length];
        int sz1 = ByteUtil.readInt(data, 0);
        int sz2 = ByteUtil.readInt(data, 4+sz1);
        System.arraycopy(data, 0, newdata, 0, 4);
        System.arraycopy(data, 4+sz1, newdata, 4, 4);
        System.arraycopy(data, 4, newdata, 8, sz1);
        System.arraycopy(data, 8+sz1, newdata, 8+sz1, sz2);
        containers[i] = newdata;
      }
    }
  }
    }

    static class ItemList21 {
    /**
     * Every element must be a non-null Item2, because the result of typedGet is dereferenced.
     */
    public boolean anyEnabled()
    {
        for(int i = 0; i < size(); i++)
            if(typedGet(i).isEnabled())
                return true;

        return false;
    }
    }

    static class FormatState2 {
    public ContentMarker fontRef = ComparatorBase.INSTANCE;
    }

    static class GroupShape {
    public GroupShape(Cell7 cell, Workbook2 workbook) {
        this.sheet = cell;
        this.column = cell.getColumnIndex();
        this.row = cell.getRow();
        this.index = cell.getStyleIndex();
        this.formatting = cell.getFormatting();
        this.owner = workbook;
        // Key format: workbook name # row # column
        this.lookupKey = (String) workbook.cellNames.get(cell.sheet.workbook.name + "#" + (int) cell.getRow() + "#" + cell.getColumnIndex());
    }
    }

    static class TextDecoder {
    /**
     * The field is typed as a HashMap but holds a DateTimeFormatStyle instance.
     */
    public HashMap lookup = new DateTimeFormatStyle();
    }

    static class ShapeNodeState {
	public ChildState primaryState;
	public ChildState secondaryState;
	public ShapeNodeState(ShapeNode3 parent) {
		holder = new ContextHolder2();
		active = false;
		// The threshold defaults to 150. Both child states take this object as their parent.
		threshold = 150;
		this.parent = parent;
		this.primaryState = new ChildState(this);
		this.secondaryState = new ChildState(this);
	}
    }

    static class ResourceEntry {
    public ResourceEntry(String name, StyleInfo style, byte[] data)
    {
        this.name = name;
        this.style = style;
        this.data = data;
    }

    public StyleInfo style;
    public String name;
    public byte[] data;
    }

    static class PacketBuilder {
    /**
     * key holds HostInfo.current() encoded by ByteUtil.encodeString; header, meta, trailer and
     * data start null.
     */
    public PacketBuilder(PacketConfig config) {
        this.key = ByteUtil.encodeString(HostInfo.current());
        this.buffer = new PacketBuffer();
    }
    }
}
