/*
 * Handler that ignores every attribute, plus two static helpers that each make a mapper for the
 * builder and pass it to OMML math reading. install reads math and uninstall reads math
 * paragraphs.
 */
package app.layout;

public final class NullStateHandler extends AbstractCtrlPropHandler {
    public NullStateHandler(AbstractDocumentBuilder state, NodeVisitor2 callbacks, TagDispatcher provider) {
        super(state, callbacks, provider);
    }

    @Override
    public final boolean handleAttribute(String name, Countable attrs) {
        // Returning false for every name means no attribute is consumed here.
        return false;
    }

    public static void install(AbstractDocumentBuilder ds) throws Exception {
        ElementHost handler = DocumentFactories.createMapper(ds);
        OmmlReader.readMath(handler);
    }

    public static void uninstall(AbstractDocumentBuilder ds) throws Exception {
        ElementHost handler = DocumentFactories.createMapper(ds);
        OmmlReader.readMathPara(handler);
    }
}
