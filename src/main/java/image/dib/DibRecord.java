package image.dib;

/// The abstract DibRecord class.
public abstract class DibRecord
{
}
