/*
 * Holds the settings of a sound played on click. A position code picks a new typed key object and
 * usually also sets a count and a name string in the named state; other setters store the loop,
 * stop, offset, index and enabled values directly. The sound name is read and written through the
 * assigned media source, and both throw when no source is set. Equality compares almost every
 * stored field, including the sound duration, the state name, the state source hash code and the
 * version stamp, while the hash code is a constant.
 */
package app.chart2;

import com.aspose.slides.PptxException;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.ValueWrapper;

public class SoundClickAction implements SettingsAccessor, ParentProvider
{
  @Override
  public final void setPosition(int value)
  {
    // Each code from 0 to 56 replaces the type object with a new one built from that code. Codes
    // 0, 4, 10 and 14 replace only the type and keep the previous count and name. Any other code
    // outside that range changes nothing here but still clears the state source below.
    switch (value)
    {
      case 0:
        type = new IntKey(value);
        break;
      case 1:
      {
        // TypedNode is built the same way for codes 15, 31 and 32, each setting its type byte to
        // 1; codes 2 and 4 leave the byte at its default.
        TypedNode item = new TypedNode(value);
        type = item;
        count = 2;
        state.name = "1600";
        // Some cases also set a setting of the new object. The local variable keeps its
        // concrete class so these fields can be set.
        item.type = (byte) 1;
        break;
      }
      case 2:
        type = new TypedNode(value);
        count = 2;
        state.name = "2500";
        break;
      case 3:
        type = new IntKey(value);
        count = 2;
        state.name = "800";
        break;
      case 4:
        type = new TypedNode(value);
        break;
      case 5:
        type = new IntTag(value);
        count = 2;
        state.name = "1000";
        break;
      // Code 6 is the only case that sets count to 0, and code 9 is the only one that sets it to
      // 1; every other case that sets count uses 2.
      case 6:
        type = new BooleanFlagNode(value);
        count = 0;
        state.name = "100";
        break;
      case 7:
        type = new IntKey(value);
        count = 2;
        state.name = "800";
        break;
      case 8:
        type = new IntKey(value);
        count = 2;
        state.name = "1200";
        break;
      case 9:
        type = new BooleanFlagNode(value);
        count = 1;
        state.name = "700";
        break;
      case 10:
        type = new IntKey(value);
        break;
      case 11:
        type = new IntKey(value);
        count = 2;
        state.name = "1000";
        break;
      case 12:
        type = new IntTag(value);
        count = 2;
        state.name = "1000";
        break;
      // Codes 13, 22 and 36 also set the new IndexedValue3's index, to 1, 3 and 1; codes 20 and 27
      // to 30 leave it at its default.
      case 13:
      {
        IndexedValue3 item = new IndexedValue3(value);
        type = item;
        count = 2;
        state.name = "1000";
        item.index = 1;
        break;
      }
      case 14:
        type = new IntKey(value);
        break;
      case 15:
      {
        TypedNode item = new TypedNode(value);
        type = item;
        count = 2;
        state.name = "1000";
        item.type = (byte) 1;
        break;
      }
      case 16:
      {
        IndexKey item = new IndexKey(value);
        type = item;
        count = 2;
        state.name = "1500";
        item.flags = (byte) 1;
        break;
      }
      case 17:
        type = new IndexedKey(value);
        count = 2;
        state.name = "1000";
        break;
      case 18:
        type = new IntKey(value);
        count = 2;
        state.name = "1000";
        break;
      case 19:
        type = new LongKey(value);
        count = 2;
        state.name = "1000";
        break;
      case 20:
        type = new IndexedValue3(value);
        count = 2;
        state.name = "1000";
        break;
      case 21:
        type = new IndexedNode(value);
        count = 2;
        state.name = "1200";
        break;
      case 22:
      {
        IndexedValue3 item = new IndexedValue3(value);
        type = item;
        count = 2;
        state.name = "4000";
        item.index = 3;
        break;
      }
      case 23:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "1100";
        item.index = 1;
        break;
      }
      case 24:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "1200";
        item.index = 1;
        break;
      }
      case 25:
        type = new IndexedKey2(value);
        count = 2;
        state.name = "1400";
        break;
      case 26:
        type = new IntKey(value);
        count = 2;
        state.name = "4400";
        break;
      case 27:
        type = new IndexedValue3(value);
        count = 2;
        state.name = "1200";
        break;
      case 28:
        type = new IndexedValue3(value);
        count = 2;
        state.name = "1600";
        break;
      case 29:
        type = new IndexedValue3(value);
        count = 2;
        state.name = "2000";
        break;
      case 30:
        type = new IndexedValue3(value);
        count = 2;
        state.name = "1600";
        break;
      case 31:
      {
        TypedNode item = new TypedNode(value);
        type = item;
        count = 2;
        state.name = "1400";
        item.type = (byte) 1;
        break;
      }
      case 32:
      {
        TypedNode item = new TypedNode(value);
        type = item;
        count = 2;
        state.name = "1500";
        item.type = (byte) 1;
        break;
      }
      case 33:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "2000";
        item.index = 0;
        break;
      }
      // The two codes share one branch, so setPosition(34) and setPosition(35) leave identical
      // settings apart from the code given to the new object.
      case 34:
      case 35:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "1600";
        item.index = 0;
        break;
      }
      case 36:
      {
        IndexedValue3 item = new IndexedValue3(value);
        type = item;
        count = 2;
        state.name = "1300";
        item.index = 1;
        break;
      }
      case 37:
      {
        // Code 37 is the only case that builds a SoundChartElement, and it sets both its step and
        // its pattern.
        SoundChartElement item = new SoundChartElement(value);
        type = item;
        count = 2;
        state.name = "3900";
        item.step = 0;
        item.pattern = 1;
        break;
      }
      case 38:
      {
        IndexedNode item = new IndexedNode(value);
        type = item;
        count = 2;
        state.name = "900";
        item.index = 0;
        break;
      }
      case 39:
      {
        BoolIntPair item = new BoolIntPair(value);
        type = item;
        count = 2;
        state.name = "800";
        item.level = 0;
        break;
      }
      case 40:
        type = new IntKey(value);
        count = 2;
        state.name = "1000";
        break;
      case 41:
        type = new CellIndex(value);
        count = 2;
        state.name = "3000";
        break;
      case 42:
      {
        PriorityFlagValue item = new PriorityFlagValue(value);
        type = item;
        count = 2;
        state.name = "3400";
        item.priority = 1;
        break;
      }
      case 43:
        type = new LongKey(value);
        count = 2;
        state.name = "1000";
        break;
      case 44:
      case 45:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "2000";
        item.index = 0;
        break;
      }
      case 46:
        type = new IntKey(value);
        count = 2;
        state.name = "6000";
        break;
      case 47:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "2000";
        item.index = 1;
        break;
      }
      case 48:
      case 49:
      case 50:
        type = new IntKey(value);
        count = 2;
        state.name = "2000";
        break;
      case 51:
      case 52:
      case 53:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "1250";
        item.index = 0;
        break;
      }
      case 54:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "1250";
        item.index = 1;
        break;
      }
      case 55:
      {
        IndexedItem4 item = new IndexedItem4(value);
        type = item;
        count = 2;
        state.name = "3250";
        item.index = 1;
        break;
      }
      case 56:
      {
        IndexedEntry item = new IndexedEntry(value);
        type = item;
        count = 2;
        state.name = "2000";
        item.index = 0;
        break;
      }
      default:
        break;
    }

    // Runs after every code, known or not, so any previous state source is dropped; equals then
    // treats the source as absent and skips its hash code.
    state.source = null;

  }

  @Override
  public final String getFontName()
  {
    // Reads the name from the assigned sound's tags, so replacing the sound through setFill
    // changes what this returns.
    if (sound == null)
    {
      throw new PptxException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
    }

    return sound.tags.value;
  }

  @Override
  public final void setText(String value)
  {
    // Writes the same tag value that getFontName reads, and throws the same error when no sound is
    // assigned.
    if (sound == null)
    {
      throw new PptxException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
    }

    sound.tags.value = value;

  }

  public SlideElement2 owner;

  public SoundClickAction(SlideElement2 owner)
  {
    this.owner = owner;
    // Starting with IntKey(0) matches setPosition(0), so getType and equals never see a null
    // type.
    type = new IntKey(0);
    // State and position are final and created only here, so setPosition changes just the state's
    // name and source, and equals can read both without checking this side for null.
    state = new NamedResource(this);
    position = new VersionStamp2();
  }

  /**
   * Starts true; setVisible writes it, and isEnabled and isVisible both return it.
   */
  public boolean enabled = true;

  @Override
  public final void setVisible(boolean value)
  {
    this.enabled = value;
  }

  @Override
  public final boolean isEnabled()
  {
    return enabled;
  }

  /** setVisible writes the same flag. */
  @Override
  public final boolean isVisible()
  {
    return enabled;
  }

  public int count = 0;

  /**
   * Returns count, not the code passed to setPosition: setPosition(5) sets count to 2, so this
   * then returns 2, and setSize overwrites the same field.
   */
  @Override
  public final int getPosition()
  {
    return count;
  }

  public boolean looping;

  @Override
  public final boolean isLocked()
  {
    return looping;
  }

  @Override
  public final void setLocked(boolean value)
  {
    this.looping = value;
  }

  public boolean stopOnNext;

  @Override
  public final void setBold(boolean value)
  {
    stopOnNext = value;
  }

  /**
   * Declared as IntKey, so every case in setPosition must build a subtype of it; getType and
   * getValue read it with no null check.
   */
  public IntKey type;

  @Override
  public final int getType()
  {
    return type.value;
  }

  @Override
  public final Tag5 getValue()
  {
    return type;
  }

  public long duration = 0;

  @Override
  public final long getOffset()
  {
    return duration;
  }

  @Override
  public final void setOffset(long value)
  {
    duration = value;
  }

  /**
   * Stays -1 until setWeight is called; getAlignment returns it unchanged.
   */
  public int index = -1;

  @Override
  public final int getAlignment()
  {
    return index;
  }

  @Override
  public final void setSize(int value)
  {
    this.count = value;
  }

  @Override
  public final void setWeight(int value)
  {
    this.index = value;
  }

  public MediaSource sound;

  @Override
  public final BinarySource getFill()
  {
    return sound;
  }

  /**
   * Casts to MediaSource, so any other BinarySource throws ClassCastException. A null is accepted
   * and makes the sound name accessors throw.
   */
  @Override
  public final void setFill(BinarySource value)
  {
    sound = (MediaSource) value;
  }

  @Override
  public final ParentProvider getParent()
  {
    return owner;
  }

  /**
   * Returns the flag written by setBold.
   */
  @Override
  public final boolean isItalic()
  {
    return stopOnNext;
  }

  public final NamedResource state;
  public final VersionStamp2 position;

  /**
   * One constant for all instances keeps equal objects on the same hash code, whichever fields
   * equals compares, but every instance falls in the same hash bucket.
   */
  @Override public int hashCode()
  {
    return 23454;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!ObjectConverter.isInstanceOfType(obj, SoundClickAction.class))
    {
      return false;
    }

    SoundClickAction other = (SoundClickAction) ((obj instanceof SoundClickAction) ? obj : null);

    if (other == null)
    {
      return false;
    }

    // Both sounds must be either set or unset
    if ((this.sound == null) != (other.sound == null))
    {
      return false;
    }

    // Compare the type values
    if (!type.sameValue(other.type))
    {
      return false;
    }

    if (this.enabled != other.enabled)
    {
      return false;
    }

    if (this.count != other.count)
    {
      return false;
    }

    if (this.duration != other.duration)
    {
      return false;
    }

    if (this.sound != null)
    {
      // Reached only when both sounds are set, because presence was compared above, so other.sound
      // is not null here.
      if (this.sound.getDuration() != other.sound.getDuration())
      {
        return false;
      }
    }

    if (this.looping != other.looping)
    {
      return false;
    }

    if (this.stopOnNext != other.stopOnNext)
    {
      return false;
    }

    if (this.index != other.index)
    {
      return false;
    }

    // Compare the named state
    if (other.state == null)
    {
      return false;
    }

    // Source presence is compared before source hash codes, so the hashCode call below runs only
    // when both sources exist.
    if ((this.state.source == null) != (other.state.source == null))
    {
      return false;
    }

    // The names set by setPosition must match exactly; two nulls count as equal.
    if (!StringUtils.equalsNullSafe(this.state.name, other.state.name))
    {
      return false;
    }

    // The hash code of this source is wrapped before the comparison. The codes are compared by
    // value, not by reference.
    if (this.state.source != null && !ValueWrapper.wrap(this.state.source.hashCode()).equals(other.state.source.hashCode()))
    {
      return false;
    }

    // Compare the version stamps
    if (other.position == null || ObjectConverter.convertNumber(Long.valueOf(this.position.timestamp), 10) != ObjectConverter.convertNumber(Long.valueOf(other.position.timestamp), 10))
    {
      return false;
    }


    // Reached only when every compared field matched, including the version timestamps converted
    // through ObjectConverter.convertNumber; the owner is never compared.
    return true;
  }
}
