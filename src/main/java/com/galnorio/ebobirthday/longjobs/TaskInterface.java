package com.galnorio.ebobirthday.longjobs;

/** Task interface for progress handling. */
public interface TaskInterface {
  /** Call this when the task is done. */
  void onSuccess();

  /** Call this when a fatal error is encountered. */
  void onFatalError(String failedMessage);

  /** Pulse the current progress. */
  void onProgress(int progress);

  /** Check if the task was canceled by the user. */
  boolean isCanceled();
}
