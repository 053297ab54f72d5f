package app.chart2;

import app.chart2.odf.elements.BackgroundElement;
import app.chart2.odf.elements.BackgroundPropertiesElement;
import app.chart2.odf.elements.BackgroundReferenceElement;
import app.chart2.odf.elements.SlideDataElement;
import app.registry.AttributeNames;
import app.text.StringUtils;

public class BackgroundSerializer {
    public static final AttributeNames bgTags = new AttributeNames("bgPr", "bgRef");

    /**
     * Returns without effect for a null shape or type -1. Type 1 fills a bgPr element, type 0 a
     * bgRef element, and any other type throws.
     */
    public static void readBackground(Shape2 bg, BackgroundElement.Container bgElem, ExportContext context) {
        if (bg == null)
            return;

        if (bg.getType() == -1)
            return;

        ECCoordinate coord = ((ShapeBase) bg).getCoordinate();

        SlideDataElement owner = ((SlideDataElement.BackgroundHolder) bgElem).this$0;
        // A slide holds at most one background, so a second call for the same owner throws.
        if (owner.background != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <bg> element can be added.");

        BackgroundElement res = new BackgroundElement();
        // The new element is attached to the owner before any of its fields are filled.
        owner.background = res;
        res.blackWhiteMode = coord.blackWhiteMode;

        switch (bg.getType()) {
            case 1: {
                BackgroundPropertiesElement ce = (BackgroundPropertiesElement) ((ElementBase) res.choice.select("bgPr").value);
                FillSerializer.toElement(bg.getFillFormat(), ce.fillTarget, false, context);
                EffectSerializer.toElement(bg.getEffectFormat(), ce.effectTarget, context);
                ce.shadeToTitle = coord.shadeToTitle;
                ce.extensionTarget.assign(coord.extensions);
                break;
            }
            case 0: {
                BackgroundReferenceElement ce = (BackgroundReferenceElement) ((ElementBase) res.choice.select("bgRef").value);
                ColorSerializer.toElement(bg.getStyleColor(), ce.colorTarget);
                ce.index = coord.styleIndex;
                break;
            }
            default: {
                throw new com.aspose.slides.exceptions.Exception();
            }
        }
    }

    /**
     * This is the reverse of readBackground. The tag index maps the other way round: bgPr (index
     * 0) sets type 1 and bgRef (index 1) sets type 0.
     */
    public static void writeBackground(Shape2 shape, BackgroundElement fbiData, PresentationContext cntx) {
        if (fbiData == null)
            return;
        ECCoordinate coord = (((ShapeBase) shape)).getCoordinate();
        coord.blackWhiteMode = fbiData.blackWhiteMode;

        // Any element name other than bgPr or bgRef reaches default and throws with that name in
        // the message.
        switch (bgTags.indexOf(fbiData.selected.name)) {
            case 1: {
                BackgroundReferenceElement elem = (BackgroundReferenceElement) ((ElementBase) fbiData.selected.value);
                shape.setType((byte) 0);
                coord.styleIndex = elem.index;
                ColorSerializer.fromElement(shape.getStyleColor(), elem.color);
                break;
            }
            case 0: {
                BackgroundPropertiesElement elem = (BackgroundPropertiesElement) ((ElementBase) fbiData.selected.value);
                shape.setType((byte) 1);
                FillSerializer.fromElement(shape.getFillFormat(), elem.fill, cntx);
                EffectSerializer.fromElement(shape.getEffectFormat(), elem.effects, cntx);
                coord.shadeToTitle = elem.shadeToTitle;
                coord.extensions = elem.extensionData;
                break;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", fbiData.selected.name, "\""));
        }
    }
}
