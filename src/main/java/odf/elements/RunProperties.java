/*
 * Holds a text run's formatting as one optional child object per property and moves it between XML
 * and fields. readContent maps each child element's local name through propertyNames to a case
 * that builds the matching element object from the reader. writeContent emits the non-null objects
 * under the "w" prefix, in the same order as propertyNames. A field stays null for a property that
 * was not present, and null fields are left out of the output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunProperties extends ElementBase
{
 /**
  * Unlike the no-argument constructor, this one goes straight to readContent without initialize.
  */
 public RunProperties(XmlReader reader) {readContent(reader);}
 @Override
 public void readContent(XmlReader reader)
 {
  String propsTag = reader.getLocalName();
  // An empty element has no children, so every property stays null. Otherwise the loop reads
  // forward until the end element with the run properties' own tag. After reader.skip the reader
  // already stands on the next node, so skipping makes the loop test that node instead of reading
  // again, unless input has ended.
  if (reader.isEmptyElement()) return;
  // node type 1 is a start element, 15 an end element
  Outer:
  for (boolean skipping = false; ((skipping && (!reader.isEof())) || (reader.read())) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), propsTag)));)
  {
   skipping = false;
   if (reader.getNodeType() != 1) continue;
   String tag = reader.getLocalName();
   // The case number is the name's index in propertyNames, so the two must stay in step: for
   // example "sz" is index 23 and builds size.
   switch (propertyNames.indexOf(tag))
   {
    // Each constructor reads its whole element from the reader, so the loop continues without
    // skipping. A repeated element replaces the earlier object.
    case 0: style = new ValueElement10(reader); continue Outer;
    case 1: fonts = new RunFontProperties(reader); continue Outer;
    // Many on/off style properties share IntValElement. Which one a field holds is fixed only by
    // the tag name used here and in writeContent.
    case 2: bold = new IntValElement(reader); continue Outer;
    case 3: boldCs = new IntValElement(reader); continue Outer;
    case 4: italic = new IntValElement(reader); continue Outer;
    case 5: italicCs = new IntValElement(reader); continue Outer;
    case 6: caps = new IntValElement(reader); continue Outer;
    case 7: smallCaps = new IntValElement(reader); continue Outer;
    case 8: strike = new IntValElement(reader); continue Outer;
    case 9: dstrike = new IntValElement(reader); continue Outer;
    case 10: outline = new IntValElement(reader); continue Outer;
    case 11: shadow = new IntValElement(reader); continue Outer;
    case 12: emboss = new IntValElement(reader); continue Outer;
    case 13: imprint = new IntValElement(reader); continue Outer;
    case 14: noProof = new IntValElement(reader); continue Outer;
    case 15: snapToGrid = new IntValElement(reader); continue Outer;
    case 16: vanish = new IntValElement(reader); continue Outer;
    case 17: webHidden = new IntValElement(reader); continue Outer;
    case 18: color = new ColorElement3(reader); continue Outer;
    case 19: spacing = new ValueElement8(reader); continue Outer;
    case 20: width = new IntValueElement5(reader); continue Outer;
    case 21: kern = new UnsignedValue(reader); continue Outer;
    case 22: position = new ValueElement7(reader); continue Outer;
    case 23: size = new UnsignedValue(reader); continue Outer;
    case 24: sizeCs = new UnsignedValue(reader); continue Outer;
    case 25: highlight = new IntValElement3(reader); continue Outer;
    case 26: underline = new ThemedColor(reader); continue Outer;
    case 27: effect = new ValueElement11(reader); continue Outer;
    case 28: border = new BeginMarkerNode(reader); continue Outer;
    case 29: shading = new ShadingProperty(reader); continue Outer;
    case 30: fitText = new ValueIdElement(reader); continue Outer;
    case 31: vertAlign = new ValueElement17(reader); continue Outer;
    case 32: rtl = new IntValElement(reader); continue Outer;
    case 33: cs = new IntValElement(reader); continue Outer;
    case 34: em = new OnOffElement(reader); continue Outer;
    case 35: lang = new ScriptFontNames(reader); continue Outer;
    case 36: eastAsianLayout = new EastAsianLayoutElement(reader); continue Outer;
    case 37: specVanish = new IntValElement(reader); continue Outer;
    case 38: oMath = new IntValElement(reader); continue Outer;
    case 39: rPrChange = new RunPropsParser(reader); continue Outer;
   }
   // Unknown child elements are skipped with their subtrees, so they are dropped and not written
   // back.
   reader.skip();
   skipping = true;
  }
 }
 public RunProperties() {this.initialize();}
 @Override
 public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
 {
  // The child order below follows propertyNames. Each tag written must match the one read, or a
  // round trip would put values in different fields.
  writer.writeStartElement(prefix, tag, null);
  if (style != null) style.writeContent("w", writer, "rStyle");
  if (fonts != null) fonts.writeContent("w", writer, "rFonts");
  if (bold != null) bold.writeContent("w", writer, "b");
  if (boldCs != null) boldCs.writeContent("w", writer, "bCs");
  if (italic != null) italic.writeContent("w", writer, "i");
  if (italicCs != null) italicCs.writeContent("w", writer, "iCs");
  if (caps != null) caps.writeContent("w", writer, "caps");
  if (smallCaps != null) smallCaps.writeContent("w", writer, "smallCaps");
  if (strike != null) strike.writeContent("w", writer, "strike");
  if (dstrike != null) dstrike.writeContent("w", writer, "dstrike");
  if (outline != null) outline.writeContent("w", writer, "outline");
  if (shadow != null) shadow.writeContent("w", writer, "shadow");
  if (emboss != null) emboss.writeContent("w", writer, "emboss");
  if (imprint != null) imprint.writeContent("w", writer, "imprint");
  if (noProof != null) noProof.writeContent("w", writer, "noProof");
  if (snapToGrid != null) snapToGrid.writeContent("w", writer, "snapToGrid");
  if (vanish != null) vanish.writeContent("w", writer, "vanish");
  if (webHidden != null) webHidden.writeContent("w", writer, "webHidden");
  if (color != null) color.writeContent("w", writer, "color");
  if (spacing != null) spacing.writeContent("w", writer, "spacing");
  // The field width reads and writes the tag "w", the same string used as the prefix.
  if (width != null) width.writeContent("w", writer, "w");
  if (kern != null) kern.writeContent("w", writer, "kern");
  if (position != null) position.writeContent("w", writer, "position");
  if (size != null) size.writeContent("w", writer, "sz");
  if (sizeCs != null) sizeCs.writeContent("w", writer, "szCs");
  if (highlight != null) highlight.writeContent("w", writer, "highlight");
  if (underline != null) underline.writeContent("w", writer, "u");
  if (effect != null) effect.writeContent("w", writer, "effect");
  if (border != null) border.writeContent("w", writer, "bdr");
  if (shading != null) shading.writeContent("w", writer, "shd");
  if (fitText != null) fitText.writeContent("w", writer, "fitText");
  if (vertAlign != null) vertAlign.writeContent("w", writer, "vertAlign");
  if (rtl != null) rtl.writeContent("w", writer, "rtl");
  if (cs != null) cs.writeContent("w", writer, "cs");
  if (em != null) em.writeContent("w", writer, "em");
  if (lang != null) lang.writeContent("w", writer, "lang");
  if (eastAsianLayout != null) eastAsianLayout.writeContent("w", writer, "eastAsianLayout");
  if (specVanish != null) specVanish.writeContent("w", writer, "specVanish");
  if (oMath != null) oMath.writeContent("w", writer, "oMath");
  // The change record is written as an rPrChange wrapper that holds only its runProps, emitted as
  // an rPr element. RunPropsParser itself is not asked to write.
  if (rPrChange != null)
  {
   writer.writeStartElement("w", "rPrChange", null);
   // This needs rPrChange.runProps to be set whenever rPrChange is.
   rPrChange.runProps.writeContent("w", writer, "rPr");
   writer.writeEndElement(false);
  }
  writer.writeEndElement(false);
 }
 @Override
 public void setDefaults() {}
 @Override
 public void initHandlers() {}
 @Override
 public void initDefaults() {}
 public ValueElement10 style;
 public RunFontProperties fonts;
 /**
  * Fields stay null until their element is read or they are assigned, and null means the property
  * is absent.
  */
 public IntValElement bold, boldCs, italic, italicCs, caps, smallCaps, strike, dstrike;
 public IntValElement outline, shadow, emboss, imprint, noProof, snapToGrid, vanish;
 public IntValElement webHidden;
 public ColorElement3 color;
 public ValueElement8 spacing;
 public IntValueElement5 width;
 public UnsignedValue kern;
 public ValueElement7 position;
 public UnsignedValue size, sizeCs;
 public IntValElement3 highlight;
 public ThemedColor underline;
 public ValueElement11 effect;
 public BeginMarkerNode border;
 public ShadingProperty shading;
 public ValueIdElement fitText;
 public ValueElement17 vertAlign;
 public IntValElement rtl, cs;
 public OnOffElement em;
 public ScriptFontNames lang;
 public EastAsianLayoutElement eastAsianLayout;
 public IntValElement specVanish, oMath;
 public RunPropsParser rPrChange;
 /**
  * The index order of these names gives the case numbers in readContent. Adding a property means
  * appending a name here, adding a case with the new index, a field and a write step.
  */
 public static final AttributeNames propertyNames = new AttributeNames
  ("rStyle", "rFonts", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike", "dstrike",
   "outline", "shadow", "emboss", "imprint", "noProof", "snapToGrid", "vanish", "webHidden",
   "color", "spacing", "w", "kern", "position", "sz", "szCs", "highlight", "u",
   "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em",
   "lang", "eastAsianLayout", "specVanish", "oMath", "rPrChange");
}
