/*
 * Parses Office Open XML drawing effect elements from the DocxContext's current reader, using one
 * static method per element. Each method reads attributes or child elements and returns a new
 * effect object. KNOWN_EFFECTS maps tag names to the indices the switches dispatch on.
 * parseAlphaModEffects handles alphaMod containers and recurses for nested ones. Unknown child
 * tags are passed to reportUnexpectedTag and reportUnsupported, then skipped.
 */
package app.layout;


import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class EffectParser extends XmlReaderBase
{
  /**
   * Index order matters here. Indices 0 to 16 are the effects accepted inside cont, 17 to 22 are
   * the fill kinds accepted inside fillOverlay, 23 is cont, and 24 and 25 are clrFrom and clrTo.
   */
  public static final NameTable KNOWN_EFFECTS =
      new NameTable(
          "biLevel",
          "clrChange",
          "grayscl",
          "lum",
          "duotone",
          "blur",
          "alphaBiLevel",
          "alphaCeiling",
          "alphaFloor",
          "alphaInv",
          "alphaMod",
          "alphaModFix",
          "alphaRepl",
          "clrRepl",
          "fillOverlay",
          "hsl",
          "tint",
          "blipFill",
          "gradFill",
          "grpFill",
          "pattFill",
          "noFill",
          "solidFill",
          "cont",
          "clrFrom",
          "clrTo");

  /**
   * Returns the same type that a grayscl tag yields, without reading any attributes.
   */
  public static Code13Op newEffectList()
  {
    return new Code13Op();
  }

  /**
   * The first child element becomes fillRef and the second becomes effectRef. If there are fewer
   * children, the missing one stays unset, and any later children are not read here.
   */
  public static StyleRefs parseDuotone(DocxContext ctx)
  {
    FontDescriptor2 reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    StyleRefs style = new StyleRefs();
    String tag = reader.getTagName();

    FontDescriptor2 xr4 = reader;
    if (xr4.nextElement(tag))
    {
      style.fillRef = FillReader2.readColor(xr4, state);
    }

    FontDescriptor2 xr5 = reader;
    if (xr5.nextElement(tag))
    {
      style.effectRef = FillReader2.readColor(xr5, state);
    }

    return style;
  }

  /**
   * Maps bright and contrast through (v + 1) / 2, so a parsed -1 gives 0, 0 gives 0.5 and 1 gives
   * 1. A missing attribute is parsed from the empty string.
   */
  public static RatioRange parseLuminance(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    RatioRange xmlLum = new RatioRange();
    xmlLum.setLowerBound(
        (PercentUtils.parseNumber(reader.getAttribute("bright", ""), state) + 1.0) / 2.0);
    xmlLum.setUpperBound(
        (PercentUtils.parseNumber(reader.getAttribute("contrast", ""), state) + 1.0)
            / 2.0);

    return xmlLum;
  }
  /**
   * useA defaults to true. A repeated clrFrom or clrTo overwrites the earlier color.
   */
  public static BoundaryPair parseColorChange(DocxContext ctx)
  {
    FontDescriptor2 reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    BoundaryPair xmlColorChange = new BoundaryPair();
    xmlColorChange.flag = reader.getBooleanAttribute("useA", true);
    String tag = reader.getTagName();

    while (reader.nextElement(tag))
    {
      switch (KNOWN_EFFECTS.indexOf(reader.getTagName()))
      {
        case 24:
          xmlColorChange.first = FillReader2.readColorElement(reader, state);
          break;
        case 25:
          xmlColorChange.second = FillReader2.readColorElement(reader, state);
          break;
        default:
          reportUnexpectedTag(reader);
          reader.reportUnsupported();
      }
    }

    return xmlColorChange;
  }

  /**
   * Reads thresh into a FillPoint. parseThresholdAlt reads the same attribute into a DoubleValue.
   */
  public static FillPoint parseThreshold(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    FillPoint xmlThreshold = new FillPoint();
    xmlThreshold.value = PercentUtils.parseNumber(
        reader.getAttribute("thresh", ""), state);

    return xmlThreshold;
  }

  /**
   * A missing rad gives 0.0 and a missing grow gives true. rad is read as a plain double, without
   * percent parsing.
   */
  public static LineBorder parseGrowEffect(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    LineBorder xmlGrowEffect = new LineBorder();
    xmlGrowEffect.lineWidth = reader.getDoubleAttribute("rad", 0.0);
    xmlGrowEffect.rounded = reader.getBooleanAttribute("grow", true);

    return xmlGrowEffect;
  }

  public static DoubleValue parseThresholdAlt(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    DoubleValue xmlThreshold = new DoubleValue();
    xmlThreshold.value = PercentUtils.parseNumber(
        reader.getAttribute("thresh", ""), state);
    return xmlThreshold;
  }

  public static FormatProperties2 parseSolidFill(DocxContext ctx)
  {
    FontDescriptor2 reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    FormatProperties2 xmlSolidFill = new FormatProperties2();
    xmlSolidFill.transform = FillReader2.readColor(reader, state);

    return xmlSolidFill;
  }

  /**
   * Reads the children of an alphaMod element, of which only cont is handled. Each child of cont
   * becomes an effect chosen by its KNOWN_EFFECTS index and is appended in document order.
   */
  public static AlphaModEffects parseAlphaModEffects(DocxContext ctx)
      throws Exception
  {
    FontDescriptor2 reader = ctx.currentReader;
    AlphaModEffects xmlAlphaModEffects = new AlphaModEffects();

    while (reader.nextChild("alphaMod", 0))
    {
      switch (KNOWN_EFFECTS.indexOf(reader.getTagName()))
      {
        case 23:

          while (reader.nextChild("cont", 0))
          {
            GeomEntry effect;
            // The tag-to-parser pairing follows the table order. For example, blur goes to
            // parseGrowEffect, alphaInv to parseSolidFill and clrRepl to parseFillRef.
            switch (KNOWN_EFFECTS.indexOf(ctx.currentReader.getTagName()))
            {
              case 0:
                effect = parseThreshold(ctx);
                break;
              case 1:
                effect = parseColorChange(ctx);
                break;
              case 2:
                effect = new Code13Op();
                break;
              case 3:
                effect = parseLuminance(ctx);
                break;
              case 4:
                effect = parseDuotone(ctx);
                break;
              case 5:
                effect = parseGrowEffect(ctx);
                break;
              case 6:
                effect = parseThresholdAlt(ctx);
                break;
              case 7:
                effect = new TypeOneNode();
                break;
              case 8:
                effect = new TwoValueKind();
                break;
              case 9:
                effect = parseSolidFill(ctx);
                break;
              case 10:
                // A nested alphaMod recurses, and its result is added as a single child.
                effect = parseAlphaModEffects(ctx);
                break;
              case 11:
                effect = parseAmount(ctx);
                break;
              case 12:
                effect = parseAlpha(ctx);
                break;
              case 13:
                effect = parseFillRef(ctx);
                break;
              case 14:
                effect = parseBlendFill(ctx);
                break;
              case 15:
                effect = parseHueSaturation(ctx);
                break;
              case 16:
                effect = parseTintEffect(ctx);
                break;
              default:
                FontDescriptor2 xr = ctx.currentReader;
                reportUnexpectedTag(xr);
                xr.reportUnsupported();
                // Unknown tags add nothing to children.
                effect = null;
            }
            if (effect != null)
              xmlAlphaModEffects.children.add(effect);
          }

          break;
        default:
          reportUnexpectedTag(reader);
          reader.reportUnsupported();
      }
    }

    return xmlAlphaModEffects;
  }

  /**
   * A missing amt gives 1.0 rather than the result of parsing an empty string.
   */
  public static NumberValue parseAmount(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    NumberValue xmlAmount = new NumberValue();
    xmlAmount.value = PercentUtils.parseNumberWithDefault(
        reader.getAttribute("amt", ""), 1.0, state);

    return xmlAmount;
  }

  public static DoubleValue3 parseAlpha(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    DoubleValue3 xmlAlpha = new DoubleValue3();
    xmlAlpha.value = PercentUtils.parseNumber(reader.getAttribute("a", ""), state);

    return xmlAlpha;
  }

  public static StyleCopy3 parseFillRef(DocxContext ctx)
  {
    FontDescriptor2 reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    StyleCopy3 xmlFillRef = new StyleCopy3();
    xmlFillRef.attributes= FillReader2.readColor(reader, state);

    return xmlFillRef;
  }

  /**
   * blend is looked up in AlignmentEnum.NAMES with 3 as the fallback. If there are several fill
   * children, the last one read wins.
   */
  public static StyleCopy parseBlendFill(DocxContext ctx) throws Exception
  {
    FontDescriptor2 reader = ctx.currentReader;
    StyleCopy xmlBlendFill = new StyleCopy();
    String attrBlend = reader.getAttribute("blend", "");
    xmlBlendFill.weight = AlignmentEnum.NAMES.lookup(attrBlend, 3);

    while (reader.nextChild("fillOverlay", 0))
    {
      switch (KNOWN_EFFECTS.indexOf(reader.getTagName()))
      {
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          xmlBlendFill.fill = FillParser.readFillProperties(ctx);
          break;
        default:
          reportUnexpectedTag(reader);
          reader.reportUnsupported();
      }
    }

    return xmlBlendFill;
  }

  public static Measure parseHueSaturation(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    Measure xmlHueSaturation = new Measure();
    // hue is read as a raw double, not through PercentUtils like lum and sat.
    // hue goes to time, sat to xValue and lum to yValue.
    xmlHueSaturation.time =
        new CircularTime(reader.getDoubleAttribute("hue", 0.0));
    xmlHueSaturation.yValue =
        PercentUtils.parseNumber(reader.getAttribute("lum", ""), state);
    xmlHueSaturation.xValue =
        PercentUtils.parseNumber(reader.getAttribute("sat", ""), state);

    return xmlHueSaturation;
  }

  /**
   * amt is stored in x and hue in y, both parsed through PercentUtils.
   */
  public static PointRecord parseTintEffect(DocxContext ctx)
  {
    AttributeReader reader = ctx.currentReader;
    ParseState state = ctx.parseState;
    PointRecord xmlTintEffect = new PointRecord();
    xmlTintEffect.x =
        PercentUtils.parseNumber(reader.getAttribute("amt", ""), state);
    xmlTintEffect.y =
        PercentUtils.parseNumber(reader.getAttribute("hue", ""), state);

    return xmlTintEffect;
  }
}
