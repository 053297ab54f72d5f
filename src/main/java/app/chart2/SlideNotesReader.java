/*
 * Reads a notes master part into a render target by walking the parsed XML tree. The second
 * constructor also carries a parent style host.
 */
package app.chart2;

import app.contenttype.ContentPart;
import odf.elements.NotesMasterElement;

public class SlideNotesReader extends ShapeTreeWriter {
    public final void readNotesMaster(RenderTarget dest) {
        loadVmlDrawing();
        // Each notesMaster element found is applied in full, in this order: common slide data,
        // color mapping, text style, background header-footer and extension data, then group
        // properties. dest must be a NotesMasterSlide, or the casts fail.
        while (this.parsedTree.read()) {
            if (this.parsedTree.getNodeType() == 1 && "notesMaster".equals(this.parsedTree.getLocalName())) {
                NotesMasterElement noteMaster = new NotesMasterElement(this.parsedTree);
                SheetUtil.readCommonSlideData(dest, noteMaster.commonSlideData, this.shapeBuilder);
                ClrMappingHelper.saveClrMappingFromShape(((NotesMasterSlide) dest).shapes, noteMaster.colorMap);
                OleShapeUtil.readTextStyle(dest.getFrame(), noteMaster.notesStyle, getAutoShape());
                PictureInfo bgFill = ((NotesMasterSlide) dest).getBackgroundFill();
                bgFill.info = noteMaster.headerFooter;
                bgFill.bitmap = noteMaster.extensionList;
                writeGroupProperties(((NotesMasterSlide) dest).shapes);
            }
        }
        markIgnored();
    }

    public SlideNotesReader(ContentPart inputPart, MediaCache mediaCache) {
        super(inputPart, mediaCache);
    }

    public SlideNotesReader(ContentPart inputPart, MediaCache2 mediaCache, StyleHost parentStyle) {
        super(inputPart, mediaCache, parentStyle);
    }
}
