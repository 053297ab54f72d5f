package app.codec2;

import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.ChartEnums;
import app.layout.ChartSeriesBase;
import app.layout.Checks;
import app.layout.ChartUtil;
import app.layout.DimensionValue;
import app.layout.DocxWriter;
import app.layout.Document;
import app.layout.DrawingShape;
import app.layout.InheritableStyle;
import app.layout.LayeredDictionary;
import app.layout.LayoutBox;
import app.layout.LineBorder;
import app.layout.ParentNode;
import app.layout.PlotModel;
import app.layout.PropertyBag2;
import app.layout.RenderContext3;
import app.layout.Series;
import app.layout.Settings;
import app.layout.Settings3;
import app.layout.ShapeBase;
import app.layout.ShapeFormat;
import app.layout.ShapeStyle2;
import app.layout.StyleBlock;
import app.layout.ThreeSlotRecord;
import app.codec2.e50;
import app.codec2.m50;
import app.codec2.p50;
import app.codec2.x00;
import app.codec2.y40;
import app.codec2.z40;
import java.math.BigInteger;
import java.util.ArrayList;

public abstract class ArrayUtil {
    /**
     * Computes p·k + q·l, with q first run through multiplyChecked against p's a_4 so that both
     * terms share one a_4. The result is always passed to validatePublicPoint before it is
     * returned.
     */
    public static m50 multiplyAdd(m50 p, BigInteger k, m50 q, BigInteger l)
    {
        p50 c = p.a_4;
        m50 pq = multiplyChecked(c, q);
        // When this check holds, the two products are formed separately and then combined, with
        // none of the windowed work below.
        if (c instanceof p50.f_2 && ((p50.f_2) c).u()) {
            m50 r = p.a(k).h(pq.a(l));
            validatePublicPoint(r);
            return r;
        }
        x00 splitter = c.g;
        if (splitter instanceof x00) {
            m50[] points = new m50[]{p, pq};
            BigInteger[] scalars = new BigInteger[]{k, l};

            // Each scalar is split into two halves, giving four scalars in total
            p50 curve = points[0].a_4;
            // Each scalar is reduced modulo d·e before the split, so negative or oversized inputs
            // reach splitter.b as values in [0, d·e).
            BigInteger lim = curve.d.multiply(curve.e);
            BigInteger[] parts = new BigInteger[4];
            int pos = 0;
            for (int i = 0; i < 2; i++) {
                // Each call yields two parts. parts therefore holds k's halves at 0 and 1 and l's
                // halves at 2 and 3, and the loop below relies on that pairing.
                BigInteger[] split = splitter.b(scalars[i].mod(lim));
                parts[pos++] = split[0];
                parts[pos++] = split[1];
            }

            e50 map = splitter.a();

            // negated[i] is true when parts[i] was negative
            boolean[] negated = new boolean[4];
            z40[] infos = new z40[4];
            byte[][] wnafs = new byte[4][];
            for (int i = 0; i < 2; i++) {
                int j0 = i << 1;
                int j1 = j0 + 1;
                BigInteger kj0 = parts[j0];
                // Only magnitudes go into the digit encoding. The sign is kept in negated and
                // applied later when a table is picked.
                negated[j0] = kj0.signum() < 0;
                kj0 = kj0.abs();
                BigInteger kj1 = parts[j1];
                negated[j1] = kj1.signum() < 0;
                kj1 = kj1.abs();
                // The window width is derived from the longer of the pair and clamped to [2, 16],
                // so both halves of a scalar share one width and one mapped table.
                int width = Math.max(2, Math.min(16, y40.e(Math.max(kj0.bitLength(), kj1.bitLength()))));
                m50 point = points[i];
                m50 mapped = y40.d(point, width, map);
                infos[j0] = y40.a(point);
                infos[j1] = y40.a(mapped);
                wnafs[j0] = y40.b(width, kj0);
                wnafs[j1] = y40.b(width, kj1);
            }

            int len = 0;
            for (int i = 0; i < 4; i++)
                len = Math.max(len, wnafs[i].length);
            // Every column sum starts from this object. The reference check further down depends
            // on that.
            m50 infinity = infos[0].a[0].a_4.g();
            m50 result = infinity;
            int zeroes = 0;
            for (int i = len - 1; i >= 0; --i) {
                m50 r = infinity;
                for (int j = 0; j < 4; j++) {
                    byte[] wnaf = wnafs[j];
                    // Shorter digit arrays are treated as zero at high positions, so all four line
                    // up on len columns.
                    byte digit = i < wnaf.length ? wnaf[i] : 0;
                    if (digit != 0) {
                        int n = Math.abs(digit);
                        z40 info = infos[j];
                        // Digit sign and part sign cancel. A negative digit on a negated part, for
                        // example, reads from a. n is odd, so n >>> 1 indexes it: 1→0, 3→1, 5→2.
                        m50[] table = ((digit < 0) == negated[j]) ? info.a : info.b;
                        r = r.h(table[n >>> 1]);
                    }
                }
                // r is still the starting object only when all four digits in this column were
                // zero. Such a column just lengthens the pending zero run.
                if (r == infinity) {
                    ++zeroes;
                } else {
                    // A run of zero columns is applied in one u(zeroes) call before the nonzero
                    // column is added, rather than once per column.
                    if (zeroes > 0) {
                        result = result.u(zeroes);
                        zeroes = 0;
                    }
                    result = result.e(r);
                }
            }

            // Trailing zero columns after the last nonzero digit must still be applied, or the
            // result would be too small by that many columns.
            if (zeroes > 0) {
                result = result.u(zeroes);
            }
            validatePublicPoint(result);
            return result;
        } else {
            // Magnitudes are encoded, and a negative scalar is handled by swapping its a and b
            // tables below.
            boolean negK = k.signum() < 0;
            boolean negL = l.signum() < 0;

            k = k.abs();
            l = l.abs();

            int wp = Math.max(2, Math.min(16, y40.e(k.bitLength())));
            int wq = Math.max(2, Math.min(16, y40.e(l.bitLength())));
            z40 infoP = y40.c(p, wp);
            z40 infoQ = y40.c(pq, wq);

            // For a negative scalar the positive-digit table is b and the negative-digit table is
            // a.
            m50[] tableP = negK ? infoP.b : infoP.a;
            m50[] tableQ = negL ? infoQ.b : infoQ.a;
            m50[] tableNegP = negK ? infoP.a : infoP.b;
            m50[] tableNegQ = negL ? infoQ.a : infoQ.b;

            m50 r = combineWindows(tableP, tableNegP, y40.b(wp, k), tableQ, tableNegQ, y40.b(wq, l));
            validatePublicPoint(r);
            return r;
        }
    }

    /**
     * Writes nothing when style is null or has no shading.
     */
    public static void putBackgroundColor(InheritableStyle style, StyleBlock block) {
        if (style ==
                null || !style.hasShading()) {
            return;
        }

        Color2 color;
        int baseOf = style.getBaseOf();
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
                double d = Checks.tintFactor(style.getBaseOf());
                // A transparent base color is replaced by the default color before blending
                Color2 base = style.getCharProps().isTransparent() ? Color2.DEFAULT : style.getCharProps();
                color = Checks.blendColors(style.getParaProps(), base, d);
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
                    writePictureOptions(ser.getStyle().getPictureOptions(),w,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.primaryErrorBars,pc);
                    writeErrBars(ser.secondaryErrorBars,pc);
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
                    writeMarkers(ser.getStyle().getMarker(),pc,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.primaryErrorBars,pc);
                    writeErrBars(ser.secondaryErrorBars,pc);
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
                    writeMarkers(ser.getStyle().getMarker(),pc,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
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
                    writeMarkers(ser.getStyle().getMarker(),pc,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.primaryErrorBars,pc);
                    writeErrBars(ser.secondaryErrorBars,pc);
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
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.primaryErrorBars,pc);
                    writeErrBars(ser.secondaryErrorBars,pc);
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
                    if(ser.getStyle().getExplosion() != -1)
                        w.writeElement(qualifyName("explosion",false),"val",ser.getStyle().getExplosion());
                    writeDataPoints(ser,pc,false);
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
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
                    writePictureOptions(ser.getStyle().getPictureOptions(),w,false);
                    writeDataPoints(ser,pc,false);
                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,false);
                    writeTrendlines(ser.trendlines,pc);
                    writeErrBars(ser.primaryErrorBars,pc);
                    writeErrBars(ser.secondaryErrorBars,pc);
                    writeSeriesElement(qualifyName("cat",false),ser.getCategories(),pc);
                    writeSeriesElement(qualifyName("val",false),ser.getValues(),pc);
                    // shape is written only when it is not 6 and differs from the parent's setting
                    // under key 16.
                    if(ser.shape != 6 && ser.shape != ((Integer)ser.parent.settings.get(16)).intValue())
                        w.writeElement(qualifyName("shape",false),"val",ChartEnums.shape3D.toName(ser.shape,""));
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

                    w.writeOptionalAttribute("layoutId",ChartEnums.chartType.toName(ser.layoutId,""));

                    // hidden is written only when true, so the value is always "1".
                    if(ser.hidden)
                         w.writeAttribute("hidden",ser.hidden ? "1" : "0");

                    if( ser.owner != null)
                    {
                        // ownerIdx is the owner's position within this same list. An owner outside
                        // the list writes no attribute.
                        int ownerIdx = seriesList.indexOf(ser.owner);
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

                    if(ser.hasDataLabels)
                        writeDataLabels(ser.getDataLabels(),pc,true);

                    if(ser.dataId >= 0)
                        w.writeElement(qualifyName("dataId",true),"val",ser.dataId);

                    Settings3 p = ser.getLayoutProperties();
                    // layoutPr is written only when the layout store has entries.
                    if(((LayeredDictionary)p.store).size()!= 0)
                    {
                        DocxWriter lw = pc.currentPart; // local writer
                        lw.startElement(qualifyName("layoutPr",true));

                        Object TYPE;
                        if(null != ((TYPE = p.getRaw(0))))
                            lw.writeElement(qualifyName("parentLabelLayout",true),"val", ChartEnums.textOverlay.toName((int)TYPE,""));

                        if(null != ((TYPE = p.getRaw(1))))
                            lw.writeElement(qualifyName("regionLabelLayout",true),"val",ChartEnums.showLabels.toName((int)TYPE,""));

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
                                    ew.writeOptionalAttribute("intervalClosed",ChartEnums.tickLabelSide.toName((int)TYPE,""));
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
                            lw.writeElement(qualifyName("statistics",true),"quartileMethod",ChartEnums.interval.toName((int)TYPE,""));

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

                        Calculations.writeConfigPair(namespacePrefix(true),null,(StringDictionary)p.getRaw(12),pc,"layoutPr",true,lw,false);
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

    /**
     * Multiplies two four-word unsigned integers and stores the eight-word product.
     * All ints are interpreted as unsigned, least significant word first.
     * @param a   Four-word value
     * @param b   Four-word value
     * @param c   Eight-word destination
     */
    public static void multiplyWords(
            int[] a, int[] b,
            int[] c) {
        // The mask keeps each int as its unsigned value. Without it a word with the top bit set
        // would sign-extend.
        long b0 = b[0] & 0xffffffffL;
        long b1 = b[1] & 0xffffffffL;
        long b2 = b[2] & 0xffffffffL;
        long b3 = b[3] & 0xffffffffL;
        long a0 = a[0] & 0xffffffffL;

        long accum;

        accum = a0 * b0;
        c[0] = (int)accum;

        // The top half of the previous accumulator is the carry into the next word. >>> is used so
        // the carry is taken unsigned.
        accum = a0 * b1 + (accum >>> 32);
        c[1] = (int)accum;

        accum = a0 * b2 + (accum >>> 32);
        c[2] = (int)accum;

        accum = a0 * b3 + (accum >>> 32);
        c[3] = (int)accum;

        // After the first row c[0..4] are set. Each later row reads only words already written, so
        // c need not be cleared first.
        c[4] = (int)(accum >>> 32);

        // Every step sums product + word + carry, which is at most (2^32−1)^2 + 2·(2^32−1) =
        // 2^64−1. That fits an unsigned long, so no carry is lost.
        for (int i = 1; i < 4; i++) {
            long ai = a[i] & 0xffffffffL;

            accum = ai * b0 + (c[i] & 0xffffffffL);
            c[i] = (int)accum;

            accum = ai * b1 + (c[i + 1] & 0xffffffffL) + (accum >>> 32);
            c[i + 1] = (int)accum;

            accum = ai * b2 + (c[i + 2] & 0xffffffffL) + (accum >>> 32);
            c[i + 2] = (int)accum;

            accum = ai * b3 + (c[i + 3] & 0xffffffffL) + (accum >>> 32);
            c[i + 3] = (int)accum;

            // This word is stored fresh, not added to. Row i−1 wrote only up to c[i+3].
            c[i + 4] = (int)(accum >>> 32);
        }
    }

    public static FileSource createFormatter(String location) throws Exception
    {
        return new FileSource(location, 3, 1);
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

    /**
     * Interleaves two width-w NAFs and adds the matching precomputed points,
     * sharing the doublings between both.
     */
    public static m50 combineWindows(m50[] tableP, m50[] tableNegP, byte[] wnafP, m50[] tableQ, m50[] tableNegQ, byte[] wnafQ)
    {
        // Both digit arrays are read from the high end. Missing positions of the shorter one count
        // as zero.
        int len = Math.max(wnafP.length, wnafQ.length);
        // Both tables must be non-empty, since the starting value is taken from tableP[0].
        m50 infinity = tableP[0].a_4.g();
        m50 result = infinity;
        int zeroes = 0;
        for (int i = len - 1; i >= 0; --i)
        {
            int digitP = i < wnafP.length ? wnafP[i] : 0;
            int digitQ = i < wnafQ.length ? wnafQ[i] : 0;

            // A column where both digits are zero only extends the pending run. Nothing is added
            // for it.
            if ((digitP | digitQ) == 0)
            {
                ++zeroes;
                continue;
            }

            m50 r = infinity;
            if (digitP != 0)
            {
                // Digits are odd, so magnitude 2m+1 reads table index m.
                int n = Math.abs(digitP) >>> 1;
                m50[] table = digitP < 0 ? tableNegP : tableP;
                r = r.h(table[n]);
            }
            if (digitQ != 0)
            {
                int n = Math.abs(digitQ) >>> 1;
                m50[] table = digitQ < 0 ? tableNegQ : tableQ;
                r = r.h(table[n]);
            }

            // The pending zero run is applied before this column's sum, which keeps the columns in
            // order.
            if (zeroes > 0)
            {
                result = result.u(zeroes);
                zeroes = 0;
            }

            result = result.e(r);
        }
        // A final zero run after the last nonzero column still has to be applied.
        if (zeroes > 0)
        {
            result = result.u(zeroes);
        }
        return result;
    }

    public static void adjustNestedLevel(DrawingShape inst, ShapeFormat format)
    {
        switch(format.getWidthValue())
        {
            case 0:
                inst.getGeometry().setInline(true );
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
                    ShapeBase copy = (DrawingShape) inst.cloneShape(false);
                    copy.setParentLevel(level);
                    copy.setLevel( 0);
                    ParentNode container = ((Document)inst.getOwnerDocument()).getFirstView().getContent().getContainer();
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
        w.writeMeasureAttribute("rad",border.lineWidth);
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

        writePointList(model.faces,pc);
        writeConnections(model.entries,pc);
        writeBackground(model.state,pc);
        writeDiagram(model.resources,pc);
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

    public static int[] toIntArray(Object data)
    {
        if (data instanceof int[])
        {
            // An int[] is returned as the same array. The other types get a new array.
            return (int[])data;
        }

        int copy[];

        if (data instanceof char[])
        {
            char[] received = (char[])data;
            copy = new int[received.length];

            for (int i = 0; i < received.length ; i++)
            {
                // char is unsigned, so 0xFFFF becomes 65535.
                copy[i] = received[i] & 0xffff;
            }
        }
        else if (data instanceof short[])
        {
            short[] received = (short[])data;
            copy = new int[received.length];

            for (int i = 0; i < received.length ; i++)
            {
                // short is sign-extended, so (short) 0xFFFF becomes −1.
                copy[i] = received[i];
            }
        }
        else
        {
            // Any other input, null included, ends in this exception.
            throw new ClassCastException("Data not char[], short[], or int[]!");
        }

        return copy;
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

    public static void checkNotNull(Object object, String message)
    {
        if (object == null)
        {
            throw new NullPointerException(message);
        }
    }

    /**
     * Builds a horizontal line through the vertical middle of the given bounds
     * and attaches the rendered series sample to it.
     */
    public static Bitmap2 buildGeometry(ShapeStyle2 style, FloatRect bounds, double limit, ChartSeriesBase series, int index) throws Exception
    {
        // The style is clamped before anything is drawn, so the renderer sees the clamped style.
        style = clampToHalfWidth(style, limit);

        // Y is relative to the bounds. The line runs from x = 0 to x = width at half the height,
        // for example y = 10 for a height of 20.
        float midY = bounds.height /2;

        long pt[] = new long[]
                {
                        PackedPoint.pack(0f    , midY),
                        PackedPoint.pack(bounds.width, midY)
                };

        Bitmap2 g = Bitmap2.create(pt,false,false);
        g.content = ChartUtil.createRenderer(style, series, index);
        return g;
    }
}
