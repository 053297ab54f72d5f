/*
 * Root of the tag structure. It writes the /StructTreeRoot dictionary linking the role map, parent
 * tree and top-level elements, then writes the role map, the parent tree and each element subtree
 * after it. It creates one /Presentation root element whose /P is its own reference. It also
 * allocates parent-tree keys: registerParentKey claims the next integer, and addToParentTree
 * appends a string to a key's NameArray and returns that string's index.
 */
package pdf.tags;

import app.collections2.ResizableArray;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class StructTreeRoot extends PdfContentStream
    {
        public final RoleMap roleMap;
        public final ParentTree parentTree;
        public final ResizableArray<StructElement> kids;
        public final StructElement rootElement;

        public StructTreeRoot(
        	PdfContext document
        	) {
            super(document);
            this.roleMap = new RoleMap(document);
            this.parentTree = new ParentTree(document);
            this.kids = new ResizableArray<StructElement>();
            // The root element takes this object's reference as its /P. RoleMap maps /Presentation
            // to /Document.
            this.rootElement = new StructElement(document, "/Presentation", this.getReference(), null);
            this.kids.appendItem(this.rootElement);
        }

        @Override
        public
        void write(
        	PdfObjectWriter writer
        	) {
            writer.beginObject(this);
            writer.writeRaw("<<");
            writer.writeNameValue("/Type", "/StructTreeRoot");
            writer.writeNameValue("/RoleMap", this.roleMap.getReference());
            writer.writeNameValue("/ParentTree", this.parentTree.getReference());
            // Example: after three registerParentKey calls nextKey is 3, written as
            // /ParentTreeNextKey 3.
            writer.writeIntEntry("/ParentTreeNextKey", this.parentTree.nextKey);
            writer.writeRaw("/K");
            writer.writeRaw("[");
            {
                for (int i = 0; i < this.kids.size; i++)
                {
                    writer.writeRaw(this.kids.getAt(i).getReference());
                    writer.writeRaw(" ");
                }
            }
            writer.writeRaw("]");

            writer.writeRaw(">>");
            writer.endObject();
            // The role map, parent tree and elements follow the root object as separate objects,
            // in this order.
            this.roleMap.write(writer);
            this.parentTree.write(writer);

            for (int i = 0; i < this.kids.size; i++)
            {
                this.kids.getAt(i).write(writer);
            }
        }

        public final int addToParentTree(
        	int key, 
        	String value
        	) {
            // The key's entry must carry a non-null NameArray. Example: if the array already holds
            // 2 names, the new one lands at index 2 and 2 is returned.
            NameArray x = this.parentTree.numbers.get(key).value;
            x.names.appendItem(value);
            return x.names.size - 1;
        }

        public final int registerParentKey(
        	String name
        	) {
            // Stores the current nextKey with an entry that has no NameArray, returns that key and
            // then increments: the first call returns 0, the second returns 1.
            this.parentTree.numbers.put(this.parentTree.nextKey, new ParentTreeEntry(name, null));
            return this.parentTree.nextKey++;
        }
    }
