/*
 * Converts colors between ParagraphFormat and the XML color elements scrgbClr, srgbClr, hslClr,
 * sysClr, schemeClr and prstClr. Writing picks an element from the format's style type, fills its
 * channel values and then writes each stored modifier as a named child. Reading picks a branch
 * from the element name, restores the channel values and color type, and then replaces the stored
 * modifiers from the element's children through writeModifiers. Modifiers live in the bullet-style
 * list as Extent entries whose count is an index into modifierNames and whose scale is the value.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.drawing3.Color2;
import app.media.chunks.NameTable2;
import app.office.util.CodecUtils;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import odf.elements.ColorChoice4;
import odf.elements.ColorElement2;
import odf.elements.ColorTransforms;
import odf.elements.ColorTransformsElement;
import odf.elements.FloatValueElement2;
import odf.elements.SchemeColorElement;
import odf.elements.SRgbColorElement;
import odf.elements.StyleEntry;
import odf.elements.SystemColorElement;
import odf.elements.TimeOffset;
import odf.elements.XmlElementBase;

public class ColorWriter
{
  /**
   * A position in this table is the modifier id kept in Extent.count, so id 5 is written as
   * "alpha" and "alpha" reads back as 5.
   */
  public static final NameTable2 modifierNames = new NameTable2(new String[] {
      "tint",
      "shade",
      "comp",
      "inv",
      "gray",
      "alpha",
      "alphaOff",
      "alphaMod",
      "hue",
      "hueOff",
      "hueMod",
      "sat",
      "satOff",
      "satMod",
      "lum",
      "lumOff",
      "lumMod",
      "red",
      "redOff",
      "redMod",
      "green",
      "greenOff",
      "greenMod",
      "blue",
      "blueOff",
      "blueMod",
      "gamma",
      "invGamma" });
  /**
   * The order fixes the read switch: 0 scrgbClr, 1 srgbClr, 2 hslClr, 3 sysClr, 4 schemeClr, 5
   * prstClr. The write switch uses style types instead, where 1 is scrgbClr, 2 hslClr, 3
   * schemeClr, 4 sysClr, 5 prstClr and any other type srgbClr.
   */
  public static final AttributeNames elementNames = new AttributeNames(
      "scrgbClr",
      "srgbClr",
      "hslClr",
      "sysClr",
      "schemeClr",
      "prstClr");

  /** writeColorTo */
  public static void writeColor(ParagraphFormat color, StyleEntry.StyleFactory root)
  {
    writeColorTo(color, root);
  }

  /** readColorFrom */
  public static void readColor(ParagraphFormat color, StyleEntry e)
  {
    readColorFrom(color, e);
  }

  public static void writeColorTo(ParagraphFormat color, StyleEntry.StyleFactory root)
  {
    StyleEntry.StyleFactory cm;
    // A null color or style type -1 creates no element at all.
    if (color == null || color.getStyleType() == -1)
      return;

    int styleType = color.getStyleType();
    switch (styleType)
    {
    case 1:
      ColorElement2 sc2 = (ColorElement2)root.create("scrgbClr").value;
      cm = sc2.transformFactory;
      float r = color.getLineSpacing();
      float g = color.getSpaceAfter();
      float b = color.getKerning();
      // Single-element arrays carry the channels in and out of decodeGamma, and the decoded 0..1
      // values are stored as percents, so a decoded 0.5 is written as 50.
      float[] rp = new float[] { r };
      float[] gp = new float[] { g };
      float[] bp = new float[] { b };
      CodecUtils.decodeGamma(rp, gp, bp);
      r = rp[0];
      g = gp[0];
      b = bp[0];
      sc2.red = r * 100.0f;
      sc2.green = g * 100.0f;
      sc2.blue = b * 100.0f;
      break;
    case 2:
      ColorTransformsElement hc = (ColorTransformsElement)root.create("hslClr").value;
      cm = hc.transformFactory;
      // Hue is brought into [0, 360): -30 becomes 330 and 725 becomes 5.
      float h = color.getSize() % 360.0f;
      hc.hue = h < 0.0f ? h + 360.0f : h;
      hc.saturation = color.getSpaceBefore() * 100.0f;
      hc.luminance = color.getBaseline() * 100.0f;
      break;
    case 3:
      SchemeColorElement pc = (SchemeColorElement)root.create("schemeClr").value;
      cm = pc.factory;
      pc.colorValue = color.getLangId();
      break;
    case 4:
      SystemColorElement sc3 = (SystemColorElement)root.create("sysClr").value;
      cm = sc3.transformFactory;
      sc3.systemColor = color.getIndentLevel();
      ColorFormat3 colorFmt = (ColorFormat3)(color);
      // The lazy reference must be initialized before textStyleHolder is read.
      colorFmt.lazyRef.ensureInitialized();
      Color2 c = colorFmt.textStyleHolder.styleSheet.copy();
      // Packs the low bytes into 0xRRGGBB, so red 0x12, green 0x34 and blue 0x56 give 0x123456.
      sc3.lastColor = 0xffffffffL & (((c.getRed() & 0xff) << 16 & 0xffffffffL)
          + ((c.getGreen() & 0xff) << 8 & 0xffffffffL) & 0xffffffffL) + (c.getBlue() & 0xff);
      break;
    case 5:
      ColorTransforms rc = (ColorTransforms)root.create("prstClr").value;
      cm = rc.transformFactory_;
      rc.valueCode = color.getFontIndex();
      break;
    default:
      // Style type 0 and any type not listed above are written as srgbClr.
      SRgbColorElement sc1 = (SRgbColorElement)root.create("srgbClr").value;
      cm = sc1.transformFactory;
      sc1.value = 0xffffffffL & (((color.getBoldFlag() & 0xff) << 16 & 0xffffffffL)
          + ((color.getCapitals() & 0xff) << 8 & 0xffffffffL) & 0xffffffffL) + (color.getAlignment() & 0xff);
      break;
    }

    ObjectIterator condition = ObjectIterator.of(color.getBulletStyle().iterator());
    try
    {
      while (condition.hasNext())
      {
        Extent g = (Extent)condition.next();
        // The child element is created before the switch, so modifiers with ids 2, 3, 4, 26 and 27
        // are written with no value set.
        StyleEntry elm = cm.create(modifierNames.nameAt(g.count()));
        int modifierId = g.count();
        switch (modifierId)
        {
        case 2:
        case 4:
        case 3:
          break;
        case 9:
        case 8:
          ((TimeOffset)elm.value).offsetInMinutes = g.scale();
          break;
        case 26:
        case 27:
          break;
        default:
          ((FloatValueElement2)elm.value).floatValue = g.scale() * 100.0f;
          break;
        }
      }
    }
    finally
    {
      if (ObjectConverter.isIteratorOf(condition, Callback.class))
        condition.dispose();
    }
  }

  /**
   * A null element returns with the color unchanged; a name outside elementNames throws.
   */
  public static void readColorFrom(ParagraphFormat color, StyleEntry e)
  {
    StyleEntry[] cm;
    if (e == null)
      return;

    ColorFormat3 colorFmt = (ColorFormat3)(color);
    colorFmt.lazyRef.ensureInitialized();
    TextStyleHolder c = colorFmt.textStyleHolder;
    int elementIndex = elementNames.indexOf(e.name);
    switch (elementIndex)
    {
    case 0:
      ColorElement2 c2 = (ColorElement2)(XmlElementBase)e.value;
      // Reverses the scrgbClr write: percents are divided by 100 and then passed through
      // encodeGamma.
      colorFmt.setColorTypeDirect(1);
      float r = c2.red / 100.0f;
      float g = c2.green / 100.0f;
      float b = c2.blue / 100.0f;
      float[] rp = new float[] { r };
      float[] gp = new float[] { g };
      float[] bp = new float[] { b };
      CodecUtils.encodeGamma(rp, gp, bp);
      r = rp[0];
      g = gp[0];
      b = bp[0];
      colorFmt.setSaturation(r);
      colorFmt.setLightness(g);
      colorFmt.setHue(b);
      cm = c2.transforms.toArray(new StyleEntry[0]);
      break;
    case 1:
      SRgbColorElement sc = (SRgbColorElement)(XmlElementBase)e.value;
      colorFmt.setColorTypeDirect(0);
      // Splits 0xRRGGBB into three bytes, so 0x123456 gives 0x12, 0x34 and 0x56.
      long rgb = sc.value & 0xffffffffL;
      colorFmt.setSaturation((byte)(int)(rgb >> 16 & 0xffffffffL) & 0xff);
      colorFmt.setLightness((byte)(int)(rgb >> 8 & 0xffffffffL & 0xffL & 0xffffffffL) & 0xff);
      colorFmt.setHue((byte)(int)(rgb & 0xffL & 0xffffffffL) & 0xff);
      cm = sc.transforms.toArray(new StyleEntry[0]);
      break;
    case 2:
      ColorTransformsElement hc = (ColorTransformsElement)(XmlElementBase)e.value;
      colorFmt.setColorTypeDirect(2);
      float h = hc.hue % 360.0f;
      h = h < 0.0f ? h + 360.0f : h;
      float s = hc.saturation / 100.0f;
      float l = hc.luminance / 100.0f;
      colorFmt.setSaturation(h);
      colorFmt.setLightness(s);
      colorFmt.setHue(l);
      cm = hc.transforms.toArray(new StyleEntry[0]);
      break;
    case 3:
      SystemColorElement sc3 = (SystemColorElement)(XmlElementBase)e.value;
      colorFmt.setIndentLevel(sc3.systemColor);
      // The last known color is cut to int and its low three bytes become the color kept in the
      // text style holder.
      int lc = (int)sc3.lastColor;
      c.updateStyle(Color2.fromRgb((byte)(lc >> 16) & 0xff,
          (byte)(lc >> 8 & 0xff) & 0xff,
          (byte)(lc & 0xff) & 0xff).copy());
      cm = sc3.transforms.toArray(new StyleEntry[0]);
      break;
    case 4:
      SchemeColorElement pc = (SchemeColorElement)(XmlElementBase)e.value;
      // Scheme and preset colors set only their value here and do not call setColorTypeDirect.
      color.setLevel(pc.colorValue);
      cm = pc.transforms.toArray(new StyleEntry[0]);
      break;
    case 5:
      ColorTransforms rc = (ColorTransforms)(XmlElementBase)e.value;
      color.setIndent(rc.valueCode);
      cm = rc.transforms_.toArray(new StyleEntry[0]);
      break;
    default:
      throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", e.name, "\""));
    }

    // Existing modifiers are discarded and replaced by the element's children.
    ColorWriter.writeModifiers(color, cm);
  }

  public static void writeBrushColor(ParagraphFormat color, ColorChoice4.Base brush)
  {
    // Checking before createColor keeps an empty color child off the brush.
    if (color == null || color.getStyleType() == -1)
      return;

    writeColorTo(color, brush.createColor().addColor);
  }

  public static void readBrushFrom(ParagraphFormat color, ColorChoice4 brush)
  {
    // A brush whose color is null is also ignored, because readColorFrom returns on null.
    if (brush == null)
      return;

    readColorFrom(color, brush.color);
  }

  /**
   * Clears the stored modifiers, then appends one entry per element in element order. Ids 2 to 4
   * and 26 to 27 store 0, ids 8 and 9 store the offset as is, and every other id divides the
   * percent by 100, so 25 becomes 0.25. A child of the wrong element type throws.
   */
  public static void writeModifiers(ParagraphFormat color, StyleEntry[] modifiers)
  {
    color.getBulletStyle().clear();
    StyleEntry[] modifierArray = modifiers;
    for (int j = 0; j < modifierArray.length; j++)
    {
      StyleEntry m = modifierArray[j];
      int i = modifierNames.indexOf(m.name);
      float v;
      switch (i)
      {
      case 2:
      case 4:
      case 3:
        v = 0.0f;
        break;
      case 9:
      case 8:
        if (ObjectConverter.isInstanceOfType((XmlElementBase)m.value, TimeOffset.class))
          v = ObjectConverter.castOrNull((XmlElementBase)m.value, TimeOffset.class).offsetInMinutes;
        else
          throw new com.aspose.slides.exceptions.Exception();
        break;
      case 26:
      case 27:
        v = 0.0f;
        break;
      default:
        if (ObjectConverter.isInstanceOfType((XmlElementBase)m.value, FloatValueElement2.class))
          v = ObjectConverter.castOrNull((XmlElementBase)m.value, FloatValueElement2.class).floatValue / 100.0f;
        else
          throw new com.aspose.slides.exceptions.Exception();
        break;
      }

      color.getBulletStyle().addPointWithWeight(i, v);
    }
  }

  public static void writeAltColor(ParagraphFormat color, ColorChoice4 choice)
  {
    // Null colors and style type -1 are handled inside writeColorTo.
    writeColorTo(color, choice.addColor);
  }
}
