/*
 * Declares an abstract subclass of MemberInfoBase that adds no members of its own.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class ElementBase extends MemberInfoBase {
}
