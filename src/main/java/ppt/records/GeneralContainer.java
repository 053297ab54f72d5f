/*
 * Container whose one addition looks up its type-11011 child as a SlideAtom.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class GeneralContainer extends EscherContainerBase {

    public SlideAtom getSlideAtom() {
return (SlideAtom) findChildByType(ObjectConverter.toUInt16(11011, 9));
    }
}
