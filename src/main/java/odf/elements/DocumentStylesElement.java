/*
 * Reads and writes the root of an ODF styles document: an optional office:version attribute and up
 * to four children (font-face declarations, styles, automatic styles and master styles), each
 * parsed by its own class. Reading dispatches on each child's local name and skips anything else.
 * Writing always emits the root in the office namespace and declares the namespace prefixes the
 * output may need. It then writes the version and whichever children are present, in a fixed
 * order. Separately, three factory objects built by initHandlers let other code create the styles,
 * automatic-styles and master-styles children, at most once each.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DocumentStylesElement extends ElementBase {
   /**
    * Indexes 0 to 3 are child element names, matched by local name in readContent. Index 4 is the
    * only attribute name and is matched by qualified name. The switch cases depend on this order.
    */
   public static final AttributeNames childNames = new AttributeNames("font-face-decls", "styles", "automatic-styles", "master-styles", "office:version");
   public String officeVersion;
   public FontFaceList fontFaceDecls;
   public StylesContainer styles;
   public AutomaticStyles automaticStyles;
   public MasterStyles masterStyles;
   /**
    * The three builder fields are set only in initHandlers. Each one creates its child on demand
    * and rejects a second one.
    */
   public StylesContainer.StylesOwner stylesBuilder;
   public AutomaticStyles.AutomaticStylesFactory automaticStylesBuilder;
   public MasterStyles.MasterStyleFactory masterStylesBuilder;

   public DocumentStylesElement(XmlReader reader) {
      // initHandlers runs before readContent so that the builder fields exist once reading is
      // done. Reading itself assigns the children directly and never goes through the builders.
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            if (childNames.indexOf(reader.getName()) == 4) {
               this.officeVersion = reader.getValue();
               handled = true;
            }

            // Second lookup on resolvePrefixedName's result, for a version attribute whose written
            // name doesn't match index 4 directly.
            if (!handled && childNames.indexOf(this.resolvePrefixedName(reader)) == 4) {
               this.officeVersion = reader.getValue();
            }
         }
      }

      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // after skipping an unknown child the reader already stands on the next node
         boolean skipped = false;

         while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               // Children are matched by local name only, so their prefix doesn't matter. A
               // repeated child silently replaces the earlier one, because the one-only rule
               // exists only in the builders.
               switch (childNames.indexOf(reader.getLocalName())) {
                  case 0:
                     this.fontFaceDecls = new FontFaceList(reader);
                     break;
                  case 1:
                     this.styles = new StylesContainer(reader);
                     break;
                  case 2:
                     this.automaticStyles = new AutomaticStyles(reader);
                     break;
                  case 3:
                     this.masterStyles = new MasterStyles(reader);
                     break;
                  default:
                     // Any element outside cases 0 to 3 is skipped together with its content.
                     reader.skip();
                     skipped = true;
               }
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      // The prefix argument is ignored: the root always gets the office prefix and its namespace
      // URI, while localName still comes from the caller.
      writer.writeStartElement("office", localName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
      // These two prefixes are declared every time, even if they are already in scope.
      writer.writeAttributeString("xmlns", "ooo", null, "http://openoffice.org/2004/office");
      writer.writeAttributeString("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
      // Each of the remaining prefixes is declared only when lookupPrefix finds no prefix bound to
      // its namespace, so a namespace already declared in the writer's scope isn't declared again.
      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null) {
         writer.writeAttributeString("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null) {
         writer.writeAttributeString("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
      }

      if (writer.lookupPrefix("http://www.w3.org/1999/xlink") == null) {
         writer.writeAttributeString("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null) {
         writer.writeAttributeString("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
         writer.writeAttributeString("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null) {
         writer.writeAttributeString("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null) {
         writer.writeAttributeString("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null) {
         writer.writeAttributeString("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null) {
         writer.writeAttributeString("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null) {
         writer.writeAttributeString("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null) {
         writer.writeAttributeString("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
         writer.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
      }

      if (writer.lookupPrefix("http://purl.org/dc/elements/1.1/") == null) {
         writer.writeAttributeString("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null) {
         writer.writeAttributeString("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
         writer.writeAttributeString("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null) {
         writer.writeAttributeString("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
      }

      if (writer.lookupPrefix("http://www.w3.org/2002/xforms") == null) {
         writer.writeAttributeString("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
         writer.writeAttributeString("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
      }

      if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null) {
         writer.writeAttributeString("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
      }

      // office:version is written only when one was read or set; a null version leaves it out.
      if (this.officeVersion != null) {
         writer.writeAttribute("office:version", this.officeVersion);
      }

      // Children are written in this fixed order whatever order they were read in, and null ones
      // are left out.
      if (this.fontFaceDecls != null) {
         this.fontFaceDecls.writeContent("office", writer, "font-face-decls");
      }

      if (this.styles != null) {
         this.styles.writeContent("office", writer, "styles");
      }

      if (this.automaticStyles != null) {
         this.automaticStyles.writeContent("office", writer, "automatic-styles");
      }

      if (this.masterStyles != null) {
         this.masterStyles.writeContent("office", writer, "master-styles");
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      // The styles factory stores a new empty StylesContainer in styles and returns it. It throws
      // if styles is already set, whether by reading or by an earlier call.
      this.stylesBuilder = new StylesContainer.StylesOwner() {
         @Override
         public StylesContainer owner() {
            if (DocumentStylesElement.this.styles != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <styles> element can be added.");
            } else {
               return DocumentStylesElement.this.styles = new StylesContainer();
            }
         }

         @Override
         public String getText() {
            // Returns only a fixed label string and reads no state of the element.
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddStylesInternal()";
         }
      };
      // Same pattern for automaticStyles: created once and stored in the field, and any later call
      // throws.
      this.automaticStylesBuilder = new AutomaticStyles.AutomaticStylesFactory() {
         @Override
         public AutomaticStyles create() {
            if (DocumentStylesElement.this.automaticStyles != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <automatic_styles> element can be added.");
            } else {
               return DocumentStylesElement.this.automaticStyles = new AutomaticStyles();
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddAutomaticStylesInternal()";
         }
      };
      // Same pattern for masterStyles: the first call creates and stores it, and later calls
      // throw.
      this.masterStylesBuilder = new MasterStyles.MasterStyleFactory() {
         @Override
         public MasterStyles createStyles() {
            if (DocumentStylesElement.this.masterStyles != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <master_styles> element can be added.");
            } else {
               return DocumentStylesElement.this.masterStyles = new MasterStyles();
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddMasterStylesInternal()";
         }
      };
   }

   /**
    * Builds an empty element through initialize, whereas the reader constructor calls initHandlers
    * and readContent itself.
    */
   public DocumentStylesElement() {
      this.initialize();
   }
}
