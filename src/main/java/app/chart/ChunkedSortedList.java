/*
 * Keeps a sorted list of variable-length byte records in a table of chunk arrays. Each chunk holds
 * at most 32 entries whose keys share one aligned block of 32 key values, and a position is
 * encoded as the chunk index shifted left five bits plus the slot. Lookups binary-search the
 * chunks by their first key and then search inside one chunk, narrowing the range on the basis
 * that keys are distinct ascending integers; a miss returns minus the insertion position minus
 * one. Inserts reserve room through allocateSpace, which prefers slack left after neighbouring
 * records before it moves bytes or grows a chunk array, and every change rewrites the 24-bit
 * offsets in the chunk header. Deletes, the key shifts in insertAt and trimming keep count,
 * lastChunk and the block rule in step, splitting or merging chunks where needed, while the
 * cursors walk encoded positions by reading chunk counts straight from the table.
 */
package app.chart;

public class ChunkedSortedList extends ByteGridBase {
    // Chunk layout: byte 0 holds the entry count, bytes 1..96 hold one 3-byte offset
    // (relative to HEADER_SIZE) per entry after the first, record data starts at HEADER_SIZE.
    private static final int HEADER_SIZE = 97;
    /**
     * Positions keep the chunk index above these five bits and the slot below them, so position 70
     * means chunk 2, slot 6.
     */
    private static final int CHUNK_SHIFT = 5;
    /**
     * Entries per chunk, and also the size of the aligned key block that all of one chunk's keys
     * must fit in.
     */
    private static final int CHUNK_SLOTS = 1 << CHUNK_SHIFT;
    private static final int SLOT_MASK = ( 1 << CHUNK_SHIFT ) - 1;
    /**
     * Lower bound on the chunk table length, used by defaultChunkCount and removeAt.
     */
    private static final int MIN_CHUNKS = 10;
    public CellStyleList listener;
    /**
     * Default slack in bytes left after a record; setWidth sets it to span times 7.
     */
    public int width;
    /**
     * Total entries over all chunks; every insert and every deleteRange adjusts it together with
     * the per-chunk counts.
     */
    public int count = 0;
    /**
     * Index of the last chunk in use, -1 when the list is empty; table slots past it may still
     * hold arrays that allocateSpace reuses.
     */
    public int lastChunk = -1;
    /**
     * Chunk table; its length is usually larger than lastChunk + 1 and grows by defaultChunkCount
     * slots when it fills.
     */
    public byte[][] chunks;
    public int limit;
    public int span;
    /**
     * Base byte length of a newly created chunk array, computed once in the constructor.
     */
    public int chunkSize;
    public IndexedItemPool context;
    /**
     * Last cursor handed out by cursorAt, handed out again when the same block is asked for.
     */
    public PackedCellList cachedCursor;
    public boolean reuseCursor = false;
    /**
     * Scratch state for insertRow: the record is encoded into its buffer before a place for it is
     * chosen.
     */
    public ReadBuffer writer = new ReadBuffer();
    public IndexTracker reader = new IndexTracker();
    /**
     * Describes to allocateSpace the space insertFrom needs when it copies a raw record.
     */
    public SteppedIndex scratch = new SteppedIndex();

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public int getNextIndex( int index ) {
        // Returns the key at the front of the entry's record; the position must name an existing
        // entry, as no bounds are checked.
        byte[] c = this.chunks[ index >> CHUNK_SHIFT ];
        int slot = index & (( 1 << CHUNK_SHIFT ) - 1 );

        return PackedCellList.readValueAt( c, chunkOffset( c, slot ));
    }

    @Override
    public int widthAt( int index ) {
        byte[] c = this.chunks[ index >> CHUNK_SHIFT ];
        int start = chunkOffset( c, index & SLOT_MASK );
        // The flag byte at record offset 4 decides both where the width field starts and whether
        // that field is one or two bytes long.
        int flags = c[ start + 4 ] & 0xFF;

        // Example: flags 6 puts the field at start + 5 + 2 + 1 = start + 8, and because bit value
        // 4 is set the read takes two bytes.
        return PackedCellList.readUnsigned( c, start + 5 + ( flags & 3 ) + 1, ( flags & 4 ) != 0 ? 2 : 1 );
    }

    @Override
    public BitArray cursorAt( int index ) {
        // With reuseCursor set, every call builds a fresh cursor and the cached one is left
        // untouched.
        if ( this.reuseCursor == true )
            return new PackedCellList( this, index, this.listener, this.context );

        // A cached cursor on the same block is refreshed through removeAt2 and returned only if
        // its blockId still matches afterwards; otherwise a new cursor replaces the cache.
        if ( this.cachedCursor != null && this.cachedCursor.blockId == index ) {
            this.cachedCursor.removeAt2( this.cachedCursor.blockId );
            if ( this.cachedCursor.blockId == index )
                return this.cachedCursor;
        }

        return this.cachedCursor = new PackedCellList( this, index, this.listener, this.context );
    }

    @Override
    public void setReuseCursor( boolean reuse ) {
        this.reuseCursor = reuse;
    }

    @Override
    public CharStyle styleAt( int index, CharStyle out, int capacity ) {
        byte[] c = this.chunks[ index >> CHUNK_SHIFT ];
        int slot = index & (( 1 << CHUNK_SHIFT ) - 1 );

        // readRecord decodes into the caller's object, which is returned so the call can be
        // chained.
        PackedCellList.readRecord( c, chunkOffset( c, slot ), out, capacity );

        return out;
    }

    @Override
    public void setListener( CellStyleList listener ) {
        this.listener = listener;
    }

    /**
     * Maps a rank, counted from zero across all chunks in table order, to an encoded position by
     * summing chunk counts until the running total passes the rank.
     */
    @Override
    public int getValueAt( int rank ) {
        int index;
        int max;
        int total;

        if ( this.lastChunk < 0 )
            return -1;

        // Rank 0 is the first slot of chunk 0 once the list has entries.
        if ( rank == 0 )
            return 0;

        for ( index = 0, total = 0; index <= this.lastChunk; index++ ) {
            total += this.chunks[ index ][ 0 ] & 0xFF;
            if ( total > rank ) {

                // Example: counts 3 and 5, rank 4: the total first passes 4 at chunk 1 with 8, so
                // the result is 32 + (4 - 3) = 33.
                return ( index << CHUNK_SHIFT ) + ( rank - ( total - ( this.chunks[ index ][ 0 ] & 0xFF )));
            }
        }

        // A rank past the end returns minus the position one past the last entry; last chunk 1
        // holding 5 entries gives -37.
        max = ( this.lastChunk << CHUNK_SHIFT ) + ( this.chunks[ this.lastChunk ][ 0 ] & 0xFF );

        return -max;
    }

    /**
     * Reads the offset entry for slot + 1, which is where the following record starts and so the
     * end of this record including its slack.
     */
    @Override
    public int readOffset( int index ) {
        byte[] c = this.chunks[ index >> CHUNK_SHIFT ];
        // Example: slot 2 reads header bytes 7 to 9.
        int position = ( index & (( 1 << CHUNK_SHIFT ) - 1 )) * 3;

        return ((( int ) c[ position + 1 ] & 0xFF ) << 16 | (( int ) c[ position + 2 ] & 0xFF ) << 8 | (( int ) c[ position + 3 ] & 0xFF )) + HEADER_SIZE;
    }

    /**
     * Returns where the entry's record starts, the same value chunkOffset gives for its slot.
     */
    @Override
    public int readSize( int index ) {
        return chunkOffset( this.chunks[ index >> CHUNK_SHIFT ], index & (( 1 << CHUNK_SHIFT ) - 1 ));
    }

    /**
     * Reads one byte at the given distance from the record start; the distance is not checked
     * against the record's length.
     */
    @Override
    public byte flagsAt( int index, int position ) {
        byte[] c = this.chunks[ index >> CHUNK_SHIFT ];

        return c[ chunkOffset( c, index & (( 1 << CHUNK_SHIFT ) - 1 )) + position ];
    }

    @Override
    public void setFlags( int index, int position, byte value ) {
        byte[] c = this.chunks[ index >> CHUNK_SHIFT ];

        c[ chunkOffset( c, index & (( 1 << CHUNK_SHIFT ) - 1 )) + position ] = value;
    }

    /**
     * Hands out the live chunk array, so writes to it change the list directly; inserts and trims
     * may swap in a new array, which leaves an older reference stale.
     */
    @Override
    public byte[] readBlock( int index ) {
        return this.chunks[ index >> CHUNK_SHIFT ];
    }

    /**
     * Inserts a record built from style at position after, which callers pass as the insertion
     * point, and returns the position the record ended up at.
     */
    @Override
    public int insertRow( int after, CharStyle style, int hint ) {
        int index;
        int slot;

        // Encoding first makes the record length known before a place is chosen; base holds the
        // length writeRecord returns, and later steps copy exactly that many bytes.
        this.writer.base = PackedCellList.writeRecord( this.writer.buffer, 0, this.writer.buffer.length, style );
        // A negative hint falls back to writer.start, which setWidth sets to span, so the limit
        // becomes the record length plus hint times 7 bytes of slack.
        this.writer.chunk = hint < 0 ? this.writer.start : hint;
        this.writer.limit = this.writer.chunk * 7 + this.writer.base;
        this.writer.threshold = -1;

        // Empty list: the record opens chunk 0 on its own.
        if ( this.lastChunk < 0 ) {
            this.writer.contains( -1 );
            insertChunkAt( 0, style, this.writer.position );
            return 0;
        }

        if ( after < 0 ) {
            // Appending: a key at or past the end of the last chunk's key block cannot join it.
            // Example: first key 70 puts the block at 64 to 95, so key 96 opens a new chunk, whose
            // slot 0 is returned after insertChunkAt has raised lastChunk.
            if ( style.index >= ( PackedCellList.readValueAt( this.chunks[ this.lastChunk ], HEADER_SIZE ) & ~(( 1 << CHUNK_SHIFT ) - 1 )) + ( 1 << CHUNK_SHIFT ) ) {
                this.writer.contains( -1 );
                insertChunkAt( this.lastChunk + 1, style, this.writer.position );
                return this.lastChunk << CHUNK_SHIFT;
            }
            index = this.lastChunk;
            slot = this.chunks[ index ][ 0 ] & 0xFF;
            // Otherwise the record goes after the last entry of the last chunk.
            after = index << CHUNK_SHIFT | slot;
        }
        else {
            index = after >> CHUNK_SHIFT;

            // A position past the table also opens a new chunk at the end.
            if ( index > this.lastChunk ) {
                this.writer.contains( -1 );
                insertChunkAt( this.lastChunk + 1, style, this.writer.position );
                return this.lastChunk << CHUNK_SHIFT;
            }

            slot = after & (( 1 << CHUNK_SHIFT ) - 1 );
            // At slot 0, a key below this chunk's block needs its own chunk in front; that new
            // chunk takes over index, so after still names the inserted record.
            if ( slot == 0 && style.index < ( PackedCellList.readValueAt( this.chunks[ index ], HEADER_SIZE ) & ~(( 1 << CHUNK_SHIFT ) - 1 )))
            {
                this.writer.contains( -1 );
                insertChunkAt( index, style, this.writer.position );
                return after;
            }
        }

        {
            // allocateSpace returns the byte offset for the record, having moved later bytes and
            // rewritten later offsets as it needed.
            int offset = allocateSpace( index, slot, this.writer, -1, -1, -1, -1, -1 );
            byte[] c = this.chunks[ index ];
            int position = ( slot * 3 ) + 1;

            // Shifts the offset entries from slot + 1 on up by one entry to make room; nothing
            // moves when appending at the end.
            if ( slot < ( c[ 0 ] & 0xFF ))
                System.arraycopy( c, position, c, position + 3, (( c[ 0 ] & 0xFF ) - slot ) * 3 );

            c[ 0 ] +=1;
            this.count +=1;

            // Slot 0 always starts at HEADER_SIZE and has no offset entry of its own.
            if ( slot > 0 )
                writeOffset( c, slot, offset );

            // The new record's end is its start plus the reserved size, which is also where the
            // entry now at slot + 1 begins.
            writeOffset( c, slot + 1, offset + this.writer.position );
            System.arraycopy( this.writer.buffer, 0, c, offset, this.writer.base );
            // When more bytes were reserved than encoded, a zero byte marks where the record's
            // data ends inside its slack.
            if ( this.writer.position > this.writer.base )
                c[ offset + this.writer.base ] = 0;
        }

        return after;
    }

    /**
     * Copies a raw record out of another PackedCellList with the same placement rules as insertRow
     * and returns its position; any other range type goes to the superclass.
     */
    @Override
    public int insertFrom( int after, BitArray range, boolean locked ) {
        if ( range instanceof PackedCellList ) {
            int index;
            int slot;
            PackedCellList target = ( PackedCellList ) range;
            // Byte length of the source record, measured from its offset to dataEnd, or to the end
            // findEnd locates when dataEnd is unset.
            int total = target.dataEnd > -1 ? target.dataEnd : PackedCellList.findEnd( target.data, target.offset, target.capacity );

            total -= target.offset;
            if ( this.lastChunk < 0 ) {
                insertChunk( 0, target );
                return 0;
            }
            else if ( after < 0 ) {
                if ( target.index >= ( PackedCellList.readValueAt( this.chunks[ this.lastChunk ], HEADER_SIZE ) & ~(( 1 << CHUNK_SHIFT ) - 1 )) + ( 1 << CHUNK_SHIFT ) ) {
                    insertChunk( this.lastChunk + 1, target );
                    return this.lastChunk << CHUNK_SHIFT;
                }

                index = this.lastChunk;
                slot = this.chunks[ index ][ 0 ] & 0xFF;
                after = index << CHUNK_SHIFT | slot;
            }
            else {
                index = after >> CHUNK_SHIFT;

                if ( index > this.lastChunk ) {
                    insertChunk( this.lastChunk + 1, target );
                    return this.lastChunk << CHUNK_SHIFT;
                }

                slot = after & (( 1 << CHUNK_SHIFT ) - 1 );
                if ( slot == 0 && target.index < ( PackedCellList.readValueAt( this.chunks[ index ], HEADER_SIZE ) & ~(( 1 << CHUNK_SHIFT ) - 1 )))
                {
                    insertChunk( index, target );
                    return after;
                }
            }

            {
                // Describe the space the copied record needs.
                SteppedIndex space = this.scratch;
                // A non-empty record asks for exactly its length, locked; an empty one asks for
                // nothing.
                int delta = -total;

                if ( delta < 0 ) {
                    space.locked = true;
                    space.current = space.start = -delta;
                }
                else {
                    space.locked = false;
                    space.start = delta;
                }
                space.step = 1;

                int offset = allocateSpace( index, slot, this.scratch, -1, -1, -1, -1, -1 );
                byte[] c = this.chunks[ index ];
                int position = ( slot * 3 ) + 1;

                // Moves offset entries from slot + 1 up; the length is zero when slot equals the
                // count, so no guard is needed here.
                System.arraycopy( c, position, c, position + 3, (( c[ 0 ] & 0xFF ) - slot ) * 3 );
                c[ 0 ] +=1;
                this.count +=1;

                if ( slot > 0 )
                    writeOffset( c, slot, offset );

                writeOffset( c, slot + 1, offset + this.scratch.current );
                // The bytes are copied unchanged, and the end offset sits right after them, so the
                // record gets no slack.
                System.arraycopy( target.data, target.offset, c, offset, total );
            }

            return after;
        }

        return super.insertFrom( after, range, locked );
    }

    /**
     * Removes entries: a non-negative size removes that many from index onward, a negative index
     * starting at the first entry; a negative size removes -size entries ending at index
     * inclusive, a negative index ending at the last entry.
     */
    @Override
    public void setValueAt( int index, int size ) {
        if ( size >= 0 ) {
            int after;
            int chunkIndex;

            if ( index < 0 ) {
                after = 0;
                chunkIndex = 0;
            }
            else {
                chunkIndex = index >> CHUNK_SHIFT;
                after = index & (( 1 << CHUNK_SHIFT ) - 1 );
            }

            // The whole run fits inside the first chunk.
            if ((( this.chunks[ chunkIndex ][ 0 ] & 0xFF ) - after ) >= size )
                deleteRange( chunkIndex, after, chunkIndex, after + size - 1 );
            else {
                int position;

                // size now counts what remains after the rest of the first chunk.
                size -= (( this.chunks[ chunkIndex ][ 0 ] & 0xFF ) - after );

                for ( position = chunkIndex + 1; position <= this.lastChunk; position++ ) {
                    if ((( this.chunks[ position ][ 0 ] & 0xFF ) >= size )) {
                        // Turns the remaining count into the last slot to drop; example: 2 left in
                        // this chunk removes its slots 0 and 1.
                        size--;
                        deleteRange( chunkIndex, after, position, size );
                        return;
                    }
                    size -= this.chunks[ position ][ 0 ] & 0xFF;
                }

                // More was asked than exists, so removal stops at the last entry.
                deleteRange( chunkIndex, after, this.lastChunk, (( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ) - 1 ));
            }
        }
        else {
            int chunkIndex;
            int after;
            int count = -size;

            if ( index < 0 ) {
                chunkIndex = this.lastChunk;
                after = ( this.chunks[ chunkIndex ][ 0 ] & 0xFF );
            }
            else {
                // after is one past index's slot, an exclusive end within its chunk.
                after = ( index & (( 1 << CHUNK_SHIFT ) - 1 )) + 1;
                chunkIndex = index >> CHUNK_SHIFT;
            }

            // Example: index 35 is chunk 1 slot 3, so after is 4, and a size of -3 removes slots 1
            // to 3.
            if ( after >= count )
                deleteRange( chunkIndex, after - count, chunkIndex, after - 1 );
            else {
                int position;

                count -= after;
                // Walks back through earlier chunks; example: size -6 at index 35 leaves 2 to
                // find, so a previous chunk of 10 entries loses slots 8 and 9.
                for ( position = chunkIndex - 1; position > -1; position-- ) {
                    if ((( this.chunks[ position ][ 0 ] & 0xFF ) >= count )) {
                        deleteRange( position, ( this.chunks[ position ][ 0 ] & 0xFF ) - count, chunkIndex, after - 1 );
                        break;
                    }
                    count -= this.chunks[ position ][ 0 ] & 0xFF;
                }

                // Fewer entries lie before index than were asked for, so everything from the first
                // entry through index goes.
                if ( position < 0 )
                    deleteRange( 0, 0, chunkIndex, after - 1 );
            }
         }
    }

    /**
     * Removes the entries from `from` through `to` inclusive with deleteRange and returns how many
     * were removed; a negative from starts at the first entry and a negative to ends at the last.
     */
    @Override
    public int sumValues( int from, int to ) {
        int slotIndex;
        int chunkIndex;

        if ( this.lastChunk < 0 )
            return 0;

        if ( from < 0 ) {
            slotIndex = 0;
            chunkIndex = 0;
        }
        else {
            slotIndex = from & (( 1 << CHUNK_SHIFT ) - 1 );
            chunkIndex = from >> CHUNK_SHIFT;
        }

        if ( to < 0 ) {
            to = (( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ) - 1 );
            // From here on, from holds the end chunk index and to the end slot.
            from = this.lastChunk;
        }
        else {
            from = to >> CHUNK_SHIFT;
            to = to & (( 1 << CHUNK_SHIFT ) - 1 );
        }

        // An empty list or a reversed range removes nothing.
        if ( chunkIndex > from || ( chunkIndex == from && slotIndex > to ))
            return 0;

        return deleteRange( chunkIndex, slotIndex, from, to );
    }

    /**
     * Shrinks slack inside records chunk by chunk, then passes maxChunks and maxWaste on to trim.
     * Within a chunk records stay put until the first wasteful one; from there on each record is
     * packed down with fillFactor bytes of padding and the array is cut to the packed length.
     */
    @Override
    public void trimAll( int maxChunks, int maxWaste, int loadFactorOrSlack, int fillFactor ) {
        boolean compacted;
        float loadFactor = 0.0f;
        int index;

        // Positive: a slack limit in units of 7 bytes; -1: width bytes; below -1: a ratio of used
        // to total space; 0: any slack at all counts as waste.
        if ( loadFactorOrSlack > 0 ) {
            loadFactorOrSlack *= 7;
            compacted = false;
        }
        else if ( loadFactorOrSlack == -1 ) {
            loadFactorOrSlack = this.width;
            compacted = false;
        }
        else if ( loadFactorOrSlack < -1 ) {
            // Example: -51 gives 1 + (-50 / 100) = 0.5, so a record counts as wasteful when it
            // uses less than half its space.
            loadFactor = 1f + (( float ) ( loadFactorOrSlack + 1 ) / 100f );
            compacted = true;
        }
        else
            compacted = false;

        // Padding per packed record: width bytes by default, otherwise fillFactor units of 7
        // bytes.
        fillFactor = fillFactor < 0 ? this.width : fillFactor * 7;
        // In slack mode the padding is capped at the limit, so a packed record never counts as
        // wasteful by that same limit.
        if ( compacted == false && loadFactorOrSlack < fillFactor )
            fillFactor = loadFactorOrSlack;

        for ( index = 0; index <= this.lastChunk; index++ ) {
            byte[] c = this.chunks[ index ];
            int slots = c[ 0 ] & 0xFF;
            int position = HEADER_SIZE;
            int writePosition = 0;
            boolean compact = false;

            for ( int after = 0; after < slots; after++ ) {
                int nextPosition = chunkOffset( c, after + 1 );
                // Bytes the record really uses, found by findEnd within its own span.
                int usedSize = PackedCellList.findEnd( c, position, nextPosition ) - position;

                if ( compact ) {
                    // Slides the record left to the write position and records its new start;
                    // arraycopy copes with the overlap.
                    System.arraycopy( c, position, c, writePosition, usedSize );
                    writeOffset( c, after, writePosition );
                    writePosition += usedSize + fillFactor;
                }
                else {
                    int totalSize = nextPosition - position;

                    if ( compacted ? usedSize < ( int ) ( totalSize * loadFactor ) : totalSize - usedSize > loadFactorOrSlack ) {
                        // The first wasteful record stays where it is, but the next record will
                        // start right after its used bytes plus padding.
                        writePosition = position + usedSize + fillFactor;
                        compact = true;
                    }
                }

                position = nextPosition;
            }

            if ( compact ) {
                // The chunk's end offset moves to the packed length and an exactly sized array
                // replaces the old one.
                writeOffset( c, slots, writePosition );
                byte[] nc = new byte[ writePosition ];
                System.arraycopy( c, 0, nc, 0, writePosition );
                this.chunks[ index ] = nc;
            }
        }

        trim( maxChunks, maxWaste );
    }

    // Shifts the keys of all entries from index on by delta, splitting or merging chunks so that
    // each chunk keeps its keys within one aligned block of CHUNK_SLOTS keys.
    @Override
    public void insertAt( int index, int delta ) {
        int chunkIndex;
        int slotIndex;
        int last;
        byte[] carry;
        int carryOffset;
        int carrySlot;
        int boundary;
        int carryCount;
        int carrySize;
        int extra;

        // A zero shift changes nothing.
        if ( delta == 0 )
            return;

        chunkIndex = index >> CHUNK_SHIFT;
        slotIndex = index & SLOT_MASK;
        last = this.lastChunk;

        // A position beyond the last chunk has no entries to shift.
        if ( chunkIndex > last )
            return;

        // Negative shift: when the first entry of a chunk moves down into a lower block, later
        // entries can stop sharing its block, and shifted keys may also fall into the previous
        // chunk's block.
        if ( delta <= 0 ) {
            if ( chunkIndex == last ) {
                byte[] c = this.chunks[ chunkIndex ];
                int first = PackedCellList.readValueAt( c, HEADER_SIZE );
                // bound is the smallest unshifted key that lands past the block this chunk will
                // occupy. Example: slot 0, first key 70, delta -10: 60 lies in block 32, so bound
                // is 32 + 32 + 10 = 74, and key 75, shifted to 65, must leave.
                int bound = (( slotIndex == 0 ? first + delta : first ) & ~SLOT_MASK ) + CHUNK_SLOTS - delta;
                int slots = c[ 0 ] & 0xFF;
                int split = slotIndex + 1;
                int splitOffset = 0;

                // Finds the first entry at or above bound; keys ascend, so every later entry
                // leaves as well.
                for ( ; split < slots; split++ ) {
                    splitOffset = chunkOffset( c, split );
                    if ( PackedCellList.readValueAt( c, splitOffset ) >= bound )
                        break;
                }

                if ( split < slots ) {
                    // The leaving entries become a new last chunk, and the table grows when
                    // lastChunk reaches its length.
                    if ( ++this.lastChunk == this.chunks.length ) {
                        byte[][] grown = new byte[ defaultChunkCount() + chunkIndex ][];
                        System.arraycopy( this.chunks, 0, grown, 0, chunkIndex + 1 );
                        this.chunks = grown;
                    }

                    int end = chunkOffset( c, slots );
                    byte[] tail = new byte[ end ];
                    System.arraycopy( c, 0, tail, 0, end );
                    this.chunks[ this.lastChunk ] = tail;
                    // The tail starts as a full copy, then loses its first split entries so only
                    // the leaving ones remain, rebased to HEADER_SIZE.
                    dropPrefix( tail, split, splitOffset, end - splitOffset );
                    rebuildChunk( this.lastChunk, 0, delta );
                    // Lowering the count is enough to drop the moved entries from the original;
                    // their bytes stay behind as unused space.
                    c[ 0 ] = ( byte ) split;
                }

                rebuildChunk( chunkIndex, slotIndex, delta );
                return;
            }

            // When the first entry of a chunk moves, its shifted key may fall inside the previous
            // chunk's block; the work then continues from that previous chunk.
            if ( slotIndex == 0 && chunkIndex > 0 ) {
                byte[] previous = this.chunks[ chunkIndex - 1 ];
                int shifted = PackedCellList.readValueAt( this.chunks[ chunkIndex ], HEADER_SIZE ) + delta;

                if (( PackedCellList.readValueAt( previous, HEADER_SIZE ) & ~SLOT_MASK ) + CHUNK_SLOTS > shifted ) {
                    chunkIndex--;
                    slotIndex = chunkOffset( previous, previous[ 0 ] & 0xFF );
                }
            }

            // A whole-block shift keeps every shifted chunk aligned, so at most the next chunk can
            // need merging into this one.
            if ( delta % CHUNK_SLOTS == 0 ) {
                byte[] c = this.chunks[ chunkIndex ];
                int next = chunkIndex + 1;
                byte[] following = this.chunks[ next ];
                int first = PackedCellList.readValueAt( c, HEADER_SIZE );

                // Merge when the next chunk's shifted first key lands below the end of this
                // chunk's block.
                if ((( slotIndex == 0 ? first + delta : first ) & ~SLOT_MASK ) + CHUNK_SLOTS > PackedCellList.readValueAt( following, HEADER_SIZE ) + delta ) {
                    int end = chunkOffset( c, c[ 0 ] & 0xFF );
                    int followingEnd = chunkOffset( following, following[ 0 ] & 0xFF );

                    // Grow this chunk when its free tail cannot hold the next chunk's data.
                    if ( c.length - end < followingEnd ) {
                        byte[] grown = new byte[ end + followingEnd - HEADER_SIZE ];
                        System.arraycopy( c, 0, grown, 0, end );
                        this.chunks[ chunkIndex ] = grown;
                        c = grown;
                    }

                    // Appends the next chunk's offset entries and data, then adds end -
                    // HEADER_SIZE to the moved offsets, which were relative to the other chunk's
                    // data start.
                    System.arraycopy( following, 1, c, ( c[ 0 ] & 0xFF ) * 3 + 1, ( following[ 0 ] & 0xFF ) * 3 );
                    System.arraycopy( following, HEADER_SIZE, c, end, followingEnd - HEADER_SIZE );
                    c[ 0 ] = ( byte ) (( c[ 0 ] & 0xFF ) + ( following[ 0 ] & 0xFF ));
                    adjustDeltas( c, ( c[ 0 ] & 0xFF ) - ( following[ 0 ] & 0xFF ) + 1, end - HEADER_SIZE );

                    // Closes the gap in the table and clears the slot freed at its end.
                    int newLast = this.lastChunk - 1;
                    this.lastChunk = newLast;
                    if ( newLast > chunkIndex )
                        System.arraycopy( this.chunks, chunkIndex + 2, this.chunks, next, newLast - chunkIndex );
                    this.chunks[ this.lastChunk + 1 ] = null;
                }

                // Every later chunk shifts whole, which keeps it inside its own shifted block.
                rebuildChunk( chunkIndex, slotIndex, delta );
                for ( ; next <= this.lastChunk; next++ )
                    rebuildChunk( next, 0, delta );
                return;
            }

            byte[] c = this.chunks[ chunkIndex ];
            int first = PackedCellList.readValueAt( c, HEADER_SIZE );
            // Same bound as above: unshifted keys at or above it fall past this chunk's block once
            // shifted.
            int bound = (( slotIndex == 0 ? first + delta : first ) & ~SLOT_MASK ) + CHUNK_SLOTS - delta;

            carryOffset = 0;
            // Pulls the next chunk's leading entries into this one while their shifted keys stay
            // inside this chunk's block, then takes the emptied or split chunk out of the table.
            while ( true ) {
                int next = chunkIndex + 1;
                carry = this.chunks[ next ];
                int slots = carry[ 0 ] & 0xFF;

                for ( carrySlot = 0; carrySlot < slots; carrySlot++ ) {
                    carryOffset = chunkOffset( carry, carrySlot );
                    if ( PackedCellList.readValueAt( carry, carryOffset ) >= bound )
                        break;
                }

                // Nothing moves over: this chunk is finished and the whole next chunk becomes the
                // carry for the loop below, with bound moved to that chunk's own shifted block
                // start.
                if ( carrySlot <= 0 ) {
                    rebuildChunk( chunkIndex, slotIndex, delta );
                    carrySize = chunkOffset( carry, slots ) - HEADER_SIZE;
                    bound = ( PackedCellList.readValueAt( carry, HEADER_SIZE ) + delta & ~SLOT_MASK ) - delta;

                    int newLast = this.lastChunk - 1;
                    this.lastChunk = newLast;
                    // The next chunk leaves the table; if it was the last one, lastChunk is
                    // restored and the table is left as it was.
                    if ( chunkIndex < newLast ) {
                        System.arraycopy( this.chunks, chunkIndex + 2, this.chunks, next, newLast - chunkIndex );
                        this.chunks[ this.lastChunk + 1 ] = null;
                    }
                    else
                        this.lastChunk = newLast + 1;

                    carryCount = slots;
                    break;
                }

                int end = chunkOffset( c, c[ 0 ] & 0xFF );

                // All entries move over, so nothing is carried.
                if ( carrySlot == slots ) {
                    carryOffset = chunkOffset( carry, carrySlot );
                    carrySize = 0;
                    carryCount = 0;
                }
                else {
                    carryCount = slots - carrySlot;
                    carrySize = chunkOffset( carry, slots ) - carryOffset;
                }

                // Size needed for this chunk's data plus the moved entries' data.
                int needed = end + carryOffset - HEADER_SIZE;
                if ( c.length < needed ) {
                    byte[] grown = new byte[ needed ];
                    System.arraycopy( c, 0, grown, 0, end );
                    this.chunks[ chunkIndex ] = grown;
                    c = grown;
                }

                // Appends carrySlot offset entries and their data, then rebases the moved offsets
                // by this chunk's old data length.
                System.arraycopy( carry, 1, c, ( c[ 0 ] & 0xFF ) * 3 + 1, carrySlot * 3 );
                System.arraycopy( carry, HEADER_SIZE, c, end, carryOffset - HEADER_SIZE );
                c[ 0 ] = ( byte ) (( c[ 0 ] & 0xFF ) + carrySlot );
                int firstMoved = ( c[ 0 ] & 0xFF ) - carrySlot + 1;
                end -= HEADER_SIZE;
                adjustDeltas( c, firstMoved, end );
                // Shifts this chunk's entries from slotIndex on, including the ones just moved in.
                rebuildChunk( chunkIndex, slotIndex, delta );

                int newLast = this.lastChunk - 1;
                this.lastChunk = newLast;
                // When the absorbed chunk was the last, any entries it kept become the new last
                // chunk on their own.
                if ( chunkIndex == newLast ) {
                    if ( carryCount > 0 ) {
                        this.lastChunk = newLast + 1;
                        dropPrefix( carry, carrySlot, carryOffset, carrySize );
                        rebuildChunk( this.lastChunk, 0, delta );
                    }
                    return;
                }

                System.arraycopy( this.chunks, chunkIndex + 2, this.chunks, next, newLast - chunkIndex );
                this.chunks[ this.lastChunk + 1 ] = null;
                // Entries left in the next chunk go on to the merge loop below as the carry.
                if ( carryCount > 0 )
                    break;

                // The whole next chunk was absorbed, so the next pass shifts only entries appended
                // after this point, the earlier ones being done.
                slotIndex = c[ 0 ] & 0xFF;
            }

            // boundary is one block past bound: unshifted keys below it share the carry's shifted
            // block.
            boundary = bound + CHUNK_SLOTS;
            extra = 0;
        }
        else {
            // Positive shift: keys move up, so entries can leave their chunk's block and may join
            // the next chunk's. An index past the chunk's last entry starts at the next chunk
            // instead.
            if ( slotIndex >= ( this.chunks[ chunkIndex ][ 0 ] & 0xFF )) {
                if ( ++chunkIndex > last )
                    return;
                slotIndex = 0;
            }

            if ( delta % CHUNK_SLOTS == 0 ) {
                // A whole-block shift puts shifted entries in a different block from unshifted
                // ones, so the chunk splits at slotIndex and the tail becomes a new chunk after
                // it. Example: delta 32 at slot 5 moves slots 5 onward up one block.
                if ( slotIndex > 0 ) {
                    byte[][] table = this.chunks;
                    byte[] c = table[ chunkIndex ];

                    chunkIndex++;
                    int newLast = this.lastChunk + 1;
                    this.lastChunk = newLast;
                    if ( newLast == table.length ) {
                        byte[][] grown = new byte[ defaultChunkCount() + newLast ][];
                        System.arraycopy( this.chunks, 0, grown, 0, chunkIndex );
                        System.arraycopy( this.chunks, chunkIndex, grown, chunkIndex + 1, this.lastChunk - chunkIndex );
                        this.chunks = grown;
                    }
                    else
                        System.arraycopy( table, chunkIndex, table, chunkIndex + 1, newLast - chunkIndex );

                    int start = chunkOffset( c, slotIndex );
                    int size = chunkOffset( c, c[ 0 ] & 0xFF ) - start;
                    byte[] tail = new byte[ size + HEADER_SIZE ];
                    tail[ 0 ] = ( byte ) (( c[ 0 ] & 0xFF ) - slotIndex );
                    System.arraycopy( c, slotIndex * 3 + 1, tail, 1, ( tail[ 0 ] & 0xFF ) * 3 );
                    System.arraycopy( c, start, tail, HEADER_SIZE, size );
                    // The tail's offsets are rebased from the old data position to HEADER_SIZE.
                    adjustDeltas( tail, 1, HEADER_SIZE - start );
                    this.chunks[ chunkIndex ] = tail;
                    c[ 0 ] = ( byte ) slotIndex;
                }

                // Shifts every chunk from the split point on, each staying within its own shifted
                // block.
                for ( ; chunkIndex <= this.lastChunk; chunkIndex++ )
                    rebuildChunk( chunkIndex, 0, delta );
                return;
            }

            // The current chunk becomes the carry; its entries that outgrow their block are handed
            // forward.
            carry = this.chunks[ chunkIndex ];
            int slots = carry[ 0 ] & 0xFF;

            if ( slotIndex <= 0 ) {
                // The whole chunk shifts: entries whose shifted keys stay in the first entry's new
                // block remain. Example: first key 30 with delta 5 gives block 32 to 63, so
                // boundary is 64 - 5 = 59 in unshifted keys.
                boundary = ( PackedCellList.readValueAt( carry, HEADER_SIZE ) + delta & ~SLOT_MASK ) + CHUNK_SLOTS - delta;
                carrySlot = 1;
                carryOffset = 0;

                while ( true ) {
                    if ( carrySlot >= slots ) {
                        carryCount = 0;
                        break;
                    }

                    carryOffset = chunkOffset( carry, carrySlot );
                    if ( PackedCellList.readValueAt( carry, carryOffset ) < boundary ) {
                        carrySlot++;
                        continue;
                    }

                    carryCount = slots - carrySlot;
                    boundary += CHUNK_SLOTS;
                    // The kept head gets 64 spare bytes for records that grow when shifted.
                    byte[] head = new byte[ carryOffset + 64 ];
                    System.arraycopy( carry, 0, head, 0, carryOffset );
                    head[ 0 ] = ( byte ) carrySlot;
                    this.chunks[ chunkIndex ] = head;
                    rebuildChunk( chunkIndex, 0, delta );
                    break;
                }

                // Nothing left the block, so the chunk comes out of the table and travels as the
                // carry, since it may now share a block with the next chunk. Example: keys 30 and
                // 31 and a next chunk of 32 to 40 all land in block 32 after a shift of 5.
                if ( carrySlot == slots ) {
                    System.arraycopy( this.chunks, chunkIndex + 1, this.chunks, chunkIndex, this.lastChunk - chunkIndex );
                    this.lastChunk--;
                    chunkIndex--;
                    carryCount = slots;
                    carryOffset = HEADER_SIZE;
                    carrySlot = 0;
                }

                carrySize = chunkOffset( carry, slots ) - carryOffset;
                extra = 64;
            }
            else {
                // Only entries from slotIndex shift; threshold is the smallest unshifted key that
                // lands past the block of the unshifted first entry.
                int threshold = ( PackedCellList.readValueAt( carry, HEADER_SIZE ) & ~SLOT_MASK ) + CHUNK_SLOTS - delta;

                // A negative threshold means the shift carries every entry from slotIndex past the
                // block, so all of them leave.
                if ( threshold >= 0 ) {
                    carrySlot = slotIndex;
                    carryOffset = 0;
                    for ( ; carrySlot < slots; carrySlot++ ) {
                        carryOffset = chunkOffset( carry, carrySlot );
                        if ( PackedCellList.readValueAt( carry, carryOffset ) >= threshold )
                            break;
                    }
                }
                else {
                    carryOffset = chunkOffset( carry, slotIndex );
                    carrySlot = slotIndex;
                }

                if ( carrySlot < slots ) {
                    // Entries before carrySlot stay in a new head array sized by
                    // estimateChunkBytes; those from slotIndex that stay are shifted in place.
                    byte[] head = new byte[ estimateChunkBytes( carrySlot, carryOffset ) + carryOffset ];
                    System.arraycopy( carry, 0, head, 0, carryOffset );
                    head[ 0 ] = ( byte ) carrySlot;
                    this.chunks[ chunkIndex ] = head;
                    if ( carrySlot > slotIndex )
                        rebuildChunk( chunkIndex, slotIndex, delta );

                    // Leaving entries whose shifted keys share the first leaver's block form a
                    // middle chunk inserted after the head; the rest become the carry.
                    boundary = ( PackedCellList.readValueAt( carry, carryOffset ) + delta & ~SLOT_MASK ) + CHUNK_SLOTS - delta;
                    int splitOffset = carryOffset;
                    int split = carrySlot;

                    while ( true ) {
                        if ( split >= slots ) {
                            carryCount = 0;
                            break;
                        }

                        splitOffset = chunkOffset( carry, split );
                        if ( PackedCellList.readValueAt( carry, splitOffset ) < boundary ) {
                            split++;
                            continue;
                        }

                        carryCount = slots - split;
                        boundary += CHUNK_SLOTS;
                        int size = splitOffset - carryOffset;
                        // The middle chunk gets 64 spare bytes and offsets rebased to HEADER_SIZE.
                        byte[] middle = new byte[ size + HEADER_SIZE + 64 ];
                        middle[ 0 ] = ( byte ) ( split - carrySlot );
                        System.arraycopy( carry, carrySlot * 3 + 1, middle, 1, ( middle[ 0 ] & 0xFF ) * 3 );
                        System.arraycopy( carry, carryOffset, middle, HEADER_SIZE, size );
                        adjustDeltas( middle, 1, HEADER_SIZE - carryOffset );

                        int newLast = this.lastChunk + 1;
                        this.lastChunk = newLast;
                        chunkIndex++;
                        byte[][] table = this.chunks;
                        if ( table.length == newLast ) {
                            byte[][] grown = new byte[ defaultChunkCount() + newLast ][];
                            System.arraycopy( this.chunks, 0, grown, 0, chunkIndex );
                            System.arraycopy( this.chunks, chunkIndex, grown, chunkIndex + 1, this.lastChunk - chunkIndex );
                            this.chunks = grown;
                        }
                        else
                            System.arraycopy( table, chunkIndex, table, chunkIndex + 1, newLast - chunkIndex );

                        this.chunks[ chunkIndex ] = middle;
                        rebuildChunk( chunkIndex, 0, delta );
                        break;
                    }

                    // All leavers share one block, so they stay together as the carry.
                    if ( split == slots )
                        carryCount = slots - carrySlot;
                    else {
                        carrySlot = split;
                        carryOffset = splitOffset;
                    }

                    carrySize = chunkOffset( carry, slots ) - carryOffset;
                    extra = 64;
                }
                else {
                    // No entry leaves the block: shift in place and carry nothing.
                    rebuildChunk( chunkIndex, slotIndex, delta );
                    boundary = threshold + CHUNK_SLOTS;
                    extra = 64;
                    carrySize = 0;
                    carryCount = 0;
                }
            }
        }

        // Merge loop: each following chunk gives up its leading entries whose shifted keys fall
        // below boundary to join the carry, and boundary then moves up one block; the chunk's
        // other entries become the next carry.
        int next = chunkIndex + 1;
        while ( next <= this.lastChunk ) {
            byte[] c = this.chunks[ next ];
            int slots = c[ 0 ] & 0xFF;
            int splitOffset = carryOffset;
            int split;

            // split counts the chunk's leading entries that join the carry's block.
            for ( split = 0; split < slots; split++ ) {
                splitOffset = chunkOffset( c, split );
                if ( PackedCellList.readValueAt( c, splitOffset ) >= boundary )
                    break;
            }

            merge: {
                if ( split == 0 ) {
                    // None join: the carry is placed in this table slot as a chunk of its own,
                    // either whole or after dropping the entries already placed.
                    if ( carryCount == ( carry[ 0 ] & 0xFF )) {
                        this.chunks[ next ] = carry;
                        rebuildChunk( next, 0, delta );
                    }
                    else if ( carryCount > 0 ) {
                        this.chunks[ next ] = carry;
                        dropPrefix( carry, carrySlot, carryOffset, carrySize );
                        rebuildChunk( next, 0, delta );
                    }

                    // The chunk itself is then split the same way as the first one: entries
                    // sharing its first entry's shifted block stay together, the rest are carried
                    // on.
                    boundary = ( PackedCellList.readValueAt( c, HEADER_SIZE ) + delta & ~SLOT_MASK ) + CHUNK_SLOTS - delta;
                    carrySlot = 1;

                    while ( carrySlot < slots ) {
                        splitOffset = chunkOffset( c, carrySlot );
                        if ( PackedCellList.readValueAt( c, splitOffset ) < boundary ) {
                            carrySlot++;
                            continue;
                        }

                        // The carry took this slot, so a new slot is opened after it for the
                        // chunk's head, growing the table if needed.
                        if ( carryCount > 0 ) {
                            int newLast = this.lastChunk + 1;
                            this.lastChunk = newLast;
                            next++;
                            byte[][] table = this.chunks;
                            if ( table.length == newLast ) {
                                byte[][] grown = new byte[ defaultChunkCount() + newLast ][];
                                System.arraycopy( this.chunks, 0, grown, 0, next );
                                System.arraycopy( this.chunks, next, grown, next + 1, this.lastChunk - next );
                                this.chunks = grown;
                            }
                            else
                                System.arraycopy( table, next, table, next + 1, newLast - next );
                        }

                        // The head keeps carrySlot entries plus extra spare bytes.
                        byte[] head = new byte[ splitOffset + extra ];
                        this.chunks[ next ] = head;
                        head[ 0 ] = ( byte ) carrySlot;
                        System.arraycopy( c, 1, head, 1, carrySlot * 3 );
                        System.arraycopy( c, HEADER_SIZE, head, HEADER_SIZE, splitOffset - HEADER_SIZE );
                        rebuildChunk( next, 0, delta );
                        carryCount = slots - carrySlot;
                        boundary += CHUNK_SLOTS;
                        carrySize = chunkOffset( c, slots ) - splitOffset;
                        break;
                    }

                    // Every entry shares one block: with no carry placed, the chunk leaves the
                    // table, and either way the whole chunk becomes the carry.
                    if ( carrySlot == slots ) {
                        if ( carryCount == 0 ) {
                            System.arraycopy( this.chunks, next + 1, this.chunks, next, this.lastChunk - next );
                            this.lastChunk--;
                            next--;
                        }

                        carrySize = chunkOffset( c, slots ) - HEADER_SIZE;
                        carryCount = slots;
                        carryOffset = HEADER_SIZE;
                        carrySlot = 0;
                    }
                    else
                        carryOffset = splitOffset;
                }
                else {
                    // The whole chunk joins and there is no carry: the chunk stays where it is and
                    // is only shifted.
                    if ( split == slots ) {
                        splitOffset = chunkOffset( c, slots );
                        if ( carryCount == 0 ) {
                            this.chunks[ next ] = c;
                            rebuildChunk( next, 0, delta );
                            boundary += CHUNK_SLOTS;
                            carrySlot = split;
                            carryOffset = splitOffset;
                            break merge;
                        }
                    }

                    // Builds one chunk from the carry's remaining entries followed by the chunk's
                    // first split entries, plus extra spare bytes.
                    byte[] merged = new byte[ carrySize + splitOffset + extra ];
                    if ( carryCount > 0 ) {
                        merged[ 0 ] = ( byte ) carryCount;
                        System.arraycopy( carry, carrySlot * 3 + 1, merged, 1, carryCount * 3 );
                        System.arraycopy( carry, carryOffset, merged, HEADER_SIZE, carrySize );
                        // Carry offsets are rebased from the carry's data start to HEADER_SIZE.
                        if ( carryOffset > HEADER_SIZE )
                            adjustDeltas( merged, 1, HEADER_SIZE - carryOffset );
                    }

                    merged[ 0 ] = ( byte ) (( merged[ 0 ] & 0xFF ) + split );
                    System.arraycopy( c, 1, merged, carryCount * 3 + 1, split * 3 );
                    System.arraycopy( c, HEADER_SIZE, merged, carrySize + HEADER_SIZE, splitOffset - HEADER_SIZE );
                    // Offset entries from carryCount + 1 on came from the chunk and were relative
                    // to its data start, so they move past the carry's carrySize bytes.
                    if ( carryCount > 0 ) {
                        carryCount++;
                        adjustDeltas( merged, carryCount, carrySize );
                    }

                    this.chunks[ next ] = merged;
                    rebuildChunk( next, 0, delta );
                    boundary += CHUNK_SLOTS;

                    // The whole chunk joined, so nothing is carried; otherwise its remaining
                    // entries are.
                    if ( slots == split ) {
                        carrySlot = split;
                        carryOffset = splitOffset;
                        carrySize = 0;
                        carryCount = 0;
                    }
                    else {
                        carryCount = slots - split;
                        carrySize = chunkOffset( c, slots ) - splitOffset;
                        carrySlot = split;
                        carryOffset = splitOffset;
                    }
                }
            }

            next++;
            // The chunk just handled is the source of the next carry.
            carry = c;
        }

        // A leftover carry becomes the new last chunk after losing its already placed entries.
        if ( carryCount > 0 ) {
            if ( carrySlot > 0 )
                dropPrefix( carry, carrySlot, carryOffset, carrySize );

            if ( next == this.chunks.length ) {
                byte[][] grown = new byte[ defaultChunkCount() + next ][];
                System.arraycopy( this.chunks, 0, grown, 0, next );
                this.chunks = grown;
            }

            this.chunks[ next ] = carry;
            this.lastChunk = next;
            rebuildChunk( next, 0, delta );
        }
    }

    /**
     * Empties the list; a positive capacity also replaces the table with one sized for that many
     * entries, e.g. 1000 gives 32 slots, never fewer than 10.
     */
    @Override
    public void removeAt( int capacity ) {
        if ( capacity > 0 )
            this.chunks = new byte[ Math.max(( capacity >> CHUNK_SHIFT ) + 1, MIN_CHUNKS ) ][];
        this.lastChunk = -1;
        this.count = 0;
    }

    /**
     * Shrinks the table when more than chunksToRetain slots past lastChunk are unused, keeping
     * chunksExtra spare slots, and returns whether it reallocated.
     */
    @Override
    public boolean containsRange( int chunksToRetain, int chunksExtra ) {
        // Below -1 the value is a percentage of the table length: -21 keeps 20 percent.
        if ( chunksToRetain < -1 )
            chunksToRetain = ( int ) ((( float ) this.chunks.length / 100f ) * ( -chunksToRetain -1 ));
        else if ( chunksToRetain == -1 )
            chunksToRetain = defaultChunkCount();

        // Unused slots are the table length minus lastChunk + 1.
        if (( this.chunks.length - this.lastChunk -1 ) > chunksToRetain ) {
            chunksExtra = chunksExtra < 0 ? defaultChunkCount() : chunksExtra;

            if ((( this.chunks.length - this.lastChunk -1 ) > chunksExtra )) {
                byte[][] b = new byte[ this.lastChunk + 1 + chunksExtra][];
                System.arraycopy( this.chunks, 0, b, 0, this.lastChunk + 1 );
                this.chunks = b;
                return true;
            }
        }

        return false;
    }

    /**
     * width, the default slack, becomes span times 7 bytes, and the scratch and writer take their
     * defaults from these values.
     */
    @Override
    public void setWidth( int limit, int span ) {
        this.limit = limit;
        this.span = span;
        this.width = span * 7;
        this.scratch.count = this.width;
        this.writer.start = span;
    }

    @Override
    public BitArray cursorFor( Object context ) {
        return new PackedCellList( this, this.listener, this.context, context );
    }

    public ChunkedSortedList( int capacity, int entrySpan, int span, CellStyleList listener, IndexedItemPool context ) {
        int valueSize;

        this.chunks = new byte[ defaultChunkCount() ][];
        valueSize = PackedCellList.widthOf( 65535 );
        // Base chunk size: half of 32 records, each valueSize plus entrySpan times 7 plus 7 bytes,
        // plus the header.
        this.chunkSize = (( valueSize + (( entrySpan * 7 ) + 7 )) << CHUNK_SHIFT ) / 2 + HEADER_SIZE;
        setWidth( capacity, span );
        this.listener = listener;
        this.context = context;
    }

    /**
     * Inserts a new chunk at table index holding a copy of one raw record followed by width bytes
     * of slack, and counts the entry.
     */
    public final void insertChunk( int index, PackedCellList writer ) {
        byte[] chunk;
        int contentSize;

        this.lastChunk++;
        this.count++;

        // Table slots from index on move up one; when the table is full, a larger one is built
        // with defaultChunkCount spare slots.
        if ( this.lastChunk < this.chunks.length ) {
            System.arraycopy( this.chunks, index, this.chunks, index + 1, this.lastChunk - index );
        }
        else {
            byte[][] b = new byte[ this.lastChunk + defaultChunkCount() ][];
            System.arraycopy( this.chunks, 0, b, 0, index );
            System.arraycopy( this.chunks, index, b, index + 1, this.lastChunk - index );
            this.chunks = b;
        }
        contentSize = ( writer.dataEnd > -1 ? writer.dataEnd : PackedCellList.findEnd( writer.data, writer.offset, writer.capacity )) - writer.offset;

        chunk = new byte[ contentSize + this.width + this.chunkSize ];
        this.chunks[ index ] = chunk;
        chunk[ 0 ] = 1;
        // End offset of the single record, including its slack.
        writeOffset( chunk, 1, contentSize + HEADER_SIZE + this.width );
        System.arraycopy( writer.data, writer.offset, chunk, HEADER_SIZE, contentSize );
    }

    /**
     * Like insertChunk, but encodes style directly; size is the space reserved for the record.
     */
    public final void insertChunkAt( int index, CharStyle style, int size ) {
        byte[] target;

        this.lastChunk++;
        if ( this.lastChunk < this.chunks.length ) {
            System.arraycopy( this.chunks, index, this.chunks, index + 1, this.lastChunk - index );
        }
        else {
            byte[][] b = new byte[ this.lastChunk + defaultChunkCount() ][];
            System.arraycopy( this.chunks, 0, b, 0, index );
            System.arraycopy( this.chunks, index, b, index + 1, this.lastChunk - index );
            this.chunks = b;
        }

        // The array gets chunkSize bytes of room on top of the reserved record space.
        target = new byte[ this.chunkSize + size ];
        this.chunks[ index ] = target;
        target[ 0 ] = 1;
        this.count++;
        size += HEADER_SIZE;
        writeOffset( target, 1, size );
        PackedCellList.writeRecord( target, HEADER_SIZE, size, style );
    }

    /**
     * Table growth step: one slot per 32 of limit plus one, at least MIN_CHUNKS; limit 1000 gives
     * 32.
     */
    public final int defaultChunkCount() {
        return Math.max(( this.limit >> CHUNK_SHIFT ) + 1, MIN_CHUNKS );
    }

    /**
     * Start of the record at slot, which is also where the record at slot - 1 ends; slot equal to
     * the count gives the end of the chunk's data. Offsets are 24-bit big-endian and relative to
     * HEADER_SIZE.
     */
    public static int chunkOffset( byte[] chunk, int slot ) {
        int position;

        if ( slot == 0 )
            return HEADER_SIZE;

        position = ( slot - 1 ) * 3;

        return ( HEADER_SIZE + ((( int ) chunk[ position + 1 ] & 0xFF ) << 16 | (( int ) chunk[ position + 2 ] & 0xFF ) << 8 | (( int ) chunk[ position + 3 ] & 0xFF )));
    }

    /**
     * Stores an absolute offset as the 24-bit value for slot; slot must be at least 1, since slot
     * 0 is fixed at HEADER_SIZE.
     */
    public static void writeOffset( byte[] chunk, int slotIndex, int offset ) {
        int writeOffset = offset - HEADER_SIZE;
        int slotOffset = ( slotIndex - 1 ) * 3;

        chunk[ slotOffset + 1 ] = ( byte ) ( writeOffset >> 16 );
        chunk[ slotOffset + 2 ] = ( byte ) (( writeOffset >> 8 ) & 0xFF );
        chunk[ slotOffset + 3 ] = ( byte ) ( writeOffset & 0xFF );
    }

    /**
     * Finds the byte offset where a record described by space can go before the entry now at
     * offsetSlotIndex, or after the last one. space.contains is asked whether a given count of
     * free bytes is enough, and space.size() is then the number reserved. The trailing arguments
     * are cached boundaries; -1 makes the method compute them.
     */
    public final int allocateSpace( int chunkIndex, int offsetSlotIndex, ColumnSet space, int endOfLast, int startOfTarget, int endOfTarget, int endOfLastFollower, int endOfFollower ) {
        // A chunk index past the end prepares the array in the next table slot, reusing one
        // already there when it is large enough.
        if ( chunkIndex > this.lastChunk ) {

            if ( this.chunks[ this.lastChunk + 1 ] == null ) {
                space.contains( -1 );
                this.chunks[ this.lastChunk + 1 ] = new byte[ Math.max( this.chunkSize, space.size()) ];
            }
            else if ( space.contains( this.chunks[ this.lastChunk + 1 ].length ) == false )
                this.chunks[ this.lastChunk + 1 ] = new byte[ Math.max( this.chunkSize, space.size()) ];

            return HEADER_SIZE;
        }
        else if ( chunkIndex < 0 ) {
            // A negative index means chunk 0 when the list is empty, else the last chunk.
            if ( this.lastChunk < 0 ) {
                if ( this.chunks[ 0 ] == null ) {
                    space.contains( -1 );
                    this.chunks[ 0 ] = new byte[ Math.max( this.chunkSize, space.size()) ];
                }
                else if ( space.contains( this.chunks[ 0 ].length ) == false )
                    this.chunks[ 0 ] = new byte[ Math.max( this.chunkSize, space.size()) ];

                return HEADER_SIZE;
            }
            else
                chunkIndex = this.lastChunk;
        }

        byte[] target = this.chunks[ chunkIndex ];

        if ( offsetSlotIndex >= 0 && offsetSlotIndex < ( target[ 0 ] & 0xFF )) {
            // endOfTarget is where the record now at the slot starts; startOfTarget is where the
            // previous record's used bytes end.
            if ( endOfTarget < 0 )
                endOfTarget = chunkOffset( target, offsetSlotIndex );

            if ( offsetSlotIndex > 0 ) {

                if ( startOfTarget < 0 )
                    startOfTarget = PackedCellList.findEnd( target, endOfLast < 0 ? chunkOffset( target, offsetSlotIndex - 1 ) : endOfLast, endOfTarget );

                // First choice: the previous record's slack; the new record goes at the end of
                // that gap so no bytes move.
                if ( space.contains( endOfTarget - startOfTarget ))
                    return endOfTarget - space.size();
            }
            else
                startOfTarget = endOfTarget;

            if ( endOfFollower < 0 )
                endOfFollower = chunkOffset( target, offsetSlotIndex + 1 );

            if ( endOfLastFollower < 0 )
                endOfLastFollower = PackedCellList.findEnd( target, endOfTarget, endOfFollower );

            // Second choice: that slack plus the slack after the displaced record's data; the
            // displaced record slides right just far enough.
            if ( space.contains( endOfTarget - startOfTarget + endOfFollower - endOfLastFollower )) {
                System.arraycopy( target, endOfTarget, target, space.size() + startOfTarget, endOfLastFollower - endOfTarget );
                PackedCellList.clearTerminator( target, space.size() + ( endOfLastFollower + startOfTarget ) - endOfTarget, endOfFollower );

                return startOfTarget;
            }

            int following = offsetSlotIndex + 1;

            // Otherwise measure free space at the chunk's end, up to the last record's used bytes.
            if (( target[ 0 ] & 0xFF ) > following ) {
                endOfFollower = chunkOffset( target, target[ 0 ] & 0xFF );
                endOfLastFollower = PackedCellList.findEnd( target, chunkOffset( target, ( target[ 0 ] & 0xFF ) - 1 ), endOfFollower );
            }

            if ( !space.contains( target.length - endOfFollower ) && !space.contains( target.length - endOfLastFollower ))
            {
                // Free space at the end plus the slack before the target is enough: slide
                // everything from the target on and shift later offsets by the move.
                if ( space.contains( target.length - endOfLastFollower + endOfTarget - startOfTarget ))
                {
                    int newStart = space.size() + startOfTarget;
                    int adjust;

                    System.arraycopy( target, endOfTarget, target, newStart, endOfLastFollower - endOfTarget );
                    adjust = newStart - endOfTarget;
                    PackedCellList.clearTerminator( target, endOfLastFollower + adjust, Math.min( target.length, endOfFollower + adjust ));
                    adjustDeltas( target, following, adjust );

                    return startOfTarget;
                }

                // No room anywhere: build a larger array with room estimated from the average
                // record size, copying the later records space.size() bytes further on.
                space.contains( -1 );
                int newLength = Math.max( space.size(), estimateChunkBytes( target[ 0 ] & 0xFF, endOfLastFollower )) + endOfLastFollower;
                byte[] r = new byte[ newLength ];
                System.arraycopy( target, 0, r, 0, ( target[ 0 ] & 0xFF ) * 3 + 1 );
                System.arraycopy( target, HEADER_SIZE, r, HEADER_SIZE, startOfTarget - HEADER_SIZE );
                System.arraycopy( target, endOfTarget, r, space.size() + endOfTarget, endOfLastFollower - endOfTarget );
                this.chunks[ chunkIndex ] = r;
                PackedCellList.clearTerminator( r, space.size() + endOfLastFollower, Math.min( newLength, space.size() + endOfFollower ));
                adjustDeltas( r, following, space.size());

                return endOfTarget;
            }

            // The array's free tail is enough: slide the later records right by the record size.
            System.arraycopy( target, endOfTarget, target, space.size() + endOfTarget, endOfLastFollower - endOfTarget );
            PackedCellList.clearTerminator( target, space.size() + endOfLastFollower, Math.min( target.length, space.size() + endOfFollower ));
            adjustDeltas( target, following, space.size());

            return endOfTarget;
        }
        else {
            // Appending: use the free tail after the chunk's data, then the last record's slack,
            // else grow the array.
            if ( endOfTarget < 0 )
                endOfTarget = chunkOffset( target, ( target[ 0 ] & 0xFF ));
            if ( space.contains( target.length - endOfTarget ))
                return endOfTarget;

            if ( startOfTarget < 0 )
                startOfTarget = PackedCellList.findEnd( target, endOfLast < 0 ? chunkOffset( target, ( target[ 0 ] & 0xFF ) - 1 ) : endOfLast, endOfTarget );
            if ( space.contains( target.length - startOfTarget ) )
                return startOfTarget;

            space.contains( -1 );
            byte[] b = new byte[ Math.max( space.size(), estimateChunkBytes( target[ 0 ] & 0xFF, startOfTarget )) + endOfTarget ];
            System.arraycopy( target, 0, b, 0, startOfTarget );
            this.chunks[ chunkIndex ] = b;

            return startOfTarget;
        }
    }

    /**
     * Caps limit at size plus the default slack.
     */
    public final int clampLimit( int limit, int size ) {
        return Math.min( limit, size + this.width );
    }

    /**
     * Room to leave for the rest of the chunk, projected from the bytes the current slots use.
     * Example: 8 slots using 400 data bytes with a large limit give 24 / 8 * 400 = 1200 bytes; a
     * full chunk gets eight times width.
     */
    public final int estimateChunkBytes( int slots, int bytes ) {
        if ( slots == ( 1 << CHUNK_SHIFT ) )
            return this.width << 3;
        return ( int ) ((( float ) Math.min(( 1 << CHUNK_SHIFT ) - slots, this.limit ) / ( float ) slots ) * ( bytes - HEADER_SIZE ));
    }

    /**
     * Applies deltaBytes to each record from slotIndex on through PackedCellList.updateSize, which
     * reports how many bytes the record grows or shrinks by, and fixes the chunk layout around
     * that change.
     */
    public final void rebuildChunk( int chunkIndex, int slotIndex, int deltaBytes ) {
        int chunkCount;
        byte[] c = this.chunks[ chunkIndex ];
        int position;
        int nextPosition;
        int capacity;
        int totalDelta;

        // A growing record first uses the gap before the next record, then the chunk's free tail,
        // then an array 64 bytes longer.
        if ( deltaBytes > 0 ) {
            chunkCount = c[ 0 ] & 0xFF;
            totalDelta = 0;
            capacity = chunkOffset( c, chunkCount );
            position = chunkOffset( c, slotIndex );

            for ( slotIndex++; slotIndex <= chunkCount; slotIndex++ ) {

                // nextPosition includes the bytes already pushed right by earlier records in this
                // pass.
                nextPosition = chunkOffset( c, slotIndex ) + totalDelta;
                int delta = PackedCellList.updateSize( c, position, deltaBytes );
                if ( delta > 0 ) {
                    int endOfLast = PackedCellList.findEnd( c, position, nextPosition );
                    int endOfNext = nextPosition;

                    if ( endOfNext - endOfLast < delta ) {
                        if ( c.length - capacity >= ( delta - ( endOfNext - endOfLast ))) {
                            System.arraycopy( c, nextPosition, c, nextPosition + ( delta - ( endOfNext - endOfLast )), capacity - nextPosition );
                        }
                        else {
                            byte[] b = new byte[ c.length + 64 ];
                            this.chunks[ chunkIndex ] = b;
                            System.arraycopy( c, 0, b, 0, endOfLast );
                            System.arraycopy( c, nextPosition, b, nextPosition + delta, capacity - nextPosition );
                            c = b;
                        }

                        totalDelta += delta;
                        capacity += delta;
                        nextPosition += delta;
                        PackedCellList.clearTerminator( c, capacity, c.length );
                    }

                    PackedCellList.shiftRecord( c, position, endOfLast, nextPosition, deltaBytes, delta );
                    position = nextPosition;
                }
                else {
                    position = nextPosition;
                }

                // Once anything has moved, each later offset entry is rewritten.
                if ( totalDelta > 0 )
                    writeOffset( c, slotIndex, position );
            }
        }
        else if ( deltaBytes < 0 ) {
            // Shrinking records stay in place and leave the freed bytes as slack, so no offset
            // changes.
            chunkCount = c[ 0 ] & 0xFF;
            position = chunkOffset( c, slotIndex );

            for ( slotIndex++; slotIndex <= chunkCount; slotIndex++ ) {
                nextPosition = chunkOffset( c, slotIndex );
                int delta = PackedCellList.updateSize( c, position, deltaBytes );

                if ( delta < 0 ) {
                    int endOfLast = PackedCellList.findEnd( c, position, nextPosition );
                    int endOfNext = nextPosition;

                    PackedCellList.shiftRecord( c, position, endOfLast, endOfNext, deltaBytes, delta );
                }
                position = nextPosition;
            }
        }
    }

    /**
     * Searches slots min to max of one chunk for key and returns the slot, or -s - 1 where s is
     * the insertion slot. Because keys are distinct integers, seeing value v at slot mid puts key
     * at most key - v slots away, which narrows each step.
     */
    public final int searchInChunk( int key, byte[] chunk, int min, int max ) {
        int mid;
        int value;

        while ( true ) {
            mid = ( min + max ) >> 1;
            value = PackedCellList.readValueAt( chunk, chunkOffset( chunk, mid ));

            if ( value == key )
                return mid;
            else if ( value < key ) {
                if ( mid == max )
                    return -mid - 2;
                // Example: key 50 with 45 seen at slot 3 cannot lie beyond slot 8.
                max = Math.min( mid + key - value, max );
                min = mid + 1;
            }
            else {
                if ( min == mid )
                    return -mid - 1;
                min = Math.max( mid + key - value, min );
                max = mid - 1;
            }
        }
    }

    /**
     * Removes entries from fromSlot of fromChunk through toSlot of toChunk, both inclusive, lowers
     * count by the same amount and returns it.
     */
    public final int deleteRange( int fromChunk, int fromSlot, int toChunk, int toSlot ) {
        int removed;

        if ( fromChunk == toChunk ) {
            int end = toSlot + 1;
            byte[] c = this.chunks[ fromChunk ];

            if ( fromSlot == 0 && end == ( c[ 0 ] & 0xFF )) {
                // The whole chunk goes.
                removed = c[ 0 ] & 0xFF;
                System.arraycopy( this.chunks, toChunk + 1, this.chunks, fromChunk, this.lastChunk - toChunk );
                this.lastChunk--;
            }
            else {
                // Part of one chunk: later data and offset entries slide left over the removed
                // ones.
                removed = end - fromSlot;
                int start = chunkOffset( c, fromSlot );
                int next = chunkOffset( c, end );
                System.arraycopy( c, next, c, start, chunkOffset( c, c[ 0 ] & 0xFF ) - next );
                adjustDeltas( c, end, start - next );
                System.arraycopy( c, end * 3 + 1, c, fromSlot * 3 + 1, (( c[ 0 ] & 0xFF ) - end ) * 3 );
                c[ 0 ] = ( byte ) (( c[ 0 ] & 0xFF ) - removed );
            }

            this.count -= removed;
            return removed;
        }

        // Across chunks: the first chunk is cut by its count alone, the last loses its leading
        // entries, and the chunks between leave the table.
        if ( fromSlot > 0 ) {
            byte[] c = this.chunks[ fromChunk ];
            removed = ( c[ 0 ] & 0xFF ) - fromSlot;
            c[ 0 ] = ( byte ) fromSlot;
            fromChunk++;
        }
        else
            removed = 0;

        // When toSlot is the chunk's last entry, the whole end chunk is dropped with the middle
        // ones.
        if ( toSlot < ( this.chunks[ toChunk ][ 0 ] & 0xFF ) - 1 ) {
            int firstKept = toSlot + 1;
            byte[] c = this.chunks[ toChunk ];
            removed += firstKept;
            int start = chunkOffset( c, firstKept );
            System.arraycopy( c, start, c, HEADER_SIZE, chunkOffset( c, c[ 0 ] & 0xFF ) - start );
            adjustDeltas( c, firstKept, HEADER_SIZE - start );
            System.arraycopy( c, firstKept * 3 + 1, c, 1, (( c[ 0 ] & 0xFF ) - firstKept ) * 3 );
            c[ 0 ] = ( byte ) (( c[ 0 ] & 0xFF ) - firstKept );
        }
        else
            toChunk++;

        if ( fromChunk < toChunk ) {
            for ( int chunkIndex = fromChunk; chunkIndex < toChunk; chunkIndex++ )
                removed += this.chunks[ chunkIndex ][ 0 ] & 0xFF;
            System.arraycopy( this.chunks, toChunk, this.chunks, fromChunk, this.lastChunk - toChunk + 1 );
            this.lastChunk -= toChunk - fromChunk;
        }

        this.count -= removed;
        return removed;
    }

    /**
     * Finds key among chunks min to max by their first keys; lowerBound and upperBound are the
     * key's aligned block. Returns the position, or minus the insertion position minus one.
     */
    public final int searchChunks( int key, int lowerBound, int upperBound, int min, int max ) {
        int mid;
        int value;
        byte[] chunk;

        // With non-negative keys, chunk i's first key is at least 32 times i, since chunks own
        // ascending distinct blocks, so key 70 in block 64 cannot lie past chunk 2.
        max = Math.min( max, lowerBound >> CHUNK_SHIFT );
        if ( min > max )
            min = max;

        while ( true ) {
            mid = ( min + max ) >> 1;
            chunk = this.chunks[ mid ];
            value = PackedCellList.readValueAt( chunk, HEADER_SIZE );

            if ( value == key )
                return mid << CHUNK_SHIFT;
            else if ( value >= upperBound ) {
                if ( min == mid )
                    return -(( mid << CHUNK_SHIFT ) ) -1;
                max = mid -1;
                // Chunks between the target and mid each own a different block between the two, so
                // the target lies at most that many blocks back. Example: value 200 in block 192
                // with lowerBound 64 puts the target no more than 4 chunks before mid.
                min = Math.max( min, mid - (( value & ~(( 1 << CHUNK_SHIFT ) - 1 )) - lowerBound >> CHUNK_SHIFT ));
            }
            else if ( value >= lowerBound ) {
                int r;

                // A chunk in the key's block that starts above the key means the key belongs at
                // its slot 0.
                if ( value > key )
                    return -(( mid << CHUNK_SHIFT )) -1;
                else if (( chunk[ 0 ] & 0xFF ) < 2 )
                    return -(( mid << CHUNK_SHIFT )) -2;
                // Searches from slot 1, at most key - value slots in; a negative slot result folds
                // into one negative position.
                r = searchInChunk( key, chunk, 1, Math.min( key - value, ( chunk[ 0 ] & 0xFF ) - 1 ));
                if ( r < 0 )
                    return -( mid << CHUNK_SHIFT ) + r;
                return ( mid << CHUNK_SHIFT ) + r;
            }
            else {
                if ( max == mid )
                    return -(( mid + 1 << CHUNK_SHIFT )) -1;
                min = mid +1;
                // Mirror of the narrowing above, bounding how far forward the target can lie.
                max = Math.min( max, mid - (( value & ~(( 1 << CHUNK_SHIFT ) - 1 )) - lowerBound >> CHUNK_SHIFT ));
            }
        }
    }

    /**
     * Whole-list lookup by key, with the same return encoding as searchChunks.
     */
    @Override
    public int indexOf( int key ) {
        int lowerBound;
        int upperBound;

        if ( this.lastChunk < 0 )
            return -1;

        lowerBound = key & ~(( 1 << CHUNK_SHIFT ) - 1 );
        upperBound = lowerBound + ( 1 << CHUNK_SHIFT );

        return searchChunks( key, lowerBound, upperBound, 0, this.lastChunk );
    }

    /**
     * Removes the first count entries of c, moving the remaining size bytes of data from offset
     * down to HEADER_SIZE and rebasing their offsets.
     */
    public final void dropPrefix( byte[] c, int count, int offset, int size ) {
        c[ 0 ] = ( byte ) (( c[ 0 ] & 0xFF ) - count );
        System.arraycopy( c, ( count * 3 ) + 1, c, 1, (( c[ 0 ] & 0xFF ) * 3 ));
        System.arraycopy( c, offset, c, HEADER_SIZE, size );
        adjustDeltas( c, 1, HEADER_SIZE - offset );
    }

    /**
     * Adds delta to the offset entries from slot up to the chunk's end entry.
     */
    public final void adjustDeltas( byte[] c, int slot, int delta ) {
        int value;
        int offsetIndex = slot - 1;
        int position = offsetIndex * 3 + 1;
        int max = delta > 0 ? ( c[ 0 ] & 0xFF ) - 1 : ( c[ 0 ] & 0xFF );

        for ( ; offsetIndex < max; offsetIndex++, position += 3 ) {
            value = (( int ) c[ position ] & 0xFF ) << 16 | (( int ) c[ position + 1 ] & 0xFF ) << 8 | ( int ) c[ position + 2 ] & 0xFF;

            value += delta;
            c[ position ] = ( byte )( value >> 16 );
            c[ position + 1 ] = ( byte )(( value >> 8 ) & 0xFF );
            c[ position + 2 ] = ( byte )( value & 0xFF );
        }

        // For growth the end entry is clamped so it never points past the array; example: array
        // length 500, end 390, delta 20 gives 410, clamped to 403.
        if ( delta > 0 ) {
            value = (( int ) c[ position ] & 0xFF ) << 16 | (( int ) c[ position + 1 ] & 0xFF ) << 8 | ( int ) c[ position + 2 ] & 0xFF;
            value += delta;
            value = Math.min( value, c.length - HEADER_SIZE );

            c[ position ] = ( byte )( value >> 16 );
            c[ position + 1 ] = ( byte )(( value >> 8 ) & 0xFF );
            c[ position + 2 ] = ( byte )( value & 0xFF );
        }
    }

    @Override
    public int findIndex( int key, int min ) {
        return countInRange( key, min );
    }

    /**
     * Looks up key starting from a hinted position min, clamped to an existing entry; the hint's
     * chunk is searched when the key is in its block, otherwise earlier or later chunks are.
     * Returns the position or minus the insertion position minus one; a negative key or an empty
     * list gives -1.
     */
    @Override
    public int countInRange( int key, int min ) {
        int chunkIndex;
        int slotIndex;
        int position;
        int lowerBound;
        int upperBound;
        int result;
        int max;
        byte[] c;

        if ( this.lastChunk < 0 )
            return -1;
        else if ( key < 0 )
            return -1;
        else if ( min < 0 )
            min = 0;

        chunkIndex = min >> CHUNK_SHIFT;
        if ( chunkIndex > this.lastChunk ) {
            chunkIndex = this.lastChunk;
            c = this.chunks[ chunkIndex ];
            slotIndex = ( c[ 0 ] & 0xFF ) -1;
            min = ( chunkIndex << CHUNK_SHIFT ) | slotIndex;
        }
        else {
            c = this.chunks[ chunkIndex ];
            slotIndex = min & (( 1 << CHUNK_SHIFT ) -1 );
            if ( slotIndex >= ( c[ 0 ] & 0xFF ) ) {
                slotIndex = ( c[ 0 ] & 0xFF ) -1;
                min = ( chunkIndex << CHUNK_SHIFT ) | slotIndex;
            }
        }

        position = PackedCellList.readValueAt( c, chunkOffset( c, slotIndex ));

        if ( position == key ) {
            return min;
        }

        lowerBound = key & ~(( 1 << CHUNK_SHIFT ) - 1 );
        upperBound = lowerBound + ( 1 << CHUNK_SHIFT );

        if ( position > key ) {
            // The hint lies in a later block, so only chunks before it can hold the key.
            if ( position >= upperBound ) {
                if ( chunkIndex < 1 )
                    return -1;

                return searchChunks( key, lowerBound, upperBound, 0, chunkIndex -1 );
            }

            if ( slotIndex == 0 )
                return -(( chunkIndex << CHUNK_SHIFT )) -1;

            // The key lies at most position - key slots before the hint, so the search starts
            // there.
            min = Math.max( slotIndex + key - position, 0 );
            result = searchInChunk( key, c, min, slotIndex - 1 );

            if ( result < 0 )
                return -( chunkIndex << CHUNK_SHIFT ) + result;

            return ( chunkIndex << CHUNK_SHIFT ) + result;
        }
        else if ( position < lowerBound ) {
            // The key's block lies after the last chunk, so it would open a new chunk.
            if ( chunkIndex == this.lastChunk )
                return -(( this.lastChunk + 1 << CHUNK_SHIFT )) -1;
            return searchChunks( key, lowerBound, upperBound, chunkIndex + 1, this.lastChunk );
        }
        else {
            // The hint is the chunk's last entry and below the key, so the key would follow it.
            if ( slotIndex == (( c[ 0 ] & 0xFF ) -1 ))
                return -(( chunkIndex << CHUNK_SHIFT )) - slotIndex - 2;
        }

        max = Math.min( slotIndex + key - position, (( c[ 0 ] & 0xFF ) -1 ));
        result = searchInChunk( key, c, slotIndex + 1, max );

        if ( result < 0 )
            return -( chunkIndex << CHUNK_SHIFT ) + result;

        return ( chunkIndex << CHUNK_SHIFT ) + result;
    }

    /**
     * Like countInRange but bounded: outerMin and outerMax are positions limiting the search, a
     * negative value meaning no limit on that side. Each bound is first checked on its own entry
     * before falling back to searchChunks.
     */
    @Override
    public int searchRange( int key, int outerMin, int outerMax ) {
        int chunkIndex;
        int slotIndex;
        int minimum;
        int maximum;
        int position;
        int lowerBound;
        int upperBound;
        int result;
        byte c[];

        if ( this.lastChunk < 0 )
            return -1;

        lowerBound = key & ~(( 1 << CHUNK_SHIFT ) - 1 );
        upperBound = lowerBound + ( 1 << CHUNK_SHIFT );

        if ( outerMin < 0 ) {
            if ( outerMax < 0 )
                return searchChunks( key, lowerBound, upperBound, 0, this.lastChunk );

            minimum = 0;
        }
        else if ( outerMin > 0 ) {
            chunkIndex = outerMin >> CHUNK_SHIFT;

            // Starting past the table means the key would go after the last chunk's 32 slots.
            if ( chunkIndex > this.lastChunk )
                return -(( this.lastChunk << CHUNK_SHIFT )) - ( 1 << CHUNK_SHIFT ) - 1;

            slotIndex = outerMin & (( 1 << CHUNK_SHIFT ) - 1 );
            c = this.chunks[ chunkIndex ];
            if ( slotIndex >= ( c[ 0 ] & 0xFF ) )
            {
                // The lower bound sits past its chunk's entries; if that chunk is already in the
                // key's block or later, the key goes at its end.
                if ( PackedCellList.readValueAt( c, HEADER_SIZE ) >= lowerBound )
                    return -(( chunkIndex << CHUNK_SHIFT )) - ( c[ 0 ] & 0xFF ) - 1;

                chunkIndex++;
                if ( chunkIndex > this.lastChunk )
                    return -(( this.lastChunk << CHUNK_SHIFT )) - ( 1 << CHUNK_SHIFT ) - 1;

                outerMin = chunkIndex << CHUNK_SHIFT;
                slotIndex = 0;
                c = this.chunks[ chunkIndex ];
            }

            position = PackedCellList.readValueAt( c, chunkOffset( c, slotIndex ));

            if ( position == key ) {
                return outerMin;
            }
            else if ( position > key ) {
                // The key is below the entry at outerMin, so it would be inserted there.
                return -outerMin -1;
            }
            else if ( position >= lowerBound ) {
                if ( slotIndex == (( c[ 0 ] & 0xFF ) -1 ))
                    return -outerMin -2;
                else {
                    maximum = Math.min( slotIndex + key - position, (( c[ 0 ] & 0xFF ) -1 ));
                    result = searchInChunk( key, c, slotIndex + 1, maximum );
                    maximum = ( chunkIndex << CHUNK_SHIFT );
                    if ( result < 0 )
                        return -maximum + result;
                    return maximum + result;
                }
            }
            minimum = chunkIndex + 1;
            if ( minimum > this.lastChunk )
                return -( minimum << CHUNK_SHIFT ) - 1;
        }
        else {
            minimum = outerMin;
        }

        if ( outerMax < 0 )
            return searchChunks( key, lowerBound, upperBound, minimum, this.lastChunk );

        chunkIndex = outerMax >> CHUNK_SHIFT;
        if ( chunkIndex > this.lastChunk )
            return searchChunks( key, lowerBound, upperBound, minimum, this.lastChunk );

        c = this.chunks[ chunkIndex ];
        slotIndex = outerMax & (( 1 << CHUNK_SHIFT ) - 1 );
        // An upper bound on or past its chunk's last entry searches whole chunks up to that one.
        if ( slotIndex >= (( c[ 0 ] & 0xFF ) - 1 ))
            return searchChunks( key, lowerBound, upperBound, minimum, chunkIndex );

        position = PackedCellList.readValueAt( c, chunkOffset( c, slotIndex ));

        if ( key == position ) {
            return outerMax;
        }
        else if ( key > position ) {
            // A key above the entry at outerMax would be inserted right after it.
            return -outerMax -2;
        }
        else if ( position >= upperBound ) {
            int r = chunkIndex -1;

            if ( r < minimum )
                return -( minimum << CHUNK_SHIFT ) - 1;

            return searchChunks( key, lowerBound, upperBound, minimum, r );
        }
        else if ( slotIndex == 0 )
            return -outerMax -1;
        else {
            minimum = Math.max( 0, slotIndex + key - position );
            maximum = slotIndex - 1;
            result = searchInChunk( key, c, minimum, maximum );
            slotIndex = ( chunkIndex << CHUNK_SHIFT );
            if ( result < 0 )
                return -slotIndex + result;
            return slotIndex + result;
        }
    }

    /**
     * Steps from index to a neighbour: with forward set, to the entry before it; otherwise to the
     * entry after it. A negative index means the last entry with forward set and the first entry
     * otherwise.
     */
    @Override
    public int findBoundary( int index, boolean forward ) {
        if ( this.lastChunk < 0)
            return -1;

        if ( forward == true ) {
            if ( index < 0 )
                return ( this.lastChunk << CHUNK_SHIFT ) | (( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ) - 1 );
            else if ( index > 0 ) {
                int chunkIndex = index >> CHUNK_SHIFT;

                if ( chunkIndex > this.lastChunk )
                    return ( this.lastChunk << CHUNK_SHIFT ) | (( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ) - 1 );
                else if (( index & (( 1 << CHUNK_SHIFT ) - 1 )) == 0 ) {
                    // Slot 0 steps back to the last entry of the previous chunk.
                    chunkIndex--;

                    return ( chunkIndex << CHUNK_SHIFT ) | (( this.chunks[ chunkIndex ][ 0 ] & 0xFF ) - 1 );
                }
                else
                    return index - 1;
            }
            // Position 0 has nothing before it.
            return -1;
        }
        else {
            if ( index < 0 )
                return 0;
            int chunkIndex = index >> CHUNK_SHIFT;
            // Moving on from the last entry returns minus the position one past it.
            if ((( index & (( 1 << CHUNK_SHIFT ) - 1 )) + 1 ) < ( this.chunks[ chunkIndex ][ 0 ] & 0xFF ) )
                return index + 1;
            else if ( chunkIndex < this.lastChunk )
                return ( chunkIndex + 1 ) << CHUNK_SHIFT;
            else
                return -(( this.lastChunk << CHUNK_SHIFT ) | ( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ));
        }
    }

    @Override
    public Cursor2 createRange( int minKey, int minPosition, int maxKey, int maxPosition, boolean forward ) {
        return forward == true ? new AscendingCursor( this, minKey, minPosition, maxKey, maxPosition ) : new DescendingCursor( this, minKey, minPosition, maxKey, maxPosition );
    }

    /**
     * Clamps min2 and max2 to existing entries and reads their keys before building the cursor; a
     * minimum past the end takes the key just above the last one.
     */
    @Override
    public Cursor2 makeRange( int min2, int max2, boolean forward ) {
        int minKey;
        int chunkIndex;
        int slotIndex;
        int maxKey;
        byte[] c;
        int position;

        if ( min2 < 0 ) {
            minKey = -1;
            min2 = 0;
        }
        else if ( this.lastChunk < 0 ) {
            minKey = 0;
        }
        else {
            chunkIndex = min2 >> CHUNK_SHIFT;
            if ( chunkIndex > this.lastChunk ) {
                c = this.chunks[ this.lastChunk ];
                min2 = ( chunkIndex << CHUNK_SHIFT ) + ( c[ 0 ] & 0xFF );
                minKey = PackedCellList.readValueAt( c, chunkOffset( c, ( c[ 0 ] & 0xFF ) - 1 )) + 1;
            }
            else  {
                c = this.chunks[ chunkIndex ];
                slotIndex = min2 & (( 1 << CHUNK_SHIFT ) - 1 );
                if ( slotIndex >= ( c[ 0 ] & 0xFF )) {
                    min2 = ( chunkIndex << CHUNK_SHIFT ) + ( c[ 0 ] & 0xFF );
                    minKey = PackedCellList.readValueAt( c, chunkOffset( c, ( c[ 0 ] & 0xFF ) - 1 )) + 1;
                }
                else {
                    minKey = PackedCellList.readValueAt( c, chunkOffset( c, slotIndex ));
                }
            }
        }

        if ( max2 < 0 ) {
            maxKey = -1;
            max2 = this.lastChunk < 0 ? -1 : ( this.lastChunk << CHUNK_SHIFT ) | (( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ) - 1 );
        }
        else {
            if ( this.lastChunk < 0 )
                max2 = -1;
            else {
                chunkIndex = max2 >> CHUNK_SHIFT;
                if ( chunkIndex > this.lastChunk ) {
                    position = this.lastChunk;
                    c = this.chunks[ position ];
                    max2 = ( position << CHUNK_SHIFT ) + (( c[ 0 ] & 0xFF ) - 1 );
                    maxKey = PackedCellList.readValueAt( c, chunkOffset( c, ( c[ 0 ] & 0xFF ) - 1 ) );
                }
                else {
                    c = this.chunks[ chunkIndex ];
                    slotIndex = max2 & (( 1 << CHUNK_SHIFT ) - 1 );
                    if ( slotIndex >= ( c[ 0 ] & 0xFF )) {
                        slotIndex = ( c[ 0 ] & 0xFF ) - 1;
                        max2 = slotIndex + ( chunkIndex << CHUNK_SHIFT );
                        position = chunkOffset( c, ( c[ 0 ] & 0xFF ) - 1 );
                    }
                    else  {
                        position = chunkOffset( c, slotIndex );
                    }

                    maxKey = PackedCellList.readValueAt( c, position );
                }
            }

            maxKey = keyAt( max2 );

        }

        return forward == true ?
            new AscendingCursor( this, minKey, min2, maxKey, max2 ) :
            new DescendingCursor( this, minKey, min2, maxKey, max2 );
    }

    @Override
    public Cursor2 createEmptyRange() {
        // Covers the whole list; the last position is (count - 1) | lastChunk << 5, since minus
        // binds tighter than shift and shift tighter than or.
        return new DescendingCursor( this, -1, 0, -1, this.lastChunk < 0 ? -1 : ( this.chunks[ this.lastChunk ][ 0 ] & 0xFF ) - 1 | this.lastChunk << CHUNK_SHIFT );
    }

    @Override
    public DataSource newNode( WorksheetCells sheet, LayoutStore store, int type ) {
        // Types 16, 17 and 19 get an ImportContext; any other type gets a SheetReader.
        if ( type == 16 || type == 17 || type == 19 )
            return new ImportContext( sheet, store, type );

        return new SheetReader( sheet, store );
    }

    /**
     * Converts an encoded position back to its rank by adding the counts of all earlier chunks;
     * position 33 after a first chunk of 3 gives 4.
     */
    @Override
    public int getPrevious( int index ) {
        int rank = ( index & (( 1 << CHUNK_SHIFT ) - 1 ));
        int chunkIndex = ( index >> CHUNK_SHIFT ) -1;

        while ( chunkIndex > -1 )
            rank += this.chunks[ chunkIndex-- ][ 0 ] & 0xFF;

        return rank;
    }

    /**
     * Walks positions downward from endPos to startPos, one per next(), moving to the previous
     * chunk's last entry when a chunk runs out.
     */
    public class AscendingCursor extends AbstractCursor {
        public int chunk;
        public int offset;
        public int startChunk;
        public int startOffset;

        public AscendingCursor( ChunkedSortedList root, int minimum, int min, int maximum, int max ) {
            super( root, minimum, min, maximum, max );

            if ( min > -1 ) {
                this.startChunk = min >> CHUNK_SHIFT;
                this.startOffset = min & (( 1 << CHUNK_SHIFT ) - 1 );
            }
            else
                this.startChunk = 0;

            reset();
        }

        /**
         * A negative step value is decoded as minus the position minus one.
         */
        @Override
        public void onStep( int index ) {
            if ( index < 0 )
                index = -index -1;

            this.chunk = index >> CHUNK_SHIFT;
            this.offset = index & (( 1 << CHUNK_SHIFT ) - 1 );
        }

        @Override
        public int next() {
            int index;

            if ( this.chunk > this.startChunk ) {
                this.offset--;

                if ( this.offset < 0 ) {
                    this.chunk--;
                    this.offset = ( (( ChunkedSortedList ) this.context ).chunks[ this.chunk ][ 0 ] & 0xFF ) - 1;
                }
                index = ( this.chunk << CHUNK_SHIFT ) | this.offset;
            }
            else if ( this.chunk == this.startChunk && this.offset > this.startOffset ) {
                this.offset--;
                index = ( this.chunk << CHUNK_SHIFT ) | this.offset;
            }
            else {
                // Once past startPos, reports minus startPos minus one, or a negative startPos
                // unchanged.
                return this.startPos >= 0 ? -this.startPos -1 : this.startPos;
            }

            return index;
        }

        @Override
        public void reset() {
            // Starts one past endPos so the first next() returns endPos; without an end, chunk is
            // -1 and next() finishes at once.
            if ( this.endPos > -1 ) {
                this.chunk = this.endPos >> CHUNK_SHIFT;
                this.offset = ( this.endPos & (( 1 << CHUNK_SHIFT ) - 1 )) + 1;
            }
            else
                this.chunk = -1;
        }

        /**
         * Places the cursor so the following next() returns the entry holding key or, failing
         * that, the nearest entry below it; keys outside the range start at an end.
         */
        @Override
        public void seekTo( int key ) {
            int offset;
            int chunk;

            if ( key < this.startKey ) {
                chunk = this.startChunk;
                offset = this.startOffset;
            }
            else if ( key == this.startKey ) {
                chunk = this.startChunk;
                offset = this.startOffset + 1;
            }
            else if ( this.endKey > -1 && key > this.endKey ) {
                reset();
                return;
            }
            else {
                int floor = this.context.floor( key, this.startPos, this. endPos );

                if ( floor < 0 ) {
                    int index =  -floor -1;
                    chunk = index >> CHUNK_SHIFT;
                    offset = index & (( 1 << CHUNK_SHIFT ) - 1 );
                }
                else {
                    chunk = floor >> CHUNK_SHIFT;
                    offset = floor & (( 1 << CHUNK_SHIFT ) - 1 );
                    offset++;
                }
            }

            this.chunk = chunk;
            this.offset = offset;
        }

        /**
         * Re-derives the stop point from startPos once the base class has updated the bounds.
         */
        @Override
        public void updateRange( int minPosition, int maxPosition ) {
            super.updateRange( minPosition, maxPosition );
            this.startChunk = this.startPos >> CHUNK_SHIFT;
            this.startOffset = this.startPos & (( 1 << CHUNK_SHIFT ) - 1 );
        }

    }

    /**
     * Walks positions upward from startPos to endPos, the end kept in startChunk and startOffset,
     * moving to the next chunk's slot 0 when a chunk runs out.
     */
    public class DescendingCursor extends AbstractCursor {
        public int chunk;
        public int offset;
        public int startChunk;
        public int startOffset;

        public DescendingCursor( ChunkedSortedList root, int minimum, int min, int maximum, int max ) {
            super( root, minimum, min, maximum, max );

            if ( max > -1 ) {
                this.startChunk = max >> CHUNK_SHIFT;
                this.startOffset = max & (( 1 << CHUNK_SHIFT ) - 1 );
            }
            else
                this.startChunk = -1;

            reset();
        }

        @Override
        public void onStep( int index ) {
            // A negative step value is decoded as minus the position minus two.
            if ( index < 0 )
                index = -index -2;

            this.chunk = index >> CHUNK_SHIFT;
            this.offset = index & (( 1 << CHUNK_SHIFT ) - 1 );
        }

        @Override
        public int next() {
            int index;

            if ( this.chunk < this.startChunk ) {
                this.offset++;

                if ( this.offset >= ( (( ChunkedSortedList ) this.context ).chunks[ this.chunk ][ 0 ] & 0xFF )) {
                    this.chunk++;
                    this.offset = 0;
                }
                index = ( this.chunk << CHUNK_SHIFT ) | this.offset;
            }
            else if ( this.chunk == this.startChunk && this.offset < this.startOffset ) {
                this.offset++;
                index = ( this.chunk << CHUNK_SHIFT ) | this.offset;
            }
            else {
                // Once past endPos, reports minus endPos minus two, or a negative endPos
                // unchanged.
                return this.endPos >= 0 ? -this.endPos -2 : this.endPos;
            }

            return index;
        }

        @Override
        public void reset() {
            // Starts one before startPos so the first next() returns startPos.
            if ( this.startPos > -1 ) {
                this.chunk = this.startPos >> CHUNK_SHIFT;
                this.offset = (( this.startPos & (( 1 << CHUNK_SHIFT ) - 1 )) -1 );
            }
            else
                this.chunk = 0;
        }

        /**
         * Places the cursor so the following next() returns the entry holding key or, failing
         * that, the nearest entry above it; a key past endKey leaves nothing to return.
         */
        @Override
        public void seekTo( int key ) {
            int offset;
            int chunk;

            if ( key <= this.startKey)
                reset();
            else {
                if ( key == this.endKey ) {
                    chunk = this.startChunk;
                    offset = this.startOffset - 1;
                }
                else if ( this.endKey > -1 && key > this.endKey ) {
                    chunk = this.startChunk;
                    offset = this.startOffset;
                }
                else
                {
                    int position = this.context.floor( key, this.startPos, this. endPos );
                    if ( position < 0 )
                        position = -position - 1;

                    chunk = position >> CHUNK_SHIFT;
                    offset = position & (( 1 << CHUNK_SHIFT ) - 1 );
                    offset--;
                }

                this.chunk = chunk;
                this.offset = offset;
            }
        }

        @Override
        public void updateRange( int minPosition, int maxPosition ) {
            super.updateRange( minPosition, maxPosition );
            if ( this.endPos > -1 ) {
                this.startChunk = this.endPos >> CHUNK_SHIFT;
                this.startOffset = this.endPos & (( 1 << CHUNK_SHIFT ) - 1 );
            }
            else
                this.startChunk = -1;
        }
    }

    /**
     * Sets the reserved size of the entry at index after its record was rewritten: its end moves
     * to bytesConsumed + capacity, capacity defaulting to width. With immediately set, arrays may
     * also be cut down to their data plus that slack.
     */
    @Override
    public int findIndex( int index, int slot, int bytesConsumed, int dataEnd, int capacity, boolean immediately ) {
        int chunkIndex;
        int slotIndex;
        int gap;
        byte[] c;

        if ( capacity < 0 )
            capacity = this.width;

        chunkIndex = index >> CHUNK_SHIFT;
        slotIndex = ( index & (( 1 << CHUNK_SHIFT ) - 1 ));
        slotIndex = ( 1 + slotIndex );

        // For the first entry of a chunk, the previous chunk's array is cut to its data plus
        // capacity bytes.
        if ( immediately == true && slotIndex == 1 && chunkIndex > 0 ) {
            c = this.chunks[ chunkIndex - 1 ];
            gap = chunkOffset( c, c[ 0 ] & 0xFF );
            int siz = gap + capacity;
            if ( c.length > siz ) {
                byte[] b = new byte[ siz ];
                System.arraycopy( c, 0, b, 0, gap );
                this.chunks[ chunkIndex - 1 ] = b;
            }
        }
        c = this.chunks[ chunkIndex ];

        // For the last entry only the end offset changes, and the array may be cut to that end.
        if ( slotIndex == ( c[ 0 ] & 0xFF )) {
            int size = capacity + bytesConsumed;
            writeOffset( c, slotIndex, size );
            if ( immediately == true && c.length > size && (( c[ 0 ] & 0xFF ) == ( 1 << CHUNK_SHIFT ) || ( chunkIndex << CHUNK_SHIFT ) + ( 1 << CHUNK_SHIFT ) - 1 == PackedCellList.readValueAt( c, slot )))
            {
                byte[] b = new byte[ size ];
                System.arraycopy( c, 0, b, 0, bytesConsumed );
                this.chunks[ chunkIndex ] = b;
            }
        }
        else if ( immediately == true ) {
            gap = PackedCellList.findEnd( c, dataEnd, chunkOffset( c, slotIndex + 1 ));

            int siz = bytesConsumed + capacity;
            // The following data slides to start at the entry's new end, and a zero byte is
            // written where the moved data stops.
            System.arraycopy( c, dataEnd, c, siz, gap - dataEnd );
            writeOffset( c, slotIndex, siz );
            c[ gap + bytesConsumed + capacity - dataEnd ] = 0;
        }
        else {
            // Later records slide to follow the new end, and their offsets shift by the same
            // amount.
            int siz = bytesConsumed + capacity;
            System.arraycopy( c, dataEnd, c, siz, ( chunkOffset( c, ( c[ 0 ] & 0xFF )) - dataEnd ));
            adjustDeltas( c, slotIndex, siz - dataEnd );
        }

        return index;
    }

}
