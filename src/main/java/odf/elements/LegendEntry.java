/*
 * Models an element whose children are a required idx value, at most one of a delete flag or text
 * properties, and an optional extension list. The reader constructor wires the factories, then
 * readContent walks the child elements by local name and fills the fields. writeContent emits them
 * again in the fixed order idx, choice, extLst, all under the c prefix. The factories let other
 * code fill the choice slot or attach the extension list after construction.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LegendEntry extends ElementBase {
  public LongValueAttr index;
  /**
   * Shared slot for the delete/txPr choice; the entry's name decides which element type the writer
   * casts to.
   */
  public ChildEntry deleteOrContent;
  public ExtensionList extLst;
  public ChildEntry.ElementFactory deleteOrContentFactory;
  public ChainedNode.ParentSetter extLstFactory;

  /**
   * Maps child names to case numbers by their position: idx 0, delete 1, txPr 2, extLst 3.
   */
  public static final AttributeNames childNames;

  public LegendEntry(XmlReader r) {
    super();
    initHandlers();
    readContent(r);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
    w.writeStartElement(prefix, elementName, null);
    // index is written unconditionally, so it has to be set before writing, either by parsing an
    // idx child or by initDefaults.
    this.index.writeContent("c", w, "idx");
    if(this.deleteOrContent != null) {
      // An entry whose name is neither delete nor txPr falls to default and writes nothing.
      switch(childNames.lookup(this.deleteOrContent.name)) {
        case 1: ((BoolValue2)this.deleteOrContent.element).writeContent("c", w, this.deleteOrContent.name); break;
        case 2: ((TextBody2)this.deleteOrContent.element).writeContent("c", w, this.deleteOrContent.name); break;
        default: break;
      }
    }

    if(this.extLst != null) {
      this.extLst.writeContent("c", w, "extLst");
    }

    w.writeEndElement(false);
  }

  public LegendEntry() {
    super();
    initialize();
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void readContent(XmlReader r) {
    String elementTagName = r.getLocalName();
    if(!r.isEmptyElement()) {
      // Node type 1 is an element start, 15 an element end; after skip() the reader already stands on the next node.
      outer:
      while(true) {
        boolean tryAgain = false;
        // The loop ends on end of input or on the end tag that carries this element's own name.
        while(((tryAgain && !r.isEof()) || r.read())
            && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), elementTagName))) {
          // Non-element nodes restart the outer loop, which clears tryAgain so the next pass calls
          // read().
          if(r.getNodeType() != 1)
            continue outer;

          tryAgain = false;
          switch(childNames.lookup(r.getLocalName())) {
            case 0: this.index = new LongValueAttr(r); break;
            // A later delete or txPr replaces an earlier one; only the last choice is kept.
            case 1: this.deleteOrContent = new ChildEntry("delete", new BoolValue2(r)); break;
            case 2: this.deleteOrContent = new ChildEntry("txPr", new TextBody2(r)); break;
            case 3: this.extLst = new ExtensionList(r); break;
            default: r.skip(); tryAgain = true; break;
          }
        }
        return;
      }
    }
  }

  @Override
  public void initDefaults() {
    this.index = new LongValueAttr();
  }

  @Override
  public void initHandlers() {
    this.deleteOrContentFactory = new ChildEntry.ElementFactory() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData.AddDeleteOrContentInternal(System.String)";
      }

      @Override
      public ChildEntry create(String elementName) {
        // Unlike readContent, which overwrites, the factory refuses to create a second choice.
        if(LegendEntry.this.deleteOrContent != null)
          throw new com.aspose.slides.exceptions.Exception("DeleteOrContent already is initialized.");
        else {
          ChildEntry child;
          // Only delete and txPr are accepted: create("txPr") looks up 2, stores a new empty
          // TextBody2 entry and returns it, while idx or extLst hit default and throw.
          switch(LegendEntry.childNames.lookup(elementName)) {
            case 1: child = new ChildEntry("delete", new BoolValue2()); break;
            case 2: child = new ChildEntry("txPr", new TextBody2()); break;
            default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
          }

          LegendEntry.this.deleteOrContent = child;
          return child;
        }
      }
    };
    this.extLstFactory = new ChainedNode.ParentSetter() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }

      @Override
      public void setParent(ChainedNode val) {
        LegendEntry.this.extLst = (ExtensionList)val;
      }
    };
  }

  static {
    childNames = new AttributeNames(new String[] { "idx", "delete", "txPr", "extLst" });
  }

  public abstract static class LegendEntryBase extends MemberInfoBase {
  }
}
