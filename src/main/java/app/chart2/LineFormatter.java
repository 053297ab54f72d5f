/*
 * Moves line formatting between a LineProperties XML element and a PaintFormat pen.
 * writeLineFormat copies dash, width, cap, compound, alignment, join and arrow-end settings from
 * the element into the pen. readLineFormat goes the other way, creating child elements through the
 * factories held on the properties object. The two apply helpers create the properties element
 * from a supplier only when the pen is present and not gradient filled, then call readLineFormat.
 * Dash and join element names are looked up in DASH_NAMES, and an unmatched name throws.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.ArrayHelper;
import app.collections2.ResizableArray;
import odf.elements.ArrowProperties;
import odf.elements.ByteValueElement;
import odf.elements.DashStopList;
import odf.elements.LineProperties;
import odf.elements.LineProperties.LinePropertiesSupplier;
import odf.elements.Limit;
import odf.elements.ShapeOffsetElement;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

public class LineFormatter
{
    /**
     * Indexes 0 and 1 are the dash element names and 2 to 4 the join element names; both switches
     * in writeLineFormat depend on this order.
     */
    public static final AttributeNames DASH_NAMES = new AttributeNames("prstDash", "custDash", "round", "bevel", "miter");

    public static void applyIfNotHidden(final PaintFormat pen, final LinePropertiesSupplier supplier)
    {
        if (pen != null && !pen.isGradientFilled())
        {
            readLineFormat(pen, supplier.create());
        }
    }

    /**
     * With conditions true, supplier.create() runs even for a gradient-filled pen, but
     * readLineFormat then returns at once and leaves the created element unfilled.
     */
    public static void applyLineFormatConditional(final PaintFormat pen, final LinePropertiesSupplier supplier, final boolean conditions)
    {
        if (pen != null && (conditions || !pen.isGradientFilled()))
        {
            readLineFormat(pen, supplier.create());
        }
    }

    /**
     * Wraps the given pen in a PenSource that returns it, so a caller holding a pen can use
     * writeLineFormat.
     */
    public static void writeLineFormatDirect(final PaintFormat pen, final LineProperties props)
    {
        writeLineFormat(new PenSource()
        {
            @Override
            public PaintFormat getPen()
            {
                return pen;
            }

        }, props);
    }

    public static void writeLineFormat(final PenSource source, final LineProperties props)
    {
        // A null properties object leaves the pen untouched; the pen is fetched from the source
        // only after this check.
        if (props == null)
            return;
        PaintFormat pen = source.getPen();
        FillFormatCodec.writeFill(pen.getLineFormat(), props.fillProperties);
        StyleEntry dash = props.dashProperties;
        if (dash != null)
        {
            // A dash element carrying a join name, such as round, gets index 2 and falls to the
            // default case, which throws just as an unknown name does.
            switch (DASH_NAMES.indexOf(dash.name))
            {
                case 0:
                {
                    ByteValueElement pr = (ByteValueElement)(XmlElementBase)dash.value;
                    pen.setEdgeStyle(pr.value);
                    break;
                }
                case 1:
                {
                    DashStopList dashList = (DashStopList)(XmlElementBase)dash.value;
                    pen.setEdgeStyle((byte)11);
                    Object[] raw = dashList.stops.toArray(new ShapeOffsetElement[0]);
                    ShapeOffsetElement[] stops = (ShapeOffsetElement[])raw;
                    ResizableArray<Float> num = new ResizableArray<Float>();
                    int count = stops.length;
                    for (int i = 0; i < count; i++)
                    {
                        ShapeOffsetElement stop = stops[i];
                        // Each stop adds two pattern entries divided by 100, so stops (300, 100)
                        // and (200, 50) give the dash pattern {3, 1, 2, 0.5}.
                        num.appendItem(stop.distance / 100f);
                        num.appendItem(stop.spacing / 100f);
                    }
                    float[] value = ArrayHelper.toFloatArray(num);
                    pen.setDashPattern(value);
                    break;
                }
                default:
                {
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", dash.name, "\""));
                }
            }
        }
        else
        {
            // With no dash element the edge style is set to -1 instead of keeping the pen's
            // earlier value.
            pen.setEdgeStyle((byte)-1);
        }
        pen.setRotationAngle(props.lineWidth);
        pen.setRedLevel(props.capType);
        pen.setThemeIndex(props.compoundType);
        pen.setPatternType(props.alignment);
        StyleEntry join = props.joinProperties;
        if (join != null)
        {
            switch (DASH_NAMES.indexOf(join.name))
            {
                case 2:
                {
                    // round, bevel and miter become alpha levels 0, 1 and 2, and a missing join
                    // element gives -1.
                    pen.setAlphaLevel((byte)0);
                    break;
                }
                case 3:
                {
                    pen.setAlphaLevel((byte)1);
                    break;
                }
                case 4:
                {
                    Limit miter = (Limit)(XmlElementBase)join.value;
                    pen.setAlphaLevel((byte)2);
                    // Only a miter join also sets the line width, as the limit divided by 100, so
                    // a limit of 800 gives 8.
                    pen.setLineWidth(miter.limit / 100f);
                    break;
                }
                default:
                {
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", join.name, "\""));
                }
            }
        }
        else
        {
            pen.setAlphaLevel((byte)-1);
        }
        ArrowProperties headEnd = props.headEnd;
        if (headEnd != null)
        {
            // Arrow values are written only when the element has them; otherwise the pen keeps the
            // arrow values it already held.
            pen.setStyleIndex(headEnd.arrowType);
            pen.setDashType(props.headEnd.arrowWidth);
            pen.setIndentLevel(props.headEnd.arrowLength);
        }
        ArrowProperties tailEnd = props.tailEnd;
        if (tailEnd != null)
        {
            pen.setOpacityLevel(tailEnd.arrowType);
            pen.setGreenLevel(props.tailEnd.arrowWidth);
            pen.setBlueLevel(props.tailEnd.arrowLength);
        }
    }

    public static void readLineFormat(final PaintFormat pen, final LineProperties props)
    {
        // Returns without touching props for a null or gradient-filled pen, so no child elements
        // are created through its factories in that case.
        if (pen == null || pen.isGradientFilled())
            return;
        FillFormatCodec.readFill(pen.getLineFormat(), props.fillFactory);
        // A green level of -1 writes no dash element; 11 selects a custom dash and any other value
        // a preset dash that carries that value.
        if (pen.getGreenLevel() != -1)
        {
            byte nummer = pen.getGreenLevel();
            if (nummer != 11)
            {
                ByteValueElement pr = (ByteValueElement)(XmlElementBase)props.dashFactory.create("prstDash").value;
                pr.value = pen.getGreenLevel();
            }
            else
            {
                StyleEntry.StyleFactory n = props.dashFactory;
                String s = "custDash";
                DashStopList dashList = (DashStopList)(XmlElementBase)n.create(s).value;
                float[] dashPattern = pen.getDashPattern();
                // A null pattern still leaves an empty custDash element behind, because create has
                // already run.
                if (dashPattern != null)
                {
                    // An odd-length pattern is written twice so that every dash gets a space
                    if ((dashPattern.length & 1) == 1)
                    {
                        // For {3, 1, 2} the loop runs u = 0, 2, 4 and writes stops (300, 100),
                        // (200, 300) and (100, 200), with the modulo wrapping the indexes.
                        for (int u = 0; u < dashPattern.length * 2; u = (u + 2))
                        {
                            DashStopList owner = dashList;
                            ShapeOffsetElement stop = new ShapeOffsetElement();
                            owner.stops.appendItem(stop);
                            stop.distance = dashPattern[u % dashPattern.length] * 100f;
                            stop.spacing = dashPattern[(u + 1) % dashPattern.length] * 100f;
                        }
                    }
                    else
                    {
                        // An even-length pattern gives one stop per pair, each value times 100, so
                        // {4, 2} becomes the single stop (400, 200).
                        for (int dd = 0; dd < dashPattern.length; dd = (dd + 2))
                        {
                            DashStopList owner = dashList;
                            ShapeOffsetElement stop = new ShapeOffsetElement();
                            owner.stops.appendItem(stop);
                            stop.distance = dashPattern[dd] * 100f;
                            stop.spacing = dashPattern[dd + 1] * 100f;
                        }
                    }
                }
            }
        }
        props.lineWidth = pen.getWidth();
        props.capType = pen.getEdgeStyle();
        props.compoundType = pen.getStyleIndex();
        props.alignment = pen.getAlphaLevel();
        Limit miter;
        // The mask turns a byte -1 into 255, so -1 and any value other than 0, 1 or 2 create no
        // join element.
        switch (pen.getDashType() & 0xFF)
        {
            case 0:
            {
                props.joinFactory.create("round");
                break;
            }
            case 1:
            {
                props.joinFactory.create("bevel");
                break;
            }
            case 2:
            {
                miter = (Limit)(XmlElementBase)props.joinFactory.create("miter").value;
                // The miter limit is the pen's opacity value times 100, so a value of 8 becomes
                // 800.
                miter.limit = pen.getOpacityValue() * 100f;
                break;
            }
        }
        // Each arrow element is created only when its type value is not -1, and it then takes its
        // width and length from two further pen values.
        if (pen.getIndentLevel() != -1)
        {
            ArrowProperties arrow = props.headEndFactory.create();
            arrow.arrowType = pen.getIndentLevel();
            arrow.arrowWidth = pen.getPatternType();
            arrow.arrowLength = pen.getThemeIndex();
        }
        if (pen.getOpacityLevel() != -1)
        {
            ArrowProperties arrow = props.tailEndFactory.create();
            arrow.arrowType = pen.getOpacityLevel();
            arrow.arrowWidth = pen.getBlueLevel();
            arrow.arrowLength = pen.getRedLevel();
        }
    }

    /**
     * Supplies the pen to writeLineFormat, which calls getPen once per call and only after the
     * null check on the properties.
     */
    public static abstract class PenSource extends MemberInfoBase
    {
        public abstract PaintFormat getPen();
    }

}
