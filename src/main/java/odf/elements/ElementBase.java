/*
 * Provides the shared base for XML element data classes: the abstract lifecycle each subclass
 * implements (defaults, handlers, reading, writing), plus helpers for attribute naming, number,
 * boolean and duration parsing, duration formatting and writing text elements. Subclasses call
 * resolvePrefixedName while reading attributes and the parse helpers to convert values. initialize
 * fixes the order in which a subclass's setup methods run.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import globalization.CultureInfo;
import globalization.NumberFormatInfo;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import xml.namespace.writer.XmlWriter;

import com.aspose.slides.exceptions.FormatException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ElementBase extends XmlElementBase {
   /**
    * Positions here select the prefix in resolvePrefixedName, so their order must match that
    * switch.
    */
   public static final AttributeNames namespaces = new AttributeNames("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "urn:schemas-microsoft-com:vml", "urn:schemas-microsoft-com:office:office", "http://schemas.microsoft.com/office/powerpoint/2010/main", "http://schemas.openxmlformats.org/officeDocument/2006/math");

   public abstract void setDefaults();

   public abstract void readContent(XmlReader reader);

   public abstract void writeContent(String elementXmlPrefix, OoxmlRelationshipWriter writer, String elementName);

   public abstract void initHandlers();

   public abstract void initDefaults();

   /**
    * Fixed order: setDefaults, then initHandlers, then initDefaults; subclasses' no-argument
    * constructors call it to reach a blank, usable state.
    */
   public final void initialize() {
      this.setDefaults();
      this.initHandlers();
      this.initDefaults();
   }

   /** The forms of {@link #initialize}, {@link #readContent} and {@link #setDefaults} that some callers use. */
   public final void init() {
      this.initialize();
   }

   public final void parse(XmlReader reader) {
      this.readContent(reader);
   }

   public final void applyDefaults() {
      this.setDefaults();
   }

   /** The forms of {@link #resolvePrefixedName} that some callers use. */
   public final String getAttributeId(XmlReader reader) {
      return this.resolvePrefixedName(reader);
   }

   public final String getReference(XmlReader reader) {
      return this.resolvePrefixedName(reader);
   }

   public final String getAttributeName(XmlReader reader) {
      return this.resolvePrefixedName(reader);
   }

   public final String getQualifiedAttributeName(XmlReader reader) {
      return this.resolvePrefixedName(reader);
   }

   public final String getNormalizedName(XmlReader reader) {
      return this.resolvePrefixedName(reader);
   }

   // Maps a known namespace URI to its conventional prefix.
   public final String resolvePrefixedName(XmlReader reader) {
      // An attribute without a prefix keeps its bare local name. A prefixed one is renamed by its
      // namespace URI, not by the prefix written in the document, so rel:embed in the
      // relationships namespace still becomes r:embed, and an unknown namespace falls back to the
      // bare local name.
      if ("".equals(reader.getAttributePrefix())) {
         return reader.getAttributeLocalName();
      }

      switch(namespaces.indexOf(reader.getNamespaceURI())) {
      case 0:
         return StringUtils.concatStrings("r:", reader.getAttributeLocalName());
      case 1:
         return StringUtils.concatStrings("v:", reader.getAttributeLocalName());
      case 2:
         return StringUtils.concatStrings("o:", reader.getAttributeLocalName());
      case 3:
         return StringUtils.concatStrings("p14:", reader.getAttributeLocalName());
      case 4:
         return StringUtils.concatStrings("m:", reader.getAttributeLocalName());
      default:
         return reader.getAttributeLocalName();
      }
   }

   /**
    * Accepts the XML schema spellings INF and -INF first, then an invariant-culture parse; a zero
    * result from text starting with a minus sign becomes -0.0, so "-0" keeps its sign. If the
    * parse fails, trimmed Infinity, -Infinity and a lone minus are still accepted, and anything
    * else throws FormatException.
    */
   public final double parseDouble(String str) {
      if ("-INF".equals(str)) {
         return Double.NEGATIVE_INFINITY;
      } else if ("INF".equals(str)) {
         return Double.POSITIVE_INFINITY;
      } else {
         double[] result = new double[]{0.0};
         boolean isParsed = ValueConverter.tryParseDoubleWithStyle(str, 167, NumberFormatInfo.invariant(), result);
         double parsedValue = result[0];
         if (isParsed) {
            if (parsedValue == 0.0 && str.charAt(0) == '-') {
               return -0.0;
            } else {
               return parsedValue;
            }
         } else {
            String trimmed = StringUtils.trim(str);
            if (StringUtils.equalsNullSafe(trimmed, "Infinity")) {
               return Double.POSITIVE_INFINITY;
            } else if (StringUtils.equalsNullSafe(trimmed, "-Infinity")) {
               return Double.NEGATIVE_INFINITY;
            } else if ("-".equals(trimmed)) {
               return -0.0;
            } else {
               throw new FormatException(StringUtils.concatStrings("Couldn't parse string '", str, "' as a Double"));
            }
         }
      }
   }

   /**
    * Returns 1 for true, 0 for false and -1 when the text is not a valid XML boolean, instead of
    * throwing.
    */
   public final byte parseBoolean(String str) {
      try {
         return (byte)(XmlValues.parseBoolean(str) ? 1 : 0);
      } catch (FormatException e) {
         return -1;
      }
   }

   public final byte parseBooleanElement(String str) {
      return this.parseBoolean(str);
   }

   /**
    * Pulls the digits before S, M and H independently, so "PT1H30M5S" gives 1 hour, 30 minutes and
    * 5 seconds; hours are scaled by 36,000,000,000 and seconds by 10,000,000, the same tick unit
    * formatDuration uses.
    */
   public final DurationValue parseDuration(String str) {
      Pattern ptrn = Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=S)"), 32);
      Matcher match = ptrn.matcher(str);
      String time = match.find() ? match.group() : "0";
      ptrn = Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=M)"), 32);
      match = ptrn.matcher(str);
      String minutes = match.find() ? match.group() : "0";
      ptrn = Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=H)"), 32);
      match = ptrn.matcher(str);
      String hours = match.find() ? match.group() : "0";
      DurationValue result = DurationValue.ofScaled(ValueConverter.parseDoubleInvariant(hours), 36000000000L);
      result = DurationValue.add(result, DurationValue.ofMinutes(ValueConverter.parseDoubleInvariant(minutes)));
      result = DurationValue.add(result, DurationValue.ofScaled(ValueConverter.parseDoubleInvariant(time), 10000000L));
      result = result.normalize();
      // Only when that total is zero is the text tried as a plain number of seconds with an
      // optional trailing s: "1.5s" gives 1500 ms, stored as 15,000,000 ticks; unparsable or
      // non-positive text leaves the result at zero.
      if (result.ticks / 10000.0 == 0.0) {
         float timeInMsec = 0.0F;
         if (StringUtils.isNullOrEmpty(str)) {
            timeInMsec = 0.0F;
         } else if (StringUtils.endsWith(str, "s")) {
            timeInMsec = parseFloatOr(StringUtils.substring(str, 0, str.length() - 1), 0.0F) * 1000.0F;
         } else {
            timeInMsec = parseFloatOr(str, 0.0F) * 1000.0F;
         }

         if (timeInMsec > 0.0F) {
            result.ticks = DurationValue.ofScaled(timeInMsec, 10000L).ticks;
         }
      }

      return result;
   }

   public final String formatDuration(DurationValue dtxt) {
      // Seconds are the ticks left after whole minutes (600,000,000 per minute) divided by
      // 10,000,000, so fractions of a second are dropped.
      return StringUtils.format("PT{0}H{1}M{2}S", dtxt.getHours(), dtxt.getMinutes(), (int)(dtxt.ticks % 600000000L / 10000000L));
   }

   /**
    * Writes the nsURI argument as the element's text; when it starts or ends with a space and the
    * last flag is set, xml:space="preserve" is added so the spaces survive. Null or empty text
    * produces an empty element.
    */
   public final void writeStringElement(String prefix, XmlWriter writer, String lname, String nsURI, boolean elementXmlPrefix) {
      if (nsURI != null && nsURI.length() > 0 && (nsURI.charAt(nsURI.length() - 1) == ' ' || nsURI.charAt(0) == ' ')) {
         writer.writeStartElement(prefix, lname, (String)null);
         if (elementXmlPrefix) {
            writer.writeAttributeNs("", "xml:space", "", "preserve");
         }

         writer.writeString(nsURI);
         writer.writeEndElement(false);
      } else {
         writer.writeStartElement(prefix, lname, (String)null);
         if (nsURI != null && nsURI.length() > 0) {
            writer.writeString(nsURI);
         }

         writer.writeEndElement(false);
      }
   }

   public static long fromUtf8(String utf8Str) {
      // Inputs shorter than six characters are shifted left by the missing bytes.
      int delta = (6 - utf8Str.length()) / 2;
      long tempResult = ShapeRenderUtil.parseLongRadix(utf8Str, 515);
      // delta counts two characters per byte: a 2-character input gives delta 2 and is shifted
      // left 16 bits, then masked back to 32 bits; six or more characters give no shift.
      if (delta > 0) {
         tempResult = (tempResult & 0xffffffffL) << (delta * 8 & 0x1f);
         tempResult &= 0xffffffffL;
      }

      return tempResult;
   }

   /**
    * Returns defaultValue whenever the invariant-culture parse fails, so callers never see a parse
    * exception.
    */
   public static float parseFloatOr(String input, float defaultValue) {
      float[] result = new float[]{0.0F};
      boolean isParsed = ValueConverter.tryParseFloatWithStyle(input, 111, CultureInfo.INVARIANT, result);
      float parsedValue = result[0];
      return !isParsed ? defaultValue : parsedValue;
   }
}
