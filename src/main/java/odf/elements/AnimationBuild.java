/*
 * Reads and writes one animation build entry: its attributes (spid, grpId, build, bldLvl and
 * several flags) and an optional tmplLst child. readContent walks the attributes first and then
 * the child elements, filling public fields that start from setDefaults. writeContent writes them
 * back and skips each optional attribute whose value equals its default, so reading and then
 * writing adds no default attributes. The attrNames table serves both passes: index 0 names the
 * child element, and indexes 1 to 9 name the attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimationBuild extends ElementBase {
   /**
    * The build code that writeContent treats as the default and omits; it is whatever
    * parseBuildType returns for "whole".
    */
   public static final int DEFAULT_BUILD = AnimBuildTypes.parseBuildType("whole");
   public static final AttributeNames attrNames = new AttributeNames("tmplLst", "spid", "grpId", "uiExpand", "build", "bldLvl", "animBg", "autoUpdateAnimBg", "rev", "advAuto");
   public String spid;
   /**
    * Unsigned 32-bit value kept in a long; every read masks it with 4294967295L so it stays within
    * 0..4294967295.
    */
   public long grpId;
   public boolean uiExpand;
   public int build;
   public long bldLvl;
   public boolean animBg;
   public boolean autoUpdateAnimBg;
   public boolean rev;
   public String advAuto;
   public TemplateList tmplList;

   public AnimationBuild() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      // These values mirror the checks in writeContent: a field left at its value here is not
      // written back.
      this.uiExpand = false;
      this.build = DEFAULT_BUILD;
      this.bldLvl = 1L;
      this.animBg = false;
      this.autoUpdateAnimBg = true;
      this.rev = false;
      this.advAuto = "indefinite";
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void readContent(XmlReader xr) {
      String elementName = xr.getLocalName();

      // Namespace declarations (prefix xmlns) are passed over. Each other attribute is matched
      // first by its raw name and, if that finds no case, again by the name resolvePrefixedName
      // returns. Index 0 (tmplLst) has no case, so an attribute of that name is ignored.
      while(xr.moveToNextAttribute()) {
         if (!"xmlns".equals(xr.getPrefix())) {
            boolean processed = false;
            switch(attrNames.indexOf(xr.getName())) {
            case 1:
               this.spid = xr.getValue();
               processed = true;
               break;
            case 2:
               // The mask keeps the low 32 bits, so a parsed value held as the int -1 becomes
               // 4294967295 rather than a negative long.
               this.grpId = XmlValues.parseUInt(xr.getValue()) & 4294967295L;
               processed = true;
               break;
            case 3:
               this.uiExpand = XmlValues.parseBoolean(xr.getValue());
               processed = true;
               break;
            case 4:
               this.build = AnimBuildTypes.parseBuildType(xr.getValue());
               processed = true;
               break;
            case 5:
               this.bldLvl = XmlValues.parseUInt(xr.getValue()) & 4294967295L;
               processed = true;
               break;
            case 6:
               this.animBg = XmlValues.parseBoolean(xr.getValue());
               processed = true;
               break;
            case 7:
               this.autoUpdateAnimBg = XmlValues.parseBoolean(xr.getValue());
               processed = true;
               break;
            case 8:
               this.rev = XmlValues.parseBoolean(xr.getValue());
               processed = true;
               break;
            case 9:
               this.advAuto = xr.getValue();
               processed = true;
            }

            if (!processed) {
               switch(attrNames.indexOf(resolvePrefixedName(xr))) {
               case 1:
                  this.spid = xr.getValue();
                  break;
               case 2:
                  this.grpId = XmlValues.parseUInt(xr.getValue()) & 4294967295L;
                  break;
               case 3:
                  this.uiExpand = XmlValues.parseBoolean(xr.getValue());
                  break;
               case 4:
                  this.build = AnimBuildTypes.parseBuildType(xr.getValue());
                  break;
               case 5:
                  this.bldLvl = XmlValues.parseUInt(xr.getValue()) & 4294967295L;
                  break;
               case 6:
                  this.animBg = XmlValues.parseBoolean(xr.getValue());
                  break;
               case 7:
                  this.autoUpdateAnimBg = XmlValues.parseBoolean(xr.getValue());
                  break;
               case 8:
                  this.rev = XmlValues.parseBoolean(xr.getValue());
                  break;
               case 9:
                  this.advAuto = xr.getValue();
               }
            }
         }
      }

      // Returns to the element node after the attribute scan, so isEmptyElement reports on the
      // element itself.
      xr.moveToElement();
      if (!xr.isEmptyElement()) {
         // after a skip the reader already stands on the next node
         boolean processed = false;

         // When the last step was a skip, the reader already stands on the next node, so read() is
         // not called for that turn. Otherwise read() advances, and the loop ends when it returns
         // false.
         while(processed && !xr.isEof() || xr.read()) {
            switch(xr.getNodeType()) {
            case 1:
               switch(attrNames.indexOf(xr.getLocalName())) {
               case 0:
                  // A later tmplLst replaces an earlier one.
                  this.tmplList = new TemplateList(xr);
                  processed = false;
                  break;
               default:
                  xr.skip();
                  processed = true;
               }
               break;
            case 15:
               // A node of type 15 ends the read only when its local name equals this element's
               // name; otherwise it falls through and clears processed.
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
      xw.writeAttribute("spid", this.spid);
      // spid and grpId are written on every call, unlike the attributes below.
      xw.writeAttribute("grpId", XmlValues.formatUInt(this.grpId));
      if (this.uiExpand) {
         xw.writeAttribute("uiExpand", this.uiExpand ? "1" : "0");
      }

      if (this.build != DEFAULT_BUILD) {
         NameTable2 buildNames = AnimBuildTypes.BUILD_NAMES;
         // The name array is offset by the table's baseIndex, so build must lie between baseIndex
         // and baseIndex plus the array length minus one.
         xw.writeAttribute("build", buildNames.names[this.build - buildNames.baseIndex]);
      }

      // bldLvl is omitted only at its default of 1; for example, 2 is written as "2".
      if ((this.bldLvl & 4294967295L) != 1L) {
         xw.writeAttribute("bldLvl", XmlValues.formatUInt(this.bldLvl));
      }

      if (this.animBg) {
         xw.writeAttribute("animBg", this.animBg ? "1" : "0");
      }

      if (!this.autoUpdateAnimBg) {
         xw.writeAttribute("autoUpdateAnimBg", this.autoUpdateAnimBg ? "1" : "0");
      }

      if (this.rev) {
         xw.writeAttribute("rev", this.rev ? "1" : "0");
      }

      if (!"indefinite".equals(this.advAuto)) {
         xw.writeAttribute("advAuto", this.advAuto);
      }

      if (this.tmplList != null) {
         // The child is written with prefix p and name tmplLst, whatever elementNamespace the
         // caller passed.
         this.tmplList.writeContent("p", xw, "tmplLst");
      }

      xw.writeEndElement(false);
   }

   /**
    * The no-argument constructor goes through initialize(). This one applies setDefaults directly
    * before reading, so attributes missing from the XML keep their defaults.
    */
   public AnimationBuild(XmlReader xr) {
      this.setDefaults();
      this.readContent(xr);
   }
}
