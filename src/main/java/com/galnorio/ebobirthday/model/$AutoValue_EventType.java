/*
 * Holds one event type as an immutable set of eleven values (an id, a name, templates for an SMS
 * and a mail subject and body, CSV and contact keywords with their date formats, an image and a
 * hidden flag) and gives it value equality. The constructor rejects any null reference, so every
 * getter returns non-null apart from the primitive id and flag. Instances are made through the
 * nested Builder: set each property, then call build(), which reports all unset ones at once.
 * toBuilder() goes the other way, seeding a builder from an existing instance so a copy can be
 * changed one property at a time.
 */
package com.galnorio.ebobirthday.model;

abstract class $AutoValue_EventType extends EventType {

  /**
   * All fields are final and assigned only in the constructor, so an instance cannot change after
   * it is created.
   */
  private final int id;

  private final String name;

  private final String smsTemplate;

  private final String mailSubjectTemplate;

  private final String mailBodyTemplate;

  private final String csvKeyword;

  private final String csvDateFormat;

  private final EventTypeImage eventTypeImage;

  private final String contactKeyword;

  private final String contactDateFormat;

  private final boolean isNormallyHidden;

  /**
   * Checks each reference argument in declaration order and throws NullPointerException naming the
   * first null one, so a half-filled instance never exists; id and isNormallyHidden are primitives
   * and need no check.
   */
  $AutoValue_EventType(
      int id,
      String name,
      String smsTemplate,
      String mailSubjectTemplate,
      String mailBodyTemplate,
      String csvKeyword,
      String csvDateFormat,
      EventTypeImage eventTypeImage,
      String contactKeyword,
      String contactDateFormat,
      boolean isNormallyHidden) {
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (smsTemplate == null) {
      throw new NullPointerException("Null smsTemplate");
    }
    this.smsTemplate = smsTemplate;
    if (mailSubjectTemplate == null) {
      throw new NullPointerException("Null mailSubjectTemplate");
    }
    this.mailSubjectTemplate = mailSubjectTemplate;
    if (mailBodyTemplate == null) {
      throw new NullPointerException("Null mailBodyTemplate");
    }
    this.mailBodyTemplate = mailBodyTemplate;
    if (csvKeyword == null) {
      throw new NullPointerException("Null csvKeyword");
    }
    this.csvKeyword = csvKeyword;
    if (csvDateFormat == null) {
      throw new NullPointerException("Null csvDateFormat");
    }
    this.csvDateFormat = csvDateFormat;
    if (eventTypeImage == null) {
      throw new NullPointerException("Null eventTypeImage");
    }
    this.eventTypeImage = eventTypeImage;
    if (contactKeyword == null) {
      throw new NullPointerException("Null contactKeyword");
    }
    this.contactKeyword = contactKeyword;
    if (contactDateFormat == null) {
      throw new NullPointerException("Null contactDateFormat");
    }
    this.contactDateFormat = contactDateFormat;
    this.isNormallyHidden = isNormallyHidden;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getSmsTemplate() {
    return smsTemplate;
  }

  @Override
  public String getMailSubjectTemplate() {
    return mailSubjectTemplate;
  }

  @Override
  public String getMailBodyTemplate() {
    return mailBodyTemplate;
  }

  @Override
  public String getCsvKeyword() {
    return csvKeyword;
  }

  @Override
  public String getCsvDateFormat() {
    return csvDateFormat;
  }

  @Override
  public EventTypeImage getEventTypeImage() {
    return eventTypeImage;
  }

  @Override
  public String getContactKeyword() {
    return contactKeyword;
  }

  @Override
  public String getContactDateFormat() {
    return contactDateFormat;
  }

  @Override
  public boolean getIsNormallyHidden() {
    return isNormallyHidden;
  }

  /**
   * Accepts any EventType, not only this class, and reads the other side through its getters, so
   * two implementations holding equal values are equal. Strings are compared by content and the
   * image by its own equals, and all eleven properties must match. This side needs no null checks
   * because the constructor forbids nulls.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventType) {
      EventType that = (EventType) o;
      return (this.id == that.getId())
           && (this.name.equals(that.getName()))
           && (this.smsTemplate.equals(that.getSmsTemplate()))
           && (this.mailSubjectTemplate.equals(that.getMailSubjectTemplate()))
           && (this.mailBodyTemplate.equals(that.getMailBodyTemplate()))
           && (this.csvKeyword.equals(that.getCsvKeyword()))
           && (this.csvDateFormat.equals(that.getCsvDateFormat()))
           && (this.eventTypeImage.equals(that.getEventTypeImage()))
           && (this.contactKeyword.equals(that.getContactKeyword()))
           && (this.contactDateFormat.equals(that.getContactDateFormat()))
           && (this.isNormallyHidden == that.getIsNormallyHidden());
    }
    return false;
  }

  /**
   * Folds the fields in the same order as equals: multiply the running value by 1000003, then XOR
   * in the next field's hash, letting int overflow wrap. Equal objects therefore hash alike. For
   * example, with id 2 the first steps give 1 * 1000003 = 1000003, then 1000003 ^ 2 = 1000001.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= smsTemplate.hashCode();
    h$ *= 1000003;
    h$ ^= mailSubjectTemplate.hashCode();
    h$ *= 1000003;
    h$ ^= mailBodyTemplate.hashCode();
    h$ *= 1000003;
    h$ ^= csvKeyword.hashCode();
    h$ *= 1000003;
    h$ ^= csvDateFormat.hashCode();
    h$ *= 1000003;
    h$ ^= eventTypeImage.hashCode();
    h$ *= 1000003;
    h$ ^= contactKeyword.hashCode();
    h$ *= 1000003;
    h$ ^= contactDateFormat.hashCode();
    h$ *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h$ ^= isNormallyHidden ? 1231 : 1237;
    return h$;
  }

  /**
   * The returned builder already holds every property of this instance, so calling build() on it
   * with no further setters succeeds and yields an equal object.
   */
  @Override
  public EventType.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Collects properties one call at a time, and each setter returns the builder so calls can be
   * chained. id and isNormallyHidden are held as Integer and Boolean rather than primitives so
   * that null can mean "not set yet".
   */
  static class Builder extends EventType.Builder {
    private Integer id;
    private String name;
    private String smsTemplate;
    private String mailSubjectTemplate;
    private String mailBodyTemplate;
    private String csvKeyword;
    private String csvDateFormat;
    private EventTypeImage eventTypeImage;
    private String contactKeyword;
    private String contactDateFormat;
    private Boolean isNormallyHidden;
    Builder() {
    }
    /**
     * Copies all eleven properties from source, boxing the two primitives on the way in.
     */
    private Builder(EventType source) {
      this.id = source.getId();
      this.name = source.getName();
      this.smsTemplate = source.getSmsTemplate();
      this.mailSubjectTemplate = source.getMailSubjectTemplate();
      this.mailBodyTemplate = source.getMailBodyTemplate();
      this.csvKeyword = source.getCsvKeyword();
      this.csvDateFormat = source.getCsvDateFormat();
      this.eventTypeImage = source.getEventTypeImage();
      this.contactKeyword = source.getContactKeyword();
      this.contactDateFormat = source.getContactDateFormat();
      this.isNormallyHidden = source.getIsNormallyHidden();
    }
    @Override
    public EventType.Builder setId(int id) {
      this.id = id;
      return this;
    }
    /**
     * Each reference setter throws NullPointerException at once on null, so in build() a null
     * field can only mean that setter was never called.
     */
    @Override
    public EventType.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public EventType.Builder setSmsTemplate(String smsTemplate) {
      if (smsTemplate == null) {
        throw new NullPointerException("Null smsTemplate");
      }
      this.smsTemplate = smsTemplate;
      return this;
    }
    @Override
    public EventType.Builder setMailSubjectTemplate(String mailSubjectTemplate) {
      if (mailSubjectTemplate == null) {
        throw new NullPointerException("Null mailSubjectTemplate");
      }
      this.mailSubjectTemplate = mailSubjectTemplate;
      return this;
    }
    @Override
    public EventType.Builder setMailBodyTemplate(String mailBodyTemplate) {
      if (mailBodyTemplate == null) {
        throw new NullPointerException("Null mailBodyTemplate");
      }
      this.mailBodyTemplate = mailBodyTemplate;
      return this;
    }
    @Override
    public EventType.Builder setCsvKeyword(String csvKeyword) {
      if (csvKeyword == null) {
        throw new NullPointerException("Null csvKeyword");
      }
      this.csvKeyword = csvKeyword;
      return this;
    }
    @Override
    public EventType.Builder setCsvDateFormat(String csvDateFormat) {
      if (csvDateFormat == null) {
        throw new NullPointerException("Null csvDateFormat");
      }
      this.csvDateFormat = csvDateFormat;
      return this;
    }
    @Override
    public EventType.Builder setEventTypeImage(EventTypeImage eventTypeImage) {
      if (eventTypeImage == null) {
        throw new NullPointerException("Null eventTypeImage");
      }
      this.eventTypeImage = eventTypeImage;
      return this;
    }
    @Override
    public EventType.Builder setContactKeyword(String contactKeyword) {
      if (contactKeyword == null) {
        throw new NullPointerException("Null contactKeyword");
      }
      this.contactKeyword = contactKeyword;
      return this;
    }
    @Override
    public EventType.Builder setContactDateFormat(String contactDateFormat) {
      if (contactDateFormat == null) {
        throw new NullPointerException("Null contactDateFormat");
      }
      this.contactDateFormat = contactDateFormat;
      return this;
    }
    @Override
    public EventType.Builder setIsNormallyHidden(boolean isNormallyHidden) {
      this.isNormallyHidden = isNormallyHidden;
      return this;
    }
    /**
     * Checks that every property was set, then passes the values to the AutoValue_EventType
     * constructor, unboxing id and isNormallyHidden.
     */
    @Override
    public EventType build() {
      if (this.id == null
          || this.name == null
          || this.smsTemplate == null
          || this.mailSubjectTemplate == null
          || this.mailBodyTemplate == null
          || this.csvKeyword == null
          || this.csvDateFormat == null
          || this.eventTypeImage == null
          || this.contactKeyword == null
          || this.contactDateFormat == null
          || this.isNormallyHidden == null) {
        // Lists every missing property, not just the first, each preceded by a space. If only name
        // and csvKeyword were never set, the message is "Missing required properties: name
        // csvKeyword".
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.smsTemplate == null) {
          missing.append(" smsTemplate");
        }
        if (this.mailSubjectTemplate == null) {
          missing.append(" mailSubjectTemplate");
        }
        if (this.mailBodyTemplate == null) {
          missing.append(" mailBodyTemplate");
        }
        if (this.csvKeyword == null) {
          missing.append(" csvKeyword");
        }
        if (this.csvDateFormat == null) {
          missing.append(" csvDateFormat");
        }
        if (this.eventTypeImage == null) {
          missing.append(" eventTypeImage");
        }
        if (this.contactKeyword == null) {
          missing.append(" contactKeyword");
        }
        if (this.contactDateFormat == null) {
          missing.append(" contactDateFormat");
        }
        if (this.isNormallyHidden == null) {
          missing.append(" isNormallyHidden");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EventType(
          this.id,
          this.name,
          this.smsTemplate,
          this.mailSubjectTemplate,
          this.mailBodyTemplate,
          this.csvKeyword,
          this.csvDateFormat,
          this.eventTypeImage,
          this.contactKeyword,
          this.contactDateFormat,
          this.isNormallyHidden);
    }
  }

}
