/*
 * XML attribute holding a name, a namespace URI and a value, each passed to
 * ChartXmlWriter.checkNotNull before it is stored. copy returns a field-for-field clone that
 * shares the same strings.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class XmlAttribute implements Cloneable
{
    public String name;
    public String uri;
    public String value;
    
    public XmlAttribute(final String name, final String uri, final String value) {
        ChartXmlWriter.checkNotNull(name, "name");
        this.name = name;
        ChartXmlWriter.checkNotNull(uri, "uri");
        this.uri = uri;
        ChartXmlWriter.checkNotNull(value, "value");
        this.value = value;
    }
    
    public final XmlAttribute copy() {
        try {
            // The class implements Cloneable, so clone succeeds here; the catch only rethrows as
            // an unchecked exception.
            return (XmlAttribute)super.clone();
        }
        catch (final CloneNotSupportedException cause) {
            throw new IllegalStateException(cause);
        }
    }
}
