/*
 * Logs a report event and opens ReportActivity for the profile's user, passing report type 1 and
 * the activity's userId; the screen starts with no request code and no custom transition.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener
{
    final SocialOtherProfileActivity activity;

    ReportClickListener(SocialOtherProfileActivity socialotherprofileactivity)
    {
        activity = socialotherprofileactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onEvent("report");
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("report_type", 1);
        intent.putExtra("user_id", activity.userId);
        activity.startActivity(intent);
    }
}
