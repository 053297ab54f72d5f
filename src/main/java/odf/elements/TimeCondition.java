/*
 * Models a timing condition: an evt attribute kept as a byte index into
 * SmilEventNames.EVENT_NAMES, a delay string, and one trigger child chosen among tgtEl, tn and
 * rtn. readContent fills the attributes and keeps the last recognised child as trigger.
 * writeContent writes evt only when it is set, delay when it is non-null, and the trigger in the
 * form that matches its name. The attrNames table serves both passes: indexes 0 to 2 name the
 * trigger children, and 3 and 4 name the attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TimeCondition extends ElementBase {
   public static final AttributeNames attrNames = new AttributeNames("tgtEl", "tn", "rtn", "evt", "delay");
   /**
    * -1 means no event; any other value is the index that indexOf returned, cast to byte.
    */
   public byte evt;
   public String delay;
   /**
    * Pairs the child's name with its parsed element; writeContent chooses the output form from
    * that name.
    */
   public ChildEntry trigger;
   public ChildEntry.StyleFactory triggerFactory;

   public TimeCondition() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.evt = -1;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      this.triggerFactory = new ChildEntry.StyleFactory() {
         @Override
         public ChildEntry create(String name) {
            // readContent overwrites trigger, but the factory refuses a second one.
            if (TimeCondition.this.trigger != null) {
               throw new com.aspose.slides.exceptions.Exception("Trigger already is initialized.");
            } else {
               ChildEntry entry;
               switch(attrNames.indexOf(name)) {
               case 0:
                  entry = new ChildEntry("tgtEl", new TimeTarget());
                  break;
               case 1:
                  entry = new ChildEntry("tn", new IntValueElement());
                  break;
               case 2:
                  entry = new ChildEntry("rtn", new ValEnumElement());
                  break;
               // Any name other than tgtEl, tn or rtn, including evt and delay, throws.
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
               }

               return TimeCondition.this.trigger = entry;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionElementData.AddTriggerInternal(System.String)";
         }
      };
   }

   @Override
   public void readContent(XmlReader xr) {
      String elementName = xr.getLocalName();

      while(xr.moveToNextAttribute()) {
         if (!"xmlns".equals(xr.getPrefix())) {
            boolean processed = false;
            switch(attrNames.indexOf(xr.getName())) {
            case 3:
               String value = xr.getValue();
               // The cast keeps only the low 8 bits of the index. writeContent later uses evt
               // minus the table's baseIndex as the array slot.
               this.evt = (byte)SmilEventNames.EVENT_NAMES.indexOf(value);
               processed = true;
               break;
            case 4:
               this.delay = xr.getValue();
               processed = true;
            }

            if (!processed) {
               switch(attrNames.indexOf(resolvePrefixedName(xr))) {
               case 3:
                  String value = xr.getValue();
                  this.evt = (byte)SmilEventNames.EVENT_NAMES.indexOf(value);
                  break;
               case 4:
                  this.delay = xr.getValue();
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
               ChildEntry trigger;
               switch(attrNames.indexOf(xr.getLocalName())) {
               case 0:
                  trigger = new ChildEntry("tgtEl", new TimeTarget(xr));
                  break;
               case 1:
                  trigger = new ChildEntry("tn", new IntValueElement(xr));
                  break;
               case 2:
                  trigger = new ChildEntry("rtn", new ValEnumElement(xr));
                  break;
               // continue goes straight back to the loop test with processed true. trigger is left
               // unchanged, and the reader, already past the skipped element, is not read again.
               default:
                  xr.skip();
                  processed = true;
                  continue;
               }

               // A later trigger child replaces an earlier one.
               this.trigger = trigger;
               processed = false;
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
      if (this.evt != -1) {
         NameTable2 eventNames = SmilEventNames.EVENT_NAMES;
         // For this lookup, evt must lie between baseIndex and baseIndex plus the name count minus
         // one.
         xw.writeAttribute("evt", eventNames.names[this.evt - eventNames.baseIndex]);
      }

      if (this.delay != null) {
         xw.writeAttribute("delay", this.delay);
      }

      if (this.trigger != null) {
         ChildEntry entry;
         // The trigger's name picks the case; a name outside the three writes no child.
         switch(attrNames.indexOf(this.trigger.name)) {
         case 0:
            entry = this.trigger;
            ((TimeTarget)entry.value).writeContent("p", xw, entry.name);
            break;
         case 1:
            entry = this.trigger;
            // tn is written inline as a p:tn element whose val attribute holds the integer, rather
            // than through the child's own writeContent.
            IntValueElement timeNode = (IntValueElement)entry.value;
            xw.writeStartElement("p", entry.name, null);
            xw.writeAttribute("val", XmlValues.formatInt(timeNode.value));
            xw.writeEndElement(false);
            break;
         case 2:
            entry = this.trigger;
            ((ValEnumElement)entry.value).writeContent("p", xw, entry.name);
         }
      }

      xw.writeEndElement(false);
   }

   /**
    * Sets evt to the -1 sentinel directly, then installs triggerFactory before reading.
    */
   public TimeCondition(XmlReader xr) {
      this.evt = -1;
      this.initHandlers();
      this.readContent(xr);
   }

   public abstract static class TimeConditionBase extends MemberInfoBase {
      public abstract TimeCondition createCondition();
   }
}
