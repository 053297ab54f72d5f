package app.codec2;

import app.geometry.SizeUtil;
import app.layout.ArrayNode;
import app.layout.AxisTitleText;
import app.layout.CellContainer;
import app.layout.CellFormatHolder;
import app.layout.ChartAxis;
import app.layout.ChartEnums;
import app.layout.ChartExtension;
import app.layout.ChartShapeProperties;
import app.layout.ChartValueRef;
import app.layout.CloneableState;
import app.layout.ColorValue;
import app.layout.ColumnNode;
import app.layout.ContourlessWrap;
import app.layout.DocxWriter;
import app.layout.Element;
import app.layout.ExtensionWriter;
import app.layout.FillStyleBase;
import app.layout.FontOverride;
import app.layout.FrameStyle;
import app.layout.GradientStop;
import app.layout.GraphicsState;
import app.layout.GridCell;
import app.layout.InheritableStyle;
import app.layout.LayoutContext2;
import app.layout.LayoutMetrics;
import app.layout.LevelPoint;
import app.layout.LineAttributes;
import app.layout.LineEndStyle;
import app.layout.LineInfo;
import app.layout.MappedNode;
import app.layout.ModelNode;
import app.layout.Node2;
import app.layout.NumericPoint;
import app.layout.NumericValue;
import app.layout.ParaProps;
import app.layout.ParagraphProperties;
import app.layout.PatternData;
import app.layout.PlaceholderNode;
import app.layout.RtfDrawingWriter;
import app.layout.RunList;
import app.layout.Shaded;
import app.layout.ShapeConverter2;
import app.layout.ShapeNode;
import app.layout.ShapeStyle2;
import app.layout.SheetReference;
import app.layout.StateHolder;
import app.layout.TextLayout;
import app.layout.TextMeasureContext;
import app.layout.TextStyle6;
import app.layout.TitleTextFactory;
import app.layout.ValueFormatter;
import app.layout.XmlAttributeWriter;
import app.support.Helpers;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for writing chart and drawing markup, building line and fill styles from shape
 * properties, and doing word-array arithmetic.
 */
public abstract class ArrayUtil
{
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

    public static AbstractNodeBase wrapNode(Node2 node2, Map map)
    {
        if (node2 == null)
        {
            return null;
        }
        else if (map.containsKey(node2))
        {
            // A node already in the map gets its existing wrapper back, so repeated lookups give
            // the same object.
            return (AbstractNodeBase)map.get(node2);
        }
        else
        {
            return new MappedNode(node2, map);
        }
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

    public static void requirePositive(int i1, String s)
    {
        // Zero is rejected as well as negative values.
        if (i1 <= 0)
        {
            throw new IllegalArgumentException(Helpers.concat("Expected a positive value.\r\nParameter name: ", s));
        }
    }

    public static void writeSeriesValues(RunList sr1, AbstractDocxWriter pc1, boolean z1) throws Exception
    {
        String s1;
        switch (sr1.valueType)
        {
            case 1:
                s1 = qualifyName(sr1.cached?"strCache" :"strLit", z1);
                break;
            case 2:
                s1 = qualifyName(sr1.cached?"numCache" :"numLit", z1);
                break;
            case 3:
                s1 = qualifyName("multiLvlStrCache", z1);
                break;
            default:
                // Value types other than string (1), numeric (2) and multi-level string (3) have
                // no element name.
                throw new IllegalArgumentException("Unexpected Dml Chart Value Type");
        }

        writeNumberCache(s1, sr1, pc1, z1);
    }

    public static void copyArrayElements(Object obj1, int i1, Object obj2, int i2, int i3)
    {
        // Arrays of the same runtime class go through System.arraycopy, which handles overlapping
        // ranges. Arrays of different classes cannot be the same array, so the element loops below
        // never overlap.
        if (obj1.getClass().equals(obj2.getClass()))
        {
            System.arraycopy(obj1, i1, obj2, i2, i3);
        }
        else
        {
            int i4 = 0;
            // Each element is read through java.lang.reflect.Array with primitive widening. A
            // source element that cannot widen to the destination type makes the getter throw
            // IllegalArgumentException.
            if (obj2 instanceof int[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((int[])obj2)[i2+i4] = Array.getInt(obj1, i1+i4);
                }
            }
            else if (obj2 instanceof Object[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((Object[])obj2)[i2+i4] = Array.get(obj1, i1+i4);
                }
            }
            else if (obj2 instanceof byte[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((byte[])obj2)[i2+i4] = Array.getByte(obj1, i1+i4);
                }
            }
            else if (obj2 instanceof char[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((char[])obj2)[i2+i4] = Array.getChar(obj1, i1+i4);
                }
            }
            else if (obj2 instanceof short[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((short[])obj2)[i2+i4] = Array.getShort(obj1, i1+i4);
                }
            }
            else if (obj2 instanceof long[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((long[])obj2)[i2+i4] = Array.getLong(obj1, i1+i4);
                }
            }
            else if (obj2 instanceof float[])
            {
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((float[])obj2)[i2+i4] = Array.getFloat(obj1, i1+i4);
                }
            }
            else
            {
                if (!(obj2 instanceof double[]))
                {
                    // A boolean[] destination of a different class ends up here.
                    throw new ArrayStoreException("Not found type: " + obj2.getClass().toString());
                }
                for (i4 = 0; i4 < i3; i4++)
                {
                    ((double[])obj2)[i2+i4] = Array.getDouble(obj1, i1+i4);
                }
            }
            
        }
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

    public static TextStyle6 createTextStyleFromProps(Shaded mr2, boolean z1) throws Exception
    {
        TextStyle6 fakeItemStyle = new TextStyle6();
        ShapeNode a1 = mr2.getShape();
        // The flag selects which set of shape property ids is read for the pattern and for both
        // colors.
        int propertyId = z1?4111:4110;
        fakeItemStyle.pattern = PatternData.parse((byte[]) a1.properties.get(propertyId));
        fakeItemStyle.foreColor = ColorValue.from((ShapeProps)a1.getProperty(z1?448:385));
        fakeItemStyle.backColor = ColorValue.from((ShapeProps)a1.getProperty(z1?450:387));
        return fakeItemStyle;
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
        return SizeUtil.pack(maxWidth, lineHeight);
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

    public static void writeSeriesLevels(RunList sr1, DocxWriter fd1, boolean z1)
    {
        int i = 0;
        // Without the flag, the level count is the longest value list over all points. With the
        // flag it comes from the level list, which must then hold one SheetReference per level.
        if (!z1)
        {
            Iterator iterator = sr1.getPointMap().values().iterator();
            while (iterator.hasNext())
            {
                ArrayNode ac = (ArrayNode) ((NumericValue)iterator.next());
                i = Math.max(ac.values.size(), i);
            }

        }
        else
        {
            i = sr1.getLevels().size();
        }
        
        for (int level=0;level<i;level++)
        {
            fd1.startElement(qualifyName("lvl", z1));
            if (z1)
            {
                SheetReference shr = (SheetReference) sr1.getLevels().get(level); 
                fd1.writeIntAttribute("ptCount", shr.pointCount);
                fd1.writeAttribute("formatCode", shr.formatCode);
                fd1.writeAttribute("name", shr.name);
            }

            Iterator iterator1 = sr1.getPointMap().values().iterator();
            while (iterator1.hasNext())
            {
                LevelPoint ac = (LevelPoint)((NumericValue)iterator1.next());
                // A point with fewer values than this level, or a null value at it, writes no pt
                // element for the level.
                if (ac.values.size() > level)
                {
                    if (ac.values.get(level) != null)
                    {
                        fd1.startElement(qualifyName("pt", z1));
                        fd1.writeIntAttribute("idx", ac.index);
                        if (z1)
                        {
                            // Data type 3 holds strings. Any other type holds Double values,
                            // written in their shortest form.
                            fd1.writeText(sr1.dataType==3 ? (String)ac.values.get(level) : NumberFormatter2.formatShortest(((Double)ac.values.get(level)).doubleValue()));
                        }
                        else
                        {
                            fd1.writeTextElement(qualifyName("v", z1), (String)ac.values.get(level));
                        }
                        qualifyName("pt", z1);
                        fd1.endElement(false);
                    }

                }

            }
            qualifyName("lvl", z1);
            fd1.endElement(false);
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
        if (fd1.writeValueElement(s, "val", d1))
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
            vm2.setAttribute(9, new ContourlessWrap());
            LineAttributes yj = (LineAttributes) mskVar.shape.getComplexProperty(4107);
            if(yj != null && !ChartValueUtil.isZero(yj.getWidth()))
            {
                double d1 = yj.getWidth();
                vm2.setWidth(d1);
                int lineStyle;
                // Dash types map to the four compound styles. Any other dash type gives style 0.
                switch(yj.getDashType())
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
                ShapeProps q1 = yj.getColor();
                // The line color is used fully opaque, alpha 1.
                ModelNode rgVar = new ModelNode(ColorValue.fromComponents(1D, q1.getRed(), q1.getGreen(), q1.getBlue()));
                vm2.setAttribute(9, rgVar);
                vm2.getFill().owner = a1;
                vm2.setJoinStyle(1);
                vm2.setMiterLimit(8D);
                vm2.setAttribute(7, new CellContainer());
                vm2.setAttribute(8, new PlaceholderNode());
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
                        amq = createTextStyleFromProps(mr2, true);
                        break;

                    case 0: // '\0'
                        amq = buildColor(mr2, true);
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
                amq.owner = a1;
            }
            vm3.setWidthEmu(((Integer)mskVar.shape.getProperty(459)).intValue());
            vm3.setCompoundType((Integer)mskVar.shape.getProperty(461));
            vm3.setAttribute(4, ((Boolean)mskVar.shape.getProperty(505)).booleanValue());
            vm3.setAttribute(3, ((Integer)mskVar.shape.getProperty(471)).intValue());
            if(!mskVar.limitedFormat)
            {
                LineEndStyle w1 = new CellContainer();
                LineEndStyle w2 = new PlaceholderNode();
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
                    w1.type = i2;
                    w1.length = j2;
                    w1.width = k2;
                    w2.type = l2;
                    w2.length = i3;
                    w2.width = j3;
                } else
                {
                    w1.type = l2;
                    w1.length = i3;
                    w1.width = j3;
                    w2.type = i2;
                    w2.length = j2;
                    w2.width = k2;
                }
                vm3.setAttribute(7, w1);
                vm3.setAttribute(8, w2);
            }
            vm3.setJoinStyle(((Integer)mskVar.shape.getProperty(470)).intValue());
            int l3 = mskVar.shape.getShapeType();
            // The join style from the shape is replaced for shape types 2, 3 and 20 only when no
            // miter property is present.
            if(!mskVar.shape.properties.contains(460) && (l3 == 2 || l3 == 3 || l3 == 20))
            {
                vm3.setJoinStyle(2);
            }
            // A miter limit is set only for join style 1, checked after the override above.
            if(vm3.getJoinStyle() == 1)
            {
                // The stored miter limit is 16.16 fixed point, so 524288 becomes 8.0. The default
                // is 8 when the property is absent.
                double d2 = mskVar.shape.properties.contains(460) ? (double)((Integer)mskVar.shape.properties.get(460)).intValue() / 65536D : 8D;
                vm3.setMiterLimit(d2);
            }
            GradientStop vu = new GradientStop();
            vu.value = (Integer)mskVar.shape.getProperty(462);
            vm3.setAttribute(5, vu);
        }
        vm3.setAttribute(9, amq);
        return vm3;
    }

    public static LineAttributes createLineAttributes(LineInfo ql)
    {
        LineAttributes lineAttributes = new LineAttributes();
        if (ql != null)
        {
            ShapeProps color = ql.color;
            // beforeModify is called before each field write. The pattern is set only for a
            // non-zero pattern type. A null source gives a default LineAttributes.
            lineAttributes.beforeModify();
            lineAttributes.color = color;
            lineAttributes.setWeight(ql.weight, true);
            boolean visible = ql.visible;
            lineAttributes.beforeModify();
            lineAttributes.visible = visible;
            boolean autoColor = ql.autoColor;
            lineAttributes.beforeModify();
            lineAttributes.autoColor = autoColor;
            lineAttributes.setPatternType(ql.patternType);
            if (ql.patternType != 0)
            {
                lineAttributes.setPattern(ql.pattern, true);
            }
        }

        return lineAttributes;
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

    public static void writeTextProperties(ParagraphProperties yr1, AbstractDocxWriter pc1, boolean z1) throws Exception
    {
        if (yr1 != null && !yr1.isEmpty())
        {
            XmlWriter writer = pc1.currentPart;
            writer.startElement(qualifyName("txPr", z1));
            RtfDrawingWriter.writeBodyProperties("a:bodyPr", yr1.getBodyProperties(), pc1);
            writer.startElement("a:lstStyle");
            // Writing empty text keeps lstStyle as an element with no children.
            writer.writeText(null);
            writer.endElement(false);
            RtfDrawingWriter.writeParagraph(yr1.getParagraph(), pc1);
            qualifyName("txPr", z1);
            writer.endElement(false);
        }
    }

    public static void writePoint(String s, int x, int y, XmlAttributeWriter writer)
    {
        writer.startElement(s);
        writer.writeIntAttribute("x", x);
        writer.writeIntAttribute("y", y);
        writer.endElement(false);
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

    public static TextLayout createLabelLayout(NumericValue tr2, float f1, float f2, int i, ParagraphProperties yr1, ChartShapeProperties rs1, LayoutContext2 ws1)
            throws Exception
    {
        int kind = tr2.kind;
        AxisTitleText zr1;
        // Kind 3 uses the point's string values as lines. Kind 4 formats each number with its own
        // format code and keeps a null line for each null value. Other kinds give single-line
        // text.
        if (kind != 3)
        {
            if (kind != 4)
            {
                zr1 = TitleTextFactory.fromText(TitleTextFactory.format(tr2, i));
            }
            else
            {
                NumericPoint yt1 = (NumericPoint) tr2;
                ArrayList<String> list = new ArrayList<>();
                for (int i1 = 0; i1 < yt1.values.size(); i1++)
                {
                    if (yt1.values.get(i1) != null)
                    {
                        list.add(ValueFormatter.format(((Double) yt1.values.get(i1)).doubleValue(), 1.0, yt1.getFormatCode(i1)));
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
            LevelPoint wt1 = (ArrayNode) tr2;
            ArrayList<String> list = new ArrayList<>();
            for (String s : (ArrayList<String>) (ArrayList) wt1.values)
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
        String s = tr2.getText();
        if (tr2.kind == 3)
        {
            xr1 = TextLayout.create(TitleTextFactory.fromText(s), hs1, ws1, false);
        }
        // Cuts the text back word by word until it fits into the given width
        int i1 = 1;
        for (; f2 <= xr1.bounds.width && i1 > 0; xr1 = TextLayout.create(TitleTextFactory.fromText(s), hs1, ws1, false))
        {
            // Each pass cuts at the last space and appends "...". For example, "alpha beta gamma"
            // becomes "alpha beta..." and then "alpha...". The loop stops once the text fits or no
            // space is left after index 0, so the result can still be wider than f2.
            i1 = s.lastIndexOf(32);
            if (i1 > 0)
            {
                s = StringFormat.format("{0}...", s.substring(0, i1 + 0));
            }
        }
        return xr1;
    }

    public static InheritableStyle createHeaderStyle(GraphicsState gl2)
    {
        InheritableStyle inheritableStyle = new InheritableStyle();
        if (gl2!=null)
        {
            ShapeProps fillProps = gl2.fill;
            // beforeModify is called before each field write. A null state gives a default style.
            inheritableStyle.beforeModify();
            inheritableStyle.fill = fillProps;
            ShapeProps lineProps = gl2.line;
            inheritableStyle.beforeModify();
            inheritableStyle.line = lineProps;
            int flags = gl2.flags;
            inheritableStyle.beforeModify();
            inheritableStyle.flags = flags;
        }

        return inheritableStyle;
    }

    public static void writeAxisUnits(ChartAxis axis, AbstractDocxWriter pc1, boolean z1) throws Exception
    {
        if (!axis.hasUnits())
        {
            return;
        }

        DocxWriter fd1 = pc1.currentPart;
        String tagName = z1 ? "units" : "dispUnits";
        fd1.startElement(qualifyName(tagName, z1));
        // Unit type 0 writes no unit at all.
        if(axis.unitType != 0)
        {
            if(z1)
            {
                // With the flag, type 1 writes no unit attribute and no custom value. Without it,
                // type 1 writes custUnit with the custom value.
                if(axis.unitType != 1)
                {
                    fd1.writeAttribute("unit", ChartEnums.displayUnitNames.nameOf(axis.unitType, ""));
                }
            }
            else
            if(axis.unitType == 1)
            {
                fd1.writeEmptyElement(qualifyName("custUnit", z1), "val", NumberFormatter2.formatPlain(axis.customUnit));
            } else
            {
                fd1.writeEmptyElement(qualifyName("builtInUnit", z1), "val", ChartEnums.displayUnitNames.nameOf(axis.unitType, ""));
            }
        }
        CloneableState unitsLabelObj = axis.label;
        if(unitsLabelObj!=null)
        {
            DocxWriter unitsLabelWriter = pc1.currentPart;
            String labelTagName = z1 ? "unitsLabel" : "dispUnitsLbl";
            unitsLabelWriter.startElement(qualifyName(labelTagName, z1));
            // A layout for the units label is written only without the flag.
            if(!z1)
            {
                padInt(suffixFor(z1), unitsLabelObj.layout, pc1, z1);
            }
            ChartShapeProperties shapeProps = unitsLabelObj.getShapeProperties();
            writeShapeProperties(shapeProps, pc1, z1, null);
            ParagraphProperties yr1 = unitsLabelObj.getTextProperties();
            writeTextProperties(yr1, pc1, z1);
            AxisTitleText axisTitleText = unitsLabelObj.text;
            writeAxisTitle(axisTitleText, pc1, z1);
            Helpers.writeExtensionsAndEnd(suffixFor(z1), null, unitsLabelObj.extensions, pc1, labelTagName, z1, unitsLabelWriter, false);
        }
        Helpers.writeExtensionsAndEnd(suffixFor(z1), null, axis.extensions, pc1, tagName, z1, fd1, false);
    }

    public static void writeAxisTitle(AxisTitleText zr1, AbstractDocxWriter pc1, boolean z1) throws Exception
    {
        if(zr1 == null)
        {
            return;
        }

        // Rich text with no paragraphs writes no tx element at all.
        if(zr1.kind == 1 && zr1.richText.getParagraphs().size() == 0)
        {
            return;
        }

        XmlWriter bl2 = pc1.currentPart;
        bl2.startElement(qualifyName("tx", z1));
        ChartValueRef valueRef = zr1.reference;
        // A value reference, when present, is written instead of the literal, formula or rich
        // text.
        if(valueRef == null)
        {
            if(zr1.kind != 1)
            {
                if(z1)
                {
                    DocxWriter fd1 = pc1.currentPart;
                    fd1.startElement(qualifyName("txData", true));
                    // The formula and cached value are each optional inside txData.
                    if(zr1.formula != null)
                    {
                        writeDirectionAttr(qualifyName("f", true), zr1.formula, fd1);
                    }
                    String s2 = zr1.getCachedValue();
                    if(s2!=null)
                    {
                        fd1.startElement(qualifyName("v", true));
                        fd1.writeText(zr1.getCachedValue());
                        qualifyName("v", true);
                        fd1.endElement(false);
                    }
                    qualifyName("txData", true);
                    fd1.endElement(false);
                } else
                {
                    bl2.writeTextElement(qualifyName("v", z1), zr1.value);
                }
            } else
            {
                XmlWriter bl3 = pc1.currentPart;
                bl3.startElement(qualifyName("rich", z1));
                RtfDrawingWriter.writeBodyProperties("a:bodyPr", zr1.richText.getBodyProperties(), pc1);
                bl3.startElement("a:lstStyle");
                bl3.writeText(null);
                bl3.endElement(false);
                Element element;
                for(Iterator iterator = zr1.richText.getParagraphs().iterator(); iterator.hasNext(); RtfDrawingWriter.writeParagraph(element, pc1))
                {
                    element = (Element)iterator.next();
                }

                qualifyName("rich", z1);
                bl3.endElement(false);
            }
        } else
        {
            writeChartValueRef(valueRef, pc1, false);
        }
        ExtensionWriter.writeExtensions(suffixFor(z1), null, zr1.extensions, pc1);
        qualifyName("tx", z1);
        bl2.endElement(false);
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
}
