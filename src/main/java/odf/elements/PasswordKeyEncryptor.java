/*
 * Maps the attributes of a password key encryptor element onto typed fields and writes them back;
 * the element's content is skipped. Three attributes are names looked up in NameTable2 tables and
 * stored as indices, four are unsigned 32-bit numbers held in longs, and the rest are kept as
 * strings. setDefaults must run before readContent, so that the two optional numeric fields start
 * at the unset marker. Those fields are then left out on writing unless the input sets them.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PasswordKeyEncryptor extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("cryptProviderType", "cryptAlgorithmClass",
         "cryptAlgorithmType", "cryptAlgorithmSid", "spinCount", "saltData", "hashData", "cryptProvider", "algIdExt",
         "algIdExtSource", "cryptProviderTypeExt", "cryptProviderTypeExtSource");
   /**
    * Index into CryptProviderType.VALUES. It is 0 when the attribute is absent or its name is
    * missing from the table.
    */
   public int providerType;
   /**
    * Index into HashStatusTypes.hashStatusValues, with the same fallback to 0.
    */
   public int algorithmClass;
   /**
    * Index into ConditionCodec.conditionNames, with the same fallback to 0.
    */
   public int algorithmType;
   /**
    * Holds a 32-bit value in unsigned form inside a long, through the mask applied when parsing.
    */
   public long algorithmSid;
   /**
    * Uses the same unsigned form as algorithmSid. It has no unset marker and is always written.
    */
   public long spinCount;
   /**
    * saltData and hashData are kept as raw attribute text and written back unchanged.
    */
   public String saltData;
   public String hashData;
   public String cryptProvider;
   /**
    * Starts at the unset marker and is written only when its low 32 bits differ from it.
    */
   public long algIdExt;
   public String algIdExtSource;
   /**
    * Uses the same unsigned form and unset handling as algIdExt.
    */
   public long providerTypeExt;
   public String providerTypeExtSource;

   public PasswordKeyEncryptor(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      NameTable2 table;
      // Attributes in the xmlns prefix are skipped. The rest are matched by local name and, if no
      // case takes them, matched again by resolvePrefixedName's result using the same conversions.
      while(reader.moveToNextAttribute()) {
         String prefix = reader.getPrefix();
         if (!"xmlns".equals(prefix)) {
            String localName = reader.getLocalName();
            byte handled = 0;
            switch(ATTRIBUTE_NAMES.indexOf(localName)) {
               case 0:
                  String value = reader.getValue();
                  NameTable2 providerTypes = CryptProviderType.VALUES;
                  int providerType;
                  // containsName is checked before indexOf, so an unrecognised name becomes 0
                  // rather than being passed to indexOf.
                  if (providerTypes.containsName(value)) {
                     providerType = providerTypes.indexOf(value);
                  } else {
                     providerType = 0;
                  }

                  this.providerType = providerType;
                  handled = 1;
                  break;
               case 1:
                  value = reader.getValue();
                  table = HashStatusTypes.hashStatusValues;
                  if (table.containsName(value)) {
                     this.algorithmClass = table.indexOf(value);
                  } else {
                     this.algorithmClass = 0;
                  }

                  handled = 1;
                  break;
               case 2:
                  value = reader.getValue();
                  table = ConditionCodec.conditionNames;
                  if (table.containsName(value)) {
                     this.algorithmType = table.indexOf(value);
                  } else {
                     this.algorithmType = 0;
                  }

                  handled = 1;
                  break;
               case 3:
                  // Masking with 4294967295 turns the int from parseInt into its unsigned value. A
                  // result of -2 becomes 4294967294, and non-negative results are unchanged.
                  this.algorithmSid = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  handled = 1;
                  break;
               case 4:
                  this.spinCount = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  handled = 1;
                  break;
               case 5:
                  this.saltData = reader.getValue();
                  handled = 1;
                  break;
               case 6:
                  this.hashData = reader.getValue();
                  handled = 1;
                  break;
               case 7:
                  this.cryptProvider = reader.getValue();
                  handled = 1;
                  break;
               case 8:
                  this.algIdExt = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  handled = 1;
                  break;
               case 9:
                  this.algIdExtSource = reader.getValue();
                  handled = 1;
                  break;
               case 10:
                  this.providerTypeExt = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  handled = 1;
                  break;
               case 11:
                  this.providerTypeExtSource = reader.getValue();
                  handled = 1;
            }

            // handled stays 0 when the local name matched no case, and only then is the prefixed
            // form tried.
            if (handled == 0) {
               String resolvedName = this.resolvePrefixedName(reader);
               switch(ATTRIBUTE_NAMES.indexOf(resolvedName)) {
                  case 0:
                     String prefixedValue = reader.getValue();
                     table = CryptProviderType.VALUES;
                     int resolvedType;
                     if (table.containsName(prefixedValue)) {
                        resolvedType = table.indexOf(prefixedValue);
                     } else {
                        resolvedType = 0;
                     }

                     this.providerType = resolvedType;
                     break;
                  case 1:
                     prefixedValue = reader.getValue();
                     table = HashStatusTypes.hashStatusValues;
                     if (table.containsName(prefixedValue)) {
                        this.algorithmClass = table.indexOf(prefixedValue);
                     } else {
                        this.algorithmClass = 0;
                     }
                     break;
                  case 2:
                     prefixedValue = reader.getValue();
                     table = ConditionCodec.conditionNames;
                     if (table.containsName(prefixedValue)) {
                        this.algorithmType = table.indexOf(prefixedValue);
                     } else {
                        this.algorithmType = 0;
                     }
                     break;
                  case 3:
                     prefixedValue = reader.getValue();
                     this.algorithmSid = XmlValues.parseInt(prefixedValue) & 4294967295L;
                     break;
                  case 4:
                     prefixedValue = reader.getValue();
                     this.spinCount = XmlValues.parseInt(prefixedValue) & 4294967295L;
                     break;
                  case 5:
                     this.saltData = reader.getValue();
                     break;
                  case 6:
                     this.hashData = reader.getValue();
                     break;
                  case 7:
                     this.cryptProvider = reader.getValue();
                     break;
                  case 8:
                     prefixedValue = reader.getValue();
                     this.algIdExt = XmlValues.parseInt(prefixedValue) & 4294967295L;
                     break;
                  case 9:
                     this.algIdExtSource = reader.getValue();
                     break;
                  case 10:
                     prefixedValue = reader.getValue();
                     this.providerTypeExt = XmlValues.parseInt(prefixedValue) & 4294967295L;
                     break;
                  case 11:
                     this.providerTypeExtSource = reader.getValue();
               }
            }
         }
      }

      reader.moveToElement();
      // Child content is not modelled. Every child element is skipped until this element's own
      // closing node of type 15 stops the loop.
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         // after skip() the reader already stands on the next node
         while(skipped && !reader.isEof() || reader.read()) {
            int nodeType = reader.getNodeType();
            // break ends the loop on this element's closing node. Nothing follows the loop, so it
            // acts like the return used in the sibling parsers.
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
               break;
            }

            if (nodeType == 1) {
               String childName = reader.getLocalName();
               ATTRIBUTE_NAMES.indexOf(childName);
               reader.skip();
               skipped = true;
            } else {
               skipped = false;
            }
         }
      }

   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      int providerType = this.providerType;
      NameTable2 table = CryptProviderType.VALUES;
      // The stored index is turned back into a name by subtracting the table's baseIndex. For
      // example, with a baseIndex of 0, an index of 2 writes names[2].
      String value = table.names[providerType - table.baseIndex];
      writer.writeAttribute("cryptProviderType", value);
      int algorithmClass = this.algorithmClass;
      table = HashStatusTypes.hashStatusValues;
      value = table.names[algorithmClass - table.baseIndex];
      writer.writeAttribute("cryptAlgorithmClass", value);
      int algorithmType = this.algorithmType;
      table = ConditionCodec.conditionNames;
      value = table.names[algorithmType - table.baseIndex];
      writer.writeAttribute("cryptAlgorithmType", value);
      // Both numbers are written in their long form, which for a masked value is the non-negative
      // unsigned one.
      value = XmlValues.formatLong(this.algorithmSid);
      writer.writeAttribute("cryptAlgorithmSid", value);
      value = XmlValues.formatLong(this.spinCount);
      writer.writeAttribute("spinCount", value);
      // saltData and hashData are written without a null check, unlike the optional strings below.
      writer.writeAttribute("saltData", this.saltData);
      writer.writeAttribute("hashData", this.hashData);
      value = this.cryptProvider;
      if (value != null) {
         writer.writeAttribute("cryptProvider", value);
      }

      long extValue = this.algIdExt;
      // The mask compares only the low 32 bits, so the unset value from setDefaults, 4294967295,
      // suppresses the attribute. Any other parsed value is written.
      if ((extValue & 4294967295L) != 4294967295L) {
         value = XmlValues.formatLong(extValue);
         writer.writeAttribute("algIdExt", value);
      }

      value = this.algIdExtSource;
      if (value != null) {
         writer.writeAttribute("algIdExtSource", value);
      }

      extValue = this.providerTypeExt;
      if ((extValue & 4294967295L) != 4294967295L) {
         value = XmlValues.formatLong(extValue);
         writer.writeAttribute("cryptProviderTypeExt", value);
      }

      value = this.providerTypeExtSource;
      if (value != null) {
         writer.writeAttribute("cryptProviderTypeExtSource", value);
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      // 0 is also what readContent stores for an unrecognised name, so a missing attribute and an
      // unknown one write the same name.
      this.providerType = 0;
      this.algorithmClass = 0;
      this.algorithmType = 0;
      // 0xFFFFFFFF marks an unset value
      long unsetValue = 4294967295L;
      this.algIdExt = unsetValue;
      this.providerTypeExt = unsetValue;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   /**
    * Declares no members beyond those that MemberInfoBase provides.
    */
   public abstract static class PasswordKeyParser extends MemberInfoBase {
   }
}
