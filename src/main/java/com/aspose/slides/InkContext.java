/*
 * Reads and writes one ink XML part through the base part context. readInk scans every element
 * node and hands each one named "ink" to InkSerializer. writeInk fills a fresh InkNode from the
 * shape and writes it out through the part's writer.
 */
package com.aspose.slides;

import com.aspose.slides.internal.packaging.PartName;
import com.aspose.slides.internal.timing.ContentPartNode;
import com.aspose.slides.internal.timing.InkNode;

class InkContext extends XmlPartContext {
    public InkContext(PartName partName, AudioContainer ctx) {
        super(partName, ctx);
    }

    public InkContext(PartName partName, MathRenderContext ctx) {
        super(partName, ctx);
    }

    final void readInk(InkShape ink) {
        beginRead();
        // Every "ink" element found is read into the same shape, in document order.
        while (getReader().read()) {
            // 1 is an element node
            if (getReader().getNodeType() == 1) {
                if ("ink".equals(getReader().getLocalName())) {
                    InkSerializer.read(ink, new InkNode(getReader()));
                }
            }
        }
        endRead();
    }

    final void writeInk(InkShape ink, ContentPartNode part, MathRenderContext ctx) {
        beginWrite();
        InkNode node = new InkNode();

        InkSerializer.write(ink, node, ctx);

        node.writeTo("inkml", this.getWriter(), "ink");
        this.endWrite();
    }
}
