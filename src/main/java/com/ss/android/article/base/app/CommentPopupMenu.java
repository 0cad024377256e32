/*
 * Shows a popup with digg, bury, comment, delete and close buttons for one ArticleUpdate, anchored
 * to a view. show inflates a day or night layout, fills counts and selection state, hides or
 * reveals rows by the item's content, places the window left of the anchor and remembers the item.
 * The digg, bury, comment and delete listeners dismiss the popup and then report that remembered
 * item to the PopupActionListener; close only dismisses. The window is held weakly, so
 * dismissPopup does nothing once it is gone.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;

import java.lang.ref.WeakReference;

public class CommentPopupMenu
{
    private final Context appContext;
    private final LayoutInflater inflater;
    private final ArticleAppData articleConfig;
    final PopupActionListener callback;
    private final boolean showDelete;
    /**
     * Item of the most recent show; the listeners read it at click time, so a later show changes
     * what the buttons report.
     */
    ArticleUpdate anchorItem;
    /**
     * Null until the first successful show.
     */
    private WeakReference popupRef;
    /**
     * Created once and shared by every popup this menu shows.
     */
    private final View.OnClickListener diggListener = new PopupDiggClickListener(this);
    private final View.OnClickListener buryListener = new PopupBuryClickListener(this);
    private final View.OnClickListener closeListener = new PopupCloseClickListener(this);
    private final View.OnClickListener commentListener = new PopupCommentClickListener(this);
    private final View.OnClickListener deleteListener = new PopupDeleteClickListener(this);
    private Animation showAnimation;
    
    public CommentPopupMenu(Context context, PopupActionListener listener)
    {
        this(context, listener, false);
    }
    
    public CommentPopupMenu(Context context, PopupActionListener listener,
            boolean showDel)
    {
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
        this.articleConfig = ArticleAppData.getInstance2();
        callback = listener;
        showDelete = showDel;
    }
    
    final void dismissPopup()
    {
        if (popupRef == null) {
            return;
        }
        PopupWindow pw = (PopupWindow) popupRef.get();
        if (pw != null) {
            pw.dismiss();
        }
    }
    
    public void dismiss()
    {
        dismissPopup();
    }
    
    public void show(ArticleUpdate item, View anchor, int offsetX, boolean forceDayMode)
    {
        // A null item or anchor shows nothing and keeps the previous anchorItem.
        if ((item == null) || (anchor == null)) {
            return;
        }
        anchorItem = item;
        View contentView;
        // The night layout is used unless forceDayMode is set.
        if ((articleConfig.isNightMode()) && (!forceDayMode)) {
            contentView = inflater.inflate(R.layout.update_comment_dialog_night,
                    null);
        } else {
            contentView = inflater.inflate(R.layout.update_comment_dialog,
                    null);
        }
        // -2 is WRAP_CONTENT for width and height; true makes the window focusable.
        PopupWindow pw = new PopupWindow(contentView, -2, -2, true);
        pw.setBackgroundDrawable(new BitmapDrawable(appContext.getResources()));
        View diggLayout = contentView.findViewById(R.id.digg_layout);
        View buryLayout = contentView.findViewById(R.id.bury_layout);
        View commentLayout = contentView.findViewById(R.id.comment_layout);
        View closeLayout = contentView.findViewById(R.id.close_btn);
        View deleteLayout = contentView.findViewById(R.id.delete_layout);
        View commentDivider = contentView.findViewById(R.id.comment_dislike_line);
        View buryDivider = contentView.findViewById(R.id.bury_dislike_line);
        View deleteDivider = contentView.findViewById(R.id.delete_dislike_line);
        TextView diggText = (TextView) contentView.findViewById(R.id.digg);
        TextView buryText = (TextView) contentView.findViewById(R.id.bury);
        diggLayout.setSelected(item.digged);
        buryLayout.setSelected(item.buried);
        diggText.setText(String.valueOf(item.diggCount));
        buryText.setText(String.valueOf(item.buryCount));
        // Without comment text the comment row and its divider are hidden and the delete row stays
        // as the layout defines it; with text, delete and its divider are shown only when
        // showDelete is set.
        if (StringUtils.isEmpty(item.commentText))
        {
            commentLayout.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
        }
        else if (showDelete)
        {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
        }
        // Notice-type items get no bury option.
        if (item.isNoticeType())
        {
            buryLayout.setVisibility(View.GONE);
            buryDivider.setVisibility(View.GONE);
        }
        diggLayout.setOnClickListener(diggListener);
        buryLayout.setOnClickListener(buryListener);
        commentLayout.setOnClickListener(commentListener);
        deleteLayout.setOnClickListener(deleteListener);
        closeLayout.setOnClickListener(closeListener);
        // Measured before showing so its width is known for placement.
        contentView.measure(-2, -2);
        int width = contentView.getMeasuredWidth();
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        // The popup's right edge lands at the anchor's left edge plus offsetX converted from dp:
        // anchor at 500, popup 300 wide, 10 dp at density 2 gives 500 - 300 + 20 = 220.
        int x = pos[0] + -width + (int) ViewUtils.dip2Px(appContext, offsetX);
        int y = pos[1];
        // Negative coordinates are clamped, so a popup wider than the space left of the anchor
        // (100 - 300 = -200) starts at 0.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // The slide-in animation is loaded once and reused on later shows.
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(appContext, R.anim.dislike_pop_slide_in);
        }
        // Gravity 0 places the window at x and y measured from the top-left.
        pw.showAtLocation(anchor, 0, x, y);
        if (showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
        // Reports onDismiss to the callback however the window closes, including after a button
        // tap.
        pw.setOnDismissListener(new PopupDismissListener(this));
        // Stored last, so a dismissPopup during this call still acts on the previous window.
        popupRef = new WeakReference(pw);
    }
}
