/*
 * Resolves an animation target id and attaches an effect to the matching shape or paragraph. A
 * shape id only sets the effect's target shape. A paragraph id also creates a paragraph-build text
 * animation on the slide timeline, links it to the effect in both directions, and limits the
 * effect to that one paragraph.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import app.text.StringUtils;

class EffectTextApplier
{
    public static void applyTextEffect(Effect effect, String animationIdName, AnimationParseState parseAnimState)
    {
        // A null effect throws, while a null or empty id is silently ignored.
        if (effect == null)
            throw new ArgumentNullException("effect");
        if (StringUtils.isNullOrEmpty(animationIdName))
            return;
        // Shape ids are checked first, so an id present in both maps resolves to the shape.
        if (parseAnimState.getShapesById().containsKey(animationIdName))
        {
            effect.getTargetInfo().setTargetShape(
                (IShape)parseAnimState.getShapesById().get_Item(animationIdName));
        }
        else if (parseAnimState.getParagraphsById().containsKey(animationIdName))
        {
            Paragraph paragraph = (Paragraph)parseAnimState.getParagraphsById().get_Item(
                animationIdName);
            IShape shape = app.registry.ObjectConverter.asType((paragraph.getParentCollection()
                .getTextFrame().getParentShape()), IShape.class);
            // A paragraph whose text frame's parent is not an IShape is skipped.
            if (shape == null)
            {
                return;
            }
            int paragraphIndex = paragraph.getParagraphIndex();

            // An index of -1 leaves the effect unchanged.
            if (paragraphIndex != -1)
            {
                effect.getTargetInfo().setTargetShape(shape);

                TextAnimation animation = new TextAnimation();
                animation.setSequence((Sequence)effect.getSequence());
                animation.paragraphBuild = true;
                ((TextAnimationCollection)shape.getSlide()
                    .getTimeline().getTextAnimationCollection()).addAnimation(animation);

                animation.getEffectsInfo()
                    .setEffect(effect);
                animation.getEffectsInfo()
                    .setShape(shape);

                animation.getEffectsInfo().getEffects()
                    .addItem(effect);
                effect.getTargetInfo().setTextAnimation(animation);
                // Equal start and end indices restrict the effect to this single paragraph.
                effect.setParagraphRange(paragraphIndex, paragraphIndex,
                    paragraph.getParentCollection());
            }
        }
    }
}
