/*
 * Uses the shared comment screen but replaces the list's row-click listener. Instead, an item
 * action opens a small popup with digg, bury, reply and close controls next to the tapped view.
 * The popup is held only through a weak reference, which dismissPopup uses to close it and then
 * clear. The four click listeners are created once per activity and attached to every popup.
 */
package com.ss.android.article.base.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.CommentActivity;
import com.ss.android.sdk.model.CommentItem;

import java.lang.ref.WeakReference;

public class ArticleCommentActivity extends CommentActivity
{
  private ArticleAppData mAppInstance;
  private final View.OnClickListener mBuryClickListener = new CommentSubmitClickListener(this);
  private final View.OnClickListener mClickListener = new CommentClickListener(this);
  private final View.OnClickListener mCloseClickListener = new CommentSubmitClickListener2(this);
  private final View.OnClickListener mCommentClickListener = new ArticleCommentClickListener(this);
  /**
   * Weak, so this field alone does not keep a closed popup alive; it is null whenever no popup has
   * been recorded.
   */
  private WeakReference<PopupWindow> mPopupRef;
  private Animation mSlideInAnimation;

  /**
   * Safe to call repeatedly. It dismisses only a popup that still exists and is showing, and
   * always clears the reference once one is held.
   */
  final void dismissPopup() {
    if (this.mPopupRef != null) {
      PopupWindow localPopupWindow = this.mPopupRef.get();
      if ((localPopupWindow != null) && (localPopupWindow.isShowing()))
        localPopupWindow.dismiss();
      this.mPopupRef = null;
    }
  }

  @Override
  protected void initViews() {
    // The app data is assigned before the superclass setup runs, so it is already set when
    // initViews in the base class executes.
    this.mAppInstance = ArticleAppData.getInstance2();
    super.initViews();
    this.listView.setOnItemClickListener(null);
  }

  @Override
  public void onItemAction(CommentItem paramCommentItem, View paramView, int paramInt) {
    // Nothing is shown for a dead activity, a missing item or view, or a negative position;
    // currentComment then keeps its previous value.
    if ((!isAlive()) || (paramCommentItem == null) || (paramView == null) || (paramInt < 0))
      return;

    EventLogger.logEvent(this, "comment", "click_comment");
    LayoutInflater localLayoutInflater = LayoutInflater.from(this);
    View contentView = null;
    // The night-mode flag picks between two layouts that are expected to contain the same view ids
    // looked up below.
    if (this.mAppInstance.isNightModeToggled())
      contentView = localLayoutInflater.inflate(R.layout.update_comment_dialog_night, null);
    else
      contentView = localLayoutInflater.inflate(R.layout.update_comment_dialog, null);

    PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));

    View diggLayout = contentView.findViewById(R.id.digg_layout);
    View buryLayout = contentView.findViewById(R.id.bury_layout);
    View commentLayout = contentView.findViewById(R.id.comment_layout);
    View closeView = contentView.findViewById(R.id.close_btn);
    diggLayout.setOnClickListener(this.mClickListener);
    buryLayout.setOnClickListener(this.mBuryClickListener);
    commentLayout.setOnClickListener(this.mCommentClickListener);
    closeView.setOnClickListener(this.mCloseClickListener);
    TextView diggText = (TextView)contentView.findViewById(R.id.digg);
    TextView buryText = (TextView)contentView.findViewById(R.id.bury);
    // The selected state shows whether the user has already dug or buried this comment, and the
    // counts are shown as plain numbers.
    diggLayout.setSelected(paramCommentItem.userDigg);
    buryLayout.setSelected(paramCommentItem.userBury);
    diggText.setText(String.valueOf(paramCommentItem.diggCount));
    buryText.setText(String.valueOf(paramCommentItem.buryCount));
    contentView.measure(-2, -2);

    int width = contentView.getMeasuredWidth();
    int[] location = new int[2];
    paramView.getLocationOnScreen(location);
    // The popup's right edge is placed about 27dp right of the anchor's left edge. For example, an
    // anchor at x=500 with a 300px popup and 27dp equal to 54px gives 500-300+54=254. An anchor at
    // x=100 would give -146, which the check below clamps to 0.
    int pop_x = location[0] - width + (int)ViewUtils.dipToPx(this, 27.0F);
    int pop_y = location[1];

    if (pop_x < 0)
      pop_x = 0;
    if (pop_y < 0)
      pop_y = 0;

    // The slide-in animation is loaded once and then reused by every later popup.
    if (this.mSlideInAnimation == null)
      this.mSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.dislike_pop_slide_in);

    popupWindow.showAtLocation(paramView, 0, pop_x, pop_y);
    if (this.mSlideInAnimation != null) {
      contentView.startAnimation(this.mSlideInAnimation);
    }
    this.mPopupRef = new WeakReference<PopupWindow>(popupWindow);
    // currentComment is updated only after a popup has actually been shown for this item.
    this.currentComment = paramCommentItem;
  }
}
