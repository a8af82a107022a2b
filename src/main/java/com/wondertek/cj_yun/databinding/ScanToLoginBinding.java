/*
 * Inflates the scan_to_login layout, finds its two text fields, their icons and the login button,
 * and ties them to a ScanToLoginViewModel in setViewModel. Each field's text and its
 * ObservableField mirror each other. The tint and enabled fields are pushed to the views through
 * ViewBindings whenever they hold a non-null value. Until setViewModel runs, nothing is bound and
 * the views show the layout's defaults.
 */
package com.wondertek.cj_yun.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cj.yun.sheke.R;

import app.binding.ViewBindings;
import app.viewmodel.ScanToLoginViewModel;

/**
 * The binding that data binding generates for the layout scan_to_login with its variable
 * viewModel: the fields two-way bound to the view model's account and password, with its watchers
 * and focus listeners; the icons tinted by nameTint and passwordTint and the login button enabled
 * by loginEnabled (through ViewBindings' adapters), tapped through loginClickListener.
 */
public class ScanToLoginBinding {

    private final View root;
    public final EditText scanAccount;
    public final ImageView scanAccountIcon;
    public final EditText scanPassword;
    public final ImageView scanPasswordIcon;
    public final Button scanLogin;
    private ScanToLoginViewModel mViewModel;

    /**
     * Each view is looked up once here and is null if the layout lacks its id.
     */
    private ScanToLoginBinding(View root) {
        this.root = root;
        scanAccount = root.findViewById(R.id.scan_account);
        scanAccountIcon = root.findViewById(R.id.scan_account_icon);
        scanPassword = root.findViewById(R.id.scan_password);
        scanPasswordIcon = root.findViewById(R.id.scan_password_icon);
        scanLogin = root.findViewById(R.id.scan_login);
    }

    /**
     * Inflates with no parent and no attaching; the caller adds getRoot() to a hierarchy itself.
     */
    public static ScanToLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanToLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ScanToLoginBinding(inflater.inflate(R.layout.scan_to_login, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    public ScanToLoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The view model must be non-null, since its fields are read at once; fields that already hold
     * a value are applied before this returns.
     */
    public void setViewModel(ScanToLoginViewModel viewModel) {
        mViewModel = viewModel;
        bindText(scanAccount, viewModel.account, viewModel.accountWatcher, viewModel.accountFocusListener);
        bindText(scanPassword, viewModel.password, viewModel.passwordWatcher, viewModel.passwordFocusListener);
        observe(viewModel.nameTint, () -> ViewBindings.setTintColor(scanAccountIcon, viewModel.nameTint.get()));
        observe(viewModel.passwordTint, () -> ViewBindings.setTintColor(scanPasswordIcon, viewModel.passwordTint.get()));
        observe(viewModel.loginEnabled, () -> ViewBindings.setButtonEnabled(scanLogin, viewModel.loginEnabled.get()));
        scanLogin.setOnClickListener(viewModel.loginClickListener);
    }

    /** "@={field}": typing sets the field first, then the view model's own watcher runs. */
    private static void bindText(EditText view, ObservableField<String> field, TextWatcher watcher, View.OnFocusChangeListener focus) {
        // The starting text is set before any watcher is added, so it reaches neither field.set
        // nor the view model's watcher.
        if (field.get() != null) {
            view.setText(field.get());
        }
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String value = field.get();
                // The comparison ends the echo: typing sets the field, the field calls back here,
                // the text already matches, and setText is skipped. A null value counts as empty.
                if (!view.getText().toString().equals(value == null ? "" : value)) {
                    view.setText(value);
                }
            }
        });
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text replaces the field's value on each change, including changes made
                // by setText from the field itself.
                field.set(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.addTextChangedListener(watcher);
        // Replaces any focus listener the view had before.
        view.setOnFocusChangeListener(focus);
    }

    /** Runs the setter whenever the field holds a new value. */
    private static void observe(ObservableField<?> field, Runnable setter) {
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null value leaves the view as it is rather than clearing its tint or enabled
                // state.
                if (field.get() != null) {
                    setter.run();
                }
            }
        });
        // Applies a value already present at once, since the callback fires only on later changes.
        if (field.get() != null) {
            setter.run();
        }
    }
}
