/*
 * Binds a String to an EditText: setValue replaces the text and getValue reads the current text,
 * with state saving inherited from StringViewInterface.
 */
package com.galnorio.ebocore.view.binder;

import android.widget.EditText;

public class EditTextInterface implements StringViewInterface {
    private final EditText editText;

    public EditTextInterface(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void setValue(String s) {
        editText.setText(s);
    }

    @Override
    public String getValue() {
        return editText.getText().toString();
    }
}
