/*
 * Reads and writes one slide master list entry: an unsigned 32-bit id, a relationship id held
 * under r:id, and an optional extLst child. readContent parses the two attributes and the extLst
 * child. writeContent writes id only when it differs from the 4294967295 sentinel, writes r:id on
 * every call, and first declares the relationships prefix r when the writer does not already map
 * that namespace. extLstFactory lets outside code attach an extension list.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideMasterIdEntry extends ElementBase {
   /**
    * Index 0 names the child element; indexes 1 and 2 name the attributes.
    */
   public static final AttributeNames extLstNames = new AttributeNames("extLst", "id", "r:id");
   public long id;
   public String relId;
   public ExtensionList4 extLst;
   public ChainedNode.ParentSetter extLstFactory;

   public SlideMasterIdEntry() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      // 4294967295, the largest unsigned 32-bit value, marks an unset id; writeContent omits id at
      // this value.
      this.id = 4294967295L;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      this.extLstFactory = new ChainedNode.ParentSetter() {
         @Override
         public void setParent(ChainedNode node) {
            // The node must be an ExtensionList4, or the cast throws ClassCastException.
            SlideMasterIdEntry.this.extLst = (ExtensionList4)node;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   @Override
   public void readContent(XmlReader xr) {
      String elementName = xr.getLocalName();

      while(xr.moveToNextAttribute()) {
         if (!"xmlns".equals(xr.getPrefix())) {
            boolean processed = false;
            switch(extLstNames.indexOf(xr.getName())) {
            case 1:
               // Masking keeps the low 32 bits. For example, a parsed int -2 becomes 4294967294,
               // which writeContent then writes because it differs from the sentinel.
               this.id = XmlValues.parseUInt(xr.getValue()) & 4294967295L;
               processed = true;
               break;
            case 2:
               this.relId = xr.getValue();
               processed = true;
            }

            if (!processed) {
               switch(extLstNames.indexOf(resolvePrefixedName(xr))) {
               case 1:
                  this.id = XmlValues.parseUInt(xr.getValue()) & 4294967295L;
                  break;
               case 2:
                  this.relId = xr.getValue();
               }
            }
         }
      }

      xr.moveToElement();
      if (!xr.isEmptyElement()) {
         // after a skip the reader already stands on the next node
         boolean processed = false;

         while(processed && !xr.isEof() || xr.read()) {
            switch(xr.getNodeType()) {
            case 1:
               switch(extLstNames.indexOf(xr.getLocalName())) {
               case 0:
                  // A repeated extLst replaces the earlier one.
                  this.extLst = new ExtensionList4(xr);
                  processed = false;
                  break;
               default:
                  xr.skip();
                  processed = true;
               }
               break;
            case 15:
               if (StringUtils.equalsNullSafe(xr.getLocalName(), elementName)) {
                  return;
               }
            default:
               processed = false;
            }
         }
      }
   }

   @Override
   public void writeContent(String elementNamespace, OoxmlRelationshipWriter xw, String elementName) {
      xw.writeStartElement(elementNamespace, elementName, null);
      if ((this.id & 4294967295L) != 4294967295L) {
         xw.writeAttribute("id", XmlValues.formatUInt(this.id));
      }

      // When strictToTransitional returns null for the relationships namespace, the prefix r is
      // declared on this element so that the r:id attribute below resolves.
      if (xw.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
         xw.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      // r:id is written even when no relId was read.
      xw.writeAttribute("r:id", this.relId);
      if (this.extLst != null) {
         this.extLst.writeContent("p", xw, "extLst");
      }

      xw.writeEndElement(false);
   }

   /**
    * Sets the sentinel directly instead of calling setDefaults, then installs extLstFactory before
    * reading.
    */
   public SlideMasterIdEntry(XmlReader xr) {
      this.id = 4294967295L;
      this.initHandlers();
      this.readContent(xr);
   }

   public abstract static class SlideMasterIdEntryBase extends MemberInfoBase {
   }
}
