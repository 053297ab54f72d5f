/*
 * Holds border options and turns them into a codec Container. createBorder takes the FontFactory
 * from the document's settings and hands off to createBorderFor, which copies the type codes and
 * draw flags across and stores flag as enabled.
 */
package app.layout;

import app.codec2.Container;
import app.codec2.FontFactory;

public class BorderOptions {
    public int leftType = 0;
    public int rightType = 0;
    public boolean drawLeft = true;
    public boolean drawRight = true;
    public boolean drawInner = true;

    public final Container createBorder(Document document, boolean flag) {
        return createBorderFor(document.getSettings(), flag);
    }

    public final Container createBorderFor(FontFactory fl, boolean flag) {
        Container bh = new Container(fl);

        // rightType goes to bh.mode and leftType to bh.leftType, and each must be 0, 1 or 2.
        // rightType is checked first, so a bad rightType throws IllegalArgumentException before
        // leftType is looked at.
        int j = this.rightType;
        int b;

        int a = 0;
        switch (j) {
            case 0:
                b = 0;
                break;
            case 1:
                b = 1;
                break;
            case 2:
                b = 2;
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        bh.mode = b;

        int leftValue = this.leftType;

        switch (leftValue) {
            case 0:
                a = 0;
                break;
            case 1:
                a = 1;
                break;
            case 2:
                a = 2;
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");

        }
        bh.leftType = a;
        bh.drawLeft = this.drawLeft;
        bh.drawRight = this.drawRight;
        bh.enabled = flag;
        bh.drawInner = this.drawInner;
        return bh;
    }
}
