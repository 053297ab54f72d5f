/*
 * Hyperlink5 reads a hyperlink element from an XmlReader and writes it back through an
 * OoxmlRelationshipWriter. Reading first takes the attributes into six fields, matching each by
 * its raw name and then by its resolved prefixed name. It then hands each known child element to
 * that element's reading constructor and keeps the results in order in children, each paired with
 * its element name. Writing emits the set attributes, declaring the relationships namespace for
 * r:id when needed, then replays children in stored order, choosing each cast by the stored name.
 * One table, elementNames, serves both lookups, so its positions must agree with every case label
 * in both methods.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/** The {@code hyperlink} element: its link attributes and its child elements. */
public class Hyperlink5 extends ElementBase {
   /** Child element names (indexes 0-31) followed by attribute names (indexes 32-37). */
   public static final AttributeNames elementNames = new AttributeNames("customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc", "w_TgtFrame", "w_Tooltip", "w_DocLocation", "w_History", "w_Anchor", "r:id");

   /** Target frame, written as <b>w:tgtFrame</b>. */
   public String targetFrame;

   /** Tooltip text, written as <b>w:tooltip</b>. */
   public String tooltip;

   /** Document location, written as <b>w:docLocation</b>. */
   public String docLocation;

   /** History value, written as <b>w:history</b> only when non-zero. */
   public int history;

   /** Anchor name, written as <b>w:anchor</b>. */
   public String anchor;

   /** Relationship id, written as <b>r:id</b>. */
   public String rId;

   /** Child elements, each stored with its element name. */
   public ResizableArray<StyleEntry> children;

   /** Initialize this <b>Hyperlink5</b> by reading all data.
        @param reader data stream reader */
   public Hyperlink5(XmlReader reader) {
      // setDefaults must come first because it creates the children list that readContent appends
      // to; without it appendItem would run on a null field.
      setDefaults(); readContent(reader);
   }

   /** Read all data from the specified reader.
        @param reader data stream reader */
   @Override
   public void readContent(XmlReader reader) {

      // The element's own local name is captured while the reader still stands on the start tag,
      // so the child loop can recognise the matching end tag later.
      String elementName = reader.getLocalName();

      // The walk covers every attribute, and xmlns declarations are passed over. The child names
      // at indexes 0-31 never match a case here, so they fall to default like unknown names.
      WhileReader: while (reader.moveToNextAttribute()) {
         // ignore namespace declarations
         if ("xmlns".equals(reader.getPrefix())) continue WhileReader;
         // The flag starts true and is cleared only by the default branch, so the second lookup
         // runs just for attributes the raw name did not match.
         boolean processed = true;

         // match by attribute name
         switch(elementNames.indexOf(reader.getName())) {
         // Case numbers are positions in elementNames. Inserting or removing a name before index
         // 32 would shift them and break both switches.
         case 32/*TargetFrame*/: this.targetFrame = reader.getValue(); break;
         case 33/*Tooltip*/: this.tooltip = reader.getValue(); break;
         case 34/*DocLocation*/: this.docLocation = reader.getValue(); break;
         // history is an int produced by BooleanConverter.parse, and writeContent turns it back
         // with BooleanConverter.format.
         case 35/*History*/: this.history = BooleanConverter.parse(reader.getValue()); break;
         case 36/*Anchor*/: this.anchor = reader.getValue(); break;
         case 37/*Id*/: this.rId = reader.getValue(); break;
         default: processed = false; break;
         }
         // if not matched, match by the resolved prefixed name
         if (!processed) { switch(elementNames.indexOf(resolvePrefixedName(reader))) {
            case 32/*TargetFrame*/: this.targetFrame = reader.getValue(); break;
            case 33/*Tooltip*/: this.tooltip = reader.getValue(); break;
            case 34/*DocLocation*/: this.docLocation = reader.getValue(); break;
            case 35/*History*/: this.history = BooleanConverter.parse(reader.getValue()); break;
            case 36/*Anchor*/: this.anchor = reader.getValue(); break;
            case 37/*Id*/: this.rId = reader.getValue(); break;
            default: break;
         }}
      }
      // This returns the reader from the last attribute to the element node, which isEmptyElement
      // and the child loop need.
      reader.moveToElement();
      // A self-closing hyperlink has no children, so children stays the empty list from
      // setDefaults.
      if (reader.isEmptyElement()) return;

      // read all child elements; after a skip the reader already stands on the next node
      boolean skipped = false;
      // After a skip the reader already stands on the following node, so calling read() again
      // would lose that node. For example, with an unknown element followed by a run, the skip
      // lands on the run, and it is handled without a further read. When the skip has reached end
      // of file, the condition falls through to read().
      while ((skipped && !reader.isEof()) || reader.read()) {
         // node type 15: end of an element
         if (reader.getNodeType() == 15
            && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
            // The loop stops on the end node whose local name equals the captured name, and the
            // reader is left standing on it.
            break;
         }
         // The flag is cleared so that the next pass advances with read() unless this node is
         // skipped too.
         skipped = false;
         // node type 1: start of an element
         if (reader.getNodeType() != 1) continue;

         // handle child elements
         switch (elementNames.indexOf(reader.getLocalName())) {

            // handle choice group elements:
            case 0: {
               // Each reading constructor consumes its child's subtree. The literal stored beside
               // it must equal the elementNames entry, because writeContent finds the write case
               // by that name.
               CustomXml oCl = new CustomXml(reader);
               children.appendItem(new StyleEntry("customXml", oCl));
               break;
            }
            case 1: {
               SmartTagRun oCl = new SmartTagRun(reader);
               children.appendItem(new StyleEntry("smartTag", oCl));
               break;
            }
            case 2: {
               SdtBlock oCl = new SdtBlock(reader);
               children.appendItem(new StyleEntry("sdt", oCl));
               break;
            }
            case 3: {
               Run oCl = new Run(reader);
               children.appendItem(new StyleEntry("r", oCl));
               break;
            }
            case 4: {
               ProofErrorElement oCl = new ProofErrorElement(reader);
               children.appendItem(new StyleEntry("proofErr", oCl));
               break;
            }
            case 5: {
               RangePermission oCl = new RangePermission(reader);
               children.appendItem(new StyleEntry("permStart", oCl));
               break;
            }
            case 6: {
               // The class is chosen per name, and several names share one class. The stored name,
               // not the object's class, decides which tag is written back.
               BookmarkIdElement oCl = new BookmarkIdElement(reader);
               children.appendItem(new StyleEntry("permEnd", oCl));
               break;
            }
            case 7: {
               WNameElement oCl = new WNameElement(reader);
               children.appendItem(new StyleEntry("bookmarkStart", oCl));
               break;
            }
            case 8: {
               CustomXmlIdElement oCl = new CustomXmlIdElement(reader);
               children.appendItem(new StyleEntry("bookmarkEnd", oCl));
               break;
            }
            case 9: {
               // CommentAuthor is used for both moveFromRangeStart here and moveToRangeStart at
               // index 11; only the stored name tells them apart.
               CommentAuthor oCl = new CommentAuthor(reader);
               children.appendItem(new StyleEntry("moveFromRangeStart", oCl));
               break;
            }
            case 10: {
               CustomXmlIdElement oCl = new CustomXmlIdElement(reader);
               children.appendItem(new StyleEntry("moveFromRangeEnd", oCl));
               break;
            }
            case 11: {
               CommentAuthor oCl = new CommentAuthor(reader);
               children.appendItem(new StyleEntry("moveToRangeStart", oCl));
               break;
            }
            case 12: {
               CustomXmlIdElement oCl = new CustomXmlIdElement(reader);
               children.appendItem(new StyleEntry("moveToRangeEnd", oCl));
               break;
            }
            case 13: {
               CustomXmlIdElement oCl = new CustomXmlIdElement(reader);
               children.appendItem(new StyleEntry("commentRangeStart", oCl));
               break;
            }
            case 14: {
               CustomXmlIdElement oCl = new CustomXmlIdElement(reader);
               children.appendItem(new StyleEntry("commentRangeEnd", oCl));
               break;
            }
            case 15: {
               // The four customXml*RangeStart names (indexes 15, 17, 19, 21) are all read as
               // RevisionInfo, and their matching End names as IdElement.
               RevisionInfo oCl = new RevisionInfo(reader);
               children.appendItem(new StyleEntry("customXmlInsRangeStart", oCl));
               break;
            }
            case 16: {
               IdElement oCl = new IdElement(reader);
               children.appendItem(new StyleEntry("customXmlInsRangeEnd", oCl));
               break;
            }
            case 17: {
               RevisionInfo oCl = new RevisionInfo(reader);
               children.appendItem(new StyleEntry("customXmlDelRangeStart", oCl));
               break;
            }
            case 18: {
               IdElement oCl = new IdElement(reader);
               children.appendItem(new StyleEntry("customXmlDelRangeEnd", oCl));
               break;
            }
            case 19: {
               RevisionInfo oCl = new RevisionInfo(reader);
               children.appendItem(new StyleEntry("customXmlMoveFromRangeStart", oCl));
               break;
            }
            case 20: {
               IdElement oCl = new IdElement(reader);
               children.appendItem(new StyleEntry("customXmlMoveFromRangeEnd", oCl));
               break;
            }
            case 21: {
               RevisionInfo oCl = new RevisionInfo(reader);
               children.appendItem(new StyleEntry("customXmlMoveToRangeStart", oCl));
               break;
            }
            case 22: {
               IdElement oCl = new IdElement(reader);
               children.appendItem(new StyleEntry("customXmlMoveToRangeEnd", oCl));
               break;
            }
            case 23: {
               // ins, del, moveFrom and moveTo (indexes 23-26) share TrackedChange, and the stored
               // name is what separates them.
               TrackedChange oCl = new TrackedChange(reader);
               children.appendItem(new StyleEntry("ins", oCl));
               break;
            }
            case 24: {
               TrackedChange oCl = new TrackedChange(reader);
               children.appendItem(new StyleEntry("del", oCl));
               break;
            }
            case 25: {
               TrackedChange oCl = new TrackedChange(reader);
               children.appendItem(new StyleEntry("moveFrom", oCl));
               break;
            }
            case 26: {
               TrackedChange oCl = new TrackedChange(reader);
               children.appendItem(new StyleEntry("moveTo", oCl));
               break;
            }
            case 27: {
               // The two math elements are stored like the others but are written back with the
               // "m" prefix instead of "w".
               OMathParagraphElement oCl = new OMathParagraphElement(reader);
               children.appendItem(new StyleEntry("oMathPara", oCl));
               break;
            }
            case 28: {
               MathElement oCl = new MathElement(reader);
               children.appendItem(new StyleEntry("oMath", oCl));
               break;
            }
            case 29: {
               FieldContainer oCl = new FieldContainer(reader);
               children.appendItem(new StyleEntry("fldSimple", oCl));
               break;
            }
            case 30: {
               // A nested hyperlink is read by this same class. Its own loop stops at its own end
               // tag, and the outer loop's next read() moves past that tag, so reading continues
               // with the outer element's next child.
               Hyperlink5 oCl = new Hyperlink5(reader);
               children.appendItem(new StyleEntry("hyperlink", oCl));
               break;
            }
            case 31: {
               RelationshipId3 oCl = new RelationshipId3(reader);
               children.appendItem(new StyleEntry("subDoc", oCl));
               break;
            }
            // An element whose local name is not among indexes 0-31 is skipped with its whole
            // subtree and not stored, so writeContent does not reproduce it.
            default: reader.skip(); skipped = true;
         }
      }
   }

   /** Write all data to the specified writer.
        @param prefix namespace prefix
        @param writer data stream writer
        @param localName element local name to write */
   @Override
   public void writeContent(
      String prefix, OoxmlRelationshipWriter writer, String localName
   ) { writer.writeStartElement(prefix, localName, null);

      // attributes
      if ((targetFrame) != null) writer.writeAttribute("w:tgtFrame", targetFrame);
      // Each string attribute is written only when non-null, so fields never read stay absent from
      // the output.
      if ((tooltip) != null) writer.writeAttribute("w:tooltip", tooltip);
      if ((docLocation) != null) writer.writeAttribute("w:docLocation", docLocation);
      // Zero is the default and is never written, so an explicit zero value that was read in is
      // dropped on output.
      if (history != 0) writer.writeAttribute("w:history", BooleanConverter.format(history));
      if ((anchor) != null) writer.writeAttribute("w:anchor", anchor);
      // When strictToTransitional returns null for the relationships namespace URI, an xmlns:r
      // declaration is written first so that the r: prefix of the id is bound.
      if ((rId) != null) { if (writer.strictToTransitional(
         "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
      ) == null) {
         // The declaration goes on this same start element, ahead of r:id, before any child
         // content begins.
         writer.writeMappedAttribute("xmlns", "r",
            null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
         ); }
         // r:id is written only when rId is non-null, and only after the possible namespace
         // declaration above.
         writer.writeAttribute("r:id", rId);
      }
      // Children are written in the order they were read, which keeps the original sequence of
      // runs, ranges and nested elements.
      ResizableArray.ListEnumerator<StyleEntry> iter = children.iterator();
      // The stored name is looked up again to pick the cast. A name that is not in the table
      // reaches default and writes nothing.
      while (iter.hasNext()) { StyleEntry oDs = iter.next(); switch(elementNames.indexOf(oDs.name)) {

         // handle choice group elements:
         case 0: ((CustomXml)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 1: ((SmartTagRun)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 2: ((SdtBlock)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 3: ((Run)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 4: ((ProofErrorElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 5: ((RangePermission)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 6: ((BookmarkIdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 7: ((WNameElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 8: ((CustomXmlIdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 9: ((CommentAuthor)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 10: ((CustomXmlIdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 11: ((CommentAuthor)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 12: ((CustomXmlIdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 13: ((CustomXmlIdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 14: ((CustomXmlIdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 15: ((RevisionInfo)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 16: ((IdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 17: ((RevisionInfo)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 18: ((IdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 19: ((RevisionInfo)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 20: ((IdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 21: ((RevisionInfo)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 22: ((IdElement)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 23: ((TrackedChange)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 24: ((TrackedChange)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 25: ((TrackedChange)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 26: ((TrackedChange)(oDs.value)).writeContent("w", writer, oDs.name); break;
         // Math children use the "m" prefix. Every other child is written with "w", and the stored
         // name serves as the local name.
         case 27: ((OMathParagraphElement)(oDs.value)).writeContent("m", writer, oDs.name); break;
         case 28: ((MathElement)(oDs.value)).writeContent("m", writer, oDs.name); break;
         case 29: ((FieldContainer)(oDs.value)).writeContent("w", writer, oDs.name); break;
         // A nested hyperlink writes itself recursively, including its own attributes and
         // children.
         case 30: ((Hyperlink5)(oDs.value)).writeContent("w", writer, oDs.name); break;
         case 31: ((RelationshipId3)(oDs.value)).writeContent("w", writer, oDs.name); break;
         // Entries whose name resolves to an attribute index (32-37) or to no index also land here
         // and are not written.
         default: break;
      }}
      // finish writing
      writer.writeEndElement(false);
   }

   /** Initialize this <b>Hyperlink5</b> with default values. */
   public Hyperlink5() { initialize(); }

   /** Set default field values. */
   @Override
   public void setDefaults() {
      // Zero is the value writeContent treats as absent for w:history.
      this.history = 0;
      // Each call replaces the list, so calling setDefaults on a filled object discards any
      // children already read.
      this.children = new ResizableArray<StyleEntry>();
   }

   /**
    * Both this hook and initHandlers below are empty, so this class adds nothing at these points.
    */
   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
