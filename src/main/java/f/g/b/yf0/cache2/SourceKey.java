package f.g.b.yf0.cache2;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;

/**
 * Value pair of an enabled flag and a name. Equality and hashing compare both fields; a null name
 * equals only a null name.
 */
public class SourceKey extends BaseValue {

    public boolean m_enabled;
    public String m_name;

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ValueConverter.referenceEquals(null, obj))
            return false;

        if (ValueConverter.referenceEquals(this, obj))
            return true;


        if (!(obj instanceof SourceKey))
            return false;

        SourceKey s = (SourceKey)obj;


        return (s.m_enabled == m_enabled && ValueConverter.areEqual(s.m_name, m_name));
    }

    /**
     * Both fields are copied directly, so the copy holds the same String reference.
     */
    public SourceKey copy() {
        SourceKey c = new SourceKey();
        c.m_enabled = this.m_enabled;
        c.m_name = this.m_name;
        return c;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        int hashCode = 0;

        hashCode = hashCode * 31 + (m_enabled ? 1 : 0);

        hashCode = hashCode * 31 + (m_name != null ? m_name.hashCode() : 0);

        return hashCode;
    }


    @Override
    public Object copyValue() {
        return copy();
    }

}
