/*
 * Immutable value implementation of DateParserFormat that carries a date format string with two
 * tokenized variants, one with the year and one without. A Builder collects the three strings and
 * rejects null in each setter, and build() refuses to create an instance until all three are set.
 * Because every field is then non-null, equals and hashCode call the fields' own methods directly
 * and use all three.
 */
package com.galnorio.ebobirthday.model;

final class AutoValue_DateParserFormat extends DateParserFormat {

  private final String sdfString;

  private final String tokenizedSdfString;

  private final String tokenizedSdfStringNoYear;

  /**
   * Private, so instances are made only by Builder.build() after its required-property check.
   */
  private AutoValue_DateParserFormat(
      String sdfString,
      String tokenizedSdfString,
      String tokenizedSdfStringNoYear) {
    this.sdfString = sdfString;
    this.tokenizedSdfString = tokenizedSdfString;
    this.tokenizedSdfStringNoYear = tokenizedSdfStringNoYear;
  }

  @Override
  public String sdfString() {
    return sdfString;
  }

  @Override
  public String tokenizedSdfString() {
    return tokenizedSdfString;
  }

  @Override
  public String tokenizedSdfStringNoYear() {
    return tokenizedSdfStringNoYear;
  }

  @Override
  public String toString() {
    return "DateParserFormat{"
        + "sdfString=" + sdfString + ", "
        + "tokenizedSdfString=" + tokenizedSdfString + ", "
        + "tokenizedSdfStringNoYear=" + tokenizedSdfStringNoYear
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DateParserFormat) {
      DateParserFormat that = (DateParserFormat) o;
      return (this.sdfString.equals(that.sdfString()))
           && (this.tokenizedSdfString.equals(that.tokenizedSdfString()))
           && (this.tokenizedSdfStringNoYear.equals(that.tokenizedSdfStringNoYear()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies the running value and XORs
    // in that field's hash. equals compares the same three fields, so equal objects get equal
    // hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.sdfString.hashCode();
    h$ *= 1000003;
    h$ ^= this.tokenizedSdfString.hashCode();
    h$ *= 1000003;
    h$ ^= this.tokenizedSdfStringNoYear.hashCode();
    return h$;
  }

  static final class Builder extends DateParserFormat.Builder {
    private String sdfString;
    private String tokenizedSdfString;
    private String tokenizedSdfStringNoYear;
    /**
     * Package-private constructor, and the builder starts with all three properties unset.
     */
    Builder() {
    }
    @Override
    public DateParserFormat.Builder setSdfString(String sdfString) {
      if (sdfString == null) {
        throw new NullPointerException("Null sdfString");
      }
      this.sdfString = sdfString;
      return this;
    }
    @Override
    public DateParserFormat.Builder setTokenizedSdfString(String tokenizedSdfString) {
      if (tokenizedSdfString == null) {
        throw new NullPointerException("Null tokenizedSdfString");
      }
      this.tokenizedSdfString = tokenizedSdfString;
      return this;
    }
    @Override
    public DateParserFormat.Builder setTokenizedSdfStringNoYear(String tokenizedSdfStringNoYear) {
      if (tokenizedSdfStringNoYear == null) {
        throw new NullPointerException("Null tokenizedSdfStringNoYear");
      }
      this.tokenizedSdfStringNoYear = tokenizedSdfStringNoYear;
      return this;
    }
    @Override
    public DateParserFormat build() {
      // The name of each unset property is appended, so one exception reports all of them at once.
      // For example, if only setTokenizedSdfString was called, the message ends with " sdfString
      // tokenizedSdfStringNoYear".
      String missing = "";
      if (this.sdfString == null) {
        missing += " sdfString";
      }
      if (this.tokenizedSdfString == null) {
        missing += " tokenizedSdfString";
      }
      if (this.tokenizedSdfStringNoYear == null) {
        missing += " tokenizedSdfStringNoYear";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DateParserFormat(
          this.sdfString,
          this.tokenizedSdfString,
          this.tokenizedSdfStringNoYear);
    }
  }

}
