/*
 * Holds the settings for one CSV import: which column holds names, the delimiter, optional
 * keywords, per-column event type ids and date formats, and up to three input sources (a stream, a
 * file path and a Uri). The nested Builder collects them. build insists only on the name column
 * index, the delimiter and the two per-column lists. It does not require any of the three sources,
 * so it accepts none being set or several at once. equals and hashCode cover all eight values and
 * treat two nulls as equal. Values are held by reference, and toBuilder passes the same objects
 * on.
 */
package com.galnorio.ebobirthday.longjobs;

import android.net.Uri;
import com.galnorio.ebobirthday.model.DateParserFormat;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import java.io.InputStream;
import java.util.List;

/**
 * Immutable import parameters. keywords and the three sources are nullable; the rest is
 * required.
 */
final class AutoValue_CsvImporter_CsvImportParameters extends CsvImporter.CsvImportParameters {

  private final int nameColumnIndex;
  private final String delimiter;
  /**
   * May be null, and it is stored as given.
   */
  private final List<String> keywords;
  /**
   * Must be non-null, but it may hold absent entries. The same holds for dateFormatsForColumn.
   */
  private final ImmutableList<Optional<Integer>> eventTypeIdForColumn;
  private final ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn;
  /**
   * Held by reference. InputStream does not override equals or hashCode, so two parameter sets
   * compare equal only when they share the very same stream object.
   */
  private final InputStream inputStream;
  private final String file;
  private final Uri uri;

  /**
   * Private, so every instance goes through build and its required-property check.
   */
  private AutoValue_CsvImporter_CsvImportParameters(
      int nameColumnIndex,
      String delimiter,
      List<String> keywords,
      ImmutableList<Optional<Integer>> eventTypeIdForColumn,
      ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn,
      InputStream inputStream,
      String file,
      Uri uri) {
    this.nameColumnIndex = nameColumnIndex;
    this.delimiter = delimiter;
    this.keywords = keywords;
    this.eventTypeIdForColumn = eventTypeIdForColumn;
    this.dateFormatsForColumn = dateFormatsForColumn;
    this.inputStream = inputStream;
    this.file = file;
    this.uri = uri;
  }

  @Override
  public int nameColumnIndex() {
    return nameColumnIndex;
  }

  @Override
  public String delimiter() {
    return delimiter;
  }

  @Override
  public List<String> keywords() {
    return keywords;
  }

  @Override
  public ImmutableList<Optional<Integer>> eventTypeIdForColumn() {
    return eventTypeIdForColumn;
  }

  @Override
  public ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn() {
    return dateFormatsForColumn;
  }

  @Override
  public InputStream inputStream() {
    return inputStream;
  }

  @Override
  public String file() {
    return file;
  }

  @Override
  public Uri uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "CsvImportParameters{"
        + "nameColumnIndex=" + nameColumnIndex + ", "
        + "delimiter=" + delimiter + ", "
        + "keywords=" + keywords + ", "
        + "eventTypeIdForColumn=" + eventTypeIdForColumn + ", "
        + "dateFormatsForColumn=" + dateFormatsForColumn + ", "
        + "inputStream=" + inputStream + ", "
        + "file=" + file + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CsvImporter.CsvImportParameters) {
      CsvImporter.CsvImportParameters that = (CsvImporter.CsvImportParameters) o;
      // For each nullable property, two nulls match and a null never matches a non-null value. The
      // four required properties are compared directly, since build guarantees they are non-null.
      return (this.nameColumnIndex == that.nameColumnIndex())
           && (this.delimiter.equals(that.delimiter()))
           && (this.keywords == null ? that.keywords() == null : this.keywords.equals(that.keywords()))
           && (this.eventTypeIdForColumn.equals(that.eventTypeIdForColumn()))
           && (this.dateFormatsForColumn.equals(that.dateFormatsForColumn()))
           && (this.inputStream == null ? that.inputStream() == null : this.inputStream.equals(that.inputStream()))
           && (this.file == null ? that.file() == null : this.file.equals(that.file()))
           && (this.uri == null ? that.uri() == null : this.uri.equals(that.uri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= nameColumnIndex;
    h$ *= 1000003;
    h$ ^= delimiter.hashCode();
    h$ *= 1000003;
    // A null list adds 0, so an absent keyword list and one whose hash is 0 give the same
    // contribution here.
    h$ ^= (keywords == null) ? 0 : keywords.hashCode();
    h$ *= 1000003;
    h$ ^= eventTypeIdForColumn.hashCode();
    h$ *= 1000003;
    h$ ^= dateFormatsForColumn.hashCode();
    h$ *= 1000003;
    // Identity-based, so it follows the same rule as equals for this property.
    h$ ^= (inputStream == null) ? 0 : inputStream.hashCode();
    h$ *= 1000003;
    h$ ^= (file == null) ? 0 : file.hashCode();
    h$ *= 1000003;
    h$ ^= (uri == null) ? 0 : uri.hashCode();
    return h$;
  }

  @Override
  public CsvImporter.CsvImportParameters.Builder toBuilder() {
    // The new builder shares this object's list, stream and Uri references. Consuming the stream
    // through one copy affects the other.
    return new Builder(this);
  }

  static final class Builder extends CsvImporter.CsvImportParameters.Builder {
    private Integer nameColumnIndex;
    private String delimiter;
    private List<String> keywords;
    private ImmutableList<Optional<Integer>> eventTypeIdForColumn;
    private ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn;
    private InputStream inputStream;
    private String file;
    private Uri uri;
    Builder() {
    }
    private Builder(CsvImporter.CsvImportParameters source) {
      this.nameColumnIndex = source.nameColumnIndex();
      this.delimiter = source.delimiter();
      this.keywords = source.keywords();
      this.eventTypeIdForColumn = source.eventTypeIdForColumn();
      this.dateFormatsForColumn = source.dateFormatsForColumn();
      this.inputStream = source.inputStream();
      this.file = source.file();
      this.uri = source.uri();
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setNameColumnIndex(int nameColumnIndex) {
      // Boxing marks the index as set, so 0 is a valid column and different from unset.
      this.nameColumnIndex = nameColumnIndex;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setDelimiter(String delimiter) {
      if (delimiter == null) {
        throw new NullPointerException("Null delimiter");
      }
      this.delimiter = delimiter;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setKeywords(List<String> keywords) {
      // Unlike delimiter, null is accepted here, and it clears any earlier value.
      this.keywords = keywords;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setEventTypeIdForColumn(ImmutableList<Optional<Integer>> eventTypeIdForColumn) {
      if (eventTypeIdForColumn == null) {
        throw new NullPointerException("Null eventTypeIdForColumn");
      }
      this.eventTypeIdForColumn = eventTypeIdForColumn;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setDateFormatsForColumn(ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn) {
      if (dateFormatsForColumn == null) {
        throw new NullPointerException("Null dateFormatsForColumn");
      }
      this.dateFormatsForColumn = dateFormatsForColumn;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setInputStream(InputStream inputStream) {
      // No null check. This setter and the file and Uri setters can each be used alone or
      // together, and build does not check how many are set.
      this.inputStream = inputStream;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setFile(String file) {
      this.file = file;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters.Builder setUri(Uri uri) {
      this.uri = uri;
      return this;
    }
    @Override
    public CsvImporter.CsvImportParameters build() {
      // Only these four properties are required. keywords, inputStream, file and uri may all still
      // be null.
      if (this.nameColumnIndex == null
          || this.delimiter == null
          || this.eventTypeIdForColumn == null
          || this.dateFormatsForColumn == null) {
        // Names every missing required property. A builder with only the delimiter set reports
        // "Missing required properties: nameColumnIndex eventTypeIdForColumn
        // dateFormatsForColumn".
        StringBuilder missing = new StringBuilder();
        if (this.nameColumnIndex == null) {
          missing.append(" nameColumnIndex");
        }
        if (this.delimiter == null) {
          missing.append(" delimiter");
        }
        if (this.eventTypeIdForColumn == null) {
          missing.append(" eventTypeIdForColumn");
        }
        if (this.dateFormatsForColumn == null) {
          missing.append(" dateFormatsForColumn");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // nameColumnIndex is unboxed here, which is safe because the check above rules out null.
      return new AutoValue_CsvImporter_CsvImportParameters(
          this.nameColumnIndex,
          this.delimiter,
          this.keywords,
          this.eventTypeIdForColumn,
          this.dateFormatsForColumn,
          this.inputStream,
          this.file,
          this.uri);
    }
  }

}
