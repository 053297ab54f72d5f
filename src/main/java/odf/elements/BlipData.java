/*
 * Holds the data of a picture-reference element: relationship ids for an embedded and a linked
 * target, a color-state mode, an ordered list of named image effects and an optional extension
 * list. readContent fills these from an XmlReader, creating one typed effect object per known
 * child element and keeping them in document order inside effectList. writeContent replays the
 * same state as XML, choosing each effect's class from its stored name. Both directions share the
 * effectNames table, whose positions drive every switch here. initHandlers wires a factory that
 * adds blank effects by name and a setter that installs the extension list from outside.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class BlipData extends ElementBase {
   /**
    * Mode index stored in colorState when no cstate attribute is given; writeContent omits cstate
    * while colorState equals it.
    */
   public static final int noneIndex = ViewTypes.findModeIndex("none");
   /**
    * Positions 0 to 16 are effect element names, 17 is the extension list and 18 to 20 are the
    * attributes; every switch in this class keys on these positions, so inserting or reordering a
    * name shifts all of them.
    */
   public static final AttributeNames effectNames = new AttributeNames("alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint", "extLst", "r:embed", "r:link", "cstate");
   /**
    * Relationship id for r:embed; the empty string, set by setDefaults, means no attribute is
    * written.
    */
   public String embedId;
   /**
    * Relationship id for r:link, with the same empty-string rule as embedId.
    */
   public String linkId;
   /**
    * Index into ViewTypes.MODES, offset by that table's baseIndex when written.
    */
   public int colorState;
   /**
    * Effects in the order they were read or added; each entry's name selects the class its value
    * is cast to on write.
    */
   public ResizableArray<StyleEntry> effectList;
   /**
    * Null unless an extLst child was read or the list was set through extensionSetter; written
    * last, after all effects.
    */
   public ExtensionList2 extensionList;
   public ChainedNode.ParentSetter extensionSetter;
   public StyleEntry.StyleFactory effectFactory;

   /**
    * Sets defaults and wires handlers before parsing, so effectList exists when readContent
    * appends to it; initDefaults is not called on this path.
    */
   public BlipData(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   /**
    * Writes the attributes first, then the effects in list order, then the extension list, and
    * closes the element last.
    */
   public void writeContent(String elementXmlPrefix, OoxmlRelationshipWriter writer, String elementName) {
      // If the drawing namespace is already bound to the prefix a, no URI is passed with the start
      // element; any other binding, or none, passes the URI along with the caller's prefix.
      String namespace = writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main");
      if (!"a".equals(namespace)) {
         writer.writeStartElement(elementXmlPrefix, elementName, "http://schemas.openxmlformats.org/drawingml/2006/main");
      } else {
         writer.writeStartElement(elementXmlPrefix, elementName, (String)null);
      }

      // Declares xmlns:r only when the relationships namespace has no prefix in scope; the
      // attribute itself is always written with the literal r prefix.
      if (!"".equals(this.embedId)) {
         namespace = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
         if (namespace == null) {
            writer.writeMappedAttribute("xmlns", "r", (String)null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
         }

         writer.writeAttribute("r:embed", this.embedId);
      }

      // Repeats the declaration check so that a link id without an embed id still gets the r
      // namespace declared.
      if (!"".equals(this.linkId)) {
         namespace = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
         if (namespace == null) {
            writer.writeMappedAttribute("xmlns", "r", (String)null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
         }

         writer.writeAttribute("r:link", this.linkId);
      }

      // The stored index is shifted by MODES.baseIndex to reach the name array; for example, with
      // a base index of 1, colorState 3 reads names[2].
      if (this.colorState != noneIndex) {
         NameTable2 modes = ViewTypes.MODES;
         namespace = modes.names[this.colorState - modes.baseIndex];
         writer.writeAttribute("cstate", namespace);
      }

      // Each child effect is written with the fixed prefix a, whatever prefix this element itself
      // uses.
      ResizableArray.ListEnumerator<StyleEntry> enumerator = this.effectList.iterator();

      try {
         while(enumerator.hasNext()) {
            StyleEntry item = enumerator.next();
            // An entry whose name falls outside positions 0 to 16 reaches the default case and is
            // not written at all.
            int index = effectNames.indexOf(item.name);
            switch(index) {
            case 0:
               ((ThresholdElement)item.value).writeContent("a", writer, item.name);
               break;
            case 1:
               ((TextlessElement)item.value).writeContent("a", writer, item.name);
               break;
            case 2:
               ((IgnoredElement3)item.value).writeContent("a", writer, item.name);
               break;
            case 3:
               ((ColorChoice3)item.value).writeContent("a", writer, item.name);
               break;
            case 4:
               ((ContentElement)item.value).writeContent("a", writer, item.name);
               break;
            case 5:
               ((AmountElement)item.value).writeContent("a", writer, item.name);
               break;
            case 6:
               ((PercentageStyle)item.value).writeContent("a", writer, item.name);
               break;
            case 7:
               ((Threshold)item.value).writeContent("a", writer, item.name);
               break;
            case 8:
               ((RadiusValue)item.value).writeContent("a", writer, item.name);
               break;
            case 9:
               ((ColorChangeElement)item.value).writeContent("a", writer, item.name);
               break;
            case 10:
               ((ColorElement)item.value).writeContent("a", writer, item.name);
               break;
            case 11:
               ((ColorChoiceElement3)item.value).writeContent("a", writer, item.name);
               break;
            case 12:
               ((FillProperties)item.value).writeContent("a", writer, item.name);
               break;
            case 13:
               ((IgnoredElement2)item.value).writeContent("a", writer, item.name);
               break;
            case 14:
               ((HslModifier)item.value).writeContent("a", writer, item.name);
               break;
            case 15:
               ((ImageAdjustElement)item.value).writeContent("a", writer, item.name);
               break;
            case 16:
               ((HueSaturation)item.value).writeContent("a", writer, item.name);
               break;
            default:
               break;
            }
         }
      } finally {
         Callback.class.isInstance(enumerator);
      }

      if (this.extensionList != null) {
         this.extensionList.writeContent("a", writer, "extLst");
      }

      writer.writeEndElement(false);
   }

   /**
    * Builds an empty instance through initialize, giving empty ids, the none color state and an
    * empty effect list.
    */
   public BlipData() {
      this.initialize();
   }

   /**
    * Allocates a new effect list, so calling this again drops any effects already held.
    */
   public void setDefaults() {
      this.embedId = "";
      this.linkId = "";
      this.colorState = noneIndex;
      this.effectList = new ResizableArray<>();
   }

   /**
    * Expects the reader on this element's start tag: attributes are read first, then children up
    * to the matching end tag.
    */
   public void readContent(XmlReader reader) {
      String elementName = reader.getElementName();

      // Each attribute is matched twice: first by bare local name, which catches an unprefixed
      // cstate, then by resolvePrefixedName, which turns the relationships namespace into r: so
      // that r:embed and r:link match positions 18 and 19; any other attribute is ignored.
      while(reader.moveToNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         switch(effectNames.indexOf(reader.getAttributeLocalName())) {
         case 18:
            this.embedId = reader.getValue();
            handled = true;
            break;
         case 19:
            this.linkId = reader.getValue();
            handled = true;
            break;
         case 20:
            this.colorState = ViewTypes.findModeIndex(reader.getValue());
            handled = true;
            break;
         }

         if (handled) {
            continue;
         }

         String prefixedName = this.resolvePrefixedName(reader);
         switch(effectNames.indexOf(prefixedName)) {
         case 18:
            this.embedId = reader.getValue();
            break;
         case 19:
            this.linkId = reader.getValue();
            break;
         case 20:
            this.colorState = ViewTypes.findModeIndex(reader.getValue());
            break;
         default:
            break;
         }
      }

      // Returns the reader from the last attribute to the element node, so the empty-element test
      // and the child loop start from the element itself.
      reader.moveToContent();
      if (reader.isEmptyElement()) {
         return;
      }

      // The outer loop never repeats on its own: continue elementLoop restarts the scan with
      // canAdvance false, so the next test calls hasNextNode, and falling out of the inner loop
      // returns.
      elementLoop:
      while(true) {
         // Set only after reader.skip(); while it is true and the reader is not at end of file,
         // the loop test does not call hasNextNode and examines the node where skip stopped.
         boolean canAdvance = false;

         // Reads child elements until the closing tag of this element.
         while((canAdvance && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {
            if (reader.getNodeType() != 1) {
               continue elementLoop;
            }

            StyleEntry styleEntry;
            ResizableArray<StyleEntry> effectList;
            // Each known child is parsed by its own constructor, which reads from the reader, and
            // is stored under its literal element name; the entry is appended once the switch
            // breaks.
            switch(effectNames.indexOf(reader.getElementName())) {
            case 0:
               ThresholdElement thresholdElement = new ThresholdElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaBiLevel", thresholdElement);
               break;
            case 1:
               TextlessElement textlessElement = new TextlessElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaCeiling", textlessElement);
               break;
            case 2:
               IgnoredElement3 ignoredElement3 = new IgnoredElement3(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaFloor", ignoredElement3);
               break;
            case 3:
               ColorChoice3 colorChoice3 = new ColorChoice3(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaInv", colorChoice3);
               break;
            case 4:
               ContentElement contentElement = new ContentElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaMod", contentElement);
               break;
            case 5:
               AmountElement amountElement = new AmountElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaModFix", amountElement);
               break;
            case 6:
               PercentageStyle percentageStyle = new PercentageStyle(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("alphaRepl", percentageStyle);
               break;
            case 7:
               Threshold threshold = new Threshold(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("biLevel", threshold);
               break;
            case 8:
               RadiusValue radiusValue = new RadiusValue(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("blur", radiusValue);
               break;
            case 9:
               ColorChangeElement colorChangeElement = new ColorChangeElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("clrChange", colorChangeElement);
               break;
            case 10:
               ColorElement colorElement = new ColorElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("clrRepl", colorElement);
               break;
            case 11:
               ColorChoiceElement3 colorChoiceElement3 = new ColorChoiceElement3(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("duotone", colorChoiceElement3);
               break;
            case 12:
               FillProperties fillProperties = new FillProperties(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("fillOverlay", fillProperties);
               break;
            case 13:
               IgnoredElement2 ignoredElement2 = new IgnoredElement2(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("grayscl", ignoredElement2);
               break;
            case 14:
               HslModifier hslModifier = new HslModifier(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("hsl", hslModifier);
               break;
            case 15:
               ImageAdjustElement imageAdjustElement = new ImageAdjustElement(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("lum", imageAdjustElement);
               break;
            case 16:
               HueSaturation hueSaturation = new HueSaturation(reader);
               effectList = this.effectList;
               styleEntry = new StyleEntry("tint", hueSaturation);
               break;
            // A later extLst child replaces an earlier one rather than adding to it.
            case 17:
               this.extensionList = new ExtensionList2(reader);
               continue elementLoop;
            // Unknown children, including any named like the attributes at positions 18 to 20, are
            // skipped whole.
            default:
               reader.skip();
               canAdvance = true;
               continue;
            }

            // Appending in read order lets writeContent reproduce the original effect sequence.
            effectList.appendItem(styleEntry);
            continue elementLoop;
         }

         return;
      }
   }

   public void initDefaults() {
   }

   public void initHandlers() {
      // Unlike readContent, the factory builds effects with no-argument constructors and appends
      // them itself; a name outside positions 0 to 16, extLst included, throws with the bad name
      // in the message.
      this.effectFactory = new StyleEntry.StyleFactory() {
         public StyleEntry create(String localName) {
            StyleEntry styleEntry;
            switch(effectNames.indexOf(localName)) {
            case 0:
               styleEntry = new StyleEntry("alphaBiLevel", new ThresholdElement());
               break;
            case 1:
               styleEntry = new StyleEntry("alphaCeiling", new TextlessElement());
               break;
            case 2:
               styleEntry = new StyleEntry("alphaFloor", new IgnoredElement3());
               break;
            case 3:
               styleEntry = new StyleEntry("alphaInv", new ColorChoice3());
               break;
            case 4:
               styleEntry = new StyleEntry("alphaMod", new ContentElement());
               break;
            case 5:
               styleEntry = new StyleEntry("alphaModFix", new AmountElement());
               break;
            case 6:
               styleEntry = new StyleEntry("alphaRepl", new PercentageStyle());
               break;
            case 7:
               styleEntry = new StyleEntry("biLevel", new Threshold());
               break;
            case 8:
               styleEntry = new StyleEntry("blur", new RadiusValue());
               break;
            case 9:
               styleEntry = new StyleEntry("clrChange", new ColorChangeElement());
               break;
            case 10:
               styleEntry = new StyleEntry("clrRepl", new ColorElement());
               break;
            case 11:
               styleEntry = new StyleEntry("duotone", new ColorChoiceElement3());
               break;
            case 12:
               styleEntry = new StyleEntry("fillOverlay", new FillProperties());
               break;
            case 13:
               styleEntry = new StyleEntry("grayscl", new IgnoredElement2());
               break;
            case 14:
               styleEntry = new StyleEntry("hsl", new HslModifier());
               break;
            case 15:
               styleEntry = new StyleEntry("lum", new ImageAdjustElement());
               break;
            case 16:
               styleEntry = new StyleEntry("tint", new HueSaturation());
               break;
            default:
               throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", localName));
            }

            // Reads effectList at call time, so after a later setDefaults new effects go into the
            // fresh list.
            BlipData.this.effectList.appendItem(styleEntry);
            return styleEntry;
         }

         public String getDescription() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.AddEffectInternal(System.String)";
         }
      };
      // Installs the given node as the extension list by cast; a node of any other class fails
      // with ClassCastException.
      this.extensionSetter = new ChainedNode.ParentSetter() {
         public void setParent(ChainedNode parent) {
            BlipData.this.extensionList = (ExtensionList2)parent;
         }

         public String getDescription() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   public abstract static class BlipElementBase extends MemberInfoBase {
   }
}
