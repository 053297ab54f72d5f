/*
 * Resolves a default width from run node properties by dividing the stored m2 value by 20. Table
 * cells get null before any lookup, and fallback supplies 10 only when the document has no Q1
 * entry.
 */
package app.render.values;

import java.math.BigInteger;

import app.model.BoxType;
import app.model.ElementBox;
import style.resolve.DocumentStyles;
import o.d.a.d.a.a.j_2;
import o.d.a.d.a.a.l1;

/**
 * This is a {@link RunValueResolver} implementation that resolves a content width retrieved from styles.
 */
public class DefaultWidthResolver extends RunValueResolver {

    public static DefaultWidthResolver INSTANCE = new DefaultWidthResolver();

    @Override
    public Object getValue(Object value, DocumentStyles docStyles) {
        ElementBox styleRef = (ElementBox) value;
        return styleRef.getType() == BoxType.TABLECELL ? null : (Float) super.getValue(styleRef, docStyles);
    }

    @Override
    public Object fallback(Object value, DocumentStyles docStyles) {
        ElementBox styleRef = (ElementBox) value;
        j_2 rPr = null;

        try {
            // A thrown exception leaves rPr null, so a failed lookup also yields 10; when the
            // entry exists, the fallback is null.
            rPr = docStyles.styles.Q1();
        } catch (Exception e) {
        }

        return (rPr == null ? Float.valueOf(10) : null);
    }

    @Override
    public Object resolveValue(l1 nodeProperties) {
        Object result = null;

        final BigInteger sz = nodeProperties.m2();
        if (sz != null) {
            // Division by 20: 250 gives 12.5.
            result = Float.valueOf(sz.intValue() / 20f);
        }
        return result;
    }

}
