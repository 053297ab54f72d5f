package app.chart2;

import app.contenttype.RelatedPart;
import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.BackgroundParser;
import odf.elements.BackgroundProperties;
import odf.elements.CommonSlideData;
import odf.elements.StyleColorRef;

public class BackgroundSerializer {
    public static final AttributeNames bgTags = new AttributeNames("bgPr", "bgRef");

    /**
     * Returns without effect for a null shape or type -1. Type 1 fills a bgPr element, type 0 a
     * bgRef element, and any other type throws.
     */
    public static void readBackground(Shape2 bg, CommonSlideData owner, MediaCache2 context) {
        if (bg == null)
            return;

        if (bg.getType() == -1)
            return;

        ECCoordinate coord = ((ShapeBase) bg).getCoordinate();

        // A slide holds at most one background, so a second call for the same owner throws.
        if (owner.bg != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <bg> element can be added.");

        BackgroundParser res = new BackgroundParser();
        // The new element is attached to the owner before any of its fields are filled.
        owner.bg = res;
        res.bwMode = coord.blackWhiteMode;

        switch (bg.getType()) {
            case 1: {
                BackgroundProperties ce = (BackgroundProperties) res.backgroundFactory.create("bgPr").value;
                FillUtil.applyFill(bg.getFillFormat(), ce.fillFactory, false, context);
                EffectsApplier.readEffects(bg.getEffectFormat(), ce.effectFactory, context);
                ce.shadeToTitle = coord.shadeToTitle;
                ce.extList = coord.extensions;
                break;
            }
            case 0: {
                StyleColorRef ce = (StyleColorRef) res.backgroundFactory.create("bgRef").value;
                ColorWriter.writeColor(bg.getStyleColor(), ce.colorFactory);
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
    public static void writeBackground(Shape2 shape, BackgroundParser fbiData, RelatedPart cntx) {
        if (fbiData == null)
            return;
        ECCoordinate coord = (((ShapeBase) shape)).getCoordinate();
        coord.blackWhiteMode = fbiData.bwMode;

        // Any element name other than bgPr or bgRef reaches default and throws with that name in
        // the message.
        switch (bgTags.indexOf(fbiData.background.name)) {
            case 1: {
                StyleColorRef elem = (StyleColorRef) fbiData.background.value;
                shape.setType((byte) 0);
                coord.styleIndex = elem.index;
                ColorWriter.readColor(shape.getStyleColor(), elem.color);
                break;
            }
            case 0: {
                BackgroundProperties elem = (BackgroundProperties) fbiData.background.value;
                shape.setType((byte) 1);
                FillUtil.saveFill(shape.getFillFormat(), elem.fillProperties, cntx);
                EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider() {
                    @Override
                    public ChartHost getTarget() {
                        return shape.getEffectFormat();
                    }
                }, elem.effectProperties, cntx);
                coord.shadeToTitle = elem.shadeToTitle;
                coord.extensions = elem.extList;
                break;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", fbiData.background.name, "\""));
        }
    }
}
