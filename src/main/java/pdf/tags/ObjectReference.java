/*
 * An OBJR dictionary that ties a structure element to a content object on a page.
 * StructElement.addLink adds one as the only kid of each link element it creates.
 */
package pdf.tags;

import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class ObjectReference extends PdfObject
    {
        /**
         * Both strings are passed unchanged to writeNameValue, under /Obj and /Pg respectively.
         */
        public final String objectRef;
        public final String pageRef;

        public ObjectReference(
        	PdfContext document, 
        	String objectRef, 
        	String pageRef
        	) {
            super(document);
            this.objectRef = objectRef;
            this.pageRef = pageRef;
        }

        @Override
        public
        void write(
        	PdfObjectWriter writer
        	) {
            // The dictionary has exactly three entries, /Type, /Obj and /Pg, and no /K of its own.
            writer.beginObject(this);
            writer.writeRaw("<<");
            writer.writeNameValue("/Type", "/OBJR");
            writer.writeNameValue("/Obj", this.objectRef);
            writer.writeNameValue("/Pg", this.pageRef);
            writer.writeRaw(">>");
            writer.endObject();
        }
    }
