/*
 * Maps the custom structure types used by the tag tree onto standard PDF types. The mapping is
 * written as one dictionary of name pairs, which StructTreeRoot links under /RoleMap.
 */
package pdf.tags;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.Disposable;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class RoleMap extends PdfContentStream
    {
        public LookupMap<String, String> roleMap;

        public RoleMap(
        	PdfContext document
        	) {
            super(document);
            // Starts with four mappings: headers and footers to /Sect, slides to /Part, and
            // presentations to /Document. This gives the /Presentation root element a standard
            // type.
            this.roleMap = new LookupMap<String, String>();
            this.roleMap.put("/Header", "/Sect");
            this.roleMap.put("/Footer", "/Sect");
            this.roleMap.put("/Slide", "/Part");
            this.roleMap.put("/Presentation", "/Document");
        }

        @Override
        public
        void write(
        	PdfObjectWriter writer
        	) {
            writer.beginObject(this);
            writer.writeRaw("<<");

            // Each pair becomes one writeNameValue entry, in the map's iteration order. Any pair
            // added to roleMap before write is included.
            LookupMap.Enumerator<String, String> entries = this.roleMap.iterator();
            try {
                while (entries.hasNext()) {
                	entries.moveNext();
                	KeyValuePair<String, String> kvp = entries.current;
                	writer.writeNameValue(kvp.key, kvp.value);
                }
            } finally {
                // Disposal happens in finally, so it runs even if a write throws partway through.
                if (Disposable.class.isInstance(entries)) {
                    entries.dispose();
                }
            }

            writer.writeRaw(">>");

            writer.endObject();
        }
    }
