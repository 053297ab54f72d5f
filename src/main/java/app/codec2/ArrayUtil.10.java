package app.codec2;

import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AutoSetting;
import app.layout.ChartEnums;
import app.layout.ChartTitleBlock;
import app.layout.CodePages;
import app.layout.DefaultStyles;
import app.layout.DocxWriter;
import app.layout.ElementProperties;
import app.layout.ExtLstWriter;
import app.layout.FormatState;
import app.layout.ItemPool;
import app.layout.LayoutBox4;
import app.layout.ParagraphProperties;
import app.layout.PlotInfo;
import app.layout.PlotModel;
import app.layout.PointCollection;
import app.layout.Props;
import app.layout.RenderContext;
import app.layout.RenderOptions2;
import app.layout.RunStore;
import app.layout.Shape2;
import app.layout.StateHolder;
import app.layout.StyleSnapshot;
import app.layout.StyleState;
import app.layout.View3D;
import app.layout.Visitor3;
import java.util.Iterator;

public abstract class ArrayUtil {
    // Reads a string of the given byte length; the last two bytes are not decoded.
    public static String readString(BinaryReader2 reader, int length) throws Exception {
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
     * The format is checked only when there is no active value, because || short-circuits.
     */
    public static boolean hasAnyValue(ImageSource imageSource) {
        return hasActiveValue(imageSource) || hasValue(imageSource.getFormat());
    }

    /**
     * Writes the chart element and its children. The strict flag selects element names through
     * qualifyName and decides which branches run. Pivot formats, view3D, walls, the data table and
     * the trailing display settings are written only when strict is false.
     */
    public static void writeChart(ChartTitleBlock chartData, AbstractDocxWriter emitter, boolean strict) throws Exception {
        DocxWriter chartWriter = emitter.currentPart;
        chartWriter.startElement(ArrayUtil.qualifyName("chart", strict));
        ArrayUtil.writeChartTitle(chartData.title, emitter, chartData.hidden, strict);
        // Both suffixes are fixed whatever strict is. sep is used by the non-strict axis branch,
        // and ext by the strict plot-area and axis branches.
        String sep = ArrayUtil.suffixFor(false);
        String ext = ArrayUtil.suffixFor(true);
        if (!strict) {
            chartWriter.writeValElement(ArrayUtil.qualifyName("autoTitleDeleted", strict), "val", chartData.hidden);
            ItemPool fmtList = chartData.series;
            if (fmtList != null) {
                DocxWriter pivotWriter = emitter.currentPart;
                pivotWriter.startElement(ArrayUtil.qualifyName("pivotFmts", strict));
                Iterator pivotIt = fmtList.queue.snapshot().iterator();
                while (pivotIt.hasNext()) {
                    StyleState fmt = (StyleState)pivotIt.next();
                    pivotWriter.writeValElement(Calculations.configureTwoFlags("pivotFmt", strict, pivotWriter, "idx", strict), "val", fmt.sortKey);
                    // Missing format, shadow and fontInfo objects are created on the model itself,
                    // so they stay set after this call. Each writer always receives a non-null
                    // argument. border is passed through unchanged and may be null.
                    if (fmt.format == null) {
                        fmt.format = new ElementProperties();
                    }

                    ArrayUtil.writeShapeProperties(fmt.format, emitter, strict, null);
                    if (fmt.shadow == null) {
                        fmt.shadow = new ParagraphProperties();
                    }

                    ArrayUtil.writeTextProperties(fmt.shadow, emitter, strict);
                    if (fmt.fontInfo == null) {
                        fmt.fontInfo = new StateHolder();
                    }

                    ArrayUtil.writeMarkers(fmt.fontInfo, emitter, strict);
                    ArrayUtil.writeDataLabel(fmt.border, emitter, strict);
                    Calculations.writeConfigPair(ArrayUtil.suffixFor(strict), null, fmt.extensions, emitter, "pivotFmt", strict, pivotWriter, false);
                }

                ArrayUtil.qualifyName("pivotFmts", strict);
                pivotWriter.endElement(false);
            }

            View3D pm = chartData.legend;
            if (pm != null) {
                DocxWriter view3DWriter = emitter.currentPart;
                view3DWriter.writeValElement(Calculations.configureTwoFlags("view3D", strict, view3DWriter, "rotX", strict), "val", pm.rotX);
                ArrayUtil.writeScaledValue(ArrayUtil.qualifyName("hPercent", strict), pm.hPercent, 100.0D, view3DWriter);
                // The stored rotY is written except for a 3-D pie whose rotY was not set
                // explicitly, which gets 0. Only the type of the first series is checked.
                int yRot = pm.rotY;
                // chart type 8 is pie3DChart
                if (chartData.chart.firstSeries().getChartType() == 8 && !pm.hasRotY) {
                    yRot = 0;
                }

                view3DWriter.writeValElement(ArrayUtil.qualifyName("rotY", strict), "val", yRot);
                ArrayUtil.writeScaledValue(ArrayUtil.qualifyName("depthPercent", strict), pm.depthPercent, 100.0D, view3DWriter);
                view3DWriter.writeValElement(ArrayUtil.qualifyName("rAngAx", strict), "val", pm.rAngAx);
                ArrayUtil.writeScaledValue(ArrayUtil.qualifyName("perspective", strict), pm.perspective, 30.0D, view3DWriter);
                Calculations.writeConfigPair(ArrayUtil.suffixFor(strict), null, pm.extensions, emitter, "view3D", strict, view3DWriter, false);
            }

            // These are written in the fixed order floor, sideWall, backWall. Each takes its own
            // field of chartData, so reordering the calls changes element order, not which field
            // feeds which wall.
            ArrayUtil.writeOutline(ArrayUtil.qualifyName("floor", strict), chartData.secondaryAxis, emitter, strict);
            ArrayUtil.writeOutline(ArrayUtil.qualifyName("sideWall", strict), chartData.tertiaryAxis, emitter, strict);
            ArrayUtil.writeOutline(ArrayUtil.qualifyName("backWall", strict), chartData.primaryAxis, emitter, strict);
        }

        PlotInfo pi = chartData.chart;
        DocxWriter plotWriter = emitter.currentPart;
        plotWriter.startElement(ArrayUtil.qualifyName("plotArea", strict));
        if (!strict) {
            ArrayUtil.writeManualLayout(ArrayUtil.suffixFor(strict), pi.legend, emitter, strict);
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
                        typeName = ArrayUtil.qualifyName("areaChart", strict);
                        break;
                    case 1:
                        typeName = ArrayUtil.qualifyName("area3DChart", strict);
                        break;
                    case 2:
                        typeName = ArrayUtil.qualifyName("lineChart", strict);
                        break;
                    case 3:
                        typeName = ArrayUtil.qualifyName("line3DChart", strict);
                        break;
                    case 4:
                        typeName = ArrayUtil.qualifyName("stockChart", strict);
                        break;
                    case 5:
                        typeName = ArrayUtil.qualifyName("radarChart", strict);
                        break;
                    case 6:
                        typeName = ArrayUtil.qualifyName("scatterChart", strict);
                        break;
                    case 7:
                        typeName = ArrayUtil.qualifyName("pieChart", strict);
                        break;
                    case 8:
                        typeName = ArrayUtil.qualifyName("pie3DChart", strict);
                        break;
                    case 9:
                        typeName = ArrayUtil.qualifyName("doughnutChart", strict);
                        break;
                    case 10:
                        typeName = ArrayUtil.qualifyName("barChart", strict);
                        break;
                    case 11:
                        typeName = ArrayUtil.qualifyName("bar3DChart", strict);
                        break;
                    case 12:
                        typeName = ArrayUtil.qualifyName("ofPieChart", strict);
                        break;
                    case 13:
                        typeName = ArrayUtil.qualifyName("surfaceChart", strict);
                        break;
                    case 14:
                        typeName = ArrayUtil.qualifyName("surface3DChart", strict);
                        break;
                    case 15:
                        typeName = ArrayUtil.qualifyName("bubbleChart", strict);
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
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("barDir", strict), "val", ChartEnums.barDirection.format((Integer)barDirVal, ""));
                }

                Object o = pp.getRaw(28);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("ofPieType", strict), "val", ChartEnums.ofPieType.format((Integer)o, ""));
                }

                o = pp.getRaw(32);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("radarStyle", strict), "val", ChartEnums.radarStyle.format((Integer)o, ""));
                }

                o = pp.getRaw(33);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("scatterStyle", strict), "val", ChartEnums.lineChartStyle.format((Integer)o, ""));
                }

                o = pp.getRaw(35);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("wireframe", strict), "val", o);
                }

                o = pp.getRaw(12);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("grouping", strict), "val", ChartEnums.barGrouping.format((Integer)o, ""));
                }

                o = pp.getRaw(14);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("varyColors", strict), "val", o);
                }

                // Only the presence of key 13 matters here. Its value is not used, and the series
                // are written from ps.
                o = pp.getRaw(13);
                if (o != null) {
                    ArrayUtil.writeSeries(ps, emitter);
                }

                o = pp.getRaw(3);
                if (o != null) {
                    ArrayUtil.writeDataLabels((PointCollection)o, emitter, strict);
                }

                // Key 5 is unboxed even when key 4 is absent, so it must always yield a non-null
                // Boolean. The same holds for key 7 below.
                Object o2 = pp.getRaw(4);
                boolean b = (Boolean)pp.getValue(5);
                if (o2 != null) {
                    ArrayUtil.writeCollection(ArrayUtil.qualifyName("dropLines", strict), (ElementProperties)o2, emitter, b, strict);
                }

                o2 = pp.getRaw(6);
                b = (Boolean)pp.getValue(7);
                if (o2 != null) {
                    ArrayUtil.writeCollection(ArrayUtil.qualifyName("hiLowLines", strict), (ElementProperties)o2, emitter, b, strict);
                }

                o = pp.getRaw(11);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("gapWidth", strict), "val", o);
                }

                o = pp.getRaw(10);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("gapDepth", strict), "val", o);
                }

                o = pp.getRaw(16);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("shape", strict), "val", ChartEnums.shape3D.format((Integer)o, ""));
                }

                o = pp.getRaw(17);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("overlap", strict), "val", o);
                }

                o = pp.getRaw(31);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("splitType", strict), "val", ChartEnums.labelSourceType.format((Integer)o, ""));
                }

                o = pp.getRaw(30);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("splitPos", strict), "val", o);
                }

                o = pp.getRaw(27);
                if (o != null) {
                    // Key 27 holds an int array, with one secondPiePt per entry. An empty array
                    // still writes an empty custSplit element.
                    int[] pts = (int[])o;
                    seriesWriter.startElement(ArrayUtil.qualifyName("custSplit", strict));

                    for (int pt : pts) {
                        seriesWriter.writeValElement(ArrayUtil.qualifyName("secondPiePt", strict), "val", pt);
                    }

                    ArrayUtil.qualifyName("custSplit", strict);
                    seriesWriter.endElement(false);
                }

                o = pp.getRaw(29);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("secondPieSize", strict), "val", o);
                }
                o = pp.getRaw(8);
                if (o != null) {
                    // Key 9 is read only when key 8 is present, so it must be a non-null Boolean
                    // in that case.
                    ArrayUtil.writeCollection(ArrayUtil.qualifyName("serLines", strict), (ElementProperties)o, emitter, (Boolean)pp.getValue(9), strict);
                }

                o = pp.getRaw(18);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("bubble3D", strict), "val", o);
                }

                o = pp.getRaw(19);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("bubbleScale", strict), "val", o);
                }

                o = pp.getRaw(20);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("showNegBubbles", strict), "val", o);
                }

                o = pp.getRaw(21);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("sizeRepresents", strict), "val", ChartEnums.legendMode.format((Integer)o, ""));
                }

                o = pp.getRaw(22);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("firstSliceAng", strict), "val", o);
                }

                o = pp.getRaw(23);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("holeSize", strict), "val", o);
                }

                o = pp.getRaw(26);
                if (o != null) {
                    // b is reused here for the fill flag. If neither fill nor stroke is set,
                    // nothing is written even though key 26 holds a value.
                    RenderOptions2 bc = (RenderOptions2)o;
                    b = bc.hasFill;
                    boolean z = b || bc.hasStroke;
                    if (z) {
                        emitter.currentPart.startElement(ArrayUtil.qualifyName("upDownBars", strict));
                        // The gapWidth of the bars comes from threshold.
                        emitter.currentPart.writeValElement(ArrayUtil.qualifyName("gapWidth", strict), "val", bc.threshold);
                        ArrayUtil.writeCollection(ArrayUtil.qualifyName("upBars", strict), bc.getFill(), emitter, bc.hasFill, strict);
                        ArrayUtil.writeCollection(ArrayUtil.qualifyName("downBars", strict), bc.getStroke(), emitter, bc.hasStroke, strict);
                        ExtLstWriter.writeExtLstWithNamespace(ArrayUtil.suffixFor(strict), null, bc.extensions, emitter);
                        DocxWriter barsWriter = emitter.currentPart;
                        ArrayUtil.qualifyName("upDownBars", strict);
                        barsWriter.endElement(false);
                    }
                }

                o =  pp.getRaw(24);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("marker", strict), "val", o);
                }

                o =  pp.getRaw(25);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("smooth", strict), "val", o);
                }

                o = pp.getRaw(34);
                if (o != null) {
                    RunStore fmtList = (RunStore)o;
                    // An empty band format list writes no bandFmts wrapper at all.
                    if (fmtList.entries.size() != 0) {
                        DocxWriter fmtsWriter = emitter.currentPart;
                        fmtsWriter.startElement(ArrayUtil.qualifyName("bandFmts", strict));
                        Iterator bandIt = fmtList.entries.snapshot().iterator();

                        while(bandIt.hasNext()) {
                            FormatState fmt = (FormatState)bandIt.next();
                            fmtsWriter.writeValElement(Calculations.configureTwoFlags("bandFmt", strict, fmtsWriter, "idx", strict), "val", fmt.level);
                            ArrayUtil.writeShapeProperties(fmt.shading, emitter, strict, null);
                            ArrayUtil.qualifyName("bandFmt", strict);
                            fmtsWriter.endElement(false);
                        }

                        ArrayUtil.qualifyName("bandFmts", strict);
                        fmtsWriter.endElement(false);
                    }
                }

                // Keys 0, 1 and 2 each give an axId, written in that order, so a chart type gets
                // up to three axis ids.
                o = pp.getRaw(0);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("axId", strict), "val", o);
                }

                o = pp.getRaw(1);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("axId", strict), "val", o);
                }

                o = pp.getRaw(2);
                if (o != null) {
                    seriesWriter.writeValElement(ArrayUtil.qualifyName("axId", strict), "val", o);
                }

                // Key 36 holds the extension list of the chart-type element and must be a
                // ContentList.
                o = pp.getRaw(36);
                if (o != null) {
                    ContentList list = (ContentList)o;
                    ExtLstWriter.writeExtLstWithNamespace(ArrayUtil.suffixFor(strict), null, list, emitter);
                }

                emitter.currentPart.endElement(false);
            }
        } else {
            // The strict layout writes a single plotAreaRegion and only the first series, whatever
            // the number of series models.
            DocxWriter areaWriter = emitter.currentPart;
            ArrayUtil.writeOutline(Calculations.configureTwoFlags("plotAreaRegion", true, areaWriter, "plotSurface", true), pi.axis, emitter, true);
            ArrayUtil.writeSeries(pi.firstSeries(), emitter);
            Calculations.writeConfigPair(ext, null, pi.formats, emitter, "plotAreaRegion", true, areaWriter, false);
        }

        // Axes are written from a snapshot of the elements, one element per axis, after all
        // chart-type elements.
        Iterator axisIt = pi.elements.snapshot().iterator();

        while(axisIt.hasNext()) {
            LayoutBox4 axis = (LayoutBox4)axisIt.next();
            DocxWriter axisWriter;
            if (strict) {
                axisWriter = emitter.currentPart;
                axisWriter.startElement(ArrayUtil.qualifyName("axis", true));
                axisWriter.writeIntAttribute("id", axis.getPosition());
                if (axis.isEnabled()) {
                    axisWriter.writeAttributeValue("hidden", axis.isEnabled() ? "1" : "0");
                }

                // A root axis gets category scaling. Every other axis gets value scaling with
                // optional max and min.
                if (axis.isRoot()) {
                    axisWriter.startElement(ArrayUtil.qualifyName("catScaling", true));
                    ArrayUtil.writeScaleElement("gapWidth", axis.getStyle().gapScale, axisWriter);
                    ArrayUtil.qualifyName("catScaling", true);
                    axisWriter.endElement(false);
                } else {
                    axisWriter.startElement(ArrayUtil.qualifyName("valScaling", true));
                    // max and min are written only when their setting is non-null. An auto setting
                    // writes the string "auto", otherwise the number.
                    if (axis.getStyle().maxSetting != null) {
                        AutoSetting maxVal = axis.getStyle().maxValue();
                        if (maxVal.auto) {
                            axisWriter.writeValString("max", "auto");
                        } else {
                            axisWriter.writeValNumber("max", maxVal.value);
                        }
                    }

                    if (axis.getStyle().minSetting != null) {
                        AutoSetting minVal = axis.getStyle().minValue();
                        if (minVal.auto) {
                            axisWriter.writeValString("min", "auto");
                        } else {
                            axisWriter.writeValNumber("min", minVal.value);
                        }
                    }

                    ArrayUtil.writeScaleElement("majorUnit", axis.getMinRange(), axisWriter);
                    ArrayUtil.writeScaleElement("minorUnit", axis.getMaxRange(), axisWriter);
                    ArrayUtil.qualifyName("valScaling", true);
                    axisWriter.endElement(false);
                }

                ArrayUtil.writeAxisShape(axis.getDataExtension(), emitter, true);
                ArrayUtil.writeAxis(axis, emitter, true);
                Calculations.writeConfigPair(ext, null, axis.attachments, emitter, "axis", true, axisWriter, false);
            } else {
                axisWriter = emitter.currentPart;
                // Kind 0 gives a date or category axis, kind 1 a series axis and kind 2 a value
                // axis. Any other kind throws IllegalArgumentException partway through the output.
                switch (axis.kind) {
                    case 0:
                        // isRootAndLocked selects dateAx. Otherwise a kind 0 axis becomes catAx.
                        if (axis.isRootAndLocked()) {
                            axisWriter.startElement(ArrayUtil.qualifyName("dateAx", false));
                            ArrayUtil.writeAxis(axis, emitter, false);
                            ArrayUtil.writeOptionalValue(ArrayUtil.qualifyName("auto", false), axis.getPlacement() == 0, axisWriter);
                            axisWriter.writeValElement(ArrayUtil.qualifyName("lblOffset", false), "val", axis.getAvailableSize());
                            axisWriter.writeValElement(ArrayUtil.qualifyName("baseTimeUnit", false), "val", ChartEnums.timeUnitName(axis.getLevel()));
                            if (!axis.isMinFixed()) {
                                axisWriter.writeValElement(ArrayUtil.qualifyName("majorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMin()));
                            }

                            axisWriter.writeValElement(ArrayUtil.qualifyName("majorTimeUnit", false), "val", ChartEnums.timeUnitName(axis.getLabelCount()));
                            if (!axis.isMaxFixed()) {
                                axisWriter.writeValElement(ArrayUtil.qualifyName("minorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMax()));
                            }

                            // Property 15 is unboxed as an Integer and must be present on every
                            // date axis.
                            axisWriter.writeValElement(ArrayUtil.qualifyName("minorTimeUnit", false), "val", ChartEnums.timeUnitName((Integer)axis.properties.getProperty(15)));
                            Calculations.writeConfigPair(sep, null, axis.attachments, emitter, "dateAx", false, axisWriter, false);
                        } else {
                            axisWriter.startElement(ArrayUtil.qualifyName("catAx", false));
                            ArrayUtil.writeAxis(axis, emitter, false);
                            ArrayUtil.writeOptionalValue(ArrayUtil.qualifyName("auto", false), axis.getPlacement() == 0, axisWriter);
                            // Property 10 must be non-null. A value of 0 omits lblAlgn.
                            if ((Integer)axis.properties.getProperty(10) != 0) {
                                axisWriter.writeValElement(ArrayUtil.qualifyName("lblAlgn", false), "val", ChartEnums.labelAlign.format((Integer)axis.properties.getProperty(10), ""));
                            }

                            axisWriter.writeValElement(ArrayUtil.qualifyName("lblOffset", false), "val", axis.getAvailableSize());
                            if (!axis.isPinned()) {
                                axisWriter.writeValElement(ArrayUtil.qualifyName("tickLblSkip", false), "val", axis.getRotationAngle());
                            }

                            if (!axis.isUnset()) {
                                axisWriter.writeValElement(ArrayUtil.qualifyName("tickMarkSkip", false), "val", axis.getOffset());
                            }

                            // Property 20 must be a non-null Boolean on every category axis.
                            axisWriter.writeValElement(ArrayUtil.qualifyName("noMultiLvlLbl", false), "val", ((Boolean)axis.properties.getProperty(20)).booleanValue());
                            Calculations.writeConfigPair(sep, null, axis.attachments, emitter, "catAx", false, axisWriter, false);
                        }
                        break;
                    case 1:
                        axisWriter.startElement(ArrayUtil.qualifyName("serAx", false));
                        ArrayUtil.writeAxis(axis, emitter, false);
                        if (!axis.isPinned()) {
                            axisWriter.writeValElement(ArrayUtil.qualifyName("tickLblSkip", false), "val", axis.getRotationAngle());
                        }

                        if (!axis.isUnset()) {
                            axisWriter.writeValElement(ArrayUtil.qualifyName("tickMarkSkip", false), "val", axis.getOffset());
                        }

                        Calculations.writeConfigPair(sep, null, axis.attachments, emitter, "serAx", false, axisWriter, false);
                        break;
                    case 2:
                        axisWriter.startElement(ArrayUtil.qualifyName("valAx", false));
                        ArrayUtil.writeAxis(axis, emitter, false);
                        axisWriter.writeValElement(ArrayUtil.qualifyName("crossBetween", false), "val", ChartEnums.crossBetween.format(axis.getIndex(), ""));
                        if (!axis.isMinFixed()) {
                            axisWriter.writeValElement(ArrayUtil.qualifyName("majorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMin()));
                        }

                        if (!axis.isMaxFixed()) {
                            axisWriter.writeValElement(ArrayUtil.qualifyName("minorUnit", false), "val", NumberFormats.formatRoundTrip(axis.getMax()));
                        }

                        ArrayUtil.writeAxisShape(axis.getDataExtension(), emitter, false);
                        Calculations.writeConfigPair(sep, null, axis.attachments, emitter, "valAx", false, axisWriter, false);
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
                dtWriter.writeValElement(Calculations.configureTwoFlags("dTable", strict, dtWriter, "showHorzBorder", strict), "val", dt.showHorzBorder);
                dtWriter.writeValElement(ArrayUtil.qualifyName("showVertBorder", strict), "val", dt.showVertBorder);
                dtWriter.writeValElement(ArrayUtil.qualifyName("showOutline", strict), "val", dt.showOutline);
                dtWriter.writeValElement(ArrayUtil.qualifyName("showKeys", strict), "val", dt.showKeys);
                ArrayUtil.writeShapeProperties(dt.getShapeProperties(), emitter, strict, null);
                ArrayUtil.writeTextProperties(dt.getTextProperties(), emitter, strict);
                ArrayUtil.qualifyName("dTable", strict);
                dtWriter.endElement(false);
            }
        }

        ArrayUtil.writeShapeProperties(pi.getLayout(), emitter, strict, null);
        Calculations.writeConfigPair(ArrayUtil.suffixFor(strict), null, pi.extensions, emitter, "plotArea", strict, plotWriter, false);
        StyleSnapshot legendInfo = chartData.layout;
        // The legend is skipped when there is no layout or when legendPos is 0. The same test also
        // applies in strict mode, so a strict legend needs a non-zero legendPos too.
        if (legendInfo != null && legendInfo.legendPos != 0) {
            DocxWriter legendWriter = emitter.currentPart;
            legendWriter.startElement(ArrayUtil.qualifyName("legend", strict));
            Iterator entryIt;
            Shape2 entry;
            if (!strict) {
                legendWriter.writeValElement(ArrayUtil.qualifyName("legendPos", strict), "val", ChartEnums.legendEdge.format(legendInfo.legendPos, ""));
                entryIt = legendInfo.runList.snapshot().iterator();

                while(entryIt.hasNext()) {
                    entry = (Shape2)entryIt.next();
                    DocxWriter lemWriter = emitter.currentPart;
                    lemWriter.writeValElement(Calculations.configureTwoFlags("legendEntry", strict, lemWriter, "idx", strict), "val", entry.index);
                    ArrayUtil.writeOptionalValue(ArrayUtil.qualifyName("delete", strict), entry.enabled, lemWriter);
                    ArrayUtil.writeTextProperties(entry.getStyle(), emitter, strict);
                    Calculations.writeConfigPair(ArrayUtil.suffixFor(strict), null, entry.extensions, emitter, "legendEntry", strict, lemWriter, false);
                }

                ArrayUtil.writeManualLayout(ArrayUtil.suffixFor(strict), legendInfo.frameStyle, emitter, strict);
                legendWriter.writeValElement(ArrayUtil.qualifyName("overlay", strict), "val", legendInfo.overlay);
            } else {
                // A value of 1 for pos or align is not written.
                if (legendInfo.strictPos != 1) {
                    legendWriter.writeValString("pos", ChartEnums.legendEntryPos.format(legendInfo.strictPos, ""));
                }

                if (legendInfo.strictAlign != 1) {
                    legendWriter.writeValString("align", ChartEnums.alignment.format(legendInfo.strictAlign, ""));
                }

                // In strict mode overlay is an attribute with "1" or "0". Otherwise it is a child
                // element.
                legendWriter.writeAttributeValue("overlay", legendInfo.overlay ? "1" : "0");
            }

            ArrayUtil.writeShapeProperties(legendInfo.getParagraphStyle(), emitter, strict, null);
            ArrayUtil.writeTextProperties(legendInfo.getExtraStyle(), emitter, strict);
            Calculations.writeConfigPair(ArrayUtil.suffixFor(strict), null, legendInfo.styleMap, emitter, "legend", strict, legendWriter, false);
        }

        if (!strict) {
            ArrayUtil.writeOptionalValue(ArrayUtil.qualifyName("plotVisOnly", strict), chartData.overlay, chartWriter);
            chartWriter.writeValElement(ArrayUtil.qualifyName("dispBlanksAs", strict), "val", ChartEnums.dispBlanksAs.format(chartData.displayMode, ""));
            chartWriter.writeValElement(ArrayUtil.qualifyName("showDLblsOverMax", strict), "val", chartData.autoHide);
        }

        Calculations.writeConfigPair(ArrayUtil.suffixFor(strict), null, chartData.extensions, emitter, "chart", strict, chartWriter, false);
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

    public static void writeOptional(Visitor3 visitor, int first, int second, String text) {
        // A null visitor makes this a no-op.
        if (visitor != null) {
            Calculations.dispatchUaEntry(first, second, text, visitor);
        }
    }
}
