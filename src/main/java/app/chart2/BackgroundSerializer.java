/*
 * Converts a chart background between the shape model and the background element: readBackground
 * builds a BackgroundParser on the owner from a Shape2, and writeBackground copies one back onto a
 * Shape2. Both cast the shape to CellStyleModel and keep shared settings in its alignment object,
 * whose type, hidden, fill and shapeId fields carry the black-and-white mode, shade flag,
 * extension list and style index. Shape type 1 pairs with a bgPr element (fill and effects) and
 * type 0 with a bgRef element (style color and index).
 */
package app.chart2;

import app.contenttype.RelatedPart;
import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.BackgroundParser;
import odf.elements.ExtensionList4;
import odf.elements.BackgroundProperties;
import odf.elements.CommonSlideData;
import odf.elements.StyleColorRef;

public class BackgroundSerializer {
    /**
     * Element names by index: bgPr is 0 and bgRef is 1, the values writeBackground switches on;
     * these indices are the reverse of the shape types they map to.
     */
    public static final AttributeNames bgTags = new AttributeNames("bgPr", "bgRef");

    public static void readBackground(Shape2 bg, CommonSlideData owner, MediaCache2 context) {
        if (bg == null)
            return;

        if (bg.getType() == -1)
            return;

        ShapeProperties4 coord = ((CellStyleModel) bg).getAlignment();

        // Checked after the null and -1 early returns, so an owner that already has a background
        // fails only when there is a real background to add.
        if (owner.bg != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <bg> element can be added.");

        BackgroundParser res = new BackgroundParser();
        owner.bg = res;
        res.bwMode = coord.type;

        switch (bg.getType()) {
            case 1: {
                BackgroundProperties ce = (BackgroundProperties) res.backgroundFactory.create("bgPr").value;
                FillUtil.applyFill(bg.getLineFormat(), ce.fillFactory, false, context);
                EffectsApplier.readEffects(bg.getShapeStyle(), ce.effectFactory, context);
                ce.shadeToTitle = coord.hidden;
                ce.extList = (ExtensionList4) coord.fill;
                break;
            }
            case 0: {
                StyleColorRef ce = (StyleColorRef) res.backgroundFactory.create("bgRef").value;
                ColorWriter.writeColor(bg.getFillFormat(), ce.colorFactory);
                ce.index = coord.shapeId;
                break;
            }
            default: {
                throw new com.aspose.slides.exceptions.Exception();
            }
        }
    }

    public static void writeBackground(Shape2 shape, BackgroundParser fbiData, RelatedPart cntx) {
        if (fbiData == null)
            return;
        ShapeProperties4 coord = ((CellStyleModel) shape).getAlignment();
        // Copied before the switch, so the mode is already set on the shape even when an unknown
        // element name throws.
        coord.type = fbiData.bwMode;

        switch (bgTags.indexOf(fbiData.background.name)) {
            case 1: {
                StyleColorRef elem = (StyleColorRef) fbiData.background.value;
                shape.setType((byte) 0);
                coord.shapeId = elem.index;
                ColorWriter.readColor(shape.getFillFormat(), elem.color);
                break;
            }
            case 0: {
                BackgroundProperties elem = (BackgroundProperties) fbiData.background.value;
                shape.setType((byte) 1);
                FillUtil.saveFill(shape.getLineFormat(), elem.fillProperties, cntx);
                EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider() {
                    @Override
                    public ChartHost getTarget() {
                        return shape.getShapeStyle();
                    }
                }, elem.effectProperties, cntx);
                coord.hidden = elem.shadeToTitle;
                coord.fill = elem.extList;
                break;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", fbiData.background.name, "\""));
        }
    }
}
