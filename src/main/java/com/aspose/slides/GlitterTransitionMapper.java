/*
 * Moves the direction and pattern between a glitter transition and a directional pattern element:
 * readTransition copies them into the transition and skips a null element, and writeTransition
 * copies them out to the element.
 */
package com.aspose.slides;

class GlitterTransitionMapper {
    public static void readTransition(IGlitterTransition presentationTransition, odf.elements.DirectionalPattern transitionProgram) {
        if (transitionProgram == null) {
            return;
        }

        presentationTransition.setDirection(transitionProgram.dir);
        presentationTransition.setPattern(transitionProgram.pattern);
    }

    public static void writeTransition(IGlitterTransition presentationTransition, odf.elements.DirectionalPattern transitionProgram) {
        transitionProgram.dir = presentationTransition.getDirection();
        transitionProgram.pattern = presentationTransition.getPattern();
    }
}
