/*
 * Reads and writes the view properties part of a presentation package. readViewProperties scans
 * the XML for a viewPr element, stores the parsed element in a fresh holder on the presentation's
 * document parts, and maps each slide visibility entry to its slide. writeViewProperties rebuilds
 * the slide visibility list from that map and serializes the element. Both methods wrap their work
 * in the base class's begin and end calls.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.timing.SlideListElement;
import com.aspose.slides.internal.timing.SlideListEntry;
import com.aspose.slides.internal.timing.ViewPropertiesElement;

class ViewPropertiesReader extends XmlPartProcessor {
    public ViewPropertiesReader(PackagePart reader, AudioContainer slidePart) {
        super(reader, slidePart);
    }

    public ViewPropertiesReader(PackagePart reader, MathRenderContext placementContext) {
        super(reader, placementContext);
    }

    void readViewProperties(IPresentation pres) {

        beginRead();
        while (getReader().read()) {
            // element node in the presentationml namespace
            if (getReader().getNodeType() == 1 &&
                    ("http://schemas.openxmlformats.org/presentationml/2006/main").equals(getReader().getNamespaceUri())) {

                if (getReader().getLocalName().equals("viewPr")) {
                    ViewPropertiesElement props = new ViewPropertiesElement(getReader());

                    Presentation presentation = (Presentation)pres;

                    // Each viewPr found replaces the holder, so a later element discards an
                    // earlier one. The visibility map stays null unless the slide list has at
                    // least one entry.
                    presentation.getDocumentParts().setViewProperties(new ViewPropertiesHolder());

                    ViewPropertiesHolder viewProps = presentation.getDocumentParts().getViewProperties();

                    if ((props.getSlideVisibilityNode() != null) &&
                            (props.getSlideVisibilityNode().getSlideList() != null) &&
                            (props.getSlideVisibilityNode().getSlideList().getEntries().length >
                                    0)) {
                        viewProps.setSlideVisibility(new Dictionary<IBaseSlide, Boolean>());
                        for (SlideListEntry node : props.getSlideVisibilityNode().getSlideList().getEntries()) {
                            // Each entry's relationship id resolves to a target URI, which the
                            // slide map turns into the slide key; the entry's shown flag becomes
                            // the value.
                            viewProps.getSlideVisibility().addItem(getReadContext().getSlideMap().get_Item(
                                            getReadContext().getRelationships().getById(node.getRelationshipId()).getTarget().getUri()),
                                    node.isShown());
                        }
                    }

                    viewProps.setViewProperties(props);
                }
            }
        }
        endRead();
    }

    void writeViewProperties(IPresentation pres) {
        beginWrite();

        // Expects the holder and its element to be set, as readViewProperties leaves them. The
        // visibility list is always cleared first and then rebuilt in the write context's slide
        // part order, being created only when some slide has an entry. For example, a map holding
        // two of five slides yields two entries.
        ViewPropertiesHolder viewProps = ((Presentation)pres).getDocumentParts().getViewProperties();
        ViewPropertiesElement viewPr = viewProps.getViewProperties();

        if (viewPr.getSlideVisibilityNode() != null) {
            viewPr.getSlideVisibilityNode().slideListSlot.set(null);

            Dictionary slidesVisibility = viewProps.getSlideVisibility();
            if (slidesVisibility != null) {
                for (KeyValuePair relIdSlide : getWriteContext().getSlideParts()) {
                    if (slidesVisibility.containsKey(relIdSlide.getKey())) {
                        if (viewPr.getSlideVisibilityNode().getSlideList() == null) {
                            viewPr.getSlideVisibilityNode().slideListSlot.set(new SlideListElement());
                        }
                        SlideListEntry sl = viewPr.getSlideVisibilityNode().getSlideList().getChildSlot().create();
                        // The relationship id is looked up from the write context's relationships
                        // for the slide part, not taken from the ids that were read in.
                        sl.setRelationshipId(getWriteContext().getRelationships().findByPart((PackagePart) relIdSlide.getValue()).getId());
                        sl.setShown((Boolean) slidesVisibility.get_Item(relIdSlide.getKey()));
                    }
                }
            }
        }

        viewPr.write(null, getWriter(), "viewPr");
        endWrite();
    }
}
