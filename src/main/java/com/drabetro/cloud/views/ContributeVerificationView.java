/*
 * Collects a contribution category, name, mobile number and SMS code, and drives the send-code
 * flow with a 60 second resend countdown on the send button. Categories come from the server into
 * categoryItems, the spinner labels follow the same order, and a single fallback entry is used
 * whenever the list is empty. Sending a code first validates the number, then shows a
 * VerificationDialog; the code is requested only after the dialog passes or yields a ticket. A
 * successful request starts the countdown, which reschedules itself once a second through
 * countdownRunnable. The progress dialog is created in onAttachedToWindow, so the send flow relies
 * on the view being attached.
 */
package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.ContributeCategoryItem;
import com.drabetro.cloud.entities.ContributeCategoryListEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContributeVerificationView extends LinearLayout implements View.OnClickListener {
    private CmsSpinner categorySpinner;
    private EditText nameEditText;
    private EditText mobileEditText;
    private EditText codeEditText;
    private Button sendButton;
    private LoadingView loadingView;
    private Dialog progressDialog;
    /**
     * Seconds left before another code can be requested; it counts down from 60 to 0.
     */
    private int countdown;
    /**
     * Holds the spinner's backing items in the same order as categoryNames, so one spinner
     * position indexes both lists.
     */
    private List<ContributeCategoryItem> categoryItems = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();

    /**
     * Each run takes one second off and lets updateCountdown decide whether to schedule the next
     * tick or restore the button.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateCountdown();
        }
    };

    public ContributeVerificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributeVerificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new dialog is created each time the view is attached, and detaching dismisses it.
        progressDialog = DialogUtils.getInstance(getContext()).createProgressDialog(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Called only when this view is inflated from XML, so a view constructed in code shows
        // just the fallback category.
        loadCategories();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (progressDialog != null) progressDialog.dismiss();
        // Removing the pending tick stops the countdown from rescheduling itself after the view
        // leaves the window.
        sendButton.removeCallbacks(countdownRunnable);
    }

    public String getCategoryId() {
        // Uses the spinner position as an index into categoryItems, relying on refreshCategories
        // having built the names from that list in the same order. After refreshCategories the
        // list holds at least one item.
        return categoryItems.get(categorySpinner.getSelectedItemPosition()).getCategory_id();
    }

    public String getName() {
        return nameEditText.getText().toString();
    }

    public String getMobileNo() {
        return mobileEditText.getText().toString();
    }

    public String getCode() {
        return codeEditText.getText().toString();
    }

    private void loadCategories() {
        // A request already in flight is not repeated.
        if (loadingView.isLoading()) {
            return;
        }

        loadingView.showLoading();
        final Context context = getContext();
        String memberId = AccountUtils.getMemberId(context);
        CTMediaCloudRequest.getInstance().requestContributionCategory(memberId,
                ContributeCategoryListEntity.class, new CmsSubscriber<ContributeCategoryListEntity>(context) {

                    @Override
                    public void onSuccess(ContributeCategoryListEntity data) {
                        loadingView.hideLoading();

                        // A null response or null list leaves the current items in place,
                        // including the fallback entry; otherwise the server list replaces them.
                        if (data != null && data.getDate() != null) {
                            categoryItems = data.getDate();
                            refreshCategories();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingView.showFailed();
                    }
                });
    }

    private void refreshCategories() {
        // An empty list, whether at start or from the server, gets one default category with fixed
        // ids and a localized name, so the spinner always has a selectable item.
        if (categoryItems.size() == 0) {
            ContributeCategoryItem defaultItem = new ContributeCategoryItem();
            defaultItem.setCategory_id("1");
            defaultItem.setSiteid("10350");
            defaultItem.setName(getResources().getString(R.string.subscribe_default));
            categoryItems.add(defaultItem);
        }

        // Names are rebuilt in list order, and the first entry is selected.
        categoryNames.clear();
        for (ContributeCategoryItem item : categoryItems) {
            categoryNames.add(item.getName());
        }
        categorySpinner.setList(categoryNames);
        categorySpinner.setSelection(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendVerificationCode();
                break;
        }
    }

    private void sendVerificationCode() {
        final String mobileNo = mobileEditText.getText().toString();
        final Context context = getContext();

        // Empty and malformed numbers are rejected with a toast before any dialog or request is
        // made.
        if (TextUtils.isEmpty(mobileNo)) {
            ToastUtils.show(context, R.string.input_phonenum);
            return;
        }
        if (!StringUtils.isMobileNO(mobileNo)) {
            ToastUtils.show(context, R.string.input_valid_phonenum);
            return;
        }

        // The progress dialog stays up behind the verification dialog. It is dismissed when that
        // dialog closes or fails, or when the code request finishes.
        progressDialog.show();
        VerificationDialog verificationDialog = new VerificationDialog(context, R.style.custom_dialog, mobileNo);
        verificationDialog.setListener(new VerificationDialog.Listener() {
            @Override
            public void onClose() {
                progressDialog.dismiss();
            }

            // Passing without a ticket requests the code with a null ticket. The button is
            // disabled and greyed first, so it cannot be tapped again while the request runs.
            @Override
            public void onPassed() {
                sendButton.setEnabled(false);
                sendButton.setTextColor(getResources().getColor(R.color.color_8c8c8c));
                requestVerificationCode(null, mobileNo);
            }

            @Override
            public void onFailed() {
                progressDialog.dismiss();
                sendButton.setEnabled(true);
                sendButton.setTextColor(getResources().getColor(R.color.color_0a78cd));
            }

            // The ticket from the dialog is forwarded with the code request.
            @Override
            public void onTicketReceived(String ticket) {
                progressDialog.show();
                sendButton.setEnabled(false);
                sendButton.setTextColor(getResources().getColor(R.color.color_8c8c8c));
                requestVerificationCode(ticket, mobileNo);
            }
        });
        verificationDialog.show();
    }

    private void requestVerificationCode(String ticket, String mobileNo) {
        CTMediaCloudRequest.getInstance().requestConsultVerificationCode(mobileNo, ticket,
                VerificationCodeEntity.class, new CmsSubscriber<VerificationCodeEntity>(getContext()) {

                    @Override
                    public void onSuccess(VerificationCodeEntity data) {
                        progressDialog.dismiss();

                        // Starts the resend wait at 60 seconds. The label shows 60, then 59 a
                        // second later, down to 1, and the tick after that restores the button
                        // about 60 seconds after success.
                        countdown = 60;
                        updateCountdown();
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the server's message is shown and the button is re-enabled,
                        // so the user can retry at once.
                        progressDialog.dismiss();
                        ToastUtils.show(ContributeVerificationView.this.getContext(), message);

                        sendButton.setEnabled(true);
                        sendButton.setTextColor(getResources().getColor(R.color.color_0a78cd));
                    }
                });
    }

    private void updateCountdown() {
        if (countdown > 0) {
            // The format string takes the remaining seconds as its argument.
            sendButton.setText(String.format(getResources().getString(R.string.after_seconds_reacquire),
                    countdown));
            sendButton.postDelayed(countdownRunnable, 1000);
        } else {
            // At zero the button gets back its enabled colour and original label, and no further
            // tick is scheduled.
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(R.color.color_0a78cd));
            sendButton.setText(R.string.get_verification_code);
        }
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_contribute_verification_code, this);
        // Runs before loadingView, the edit texts and sendButton are assigned, so initViews and
        // refreshCategories must not touch them.
        initViews();

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                // Tapping the failure state retries the category request.
                loadingView.hideLoading();
                loadCategories();
            }
        });
        nameEditText = (EditText) findViewById(R.id.et_name);
        mobileEditText = (EditText) findViewById(R.id.et_mobile_no);
        codeEditText = (EditText) findViewById(R.id.et_verification_code);

        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
    }

    private void initViews() {
        categorySpinner = (CmsSpinner) findViewById(R.id.category);
        // Fills the spinner with the fallback category until the server list arrives.
        refreshCategories();

        TextView nameTextView = (TextView) findViewById(R.id.tv_name);
        // The label strings contain HTML markup, which Html.fromHtml renders instead of showing
        // raw tags.
        nameTextView.setText(Html.fromHtml(getResources().getString(R.string.name_with_star)));

        TextView mobileTextView = (TextView) findViewById(R.id.tv_mobile_no);
        mobileTextView.setText(Html.fromHtml(getResources().getString(R.string.mobile_no_with_star)));

        TextView codeTextView = (TextView) findViewById(R.id.tv_verification_code);
        codeTextView.setText(Html.fromHtml(getResources().getString(R.string.verification_code_with_star)));
    }
}
