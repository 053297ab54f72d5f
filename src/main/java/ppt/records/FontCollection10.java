package ppt.records;

/**
 * The font collection (record 2005): the font entities (4023) and the embedded fonts' data (4024)
 * as children; the PowerPoint 2002 tags hold one of the same type.
 */
public class FontCollection10 extends EscherContainerBase {
    public FontCollection10() {
        super(2005);
    }
}
