/*
 * Holds four values that describe one CSV column: a name, an index, an event type name and a
 * format string. Instances come only from the nested Builder, which rejects null strings on set
 * and refuses to build until all four have been set. equals and hashCode cover all four values,
 * and toBuilder gives a builder preloaded with them.
 */
package com.galnorio.ebobirthday.longjobs;

/**
 * Immutable CSV column description. Every property is required; the boxed index in the
 * builder tells an unset index apart from 0.
 */
final class AutoValue_CsvColumn extends CsvColumn {

  private final String columnNameLc;
  private final int columnIndex;
  private final String eventTypeName;
  private final String sdfString;

  /**
   * Private, and called only from build once all four values are known to be non-null.
   */
  private AutoValue_CsvColumn(
      String columnNameLc,
      int columnIndex,
      String eventTypeName,
      String sdfString) {
    this.columnNameLc = columnNameLc;
    this.columnIndex = columnIndex;
    this.eventTypeName = eventTypeName;
    this.sdfString = sdfString;
  }

  @Override
  public String columnNameLc() {
    return columnNameLc;
  }

  @Override
  public int columnIndex() {
    return columnIndex;
  }

  @Override
  public String eventTypeName() {
    return eventTypeName;
  }

  @Override
  public String sdfString() {
    return sdfString;
  }

  @Override
  public String toString() {
    return "CsvColumn{"
        + "columnNameLc=" + columnNameLc + ", "
        + "columnIndex=" + columnIndex + ", "
        + "eventTypeName=" + eventTypeName + ", "
        + "sdfString=" + sdfString
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Checks against CsvColumn, not this class, so any CsvColumn whose four accessors return equal
    // values counts as equal.
    if (o instanceof CsvColumn) {
      CsvColumn that = (CsvColumn) o;
      return (this.columnNameLc.equals(that.columnNameLc()))
           && (this.columnIndex == that.columnIndex())
           && (this.eventTypeName.equals(that.eventTypeName()))
           && (this.sdfString.equals(that.sdfString()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each property in declaration order, multiplies by 1000003 and then XORs
    // that property's hash in. The first step takes h to 1000003 before the name's hash is mixed
    // in. Overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= columnNameLc.hashCode();
    h$ *= 1000003;
    h$ ^= columnIndex;
    h$ *= 1000003;
    h$ ^= eventTypeName.hashCode();
    h$ *= 1000003;
    h$ ^= sdfString.hashCode();
    return h$;
  }

  @Override
  public CsvColumn.Builder toBuilder() {
    // Every value is copied in, so build on the result succeeds with no further setters.
    return new Builder(this);
  }

  static final class Builder extends CsvColumn.Builder {
    private String columnNameLc;
    private Integer columnIndex;
    private String eventTypeName;
    private String sdfString;
    Builder() {
    }
    private Builder(CsvColumn source) {
      this.columnNameLc = source.columnNameLc();
      this.columnIndex = source.columnIndex();
      this.eventTypeName = source.eventTypeName();
      this.sdfString = source.sdfString();
    }
    @Override
    public CsvColumn.Builder setColumnNameLc(String columnNameLc) {
      // A null is refused here, at the call that passes it, not later in build.
      if (columnNameLc == null) {
        throw new NullPointerException("Null columnNameLc");
      }
      this.columnNameLc = columnNameLc;
      return this;
    }
    @Override
    public CsvColumn.Builder setColumnIndex(int columnIndex) {
      // Boxed on assignment, so the index counts as set. Any int is taken, including 0 and
      // negatives.
      this.columnIndex = columnIndex;
      return this;
    }
    @Override
    public CsvColumn.Builder setEventTypeName(String eventTypeName) {
      if (eventTypeName == null) {
        throw new NullPointerException("Null eventTypeName");
      }
      this.eventTypeName = eventTypeName;
      return this;
    }
    @Override
    public CsvColumn.Builder setSdfString(String sdfString) {
      if (sdfString == null) {
        throw new NullPointerException("Null sdfString");
      }
      this.sdfString = sdfString;
      return this;
    }
    @Override
    public CsvColumn build() {
      if (this.columnNameLc == null
          || this.columnIndex == null
          || this.eventTypeName == null
          || this.sdfString == null) {
        // Lists every unset property, not just the first. With only the name and sdfString set,
        // the message reads "Missing required properties: columnIndex eventTypeName".
        StringBuilder missing = new StringBuilder();
        if (this.columnNameLc == null) {
          missing.append(" columnNameLc");
        }
        if (this.columnIndex == null) {
          missing.append(" columnIndex");
        }
        if (this.eventTypeName == null) {
          missing.append(" eventTypeName");
        }
        if (this.sdfString == null) {
          missing.append(" sdfString");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CsvColumn(
          this.columnNameLc,
          this.columnIndex,
          this.eventTypeName,
          this.sdfString);
    }
  }

}
