/*
 * Immutable value class describing a list theme: the layout resource ids for birthday and contact
 * rows, a theme name string id, and the factory for the list's layout manager. Instances are made
 * only through the nested Builder, which requires all four properties and rejects a null factory.
 * Equality and hashing use all four fields, so the result can serve as a map key or be compared
 * against another theme.
 */
package com.galnorio.ebobirthday.view;

final class AutoValue_ListTheme extends ListTheme {

  private final int birthdayEntryResourceId;
  private final int contactEntryResourceId;
  private final int themeNameId;
  /**
   * Guaranteed non-null by the builder, which is why equals and hashCode call methods on it
   * without checks.
   */
  private final LayoutManagerFactory layoutManagerFactory;

  private AutoValue_ListTheme(
      int birthdayEntryResourceId,
      int contactEntryResourceId,
      int themeNameId,
      LayoutManagerFactory layoutManagerFactory) {
    this.birthdayEntryResourceId = birthdayEntryResourceId;
    this.contactEntryResourceId = contactEntryResourceId;
    this.themeNameId = themeNameId;
    this.layoutManagerFactory = layoutManagerFactory;
  }

  @Override
  public int birthdayEntryResourceId() {
    return birthdayEntryResourceId;
  }

  @Override
  public int contactEntryResourceId() {
    return contactEntryResourceId;
  }

  @Override
  public int themeNameId() {
    return themeNameId;
  }

  @Override
  public LayoutManagerFactory layoutManagerFactory() {
    return layoutManagerFactory;
  }

  @Override
  public String toString() {
    return "ListTheme{"
        + "birthdayEntryResourceId=" + birthdayEntryResourceId + ", "
        + "contactEntryResourceId=" + contactEntryResourceId + ", "
        + "themeNameId=" + themeNameId + ", "
        + "layoutManagerFactory=" + layoutManagerFactory
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ListTheme) {
      ListTheme that = (ListTheme) o;
      // The int ids compare by value and the factory through its own equals, reading the other
      // side through ListTheme accessors.
      return (this.birthdayEntryResourceId == that.birthdayEntryResourceId())
           && (this.contactEntryResourceId == that.contactEntryResourceId())
           && (this.themeNameId == that.themeNameId())
           && (this.layoutManagerFactory.equals(that.layoutManagerFactory()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Ints are XORed in directly as their own hash, between multiplications by the prime 1000003.
    h$ ^= birthdayEntryResourceId;
    h$ *= 1000003;
    h$ ^= contactEntryResourceId;
    h$ *= 1000003;
    h$ ^= themeNameId;
    h$ *= 1000003;
    h$ ^= layoutManagerFactory.hashCode();
    return h$;
  }

  static final class Builder extends ListTheme.Builder {
    /**
     * The ids are boxed so that null can record "never set" even though the setters take ints.
     */
    private Integer birthdayEntryResourceId;
    private Integer contactEntryResourceId;
    private Integer themeNameId;
    private LayoutManagerFactory layoutManagerFactory;
    Builder() {
    }
    @Override
    public ListTheme.Builder setBirthdayEntryResourceId(int birthdayEntryResourceId) {
      this.birthdayEntryResourceId = birthdayEntryResourceId;
      return this;
    }
    @Override
    public ListTheme.Builder setContactEntryResourceId(int contactEntryResourceId) {
      this.contactEntryResourceId = contactEntryResourceId;
      return this;
    }
    @Override
    public ListTheme.Builder setThemeNameId(int themeNameId) {
      this.themeNameId = themeNameId;
      return this;
    }
    @Override
    public ListTheme.Builder setLayoutManagerFactory(LayoutManagerFactory layoutManagerFactory) {
      if (layoutManagerFactory == null) {
        throw new NullPointerException("Null layoutManagerFactory");
      }
      this.layoutManagerFactory = layoutManagerFactory;
      return this;
    }
    @Override
    public ListTheme build() {
      // All four properties are required; a zero id still counts as set because only null is
      // rejected.
      if (this.birthdayEntryResourceId == null
          || this.contactEntryResourceId == null
          || this.themeNameId == null
          || this.layoutManagerFactory == null) {
        // The message lists every missing property in declaration order; with only the last two
        // set it reads "Missing required properties: birthdayEntryResourceId
        // contactEntryResourceId".
        StringBuilder missing = new StringBuilder();
        if (this.birthdayEntryResourceId == null) {
          missing.append(" birthdayEntryResourceId");
        }
        if (this.contactEntryResourceId == null) {
          missing.append(" contactEntryResourceId");
        }
        if (this.themeNameId == null) {
          missing.append(" themeNameId");
        }
        if (this.layoutManagerFactory == null) {
          missing.append(" layoutManagerFactory");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Integer fields is safe here because the check above has already rejected
      // nulls.
      return new AutoValue_ListTheme(
          this.birthdayEntryResourceId,
          this.contactEntryResourceId,
          this.themeNameId,
          this.layoutManagerFactory);
    }
  }

}
