/*
 * Describes a named resource found through a URL, acting both as a StAX-style event and as a
 * source locator. Subclasses supply the path, extension, public and system ids and how resolve
 * turns the resource into a handler. getMimeType answers the URL's external form. Two locators are
 * equal when name, URL form, extension, public id, path and system id all match under
 * StaxEvent.equalsIgnoreEmpty.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.net.URL;

public abstract class NamedUrlResource extends StaxEvent
    implements SourceLocator
{

    public final String name;
    public final URL url;
    /**
     * Starts false; this class only declares it and never changes it.
     */
    public boolean resolved = false;

    public NamedUrlResource(SourceLocator2 provider, String name, URL url)
    {
      super(provider);
      this.name = name;
      this.url = url;
   }
    public abstract ChangeHandler resolve(ChangeHandler handler, EntityResolver entityResolver, ParserContext parserContext, int mode) throws IOException, zz1E;

    @Override
    public final SourceLocator2 getProvider()
    {
      return this.location;
   }

   public abstract boolean isParameter();

    @Override
    public final String getMimeType()
    {
      return this.url.toExternalForm();
   }

    @Override
    public boolean equals(Object other)
    {
      if(other == this) {
         return true;
      } else if(other != null && other instanceof SourceLocator) {
         SourceLocator locator = (SourceLocator)other;
         // Comparison stops at the first mismatch; since any SourceLocator is accepted, an object
         // of another implementation equals this one when all six values match.
         return !StaxEvent.equalsIgnoreEmpty(this.name, locator.getName())?false:(!StaxEvent.equalsIgnoreEmpty(this.url.toExternalForm(), locator.getMimeType())?false:(!StaxEvent.equalsIgnoreEmpty(this.getExtension(), locator.getExtension())?false:(!StaxEvent.equalsIgnoreEmpty(this.getPublicId(), locator.getPublicId())?false:(!StaxEvent.equalsIgnoreEmpty(this.getPath(), locator.getPath())?false:StaxEvent.equalsIgnoreEmpty(this.getSystemId(), locator.getSystemId())))));
      } else {
         return false;
      }
   }

    @Override
    public final String getName()
    {
      return this.name;
   }

    @Override
    public int hashCode()
    {
      // Derived from the name alone; a null name makes this throw NullPointerException.
      return this.name.hashCode();
   }

   @Override
   public abstract String getPath();

   @Override
   public abstract String getExtension();

    @Override
    public final int getEventType()
    {
      return 15;
   }

   public abstract boolean isExternal();

   @Override
   public abstract String getPublicId();

   @Override
   public abstract String getSystemId();

}
