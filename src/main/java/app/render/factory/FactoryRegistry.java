package app.render.factory;

import app.collections2.LookupMap;
import app.imaging.factory.AsciiEntryFactory;
import app.imaging.factory.ByteEntryFactory;
import app.imaging.factory.DoubleEntryFactory;
import app.imaging.factory.FloatEntryFactory;
import app.imaging.factory.LongEntryFactory;
import app.imaging.factory.RationalEntryFactory;
import app.imaging.factory.SByteEntryFactory;
import app.imaging.factory.SLongEntryFactory;
import app.imaging.factory.SRationalEntryFactory;
import app.imaging.factory.SShortEntryFactory;
import app.imaging.factory.ShortEntryFactory;
import app.imaging.factory.UndefinedEntryFactory;

public class FactoryRegistry {

    public static final LookupMap<Integer, ElementFactory> factories = new LookupMap<Integer, ElementFactory>();

    static {
        factories.set(2, new AsciiEntryFactory());
        factories.set(1, new ByteEntryFactory());
        factories.set(12, new DoubleEntryFactory());
        factories.set(11, new FloatEntryFactory());
        factories.set(4, new LongEntryFactory());
        factories.set(5, new RationalEntryFactory());
        factories.set(6, new SByteEntryFactory());
        factories.set(3, new ShortEntryFactory());
        factories.set(9, new SLongEntryFactory());
        factories.set(10, new SRationalEntryFactory());
        factories.set(8, new SShortEntryFactory());
        factories.set(7, new UndefinedEntryFactory());
    }
}
