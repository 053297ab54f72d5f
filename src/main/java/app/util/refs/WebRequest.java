package app.util.refs;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections.DictionaryEnumerator;
import app.collections.map.PrefixRegistry;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import globalization.CultureInfo;
import app.registry.ObjectConverter;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

/**
 * Base class for requests against external and other types of resources identified by a uri.
 */
public abstract class WebRequest {

    /**
     * Null until getDefaultProxy first runs; read and set under syncLock.
     */
    public static ProxyProvider cachedProxy;

    /**
     * Must stay above the static block: static initializers run in textual order, and register
     * locks on this registry.
     */
    public static PrefixRegistry prefixRegistry = new PrefixRegistry();

    static {
        // One creator serves both http and https. Because register refuses existing prefixes,
        // these built-in entries cannot be replaced later.
        WebRequestCreator httpRequestCreator = new WebRequestCreator();
        register("http", httpRequestCreator);
        register("https", httpRequestCreator);
        register("file", new FileRequestCreator());
        register("ftp", new FtpRequestCreator());
    }

    public static final Object syncLock = new Object();

    /**
     * Creates an instance of the right descendant of {@link WebRequest} according to the specified <code>requestUriString</code>.
     * 
     * @param requestUriString An URI that identifies the resource to request
     * @return A new {@link WebRequest} instance that can make a request to the specified URI
     * @throws ArgumentNullException The <code>requestUriString</code> is <code>null</code>.
     * @throws NotSupportedException The resource identified by the URI requires the use
     *         of an unspecified protocol
     */
    public static WebRequest create(String requestUriString)
    {
        if (requestUriString == null)
            throw new ArgumentNullException("requestUriString");
        ProgIdInfo uri = new ProgIdInfo(requestUriString, false);
        return createFromUri(uri);
    }

    /**
     * Creates an instance of the right descendant of {@link WebRequest} according to the specified <code>uri</code>,
     * using the creator registered for the longest matching prefix.
     * 
     * @param uri A {@link ProgIdInfo} instance that identifies the resource to request
     * @return A new {@link WebRequest} instance that can make a request to the specified URI
     * @throws ArgumentNullException The <code>uri</code> is <code>null</code>.
     * @throws NotSupportedException The resource identified by the URI requires the use
     *         of an unspecified protocol
     */
    public static WebRequest createFromUri(ProgIdInfo uri)
    {
        if (uri == null)
            throw new ArgumentNullException("requestUri");
        // Lowercased with the invariant culture to match register, which lowercases keys the same
        // way, so prefix matching ignores case.
        String str = StringUtils.toLowerCulture(uri.getUri(), CultureInfo.invariant);
        DictionaryEnumerator e = prefixRegistry.getEnumerator();
        int prefixLen = -1;
        HandlerFactory creator = null;
        while (e.hasNext()) {
            String prefix = ObjectConverter.castOrNull(e.getKey(), String.class);
            if (prefix.length() > prefixLen && StringUtils.startsWith(str, prefix)) {
                prefixLen = prefix.length();
                creator = (HandlerFactory) e.getValue();
            }
        }
        // The message carries the lowercased string, not the caller's original.
        if (creator == null) throw new NotSupportedException(str);
        // The creator receives the original uri, not the lowercased copy.
        return creator.create(uri);
    }

    /**
     * Registers a custom {@link HandlerFactory} instance for a given URI prefix.
     * @param prefix A URI identification string.
     * @param creator An {@link HandlerFactory} instance.
     * @return {@literal true} if registered successfully.
     */
    public static boolean register(String prefix, HandlerFactory creator) {
        // Locking the registry makes the check and the put atomic against other register calls. On
        // a duplicate it returns false and keeps the earlier creator.
        synchronized (prefixRegistry) {
            prefix = StringUtils.toLowerCulture(prefix, CultureInfo.invariant);
            if (!prefixRegistry.keys().contains(prefix)) {
                prefixRegistry.put(prefix, creator);
            } else return false;
        }
        return true;
    }

    public abstract void abort();

    public abstract WebResponse getResponse();

    /**
     * Gets the default proxy, detecting it on first use.
     * @return A {@link ProxyProvider} taken from the system proxy selector, or a direct one when none is found.
     */
    public static ProxyProvider getDefaultProxy() {
        // Detection runs at most once; later calls return the cached provider.
        synchronized (syncLock) {
            if (cachedProxy == null)
                cachedProxy = detectDefaultProxy();
        }
        return cachedProxy;
    }

    /**
     * Uses the first proxy the system selector reports with a non-null address. Falls back to a
     * direct provider when none has one or any exception is thrown.
     */
    public static ProxyProvider detectDefaultProxy() {
        ProxySelector.getDefault();
        try {
            URI testUri = new URI("http://google.com/");
            List<Proxy> proxies = ProxySelector.getDefault().select(testUri);
            Proxy proxy = null;
            for (Proxy p : proxies) {
                // find a proxy with address
                if (p.address() != null) {
                    proxy = p;
                    break;
                }
            }
            if (proxy != null) {
                // InetSocketAddress.getHostName may perform a reverse lookup when the address was
                // built from an IP.
                InetSocketAddress addr = (InetSocketAddress) proxy.address();
                return new HostProxy(addr.getHostName(), addr.getPort());
            } else {
                return new ArrayUtil.DirectProxy();
            }
        } catch (Exception e) {
            return new ArrayUtil.DirectProxy();
        }
    }
}
