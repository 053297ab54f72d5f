/*
 * Models an illustration index element with style name, index name, protection flag and key
 * attributes, plus one source child and one body child. The reader constructor marks the
 * protection flag unset with -1 and builds empty source and body objects before reading.
 * writeContent calls both without a null check, so they exist even when the input lacks those
 * children. Reading fills the attributes, then replaces the source or body with objects parsed
 * from matching child elements and skips any other child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IllustrationIndex extends ElementBase {
   public static final AttributeNames ATTRS =
            new AttributeNames("illustration-index-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key");

   public TocIndexElement source;
   public TextBody indexBody;
   public String styleName;
   public String indexName;
   public String protectionKey;
   public byte protectedFlag;

    public IllustrationIndex(XmlReader reader)
    {
        protectedFlag = -1;
        initDefaults();
        
        // 在构造函数中进行加载
        readContent(reader);
    }

    @Override
    public void initDefaults()
    {
        this.source = new TocIndexElement();
        this.indexBody = new TextBody();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void setDefaults()
    {
        this.protectedFlag = -1;
    }

    @Override
    public void readContent(XmlReader reader)
    {
       String propName = reader.getLocalName();

       while(reader.moveToNextAttribute()) {
          if("xmlns".equals(reader.getAttributeName())) {
             continue;
          }

          // match by local name first, then by the prefixed name
          boolean valueFound = false;
          switch(ATTRS.indexOf(reader.getAttributeLocalName())) {
          // Indexes 0 and 1 name child elements, so only 2 to 5 act as attribute names here.
          case 2:
             this.styleName = reader.getAttributeValue();
             valueFound = true;
             break;
          case 3:
             this.indexName = reader.getAttributeValue();
             valueFound = true;
             break;
          case 4:
             this.protectedFlag = parseBoolean(reader.getAttributeValue());
             valueFound = true;
             break;
          case 5:
             this.protectionKey = reader.getAttributeValue();
             valueFound = true;
          }

          if(!valueFound) {
             switch(ATTRS.indexOf(this.resolvePrefixedName(reader))) {
             case 2:
                this.styleName = reader.getAttributeValue();
                break;
             case 3:
                this.indexName = reader.getAttributeValue();
                break;
             case 4:
                this.protectedFlag = parseBoolean(reader.getAttributeValue());
                break;
             case 5:
                this.protectionKey = reader.getAttributeValue();
             }
          }
       }

       reader.moveToContent();
       if(reader.isEmptyElement()) {
          return;
       }

       // node type 1 is an element, 15 an end element
       label69:
       while(true) {
          int nodeLevel2 = 0;
          // Stops on the end element whose local name matches the one captured on entry. Parsing a
          // child hands the reader to its constructor, then restarts at the label with the flag at
          // 0, so hasMoreChildren is asked again. After a skipped element the flag is 1, and the
          // short-circuit tests isFinished instead.
          while((nodeLevel2 != 0 && !reader.isFinished() || reader.hasMoreChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), propName))) {
             if(reader.getNodeType() != 1) {
                continue label69;
             }
             switch(ATTRS.indexOf(reader.getLocalName())) {
             case 0:
                // A later duplicate child replaces the earlier one, since each match assigns a new
                // object.
                this.source = new TocIndexElement(reader);
                continue label69;
             case 1:
                this.indexBody = new TextBody(reader);
                continue label69;
             default:
                reader.skipNode();
                nodeLevel2 = 1;
             }
          }
          return;
       }

    }

    @Override
    public void writeContent(String prefix,OoxmlRelationshipWriter writer, String objectName){
        writer.writeStartElement(prefix, objectName, null);
        if(this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
         }

         writer.writeAttribute("text:name", this.indexName);
         // -1 means the attribute was absent, so it stays absent on write; 1 writes "true" and any
         // other value writes "false".
         if(this.protectedFlag != -1) {
            writer.writeAttribute("text:protected", this.protectedFlag == 1?"true":"false");
         }

         if(this.protectionKey != null) {
            writer.writeAttribute("text:protection-key", this.protectionKey);
         }

         // Children follow the attributes under the text prefix, source before body.
         this.source.writeContent("text",writer, "illustration-index-source");
         this.indexBody.writeContent("text",writer, "index-body");
         writer.writeEndElement(false);

    }

    
    public IllustrationIndex() {
        initialize();
    }
}
