/*
 * Holds the repeated channelProperty children of an ink channel properties element as an ordered
 * list. Reading appends one DataChannelValue per channelProperty child in document order and skips
 * other children. Writing emits them back in the same order under the "inkml" prefix. setDefaults
 * creates the list, and the reader constructor calls it before reading so that appending has a
 * target.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class ChannelProperties extends ElementBase {

	public static final AttributeNames ELEMENT_NAME = new AttributeNames("channelProperty");

	public ResizableArray<DataChannelValue> channels;
	
	public DataChannelValue.ChannelParser channelCallback;
	
	public static abstract class Base extends MemberInfoBase {
	}

	public ChannelProperties(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}
	
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {
        writer.writeStartElement(prefix, elementLocalName,  null);
        
      
        // Each item writes itself as a channelProperty element; an empty list yields an empty
        // wrapper element.
        ResizableArray.ListEnumerator<DataChannelValue> it = channels.iterator();
        try {
            while (it.hasNext()) {
                DataChannelValue item = it.next();
                item.writeContent("inkml", writer, "channelProperty");
            }
        } finally {
            Callback.class.isInstance(it);
        }
        
        

            writer.writeEndElement(false);
    }
    

	public ChannelProperties() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// Starts empty; replacing the list drops every channel read so far.
		channels = new ResizableArray<DataChannelValue>();
	}

	@Override
	public void readContent(XmlReader input) {

		String endElementName = input.getLocalName();

        if (input.isEmptyElement()) {
            return;
        }

        // true after a skipped child: the reader already stands on the next node
        boolean isParsed = false;

        // node type 1: element start, 15: element end
        while ((isParsed && !input.isEof() || input.read())
                && (input.getNodeType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), endElementName))) {
            
        	if (input.getNodeType() != 1) {
                isParsed = false;
                continue;
            }
    		
            DataChannelValue data;
            // Only index 0, channelProperty, is known; everything else is skipped along with its
            // subtree.
            int elementIndex = ELEMENT_NAME.indexOf(input.getLocalName());
            switch (elementIndex) {
            case 0:
                data = new DataChannelValue(input);
                // Duplicates are kept, each as its own list entry, in the order they are met.
                channels.appendItem(data);
                isParsed = false;
                break;
            default:
                isParsed = true;
                input.skip();
            }    
        }

	}

	@Override
	public void initDefaults() {
	}
	

	@Override
	public void initHandlers() {
		// Supplies only the descriptive text and holds no parsing logic of its own.
		channelCallback  = new DataChannelValue.ChannelParser() {
			
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ChannelPropertiesElementData.AppendChannelPropertyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ChannelPropertyElementData)";
			}
		};
		
	}
	
	/**
	 * The array follows list order; an empty list gives a zero-length array.
	 */
	public final DataChannelValue[] getChannelProperties() {
		return channels.toArray(new DataChannelValue[] {});
	}


}
