/*
 * Reads content into an in-memory ByteBuffer2 rewound to position zero, either by downloading a
 * URI or by loading a classpath resource. The download runs on a worker thread bounded by a
 * timeout: it checks that the host resolves, opens the connection through openConnection and
 * follows HTTP redirects before the body is copied. Non-URI locations are handed to
 * ChartXmlWriter.createFormatter. The other helpers list platform font directories, build and
 * register CultureInfo objects, and read the current culture from ChronologyRegistry.
 */
package app.codec2;

import app.helpers.Calculations;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FontLoader {

    /**
     * Static initializers run in textual order, so this is read before the static block below
     * calls setCulture.
     */
    public static final CultureInfo DEFAULT_CONTEXT = ChronologyRegistry.getCurrent();

    /** The culture of the current thread, when one is set (see setCulture). */
    public static final ThreadLocal<CultureInfo> currentCulture = ChronologyRegistry.threadCulture;

    static {
        DefaultCalendar.setCulture("en-NZ");
    }

    /**
     * Connecting and redirecting run in a single-thread executor so that Future.get can stop
     * waiting after timeout milliseconds. Copying the body then happens on the calling thread,
     * bounded only by the connection's read timeout.
     */
    public static ByteStream2 fetchStream(String context, final int timeout) throws Exception {
        if (UriUtil.isUri(context)) {
            context = context.replace("\n", "");
            String fontUrl = UriUtil.toUriString(context);
            final URL dd = new UriWrapper(fontUrl).toUrl();

            ByteBuffer2 ms = new ByteBuffer2(0);
            ExecutorService service = null;
            InputStream dataStream = null;
            try {
                service = Executors.newFixedThreadPool(1);

                Callable<InputStream> task = new Callable<InputStream>() {
                    @Override
                    public InputStream call() throws Exception {
                        boolean isUnresolved = false;
                        // URL.getPort returns -1 when no port is written, so the scheme's default
                        // is used; for example, an http URL without a port is checked against port
                        // 80.
                        if (dd.getPort() >= 0 || dd.getDefaultPort() >= 0) {
                            int port = dd.getPort() > 0 ? dd.getPort() : dd.getDefaultPort();
                            InetSocketAddress addr = new InetSocketAddress(dd.getHost(), port);
                            isUnresolved = addr.isUnresolved();
                        }

                        // A host that cannot be resolved is reported as UnknownHostException
                        // before any connection is opened.
                        if (isUnresolved) {
                            throw new UnknownHostException();
                        }

                        URLConnection rd = openConnection(null, dd, timeout);
                        if (rd instanceof HttpURLConnection) {
                            HttpURLConnection uri = (HttpURLConnection) rd;
                            // follow redirects as long as a target location is given
                            while (true) {
                                int ResponseCode = uri.getResponseCode();
                                // Only 3xx responses with a non-empty Location header are
                                // followed. Each hop disconnects the previous connection and uses
                                // a fixed 5000 ms timeout instead of the caller's.
                                if (ResponseCode < 300 || ResponseCode >= 400) {
                                    break;
                                }
                                String nextHref = uri.getHeaderField("Location");
                                if (!StringUtil.isNotEmpty(nextHref)) {
                                    break;
                                }
                                uri = (HttpURLConnection) openConnection(uri, new URL(nextHref), 5000);
                            }
                            rd = uri;
                        }

                        return rd.getInputStream();
                    }
                };

                // get throws TimeoutException if no stream arrives in time; the finally block
                // still runs.
                dataStream = service.submit(task).get(timeout, TimeUnit.MILLISECONDS);
                if (dataStream != null) {
                    ChartXmlWriter.copyStream(dataStream, ms);
                }
            } finally {

                // shutdownNow interrupts the worker if it is still busy, and the stream is closed
                // whether or not the copy succeeded.
                if (service != null) {
                    service.shutdownNow();
                }

                if (dataStream != null) {
                    dataStream.close();
                }
            }
            ms.setPosition(0L);
            return ms;
        } else {
            return ChartXmlWriter.createFormatter(context);
        }
    }

    public static ByteStream2 loadResource(String resourceName, Class resourcesHolder) throws Exception {
        // A prefix through ".Resources." is dropped only when it starts after index 0; for
        // example, "X.Resources.a.ttf" becomes "a.ttf" before the fixed resources directory is
        // prepended.
        int defaultNamespacePos = resourceName.indexOf(".Resources.");
        if (defaultNamespacePos > 0) {
            resourceName = resourceName.substring(defaultNamespacePos + ".Resources.".length());
        }
        final String resourcePath = Calculations.concatPair("/com/aspose/words/resources/", resourceName);

        InputStream resourceStream = resourcesHolder.getResourceAsStream(resourcePath);

        // When resourcesHolder finds nothing, the path is retried in slash-separated form through
        // FontLoader's own class. IllegalStateException is thrown only if that also fails.
        if (resourceStream == null) {
            final String defaultPath = defaultPathForResource(resourcePath);
            if (defaultPath != null) {
                resourceStream = FontLoader.class.getResourceAsStream(defaultPath);
            }
            if (resourceStream == null) {
                throw new IllegalStateException(Calculations.concatTripleMixedBuilder("Cannot find resource ", resourcePath, "."));
            }
        }

        ByteBuffer2 ms = new ByteBuffer2(0);
        try {
            ChartXmlWriter.copyStream(resourceStream, ms);
        } finally {
            resourceStream.close();
        }

        ms.setPosition(0L);
        return ms;
    }

    // Turns the dotted part before the file extension into a slash-separated path.
    private static String defaultPathForResource(String resourcePath) {
        // Returns null unless the path has at least two dots; for example, "/r/a.ttf" has one dot
        // and gives null. Only the text before the last dot goes through replaceChar.
        String result = null;
        int methodNamePos = resourcePath.lastIndexOf('.');
        int classNamePos = resourcePath.lastIndexOf('.', methodNamePos - 1);
        if (methodNamePos >= 0 && classNamePos >= 0) {
            String namespacePath = StringUtils2.replaceChar(resourcePath.substring(0, methodNamePos), '.', '/');
            result = Calculations.appendSubstringFrom(resourcePath, methodNamePos, Calculations.newStringBuilder(namespacePath));
        }
        return result;
    }

    public static String getDefaultName() {
        return ChronologyRegistry.getCurrent().name;
    }

    public static String getDefaultLanguage() {
        return ChronologyRegistry.getCurrent().locale.getLanguage();
    }

    public static CultureInfo getDefaultContext() {
        return ChronologyRegistry.getCurrent();
    }

    public static String[] getAndroidFontDirs() {
        return new String[]{"/system/fonts", "/system/font", "/data/fonts"};
    }

    /**
     * A missing user.home or java.home yields placeholder entries rather than dropped ones, so the
     * array always has six elements.
     */
    public static String[] getLinuxFontDirs() {
        return new String[]{
                StringUtil.isNotEmpty(System.getProperty("user.home")) ? PathUtils.combinePath(System.getProperty("user.home"), ".fonts") : "",
                StringUtil.isNotEmpty(System.getProperty("user.home")) ? PathUtils.combinePath(System.getProperty("user.home"), ".local/share/fonts") : "",
                "/usr/share/fonts",
                "/usr/local/share/fonts",
                "/usr/X11R6/lib/X11/fonts",
                StringUtil.isNotEmpty(System.getProperties().getProperty("java.home")) ? PathUtils.combinePath(PathUtils.combinePath(System.getProperties().getProperty("java.home"), "lib"), "fonts")
                        : StringUtils2.EMPTY
        };
    }

    public static String[] getMacFontDirs() throws Exception {
        final String userHome = System.getProperty("user.home");
        // The first entry is empty when user.home is unset or empty, so there are always five
        // entries.
        return new String[]{
                StringUtil.isNotEmpty(userHome) ? PathUtils.combinePath(PathUtils.combinePath(userHome, "Library"), "Fonts") : "",
                "/Library/Fonts",
                "/System/Library/Fonts/",
                "/System Folder/Fonts/",
                "/Network/Library/Fonts/"
        };
    }

    public static String getWindowsFontDir() {
        String result = "";
        try {
            // An unset or empty WINDIR also leaves the result empty.
            String storedVersionName = System.getenv("WINDIR");
            if (StringUtil.isNotEmpty(storedVersionName)) {
                result = PathUtils.combinePath(storedVersionName, "Fonts");
            }
        } catch (Exception e) {
            // fall back to an empty path
        }
        return result;
    }

    public static void init() {
    }

    /**
     * Any previous connection is disconnected first, and a fixed browser-style User-Agent is sent.
     * The same timeout applies to connecting and to reading, and connect() is called here so that
     * connection failures reach the caller at once.
     */
    public static URLConnection openConnection(HttpURLConnection prevConn, URL url, int timeout) throws IOException {
        if (prevConn != null) {
            prevConn.disconnect();
        }
        URLConnection conn = url.openConnection();
        conn.setRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)");
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.connect();
        return conn;
    }

    public static CultureInfo registerFont(String fontPath) {
        CultureInfo cultureInfo = new CultureInfo(fontPath);
        ChronologyRegistry.register(cultureInfo);
        return cultureInfo;
    }

    /** Makes the named culture the current one on this thread. */
    public static void setCulture(String name) {
        currentCulture.set(new CultureInfo(name));
    }

    /**
     * Each call builds a new CultureInfo; nothing is looked up.
     */
    public static CultureInfo getCultureInfo(String name) {
        return newFont(name);
    }

    public static CultureInfo newFont(String name) {
        return new CultureInfo(name);
    }

    /**
     * Uses a 5000 ms timeout for the download.
     */
    public static ByteStream2 fetchStream(String fontUrl) throws Exception {
        return fetchStream(fontUrl, 5000);
    }

    /** The content at a URI (downloaded) or a file path, as fetchStream reads it. */
    public static ByteStream2 openUri(String uri) throws Exception {
        return fetchStream(uri);
    }

    public static ByteStream2 openUrl(String url) throws Exception {
        return fetchStream(url);
    }

    public static ByteStream2 openData(String location) throws Exception {
        return fetchStream(location);
    }

    /**
     * Resources are first looked up relative to ArrayUtils2's class, then through the slash-path
     * fallback in loadResource.
     */
    public static ByteStream2 loadDefaultResource(String resourceName) throws Exception {
        return loadResource(resourceName, ArrayUtils2.class);
    }
}
