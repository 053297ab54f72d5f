/*
 * Holds one shared name table of six animation event type keywords.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnimationEventTypes {
    public static final NameTable2 animationTypes = new NameTable2(new String[] {"entr", "exit", "emph", "path", "verb", "mediacall"});
}
