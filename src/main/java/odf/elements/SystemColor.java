package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The DrawingML system color names (a:sysClr val), numbered from 0 in schema order.
 */
public class SystemColor {
    public static final NameTable2 NAMES = new NameTable2(new String[] {
        "scrollBar", "background", "activeCaption", "inactiveCaption", "menu", "window", "windowFrame", "menuText",
        "windowText", "captionText", "activeBorder", "inactiveBorder", "appWorkspace", "highlight", "highlightText",
        "btnFace", "btnShadow", "grayText", "btnText", "inactiveCaptionText", "btnHighlight", "3dDkShadow", "3dLight",
        "infoText", "infoBk", "hotLight", "gradientActiveCaption", "gradientInactiveCaption", "menuHighlight", "menuBar"
    });
}
