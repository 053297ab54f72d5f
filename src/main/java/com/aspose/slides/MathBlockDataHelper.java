package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.model.MathBlockElementData;
import app.registry.ObjectConverter;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * Copies math elements between a math block and its element data, in both directions.
 */
class MathBlockDataHelper {
    /**
     * Exports each math element of the provided math block into the given math block element data.
     * @param mathBlock Math block.
     * @param mathBlockElementData Math block element data.
     * @param renderContext Render context.
     */
    public static void exportElements(IMathBlock mathBlock, MathBlockElementData mathBlockElementData,
            MathRenderContext renderContext) {
        // Both arguments are required. renderContext is passed on without a check.
        if (mathBlock == null) {
            throw new ArgumentNullException("mathBlock");
        }
        if (mathBlockElementData == null) {
            throw new ArgumentNullException("mathBlockElementData");
        }

        // Elements are exported in iteration order, and the iterator is disposed even if a
        // conversion throws.
        Iterator<IMathElement> iterator = mathBlock.iterator();
        try {
            while (iterator.hasNext()) {
                mathBlockElementData.addElement(MathElementConverter.exportElement(iterator.next(), renderContext));
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Function imports math elements into the math block based on the provided math block element data.
     * @param mathBlock Math block.
     * @param mathBlockElementData Math block element data.
     * @param audioContainer Audio container.
     */
    public static void importElements(MathBlock mathBlock, MathBlockElementData mathBlockElementData,
            AudioContainer audioContainer) {
        if (mathBlock == null) {
            throw new ArgumentNullException("mathBlock");
        }
        if (mathBlockElementData == null) {
            throw new ArgumentNullException("mathBlockElementData");
        }
        // Clearing first makes the import replace the existing content instead of appending to it.
        // An empty element list leaves the block empty.
        mathBlock.clear();

        // Entries are imported in the order they are stored.
        for (EffectNode mathBlockElementDataList : mathBlockElementData.getElements()) {
            MathElementConverter.importElement(mathBlockElementDataList, mathBlock, audioContainer);
        }
    }
}
