/*
 * MemberInfoBase subtype whose subclasses supply a value of type T.
 */
package app.text.model;

import app.text.MemberInfoBase;

public abstract class ValueHolder<T> extends MemberInfoBase {
   public abstract T value();
}
