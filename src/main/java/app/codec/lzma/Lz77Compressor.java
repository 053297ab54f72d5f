/*
 * Compresses a byte array LZ77-style, sending every token through three adaptive FrequencyTree
 * codes that share one BitWriter. compress fills and indexes a 7168-byte preset area ahead of the
 * copied input, writes a flag bit and a 24-bit length, then walks the input: findLongestMatch
 * scores hash-chain candidates against literal cost, a one-byte lookahead and a last-byte hand-off
 * refine the pick, and each step emits a match, a repeat code or a literal. getMatchPrice and
 * getDistancePrice price tokens exactly as compress writes them, so the three must change
 * together.
 */
package app.codec.lzma;

import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.text.SystemArray;

public class Lz77Compressor {

    /**
     * A length chunk is a three-bit symbol: a continuation flag plus bitStep = 2 bits of the
     * length value.
     */
    public static int bitStep = 3 - 1;

    public final BitWriter bitWriter = new BitWriter();
    /**
     * lenEncoder codes octal distance digits, altLenEncoder the length chunks after the first, and
     * matchEncoder literals, match headers and the three repeat codes.
     */
    public FrequencyTree lenEncoder;
    public FrequencyTree altLenEncoder;
    public FrequencyTree matchEncoder;
    public HashNode[] hashHeads;
    public int RepOffset0;
    public int RepOffset1;
    public int RepOffset2;
    public int coderSize;
    public int maxDistance = Integer.MAX_VALUE;
    public byte[] buffer;
    public int inputLength;
    /**
     * limit is the largest encodable distance, 8 to the power dictBits, and dictBits the most
     * octal distance digits.
     */
    public int limit;
    public int dictBits;

    public final boolean writeEndMarker;

    /**
     * Octal digit count of distance-1, at least 1: distance 8 gives (bitLength(7) + 2) / 3 = 1,
     * distance 9 gives (4 + 2) / 3 = 2.
     */
    public static int getLengthBits(int distance) {
        return (FrequencyTree.bitLength(distance - 1) + 3 - 1) / 3;
    }

    public static int getWindowSize() {
        return 6144 | 1024;
    }

    public Lz77Compressor() {
        this.writeEndMarker = false;
    }

    public static class HashNode {
        public int position;
        public HashNode next;
    }

    public static byte[] compress(byte[] input) {
        Lz77Compressor compressor = new Lz77Compressor();
        compressor.bitWriter.writeBit(compressor.writeEndMarker ? 1 : 0);
        compressor.inputLength = input.length;
        compressor.dictBits = 1;
        // grow the distance limit by three bits at a time until it covers the input
        for (int size = 8; (compressor.limit = size) < compressor.inputLength; size = 1 << ++compressor.dictBits * 3) {
        }

        // With 100 input bytes the loop tries limits 8, 64, 512 and stops at dictBits 3, so
        // RepOffset0 is 280 and coderSize 283, with match headers spanning 256 to 279 just below;
        // empty input stops at limit 8.
        compressor.RepOffset0 = 256 + 8 * compressor.dictBits;
        compressor.RepOffset1 = compressor.RepOffset0 + 1;
        compressor.RepOffset2 = compressor.RepOffset1 + 1;
        compressor.coderSize = compressor.RepOffset2 + 1;
        compressor.lenEncoder = new FrequencyTree(compressor.bitWriter, 8);
        compressor.altLenEncoder = new FrequencyTree(compressor.bitWriter, 8);
        compressor.matchEncoder = new FrequencyTree(compressor.bitWriter, compressor.coderSize);

        // The input starts at offset 7168 so the preset bytes before it can be matched.
        int bufferSize = compressor.inputLength + getWindowSize();
        compressor.buffer = new byte[bufferSize];
        SystemArray.copyRange(SystemArray.wrap(input), 0, SystemArray.wrap(compressor.buffer), getWindowSize(), compressor.inputLength);
        compressor.hashHeads = new HashNode[65536];

        // Each byte is stored before insertHash, which hashes the pair ending at it; this part
        // fills 32 × 96 × 2 = 6144 bytes with value pairs.
        int hashInputPos = 0;
        for (int high = 0; high < 32; high++) {
            for (int lowByte = 0; lowByte < 96; lowByte++) {
                compressor.buffer[hashInputPos] = (byte) high;
                compressor.insertHash(hashInputPos++);
                compressor.buffer[hashInputPos] = (byte) lowByte;
                compressor.insertHash(hashInputPos++);
            }
        }
        int seed = 0;
        // Four copies of each value 0 to 255 fill the remaining 1024 bytes, ending exactly at
        // 7168.
        while (hashInputPos < getWindowSize() && seed < 256) {
            compressor.buffer[hashInputPos] = (byte) seed;
            compressor.insertHash(hashInputPos++);
            compressor.buffer[hashInputPos] = (byte) seed;
            compressor.insertHash(hashInputPos++);
            compressor.buffer[hashInputPos] = (byte) seed;
            compressor.insertHash(hashInputPos++);
            compressor.buffer[hashInputPos] = (byte) seed;
            compressor.insertHash(hashInputPos++);
            seed++;
        }

        // Input length as 24 bits, most significant first; higher bits are not written.
        for (int val = compressor.inputLength, j = 23; j >= 0; j--) {
            int bit = (val >> j) & 1;
            compressor.bitWriter.writeBit(bit);
        }

        int currentPos = getWindowSize();
        int endPos = compressor.inputLength + getWindowSize();

        int[] matchDistance = new int[1];
        int[] matchScore = new int[1];
        int[] matchAvgCost = new int[1];
        int[] secondDistance = new int[1];
        int[] secondScore = new int[1];
        int[] secondAvgCost = new int[1];
        int[] thirdDistance = new int[1];
        int[] thirdScore = new int[1];
        int[] thirdAvgCost = new int[1];
        int[] firstDistance = new int[1];

        while (currentPos < endPos) {
            int pos = currentPos++;

            int[] matchLen = new int[1];

            matchLen[0] = compressor.findLongestMatch(pos, matchDistance, matchScore, matchAvgCost);
            // Indexing after the search keeps the pair starting at pos-1 out of it, so every
            // candidate is at least two bytes back.
            compressor.insertHash(pos);

            // A match is returned only with a score above zero, so this also means matchLen is
            // positive.
            if (matchScore[0] > 0) {
                int secondMatchLen = compressor.findLongestMatch(currentPos, secondDistance, secondScore, secondAvgCost);
                int literalCost = compressor.matchEncoder.symbolCost(compressor.buffer[pos] & 0xff & 0xff);

                // a literal plus the match at the next position may be cheaper per byte
                boolean prefer = secondScore[0] < matchScore[0] || (matchAvgCost[0] <= (secondAvgCost[0] * secondMatchLen + literalCost) / ++secondMatchLen);
                // Keep the match if it saves more than the match at pos+1, or costs no more per
                // byte than a literal plus that match; with no match at pos+1 that score is 0 and
                // the match is kept.
                if (!prefer) {
                    matchLen[0] = 0;
                } else if (matchLen[0] > 3) {
                    int newPos = pos + matchLen[0];
                    int alt = compressor.findLongestMatch(newPos, secondDistance, secondScore, secondAvgCost);

                    if (alt >= 2) {
                        int alt2 = compressor.findLongestMatch(newPos - 1, thirdDistance, thirdScore, thirdAvgCost);

                        // try handing the last byte of this match to the following one
                        if (alt2 > alt && thirdAvgCost[0] < secondAvgCost[0] && matchDistance[0] < compressor.limit) {
                            // Same source, one byte shorter, raises the encoded distance dist -
                            // len + 1 by one: dist 10 gives 7 at length 4 and 8 at length 3; the
                            // limit check keeps it encodable.
                            int nextDistance = 1 + matchDistance[0];

                            int extraBits = getLengthBits(nextDistance);
                            int priceFirst = compressor.getMatchPrice(matchLen[0] - 1, nextDistance, extraBits)
                                    + compressor.getDistancePrice(nextDistance, extraBits);
                            int avgAlt1 = (secondAvgCost[0] * alt + matchAvgCost[0] * matchLen[0]) / (alt + matchLen[0]);
                            int avgAlt2 = (thirdAvgCost[0] * alt2 + priceFirst) / (alt2 + matchLen[0] - 1);
                            if (avgAlt1 > avgAlt2) {
                                matchLen[0] = matchLen[0] - 1;
                                matchDistance[0] = 1 + matchDistance[0];
                            }
                        }
                    }
                }

                // Drop a 2-byte match costing more than the two bytes coded otherwise: RepOffset0
                // for pos then a literal, or, when the next byte equals buffer[pos-1], a literal
                // then RepOffset0.
                if (matchLen[0] == 2 && (
                        (pos >= 2 && compressor.buffer[pos] == compressor.buffer[pos - 2])
                        ? matchAvgCost[0] * 2 > compressor.matchEncoder.symbolCost(compressor.RepOffset0)
                                + compressor.matchEncoder.symbolCost(compressor.buffer[currentPos] & 0xff & 0xff)
                        : (pos >= 1 && currentPos < compressor.buffer.length && compressor.buffer[currentPos]
                        == compressor.buffer[pos - 1]) && matchAvgCost[0] * 2 > literalCost + compressor.matchEncoder
                                .symbolCost(compressor.RepOffset0))) {
                    matchLen[0] = 0;
                }
            }

            firstDistance[0] = matchDistance[0];
            if (matchLen[0] > 0) {
                int totalLen = matchLen[0];
                int bitLength = getLengthBits(firstDistance[0]);

                // Distances of 512 or more never carry 2-byte matches, so their lengths start at 3
                // and are stored minus 3; nearer ones are stored minus 2.
                int lenValue;
                if (firstDistance[0] >= 512) {
                    lenValue = matchLen[0] - 3;
                } else {
                    lenValue = matchLen[0] - 2;
                }

                int remainingBits = FrequencyTree.bitLength(lenValue);
                int topBit;
                // topBit is the bit count rounded up to even, at least 2; each chunk takes the
                // next two bits from the top, with its 4 bit set if more follow.
                for (topBit = bitStep; topBit < remainingBits; topBit += bitStep) {
                }
                int mask = 1 << (topBit - 1);
                int symbol = (remainingBits > bitStep ? 2 : 0) | ((lenValue & mask) != 0 ? 1 : 0);
                mask >>= 1;
                symbol <<= 1;
                symbol |= (lenValue & mask) != 0 ? 1 : 0;
                mask >>= 1;
                // Example: length 7 at distance 100 gives lenValue 5 (binary 101) and 3 digits, so
                // header 256 + 2*8 + 5 = 277, then altLenEncoder chunk 1, then digits 1, 4, 3 of
                // 99 in octal.
                compressor.matchEncoder.writeSymbol((bitLength - 1) * 8 + (symbol + 256));
                while ((remainingBits -= bitStep) >= 1) {
                    symbol = (remainingBits > bitStep ? 2 : 0) | ((lenValue & mask) != 0 ? 1 : 0);
                    mask >>= 1;
                    symbol <<= 1;
                    symbol |= (lenValue & mask) != 0 ? 1 : 0;
                    mask >>= 1;
                    compressor.altLenEncoder.writeSymbol(symbol);
                }

                int distValue = firstDistance[0] - 1;
                // Distance-1 goes out as bitLength octal digits, most significant first.
                for (int i = (bitLength - 1) * 3; i >= 0; i -= 3) {
                    compressor.lenEncoder.writeSymbol(distValue >> i & 7);
                }

                // Index the rest of the matched bytes, leaving currentPos at pos + matchLen.
                for (int t = 1; t < totalLen; t++) {
                    compressor.insertHash(currentPos++);
                }
            } else {
                // Repeat codes stand for the byte 2, 4 or 6 back, tried in that order; the byte
                // itself is coded only when none matches.
                if (pos >= 2 && compressor.buffer[pos] == compressor.buffer[pos - 2]) {
                    compressor.matchEncoder.writeSymbol(compressor.RepOffset0);
                } else if (pos >= 4 && compressor.buffer[pos] == compressor.buffer[pos - 4]) {
                    compressor.matchEncoder.writeSymbol(compressor.RepOffset1);
                } else if (pos >= 6 && compressor.buffer[pos] == compressor.buffer[pos - 6]) {
                    compressor.matchEncoder.writeSymbol(compressor.RepOffset2);
                } else {
                    compressor.matchEncoder.writeSymbol(compressor.buffer[pos] & 0xff & 0xff);
                }
            }
        }

        // Flush the last partial byte, its unused low bits zero.
        if (compressor.bitWriter.bitCount > 0) {
            compressor.bitWriter.output.stream.writeByte(compressor.bitWriter.currentByte);
            compressor.bitWriter.currentByte = 0;
            compressor.bitWriter.bitCount = 0;
        }

        return ((MemoryStream) compressor.bitWriter.output.stream).toByteArray();
    }

    /**
     * Returns the length of the best-scoring chain candidate, the score being the literal cost of
     * the covered bytes minus match and distance price; the encoded distance, score and match cost
     * per byte go to the out-arrays, all 0 when there is no match.
     */
    public final int findLongestMatch(int pos, int[] matchPosOut, int[] scoreOut, int[] avgCostOut) {
        int[] cost = new int[33];
        int bestLen = 0;
        int bestPos = 0;
        int bestCost = 0;
        int bestScore = 0;
        int avgCost;
        int remaining = buffer.length - pos;

        if (remaining > 1) {
            int hashKey = ((buffer[pos] & 0xFF & 0xFF) << 8) | (buffer[pos + 1] & 0xFF & 0xFF);
            HashNode candidate = hashHeads[hashKey];
            int checkedCount = 0;
            int maxValidLen = 0;
            HashNode prev = null;

            while (candidate != null) {
                int candidatePos = candidate.position;
                int dist = pos - candidatePos;
                checkedCount++;
                // cut the chain here once it gets too long or too far back
                if (checkedCount > 256 || dist > maxDistance) {
                    // The cut is permanent: the rest of the chain is dropped for later searches
                    // too.
                    if (hashHeads[hashKey] == candidate) {
                        hashHeads[hashKey] = null;
                    } else {
                        prev.next = null;
                    }
                    break;
                }
                int maxLen = Math.min(remaining, dist);

                if (maxLen >= 2) {
                    int matchLen = 2;

                    for (int i = candidatePos + 2; matchLen < maxLen && buffer[i] == buffer[pos + matchLen]; matchLen++) {
                        i++;
                    }

                    if (matchLen >= 2) {
                        // Encoded distance is dist - matchLen + 1, so candidate 100, pos 110,
                        // length 4 gives 7; two-byte matches must be nearer than 512.
                        int adjustedDist = dist - matchLen + 1;
                        if (adjustedDist <= limit && (matchLen != 2 || adjustedDist < 512)) {
                            // Scored only if longer, no farther, at most one byte shorter and
                            // within 8 times the best distance, or as long and within 16 times.
                            boolean isBetter = matchLen > bestLen
                                    || adjustedDist <= bestPos
                                    || matchLen > bestLen - 2
                                    && (adjustedDist <= bestPos << 3
                                    || matchLen >= bestLen && adjustedDist <= bestPos << 4);

                            if (isBetter) {
                                int newScore;
                                if (matchLen > maxValidLen) {
                                    // cost[k] is the literal cost of the first k bytes, extended
                                    // lazily past maxValidLen so each byte is priced once per
                                    // call.
                                    int loopEnd = Math.min(matchLen, 32);

                                    // literal costs are summed for at most 32 bytes
                                    for (int k = maxValidLen; k < loopEnd; k++) {
                                        cost[k + 1] = cost[k] + matchEncoder.symbolCost(buffer[pos + k] & 0xFF & 0xFF);
                                    }

                                    // Past 32 bytes the score comes from
                                    // Calculations.sumScaleOffset with the 32-byte total and its
                                    // per-byte average.
                                    newScore = matchLen > 32
                                            ? Calculations.sumScaleOffset(matchLen, -32, cost[32] / 32, cost[32])
                                            : cost[matchLen];

                                    maxValidLen = loopEnd;
                                } else {
                                    newScore = cost[matchLen];
                                }

                                if (newScore > bestScore) {
                                    int bitLength = getLengthBits(adjustedDist);
                                    int matchPrice = getMatchPrice(matchLen, adjustedDist, bitLength);
                                    // Every distance digit costs at least 1 << 16, so this bound
                                    // is never below the true score; the distance is priced only
                                    // when the bound beats the best.
                                    int upperScore = newScore - matchPrice - (bitLength << 16);

                                    if (upperScore > bestScore) {
                                        int totalCost = getDistancePrice(adjustedDist, bitLength) + matchPrice;
                                        int computedScore = newScore - totalCost;

                                        if (computedScore > bestScore) {
                                            bestScore = computedScore;
                                            bestCost = totalCost;
                                            bestLen = matchLen;
                                            bestPos = adjustedDist;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                prev = candidate;
                candidate = candidate.next;
            }
        }
        if (bestLen > 0) {
            avgCost = bestCost / bestLen;
        } else {
            avgCost = 0;
        }
        avgCostOut[0] = avgCost;
        matchPosOut[0] = bestPos;
        scoreOut[0] = bestScore;
        return bestLen;
    }

    /**
     * Pushes the pair buffer[pos-1], buffer[pos] onto the head of its chain, recorded at pos-1;
     * position 0 has no pair.
     */
    public final void insertHash(int pos) {
        byte b = buffer[pos];
        if (pos > 0) {
            HashNode node = new HashNode();
            byte b2 = buffer[pos - 1];
            int candidate = ((b2 & 0xff & 0xff) << 8) | (b & 0xff & 0xff);
            node.position = pos - 1;
            HashNode h = hashHeads[candidate];
            node.next = h;
            hashHeads[candidate] = node;
        }
    }

    /**
     * Mirrors the digit loop in compress: distance 100 prices digits 1, 4, 3 of 99.
     */
    public final int getDistancePrice(int distance, int symbolNumber) {
        distance--;
        int cost = 0;
        int bits = (symbolNumber - 1) * 3;
        for (int i = bits; i >= 0; i -= 3) {
            cost += lenEncoder.symbolCost((distance >> i) & 7);
        }
        return cost;
    }

    /**
     * Mirrors the length coding in compress, with the digit count folded into the header, reading
     * costs without updating any tree.
     */
    public final int getMatchPrice(int length, int distance, int digitCount) {
        int lenValue;
        if (distance >= 512) {
            lenValue = length - 3;
        } else {
            lenValue = length - 2;
        }
        int remainingBits = FrequencyTree.bitLength(lenValue);
        int topBit = bitStep;
        for (; topBit < remainingBits; topBit += bitStep) {
        }
        int mask = 1 << (topBit - 1);
        int symbol = (remainingBits > bitStep ? 2 : 0) | ((lenValue & mask) != 0 ? 1 : 0);
        mask >>= 1;
        symbol <<= 1;
        symbol |= (lenValue & mask) != 0 ? 1 : 0;
        mask >>= 1;
        int price = matchEncoder.symbolCost(symbol + 256 + (digitCount - 1) * 8);
        while (true) {
            remainingBits -= bitStep;
            if (remainingBits >= 1) {
                symbol = (remainingBits > bitStep ? 2 : 0) | ((lenValue & mask) != 0 ? 1 : 0);
                mask >>= 1;
                symbol <<= 1;
                symbol |= (lenValue & mask) != 0 ? 1 : 0;
                mask >>= 1;
                price += altLenEncoder.symbolCost(symbol);
            } else {
                return price;
            }
        }
    }
}
