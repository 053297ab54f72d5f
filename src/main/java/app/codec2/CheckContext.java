package app.codec2;

/**
 * Names a cryptographic algorithm: its name, the mode it runs in (or null) and its padding (or
 * null). Two contexts are equal when all three are.
 */
public class CheckContext implements NamedResource {
    public final String algorithmName;
    public final Object mode;
    public final Object padding;

    public CheckContext(String algorithmName, Object mode, Object padding) {
        if (algorithmName == null) {
            throw new NullPointerException("algorithmName");
        }
        this.algorithmName = algorithmName;
        this.mode = mode;
        this.padding = padding;
    }

    @Override
    public String getName() {
        return this.algorithmName;
    }

    public Object getMode() {
        return this.mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckContext)) {
            return false;
        }
        CheckContext other = (CheckContext) obj;
        return this.algorithmName.equals(other.algorithmName) && java.util.Objects.equals(this.mode, other.mode)
                && java.util.Objects.equals(this.padding, other.padding);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.algorithmName, this.mode, this.padding);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(this.algorithmName);
        if (this.mode != null) {
            sb.append('/').append(this.mode);
        }
        if (this.padding != null) {
            sb.append('/').append(this.padding);
        }
        return sb.toString();
    }
}
