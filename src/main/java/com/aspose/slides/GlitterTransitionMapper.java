package com.aspose.slides;

/**
 * Copies the glitter direction and pattern between the presentation-level transition and its
 * timing record, in both directions.
 */
class GlitterTransitionMapper {
    public static void readTransition(IGlitterTransition presentationTransition, com.aspose.slides.internal.timing.GlitterTransitionRecord transitionProgram) {
        // A null record leaves the transition unchanged. The write direction has no such check.
        if (transitionProgram == null) {
            return;
        }

        presentationTransition.setDirection(transitionProgram.getDirection());
        presentationTransition.setPattern(transitionProgram.getPattern());
    }

    public static void writeTransition(IGlitterTransition presentationTransition, com.aspose.slides.internal.timing.GlitterTransitionRecord transitionProgram) {
        transitionProgram.setDirection(presentationTransition.getDirection());
        transitionProgram.setPattern(presentationTransition.getPattern());
    }
}
