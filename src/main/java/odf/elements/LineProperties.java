/*
 * Reads a line properties element from an XmlReader and writes it back in the DrawingML main
 * namespace. The w, cap, cmpd and algn attributes are parsed first; w is divided by 12700, and the
 * others are stored as table indexes. Children then fill three either-or groups (fill, dash and
 * join), each kept as a name-tagged StyleEntry, plus headEnd, tailEnd and extLst. writeContent
 * emits the attributes and then the children in a fixed order, leaving out any still at a
 * sentinel. The factories from initHandlers create each group or arrow end on demand and refuse a
 * second one.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class LineProperties extends ElementBase {
   /**
    * NaN means there was no w attribute; otherwise it holds the input divided by 12700, so 25400
    * becomes 2.0.
    */
   public double lineWidth;
   /**
    * Index returned by LineCapType.LINE_CAPS.indexOf narrowed to byte, or -1 when the attribute is
    * absent.
    */
   public byte capType;
   public byte compoundType;
   public byte alignment;
   /**
    * One of noFill, solidFill, gradFill or pattFill; the tag decides the value's class and how it
    * is written.
    */
   public StyleEntry fillProperties;
   /**
    * Tagged prstDash or custDash.
    */
   public StyleEntry dashProperties;
   /**
    * Tagged round, bevel or miter.
    */
   public StyleEntry joinProperties;
   public ArrowProperties headEnd;
   public ArrowProperties tailEnd;
   public ExtensionList2 extensionList;
   public StyleEntry.StyleFactory fillFactory;
   public StyleEntry.StyleFactory dashFactory;
   public StyleEntry.StyleFactory joinFactory;
   public ArrowProperties.ArrowPropertiesProvider headEndFactory;
   public ArrowProperties.ArrowPropertiesProvider tailEndFactory;
   /**
    * Positions 0 to 11 are child names and 12 to 15 attribute names; every case number in this
    * class refers to these positions. The groups are 0 to 3 fill, 4 and 5 dash, and 6 to 8 join.
    */
   public static final AttributeNames elementNames = new AttributeNames(new String[]{
      "noFill", "solidFill", "gradFill", "pattFill", "prstDash", "custDash", "round", "bevel", "miter", "headEnd",
         "tailEnd", "extLst", "w", "cap", "cmpd", "algn"
   });

   /**
    * Defaults come first so absent attributes keep NaN or -1, and the factories exist before
    * content is parsed.
    */
   public LineProperties(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      // End-tag name that stops the child loop.
      String myEnd = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getAttributeName())) {
            boolean handled = false;
            // The local name is tried first; if no attribute case matches, the name from
            // resolvePrefixedName is tried below with the same assignments.
            int elementIndex = elementNames.indexOf(reader.getLocalName());
            switch (elementIndex) {
               case 12:
                  // writeContent passes this same 12700.0 to storeProductEncoded.
                  this.lineWidth = XmlValues.parseDouble(reader.getValue()) / 12700.0;
                  handled = true;
                  break;
               case 13:
                  String valueText = reader.getValue();
                  // cap, cmpd and algn each map text to an index in their own table; writeContent
                  // later indexes that same table's names with it.
                  this.capType = (byte)LineCapType.LINE_CAPS.indexOf(valueText);
                  handled = true;
                  break;
               case 14:
                  valueText = reader.getValue();
                  this.compoundType = (byte)CompoundLineTypes.lineTypes.indexOf(valueText);
                  handled = true;
                  break;
               case 15:
                  valueText = reader.getValue();
                  this.alignment = (byte)ChildNames.names.indexOf(valueText);
                  handled = true;
            }

            if (!handled) {
               String prefixedName = this.resolvePrefixedName(reader);
               elementIndex = elementNames.indexOf(prefixedName);
               switch (elementIndex) {
                  case 12:
                     this.lineWidth = XmlValues.parseDouble(reader.getValue()) / 12700.0;
                     break;
                  case 13:
                     String valueText = reader.getValue();
                     this.capType = (byte)LineCapType.LINE_CAPS.indexOf(valueText);
                     break;
                  case 14:
                     valueText = reader.getValue();
                     this.compoundType = (byte)CompoundLineTypes.lineTypes.indexOf(valueText);
                     break;
                  case 15:
                     valueText = reader.getValue();
                     this.alignment = (byte)ChildNames.names.indexOf(valueText);
               }
            }
         }
      }

      reader.moveToElementContent();
      // An empty element leaves every child field null.
      if (!reader.isEmptyElement()) {
         // Set after skipElement so that the next test short-circuits past hasNextNode and the
         // node the skip leaves current is handled rather than stepped over.
         boolean requireNextStep = false;

         // read child nodes until the closing tag of this element
         while ((requireNextStep && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), myEnd))) {
            requireNextStep = false;
            // Only nodes of type 1 are dispatched; other nodes are passed by the next hasNextNode.
            if (reader.getNodeType() == 1) {
               int elementIndex = elementNames.indexOf(reader.getLocalName());
               switch (elementIndex) {
                  case 0:
                     // Each fill child overwrites the previous one, so with two fills only the
                     // last is kept; the dash and join groups behave the same way.
                     this.fillProperties = new StyleEntry("noFill", new MainNamespaceElement(reader));
                     break;
                  case 1:
                     this.fillProperties = new StyleEntry("solidFill", new SolidColorFillProperties(reader));
                     break;
                  case 2:
                     this.fillProperties = new StyleEntry("gradFill", new GradientFillProperties(reader));
                     break;
                  case 3:
                     this.fillProperties = new StyleEntry("pattFill", new PatternFill2(reader));
                     break;
                  case 4:
                     this.dashProperties = new StyleEntry("prstDash", new ByteValueElement(reader));
                     break;
                  case 5:
                     this.dashProperties = new StyleEntry("custDash", new DashStopList(reader));
                     break;
                  case 6:
                     this.joinProperties = new StyleEntry("round", new EmptyElementData(reader));
                     break;
                  case 7:
                     this.joinProperties = new StyleEntry("bevel", new EmptyAttrElement(reader));
                     break;
                  case 8:
                     this.joinProperties = new StyleEntry("miter", new Limit(reader));
                     break;
                  case 9:
                     this.headEnd = new ArrowProperties(reader);
                     break;
                  case 10:
                     this.tailEnd = new ArrowProperties(reader);
                     break;
                  case 11:
                     this.extensionList = new ExtensionList2(reader);
                     break;
                  // Unknown names are skipped, including attribute names such as w used as
                  // elements.
                  default:
                     reader.skipElement();
                     requireNextStep = true;
               }
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
      String nsPrefix = writer.strictToTransitional(ns);
      // No URI is passed when the writer maps the namespace to prefix a; any other mapping passes
      // the URI.
      if (!"a".equals(nsPrefix)) {
         writer.writeStartElement(prefix, localName, ns);
      } else {
         writer.writeStartElement(prefix, localName, null);
      }

      // Attributes come before children so they sit on the start tag, and each is left out at its
      // sentinel of NaN or -1.
      if (!Double.isNaN(this.lineWidth)) {
         // Gets the stored width and the factor 12700.0, the same one readContent divided by, so a
         // width read as 25400 and stored as 2.0 is handed back with it.
         RuntimeCalculations.storeProductEncoded(this.lineWidth, 12700.0, 14, writer, "w");
      }

      if (this.capType != -1) {
         NameTable2 capNames = LineCapType.LINE_CAPS;
         // The stored index minus baseIndex picks the name; with baseIndex 0, a capType of 2
         // writes names[2].
         writer.writeAttribute("cap", capNames.names[this.capType - capNames.baseIndex]);
      }

      if (this.compoundType != -1) {
         NameTable2 compoundNames = CompoundLineTypes.lineTypes;
         writer.writeAttribute("cmpd", compoundNames.names[this.compoundType - compoundNames.baseIndex]);
      }

      if (this.alignment != -1) {
         NameTable2 alignmentNames = ChildNames.names;
         writer.writeAttribute("algn", alignmentNames.names[this.alignment - alignmentNames.baseIndex]);
      }

      // Fill, dash, join, headEnd, tailEnd and extLst follow in this fixed order regardless of
      // input order, each with prefix a.
      if (this.fillProperties != null) {
         // The group's tag selects the cast; a tag outside positions 0 to 3 writes nothing.
         int elementIndex = elementNames.indexOf(this.fillProperties.name);
         switch (elementIndex) {
            case 0:
               ((MainNamespaceElement)this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
               break;
            case 1:
               ((SolidColorFillProperties)this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
               break;
            case 2:
               ((GradientFillProperties)this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
               break;
            case 3:
               ((PatternFill2)this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
         }
      }

      if (this.dashProperties != null) {
         int elementIndex = elementNames.indexOf(this.dashProperties.name);
         switch (elementIndex) {
            case 4:
               ((ByteValueElement)this.dashProperties.value).writeContent("a", writer, this.dashProperties.name);
               break;
            case 5:
               ((DashStopList)this.dashProperties.value).writeContent("a", writer, this.dashProperties.name);
         }
      }

      if (this.joinProperties != null) {
         int elementIndex = elementNames.indexOf(this.joinProperties.name);
         switch (elementIndex) {
            case 6:
               // round join has no content of its own
               writer.writeStartElement("a", this.joinProperties.name, null);
               writer.writeEndElement(false);
               break;
            case 7:
               // bevel join has no content of its own
               writer.writeStartElement("a", this.joinProperties.name, null);
               writer.writeEndElement(false);
               break;
            case 8:
               ((Limit)this.joinProperties.value).writeContent("a", writer, this.joinProperties.name);
         }
      }

      if (this.headEnd != null) {
         this.headEnd.writeContent("a", writer, "headEnd");
      }

      if (this.tailEnd != null) {
         this.tailEnd.writeContent("a", writer, "tailEnd");
      }

      if (this.extensionList != null) {
         this.extensionList.writeContent("a", writer, "extLst");
      }

      writer.writeEndElement(false);
   }

   /**
    * Empty instance for callers that fill it through the factories.
    */
   public LineProperties() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      // These are the absent markers that writeContent tests.
      this.lineWidth = Double.NaN;
      this.capType = -1;
      this.compoundType = -1;
      this.alignment = -1;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      // Creates one fill child by element name and stores it; a later call throws even if the
      // existing fill came from readContent.
      this.fillFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String elementName) {
            if (LineProperties.this.fillProperties != null) {
               throw new Exception("LineFillProperties already is initialized.");
            } else {
               StyleEntry result = null;
               // Only positions 0 to 3 are fills; a dash, join or other name throws Wrong element.
               int idx = LineProperties.elementNames.indexOf(elementName);
               switch (idx) {
                  case 0:
                     result = new StyleEntry("noFill", new MainNamespaceElement());
                     break;
                  case 1:
                     result = new StyleEntry("solidFill", new SolidColorFillProperties());
                     break;
                  case 2:
                     result = new StyleEntry("gradFill", new GradientFillProperties());
                     break;
                  case 3:
                     result = new StyleEntry("pattFill", new PatternFill2());
                     break;
                  default:
                     throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
               }

               LineProperties.this.fillProperties = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineFillPropertiesInternal(System.String)";
         }
      };
      // Same pattern for dash, which accepts only prstDash or custDash.
      this.dashFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String elementName) {
            if (LineProperties.this.dashProperties != null) {
               throw new Exception("LineDashProperties already is initialized.");
            } else {
               StyleEntry result = null;
               int idx = LineProperties.elementNames.indexOf(elementName);
               switch (idx) {
                  case 4:
                     result = new StyleEntry("prstDash", new ByteValueElement());
                     break;
                  case 5:
                     result = new StyleEntry("custDash", new DashStopList());
                     break;
                  default:
                     throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
               }

               LineProperties.this.dashProperties = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineDashPropertiesInternal(System.String)";
         }
      };
      // Same pattern for join, which accepts round, bevel or miter; miter gets a Limit value.
      this.joinFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String elementName) {
            if (LineProperties.this.joinProperties != null) {
               throw new Exception("LineJoinProperties already is initialized.");
            } else {
               StyleEntry result = null;
               int idx = LineProperties.elementNames.indexOf(elementName);
               switch (idx) {
                  case 6:
                     result = new StyleEntry("round", new EmptyElementData());
                     break;
                  case 7:
                     result = new StyleEntry("bevel", new EmptyAttrElement());
                     break;
                  case 8:
                     result = new StyleEntry("miter", new Limit());
                     break;
                  default:
                     throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
               }

               LineProperties.this.joinProperties = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineJoinPropertiesInternal(System.String)";
         }
      };
      // Creates headEnd once, refusing even when one was read from input; tailEndFactory does the
      // same for tailEnd.
      this.headEndFactory = new ArrowProperties.ArrowPropertiesProvider() {
         @Override
         public ArrowProperties create() {
            if (LineProperties.this.headEnd != null) {
               throw new Exception("Only one <headEnd> element can be added.");
            } else {
               return LineProperties.this.headEnd = new ArrowProperties();
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddHeadEndInternal()";
         }
      };
      this.tailEndFactory = new ArrowProperties.ArrowPropertiesProvider() {
         @Override
         public ArrowProperties create() {
            if (LineProperties.this.tailEnd != null) {
               throw new Exception("Only one <tailEnd> element can be added.");
            } else {
               return LineProperties.this.tailEnd = new ArrowProperties();
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddTailEndInternal()";
         }
      };
   }

   /**
    * Abstract source of a LineProperties instance.
    */
   public abstract static class LinePropertiesSupplier extends MemberInfoBase {
      public abstract LineProperties create();
   }

   /**
    * Abstract callback that receives a LineProperties instance.
    */
   public abstract static class LinePropertiesVisitor extends MemberInfoBase {
      public abstract void visit(LineProperties lineProperties);

      /** The form of {@link #visit} that some callers use. */
      public final void set(LineProperties value) { visit(value); }
   }
}
