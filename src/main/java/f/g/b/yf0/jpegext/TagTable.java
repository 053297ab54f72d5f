/*
 * Defines two static tables keyed by tag number, filled in the static initializer when the class
 * is first used. tags pairs numbers with TagInfo type/count values, added either with addItem or
 * through SlidesCalculations.storeRangeKey calls. defaults maps numbers to an IFD index of 0, 1 or
 * 2. TagRegistry.TagEntry.put reads defaults when an entry is stored with index -1 and the
 * registry holds no entry for that tag yet, and uses 0 for numbers absent from it.
 */
package f.g.b.yf0.jpegext;

import app.collections2.LookupMap;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class TagTable
{	
	/**
	 * A value pair of type code and count. Equality and hashing use only these two ints, so
	 * instances built from the same pair are interchangeable wherever they are compared or hashed.
	 */
	public static class TagInfo extends BaseValue
	{
		public int type;
		public int count;

		/**
		 * Leaves type and count at 0; both copy methods start from this and then set both fields.
		 */
		public TagInfo()
		{
		}

		/**
		 * Type comes first, then count: new TagInfo(5, 4), used for key 42034, gives type 5 and
		 * count 4.
		 */
		public TagInfo(int type, int count)
		{
			this.type = type;
			this.count = count;
		}

		/**
		 * Returns a fresh instance with the same type and count, so changing the copy's public
		 * fields leaves this instance as it was.
		 */
		@Override
		public Object copyValue()
		{
			TagInfo clone = new TagInfo();
			clone.count = this.count;
			clone.type = this.type;
			return clone;
		}

		/**
		 * Gives the same result as copyValue, building through the no-arg constructor instead of
		 * calling super.clone.
		 */
		@Override
		public Object clone()
		{
			TagInfo clone = new TagInfo();
			clone.count = this.count;
			clone.type = this.type;
			return clone;
		}

		@Override
		public boolean equals(Object obj)
		{
			// With assertions enabled a null argument fails here with an AssertionError; with them
			// off, the referenceEquals check below returns false for null.
			assert (obj != null);
			if (ValueConverter.referenceEquals(null, obj))
				return false;
			if (ValueConverter.referenceEquals(this, obj))
				return true;
			// instanceof also accepts subclasses, so a subclass instance with equal type and count
			// compares equal.
			if (!(obj instanceof TagInfo))
				return false;

			TagInfo other = (TagInfo) obj;
			return other.count == this.count && other.type == this.type;
		}

		/**
		 * Uses int arithmetic that wraps on overflow. Type 5 with count 3 gives 3*31+5 = 98, while
		 * count Integer.MAX_VALUE with type 2 wraps to 2147483617+2 = 2147483619. Equal pairs
		 * always hash alike, but distinct pairs can collide: type 31 with count 0 and type 0 with
		 * count 1 both give 31.
		 */
		@Override
		public int hashCode()
		{
			return count * 31 + type;
		}
	}

	/**
	 * Static, so one map is shared by every user of the class; it is filled in the static block
	 * below and keyed by tag number.
	 */
	public static final LookupMap<Integer, TagInfo> tags = new LookupMap<Integer, TagInfo>();
	/**
	 * Maps a tag number to its default IFD index and is read by TagRegistry.TagEntry.put. It is
	 * assigned in the static block, which runs on first use of the class, so that read finds it
	 * filled.
	 */
	public static LookupMap<Integer, Integer> defaults;

	/**
	 * Index values that put stores in TagEntry.ifd and getValues matches against. Put also uses 0
	 * for tags absent from defaults, so an unlisted tag and an IFD_DEFAULT tag end up alike.
	 */
	private static final int IFD_DEFAULT = 0;
	private static final int IFD_EXIF = 1;
	private static final int IFD_GPS = 2;

	static
	{
		// Type and count of each known tag
		tags.addItem(42240, new TagInfo(5, 1));
		tags.addItem(41996, new TagInfo(3, 1));
		tags.addItem(256, new TagInfo(4, 1));
		// storeRangeKey takes type and count first, in TagInfo's constructor order, then the map,
		// then the key last. This is the reverse of addItem's key-first order; keep it when adding
		// a tag.
		SlidesCalculations.storeRangeKey(4, 1, tags, 257);
		SlidesCalculations.storeRangeKey(3, 3, tags, 258);
		SlidesCalculations.storeRangeKey(3, 1, tags, 259);
		SlidesCalculations.storeRangeKey(3, 1, tags, 262);
		SlidesCalculations.storeRangeKey(3, 1, tags, 274);
		SlidesCalculations.storeRangeKey(3, 1, tags, 277);
		SlidesCalculations.storeRangeKey(3, 1, tags, 284);
		tags.addItem(530, new TagInfo(3, 2));
		SlidesCalculations.storeRangeKey(3, 1, tags, 531);
		SlidesCalculations.storeRangeKey(5, 1, tags, 282);
		SlidesCalculations.storeRangeKey(5, 1, tags, 283);
		SlidesCalculations.storeRangeKey(3, 1, tags, 296);
		SlidesCalculations.storeRangeKey(3, 768, tags, 301);
		SlidesCalculations.storeRangeKey(5, 2, tags, 318);
		SlidesCalculations.storeRangeKey(5, 6, tags, 319);
		SlidesCalculations.storeRangeKey(5, 3, tags, 529);
		SlidesCalculations.storeRangeKey(5, 6, tags, 532);
		SlidesCalculations.storeRangeKey(2, 20, tags, 306);
		// Integer.MAX_VALUE is passed as the count here and for many keys below; in a TagInfo that
		// count makes hashCode wrap.
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 270);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 271);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 272);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 305);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 315);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 33432);
		SlidesCalculations.storeRangeKey(7, 4, tags, 36864);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 40960);
		SlidesCalculations.storeRangeKey(3, 1, tags, 40961);
		SlidesCalculations.storeRangeKey(7, 4, tags, 37121);
		SlidesCalculations.storeRangeKey(5, 1, tags, 37122);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 37500);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 37510);
		SlidesCalculations.storeRangeKey(2, 13, tags, 40964);
		SlidesCalculations.storeRangeKey(2, 20, tags, 36867);
		SlidesCalculations.storeRangeKey(2, 20, tags, 36868);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 37520);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 37521);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 37522);
		SlidesCalculations.storeRangeKey(10, 1, tags, 37377);
		SlidesCalculations.storeRangeKey(5, 1, tags, 37378);
		SlidesCalculations.storeRangeKey(10, 1, tags, 37379);
		SlidesCalculations.storeRangeKey(10, 1, tags, 37380);
		SlidesCalculations.storeRangeKey(5, 1, tags, 37381);
		SlidesCalculations.storeRangeKey(5, 1, tags, 33434);
		SlidesCalculations.storeRangeKey(5, 1, tags, 33437);
		SlidesCalculations.storeRangeKey(3, 1, tags, 34850);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 34852);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34855);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 34856);
		SlidesCalculations.storeRangeKey(5, 1, tags, 37382);
		SlidesCalculations.storeRangeKey(3, 1, tags, 37383);
		SlidesCalculations.storeRangeKey(3, 1, tags, 37384);
		SlidesCalculations.storeRangeKey(3, 1, tags, 37385);
		SlidesCalculations.storeRangeKey(5, 1, tags, 37386);
		SlidesCalculations.storeRangeKey(3, 4, tags, 37396);
		SlidesCalculations.storeRangeKey(5, 1, tags, 41483);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 41484);
		SlidesCalculations.storeRangeKey(5, 1, tags, 41486);
		SlidesCalculations.storeRangeKey(5, 1, tags, 41487);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41488);
		SlidesCalculations.storeRangeKey(3, 2, tags, 41492);
		SlidesCalculations.storeRangeKey(5, 1, tags, 41493);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41495);
		SlidesCalculations.storeRangeKey(7, 1, tags, 41728);
		SlidesCalculations.storeRangeKey(7, 1, tags, 41729);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 41730);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41985);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41986);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41987);
		SlidesCalculations.storeRangeKey(5, 1, tags, 41988);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41989);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41990);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41991);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41992);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41993);
		SlidesCalculations.storeRangeKey(3, 1, tags, 41994);
		SlidesCalculations.storeRangeKey(2, 33, tags, 42016);
		// Keys 0 through 30 start here and each appears once, with 23/24, 25/26 and 29/30 given
		// out of numeric order. Every other key is 256 or higher, so the two ranges never overlap.
		SlidesCalculations.storeRangeKey(1, 4, tags, 0);
		SlidesCalculations.storeRangeKey(2, 2, tags, 1);
		SlidesCalculations.storeRangeKey(5, 3, tags, 2);
		SlidesCalculations.storeRangeKey(2, 2, tags, 3);
		SlidesCalculations.storeRangeKey(5, 3, tags, 4);
		SlidesCalculations.storeRangeKey(1, 1, tags, 5);
		SlidesCalculations.storeRangeKey(5, 1, tags, 6);
		SlidesCalculations.storeRangeKey(5, 3, tags, 7);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 8);
		SlidesCalculations.storeRangeKey(2, 2, tags, 9);
		SlidesCalculations.storeRangeKey(2, 2, tags, 10);
		SlidesCalculations.storeRangeKey(5, 1, tags, 11);
		SlidesCalculations.storeRangeKey(2, 2, tags, 12);
		SlidesCalculations.storeRangeKey(5, 1, tags, 13);
		SlidesCalculations.storeRangeKey(2, 2, tags, 14);
		SlidesCalculations.storeRangeKey(5, 1, tags, 15);
		SlidesCalculations.storeRangeKey(2, 2, tags, 16);
		SlidesCalculations.storeRangeKey(5, 1, tags, 17);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 18);
		SlidesCalculations.storeRangeKey(2, 2, tags, 19);
		SlidesCalculations.storeRangeKey(5, 3, tags, 20);
		SlidesCalculations.storeRangeKey(2, 2, tags, 21);
		SlidesCalculations.storeRangeKey(5, 3, tags, 22);
		SlidesCalculations.storeRangeKey(5, 1, tags, 24);
		SlidesCalculations.storeRangeKey(2, 2, tags, 23);
		SlidesCalculations.storeRangeKey(5, 1, tags, 26);
		SlidesCalculations.storeRangeKey(2, 2, tags, 25);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 27);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 28);
		SlidesCalculations.storeRangeKey(3, 1, tags, 30);
		SlidesCalculations.storeRangeKey(2, 11, tags, 29);
		// Keys 273, 278, 279, 513, 514, 34665 and 34853 in this run, and 41483 above, have no
		// entry in defaults. When stored with -1, put therefore sends them to IFD 0 through its
		// last branch.
		SlidesCalculations.storeRangeKey(4, Integer.MAX_VALUE, tags, 273);
		SlidesCalculations.storeRangeKey(4, 1, tags, 513);
		SlidesCalculations.storeRangeKey(4, 1, tags, 514);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34665);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34853);
		SlidesCalculations.storeRangeKey(4, 1, tags, 278);
		SlidesCalculations.storeRangeKey(4, Integer.MAX_VALUE, tags, 279);
		SlidesCalculations.storeRangeKey(4, 1, tags, 40962);
		SlidesCalculations.storeRangeKey(4, 1, tags, 40963);
		SlidesCalculations.storeRangeKey(3, 1, tags, 34864);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34865);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34866);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34867);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34868);
		SlidesCalculations.storeRangeKey(4, 1, tags, 34869);
		SlidesCalculations.storeRangeKey(7, Integer.MAX_VALUE, tags, 41995);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 42032);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 42033);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 42035);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 42036);
		SlidesCalculations.storeRangeKey(2, Integer.MAX_VALUE, tags, 42037);
		// defaults also lists 42034 under IFD_EXIF, so a -1 put gives it index 1.
		tags.addItem(42034, new TagInfo(5, 4));

		// Default IFD index of each known tag
		defaults = new LookupMap<Integer, Integer>();
		// These 25 keys, through 33432, map to IFD_DEFAULT, which is 0. Put uses the same value
		// for unlisted tags, so for these keys the resulting index is 0 either way.
		defaults.addItem(256, IFD_DEFAULT);
		defaults.addItem(257, IFD_DEFAULT);
		defaults.addItem(258, IFD_DEFAULT);
		defaults.addItem(259, IFD_DEFAULT);
		defaults.addItem(262, IFD_DEFAULT);
		defaults.addItem(274, IFD_DEFAULT);
		defaults.addItem(277, IFD_DEFAULT);
		defaults.addItem(284, IFD_DEFAULT);
		defaults.addItem(530, IFD_DEFAULT);
		defaults.addItem(531, IFD_DEFAULT);
		defaults.addItem(282, IFD_DEFAULT);
		defaults.addItem(283, IFD_DEFAULT);
		defaults.addItem(296, IFD_DEFAULT);
		defaults.addItem(301, IFD_DEFAULT);
		defaults.addItem(318, IFD_DEFAULT);
		defaults.addItem(319, IFD_DEFAULT);
		defaults.addItem(529, IFD_DEFAULT);
		defaults.addItem(532, IFD_DEFAULT);
		defaults.addItem(306, IFD_DEFAULT);
		defaults.addItem(270, IFD_DEFAULT);
		defaults.addItem(271, IFD_DEFAULT);
		defaults.addItem(272, IFD_DEFAULT);
		defaults.addItem(305, IFD_DEFAULT);
		defaults.addItem(315, IFD_DEFAULT);
		defaults.addItem(33432, IFD_DEFAULT);

		// These 68 keys, through 42016, map to IFD_EXIF. Example: storing an entry with tag 37377
		// and index -1 in an empty registry gives it index 1, so getValues(1) returns it and
		// getValues(0) does not.
		defaults.addItem(34864, IFD_EXIF);
		defaults.addItem(34865, IFD_EXIF);
		defaults.addItem(42240, IFD_EXIF);
		defaults.addItem(34866, IFD_EXIF);
		defaults.addItem(34867, IFD_EXIF);
		defaults.addItem(34868, IFD_EXIF);
		defaults.addItem(34869, IFD_EXIF);
		defaults.addItem(42032, IFD_EXIF);
		defaults.addItem(42033, IFD_EXIF);
		defaults.addItem(42035, IFD_EXIF);
		defaults.addItem(42036, IFD_EXIF);
		defaults.addItem(42037, IFD_EXIF);
		defaults.addItem(42034, IFD_EXIF);
		defaults.addItem(36864, IFD_EXIF);
		defaults.addItem(40960, IFD_EXIF);
		defaults.addItem(40961, IFD_EXIF);
		defaults.addItem(40962, IFD_EXIF);
		defaults.addItem(40963, IFD_EXIF);
		defaults.addItem(37121, IFD_EXIF);
		defaults.addItem(37122, IFD_EXIF);
		defaults.addItem(37500, IFD_EXIF);
		defaults.addItem(37510, IFD_EXIF);
		defaults.addItem(40964, IFD_EXIF);
		defaults.addItem(36867, IFD_EXIF);
		defaults.addItem(36868, IFD_EXIF);
		defaults.addItem(37520, IFD_EXIF);
		defaults.addItem(37521, IFD_EXIF);
		defaults.addItem(37522, IFD_EXIF);
		defaults.addItem(33434, IFD_EXIF);
		defaults.addItem(33437, IFD_EXIF);
		defaults.addItem(34850, IFD_EXIF);
		defaults.addItem(34852, IFD_EXIF);
		defaults.addItem(34855, IFD_EXIF);
		defaults.addItem(34856, IFD_EXIF);
		defaults.addItem(37377, IFD_EXIF);
		defaults.addItem(37378, IFD_EXIF);
		defaults.addItem(37379, IFD_EXIF);
		defaults.addItem(37380, IFD_EXIF);
		defaults.addItem(37381, IFD_EXIF);
		defaults.addItem(37382, IFD_EXIF);
		defaults.addItem(37383, IFD_EXIF);
		defaults.addItem(37384, IFD_EXIF);
		defaults.addItem(37385, IFD_EXIF);
		defaults.addItem(37386, IFD_EXIF);
		defaults.addItem(37396, IFD_EXIF);
		defaults.addItem(41484, IFD_EXIF);
		defaults.addItem(41486, IFD_EXIF);
		defaults.addItem(41487, IFD_EXIF);
		defaults.addItem(41488, IFD_EXIF);
		defaults.addItem(41492, IFD_EXIF);
		defaults.addItem(41493, IFD_EXIF);
		defaults.addItem(41495, IFD_EXIF);
		defaults.addItem(41728, IFD_EXIF);
		defaults.addItem(41729, IFD_EXIF);
		defaults.addItem(41730, IFD_EXIF);
		defaults.addItem(41985, IFD_EXIF);
		defaults.addItem(41986, IFD_EXIF);
		defaults.addItem(41987, IFD_EXIF);
		defaults.addItem(41988, IFD_EXIF);
		defaults.addItem(41989, IFD_EXIF);
		defaults.addItem(41990, IFD_EXIF);
		defaults.addItem(41991, IFD_EXIF);
		defaults.addItem(41992, IFD_EXIF);
		defaults.addItem(41993, IFD_EXIF);
		defaults.addItem(41994, IFD_EXIF);
		defaults.addItem(41995, IFD_EXIF);
		defaults.addItem(41996, IFD_EXIF);
		defaults.addItem(42016, IFD_EXIF);

		// Every key from 0 to 30 maps to IFD_GPS, listed out of numeric order. Example: tag 5
		// stored with -1 in an empty registry lands at index 2, and getValues(2) returns it.
		defaults.addItem(6, IFD_GPS);
		defaults.addItem(5, IFD_GPS);
		defaults.addItem(28, IFD_GPS);
		defaults.addItem(11, IFD_GPS);
		defaults.addItem(29, IFD_GPS);
		defaults.addItem(24, IFD_GPS);
		defaults.addItem(23, IFD_GPS);
		defaults.addItem(26, IFD_GPS);
		defaults.addItem(25, IFD_GPS);
		defaults.addItem(20, IFD_GPS);
		defaults.addItem(19, IFD_GPS);
		defaults.addItem(22, IFD_GPS);
		defaults.addItem(21, IFD_GPS);
		defaults.addItem(30, IFD_GPS);
		defaults.addItem(17, IFD_GPS);
		defaults.addItem(16, IFD_GPS);
		defaults.addItem(2, IFD_GPS);
		defaults.addItem(1, IFD_GPS);
		defaults.addItem(4, IFD_GPS);
		defaults.addItem(3, IFD_GPS);
		defaults.addItem(18, IFD_GPS);
		defaults.addItem(10, IFD_GPS);
		defaults.addItem(27, IFD_GPS);
		defaults.addItem(8, IFD_GPS);
		defaults.addItem(13, IFD_GPS);
		defaults.addItem(12, IFD_GPS);
		defaults.addItem(9, IFD_GPS);
		defaults.addItem(7, IFD_GPS);
		defaults.addItem(15, IFD_GPS);
		defaults.addItem(14, IFD_GPS);
		defaults.addItem(0, IFD_GPS);
	}
}
