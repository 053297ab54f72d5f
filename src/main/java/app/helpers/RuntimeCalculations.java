package app.helpers;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.collections2.SortedDictionary;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.compound.storage.SectorStream;
import app.io2.MemoryStream;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/** The helpers of {@link Calculations} that work on foundation runtime types which build after it. */
public class RuntimeCalculations extends Calculations {

    public static void dispatchAndReset(XmlReader reader, AttributeNames names) {
        names.accept(reader.currentNode());
        // The current node is handed over before skip() moves the reader, so names sees this node
        // and not the next.
        reader.skip();
    }


    public static SortedDictionary bindNewObject(int end, SortedDictionary dict, SortedDictionary value) {
        dict.put(end, value);
        // end is boxed to an Integer key. The caller gets a new empty dictionary, not value.
        return new SortedDictionary<>();
    }

    public static void storeProductEncoded(double a, double b_val, int version, OoxmlRelationshipWriter writer, String name) {
        writer.writeAttribute(name, XmlValues.formatLong(ObjectConverter.toInt64(ValueConverter.round(a * b_val), version)));
    }

    public static MemoryStream addHandlerReturn(ResizableArray arr, SectorStream stream, int capacity) {
        arr.appendItem(stream);
        return new MemoryStream(capacity);
    }

    public static void storeEncodedValue(double a, int version, OoxmlRelationshipWriter writer, String name) {
        writer.writeAttribute(name, XmlValues.formatInt(ObjectConverter.toInt32(ValueConverter.round(a), version)));
    }

    /** Puts the size a (width) by b_val (height) under key. */
    public static void storeVectorValue(float a, float b_val, LookupMap map, String key) {
        map.put(key, new FloatSize(a, b_val));
    }

    public static int decodeDiffBits(float a, float b_val, float scale, int version) {
        return ValueConverter.decodeDiffBits(a, b_val, scale, version);
    }
}
