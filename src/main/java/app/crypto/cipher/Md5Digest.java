/*
 * Computes a 128-bit MD5 digest incrementally, emulating unsigned 32-bit arithmetic in Java longs
 * by masking with 4294967295L after additions, shifts and NOTs. hashCore (reading from an offset)
 * and appendBytes (reading from index 0) copy bytes into a 64-byte buffer and keep a 64-bit bit
 * count split across count[0] (low word) and count[1] (high word). Each full block is packed
 * little-endian into sixteen words and passed to transform, which runs the four 16-step rounds and
 * adds the result into state. produceHash calls finish, which pads, appends the bit length and
 * writes state out as bytes. The constructor and finishHash restore count and state so a new
 * message can start.
 */
package app.crypto.cipher;

import app.crypto.md5.HashAlgorithmBase;
import app.text.SystemArray;

public class Md5Digest extends HashAlgorithmBase
{
    /**
     * Calling finishHash here loads the four starting chaining words; without it state would start
     * all zero and every digest would differ from MD5.
     */
    public Md5Digest()
    {
        // 128 bits is 16 bytes, the length of the digest array that finish fills.
        this.hashSizeBits = 128;
        this.finishHash();
    }

    /**
     * Adds cb bytes from input[offset .. offset+cb-1] to the running hash; that range must lie
     * inside input or the copy loop throws ArrayIndexOutOfBoundsException part way through, after
     * count has already been advanced. With cb of zero count is unchanged and nothing is copied.
     */
    @Override
    public void hashCore(byte[] input, int offset, int argCb)
    {
        long xi;

        // n is the low 32 bits of the number of bits hashed so far.
        long n = this.count[0] & 4294967295L;
        int cb = argCb;

        // Bytes already waiting in the buffer are (n / 8) mod 64; after 100 bytes, n is 800, 800
        // >> 3 is 100, and 100 & 63 is 36.
        int i = (int)(((n >> 3) & 4294967295L) & 63);

        // If adding cb * 8 to the low word passes 2^32, the masked sum is smaller than n, so a
        // carry goes to the high word; for example n = 4294967288 plus 16 bits masks to 8, which
        // is below n.
        if ((((n + ((1L << 3) * (cb & 4294967295L)))) & 4294967295L) < (n & 4294967295L))
        {
            (this.count[1]) += 1;
        }

        // Because + binds tighter than &, the whole sum is reduced mod 2^32 before it is stored.
        this.count[0] = (this.count[0] & 4294967295L) + (((1L << 3) * (cb & 4294967295L))) & 4294967295L;
        // cb >> 29 is the part of cb * 8 that does not fit in 32 bits; cb = 536870912 bytes is
        // exactly 2^32 bits, adding 0 to the low word and 1 to the high word.
        this.count[1] = (this.count[1] & 4294967295L) + (((cb & 4294967295L) >> 29) & 4294967295L) & 4294967295L;

        // Holds the sixteen 32-bit words of one block; the same array is reused for every block in
        // this call.
        long[] edi = new long[16];

        // Byte cursor into buffer while packing; it must return to 0 after each block, since the
        // packing loop advances it by 64.
        int ebx = 0;
        int edx = offset;

        while (cb > 0)
        {
            // i always points at the first free buffer slot, so leftover bytes from an earlier
            // call are completed before a block is processed.
            this.buffer[i++] = input[edx];

            if (i == 64)
            {
                for (xi = 0; xi < 16; xi++, ebx += 4)
                {
                    // Packs four bytes little-endian, lowest address into the lowest byte; bytes
                    // 0x61, 0x62, 0x63, 0x80 become 0x80636261. Each byte is masked with 255
                    // because Java bytes are signed and would otherwise sign-extend.
                    edi[(int)xi] =
                    (
                        (
                            (((long)this.buffer[ebx+3] & 255L & 4294967295L) << 24) |
                            (((long)this.buffer[ebx+2] & 255L & 4294967295L) << 16) |
                            (((long)this.buffer[ebx+1] & 255L & 4294967295L) << 8)
                        )
                        &
                        4294967295L
                    )
                    |
                    (long)this.buffer[ebx+0]&255L
                    ;
                }
                // Called only on a full 64-byte block; a partial tail stays in buffer until more
                // input or finish.
                transform(edi);
                // Starting the buffer again at 0 keeps i equal to the byte count mod 64 that the
                // next call derives from count.
                i = 0;
                ebx = 0;
            }
            edx++;
            cb--;
        }
    }

    /**
     * Mixes one block of sixteen 32-bit words into state. eax needs at least sixteen entries, and
     * only the low 32 bits of each are used, because every read is masked.
     */
    public final void transform(long[] eax)
    {
        // Working copies of the four chaining words; state itself is only changed after all 64
        // steps, when the copies are added back in.
        long zs = this.state[0];
        long es = this.state[1];
        long cs = this.state[2];
        long xs = this.state[3];
        
        // t is each step's sum, masked to 32 bits so the right shift in the rotation pulls in no
        // bits from above bit 31.
        long t;

        {
            /*
             * a = b + ((a + F(b,c,d) + x[k] + t) <<< s)
             *
             * F(b,c,d) = (b AND c) OR ((NOT b) AND d)
             */

            t = ((zs + (eax[0x0] & 4294967295L) + ((es & cs) | ((~es & 4294967295L) & xs)) + 3614090360L)) & 4294967295L;
            // Rotates t left by 7 within 32 bits: for t = 0x80000000, t << 7 is 0x4000000000 and t
            // >> 25 is 0x40, so their OR keeps 0x40 in the low word; the next line's mask drops
            // the bits above 32 after the add.
            zs = es + ((t << 7)|(t >> (32-7)));
            zs &= 4294967295L;

            // Round one takes the words in order 0 to 15 with shifts 7, 12, 17 and 22, and the
            // roles of the four variables rotate each step (zs, xs, cs, es). Java's ~ flips all 64
            // bits of a long, so the mask keeps it as a 32-bit NOT.
            t = ((xs + (eax[0x1] & 4294967295L) + ((zs & es) | ((~zs & 4294967295L) & cs)) + 3905402710L)&4294967295L);
            xs = zs + ((t << 12)|(t >> (32-12)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x2] & 4294967295L) + ((xs & zs) | ((~xs & 4294967295L) & es)) + 606105819L)&4294967295L);
            cs = xs + ((t << 17)|(t >> (32-17)));
            cs &= 4294967295L;

            t = ((es + (eax[0x3] & 4294967295L) + ((cs & xs) | ((~cs & 4294967295L) & zs)) + 3250441966L)&4294967295L);
            es = cs + ((t << 22)|(t >> (32-22)));
            es &= 4294967295L;
            
            // Every additive constant in these steps must stay exactly as written; changing any
            // one changes every digest.
            t = ((zs + (eax[0x4] & 4294967295L) + ((es & cs) | ((~es & 4294967295L) & xs)) + 4118548399L)&4294967295L);
            zs = es + ((t << 7)|(t >> (32-7)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x5] & 4294967295L) + ((zs & es) | ((~zs & 4294967295L) & cs)) + 1200080426L)&4294967295L);
            xs = zs + ((t << 12)|(t >> (32-12)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x6] & 4294967295L) + ((xs & zs) | ((~xs & 4294967295L) & es)) + 2821735955L)&4294967295L);
            cs = xs + ((t << 17)|(t >> (32-17)));
            cs &= 4294967295L;

            t = ((es + (eax[0x7] & 4294967295L) + ((cs & xs) | ((~cs & 4294967295L) & zs)) + 4249261313L)&4294967295L);
            es = cs + ((t << 22)|(t >> (32-22)));
            es &= 4294967295L;

            t = ((zs + (eax[0x8] & 4294967295L) + ((es & cs) | ((~es & 4294967295L) & xs)) + 1770035416L)&4294967295L);
            zs = es + ((t << 7)|(t >> (32-7)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x9] & 4294967295L) + ((zs & es) | ((~zs & 4294967295L) & cs)) + 2336552879L)&4294967295L);
            xs = zs + ((t << 12)|(t >> (32-12)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xA] & 4294967295L) + ((xs & zs) | ((~xs & 4294967295L) & es)) + 4294925233L)&4294967295L);
            cs = xs + ((t << 17)|(t >> (32-17)));
            cs &= 4294967295L;

            t = ((es + (eax[0xB] & 4294967295L) + ((cs & xs) | ((~cs & 4294967295L) & zs)) + 2304563134L)&4294967295L);
            es = cs + ((t << 22)|(t >> (32-22)));
            es &= 4294967295L;

            t = ((zs + (eax[0xC] & 4294967295L) + ((es & cs) | ((~es & 4294967295L) & xs)) + 1804603682L)&4294967295L);
            zs = es + ((t << 7)|(t >> (32-7)));
            zs &= 4294967295L;

            t = ((xs + (eax[0xD] & 4294967295L) + ((zs & es) | ((~zs & 4294967295L) & cs)) + 4254626195L)&4294967295L);
            xs = zs + ((t << 12)|(t >> (32-12)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xE] & 4294967295L) + ((xs & zs) | ((~xs & 4294967295L) & es)) + 2792965006L)&4294967295L);
            cs = xs + ((t << 17)|(t >> (32-17)));
            cs &= 4294967295L;

            t = ((es + (eax[0xF] & 4294967295L) + ((cs & xs) | ((~cs & 4294967295L) & zs)) + 1236535329L)&4294967295L);
            es = cs + ((t << 22)|(t >> (32-22)));
            es &= 4294967295L;
        }
        {
            /*
             * a = b + ((a + G(b,c,d) + x[k] + t) <<< s)
             *
             * G(b,c,d) = (b AND d) OR (c AND (NOT d))
             */

            t = ((zs + (eax[0x1] & 4294967295L) + ((es & xs) | (cs & (~xs & 4294967295L))) + 4129170786L)&4294967295L) & 4294967295L;
            // Round two reads word (1 + 5k) mod 16 at step k, so step 2 reads 1 + 10 = 11, with
            // shifts 5, 9, 14 and 20.
            zs = es + ((t << 5)|(t >> (32-5)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x6] & 4294967295L) + ((zs & cs) | (es & (~cs & 4294967295L))) + 3225465664L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 9)|(t >> (32-9)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xB] & 4294967295L) + ((xs & es) | (zs & (~es & 4294967295L))) + 643717713L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 14)|(t >> (32-14)));
            cs &= 4294967295L;

            t = ((es + (eax[0x0] & 4294967295L) + ((cs & zs) | (xs & (~zs & 4294967295L))) + 3921069994L)&4294967295L) & 4294967295L;
            es = cs + ((t << 20)|(t >> (32-20)));
            es &= 4294967295L;

            t = ((zs + (eax[0x5] & 4294967295L) + ((es & xs) | (cs & (~xs & 4294967295L))) + 3593408605L)&4294967295L) & 4294967295L;
            zs = es + ((t << 5)|(t >> (32-5)));
            zs &= 4294967295L;

            t = ((xs + (eax[0xA] & 4294967295L) + ((zs & cs) | (es & (~cs & 4294967295L))) + 38016083L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 9)|(t >> (32-9)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xF] & 4294967295L) + ((xs & es) | (zs & (~es & 4294967295L))) + 3634488961L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 14)|(t >> (32-14)));
            cs &= 4294967295L;

            t = ((es + (eax[0x4] & 4294967295L) + ((cs & zs) | (xs & (~zs & 4294967295L))) + 3889429448L)&4294967295L) & 4294967295L;
            es = cs + ((t << 20)|(t >> (32-20)));
            es &= 4294967295L;

            t = ((zs + (eax[0x9] & 4294967295L) + ((es & xs) | (cs & (~xs & 4294967295L))) + 568446438L)&4294967295L) & 4294967295L;
            zs = es + ((t << 5)|(t >> (32-5)));
            zs &= 4294967295L;

            t = ((xs + (eax[0xE] & 4294967295L) + ((zs & cs) | (es & (~cs & 4294967295L))) + 3275163606L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 9)|(t >> (32-9)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x3] & 4294967295L) + ((xs & es) | (zs & (~es & 4294967295L))) + 4107603335L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 14)|(t >> (32-14)));
            cs &= 4294967295L;

            t = ((es + (eax[0x8] & 4294967295L) + ((cs & zs) | (xs & (~zs & 4294967295L))) + 1163531501L)&4294967295L) & 4294967295L;
            es = cs + ((t << 20)|(t >> (32-20)));
            es &= 4294967295L;

            t = ((zs + (eax[0xD] & 4294967295L) + ((es & xs) | (cs & (~xs & 4294967295L))) + 2850285829L)&4294967295L) & 4294967295L;
            zs = es + ((t << 5)|(t >> (32-5)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x2] & 4294967295L) + ((zs & cs) | (es & (~cs & 4294967295L))) + 4243563512L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 9)|(t >> (32-9)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x7] & 4294967295L) + ((xs & es) | (zs & (~es & 4294967295L))) + 1735328473L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 14)|(t >> (32-14)));
            cs &= 4294967295L;

            t = ((es + (eax[0xC] & 4294967295L) + ((cs & zs) | (xs & (~zs & 4294967295L))) + 2368359562L)&4294967295L) & 4294967295L;
            es = cs + ((t << 20)|(t >> (32-20)));
            es &= 4294967295L;

            // H(b,c,d) = b XOR c XOR d

            t = ((zs + (eax[0x5] & 4294967295L) + (es ^ cs ^ xs) + 4294588738L)&4294967295L) & 4294967295L;
            // Round three reads word (5 + 3k) mod 16 at step k, giving 5, 8, 11, 14, 1 and so on,
            // with shifts 4, 11, 16 and 23.
            zs = es + ((t << 4)|(t >> (32-4)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x8] & 4294967295L) + (zs ^ es ^ cs) + 2272392833L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 11)|(t >> (32-11)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xB] & 4294967295L) + (xs ^ zs ^ es) + 1839030562L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 16)|(t >> (32-16)));
            cs &= 4294967295L;

            t = ((es + (eax[0xE] & 4294967295L) + (cs ^ xs ^ zs) + 4259657740L)&4294967295L) & 4294967295L;
            es = cs + ((t << 23)|(t >> (32-23)));
            es &= 4294967295L;

            t = ((zs + (eax[0x1] & 4294967295L) + (es ^ cs ^ xs) + 2763975236L)&4294967295L) & 4294967295L;
            zs = es + ((t << 4)|(t >> (32-4)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x4] & 4294967295L) + (zs ^ es ^ cs) + 1272893353L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 11)|(t >> (32-11)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x7] & 4294967295L) + (xs ^ zs ^ es) + 4139469664L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 16)|(t >> (32-16)));
            cs &= 4294967295L;

            t = ((es + (eax[0xA] & 4294967295L) + (cs ^ xs ^ zs) + 3200236656L)&4294967295L) & 4294967295L;
            es = cs + ((t << 23)|(t >> (32-23)));
            es &= 4294967295L;

            t = ((zs + (eax[0xD] & 4294967295L) + (es ^ cs ^ xs) + 681279174L)&4294967295L) & 4294967295L;
            zs = es + ((t << 4)|(t >> (32-4)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x0] & 4294967295L) + (zs ^ es ^ cs) + 3936430074L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 11)|(t >> (32-11)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x3] & 4294967295L) + (xs ^ zs ^ es) + 3572445317L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 16)|(t >> (32-16)));
            cs &= 4294967295L;

            t = ((es + (eax[0x6] & 4294967295L) + (cs ^ xs ^ zs) + 76029189L)&4294967295L) & 4294967295L;
            es = cs + ((t << 23)|(t >> (32-23)));
            es &= 4294967295L;

            t = ((zs + (eax[0x9] & 4294967295L) + (es ^ cs ^ xs) + 3654602809L)&4294967295L) & 4294967295L;
            zs = es + ((t << 4)|(t >> (32-4)));
            zs &= 4294967295L;

            t = ((xs + (eax[0xC] & 4294967295L) + (zs ^ es ^ cs) + 3873151461L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 11)|(t >> (32-11)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xF] & 4294967295L) + (xs ^ zs ^ es) + 530742520L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 16)|(t >> (32-16)));
            cs &= 4294967295L;

            t = ((es + (eax[0x2] & 4294967295L) + (cs ^ xs ^ zs) + 3299628645L)&4294967295L) & 4294967295L;
            es = cs + ((t << 23)|(t >> (32-23)));
            es &= 4294967295L;

            // I(b,c,d) = c XOR (b OR (NOT d))

            t = ((zs + (eax[0x0] & 4294967295L) + ((cs^(es | (xs ^ 4294967295L))) & 4294967295L) + 4096336452L)&4294967295L) & 4294967295L;
            zs = es + ((t << 6)|(t >> (32-6)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x7] & 4294967295L) + ((es^(zs | (cs ^ 4294967295L))) & 4294967295L) + 1126891415L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 10)|(t >> (32-10)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xE] & 4294967295L) + ((zs^(xs | (es ^ 4294967295L))) & 4294967295L) + 2878612391L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 15)|(t >> (32-15)));
            cs &= 4294967295L;

            t = ((es + (eax[0x5] & 4294967295L) + ((xs^(cs | (zs ^ 4294967295L))) & 4294967295L) + 4237533241L)&4294967295L) & 4294967295L;
            es = cs + ((t << 21)|(t >> (32-21)));
            es &= 4294967295L;

            t = ((zs + (eax[0xC] & 4294967295L) + ((cs^(es | (xs ^ 4294967295L))) & 4294967295L) + 1700485571L)&4294967295L) & 4294967295L;
            zs = es + ((t << 6)|(t >> (32-6)));
            zs &= 4294967295L;

            t = ((xs + (eax[0x3] & 4294967295L) + ((es^(zs | (cs ^ 4294967295L))) & 4294967295L) + 2399980690L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 10)|(t >> (32-10)));
            xs &= 4294967295L;

            t = ((cs + (eax[0xA] & 4294967295L) + ((zs^(xs | (es ^ 4294967295L))) & 4294967295L) + 4293915773L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 15)|(t >> (32-15)));
            cs &= 4294967295L;

            t = ((es + (eax[0x1] & 4294967295L) + ((xs^(cs | (zs ^ 4294967295L))) & 4294967295L) + 2240044497L)&4294967295L) & 4294967295L;
            es = cs + ((t << 21)|(t >> (32-21)));
            es &= 4294967295L;

            t = ((zs + (eax[0x8] & 4294967295L) + ((cs^(es | (xs ^ 4294967295L))) & 4294967295L) + 1873313359L)&4294967295L) & 4294967295L;
            zs = es + ((t << 6)|(t >> (32-6)));
            zs &= 4294967295L;

            t = ((xs + (eax[0xF] & 4294967295L) + ((es^(zs | (cs ^ 4294967295L))) & 4294967295L) + 4264355552L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 10)|(t >> (32-10)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x6] & 4294967295L) + ((zs^(xs | (es ^ 4294967295L))) & 4294967295L) + 2734768916L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 15)|(t >> (32-15)));
            cs &= 4294967295L;

            t = ((es + (eax[0xD] & 4294967295L) + ((xs^(cs | (zs ^ 4294967295L))) & 4294967295L) + 1309151649L)&4294967295L) & 4294967295L;
            es = cs + ((t << 21)|(t >> (32-21)));
            es &= 4294967295L;

            t = ((zs + (eax[0x4] & 4294967295L) + ((cs^(es | (xs ^ 4294967295L))) & 4294967295L) + 4149444226L)&4294967295L) & 4294967295L;
            zs = es + ((t << 6)|(t >> (32-6)));
            zs &= 4294967295L;

            t = ((xs + (eax[0xB] & 4294967295L) + ((es^(zs | (cs ^ 4294967295L))) & 4294967295L) + 3174756917L)&4294967295L) & 4294967295L;
            xs = zs + ((t << 10)|(t >> (32-10)));
            xs &= 4294967295L;

            t = ((cs + (eax[0x2] & 4294967295L) + ((zs^(xs | (es ^ 4294967295L))) & 4294967295L) + 718787259L)&4294967295L) & 4294967295L;
            cs = xs + ((t << 15)|(t >> (32-15)));
            cs &= 4294967295L;

            t = ((es + (eax[0x9] & 4294967295L) + ((xs^(cs | (zs ^ 4294967295L))) & 4294967295L) + 3951481745L)&4294967295L) & 4294967295L;
            es = cs + ((t << 21)|(t >> (32-21)));
            es &= 4294967295L;

            // Feed-forward: the block's result is added to the chaining words from before this
            // block.
            this.state[0] = (this.state[0] & 4294967295L) + (zs & 4294967295L);
            this.state[1] = (this.state[1] & 4294967295L) + (es & 4294967295L);
            this.state[2] = (this.state[2] & 4294967295L) + (cs & 4294967295L);
            this.state[3] = (this.state[3] & 4294967295L) + (xs & 4294967295L);
            // Reduces each sum mod 2^32; 0xFFFFFFFF plus 2 is 0x100000001, which becomes 1.
            for (int z = 0; z < this.state.length; z++)
            {
                this.state[z] &= 4294967295L;
            }
        }
    }

    /**
     * Works like hashCore but always reads from input[0]; finish uses it to feed padding. The
     * counting and buffering steps match hashCore line for line, so a change to one should be made
     * to both.
     */
    public final void appendBytes(byte[] input, int argCb)
    {
        long xi;

        long n = this.count[0] & 4294967295L;
        int cb = argCb;

        int i = (int)(((n >> 3) & 4294967295L) & 63);

        if ((((n + ((1L << 3) * (cb & 4294967295L)))) & 4294967295L) < (n & 4294967295L))
        {
            (this.count[1]) += 1;
        }

        this.count[0] = (this.count[0] & 4294967295L) + (((1L << 3) * (cb & 4294967295L))) & 4294967295L;
        this.count[1] = (this.count[1] & 4294967295L) + (((cb & 4294967295L) >> 29) & 4294967295L) & 4294967295L;

        long[] edi = new long[16];

        int ebx = 0;
        // Differs from hashCore only here: reading starts at index 0 instead of an offset.
        int edx = 0;

        while (cb > 0)
        {
            this.buffer[i++] = input[edx];

            if (i == 64)
            {
                for (xi = 0; xi < 16; xi++, ebx += 4)
                {
                    edi[(int)xi] =
                    (
                        (
                            (((long)this.buffer[ebx+3] & 255L & 4294967295L) << 24) |
                            (((long)this.buffer[ebx+2] & 255L & 4294967295L) << 16) |
                            (((long)this.buffer[ebx+1] & 255L & 4294967295L) << 8)
                        )
                        &
                        4294967295L
                    )
                    |
                    (long)this.buffer[ebx+0]&255L
                    ;
                }
                transform(edi);
                i = 0;
                ebx = 0;
            }
            edx++;
            cb--;
        }
    }

    /**
     * Finishes the message and returns the digest field itself. A second call without finishHash
     * first pads an already padded count and gives a different result.
     */
    @Override
    public byte[] produceHash()
    {
        this.finish();

        return this.digest;
    }

    /**
     * Total message length in bits: count[0] is the low 32 bits, and count[1] is the high bits
     * carried over.
     */
    public long[] count = new long[2];
    /**
     * The four chaining words, each kept below 2^32.
     */
    public long[] state = new long[4];
    /**
     * Holds bytes of the current partial block; the position of the next free byte is derived from
     * count, not stored.
     */
    public byte[] buffer = new byte[64];
    /**
     * Filled by finish with state[0] to state[3], each written low byte first.
     */
    public byte[] digest = new byte[16];
    /**
     * One 0x80 byte followed by zeros; 64 bytes is enough, since finish never asks for more than
     * 64.
     */
    public static byte[] padding = new byte[]
    {
        (byte)0x80, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
    };

    /**
     * Pads the message to 56 bytes mod 64 and puts the 64-bit bit length in words 14 and 15. It
     * then runs the last transform and writes the digest.
     */
    public final void finish()
    {
        long[] bits = new long[16];
        int index;

        // The length is captured before padding, because appendBytes below adds the padding to
        // count.
        bits[14] = this.count[0];
        bits[15] = this.count[1];

        // Bytes already in the buffer; an empty message gives 0.
        index = (int)(((this.count[0] & 4294967295L) >> 3) & 4294967295L & 63);

        // Padding brings the buffered byte count to 56: index 0 needs 56, index 55 needs 1, and
        // index 60 needs 60, which fills the block (triggering a transform inside appendBytes) and
        // leaves 56 bytes. The largest value is 64, at index 56.
        int padLen = (index < 56) ? (56 - index) : (120 - index);

        // After this call the buffer holds exactly 56 bytes, and the 8-byte length goes straight
        // in as words 14 and 15 rather than as bytes.
        this.appendBytes(Md5Digest.padding, padLen);

        // Packs the 56 buffered bytes little-endian into words 0 to 13, as in hashCore.
        for (int i = 0, j = 0; i < 14; i++, j += 4)
        {
            bits[i] =
            (
                (
                    (((long)this.buffer[j+3] & 255L & 4294967295L) << 24) | (((long)this.buffer[j+2] & 255L & 4294967295L) << 16)
                    |
                    (((long)this.buffer[j+1] & 255L & 4294967295L) << 8)
                )
                &
                4294967295L
            )
            |
            (long)this.buffer[j+0]&255L
            ;
        }
        // The final block: the padded tail plus the length.
        this.transform(bits);

        for (int i = 0, j = 0; i < 4; i++, j += 4)
        {
            // crush the values down to the lower 8-bits each
            long x = ((this.state[i] & 4294967295L) & 255L & 4294967295L);
            // Each state word is written little-endian, so state[0] fills digest[0..3] starting
            // with its lowest byte.
            this.digest[j] = (byte)x;
            this.digest[j+1] = (byte)((((this.state[i] & 4294967295L) >> 8) & 4294967295L & 255L & 4294967295L));
            this.digest[j+2] = (byte)((((this.state[i] & 4294967295L) >> 16) & 4294967295L & 255L & 4294967295L));
            this.digest[j+3] = (byte)((((this.state[i] & 4294967295L) >> 24) & 4294967295L & 255L & 4294967295L));
        }
    }

    /**
     * Prepares for a new message by resetting count and loading the starting chaining words.
     * Buffer is left as is; no stale byte is ever read, because the write position restarts from
     * count and every byte read afterwards is written first.
     */
    @Override
    public void finishHash()
    {
        SystemArray.clearRange(SystemArray.wrap(this.count), 0, this.count.length);
        // The L suffix keeps these as positive 32-bit values; as int literals, those with the top
        // bit set would sign-extend when stored into a long.
        this.state[0] = 0x67452301L;
        this.state[1] = 0xefcdab89L;
        this.state[2] = 0x98badcfeL;
        this.state[3] = 0x10325476L;
    }
}
