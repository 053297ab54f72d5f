/*
 * Holds a repeatable list of sequence-decl children. Reading appends one OutlineStyleElement per
 * sequence-decl child in document order and skips any other child. Writing emits them all in list
 * order under the text prefix. The reader constructor creates the empty list before reading, so
 * appending never meets null.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SequenceDecls extends ElementBase {
	public static final AttributeNames SEQUENCE_ATTR = new AttributeNames(
			"sequence-decl");
	public ResizableArray<OutlineStyleElement> decls;

	public SequenceDecls(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String objectName){
        writer.writeStartElement(prefix, objectName, null);
        ResizableArray.ListEnumerator<OutlineStyleElement> decls2 = this.decls.iterator();

        try {
	        while(decls2.hasNext()) {
	            OutlineStyleElement decls1 = decls2.next();
	            decls1.writeContent("text", writer, "sequence-decl");
	       }
        }
        finally {
        	Callback.class.isInstance(decls2);
        }

        writer.writeEndElement(false);
     }
    
    
 @Override
 public void setDefaults() {
    this.decls = new ResizableArray<OutlineStyleElement>();
 }

 @Override
 public void readContent(XmlReader reader) {
	   String name = reader.getLocalName();

	   // An empty element leaves the list empty, and writing then emits only the start and end of
	   // the element.
	   if(reader.isEmptyElement()) {
	      return;
	   }

	   // node type 1 is an element, 15 an end element
	   label1:
	   while(true) {
	      // Ends on the matching end element by local name. The update sets the flag after a skip,
	      // so the next test checks isFinished instead of calling hasMoreChildren.
	      for(int flag2 = 0; (flag2 != 0 && !reader.isFinished() || reader.hasMoreChildren()) &&
	    		  (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)); flag2 = 1) {
	         if(reader.getNodeType() != 1) {
	            continue label1;
	         }

	         if(SequenceDecls.SEQUENCE_ATTR.indexOf(reader.getLocalName()) == 0) {
	            OutlineStyleElement seqDecls = new OutlineStyleElement(reader);
	            this.decls.appendItem(seqDecls);
	            continue label1;
	         }
	         reader.skipNode();
	      }
	      return;
	   }
   }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
