/*
 * Holds one dated event for one person as an immutable value: the entry id, event type id, date,
 * the person's id, lookup key, name and group, a last-modified time and an optional image string.
 * The private constructor does no checks, so the nested Builder is the only way to create an entry
 * and it enforces the rules: date and personName must be non-null, personLookupKey and image may
 * be null, and every numeric property must have been set. equals, hashCode and toString cover all
 * nine fields, and toBuilder() copies an entry so single fields can be changed.
 */
package com.galnorio.ebobirthday.model;

final class AutoValue_BirthdayEntry extends BirthdayEntry {

  private final long id;

  private final int eventTypeId;

  private final SimpleDate date;

  private final long personId;

  private final String personLookupKey;

  private final String personName;

  private final int personGroup;

  private final long lastModified;

  private final String image;

  /**
   * This constructor is private and unchecked, so an entry is valid only because Builder.build()
   * has already checked the required fields.
   */
  private AutoValue_BirthdayEntry(
      long id,
      int eventTypeId,
      SimpleDate date,
      long personId,
      String personLookupKey,
      String personName,
      int personGroup,
      long lastModified,
      String image) {
    this.id = id;
    this.eventTypeId = eventTypeId;
    this.date = date;
    this.personId = personId;
    this.personLookupKey = personLookupKey;
    this.personName = personName;
    this.personGroup = personGroup;
    this.lastModified = lastModified;
    this.image = image;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public int eventTypeId() {
    return eventTypeId;
  }

  @Override
  public SimpleDate date() {
    return date;
  }

  @Override
  public long personId() {
    return personId;
  }

  @Override
  public String personLookupKey() {
    return personLookupKey;
  }

  @Override
  public String personName() {
    return personName;
  }

  @Override
  public int personGroup() {
    return personGroup;
  }

  @Override
  public long lastModified() {
    return lastModified;
  }

  @Override
  public String image() {
    return image;
  }

  @Override
  public String toString() {
    return "BirthdayEntry{"
        + "id=" + id + ", "
        + "eventTypeId=" + eventTypeId + ", "
        + "date=" + date + ", "
        + "personId=" + personId + ", "
        + "personLookupKey=" + personLookupKey + ", "
        + "personName=" + personName + ", "
        + "personGroup=" + personGroup + ", "
        + "lastModified=" + lastModified + ", "
        + "image=" + image
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BirthdayEntry and compares through its accessors. date and personName use equals
    // directly because the builder never lets them be null, while the two optional strings match
    // null only to null.
    if (o instanceof BirthdayEntry) {
      BirthdayEntry that = (BirthdayEntry) o;
      return (this.id == that.id())
           && (this.eventTypeId == that.eventTypeId())
           && (this.date.equals(that.date()))
           && (this.personId == that.personId())
           && (this.personLookupKey == null ? that.personLookupKey() == null : this.personLookupKey.equals(that.personLookupKey()))
           && (this.personName.equals(that.personName()))
           && (this.personGroup == that.personGroup())
           && (this.lastModified == that.lastModified())
           && (this.image == null ? that.image() == null : this.image.equals(that.image()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each long is folded into 32 bits by XORing its high half into its low half, as Long.hashCode
    // does, and the compound assignment then keeps the low 32 bits. For id 0x100000005 the high
    // half is 1 and the low half is 5, so 1 ^ 5 = 4 is mixed in.
    h ^= (id >>> 32) ^ id;
    h *= 1000003;
    h ^= eventTypeId;
    h *= 1000003;
    h ^= date.hashCode();
    h *= 1000003;
    h ^= (personId >>> 32) ^ personId;
    h *= 1000003;
    // Optional fields contribute 0 when null.
    h ^= (personLookupKey == null) ? 0 : personLookupKey.hashCode();
    h *= 1000003;
    h ^= personName.hashCode();
    h *= 1000003;
    h ^= personGroup;
    h *= 1000003;
    h ^= (lastModified >>> 32) ^ lastModified;
    h *= 1000003;
    h ^= (image == null) ? 0 : image.hashCode();
    return h;
  }

  @Override
  public BirthdayEntry.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Numeric properties are boxed so that null can mark "not set". personLookupKey and image are
   * never required, so build() does not check them.
   */
  static final class Builder extends BirthdayEntry.Builder {
    private Long id;
    private Integer eventTypeId;
    private SimpleDate date;
    private Long personId;
    private String personLookupKey;
    private String personName;
    private Integer personGroup;
    private Long lastModified;
    private String image;
    Builder() {
    }
    /**
     * Copies every property, including any null optional ones, so build() on the result reproduces
     * an equal entry.
     */
    private Builder(BirthdayEntry source) {
      this.id = source.id();
      this.eventTypeId = source.eventTypeId();
      this.date = source.date();
      this.personId = source.personId();
      this.personLookupKey = source.personLookupKey();
      this.personName = source.personName();
      this.personGroup = source.personGroup();
      this.lastModified = source.lastModified();
      this.image = source.image();
    }
    @Override
    public BirthdayEntry.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public BirthdayEntry.Builder eventTypeId(int eventTypeId) {
      this.eventTypeId = eventTypeId;
      return this;
    }
    /**
     * date and personName reject null at once; the other setters take primitives or allow null.
     */
    @Override
    public BirthdayEntry.Builder date(SimpleDate date) {
      if (date == null) {
        throw new NullPointerException("Null date");
      }
      this.date = date;
      return this;
    }
    @Override
    public BirthdayEntry.Builder personId(long personId) {
      this.personId = personId;
      return this;
    }
    @Override
    public BirthdayEntry.Builder personLookupKey(String personLookupKey) {
      this.personLookupKey = personLookupKey;
      return this;
    }
    @Override
    public BirthdayEntry.Builder personName(String personName) {
      if (personName == null) {
        throw new NullPointerException("Null personName");
      }
      this.personName = personName;
      return this;
    }
    @Override
    public BirthdayEntry.Builder personGroup(int personGroup) {
      this.personGroup = personGroup;
      return this;
    }
    @Override
    public BirthdayEntry.Builder lastModified(long lastModified) {
      this.lastModified = lastModified;
      return this;
    }
    @Override
    public BirthdayEntry.Builder image(String image) {
      this.image = image;
      return this;
    }
    /**
     * Throws IllegalStateException naming every unset required property; a builder given only id
     * and date reports "Missing required properties: eventTypeId personId personName personGroup
     * lastModified". Otherwise it unboxes the values into a new entry.
     */
    @Override
    public BirthdayEntry build() {
      if (this.id == null
          || this.eventTypeId == null
          || this.date == null
          || this.personId == null
          || this.personName == null
          || this.personGroup == null
          || this.lastModified == null) {
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.eventTypeId == null) {
          missing.append(" eventTypeId");
        }
        if (this.date == null) {
          missing.append(" date");
        }
        if (this.personId == null) {
          missing.append(" personId");
        }
        if (this.personName == null) {
          missing.append(" personName");
        }
        if (this.personGroup == null) {
          missing.append(" personGroup");
        }
        if (this.lastModified == null) {
          missing.append(" lastModified");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BirthdayEntry(
          this.id,
          this.eventTypeId,
          this.date,
          this.personId,
          this.personLookupKey,
          this.personName,
          this.personGroup,
          this.lastModified,
          this.image);
    }
  }

}
