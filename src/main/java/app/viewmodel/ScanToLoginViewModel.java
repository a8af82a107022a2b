/*
 * Backs a scan-to-login form through data binding. The constructor registers itself on the binding
 * and seeds the tint and theme colors. Text watchers on both fields recompute whether login is
 * allowed, and focus listeners switch each field's tint between the theme color and the default
 * color. The login click sends the account, password and stored scan code to ScanToLoginEngine, so
 * setScanCode should be called before the user can tap login.
 */
package app.viewmodel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableField;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.mvvm.model.ScanToLoginEngine;

public class ScanToLoginViewModel {

    public ObservableField<String> account = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();

    public ObservableField<Integer> themeColor = new ObservableField<>();

    public ObservableField<Integer> nameTint = new ObservableField<>();
    public ObservableField<Integer> passwordTint = new ObservableField<>();
    /**
     * This is not set in the constructor, so it stays null until either field's text changes for
     * the first time.
     */
    public ObservableField<Boolean> loginEnabled = new ObservableField<>();
    public ObservableField<Integer> errorColor = new ObservableField<>();

    private int defaultColor;
    private String scanCode;

    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both bound ObservableFields rather than s, so both fields are checked on every
            // change in either one.
            updateLoginEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public View.OnFocusChangeListener accountFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // themeColor is read at focus time, so a later change to it applies the next time a
            // field gains focus.
            nameTint.set(hasFocus ? themeColor.get() : defaultColor);
        }
    };

    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            passwordTint.set(hasFocus ? themeColor.get() : defaultColor);
        }
    };

    public View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new engine is built on every click, bound to the clicked view's context and the
            // scanCode current at that moment.
            new ScanToLoginEngine(v.getContext(), scanCode).login(account.get(), password.get());
        }
    };

    public ScanToLoginViewModel(Context context, com.wondertek.cj_yun.databinding.ScanToLoginBinding binding) {
        binding.setViewModel(this);
        defaultColor = context.getResources().getColor(R.color.color_dedede);
        themeColor.set(ActivityUtils.getThemeColor(context));
        nameTint.set(defaultColor);
        passwordTint.set(defaultColor);
    }

    private void updateLoginEnabled() {
        // Both fields must be non-empty, and null counts as empty; for example, account "a" with
        // no password leaves login disabled.
        loginEnabled.set(!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(password.get()));
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }
}
