/*
 * Container of type 0xFCC. Its default constructor fills it with a ColorScheme, a HeaderRecord2
 * and three entries for instances 1, 2 and 3 added by SlidesCalculations.addShortEntry. getAtom
 * and getStyle find children by type. getHeader, getFooter and getMaster find the first
 * PlaceholderAtom with instance 2, 1 and 3, and return null when none matches.
 */
package ppt.records;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class EscherSpgrContainer2 extends EscherContainerBase implements HeaderFooterSource, ParagraphProps {
    public static final int[] childTypes;
    static {
        int[] tempVar = new int[12];
        tempVar[0] = 4045;
        tempVar[1] = 2147483647;
        tempVar[2] = 4035;
        tempVar[3] = 2147483647;
        tempVar[4] = 4026;
        tempVar[5] = 1;
        tempVar[6] = 4026;
        tempVar[7] = 2;
        tempVar[8] = 4026;
        tempVar[9] = 3;
        tempVar[10] = 4033;
        tempVar[11] = 2147483647;
        childTypes = tempVar;
    }

    public EscherSpgrContainer2() {
		header.type = 0xfcc;
		// The defaults are appended directly, without addChild, in the order childTypes lists
		// them.
		children.appendItem(new ColorScheme());
		children.appendItem(new HeaderRecord2());
		SlidesCalculations.addShortEntry("Object", (short) 1, children);
		SlidesCalculations.addShortEntry("Object", (short) 2, children);
		SlidesCalculations.addShortEntry("Object", (short) 3, children);
    }

    /**
     * Creates the container without default children.
     */
    public EscherSpgrContainer2(int ignored) {
		// This constructor leaves children empty; the argument is never read.
		header.type = 0xfcc;
    }

    public final ColorScheme getAtom() {
        return ((ColorScheme) findChildByType(4045));
    }

    @Override
    public final HeaderRecord2 getStyle() {
        return ((HeaderRecord2) findChildByType(4035));
    }

    @Override
    public final PlaceholderAtom getHeader() {
        return findPropertiesByInstance((short) 2);
    }

    /** getHeader, under the name of ParagraphProps (the ProgID string, instance 2). */
    @Override
    public final PlaceholderAtom getHeader2() {
        return getHeader();
    }

    @Override
    public final PlaceholderAtom getFooter() {
        return findPropertiesByInstance((short) 1);
    }

    @Override
    public final PlaceholderAtom getMaster() {
        return findPropertiesByInstance((short) 3);
    }

    /**
     * Returns types of allowed children.
     */
    @Override
    public int[] getChildTypes() {
        return childTypes;
    }
}
