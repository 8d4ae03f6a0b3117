/*
 * Immutable value for one way of contacting a person: a short and a long UI label, the Intent to
 * launch and an icon resource id. The nested Builder collects the four values one at a time. Its
 * setters reject null strings and a null Intent immediately, and build() refuses to create an
 * instance until all four have been set. Instances are compared and hashed on all four fields, and
 * equals accepts any ContactOption, not only this class.
 */
package com.galnorio.ebobirthday.wishsenders;

import android.content.Intent;

final class AutoValue_SenderEvaluator_ContactOption extends SenderEvaluator.ContactOption {

  private final String shortAction;

  private final String longAction;

  private final Intent intent;

  private final int drawableResourceId;

  /**
   * Private, so Builder.build() is the only way in; by then all four values have been checked, so
   * none of the reference fields is ever null.
   */
  private AutoValue_SenderEvaluator_ContactOption(
      String shortAction,
      String longAction,
      Intent intent,
      int drawableResourceId) {
    this.shortAction = shortAction;
    this.longAction = longAction;
    this.intent = intent;
    this.drawableResourceId = drawableResourceId;
  }

  @Override
  public String shortAction() {
    return shortAction;
  }

  @Override
  public String longAction() {
    return longAction;
  }

  @Override
  public Intent intent() {
    return intent;
  }

  @Override
  public int drawableResourceId() {
    return drawableResourceId;
  }

  @Override
  public String toString() {
    return "ContactOption{"
        + "shortAction=" + shortAction
        + ", longAction=" + longAction
        + ", intent=" + intent
        + ", drawableResourceId=" + drawableResourceId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so a different ContactOption subclass holding
    // the same four values also counts as equal.
    if (o instanceof SenderEvaluator.ContactOption) {
      SenderEvaluator.ContactOption that = (SenderEvaluator.ContactOption) o;
      return (this.shortAction.equals(that.shortAction()))
           && (this.longAction.equals(that.longAction()))
           && (this.intent.equals(that.intent()))
           && (this.drawableResourceId == that.drawableResourceId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in the fields in a fixed order: multiply the running value by 1000003, then XOR the
    // next field's hash. The first step gives 1 * 1000003 = 1000003, XORed with the shortAction
    // hash. Int overflow simply wraps. Equal objects have equal fields, so they always hash the
    // same.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= shortAction.hashCode();
    h$ *= 1000003;
    h$ ^= longAction.hashCode();
    h$ *= 1000003;
    h$ ^= intent.hashCode();
    h$ *= 1000003;
    h$ ^= drawableResourceId;
    return h$;
  }

  static final class Builder extends SenderEvaluator.ContactOption.Builder {
    private String shortAction;
    private String longAction;
    private Intent intent;
    /**
     * Boxed so that null can mean "never set"; a primitive int would default to 0 and build()
     * could not tell a missing icon apart.
     */
    private Integer drawableResourceId;
    Builder() {
    }
    @Override
    public SenderEvaluator.ContactOption.Builder shortAction(String shortAction) {
      // Null is rejected at the call, so build() only reports properties that were never set at
      // all, not ones set to null.
      if (shortAction == null) {
        throw new NullPointerException("Null shortAction");
      }
      this.shortAction = shortAction;
      return this;
    }
    @Override
    public SenderEvaluator.ContactOption.Builder longAction(String longAction) {
      if (longAction == null) {
        throw new NullPointerException("Null longAction");
      }
      this.longAction = longAction;
      return this;
    }
    @Override
    public SenderEvaluator.ContactOption.Builder intent(Intent intent) {
      if (intent == null) {
        throw new NullPointerException("Null intent");
      }
      this.intent = intent;
      return this;
    }
    @Override
    public SenderEvaluator.ContactOption.Builder drawableResourceId(int drawableResourceId) {
      this.drawableResourceId = drawableResourceId;
      return this;
    }
    @Override
    public SenderEvaluator.ContactOption build() {
      // Lists every missing property, each with a leading space. With only intent and the icon
      // unset, the message is "Missing required properties: intent drawableResourceId".
      if (shortAction == null
          || longAction == null
          || intent == null
          || drawableResourceId == null) {
        StringBuilder missing = new StringBuilder();
        if (shortAction == null) {
          missing.append(" shortAction");
        }
        if (longAction == null) {
          missing.append(" longAction");
        }
        if (intent == null) {
          missing.append(" intent");
        }
        if (drawableResourceId == null) {
          missing.append(" drawableResourceId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SenderEvaluator_ContactOption(
          shortAction,
          longAction,
          intent,
          drawableResourceId);
    }
  }

}
