/*
 * Models a signature reference: Id, Type and URI attributes plus Transforms, DigestMethod and
 * DigestValue children. readContent reads the attributes and then the children, storing each in
 * its field. writeContent writes the attributes that are set, then the children in the fixed order
 * Transforms, DigestMethod, DigestValue with an empty prefix. One name table covers both kinds:
 * indexes 0 to 2 are child elements and 3 to 5 are attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignatureReference2 extends ElementBase {
   public static final AttributeNames childNames = new AttributeNames(
      "Transforms", "DigestMethod", "DigestValue", "Id", "Type", "URI"
   );
   public TransformList transforms;
   public AlgorithmElement digestMethod;
   public String digestValue;
   public String id;
   public String type;
   public String uri;
   /**
    * Creates transforms on demand; a second call throws instead of replacing the first list.
    */
   public TransformList.TransformListBase transformsFactory;

   public SignatureReference2() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
      // writeContent writes digestMethod on every call, so it must be set here or by a
      // DigestMethod child.
      this.digestMethod = new AlgorithmElement();
   }

   @Override
   public void initHandlers() {
      this.transformsFactory = new TransformList.TransformListBase() {
         @Override
         public TransformList createTransform() {
            // Only the factory limits transforms to a single list. readContent assigns a new one
            // for each Transforms child, so the last one wins.
            if (SignatureReference2.this.transforms != null)
               throw new com.aspose.slides.exceptions.Exception("Only one <transforms> element can be added.");
            else
               return SignatureReference2.this.transforms = new TransformList();
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_ReferenceElementData.AddTransformsInternal()";
         }
      };
   }

   @Override
   public void readContent(XmlReader xr) {
      String elementName = xr.getLocalName();

      while(xr.moveToNextAttribute()) {
         if (!"xmlns".equals(xr.getPrefix())) {
            boolean processed = false;
            // Only indexes 3 to 5 are attributes; a child name used as an attribute finds no case
            // and is ignored.
            switch(childNames.indexOf(xr.getName())) {
            case 3:
               this.id = xr.getValue();
               processed = true;
               break;
            case 4:
               this.type = xr.getValue();
               processed = true;
               break;
            case 5:
               this.uri = xr.getValue();
               processed = true;
            }

            if (!processed) {
               switch(childNames.indexOf(resolvePrefixedName(xr))) {
               case 3:
                  this.id = xr.getValue();
                  break;
               case 4:
                  this.type = xr.getValue();
                  break;
               case 5:
                  this.uri = xr.getValue();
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
               switch(childNames.indexOf(xr.getLocalName())) {
               case 0:
                  this.transforms = new TransformList(xr);
                  processed = false;
                  break;
               case 1:
                  this.digestMethod = new AlgorithmElement(xr);
                  processed = false;
                  break;
               case 2:
                  // readString collects the element's text. If the element is not empty, the
                  // reader keeps advancing and appending text until it stands on a node of type
                  // 15, so text split across several nodes ends up in one string. processed stays
                  // false, so the outer loop then reads past that node.
                  this.digestValue = xr.readString();
                  processed = false;
                  if (xr.isEmptyElement()) {
                     break;
                  }

                  while(xr.getNodeType() != 15) {
                     xr.read();
                     this.digestValue = StringUtils.concatNonNull(this.digestValue, xr.readString());
                  }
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
      // Attributes are written only when non-null, so a reference read without a URI writes none.
      if (this.id != null) {
         xw.writeAttribute("Id", this.id);
      }

      if (this.type != null) {
         xw.writeAttribute("Type", this.type);
      }

      if (this.uri != null) {
         xw.writeAttribute("URI", this.uri);
      }

      if (this.transforms != null) {
         this.transforms.writeContent("", xw, "Transforms");
      }

      // Both of these children are written on every call; only Transforms is optional.
      this.digestMethod.writeContent("", xw, "DigestMethod");
      writeStringElement("", xw, "DigestValue", this.digestValue, false);
      xw.writeEndElement(false);
   }

   /**
    * This constructor runs initHandlers but not initDefaults, so digestMethod is set only when the
    * XML has a DigestMethod child.
    */
   public SignatureReference2(XmlReader xr) {
      this.initHandlers();
      this.readContent(xr);
   }

   /**
    * Abstract hook whose subclasses supply a new SignatureReference2.
    */
   public abstract static class ReferenceElementBase extends MemberInfoBase {
      public abstract SignatureReference2 createReference();
   }
}
