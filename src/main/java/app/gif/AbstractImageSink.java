/*
 * Empty base class for ImageSink implementations, adding no behaviour.
 */
package app.gif;

public abstract class AbstractImageSink
implements ImageSink
{
}
