/*
 * Immutable value implementation of ContactsInterface.PersonBasics that holds a contact's display
 * name, an optional lookup key and a numeric id, plus a Builder that creates and copies instances.
 * Instances come only from Builder.build(), which checks that displayName and contactId were set.
 * toBuilder() seeds a new Builder from an existing value so that one field can be changed. equals
 * and hashCode use all three fields, and a null lookup key is equal only to another null.
 */
package com.galnorio.ebobirthday.model;

final class AutoValue_ContactsInterface_PersonBasics extends ContactsInterface.PersonBasics {

  private final String displayName;

  private final String lookupKey;

  private final long contactId;

  /**
   * Private so that construction goes through Builder.build(), where the required properties are
   * checked.
   */
  private AutoValue_ContactsInterface_PersonBasics(
      String displayName,
      String lookupKey,
      long contactId) {
    this.displayName = displayName;
    this.lookupKey = lookupKey;
    this.contactId = contactId;
  }

  @Override
  public String displayName() {
    return displayName;
  }

  @Override
  public String lookupKey() {
    return lookupKey;
  }

  @Override
  public long contactId() {
    return contactId;
  }

  @Override
  public String toString() {
    return "PersonBasics{"
        + "displayName=" + displayName + ", "
        + "lookupKey=" + lookupKey + ", "
        + "contactId=" + contactId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContactsInterface.PersonBasics) {
      ContactsInterface.PersonBasics that = (ContactsInterface.PersonBasics) o;
      // displayName is compared directly because the Builder rejects null for it, while lookupKey
      // may be null and is null-checked first.
      return (this.displayName.equals(that.displayName()))
           && ((this.lookupKey == null) ? (that.lookupKey() == null) : this.lookupKey.equals(that.lookupKey()))
           && (this.contactId == that.contactId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (lookupKey == null) ? 0 : this.lookupKey.hashCode();
    h$ *= 1000003;
    // Folds the high 32 bits of the long into the low ones before the compound assignment narrows
    // the value to int, so ids that differ only in their upper bits still change the hash.
    h$ ^= (this.contactId >>> 32) ^ this.contactId;
    return h$;
  }

  @Override
  public ContactsInterface.PersonBasics.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends ContactsInterface.PersonBasics.Builder {
    private String displayName;
    private String lookupKey;
    /**
     * Boxed so that null can mark a contactId that was never set, which build() then reports as
     * missing.
     */
    private Long contactId;
    Builder() {
    }
    private Builder(ContactsInterface.PersonBasics source) {
      this.displayName = source.displayName();
      this.lookupKey = source.lookupKey();
      this.contactId = source.contactId();
    }
    @Override
    public ContactsInterface.PersonBasics.Builder displayName(String displayName) {
      if (displayName == null) {
        throw new NullPointerException("Null displayName");
      }
      this.displayName = displayName;
      return this;
    }
    @Override
    public ContactsInterface.PersonBasics.Builder lookupKey(String lookupKey) {
      this.lookupKey = lookupKey;
      return this;
    }
    @Override
    public ContactsInterface.PersonBasics.Builder contactId(long contactId) {
      this.contactId = contactId;
      return this;
    }
    @Override
    public ContactsInterface.PersonBasics build() {
      String missing = "";
      if (this.displayName == null) {
        missing += " displayName";
      }
      if (this.contactId == null) {
        missing += " contactId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ContactsInterface_PersonBasics(
          this.displayName,
          this.lookupKey,
          this.contactId);
    }
  }

}
