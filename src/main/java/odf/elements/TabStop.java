/*
 * Models a tab stop with a style name, leader character, alignment type and position, all taken
 * from attributes; child elements are read past and dropped. The type is stored as an index found
 * in HorizontalSide.sides and turned back into a name on write. The defaults '\0' for the leader
 * and 0 for the type mark them unset. The leader is then omitted, while type and position are
 * always written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TabStop extends ElementBase {
   public static final AttributeNames ATTRS =
            new AttributeNames(
                "text:style-name",
                "style:leader-char",
                "style:type", "style:position");
   public String styleName;
   public char leaderChar;
   public int type;
   public String position;

    public TabStop(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
      // Uses the qualified name, and the child loop also compares end elements by qualified name,
      // where the other elements here use local names.
      String propName = reader.getName();

      while(reader.moveToNextAttribute()) {
         if("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         // match by local name first, then by the prefixed name
         boolean valueFound = false;
         String value;
         switch(ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 0:
            this.styleName = reader.getAttributeValue();
            valueFound = true;
            break;
         case 1:
            this.leaderChar = XmlValues.parseChar(reader.getAttributeValue());
            valueFound = true;
            break;
         case 2:
            value = reader.getAttributeValue();
            // A name not in HorizontalSide.sides falls back to index 0, the same as the default.
            this.type = HorizontalSide.sides.containsName(value)?HorizontalSide.sides.indexOf(value):0;
            valueFound = true;
            break;
         case 3:
            this.position = reader.getAttributeValue();
            valueFound = true;
         }

         if(!valueFound) {
            String value2;
            switch(ATTRS.indexOf(this.resolvePrefixedName(reader))) {
            case 0:
               this.styleName = reader.getAttributeValue();
               break;
            case 1:
               this.leaderChar = XmlValues.parseChar(reader.getAttributeValue());
               break;
            case 2:
               value2 = reader.getAttributeValue();
               this.type = HorizontalSide.sides.containsName(value2)?HorizontalSide.sides.indexOf(value2):0;
               break;
            case 3:
               this.position = reader.getAttributeValue();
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
         // Stops on the end element with the captured qualified name. Every child is skipped, and
         // the flag then routes the next test through isFinished.
         for(int nodeLevel2 = 0; (nodeLevel2 != 0 && !reader.isFinished() || reader.hasMoreChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), propName)); nodeLevel2 = 1) {
            if(reader.getNodeType() != 1) {
               continue label69;
            }
            ATTRS.indexOf(reader.getName());
            reader.skipNode();
         }
         return;
      }
    }
    
    @Override
    public void writeContent(String prefix, 
            OoxmlRelationshipWriter writer, String objectName)
    {
    	writer.writeStartElement(prefix, objectName, null);
    	if(this.styleName != null) {
    		writer.writeAttribute("text:style-name", this.styleName);
    	}

    	if(this.leaderChar != '\0') {
    		writer.writeAttribute("style:leader-char", XmlValues.formatChar(this.leaderChar));
    	}

    	// Looks up the name at the stored index minus baseIndex in the names array.
    	writer.writeAttribute("style:type", HorizontalSide.sides.names[this.type - HorizontalSide.sides.baseIndex]);
    	// The position is written as the raw attribute string, with no parsing on either side.
    	writer.writeAttribute("style:position", this.position);
    	writer.writeEndElement(false);
    }

    public TabStop() {
        initialize();
    }
    
    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void setDefaults()
    {
        this.leaderChar = '\0';
        this.type = 0;
    }
}
