/*
 * Lets the user report an article (type 0) or a user (type 1). init reads the target from the
 * intent and builds one selectable row per report option. The option listeners set selectedIndex,
 * and submitReport sends the matching report task with requestHandler. handleMsg gets the result,
 * shows a popup, closes the progress dialog and finishes the screen. isSubmitting blocks a second
 * submit until that reply arrives.
 */
package com.ss.android.article.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.app.ListExposureHelper;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.social.ReportOption;
import com.ss.android.sdk.app.ArticleReportTask;
import com.ss.android.sdk.app.UserReportTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportActivity extends BaseTitleActivity implements MessageHandler {
    /**
     * 0 reports an article, using itemId and reportKey. 1 reports a user, using userId. Any other
     * value shows the article options but submits nothing.
     */
    private int reportType;
    private long userId;

    /** This field is used only in article report. */
    private long itemId;

    /**
     * Set only for article reports, from the category name app data held when the screen opened.
     */
    private String reportKey;

    private ListExposureHelper popupHelper;
    private ArticleAppData appData;

    InputMethodManager inputMethodManager;

    ScrollView rootView;

    EditText contentEditText;

    /**
     * -1 means no option is chosen. Index 0 is the only choice that needs typed text before
     * submitting.
     */
    int selectedIndex = -1;
    /** The title bar's right button, which submits the report. */
    TextView submitButton;

    /**
     * Holds the inflated option rows in list order, so resetSelection can clear every one of them.
     */
    ObserverList<View> optionGroup = new ObserverList<View>();
    private boolean isSubmitting = false;
    private UiHandler requestHandler = new UiHandler(this);
    /**
     * Weak, so this field alone does not keep the dialog alive; handleMsg checks for null before
     * dismissing it.
     */
    private WeakReference progressDialogRef;

    /**
     * Builds the popup helper on first use and reuses it afterwards. onDestroy releases it.
     */
    private void showPopupAt(int x, int y) {
        if (popupHelper == null) {
            popupHelper = new ListExposureHelper(this);
        }
        popupHelper.show(contentEditText, x, y);
    }

    /**
     * Returns the screen to "nothing chosen": no row is selected, the text box is hidden, submit
     * is disabled, and focus and the soft keyboard are dropped from the text box.
     */
    final void resetSelection() {
        Iterator iter = this.optionGroup.iterator();
        while (iter.hasNext()) {
            View selector = (View) iter.next();
            selector.setSelected(false);
        }
        this.selectedIndex = -1;
        this.contentEditText.setVisibility(View.GONE);
        this.rightButton.setEnabled(false);

        this.contentEditText.clearFocus();
        this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
    }

    final void scrollToBottom() {
        // The 100 ms delay lets pending layout changes finish before ReportScrollRunnable runs on
        // the scroll view.
        this.rootView.postDelayed(new ReportScrollRunnable(this), 100);
    }

    /**
     * Rows follow the order of the option list. Each row's tag holds its option type, and every
     * row shares optionClickListener.
     */
    private void populateOptions() {
        LinearLayout optionsContainer = (LinearLayout) this.findViewById(R.id.report_options);

        int itemViewId = this.appData.isNightModeToggled() ? R.layout.report_item_night
                : R.layout.report_item;

        List options = null;
        switch (reportType) {
            case 0:
                options = this.appData.getReportOptions();
                break;
            case 1:
                options = this.appData.getReportUserOptions();
                break;
            default:
                break;
        }
        if (options == null) {
            options = new ArrayList();
        }

        // Both a null list and an empty list fall back to the bundled resource arrays. Only type 1
        // uses the user arrays; types 0 and 2 both get the article arrays.
        if (options.isEmpty()) {
            int namesId = R.array.report_names;
            int valuesId = R.array.report_values;
            if (reportType == 1) {
                namesId = R.array.report_user_names;
                valuesId = R.array.report_user_values;

            }
            String[] names = getResources().getStringArray(namesId);
            int[] values = getResources().getIntArray(valuesId);

            // names and values are read as parallel arrays, so values needs at least as many
            // entries as names. Name i is paired with value i.
            for (int i = 0, N = names.length; i < N; i++) {
                ReportOption option = new ReportOption();
                option.text = names[i];
                option.type = values[i];
                options.add(option);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        Iterator iter = options.iterator();
        while (iter.hasNext()) {
            ReportOption option = (ReportOption) iter.next();
            View optionItem = inflater.inflate(itemViewId, null, false);
            TextView nameText = (TextView) optionItem.findViewById(R.id.option_text);
            this.optionGroup.add(optionItem);
            nameText.setText(option.text);
            optionItem.setTag(option.type);
            optionItem.setOnClickListener(this.optionClickListener);
            optionsContainer.addView(optionItem);
        }
    }

    /**
     * Checks run in this order: already sending, no option chosen, then empty text for index 0. A
     * failed check shows a toast and leaves isSubmitting false so the user can try again.
     */
    final void submitReport() {
        if (this.isSubmitting) {
            return;
        }
        if (selectedIndex < 0) {
            ViewUtils.showToast(this, R.string.toast_report_no_type);
            return;
        }

        String description = null;
        if (selectedIndex == 0) {
            description = contentEditText.getText().toString();
            if (StringUtils.isEmpty(description)) {
                ViewUtils.showToast(this, R.string.toast_report_no_content);
                return;
            }
        }

        this.isSubmitting = true;
        ProgressDialog progress = AppRouter.createProgressDialog(this, appData.isNightModeToggled());
        progress.setMessage(this.getString(R.string.info_is_committing_report));
        // The dialog can't be dismissed by the user, so it stays up until handleMsg closes it.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        this.progressDialogRef = new WeakReference(progress);

        // A report type other than 0 or 1 sends no task, so the dialog stays open and isSubmitting
        // stays true.
        switch (reportType) {
            case 0:
                new ArticleReportTask(this, this.requestHandler, selectedIndex, description, itemId, this.reportKey).submit();
                break;
            case 1:
                new UserReportTask(this, this.requestHandler, selectedIndex, description, this.userId).submit();
                break;
            default:
                break;
        }
    }

    private final View.OnClickListener optionClickListener = new ReportOptionClickListener(this);
    private final View.OnClickListener submitClickListener = new ReportSubmitClickListener(this);

    /**
     * Layout lookups and title-bar setup run before the intent is checked. Submit starts disabled
     * until an option is picked.
     */
    @Override
    protected void init() {
        super.init();

        this.appData = ArticleAppData.getInstance2();

        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.contentEditText = (EditText) this.findViewById(R.id.content);
        this.rootView = (ScrollView) this.findViewById(R.id.root_view);

        this.titleView.setText(R.string.title_report);
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(R.string.label_commit);
        this.rightButton.setOnClickListener(this.submitClickListener);
        this.rightButton.setEnabled(false);
        this.submitButton = this.rightButton;

        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
            return;
        }

        this.reportType = intent.getIntExtra("report_type", 0);
        this.userId = intent.getLongExtra("user_id", 0);


        this.itemId = intent.getLongExtra("item_id", 0);

        // for ArticleReport
        if (reportType == 0) {
            this.reportKey = this.appData.getCurrentCategoryName();
        }
        if (reportType == 1) {
            this.titleView.setText(R.string.title_report_user);
        }
        // The shared category name is cleared for every report type, so it serves as the report
        // key once only.
        this.appData.setCurrentCategoryName((String) null);

        // A report with a missing or non-positive target id closes the screen before any listeners
        // or options are set up.
        if ((reportType == 0 && this.itemId <= 0) ||
                (reportType == 1 && this.userId <= 0)) {
            this.finish();
            return;
        }

        this.contentEditText.addTextChangedListener(new ReportTextWatcher(this));
        this.contentEditText.setOnClickListener(new ReportInputClickListener(this));

        this.populateOptions();
    }

    @Override
    protected int getLayout() {
        return R.layout.report_activity;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.report_activity_bg;
    }

    @Override
    protected int getNightBackgroundRes() {
        return R.color.report_activity_bg_night;
    }

    /**
     * Every reply clears isSubmitting and ends the screen. Message 1034 shows the ok icon and
     * text, 1035 the fail ones, and any other message shows no popup.
     */
    @Override
    public void handleMsg(Message msg) {
        if (!this.isViewValid()) {
            return;
        }
        this.isSubmitting = false;
        switch (msg.what) {
            case 1034:
                this.showPopupAt(R.drawable.ic_toast_post_ok, R.string.toast_report_ok);
                break;
            case 1035:
                this.showPopupAt(R.drawable.ic_toast_post_fail, R.string.toast_report_fail);
                break;
            default:
                break;
        }
        if (this.progressDialogRef != null) {
            ProgressDialog progress = (ProgressDialog) this.progressDialogRef.get();
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        if (this.popupHelper != null) {
            this.popupHelper.release();
            this.popupHelper = null;
        }
        super.onDestroy();
    }

}
