/*
 * Holds string-keyed string values plus position and length fields; getLength always returns 0,
 * ignoring the length field.
 */
package app.layout;

import app.codec2.StringKeyMap;

public final class RtfPropertyBag extends IntrinsicSized
{
    public StringKeyMap<String> values;
    public int position;
    public int length;
    
    @Override
    public final int getLength() {
        return 0;
    }
    
    public RtfPropertyBag() {
        super();
        this.values = new StringKeyMap<String>(true);
    }
}
