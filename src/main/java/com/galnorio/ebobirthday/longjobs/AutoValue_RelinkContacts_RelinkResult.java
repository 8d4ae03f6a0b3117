/*
 * Holds one immutable relink outcome for a birthday entry: the entry itself, an optional existing
 * contact, two optional event dates, optional person basics and four boolean match flags. The
 * nested Builder collects values through chained setters, then build() checks that the entry and
 * all four flags were set before calling the private constructor. The four Optional properties
 * start as absent, so callers may skip them. Since the constructor is private, the Builder is the
 * only way to create an instance, and equals, hashCode and toString cover all nine properties so
 * results can be compared, hashed and logged as plain values.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactEntry;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.google.common.base.Optional;

/**
 * Concrete value class behind the abstract RelinkContacts.RelinkResult; every accessor returns the
 * field captured at construction, and nothing changes it afterwards.
 */
final class AutoValue_RelinkContacts_RelinkResult extends RelinkContacts.RelinkResult {

  /**
   * Never null: the Builder setter rejects null, and build() refuses to run until an entry has
   * been set.
   */
  private final BirthdayEntry entry;
  /**
   * Never null: the Builder starts this as Optional.absent() and its setter rejects null, so "no
   * contact" is expressed as absent rather than null.
   */
  private final Optional<ContactEntry> existingContactEntry;
  private final Optional<SimpleDate> existingContactEventDate;
  private final Optional<SimpleDate> personBasicsForNameContactEventDate;
  /**
   * Stored as primitives here, while the Builder holds them boxed so it can tell an unset flag
   * from a false one.
   */
  private final boolean isPersonLookupKeyCanonical;
  private final boolean contactNameMatches;
  private final boolean dateMatchesExistingContact;
  private final boolean dateMatchesPersonBasicsForName;
  private final Optional<ContactsInterface.PersonBasics> personBasicsForName;

  /**
   * Performs no null checks of its own and relies on the Builder having validated every argument,
   * so it must stay reachable only through build().
   */
  private AutoValue_RelinkContacts_RelinkResult(
      BirthdayEntry entry,
      Optional<ContactEntry> existingContactEntry,
      Optional<SimpleDate> existingContactEventDate,
      Optional<SimpleDate> personBasicsForNameContactEventDate,
      boolean isPersonLookupKeyCanonical,
      boolean contactNameMatches,
      boolean dateMatchesExistingContact,
      boolean dateMatchesPersonBasicsForName,
      Optional<ContactsInterface.PersonBasics> personBasicsForName) {
    this.entry = entry;
    this.existingContactEntry = existingContactEntry;
    this.existingContactEventDate = existingContactEventDate;
    this.personBasicsForNameContactEventDate = personBasicsForNameContactEventDate;
    this.isPersonLookupKeyCanonical = isPersonLookupKeyCanonical;
    this.contactNameMatches = contactNameMatches;
    this.dateMatchesExistingContact = dateMatchesExistingContact;
    this.dateMatchesPersonBasicsForName = dateMatchesPersonBasicsForName;
    this.personBasicsForName = personBasicsForName;
  }

  @Override
  public BirthdayEntry entry() {
    return entry;
  }

  @Override
  public Optional<ContactEntry> existingContactEntry() {
    return existingContactEntry;
  }

  @Override
  public Optional<SimpleDate> existingContactEventDate() {
    return existingContactEventDate;
  }

  @Override
  public Optional<SimpleDate> personBasicsForNameContactEventDate() {
    return personBasicsForNameContactEventDate;
  }

  @Override
  public boolean isPersonLookupKeyCanonical() {
    return isPersonLookupKeyCanonical;
  }

  @Override
  public boolean contactNameMatches() {
    return contactNameMatches;
  }

  @Override
  public boolean dateMatchesExistingContact() {
    return dateMatchesExistingContact;
  }

  @Override
  public boolean dateMatchesPersonBasicsForName() {
    return dateMatchesPersonBasicsForName;
  }

  @Override
  public Optional<ContactsInterface.PersonBasics> personBasicsForName() {
    return personBasicsForName;
  }

  @Override
  public String toString() {
    // Lists all nine properties in declaration order, for example "RelinkResult{entry=...,
    // existingContactEntry=Optional.absent(), ..., personBasicsForName=Optional.absent()}", with
    // the Optionals printed through their own toString.
    return "RelinkResult{"
         + "entry=" + entry + ", "
         + "existingContactEntry=" + existingContactEntry + ", "
         + "existingContactEventDate=" + existingContactEventDate + ", "
         + "personBasicsForNameContactEventDate=" + personBasicsForNameContactEventDate + ", "
         + "isPersonLookupKeyCanonical=" + isPersonLookupKeyCanonical + ", "
         + "contactNameMatches=" + contactNameMatches + ", "
         + "dateMatchesExistingContact=" + dateMatchesExistingContact + ", "
         + "dateMatchesPersonBasicsForName=" + dateMatchesPersonBasicsForName + ", "
         + "personBasicsForName=" + personBasicsForName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against the abstract type through its accessors, so this instance can equal any
    // RelinkResult implementation whose nine properties match, not just instances of this class.
    if (o instanceof RelinkContacts.RelinkResult) {
      RelinkContacts.RelinkResult that = (RelinkContacts.RelinkResult) o;
      // Optional.equals compares the wrapped values, so two absent Optionals match, and an absent
      // Optional never matches a present one.
      return (this.entry.equals(that.entry()))
           && (this.existingContactEntry.equals(that.existingContactEntry()))
           && (this.existingContactEventDate.equals(that.existingContactEventDate()))
           && (this.personBasicsForNameContactEventDate.equals(that.personBasicsForNameContactEventDate()))
           && (this.isPersonLookupKeyCanonical == that.isPersonLookupKeyCanonical())
           && (this.contactNameMatches == that.contactNameMatches())
           && (this.dateMatchesExistingContact == that.dateMatchesExistingContact())
           && (this.dateMatchesPersonBasicsForName == that.dateMatchesPersonBasicsForName())
           && (this.personBasicsForName.equals(that.personBasicsForName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each property in the same order equals uses, multiplies by 1000003 and
    // then XORs in that property's hash; the first step gives 1 * 1000003 = 1000003 XOR
    // entry.hashCode(). Equal objects therefore always get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= entry.hashCode();
    h$ *= 1000003;
    h$ ^= existingContactEntry.hashCode();
    h$ *= 1000003;
    h$ ^= existingContactEventDate.hashCode();
    h$ *= 1000003;
    h$ ^= personBasicsForNameContactEventDate.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= isPersonLookupKeyCanonical ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= contactNameMatches ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= dateMatchesExistingContact ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= dateMatchesPersonBasicsForName ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= personBasicsForName.hashCode();
    return h$;
  }

  /**
   * Mutable collector for one result; build() can be called more than once and each call creates a
   * new instance from the values set so far.
   */
  static final class Builder extends RelinkContacts.RelinkResult.Builder {
    private BirthdayEntry entry;
    /**
     * Optional properties default to absent so build() succeeds even when their setters are never
     * called.
     */
    private Optional<ContactEntry> existingContactEntry = Optional.absent();
    private Optional<SimpleDate> existingContactEventDate = Optional.absent();
    private Optional<SimpleDate> personBasicsForNameContactEventDate = Optional.absent();
    /**
     * Boxed so that null means "not set yet"; build() reports any flag still null as missing.
     */
    private Boolean isPersonLookupKeyCanonical;
    private Boolean contactNameMatches;
    private Boolean dateMatchesExistingContact;
    private Boolean dateMatchesPersonBasicsForName;
    private Optional<ContactsInterface.PersonBasics> personBasicsForName = Optional.absent();
    Builder() {
    }
    @Override
    public RelinkContacts.RelinkResult.Builder entry(BirthdayEntry entry) {
      // Rejects null at the setter, so the failure appears at the call that passed it instead of
      // later in build().
      if (entry == null) {
        throw new NullPointerException("Null entry");
      }
      this.entry = entry;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder existingContactEntry(Optional<ContactEntry> existingContactEntry) {
      if (existingContactEntry == null) {
        throw new NullPointerException("Null existingContactEntry");
      }
      this.existingContactEntry = existingContactEntry;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder existingContactEventDate(Optional<SimpleDate> existingContactEventDate) {
      if (existingContactEventDate == null) {
        throw new NullPointerException("Null existingContactEventDate");
      }
      this.existingContactEventDate = existingContactEventDate;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder personBasicsForNameContactEventDate(Optional<SimpleDate> personBasicsForNameContactEventDate) {
      if (personBasicsForNameContactEventDate == null) {
        throw new NullPointerException("Null personBasicsForNameContactEventDate");
      }
      this.personBasicsForNameContactEventDate = personBasicsForNameContactEventDate;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder isPersonLookupKeyCanonical(boolean isPersonLookupKeyCanonical) {
      this.isPersonLookupKeyCanonical = isPersonLookupKeyCanonical;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder contactNameMatches(boolean contactNameMatches) {
      this.contactNameMatches = contactNameMatches;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder dateMatchesExistingContact(boolean dateMatchesExistingContact) {
      this.dateMatchesExistingContact = dateMatchesExistingContact;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder dateMatchesPersonBasicsForName(boolean dateMatchesPersonBasicsForName) {
      this.dateMatchesPersonBasicsForName = dateMatchesPersonBasicsForName;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult.Builder personBasicsForName(Optional<ContactsInterface.PersonBasics> personBasicsForName) {
      if (personBasicsForName == null) {
        throw new NullPointerException("Null personBasicsForName");
      }
      this.personBasicsForName = personBasicsForName;
      return this;
    }
    @Override
    public RelinkContacts.RelinkResult build() {
      // Passes only when the entry and all four flags are set; the Optional properties cannot be
      // null at this point, so they need no check.
      if (this.entry == null
          || this.isPersonLookupKeyCanonical == null
          || this.contactNameMatches == null
          || this.dateMatchesExistingContact == null
          || this.dateMatchesPersonBasicsForName == null) {
        // Collects every missing name, each with a leading space; if only entry and
        // contactNameMatches were set, the message reads "Missing required properties:
        // isPersonLookupKeyCanonical dateMatchesExistingContact dateMatchesPersonBasicsForName".
        StringBuilder missing = new StringBuilder();
        if (this.entry == null) {
          missing.append(" entry");
        }
        if (this.isPersonLookupKeyCanonical == null) {
          missing.append(" isPersonLookupKeyCanonical");
        }
        if (this.contactNameMatches == null) {
          missing.append(" contactNameMatches");
        }
        if (this.dateMatchesExistingContact == null) {
          missing.append(" dateMatchesExistingContact");
        }
        if (this.dateMatchesPersonBasicsForName == null) {
          missing.append(" dateMatchesPersonBasicsForName");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Auto-unboxing the four Boolean fields cannot throw here because the check above has
      // already ruled out null.
      return new AutoValue_RelinkContacts_RelinkResult(
          this.entry,
          this.existingContactEntry,
          this.existingContactEventDate,
          this.personBasicsForNameContactEventDate,
          this.isPersonLookupKeyCanonical,
          this.contactNameMatches,
          this.dateMatchesExistingContact,
          this.dateMatchesPersonBasicsForName,
          this.personBasicsForName);
    }
  }

}
