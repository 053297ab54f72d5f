package app.chart2;

import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import app.doc.layout.model.arrays.ArrayUtil;
import app.doc.layout.model.glyphs.GlyphByteReader;
import app.doc.layout.model.glyphs.GlyphRun;
import app.media.chunks.BiMap;
import app.registry.ObjectConverter;
import color.icc.TagReader;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;

/**
 * Members moved here unchanged and kept out of the build: nothing calls or reads them, and the types or factories
 * they need exist nowhere in the tree.
 * - SlideDocumentGetters: getters SlideDocument declared that nothing calls; their marker types (ThemeOverride,
 *   ViewMarker, FontMarker, LayoutSlots, LayoutInfo) exist nowhere or are empty interfaces.
 * - PptAdjustConversions: 17 of its 19 binary enum tables (only intToByteMapI and byteToIntMapO are read), their
 *   OleShapeUtil factories (which exist nowhere), and byteToInt/byteToCode, the uncalled readers of two of them.
 * - PresentationCalculations: uncalled helpers on types or members found nowhere (GlyphRun, GlyphByteReader,
 *   TagReader.readValue, ArrayUtil.mix, ByteFlagSet.add, EffectPreset constructors, LookupMap.setInt, ...).
 */
public final class UnbuiltMembers
{
    /** Moved from SlideDocument. */
    public interface SlideDocumentGetters
    {
        LayoutSlots getLayoutSlots();

        int getIndex();

        DataPointRenderable getDataPointRenderable();

        RenderFlag getRenderFlag();

        SerializableMarker getSerializableMarker();

        ChartOptions getChartOptions();

        LayoutInfo getLayoutInfo();

        ViewMarker getViewMarker();

        FontMarker getFontMarker();

        ThemeOverride getThemeOverride();
    }

    /** Moved from PptAdjustConversions. */
    public static final class PptAdjustConversionTables
    {
        public static final BiMap<Integer, Byte> intToByteMapA;
        public static final BiMap<Byte, Integer> byteToIntMapB;
        public static final BiMap<Byte, Integer> byteToIntMapC;
        public static final BiMap<Byte, Integer> byteToIntMapD;
        public static final BiMap<Byte, Integer> byteToIntMapE;
        public static final BiMap<Byte, Integer> byteToIntMapF;
        public static final BiMap<Integer, Integer> intToIntMapG;
        public static final BiMap<Integer, Integer> intToIntMapH;
        public static final BiMap<Byte, Integer> byteToIntMapJ;
        public static final BiMap<Byte, Integer> byteToIntMapK;
        public static final BiMap<Integer, Byte> intToByteMapL;
        public static final BiMap<Byte, Integer> byteToIntMapM;
        public static final BiMap<Integer, Byte> intToByteMapN;
        public static BiMap<Integer, Byte> intToByteMapP;
        public static BiMap<Integer, Byte> intToByteMapQ;
        public static final BiMap<Byte, Integer> byteToIntMapR;
        public static final BiMap<Byte, Integer> byteToIntMapS;

        static
        {
            intToByteMapA = OleShapeUtil.intToByteA();
            byteToIntMapB = OleShapeUtil.byteToIntB();
            byteToIntMapC = OleShapeUtil.byteToIntC();
            byteToIntMapD = OleShapeUtil.byteToIntD();
            byteToIntMapE = OleShapeUtil.byteToIntE();
            byteToIntMapF = OleShapeUtil.byteToIntF();
            intToIntMapG = OleShapeUtil.intToIntG();
            intToIntMapH = OleShapeUtil.intToIntH();
            byteToIntMapJ = OleShapeUtil.byteToIntJ();
            byteToIntMapK = OleShapeUtil.byteToIntK();
            intToByteMapL = OleShapeUtil.intToByteL();
            byteToIntMapM = OleShapeUtil.byteToIntM();
            intToByteMapN = OleShapeUtil.intToByteN();
            intToByteMapP = OleShapeUtil.intToByteP();
            intToByteMapQ = OleShapeUtil.intToByteQ();
            byteToIntMapR = OleShapeUtil.byteToIntR();
            byteToIntMapS = OleShapeUtil.byteToIntS();
        }

        public static int byteToInt(byte value)
        {
            // Bytes missing from the map give 0.
            return byteToIntMapB.getValueOrDefault(value, 0);
        }

        public static int byteToCode(byte value)
        {
            // Bytes missing from the map give 0.
            return byteToIntMapD.getValueOrDefault(value, 0);
        }
    }

    /** Moved from PresentationCalculations. */
    public static final class PresentationCalculationHelpers
    {
        public static void sendTimedEvent(int eventType, long detail, RecordCollection records, int timeTag) {
            records.put(new LongValueRecord(eventType, detail));
            // The record is stored before the tag changes, so the tag set here applies only after the
            // put.
            records.owner.setTag(timeTag);
        }

        public static void applySizeValues(ShapeProxy proxy, float s1, LayoutNode3 node, float s2, float s3) {
            proxy.setScale(s1);
            node.setWidth(s2);
            node.setHeight(s3);
        }

        public static int decodeTagValue(TagReader reader, int version) {
            return ObjectConverter.toInt32(reader.readValue(), version);
        }

        public static int decodeRunCount(GlyphRun run, int version) {
            return ObjectConverter.toInt32(run.getCount(), version);
        }

        public static int decodeReadValue(GlyphByteReader reader, int index, int version) {
            return ObjectConverter.toInt32(reader.read(index), version);
        }

        public static TimeValue createTimeValueWithSum(int v1, int v2, LookupMap map, String s1, String s2, String s3) {
            map.setInt(s1, v1 + v2);
            return new TimeValue(s2, s3);
        }

        public static int clampedOffsetSum(int v1, int v2, int scale, int offset) {
            return ArrayUtil.mix(v1 + v2, scale) + offset;
        }

        public static Byte storeByteValue(int value, ByteFlagSet set, Byte key, byte defaultVal) {
            set.add(key, value);
            // The value is always defaultVal, whatever add does.
            return defaultVal;
        }

        public static Integer storeIntegerValue(byte value, ByteFlagSet set, Integer key, int defaultVal) {
            set.add(key, value);
            return defaultVal;
        }

        public static void storeHandlerKey(int version, SortedDictionary dict, Integer key) {
            dict.put(key, new EffectPreset(version));
        }

        public static void storeNamedKey(int type, String label, SortedDictionary dict, Integer key) {
            dict.put(key, new EffectPreset(type, label));
        }

        public static int clampedDiffOffset(int a, int b_val, int scale, int offset) {
            return ArrayUtil.mix(a - b_val, scale) + offset;
        }
    }

    /** Moved from SlideElement2: createBackgroundPainter and updateTextFrames, called nowhere. */
    public abstract static class SlideElement2Members extends SlideElement2
    {
        public SlideElement2Members(final ParentProvider parent) {
            super(parent);
        }

        public final BackgroundPainter createBackgroundPainter(final BackgroundData backgroundData, final RotatedBox frame, final DrawingSurface surface, final RenderOptions options) {
            BackgroundPainter painter;
            // A null background gives a null painter, so callers must check the result.
            if (backgroundData != null) {
                ShapeRenderContext context;
                if (surface != null) {
                    context = new ShapeRenderContext(frame, surface, null, this, 5, options);
                }
                else {
                    context = new ShapeRenderContext(frame, null, null, this, options);
                }
                final FillFormatData fill = backgroundData.getFillFormat();
                final FillBrush brush = new FillBrush(fill.getEffectiveFill(), new ColorBrush(fill.colorFormat.getColor().copy()));
                painter = new BackgroundPainter(context, brush);
                painter.fillMode = fill.fillMode;
            }
            else {
                painter = null;
            }
            return painter;
        }
        

        public final void updateTextFrames(final UpdateContext context) {
            final ResizableArray.Iter<Shape> iterator = this.getAllShapes().iterate();
            try {
                while (iterator.hasNext()) {
                    final TextShape textShape = ObjectConverter.as((Shape)iterator.next(), TextShape.class);
                    // Text is refreshed for plain text shapes, and for placeholders only when their
                    // category is 0 and no other shape depends on them.
                    if (textShape != null && textShape.textFrame != null
                            && (!textShape.isPlaceholder() || PlaceholderTypeMap.CATEGORIES.get(Byte.valueOf(textShape.placeholder.type)).intValue() == 0 && textShape.getDependents().length <= 0)) {
                        textShape.textFrame.content.getTextBody().update(context, this.getPresentationRoot().getFieldSettings());
                    }
                }
            }
            finally {
                if (Disposable.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }
        }
        
    }
}
