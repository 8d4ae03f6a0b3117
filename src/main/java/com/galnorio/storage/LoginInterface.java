/*
 * UI callbacks for toggling progress and showing error text or dialogs.
 */
package com.galnorio.storage;

public interface LoginInterface {
    void showProgress(boolean show);
    void showError(String errorText);
    void showErrorDialog(String errorText);
}
