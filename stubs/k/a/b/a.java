// Stand-in for the obfuscated XML parser factory k.a.b.a (ConvertClickListener3's xls-to-html branch and
// NativeS2SAdTask's non-JSON branch call b().a()): b() is a new factory, a() a new DOM document builder,
// both handed on to javax.xml.parsers.
package k.a.b;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class a {
    public final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    public static a b() {
        return new a();
    }

    public DocumentBuilder a() throws ParserConfigurationException {
        return factory.newDocumentBuilder();
    }
}
