package com.ss.android.sdk.app;

import android.content.Context;

import com.ss.android.newmedia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats timestamps relative to now. It reuses a shared Date and Calendar, so calls are not
 * thread-safe.
 */
public class RelativeTimeFormatter
{

    public RelativeTimeFormatter(Context context)
    {
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        minuteText = context.getString(R.string.ss_time_minute);
        hourText = context.getString(R.string.ss_time_hour);
        justNowText = context.getString(R.string.ss_time_now);
        date = new Date();
        calendar = Calendar.getInstance();
    }

    public String formatTime(long l)
    {
        String s;
        long l1;
        long l2;
        l2 = System.currentTimeMillis();
        // Elapsed time in whole seconds; a future timestamp gives a negative value and shows as
        // "just now".
        l1 = (l2 - l) / 1000L;
        if(l1 < 60L)
            s = justNowText;
        else
        if(l1 < 3600L)
            s = (new StringBuilder()).append(l1 / 60L).append(minuteText).toString();
        else
        if(l1 < 86400L)
        {
            // Hours are shown only for times since today's midnight
            calendar.setTimeInMillis(l2);
            // Calendar fields 11, 12 and 13 (hour of day, minute and second) are set to 0.
            // Milliseconds are left unchanged.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            // A time under 24 h old but before midnight shows as a date, so 20 h ago yesterday is
            // not shown as 20 hours.
            if(l < calendar.getTimeInMillis())
            {
                date.setTime(l);
                s = dateFormat.format(date);
            } else
            {
                s = (new StringBuilder()).append(l1 / 3600L).append(hourText).toString();
            }
        } else
        {
            date.setTime(l);
            s = dateFormat.format(date);
        }
        return s;
    }

    private final SimpleDateFormat dateFormat;
    final String minuteText;
    final String hourText;
    final String justNowText;
    final Date date;
    final Calendar calendar;
}
