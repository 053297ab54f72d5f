/*
 * Wraps a byte stream in a DataWriter and keeps it in profile. Construction fails with whatever
 * DataWriter's constructor throws.
 */
package app.codec2;

public final class ProfileHolder2
{
    public DataWriter profile;

    public ProfileHolder2(ByteStream2 stream)
        throws Exception
    {
        this.profile = new DataWriter(stream);
    }
}
