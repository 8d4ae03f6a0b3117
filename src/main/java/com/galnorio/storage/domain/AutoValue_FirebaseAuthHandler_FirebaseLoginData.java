/*
 * Immutable parameters for a login: an optional FragmentActivity, a FirebaseApp, whether automatic
 * login is allowed, and an instance id string. Only the nested Builder creates one. Its setters
 * reject a null FirebaseApp or instance id, and build reports every required value left unset in a
 * single IllegalStateException. Because equals and hashCode include the activity, two values with
 * the same app, flag and id but different activities are unequal.
 */
package com.galnorio.storage.domain;

import androidx.fragment.app.FragmentActivity;

import com.galnorio.storage.domain.FirebaseAuthHandler.FirebaseLoginData;
import com.google.firebase.FirebaseApp;

 /**
  * activity may be null; the other three are required. activity and firebaseApp are compared using
  * their own equals.
  */
 final class AutoValue_FirebaseAuthHandler_FirebaseLoginData extends FirebaseLoginData {

  private final FragmentActivity activity;

  private final FirebaseApp firebaseApp;

  private final boolean allowAutoLogin;

  private final String instanceId;

  private AutoValue_FirebaseAuthHandler_FirebaseLoginData(
      FragmentActivity activity,
      FirebaseApp firebaseApp,
      boolean allowAutoLogin,
      String instanceId) {
    this.activity = activity;
    this.firebaseApp = firebaseApp;
    this.allowAutoLogin = allowAutoLogin;
    this.instanceId = instanceId;
  }

  @Override
  public FragmentActivity activity() {
    return activity;
  }

  @Override
  public FirebaseApp firebaseApp() {
    return firebaseApp;
  }

  @Override
  public boolean allowAutoLogin() {
    return allowAutoLogin;
  }

  @Override
  public String instanceId() {
    return instanceId;
  }

  @Override
  public String toString() {
    return "FirebaseLoginData{"
        + "activity=" + activity + ", "
        + "firebaseApp=" + firebaseApp + ", "
        + "allowAutoLogin=" + allowAutoLogin + ", "
        + "instanceId=" + instanceId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirebaseLoginData) {
      FirebaseLoginData that = (FirebaseLoginData) o;
      // firebaseApp and instanceId skip null checks because the builder never lets them be null;
      // only activity needs the null-aware form.
      return (this.activity == null ? that.activity() == null : this.activity.equals(that.activity()))
           && this.firebaseApp.equals(that.firebaseApp())
           && this.allowAutoLogin == that.allowAutoLogin()
           && this.instanceId.equals(that.instanceId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null activity contributes 0; the other fields mix in the same multiply-then-XOR way, with
    // the boolean mapped to 1231 or 1237.
    h$ ^= (activity == null) ? 0 : activity.hashCode();
    h$ *= 1000003;
    h$ ^= firebaseApp.hashCode();
    h$ *= 1000003;
    h$ ^= allowAutoLogin ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= instanceId.hashCode();
    return h$;
  }

  /**
   * Setters overwrite and return this for chaining, and build may be called more than once, each
   * call creating a new instance.
   */
  static final class Builder extends FirebaseLoginData.Builder {
    private FragmentActivity activity;
    private FirebaseApp firebaseApp;
    /**
     * Boxed so build can tell a never-set allowAutoLogin from an explicit false.
     */
    private Boolean allowAutoLogin;
    private String instanceId;
    Builder() {
    }
    @Override
    public FirebaseLoginData.Builder activity(FragmentActivity activity) {
      // activity is @Nullable: a login without a UI (widget, workers, shared or copy logins) has none.
      this.activity = activity;
      return this;
    }
    @Override
    public FirebaseLoginData.Builder firebaseApp(FirebaseApp firebaseApp) {
      if (firebaseApp == null) {
        throw new NullPointerException("Null firebaseApp");
      }
      this.firebaseApp = firebaseApp;
      return this;
    }
    @Override
    public FirebaseLoginData.Builder allowAutoLogin(boolean allowAutoLogin) {
      this.allowAutoLogin = allowAutoLogin;
      return this;
    }
    @Override
    public FirebaseLoginData.Builder instanceId(String instanceId) {
      if (instanceId == null) {
        throw new NullPointerException("Null instanceId");
      }
      this.instanceId = instanceId;
      return this;
    }
    @Override
    public FirebaseLoginData build() {
      // If only firebaseApp was set, this throws "Missing required properties: allowAutoLogin
      // instanceId". activity is never listed because an unset one just stays null.
      if (this.firebaseApp == null
          || this.allowAutoLogin == null
          || this.instanceId == null) {
        StringBuilder missing = new StringBuilder();
        if (this.firebaseApp == null) {
          missing.append(" firebaseApp");
        }
        if (this.allowAutoLogin == null) {
          missing.append(" allowAutoLogin");
        }
        if (this.instanceId == null) {
          missing.append(" instanceId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // allowAutoLogin is unboxed here, and the check above guarantees it was set.
      return new AutoValue_FirebaseAuthHandler_FirebaseLoginData(
          this.activity,
          this.firebaseApp,
          this.allowAutoLogin,
          this.instanceId);
    }
  }

}
