/*
 * Holds one parsed path segment as a numeric type code and its float arguments, in the order
 * PathDataParser reads them.
 */
package app.svg.geom;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.SystemArray;

public class PathCommand {
 public int type;
public ResizableArray<Float> values;

/**
 * True for the codes PathDataParser gives to uppercase letters: 0 M, 3 L, 5 H, 7 V, 9 C, 11 S, 13
 * Q, 15 T and 17 A. The shared Z/z code 2 counts as not absolute.
 */
public final boolean isAbsolute() {
int i = this.type;
if (i != 0 && i != 3 && i != 5 && i != 7 && i != 9 && i != 11 && i != 13 && i != 15 && i != 17) {
return false;
}
return true;
}

public PathCommand(int type, float... nums) {
this.type = 19;
this.values = new ResizableArray<>();
new LookupMap<>();
this.type = type;
this.values = new ResizableArray<>(SystemArray.wrapList(SystemArray.wrap(nums)));
}
}
