/*
 * Pairs an int index with a Color2 style reference as plain public fields.
 */
package app.layout;

import app.codec2.Color2;

public final class StyleSlot {

    public int index;
    public Color2 styleRef;
}
