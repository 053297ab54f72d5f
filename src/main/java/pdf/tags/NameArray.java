/*
 * A PDF stream object holding a list of strings, written as one array object in which every entry
 * is followed by a space. ParentTreeEntry carries one as its per-key list.
 * StructTreeRoot.addToParentTree appends to it, and ParentTree.countKids reports its size.
 */
package pdf.tags;

import app.collections2.ResizableArray;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class NameArray extends PdfContentStream
    {
        /**
         * Entries are written with writeRaw, exactly as stored, so each must already be valid PDF
         * syntax.
         */
        public ResizableArray<String> names;

        public NameArray(
        	PdfContext document
        	) {
            super(document);
            this.names = new ResizableArray<String>();
        }

        @Override
        public
        void write(
        	PdfObjectWriter writer
        	) {
            writer.beginObject(this);
            writer.writeRaw("[");
            {
                for (int i = 0; i < this.names.size; i++)
                {
                    // Example: names A and B produce "[A B ]", with a trailing space before the
                    // bracket.
                    writer.writeRaw(this.names.getAt(i));
                    writer.writeRaw(" ");
                }
            }
            writer.writeRaw("]");
            writer.endObject();
        }
    }
