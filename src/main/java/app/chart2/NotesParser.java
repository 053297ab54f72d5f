/*
 * Reads a notes slide part into a slide object. Between beginRead and endRead it scans the parsed
 * tree for elements named notes and copies their common slide data, color map override, theme
 * override, master-shape visibility, extension list and animation flag onto the slide. The slide
 * must be a SlideTemplate, or the casts throw.
 */
package app.chart2;

import app.contenttype.ContentPart;
import odf.elements.NotesSlideParser;

public class NotesParser extends ShapeTreeWriter
{

  public NotesParser(ContentPart part, MediaCache context) {
    super(part, context);
  }

  public NotesParser(ContentPart part, MediaCache2 context, StyleHost target) {
    super(part, context, target);
  }

  public final void parseNotes(ChartPainter slide) {
    this.beginRead();

    while (this.parsedTree.hasNext()) {
      if (this.parsedTree.nodeType() == 1 && "notes".equals(this.parsedTree.getLocalName())) {
        NotesSlideParser notes = new NotesSlideParser(this.parsedTree);

        SheetUtil.readCommonSlideData(slide, notes.cSld, this.shapeBuilder
        );

        ClrMappingHelper.readClrMappingElement(((SlideTemplate) slide).listener.holder, notes.clrMapOvr);
        this.readThemeOverride(((SlideTemplate) slide).getFormatSource());

        slide.setEnabled(notes.showMasterSp);

        SlideTemplate nSlide = (SlideTemplate)slide;

        // The formatting holder is created on first use; its node and visibility are then
        // overwritten from each notes element.
        if (nSlide.formatting == null) {
          nSlide.formatting = new VisibleContent();
        }

        nSlide.formatting.node = notes.extLst;
        nSlide.formatting.visible = notes.showMasterPhAnim;
      }
    }

    this.endRead();
  }
}
