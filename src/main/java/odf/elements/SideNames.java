package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The DrawingML preset dash names (a:prstDash val), numbered from 0 in schema order.
 */
public class SideNames {
    public static final NameTable2 sides = new NameTable2(new String[] {
        "solid", "dot", "dash", "lgDash", "dashDot", "lgDashDot", "lgDashDotDot", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot"
    });
}
