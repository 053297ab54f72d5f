package app.codec2;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class RdnUtil {
    /**
     * Shallow copy: keys and values are shared with the input table.
     */
    public static Hashtable copyHashtable(Hashtable in) {
        Hashtable out = new Hashtable();

        Enumeration items = in.keys();
        while (items.hasMoreElements()) {
            Object key = items.nextElement();
            out.put(key, in.get(key));
        }

        return out;
    }

    public final boolean sameRdnSequence(RdnSequence a, RdnSequence b) {
        SequenceWrapper2[] rdna = a.getRdns();
        SequenceWrapper2[] rdnb = b.getRdns();

        // Sequences with different RDN counts never match.
        if (rdna.length != rdnb.length) {
            return false;
        }

        boolean isEqual = true;

        boolean reverse = false;
        // If the first RDNs start with different types, b is taken as stored in reverse order and
        // searched from its end.
        if (rdna[0].first() != null && rdnb[0].first() != null) {
            reverse = !rdna[0].first().type.equals(rdnb[0].first().type);
        }

        for (int i = 0; i != rdna.length; i++) {
            boolean found = false;

            if (reverse) {
                for (int j = rdnb.length - 1; j >= 0; j--) {
                    if (rdnb[j] == null) {
                        continue;
                    }

                    if (ArrayUtil.equalsGroupSet(rdna[i], rdnb[j])) {
                        found = true;
                        // The matched slot is cleared, so each RDN of b can satisfy only one RDN
                        // of a.
                        rdnb[j] = null;
                        break;
                    }
                }
            } else {
                for (int j = 0; j != rdnb.length; j++) {
                    if (rdnb[j] == null) {
                        continue;
                    }

                    if (ArrayUtil.equalsGroupSet(rdna[i], rdnb[j])) {
                        found = true;
                        rdnb[j] = null;
                        break;
                    }
                }
            }

            // Any RDN of a without a partner makes the sequences unequal.
            if (!found) {
                return false;
            }
        }

        return isEqual;
    }
}
