/*
 * Closes the owning dialog on any click; the dialog attaches it to the cancel button and the empty
 * overlay.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DetailMoreDismissListener2 implements View.OnClickListener
{
    final DetailMoreDialog2 owner;

    DetailMoreDismissListener2(DetailMoreDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.dismiss();
    }
}
