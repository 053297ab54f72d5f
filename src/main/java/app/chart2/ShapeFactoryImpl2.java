/*
 * An XML element type built on GridCell, together with a nested factory that creates it. The
 * factory's createElement passes local name, prefix, namespace URI and document straight to the
 * constructor. Code holding the ElementFactory from createFactory therefore gets ShapeFactoryImpl2
 * elements.
 */
package app.chart2;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class ShapeFactoryImpl2  extends GridCell {
    public ShapeFactoryImpl2(String localName, String prefix, String namespaceUri, XmlDocument document) {
        super(localName, prefix, namespaceUri, document);
    }

    /**
     * Метод фабрика.
     * Возвращает объект Factory
     */
    public static ElementFactory createFactory() {
        return new Factory();
    }

    /**
     * Holds no state, so every instance that createFactory returns behaves the same.
     */
    public static class Factory implements ElementFactory {

        /**
         * Фабричный метод по созданию xml элементов
         */
        @Override
        public final XmlElement createElement(String localName, String prefix, String namespaceUri, XmlDocument document) {
            return new ShapeFactoryImpl2(localName, prefix, namespaceUri, document);
        }
    }
}
