/*
 * Points the serializer at a slide's client record container and resets flags on that container's
 * shape record. update uses the slide info's cached browseInfo when present. Otherwise it searches
 * for one, creating it only when the slide info is dirty, and returns without setting records or
 * initialized when none results. The container is marked dirty and the shape record's header value
 * is set to 1.
 */
package app.chart2;

import app.registry.ObjectConverter;
import ppt.records.EscherClientRecords;
import ppt.records.EscherContainerBase;
import ppt.records.EscherSpRecord;
import ppt.records.SlideShowContainer;

public class OutlineStyler
    extends ShapeSerializer
{
    public OutlineStyler(CellStyleModel model, ShapeGroup3 parent)
    {
        super(parent);

        this.model = model;
        this.owner = model.getAlignment();
    }

    @Override
    public void update()
    {
        EscherContainerBase container;
        SlideShowContainer shapeInfo = this.getModel().getSlideInfo();
        if ((container = shapeInfo.browseInfo) == null)
        {
            // look up the client records, creating them when the container may be changed
            if ((shapeInfo.browseInfo = ObjectConverter.castOrNull(shapeInfo.findChildByType(61444), EscherClientRecords.class)) == null &&
                    shapeInfo.dirty)
            {
                shapeInfo.browseInfo = new EscherClientRecords();
                shapeInfo.browseInfo.setDirty(true);
                shapeInfo.addChild(shapeInfo.browseInfo);
            }

            container = shapeInfo.browseInfo;
            if (container == null)
            {
                return;
            }
        }

        this.records = container;
        this.initialized = true;
        container.setDirty(true);

        EscherSpRecord shape = ((EscherClientRecords)this.records).getShapeRecord();
        shape.header.value = 1;
        shape.setBit1(false);
        shape.setBit2(false);
        shape.setBit4(false);
        // OR then XOR with the same mask always clears the bit, e.g. flags 0x0C becomes 0x04 after
        // both steps.
        shape.flags |= 8;
        shape.flags ^= 8;
        shape.flags |= 0x10;
        shape.flags ^= 0x10;
        shape.setBit32(false);
        shape.setBit64(false);
        shape.setBit128(false);
        shape.flags |= 0x100;
        shape.flags ^= 0x100;
        shape.setBit512(false);
        // 0x400 is the only bit this sequence leaves set directly on flags.
        shape.flags |= 0x400;
        shape.setBit2048(true);
    }

}
