/*
 * Reads colour elements and their modifier children from an AttributeReader into FillTransform
 * objects. parseColorChoices, or any of the read* wrappers that call it, walks the children of the
 * current element. For each of the six colour tags, parseColorChoice builds the matching
 * FillTransform from its attributes and then calls parseTransforms on a fresh instance to collect
 * the modifier children in document order. Both switches index into COLOR_TRANSFORM_NAMES, and
 * numeric values are parsed against the shared ParseState.
 */
package app.layout;

import app.codec2.NameTable;

import java.util.ArrayList;

public final class FillReader2 extends XmlReaderBase
{

    public AttributeReader reader;
    public ParseState theme;
    /**
     * The order is the contract for every switch below: indices 0 to 5 are colour tags and 6 to 33
     * are modifiers, so inserting or moving a name shifts the case numbers it must match.
     */
    public static final NameTable COLOR_TRANSFORM_NAMES = new NameTable(new String[] {
        "hslClr", "prstClr", "schemeClr", "scrgbClr", "srgbClr", "sysClr", "alpha", "alphaMod", "alphaOff", "blue", 
        "blueMod", "blueOff", "comp", "gamma", "gray", "green", "greenMod", "greenOff", "hue", "hueMod", 
        "hueOff", "inv", "invGamma", "lum", "lumMod", "lumOff", "red", "redMod", "redOff", "sat", 
        "satMod", "satOff", "shade", "tint"
    });

    /**
     * reader and theme are kept so parseTransforms and parseValue can read the element being
     * parsed without parameters.
     */
    public FillReader2(AttributeReader cd, ParseState j)
    {
        this.reader = cd;
        theme = j;
    }

    /**
     * Expects the reader to sit on a colour element; an unknown tag is reported and yields null
     * with no modifiers read.
     */
    public static FillTransform parseColorChoice(AttributeReader cd, ParseState j)
    {
        FillTransform paintstyle;
        FillTransform abstractpaint;
        // Each call wraps cd and j in its own instance, since parseTransforms and parseValue are
        // instance methods.
        FillReader2 w = new FillReader2(cd, j);
        // peekName gives the current tag, and its position in COLOR_TRANSFORM_NAMES picks the
        // colour kind; for example, srgbClr is index 4.
        switch(COLOR_TRANSFORM_NAMES.indexOf(w.reader.peekName()))
        {
        case 0:
            RadialShape radialgradient = new RadialShape();
            // hue is read as an int with default 0, while lum and sat go through percent parsing;
            // a missing lum or sat reaches parseNumber as an empty string.
            radialgradient.angle = new CircularTime(w.reader.getIntAttribute("hue", 0));
            radialgradient.radiusX = PercentUtils.parseNumber(w.reader.getAttribute("lum", ""), w.theme);
            radialgradient.radiusY = PercentUtils.parseNumber(w.reader.getAttribute("sat", ""), w.theme);
            paintstyle = radialgradient;
            break;

        case 1:
            TextRunContent simpletextrun = new TextRunContent();
            simpletextrun.presetName = w.reader.getAttribute("val", "");
            paintstyle = simpletextrun;
            break;

        case 2:
            String name = w.reader.getAttribute("val", "");
            // The name phClr yields an OptionalWrapper with no index; any other name is turned
            // into a scheme index.
            if("phClr".equals(name))
            {
                OptionalWrapper optionalwrapper = new OptionalWrapper();
                paintstyle = optionalwrapper;
                break;
            }
            IndexedOperand boundedtextrun = new IndexedOperand();
            // ThemeColors maps the scheme name to its index, and the name itself is not kept.
            boundedtextrun.index = ThemeColors.toSchemeIndex(name);
            paintstyle = boundedtextrun;
            break;

        case 3:
            RgbColor rgbcolor = new RgbColor();
            // Each of r, g and b is parsed the same way as the hslClr lum and sat values.
            rgbcolor.red = PercentUtils.parseNumber(w.reader.getAttribute("r", ""), w.theme);
            rgbcolor.green = PercentUtils.parseNumber(w.reader.getAttribute("g", ""), w.theme);
            rgbcolor.blue = PercentUtils.parseNumber(w.reader.getAttribute("b", ""), w.theme);
            paintstyle = rgbcolor;
            break;

        case 4:
            HexColorValue hexcolorvalue = new HexColorValue();
            hexcolorvalue.hexValue = w.reader.getAttribute("val", "");
            // Unlike the other attributes, a missing legacySpreadsheetColorIndex leaves alias null
            // rather than empty.
            hexcolorvalue.alias = w.reader.getAttribute("legacySpreadsheetColorIndex", null);
            paintstyle = hexcolorvalue;
            break;

        case 5:
            ColorValue2 attributevalue = new ColorValue2();
            attributevalue.value = w.reader.getAttribute("val", "");
            // sysClr keeps val and lastClr as strings, each empty when absent.
            attributevalue.name = w.reader.getAttribute("lastClr", "");
            paintstyle = attributevalue;
            break;

        default:
            // Both report calls run, then null is returned so parseColorChoices keeps its earlier
            // result.
            XmlReaderBase.reportUnexpectedTag(w.reader);
            w.reader.reportUnsupported();
            paintstyle = null;
            break;
        }
        // Modifiers are read only for a recognised colour, after its own attributes.
        if(paintstyle != null)
            paintstyle.transforms = w.parseTransforms();
        abstractpaint = paintstyle;
        return abstractpaint;
    }

    /** The colour held by the current element (solidFill, bgClr, fgClr, a style reference ...), as {@link #parseColorChoices}. */
    public static FillTransform readColor(AttributeReader cd, ParseState j)
    {
        return parseColorChoices(cd, j);
    }

    /** As {@link #parseColorChoices}. */
    public static FillTransform readFillTransform(AttributeReader cd, ParseState j)
    {
        return parseColorChoices(cd, j);
    }

    /** As {@link #parseColorChoices}. */
    public static FillTransform readColorElement(AttributeReader cd, ParseState j)
    {
        return parseColorChoices(cd, j);
    }

    /** As {@link #parseColorChoices}. */
    public static FillTransform readFillColor(AttributeReader cd, ParseState j)
    {
        return parseColorChoices(cd, j);
    }

    /** As {@link #parseColorChoices}. */
    public static FillTransform readFill(AttributeReader cd, ParseState j)
    {
        return parseColorChoices(cd, j);
    }

    /** As {@link #parseColorChoices}. */
    public static FillTransform readSpec(AttributeReader cd, ParseState j)
    {
        return parseColorChoices(cd, j);
    }

    /**
     * Walks the children of the element named at entry until hasMore reports none. Each colour
     * child replaces the previous result, so with two colour children the later one is returned,
     * and with none the result is null.
     */
    public static FillTransform parseColorChoices(AttributeReader cd, ParseState j)
    {
        FillTransform abstractpaint = null;
        String name = cd.peekName();
        while(cd.hasMore(name))
        {
            switch(COLOR_TRANSFORM_NAMES.indexOf(cd.peekName()))
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Passes the same cd, so the colour's attributes and its modifiers are read from
                // the current child.
                FillTransform abstractpaint1 = parseColorChoice(cd, j);
                if(abstractpaint1 != null)
                    abstractpaint = abstractpaint1;
                break;

            default:
                // Non-colour children, including modifier tags at this level, are reported and
                // skipped without ending the loop.
                XmlReaderBase.reportUnexpectedTag(cd);
                cd.reportUnsupported();
                break;
            }
        }
        return abstractpaint;
    }

    /**
     * Collects the modifier children of the current colour element in document order; an element
     * with no children gives an empty list, not null.
     */
    public final ArrayList<LayoutNode8> parseTransforms()
    {
        ArrayList<LayoutNode8> list = new ArrayList<LayoutNode8>();
        String name = reader.peekName();
        // The while body is the whole switch: each iteration handles one child, and the loop ends
        // when hasMore reports no more children of the element named at entry.
        while(reader.hasMore(name))
            switch(COLOR_TRANSFORM_NAMES.indexOf(reader.peekName()))
            {
            // Most modifiers, as here, store only a scale parsed from val by parseValue.
            case 6:
                AlphaModifier2 basicalphamodulationeffect = new AlphaModifier2();
                parseValue(basicalphamodulationeffect);
                list.add(basicalphamodulationeffect);
                break;

            case 7:
                AlphaModEffect alphamodulationeffect = new AlphaModEffect();
                parseValue(alphamodulationeffect);
                list.add(alphamodulationeffect);
                break;

            case 8:
                AlphaModifier alphamodifier = new AlphaModifier();
                parseValue(alphamodifier);
                list.add(alphamodifier);
                break;

            case 9:
                BlueColorEffect bluecolorfilter = new BlueColorEffect();
                parseValue(bluecolorfilter);
                list.add(bluecolorfilter);
                break;

            case 10:
                BlueModifier bluemodulationeffect = new BlueModifier();
                parseValue(bluemodulationeffect);
                list.add(bluemodulationeffect);
                break;

            case 11:
                BlueOffsetAdjuster blueoffsettransform = new BlueOffsetAdjuster();
                parseValue(blueoffsettransform);
                list.add(blueoffsettransform);
                break;

            // comp, gamma, gray, inv and invGamma add an object without reading any attribute.
            case 12:
                list.add(new HueRotateFilter());
                break;

            case 13:
                list.add(new GammaCurve());
                break;

            case 14:
                list.add(new GrayscaleFilter());
                break;

            case 15:
                GreenFilter greencolorfilter = new GreenFilter();
                parseValue(greencolorfilter);
                list.add(greencolorfilter);
                break;

            case 16:
                GreenModifier greenmodulationeffect = new GreenModifier();
                parseValue(greenmodulationeffect);
                list.add(greenmodulationeffect);
                break;

            case 17:
                GreenChannelFilter greenoffsettransform = new GreenChannelFilter();
                parseValue(greenoffsettransform);
                list.add(greenoffsettransform);
                break;

            case 18:
                HueFilter huefilter = new HueFilter();
                // hue and hueOff read val as a double angle with default 0.0 instead of a
                // percentage, while hslClr reads its hue as an int.
                huefilter.amount = new CircularTime(reader.getDoubleAttribute("val", 0.0D));
                list.add(huefilter);
                break;

            case 19:
                HueModTransform huemodulationeffect = new HueModTransform();
                parseValue(huemodulationeffect);
                list.add(huemodulationeffect);
                break;

            case 20:
                HueShift hueoffsettransform = new HueShift();
                hueoffsettransform.hue = new CircularTime(reader.getDoubleAttribute("val", 0.0D));
                list.add(hueoffsettransform);
                break;

            case 21:
                list.add(new InvertColorOp());
                break;

            case 22:
                list.add(new InvGammaColorTransform());
                break;

            case 23:
                LuminosityFilter luminancefilter = new LuminosityFilter();
                parseValue(luminancefilter);
                list.add(luminancefilter);
                break;

            case 24:
                LumModTransform luminancemodulationeffect = new LumModTransform();
                parseValue(luminancemodulationeffect);
                list.add(luminancemodulationeffect);
                break;

            case 25:
                FrameBinding luminanceoffsettransform = new FrameBinding();
                parseValue(luminanceoffsettransform);
                list.add(luminanceoffsettransform);
                break;

            case 26:
                RedColorEffect redcolorfilter = new RedColorEffect();
                parseValue(redcolorfilter);
                list.add(redcolorfilter);
                break;

            case 27:
                RedModTransform redmodulationeffect = new RedModTransform();
                parseValue(redmodulationeffect);
                list.add(redmodulationeffect);
                break;

            case 28:
                RedOffsetTransform redoffsettransform = new RedOffsetTransform();
                parseValue(redoffsettransform);
                list.add(redoffsettransform);
                break;

            case 29:
                SaturationEffect saturationfilter = new SaturationEffect();
                parseValue(saturationfilter);
                list.add(saturationfilter);
                break;

            case 30:
                SaturationModifier saturationmodulationeffect = new SaturationModifier();
                parseValue(saturationmodulationeffect);
                list.add(saturationmodulationeffect);
                break;

            case 31:
                SatOffsetEffect saturationoffsettransform = new SatOffsetEffect();
                parseValue(saturationoffsettransform);
                list.add(saturationoffsettransform);
                break;

            case 32:
                ShadeFilter shadefilter = new ShadeFilter();
                parseValue(shadefilter);
                list.add(shadefilter);
                break;

            case 33:
                TintTransform tintfilter = new TintTransform();
                parseValue(tintfilter);
                list.add(tintfilter);
                break;

            // Colour tags nested inside a colour also land here, since indices 0 to 5 have no
            // case; they are reported and skipped.
            default:
                XmlReaderBase.reportUnexpectedTag(reader);
                reader.reportUnsupported();
                break;
            }
        return list;
    }

    /**
     * Sets scale from the val attribute, an empty string when absent, parsed against theme, and
     * returns the same object.
     */
    public final ColorEffect parseValue(ColorEffect coloreffect)
    {
        coloreffect.scale = PercentUtils.parseNumber(reader.getAttribute("val", ""), theme);
        return coloreffect;
    }
}
