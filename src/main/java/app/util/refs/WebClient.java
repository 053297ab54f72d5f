/*
 * Synchronous download client: download takes the busy flag under the object's monitor, builds a
 * request with createRequest, reads the whole body with readResponse and clears busy in a finally
 * block. createRequest turns user info in the address into request credentials; readResponse fills
 * one buffer when the length is known or a memory stream otherwise, reporting progress after each
 * read. A long_ from either step aborts the request and ends in an a9 error.
 */
package app.util.refs;

import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.state.a9;
import com.aspose.slides.internal.limits.long_;

public class WebClient implements Callback 
{
    public WebClient()
    {
        CodePageEncoding.getDefault();
        new PivotTypeValues(this);
        new BlendFactors(this);
        new EventHandlerList(this);
        new StreamBinder(this);
        new ChartCell(this);
        new ElementBox(this);
        new Listener(this);
        new BillingResponseCode(this);
        new CookieBinder(this);
        new MessageHandlerBinding(this);
        new RedirectBinder(this);
    }

    /**
     * Lower-case hexadecimal digits.
     */
    public static byte[] HEX_CHARS = new byte[16];

    /**
     * '0' to '9' fill indices 0 to 9 and 'a' to 'f' fill 10 to 15, so HEX_CHARS[n] is the ASCII
     * digit for nibble n; e.g. 11 gives 'b'.
     */
    static
    {
        int index = 0;
        for (int c = '0'; c <= '9'; c++)
        {
            HEX_CHARS[index++] = (byte)c;
        }

        for (int c = 'a'; c <= 'f'; c++)
        {
            HEX_CHARS[index++] = (byte)c;
        }
    }

    /**
     * Set and cleared only under the monitor of this in download, so a second concurrent download
     * fails instead of sharing state.
     */
    public boolean busy;

    public ContentPage headers;

    public PathBuilder2 proxy;

    public Rect4 cookieJar;

    public ColorBlend encoding;

    public boolean preAuthenticate = false;

    public boolean cancelled;

    public BillingResult tls;

    public ChartObject timeouts;

    public DocumentModel progressHandler;

    public RequestFactory requestFactory;

    public ChannelTransport responseFactory;

    public BindingSinkAdapter cache;

    public FunctionNames redirects;

    /**
     * User info in the address text, given as user:password or domain\\user:password,
     * becomes the credentials of the request.
     */
    public final WebRequest createRequest(ProgIdInfo address)
    {
        WebRequest request = WebRequest.createFromUri(address);
        DateTime credentials = null;
        if (preAuthenticate)
        {
            // Inside this branch preAuthenticate is true, so authProvider is always null and
            // authScheme is cleared; the request must be an HttpRequest or the cast fails.
            WebProxy authProvider = !preAuthenticate ? WebRequest.getDefaultProxy() : null;
            HttpRequest httpRequest = (HttpRequest)request;
            httpRequest.reset();
            httpRequest.authScheme = authProvider;
            httpRequest.billing = null;
        }

        address.normalize();
        if (!StringUtils.isNullOrEmpty(address.text == null ? StringUtils.EMPTY : address.text))
        {
            address.normalize();
            String[] parts = StringUtils.splitByChar(address.text == null ? StringUtils.EMPTY : address.text, ':');
            if (parts.length == 2)
            {
                if (StringUtils.indexOfChar(parts[0], '\\') != -1)
                {
                    String[] domainSplit = StringUtils.splitByChar(parts[0], '\\');
                    if (domainSplit.length == 2)
                    {
                        credentials = new DateTime(domainSplit[1], parts[1], domainSplit[0]);
                    }
                }
                else
                {
                    credentials = new DateTime(parts[0], parts[1]);
                }
            }

            if (credentials != null)
            {
                ((HttpRequest)request).credentials = credentials;
            }
        }

        return request;
    }

    /**
     * Reads the whole response body; a length of -1 means it is read until the stream ends.
     */
    public final byte[] readResponse(WebRequest request, Object userToken)
    {
        Session response = request.getResponse();
        Channel streamer = response.channel;

        ByteStream stream = response.getStream();
        // The cast truncates lengths beyond the int range; only -1 selects the unknown-length path
        // with 8192-byte reads.
        int length = (int)response.contentLength;
        HttpRequest httpRequest = ObjectConverter.castOrNull(request, HttpRequest.class);
        boolean unknownLength = length == -1;
        int chunkSize = unknownLength ? 8192 : length;
        MemoryStream memoryStream = unknownLength ? new MemoryStream(0) : null;
        int offset = 0;
        long totalRead = 0;
        byte[] buffer = new byte[chunkSize];
        while (true)
        {
            // With a known length, offset and chunkSize walk one buffer until read returns 0; e.g.
            // length 10 with reads of 6 and 4 reports 6/10 then 10/10. With an unknown length each
            // read lands at offset 0 and is copied out at once.
            int bytesRead = stream.read(buffer, offset, chunkSize);
            if (bytesRead == 0)
            {
                break;
            }

            if (unknownLength)
            {
                memoryStream.write(buffer, 0, bytesRead);
            }
            else
            {
                offset += bytesRead;
                chunkSize -= bytesRead;
            }

            // totalRead only grows while not cancelled, so progress stops at cancellation; length
            // is reported as -1 when unknown.
            if (!cancelled)
            {
                totalRead += bytesRead;
                ProgressArgs ae = new ProgressArgs(totalRead, length, userToken);
                if (progressHandler != null)
                {
                    progressHandler.report(this, ae);
                }
            }
        }

        return unknownLength ? memoryStream.toArray() : buffer;
    }

    public byte[] download(ProgIdInfo address)
    {
        if (address == null)
        {
            throw new ArgumentNullException("address");
        }

        synchronized (this)
        {
            if (busy)
            {
                throw new NotSupportedException("WebClient does not support concurrent I/O operations.");
            }
            else
            {
                busy = true;
            }
        }

        try
        {
            cancelled = false;
            WebRequest request = null;
            // leaving this block means the request was canceled
            canceled:
            {
                // A long_ from createRequest breaks out of the labelled block and one from
                // readResponse is swallowed, so both reach the abort and cancel error below.
                try
                {
                    try
                    {
                        request = createRequest(address);
                    }
                    catch (long_ oce)
                    {
                        break canceled;
                    }

                    try
                    {
                        return readResponse(request, null);
                    }
                    catch (long_ oce)
                    {
                    }
                }
                catch (a9 ex)
                {
                    // Rethrown as is rather than being wrapped by the next clause.
                    throw ex;
                }
                catch (RuntimeException ex)
                {
                    throw new a9("An error occurred performing a WebClient request.", ex);
                }
            }

            // request is null when createRequest itself threw, leaving nothing to abort.
            if (request != null)
            {
                request.abort();
            }

            throw new a9("User canceled the request", 6);
        }
        finally
        {
            synchronized (this)
            {
                // Cleared under the same monitor on every exit, including the cancel error and
                // rethrown failures.
                busy = false;
            }
        }
    }

    @Override
    public void dispose()
    {
    }
}
