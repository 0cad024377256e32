/*
 * Turns a past timestamp into short text. Under a minute it gives the just-now string, under an
 * hour whole minutes, and under a day whole hours when the time falls after today's midnight.
 * Otherwise it gives a month-day hour:minute date. One Date, one Calendar and one SimpleDateFormat
 * are reused across calls, so concurrent calls share that state.
 */
package com.ss.android.sdk.app;

import android.content.Context;

import com.ss.android.newmedia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

    public String formatTime(long time)
    {
        String text;
        long seconds;
        long now;
        now = System.currentTimeMillis();
        // A future time gives negative seconds, which falls into the just-now branch.
        seconds = (now - time) / 1000L;
        if(seconds < 60L)
            text = justNowText;
        else
        if(seconds < 3600L)
            text = (new StringBuilder()).append(seconds / 60L).append(minuteText).toString();
        else
        if(seconds < 86400L)
        {
            // Hours are shown only for times since today's midnight
            calendar.setTimeInMillis(now);
            // The hour of day, minute and second are set to 0. Milliseconds are left unchanged.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // For example, at 09:00 a time from 22:00 yesterday is 11 hours back but before
            // midnight, so it shows as a date. A time from 06:30 shows 2 followed by the hour
            // string.
            if(time < calendar.getTimeInMillis())
            {
                date.setTime(time);
                text = dateFormat.format(date);
            } else
            {
                // Hours are truncated, so 119 minutes back shows as 1.
                text = (new StringBuilder()).append(seconds / 3600L).append(hourText).toString();
            }
        } else
        {
            date.setTime(time);
            text = dateFormat.format(date);
        }
        return text;
    }

    private final SimpleDateFormat dateFormat;
    final String minuteText;
    final String hourText;
    final String justNowText;
    final Date date;
    final Calendar calendar;
}
