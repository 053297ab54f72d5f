/*
 * Holds the parent tree's key-to-entry map and writes it as a dictionary with a single /Nums array
 * of alternating integer keys and entry names. After closing its own object, it writes each
 * entry's NameArray as a separate object, skipping entries whose array is null. StructTreeRoot
 * hands out keys through nextKey and reads the map when appending names.
 */
package pdf.tags;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.Disposable;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class ParentTree extends PdfContentStream
    {
        /**
         * Keys are assigned in order by StructTreeRoot.registerParentKey. Each value pairs a name
         * with an optional NameArray.
         */
        public LookupMap<Integer, ParentTreeEntry> numbers;
        /**
         * Next unused key. StructTreeRoot writes it as /ParentTreeNextKey and then advances it.
         */
        public int nextKey;

        public ParentTree(
        	PdfContext document
        	) {
            super(document);
            this.numbers = new LookupMap<Integer, ParentTreeEntry>();
            this.nextKey = 0;
        }

        @Override
        public
        void write(
        	PdfObjectWriter writer
        	) {
            writer.beginObject(this);
            writer.writeRaw("<<");

            // /Nums
            writer.writeRaw("/Nums");
            writer.writeRaw("[");

            // Pairs are written in the map's iteration order. For example, key 0 named X and key 1
            // named Y give "/Nums[0 X 1 Y ]".
            LookupMap.Enumerator<Integer, ParentTreeEntry> entries = this.numbers.iterator();
            try {
                while (entries.hasNext()) {
                    entries.moveNext();
                    KeyValuePair<Integer, ParentTreeEntry> kvp = entries.current;
                    writer.writeInt(kvp.key);
                    writer.writeRaw(" ");
                    writer.writeRaw(kvp.value.name);
                    writer.writeRaw(" ");
                }
            } finally {
                // dispose is reached in the finally block, even if writing throws, whenever the
                // enumerator is Disposable.
                if (Disposable.class.isInstance(entries)) {
                    entries.dispose();
                }
            }

            // Nums
            writer.writeRaw("]");

            writer.writeRaw(">>");
            writer.endObject();

            // Child arrays are written only after this object closes, so each one becomes its own
            // object rather than sitting inside the tree.
            LookupMap.ValueCollection.ValueEnumerator values = new LookupMap.ValueCollection.ValueEnumerator<>(this.numbers);
            try {
                while (values.hasNext()) {
                    ParentTreeEntry valueObj = (ParentTreeEntry) values.next();
                    // Entries made by registerParentKey have a null array and are skipped here.
                    if (valueObj.value != null)
                    {
                        valueObj.value.write(writer);
                    }
                }
            } finally {
                if (Disposable.class.isInstance(values)) {
                    values.dispose();
                }
            }
        }

        public final int countKids(
        	int key
        	) {
            // The key's entry must hold a non-null NameArray, or the field access fails.
            return this.numbers.get(key).value.names.size;
        }
    }
