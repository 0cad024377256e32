/*
 * Carries the valid options from ReportOptionsThread to the handler.
 */
package com.ss.android.sdk.activity.social;

import java.util.List;

class ReportResult
{

    List options;

    ReportResult()
    {
    }
}
