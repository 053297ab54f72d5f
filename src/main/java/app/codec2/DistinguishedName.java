package app.codec2;

/**
 * An X.501 name (a sequence of relative distinguished names) read for display, as certificates
 * carry their issuer and subject.
 */
public final class DistinguishedName {
    public final RdnEntry[] entries;

    public DistinguishedName(RdnEntry[] entries) {
        this.entries = entries;
    }

    /**
     * Reads a name from a DistinguishedName (returned as is), its DER encoding or its ASN.1
     * sequence; null gives null.
     */
    public static DistinguishedName parse(Object source) {
        if (source == null || source instanceof DistinguishedName) {
            return (DistinguishedName) source;
        }
        Asn1Collection names = Asn1Collection.getInstance(source);
        RdnEntry[] entries = new RdnEntry[names.size()];
        for (int i = 0; i < entries.length; i++) {
            Asn1Object level = names.getObjectAt(i).toPrimitive();
            AttributeValuePair[] values;
            if (level instanceof ElementVector) {
                ElementVector set = (ElementVector) level;
                values = new AttributeValuePair[set.size()];
                for (int j = 0; j < values.length; j++) {
                    values[j] = AttributeValuePair.of(set.getObjectAt(j));
                }
            } else {
                Asn1Collection set = Asn1Collection.getInstance(level);
                values = new AttributeValuePair[set.size()];
                for (int j = 0; j < values.length; j++) {
                    values[j] = AttributeValuePair.of(set.getObjectAt(j));
                }
            }
            entries[i] = new RdnEntry(values);
        }
        return new DistinguishedName(entries);
    }

    public RdnEntry[] getEntries() {
        return entries;
    }

    /** The name as "CN=a,O=b" in stored order, several attributes of one level joined by '+'. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entries.length; i++) {
            if (i != 0) {
                sb.append(',');
            }
            AttributeValuePair[] values = entries[i].values;
            for (int j = 0; j < values.length; j++) {
                if (j != 0) {
                    sb.append('+');
                }
                sb.append(NameStyle.symbolOf(values[j].oid)).append('=').append(values[j].value);
            }
        }
        return sb.toString();
    }
}
