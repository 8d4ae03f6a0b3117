/*
 * Immutable login status that pairs a required LoginState.State with optional error and errorBody
 * strings, built only through the nested Builder. State is checked for null in its setter and
 * again at build, so every instance holds one, which lets equals and hashCode use it without null
 * checks. equals accepts any LoginState.
 */
package com.galnorio.storage.domain;

 final class AutoValue_LoginState extends LoginState {

  private final LoginState.State state;

  private final String error;

  private final String errorBody;

  private AutoValue_LoginState(
      LoginState.State state,
      String error,
      String errorBody) {
    this.state = state;
    this.error = error;
    this.errorBody = errorBody;
  }

  @Override
  public LoginState.State state() {
    return state;
  }

  @Override
  public String error() {
    return error;
  }

  @Override
  public String errorBody() {
    return errorBody;
  }

  @Override
  public String toString() {
    return "LoginState{"
        + "state=" + state + ", "
        + "error=" + error + ", "
        + "errorBody=" + errorBody
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoginState) {
      LoginState that = (LoginState) o;
      return this.state.equals(that.state())
           && ((this.error == null) ? (that.error() == null) : this.error.equals(that.error()))
           && ((this.errorBody == null) ? (that.errorBody() == null) : this.errorBody.equals(that.errorBody()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each field's hash is XORed in after multiplying by 1000003, with null strings counting as 0.
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    h$ *= 1000003;
    h$ ^= (errorBody == null) ? 0 : errorBody.hashCode();
    return h$;
  }

  /**
   * Setters overwrite and return this, error and errorBody stay null when never set, and build can
   * be called repeatedly.
   */
  static final class Builder extends LoginState.Builder {
    private LoginState.State state;
    private String error;
    private String errorBody;
    Builder() {
    }
    @Override
    public LoginState.Builder state(LoginState.State state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public LoginState.Builder error(String error) {
      this.error = error;
      return this;
    }
    @Override
    public LoginState.Builder errorBody(String errorBody) {
      this.errorBody = errorBody;
      return this;
    }
    @Override
    public LoginState build() {
      // Missing names are collected into a string so the message lists each absent property; a
      // builder with no state set fails with "Missing required properties: state".
      String missing = "";
      if (this.state == null) {
        missing += " state";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LoginState(
          this.state,
          this.error,
          this.errorBody);
    }
  }

}
