/*
 * Turns EditText contents into Boolean validity streams and holds the single-value checks those
 * streams use. Each field's text changes are merged with combineLatest and judged on the newest
 * texts. Repeated results are dropped, and the rest are debounced by 300 ms on the main thread.
 */
package com.melvania.arba.app.helpers;

import android.util.Patterns;
import android.widget.EditText;

import com.melvania.arba.utils.TextUtils;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InputValidator {

    InputValidator() {
    }

    // The first field is checked as a password or a name, the others for length
    private Boolean checkAll(Boolean isPassword, Object[] texts) {
        // texts[0] == text compares references, which picks out the first element; every other
        // element needs more than 6 characters. Example with isPassword true: "abcd" then
        // "1234567" passes (4 is within 4–64, 7 is over 6), but "123456" as the second fails.
        // isPassword must be non-null because it is unboxed.
        for (Object text : texts)
            if (texts[0] == text) {
                if (isPassword) {
                    if (!isValidPassword((CharSequence) text))
                        return false;
                } else if (!isValidName((CharSequence) text))
                    return false;
            } else
                if (!isLongEnough((CharSequence) text))
                    return false;

        return true;
    }

    private Boolean checkEmails(Object[] texts) {
        boolean isValid = true;

        // &= does not short-circuit, so every field is checked and all must match; an empty array
        // gives true.
        for (Object text : texts)
            isValid &= isValidEmail((CharSequence) text);

        return isValid;
    }

    public Observable<Boolean> validateFields(EditText emailEdText, EditText passwordEdText, Boolean isPassword) {
        List<Observable<?>> list = new ArrayList<>();

        list.add(RxTextView.textChanges(emailEdText));
        list.add(RxTextView.textChanges(passwordEdText));

        // combineLatest emits only once every field has emitted; textChanges emits the current
        // text on subscribe, so a first result arrives about 300 ms after subscribing.
        return Observable.combineLatest(list, objects -> checkAll(isPassword, objects))
                .distinctUntilChanged()
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> validateEmails(EditText... editTexts) {
        List<Observable<?>> list = new ArrayList<>();

        for (EditText editText : editTexts)
            list.add(RxTextView.textChanges(editText));

        // With no EditTexts the source list is empty, and combineLatest completes without emitting
        // any value.
        return Observable.combineLatest(list, objects -> checkEmails(objects))
                .distinctUntilChanged()
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }


    public boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidPassword(CharSequence val) {
        if (val == null) return false;

        // Trimming first means surrounding spaces don't count: "  ab  " becomes length 2 and
        // fails. The 4–64 range is inclusive.
        val = val.toString().trim();

        return val.length() >= 4 && val.length() <= 64;
    }


    public boolean isLongEnough(CharSequence val) {
        return val != null && val.length() > 6;
    }

    public boolean isValidName(CharSequence val) {
        return val != null && TextUtils.isValidUsername(val.toString());
    }

    // The names callers use for the same checks.
    public Observable<Boolean> validateLogin(EditText emailEdText, EditText passwordEdText, Boolean isPassword) {
        return validateFields(emailEdText, passwordEdText, isPassword);
    }

    public Observable<Boolean> validateRegisterFields(EditText nameEdText, EditText passwordEdText, Boolean isPassword) {
        return validateFields(nameEdText, passwordEdText, isPassword);
    }

    public Observable<Boolean> validateEmail(EditText editText) {
        return validateEmails(editText);
    }
}
