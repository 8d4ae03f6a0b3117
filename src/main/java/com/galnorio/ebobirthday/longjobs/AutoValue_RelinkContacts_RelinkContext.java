/*
 * Holds one relink run's inputs (the context, the entries, whether updates are applied, the
 * authoritative source and the task log) together with two shared accumulators: a results builder
 * and the contact events grouped by lookup key. Callers set every property on the Builder and then
 * call build(). Each setter rejects null, and build() reports every property still unset, so each
 * instance it returns has all seven fields non-null. toBuilder() copies references rather than
 * contents, so a context derived from another shares its results builder and event map.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactEvent;
import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.Map;

/**
 * Immutable relink context. Every property is required; builder() presets results and
 * eventsByLookupKey.
 */
final class AutoValue_RelinkContacts_RelinkContext extends RelinkContacts.RelinkContext {

  private final Context context;
  private final ImmutableList<BirthdayEntry> entries;
  private final boolean performUpdates;
  private final RelinkContacts.RelinkContext.AuthoritativeSource authoritativeSource;
  private final TaskLog taskLog;
  /**
   * A mutable accumulator kept by reference: every context built from this one through toBuilder()
   * appends into the same builder.
   */
  private final ImmutableList.Builder<RelinkContacts.RelinkResult> results;
  /**
   * Stored as passed, not copied, so later changes to the map are visible through this context and
   * affect equals and hashCode.
   */
  private final Map<String, List<ContactEvent>> eventsByLookupKey;

  private AutoValue_RelinkContacts_RelinkContext(
      Context context,
      ImmutableList<BirthdayEntry> entries,
      boolean performUpdates,
      RelinkContacts.RelinkContext.AuthoritativeSource authoritativeSource,
      TaskLog taskLog,
      ImmutableList.Builder<RelinkContacts.RelinkResult> results,
      Map<String, List<ContactEvent>> eventsByLookupKey) {
    this.context = context;
    this.entries = entries;
    this.performUpdates = performUpdates;
    this.authoritativeSource = authoritativeSource;
    this.taskLog = taskLog;
    this.results = results;
    this.eventsByLookupKey = eventsByLookupKey;
  }

  @Override
  public Context context() {
    return context;
  }

  @Override
  public ImmutableList<BirthdayEntry> entries() {
    return entries;
  }

  @Override
  public boolean performUpdates() {
    return performUpdates;
  }

  @Override
  public RelinkContacts.RelinkContext.AuthoritativeSource authoritativeSource() {
    return authoritativeSource;
  }

  @Override
  public TaskLog taskLog() {
    return taskLog;
  }

  @Override
  public ImmutableList.Builder<RelinkContacts.RelinkResult> results() {
    return results;
  }

  @Override
  public Map<String, List<ContactEvent>> eventsByLookupKey() {
    return eventsByLookupKey;
  }

  @Override
  public String toString() {
    return "RelinkContext{"
        + "context=" + context + ", "
        + "entries=" + entries + ", "
        + "performUpdates=" + performUpdates + ", "
        + "authoritativeSource=" + authoritativeSource + ", "
        + "taskLog=" + taskLog + ", "
        + "results=" + results + ", "
        + "eventsByLookupKey=" + eventsByLookupKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RelinkContacts.RelinkContext) {
      RelinkContacts.RelinkContext that = (RelinkContacts.RelinkContext) o;
      // Compares against any RelinkContext through its accessors, not only this class. Because the
      // event map is compared by its contents, two contexts can stop being equal once one map is
      // filled.
      return (this.context.equals(that.context()))
           && (this.entries.equals(that.entries()))
           && (this.performUpdates == that.performUpdates())
           && (this.authoritativeSource.equals(that.authoritativeSource()))
           && (this.taskLog.equals(that.taskLog()))
           && (this.results.equals(that.results()))
           && (this.eventsByLookupKey.equals(that.eventsByLookupKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in declaration order, so equal contexts
    // hash alike. For example, after the first field h$ is 1000003 ^ context.hashCode(). No null
    // checks are needed because build() guarantees non-null fields.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= context.hashCode();
    h$ *= 1000003;
    h$ ^= entries.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= performUpdates ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= authoritativeSource.hashCode();
    h$ *= 1000003;
    h$ ^= taskLog.hashCode();
    h$ *= 1000003;
    h$ ^= results.hashCode();
    h$ *= 1000003;
    h$ ^= eventsByLookupKey.hashCode();
    return h$;
  }

  @Override
  public RelinkContacts.RelinkContext.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends RelinkContacts.RelinkContext.Builder {
    private Context context;
    private ImmutableList<BirthdayEntry> entries;
    /**
     * Boxed so that build() can tell "never set" (null) apart from false.
     */
    private Boolean performUpdates;
    private RelinkContacts.RelinkContext.AuthoritativeSource authoritativeSource;
    private TaskLog taskLog;
    private ImmutableList.Builder<RelinkContacts.RelinkResult> results;
    private Map<String, List<ContactEvent>> eventsByLookupKey;
    Builder() {
    }
    /**
     * Copies every property, so calling build() on an unchanged copy succeeds and the result
     * shares the source's results builder and event map.
     */
    private Builder(RelinkContacts.RelinkContext source) {
      this.context = source.context();
      this.entries = source.entries();
      this.performUpdates = source.performUpdates();
      this.authoritativeSource = source.authoritativeSource();
      this.taskLog = source.taskLog();
      this.results = source.results();
      this.eventsByLookupKey = source.eventsByLookupKey();
    }
    @Override
    public RelinkContacts.RelinkContext.Builder context(Context context) {
      if (context == null) {
        throw new NullPointerException("Null context");
      }
      this.context = context;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext.Builder entries(ImmutableList<BirthdayEntry> entries) {
      if (entries == null) {
        throw new NullPointerException("Null entries");
      }
      this.entries = entries;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext.Builder performUpdates(boolean performUpdates) {
      // A primitive cannot be null, so there is no check here; the value is autoboxed into the
      // Boolean field.
      this.performUpdates = performUpdates;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext.Builder authoritativeSource(RelinkContacts.RelinkContext.AuthoritativeSource authoritativeSource) {
      if (authoritativeSource == null) {
        throw new NullPointerException("Null authoritativeSource");
      }
      this.authoritativeSource = authoritativeSource;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext.Builder taskLog(TaskLog taskLog) {
      if (taskLog == null) {
        throw new NullPointerException("Null taskLog");
      }
      this.taskLog = taskLog;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext.Builder results(ImmutableList.Builder<RelinkContacts.RelinkResult> results) {
      if (results == null) {
        throw new NullPointerException("Null results");
      }
      this.results = results;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext.Builder eventsByLookupKey(Map<String, List<ContactEvent>> eventsByLookupKey) {
      if (eventsByLookupKey == null) {
        throw new NullPointerException("Null eventsByLookupKey");
      }
      this.eventsByLookupKey = eventsByLookupKey;
      return this;
    }
    @Override
    public RelinkContacts.RelinkContext build() {
      // Checks all properties first, so one failure lists every missing name. For example, with
      // only taskLog and results unset the message is "Missing required properties: taskLog
      // results".
      if (this.context == null
          || this.entries == null
          || this.performUpdates == null
          || this.authoritativeSource == null
          || this.taskLog == null
          || this.results == null
          || this.eventsByLookupKey == null) {
        StringBuilder missing = new StringBuilder();
        if (this.context == null) {
          missing.append(" context");
        }
        if (this.entries == null) {
          missing.append(" entries");
        }
        if (this.performUpdates == null) {
          missing.append(" performUpdates");
        }
        if (this.authoritativeSource == null) {
          missing.append(" authoritativeSource");
        }
        if (this.taskLog == null) {
          missing.append(" taskLog");
        }
        if (this.results == null) {
          missing.append(" results");
        }
        if (this.eventsByLookupKey == null) {
          missing.append(" eventsByLookupKey");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The constructor is private, so this is the only way to make an instance, and it runs only
      // after the null checks above.
      return new AutoValue_RelinkContacts_RelinkContext(
          this.context,
          this.entries,
          this.performUpdates,
          this.authoritativeSource,
          this.taskLog,
          this.results,
          this.eventsByLookupKey);
    }
  }

}
