/*
 * Keeps an ordered list of Transform child elements. The reading constructor creates the empty
 * list, installs the factory and then reads, appending one TransformElement per Transform child in
 * document order and skipping other children. writeContent writes the list back in the same order.
 * The factory's createInstance appends each new element to this same list, so objects created
 * through it are written out too.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TransformList extends ElementBase {
   public static final AttributeNames attrNames = new AttributeNames("Transform");
   public ResizableArray<TransformElement> transforms;
   public TransformElement.TransformElementFactory transformFactory;

   public TransformList(XmlReader reader) {
      // setDefaults must run first: both readContent and the factory's createInstance append to
      // transforms, which it allocates.
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }
   @Override
public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      ResizableArray.ListEnumerator<TransformElement> iterator = this.transforms.iterator();

      try {
         while(iterator.hasNext()) {
            TransformElement transform = iterator.next();
            // Each item is written with an empty prefix under the fixed name Transform.
            transform.writeContent("", writer, "Transform");
         }
      } finally {
         Callback.class.isInstance(iterator);
      }

      writer.endElement(false);
   }

   public TransformList() {
      this.initialize();
   }
   @Override
   public void setDefaults() {
      this.transforms = new ResizableArray<>();
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  TransformElement transform = new TransformElement(reader);
                  // Duplicates are kept: every Transform child adds its own entry, so three such
                  // children give a list of size three.
                  this.transforms.appendItem(transform);
                  break;
               default:
                  reader.skip();
                  skipped = true;
               }
            }
         }
      }

   }
   @Override
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
      this.transformFactory = new TransformElement.TransformElementFactory() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_TransformsElementData.AddTransformInternal()";
         }

         @Override
         public TransformElement createInstance() {
            TransformElement transform = new TransformElement();
            TransformList.this.transforms.appendItem(transform);
            return transform;
         }
      };
   }

   public abstract static class TransformListBase extends MemberInfoBase {
      /**
       * Implemented by subclasses to supply a TransformList.
       */
      public abstract TransformList createTransform();

      /** The form of {@link #createTransform} that some callers use. */
      public final TransformList create() { return createTransform(); }

   }
}
