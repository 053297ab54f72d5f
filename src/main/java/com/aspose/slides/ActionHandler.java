/*
 * Abstract member whose subclasses supply a parameterless action run through invoke.
 */
package com.aspose.slides;

abstract class ActionHandler extends app.text.MemberInfoBase {
    public abstract void invoke();
}
