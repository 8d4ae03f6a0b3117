/*
 * Immutable holder of an authentication state together with account id, a fixable flag, token,
 * user image Uri, display name, email address and any exception. Only the nested Builder creates
 * instances. It rejects a null state at once and, at build, requires both state and isFixable to
 * have been set; every other field may be null. equals and hashCode cover all eight fields and
 * accept any FirebaseAuthData.
 */
package com.galnorio.storage.domain;

import android.net.Uri;

 final class AutoValue_FirebaseAuthData extends FirebaseAuthData {

  private final State state;

  private final String accountId;

  private final boolean isFixable;

  private final String token;

  private final Uri userImage;

  private final String displayName;

  private final String emailAddress;

  private final Throwable exception;

  private AutoValue_FirebaseAuthData(
      State state,
      String accountId,
      boolean isFixable,
      String token,
      Uri userImage,
      String displayName,
      String emailAddress,
      Throwable exception) {
    this.state = state;
    this.accountId = accountId;
    this.isFixable = isFixable;
    this.token = token;
    this.userImage = userImage;
    this.displayName = displayName;
    this.emailAddress = emailAddress;
    this.exception = exception;
  }

  @Override
  public State state() {
    return state;
  }

  @Override
  public String accountId() {
    return accountId;
  }

  @Override
  public boolean isFixable() {
    return isFixable;
  }

  @Override
  public String token() {
    return token;
  }

  @Override
  public Uri userImage() {
    return userImage;
  }

  @Override
  public String displayName() {
    return displayName;
  }

  @Override
  public String emailAddress() {
    return emailAddress;
  }

  @Override
  public Throwable exception() {
    return exception;
  }

  @Override
  public String toString() {
    return "FirebaseAuthData{"
        + "state=" + state + ", "
        + "accountId=" + accountId + ", "
        + "isFixable=" + isFixable + ", "
        + "token=" + token + ", "
        + "userImage=" + userImage + ", "
        + "displayName=" + displayName + ", "
        + "emailAddress=" + emailAddress + ", "
        + "exception=" + exception
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirebaseAuthData) {
      FirebaseAuthData that = (FirebaseAuthData) o;
      // state is compared without a null check because no built instance can hold a null state.
      // The exception goes through Throwable.equals, which is identity unless a subclass overrides
      // it, so two results holding distinct but alike exceptions are unequal.
      return this.state.equals(that.state())
           && ((this.accountId == null) ? (that.accountId() == null) : this.accountId.equals(that.accountId()))
           && this.isFixable == that.isFixable()
           && ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()))
           && ((this.userImage == null) ? (that.userImage() == null) : this.userImage.equals(that.userImage()))
           && ((this.displayName == null) ? (that.displayName() == null) : this.displayName.equals(that.displayName()))
           && ((this.emailAddress == null) ? (that.emailAddress() == null) : this.emailAddress.equals(that.emailAddress()))
           && ((this.exception == null) ? (that.exception() == null) : this.exception.equals(that.exception()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // state is hashed directly since it is never null, while the other reference fields contribute
    // 0 when null.
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (accountId == null) ? 0 : accountId.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= isFixable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (token == null) ? 0 : token.hashCode();
    h$ *= 1000003;
    h$ ^= (userImage == null) ? 0 : userImage.hashCode();
    h$ *= 1000003;
    h$ ^= (displayName == null) ? 0 : displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (emailAddress == null) ? 0 : emailAddress.hashCode();
    h$ *= 1000003;
    h$ ^= (exception == null) ? 0 : exception.hashCode();
    return h$;
  }

  /**
   * Reusable builder whose setters overwrite and return this, and each build call creates a new
   * instance from the current values.
   */
  static final class Builder extends FirebaseAuthData.Builder {
    private State state;
    private String accountId;
    /**
     * Boxed so build can tell an unset flag, which is null, from an explicit false; the setter
     * autoboxes its primitive argument.
     */
    private Boolean isFixable;
    private String token;
    private Uri userImage;
    private String displayName;
    private String emailAddress;
    private Throwable exception;
    Builder() {
    }
    @Override
    public FirebaseAuthData.Builder state(State state) {
      // A null state fails here instead of at build, so the stack trace points at the caller that
      // passed it.
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder accountId(String accountId) {
      this.accountId = accountId;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder isFixable(boolean isFixable) {
      this.isFixable = isFixable;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder token(String token) {
      this.token = token;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder userImage(Uri userImage) {
      this.userImage = userImage;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder emailAddress(String emailAddress) {
      this.emailAddress = emailAddress;
      return this;
    }
    @Override
    public FirebaseAuthData.Builder exception(Throwable exception) {
      this.exception = exception;
      return this;
    }
    @Override
    public FirebaseAuthData build() {
      // If only state was set, this throws "Missing required properties: isFixable"; if neither
      // was set, both names are appended in the order state, isFixable.
      if (this.state == null
          || this.isFixable == null) {
        StringBuilder missing = new StringBuilder();
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.isFixable == null) {
          missing.append(" isFixable");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // isFixable is unboxed here, and the check above guarantees it is non-null, so no
      // NullPointerException comes from unboxing.
      return new AutoValue_FirebaseAuthData(
          this.state,
          this.accountId,
          this.isFixable,
          this.token,
          this.userImage,
          this.displayName,
          this.emailAddress,
          this.exception);
    }
  }

}
