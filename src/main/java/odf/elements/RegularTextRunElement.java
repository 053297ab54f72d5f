/*
 * Models a text run made of optional character properties and a text string. readContent fills
 * runProperties from an rPr child and accumulates the text of a t child, and writeContent emits
 * them in that order under prefix "a". rPrFactory lets callers add properties at most once, and
 * the reader constructor sets it up before reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RegularTextRunElement extends ElementBase {
    public TextCharacterProperties runProperties;

    public String text;

    public TextCharacterProperties.Creator rPrFactory;

    public static final AttributeNames RUN_TAGS;

    static {
        RUN_TAGS = new AttributeNames("rPr", "t");
    }


    public RegularTextRunElement (XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String transitionName) {
        writer.writeStartElement(namespace, transitionName, null);
      
        // Properties are optional and written only when present, always before the text.
        if (runProperties != null)
			this.runProperties.writeContent("a", writer, "rPr");

        writeStringElement("a", writer, "t", text, false);
      
        writer.writeEndElement(false);
    }

    public RegularTextRunElement()  {
       initialize();
    }

    @Override
    public void setDefaults() { 
    }

    @Override
    public void readContent(XmlReader reader) {
        String endElementName = reader.getLocalName();
      
        if (reader.isEmptyElement())
            return; 
          
      
        // when set, the reader already stands on the next node and is not advanced
        boolean isStarted = false;
        // node type 15 is an end element, 1 a start element
        while ((isStarted && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endElementName)) 
                break; 
          isStarted = false;
          if (reader.getNodeType() != 1)
           continue; 
            switch (RUN_TAGS.indexOf(reader.getLocalName())) {
                case 0:
                this.runProperties = new TextCharacterProperties(reader);
                  break;
                case 1:
                  // Starts from the text reported on the t start tag, then keeps reading and
                  // appending each node's text until an end tag is reached.
                  this.text = reader.getText();
                  // A self-closing t leaves only that initial text.
                  if (reader.isEmptyElement())
                    continue; 
                  // collect the text up to the end of the element
                  while (reader.getNodeType() != 15) {
                    reader.read();
                    this.text = StringUtils.concatNonNull(this.text, reader.getText());
                  } 
                  // The reader now stands on the closing tag, which the loop's next read moves
                  // past.
                  continue;
                default:
                  // Other children are skipped, and the flag keeps the node after them from being
                  // passed over.
                  reader.skip();
                  isStarted = true;
            } 
        } 
      }
    

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        rPrFactory = new TextCharacterProperties.Creator() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RegularTextRunElementData.AddRPrInternal()";
            }

            @Override
            public TextCharacterProperties create() {
                // A second properties element is refused, so the factory creates runProperties at
                // most once.
                if (RegularTextRunElement.this.runProperties != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <rPr> element can be added.");
                return RegularTextRunElement.this.runProperties = new TextCharacterProperties();
            }
        };
    }
}
