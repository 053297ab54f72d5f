/*
 * Builds XML parser setups: a per-thread XPathFactory, a DocumentLoader configured through flag
 * bits and size limits, and a JAXP DocumentBuilderFactory that rejects DOCTYPE declarations and
 * external entities.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathFactory;

public final class XmlFactories {
    /**
     * XPathFactory instances are not guaranteed thread-safe, so each thread creates its own on its
     * first get.
     */
    public static final ThreadLocal<XPathFactory> XPATH_FACTORY = new ThreadLocal<XPathFactory>() {
        @Override
        public final XPathFactory initialValue() {
            return XPathFactory.newInstance();
        }
    };

    public static DocumentLoader createParserConfig(boolean lenient, boolean ignoreEntities) {
        final DocumentLoader loader = new DocumentLoader();
        BufferPool options = loader.parseOptions;
        // Flag 2 is cleared here but set to true again further down, and the later call decides
        // its final value.
        options.setFlag(2, false);
        options.setFlag(4096, false);
        options.setFlag(256, false);
        options.setFlag(2048, true);
        options.setFlag(4194304, false);
        options.setFlag(65536, true);
        options.setFlag(262144, true);
        options.maxDepth = 16;
        options.maxEntries = 8000;
        loader.parseOptions.setFlag(16384, false);
        loader.parseOptions.setFlag(8, false);
        loader.parseOptions.setFlag(4, false);
        // Flag 1 is set only in strict mode, when lenient is false.
        loader.parseOptions.setFlag(1, !lenient);
        loader.parseOptions.setFlag(2, true);
        // Without ignoreEntities no resolver is installed here, and flag 16 is set instead.
        if (ignoreEntities) {
            // entities resolve to empty text
            loader.parseOptions.resolver = new EntityResolver() {
                @Override
                public final Object resolveEntity(String publicId, String systemId) throws zz1E {
                    return "";
                }
            };
        } else {
            loader.parseOptions.setFlag(16, true);
        }

        loader.parseOptions.setFlag(32768, false);
        // 8388608 is 8 MiB.
        loader.parseOptions.maxParsedBytes = 8388608;
        return loader;
    }

    public static DocumentBuilderFactory createSecureBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {

            // setFeature throws ParserConfigurationException when the implementation does not
            // support a feature, and that exception is rethrown unchanged.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setXIncludeAware(false);

        } catch (ParserConfigurationException e) {
            throw e;
        } catch (RuntimeException e) {
            // Runtime failures from the implementation are wrapped in ParserConfigurationException
            // with the original as cause, so callers need to catch only one type.
            throw (ParserConfigurationException) new ParserConfigurationException(e.toString()).initCause(e);
        }

        return factory;
    }

}
