/*
 * Wraps a string that both constructors reject when null; copy and get each return a new instance
 * holding the same string.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentNullException;

public class StringValue extends OutlinedShape {

    public String text;

    public StringValue(String text) {
        super();

        if (text==null)
        {
            throw new ArgumentNullException("value");
        }

        this.text = text;
    }

    public StringValue(StringValue obj)
    {
        super(obj);
        if (obj.text == null)
            throw new ArgumentNullException("value");
        this.text = obj.text;
    }

    @Override
    public OutlinedShape copy()
    {
        return new StringValue(this);
    }

    @Override
    public Object get()
    {
        return copy();
    }
}
