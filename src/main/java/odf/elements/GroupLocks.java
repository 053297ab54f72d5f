/*
 * Holds seven lock flags for a group shape and an optional extension list. readContent sets a flag
 * from each matching attribute, parses an extLst child and skips other children. writeContent
 * writes back only the flags that are true, then the extension list under the "a" prefix.
 * extensionListBuilder lets other code attach the extension list from outside, and setDefaults
 * returns every flag to false.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GroupLocks extends ElementBase {
  /**
   * Index 0 names the only child element; indexes 1 to 7 name attributes in the same order as the
   * switch cases, so inserting a name here shifts every case after it.
   */
  public static final AttributeNames groupLockNames = new AttributeNames("extLst", "noGrp",
      "noUngrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize");
  public boolean noGroup;
  public boolean noUngroup;
  public boolean noSelect;
  public boolean noRotate;
  public boolean noChangeAspect;
  public boolean noMove;
  public boolean noResize;
  public ExtensionList2 extensionList;
  public ChainedNode.ParentSetter extensionListBuilder;

  public GroupLocks(XmlReader xmlReader) {
    setDefaults();
    initHandlers();
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();

    while (xmlReader.moveToNextAttribute()) {
      if ("xmlns".equals(xmlReader.getAttributeName())) {
        continue;
      }
      boolean nameIndex = false;

      // Attributes are tried by local name first; nameIndex records a hit, so the prefixed-name
      // switch below runs only for names that matched none of indexes 1 to 7. An extLst attribute
      // sits at index 0, matches no case and is ignored. If an attribute repeats, the last value
      // read wins.
      switch (groupLockNames.indexOf(xmlReader.getAttributeLocalName())) {
        case 1:
          noGroup = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        case 2:
          noUngroup = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        case 3:
          noSelect = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        case 4:
          noRotate = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        case 5:
          noChangeAspect = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        case 6:
          noMove = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        case 7:
          noResize = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          nameIndex = true;
          break;
        default:
          break;
      }
      if (nameIndex) {
        continue;
      }

      switch (groupLockNames.indexOf(resolvePrefixedName(xmlReader))) {
        case 1:
          noGroup = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        case 2:
          noUngroup = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        case 3:
          noSelect = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        case 4:
          noRotate = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        case 5:
          noChangeAspect = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        case 6:
          noMove = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        case 7:
          noResize = XmlValues.parseBoolean(xmlReader.getAttributeValue());
          continue;
        default:
          continue;
      }
    }
    xmlReader.moveToContent();
    if (xmlReader.isEmptyElement()) {
      return;
    }

    label65:
    while (true) {
      // After a skipped element the reader already stands on the next node.
      for (boolean flag = false;
          (flag && !xmlReader.isEof() || xmlReader.readNext())
              && (xmlReader.getNodeType() != 15
                  || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName));
          flag = true) {
        if (xmlReader.getNodeType() != 1) {
          continue label65;
        }

        // Only an extLst child is parsed, and a later extLst replaces an earlier one; any other
        // child is skipped.
        int outcome = groupLockNames.indexOf(xmlReader.getElementName());
        if (outcome == 0) {
          ExtensionList2 extensionList2 = new ExtensionList2(xmlReader);
          extensionList = extensionList2;
          continue label65;
        }

        xmlReader.skipElement();
      }
      return;
    }
  }


  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter relationshipWriter,
      String nodeName) {
    relationshipWriter.startElement(ns, nodeName, null);
    // Each flag is written only when true, so it always appears as "1" and a false flag is omitted
    // rather than written as "0". For example, noRotate true with all other flags false gives the
    // single attribute noRot="1".
    if (noGroup) {
      relationshipWriter.writeAttribute("noGrp", noGroup ? "1" : "0");
    }
    if (noUngroup) {
      relationshipWriter.writeAttribute("noUngrp", noUngroup ? "1" : "0");
    }
    if (noSelect) {
      relationshipWriter.writeAttribute("noSelect", noSelect ? "1" : "0");
    }
    if (noRotate) {
      relationshipWriter.writeAttribute("noRot", noRotate ? "1" : "0");
    }
    if (noChangeAspect) {
      relationshipWriter.writeAttribute("noChangeAspect", noChangeAspect ? "1" : "0");
    }
    if (noMove) {
      relationshipWriter.writeAttribute("noMove", noMove ? "1" : "0");
    }
    if (noResize) {
      relationshipWriter.writeAttribute("noResize", noResize ? "1" : "0");
    }
    ExtensionList2 extensionList2 = extensionList;
    if (extensionList2 != null) {
      // The extension list uses the fixed "a" prefix, whatever ns the element itself was written
      // with.
      extensionList2.writeContent("a", relationshipWriter, "extLst");
    }
    relationshipWriter.endElement(false);
  }

  public GroupLocks() {
    initialize();
  }

  @Override
  public void setDefaults() {
    // This is the same all-false state the reading constructor starts from, so a fresh object
    // writes no attributes.
    noGroup = false;
    noUngroup = false;
    noSelect = false;
    noRotate = false;
    noChangeAspect = false;
    noMove = false;
    noResize = false;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    // setParent stores the given node as the extension list; a node that is not an ExtensionList2
    // fails the cast with ClassCastException.
    extensionListBuilder = new ChainedNode.ParentSetter() {
      @Override
      public void setParent(ChainedNode chainedNode) {
        GroupLocks locks = GroupLocks.this;
        if (locks == null) {
          throw null;
        }
        locks.extensionList = ((ExtensionList2) chainedNode);
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }

  public abstract static class Base extends MemberInfoBase {
  }
}
