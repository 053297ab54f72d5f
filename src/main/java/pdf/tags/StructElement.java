/*
 * One element of the tag structure, written as a /StructElem dictionary and then followed by each
 * of its kids written as an object of its own. The parent appears only as the reference string in
 * /P. The /Pg entry, the /A layout attributes (bounding box and placement), /Alt, /ActualText and
 * /Lang are each written only when set. addLink and addFigure attach child elements that share
 * this element's page. Calling write on any element therefore emits its whole subtree depth first.
 */
package pdf.tags;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class StructElement extends PdfContentStream
    {
        public final String structType;
        /**
         * Reference string written as /P. For the root element it is the tree root's reference.
         */
        public final String parentRole;
        /**
         * Set only by the first constructor; the reference-string constructor leaves it null.
         */
        public StructElement parent;
        public String language;
        /**
         * Bounding box for /BBox. A value equal to RectangleF.EMPTY means no box. Reads and writes
         * both go through copy().
         */
        public RectangleF attributes;
        /**
         * Placement name for the /A dictionary, for example /Block from addLink and addFigure. A
         * null or empty value omits it.
         */
        public String placement;
        public String altText;
        public String actualText;
        public final String pageRef;
        /**
         * Child objects, either nested elements or ObjectReference entries. They are written first
         * as references in /K and later as full objects.
         */
        public final ResizableArray<PdfObject> kids;

        public StructElement(
        	PdfContext document, 
        	String structureType, 
        	StructElement parent, 
        	String pageRef
        	) {
            super(document);
            this.attributes = new RectangleF();

            this.structType = structureType;
            // parent must be non-null, because its reference is read right here.
            this.parentRole = parent.getReference(); // Keep parent reference as a string.
            this.parent = parent;
            this.pageRef = pageRef;

            this.kids = new ResizableArray<PdfObject>();
            // Starts equal to EMPTY, so /BBox is skipped until a real box is set.
            this.setAttributes(RectangleF.EMPTY.copy());

        }

        public StructElement(
        	PdfContext document, 
        	String structureType, 
        	String reference, 
        	String pageRef
        	) {
            super(document);
            this.attributes = new RectangleF();
            this.structType = structureType;
            // Used for the root element, whose parent is the structure tree root and is given
            // directly as a reference.
            this.parentRole = reference; // It is already reference
            this.pageRef = null;

            this.kids = new ResizableArray<PdfObject>();
            this.setAttributes(RectangleF.EMPTY.copy());

        }

        @Override
        public
        void write(
        	PdfObjectWriter writer
        	) {
            writer.beginObject(this);
            writer.writeRaw("<<");
            writer.writeNameValue("/Type", "/StructElem");
            writer.writeNameValue("/S", this.structType);
            writer.writeNameValue("/P", this.parentRole);

            if (!(StringUtils.isNullOrEmpty(this.pageRef))) {
                writer.writeNameValue("/Pg", this.pageRef);
            }

            // /A is written when either a non-empty box or a placement exists, and it always
            // carries /O /Layout. Example: a figure gives "/A<< /BBox … /O /Layout /Placement
            // /Block >>".
            if (RectangleF.notEqual(this.getAttributes(), RectangleF.EMPTY) || !(StringUtils.isNullOrEmpty(this.placement))) {
                writer.writeRaw("/A");
                writer.writeRaw("<<");
                    if (RectangleF.notEqual(this.getAttributes(), RectangleF.EMPTY)) {
                        writer.writeRectangle("/BBox", this.getAttributes().copy());
                    }
                    writer.writeNameValue("/O", "/Layout");
                    if (!(StringUtils.isNullOrEmpty(this.placement))) {
                        writer.writeNameValue("/Placement", this.placement);
                    }
                writer.writeRaw(">>");
            }

            // /Alt and /ActualText only need to be non-null, even if empty. /Pg, /Placement and
            // /Lang need a non-empty value.
            if (this.altText != null) {
                writer.writeStringEntry("/Alt", this.altText);
            }

            if (this.actualText != null) {
                writer.writeStringEntry("/ActualText", this.actualText);
            }

            writer.writeRaw("/K");
            writer.writeRaw("[");
            {
                // Kids are listed by reference here, and their objects follow after this
                // dictionary closes.
                for (int i = 0; i < this.kids.size; i++)
                {
                    writer.writeRaw(this.kids.getAt(i).getReference());
                    writer.writeRaw(" ");
                }
            }
            writer.writeRaw("]");

            if (!(StringUtils.isNullOrEmpty(this.language))) {
                writer.writeStringEntry("/Lang", this.language);
            }

            writer.writeRaw(">>");
            writer.endObject();
            // Each kid writes its own object, and element kids then write their own kids in turn.
            for (int i = 0; i < this.kids.size; i++)
            {
                this.kids.getAt(i).write(writer);
            }
        }

        public final RectangleF getAttributes() {
            // write compares this result with EMPTY to decide whether /BBox and /A appear.
            return this.attributes.copy();
        }

        public final void setAttributes(
        	RectangleF value
        	) {
            this.attributes = value.copy();
        }

        public final StructElement addLink(
        	String id
        	) {
            // The link is a /Link child on the same page. Its only kid is an OBJR pointing at id,
            // and it is laid out as a block.
            StructElement link = new StructElement(this.document, "/Link", this, this.pageRef);
            link.kids.appendItem(new ObjectReference(this.document, id, this.pageRef));
            link.placement = "/Block";
            this.kids.appendItem(link);
            return link;
        }

        public final StructElement addFigure(
        	String text, 
        	RectangleF boundingBox
        	) {
            // The text becomes /Alt and the box becomes /BBox. A box other than EMPTY therefore
            // makes the /A dictionary appear, with /Placement /Block.
            StructElement figure = new StructElement(this.document, "/Figure", this, this.pageRef);
            figure.altText = text;
            figure.setAttributes(boundingBox.copy());
            figure.placement = "/Block";
            this.kids.appendItem(figure);
            return figure;
        }
    }
