/*
 * Stand-in for AwesomeValidation (no registry serves the library): regex checks on EditTexts, with
 * the message shown as the field's error, in the BASIC style.
 */
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        fields.add(editText);
        patterns.add(Pattern.compile(regex));
        messages.add(errMsg);
    }

    /**
     * Checks every field: the whole text must match its pattern. A failing field gets its message
     * as error, a passing one has its error cleared.
     *
     * @return true when every field passed
     */
    public boolean validate() {
        boolean valid = true;
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            if (patterns.get(i).matcher(field.getText().toString()).matches()) {
                field.setError(null);
            } else {
                field.setError(messages.get(i));
                valid = false;
            }
        }
        return valid;
    }
}
