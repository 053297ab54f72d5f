package app.codec2;

/** A source of seed material: each generator it makes hands out seedSize bits at a time. */
public interface GroupFillProperties {
    Encodable createSeedGenerator(int seedSize);
}
