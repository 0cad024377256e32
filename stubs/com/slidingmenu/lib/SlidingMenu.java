package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's view (com.slidingmenu.lib.SlidingMenu), written from the
 * app's calls: a frame holding a left menu and a right (secondary) menu behind the content. Showing
 * a menu slides the content aside by the menu's width (the frame's width less the behind offset);
 * a horizontal drag (from the edge margin, or anywhere while a menu shows) moves the content with
 * the finger, and a tap on the content of an open menu closes it. The obfuscated names a(), b(),
 * c(), d() are kept as the app spells them.
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /**
     * The library also defines LEFT and RIGHT modes and TOUCHMODE_NONE. Here any mode but
     * LEFT_RIGHT keeps a single menu on the left.
     */
    public static final int LEFT_RIGHT = 2;

    /** Positions reported by getCurrentItem(). */
    private static final int ITEM_MENU = 0;
    private static final int ITEM_CONTENT = 1;
    private static final int ITEM_SECONDARY = 2;

    private static final int SLIDE_DURATION = 250;
    /** Width of the edge strip that starts a drag in TOUCHMODE_MARGIN, in dp. */
    private static final int MARGIN_DP = 48;

    private View content;
    private View menu;
    private View secondaryMenu;
    private int mode;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    private float fadeDegree;
    private int currentItem = ITEM_CONTENT;
    private ValueAnimator slideAnimator;

    private n openedListener;
    private l closedListener;
    private j clickCloseListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    /**
     * The library's SlidingMenu is a RelativeLayout holding separate above and behind views, and
     * it moves the content by scrolling. Here one frame holds every view and the content moves by
     * translation.
     */
    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the view that the menus slide out from under. */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the left menu behind the content. */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addBehind(view);
    }

    public void setSecondaryMenu(int layoutId) {
        if (secondaryMenu != null) {
            removeView(secondaryMenu);
        }
        secondaryMenu = inflate(getContext(), layoutId, null);
        addBehind(secondaryMenu);
    }

    private void addBehind(View view) {
        view.setVisibility(View.INVISIBLE);
        // Behind views go under the content; their width is set in onMeasure.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** Sets how much of the content stays in view while a menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** Sets how far a menu is faded while it is only partly out (0 none, 1 fully dark). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setOnOpenedListener(n listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(l listener) {
        closedListener = listener;
    }

    public void setOnClickCloseListener(j listener) {
        clickCloseListener = listener;
    }

    /** Shows the left menu. */
    public void a() {
        slideTo(ITEM_MENU);
    }

    /** Shows the secondary (right) menu. */
    public void b() {
        slideTo(ITEM_SECONDARY);
    }

    /** Shows the content again, closing any menu. */
    public void c() {
        slideTo(ITEM_CONTENT);
    }

    /** Whether a menu is showing. */
    public boolean d() {
        return currentItem != ITEM_CONTENT;
    }

    /** 0 while the left menu shows, 1 while the content shows, 2 while the right menu shows. */
    public int getCurrentItem() {
        return currentItem;
    }

    private int getBehindWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private boolean canShow(int item) {
        if (item == ITEM_MENU) {
            return menu != null;
        }
        if (item == ITEM_SECONDARY) {
            return secondaryMenu != null && mode == LEFT_RIGHT;
        }
        return true;
    }

    private float offsetOf(int item) {
        if (item == ITEM_MENU) {
            return getBehindWidth();
        }
        return item == ITEM_SECONDARY ? -getBehindWidth() : 0;
    }

    private float getOffset() {
        return content == null ? 0 : content.getTranslationX();
    }

    private void slideTo(final int item) {
        if (content == null || !canShow(item)) {
            return;
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideAnimator = ValueAnimator.ofFloat(getOffset(), offsetOf(item));
        // The library times each slide by its distance and the fling speed; here every slide takes
        // the same 250 ms.
        slideAnimator.setDuration(SLIDE_DURATION);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(item);
                }
            }
        });
        slideAnimator.start();
    }

    private void settle(int item) {
        slideAnimator = null;
        int previous = currentItem;
        currentItem = item;
        setOffset(offsetOf(item));
        if (item == previous) {
            return;
        }
        if (item == ITEM_CONTENT) {
            if (closedListener != null) {
                closedListener.a();
            }
        } else if (openedListener != null) {
            openedListener.a();
        }
    }

    /** Moves the content to the given offset and shows the menu that it uncovers. */
    private void setOffset(float offset) {
        if (content == null) {
            return;
        }
        content.setTranslationX(offset);
        int behindWidth = getBehindWidth();
        float shown = behindWidth == 0 ? 1 : Math.min(1, Math.abs(offset) / behindWidth);
        // The library also slides the menu along at a fraction of the content's move (its behind
        // scroll scale); here the menu stays still.
        showBehind(menu, offset > 0, shown);
        showBehind(secondaryMenu, offset < 0, shown);
        invalidate();
    }

    private void showBehind(View behind, boolean visible, float shown) {
        if (behind != null) {
            behind.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // The library darkens a partly shown menu with a black overlay drawn over it. Here the
            // menu is made translucent instead, so whatever lies under it shows through.
            behind.setAlpha(1 - fadeDegree * (1 - shown));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int behindWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        fitBehind(menu, behindWidth, Gravity.LEFT);
        fitBehind(secondaryMenu, behindWidth, Gravity.RIGHT);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void fitBehind(View behind, int width, int gravity) {
        if (behind != null) {
            LayoutParams lp = (LayoutParams) behind.getLayoutParams();
            lp.width = width;
            lp.gravity = gravity;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width moves an open menu's edge.
        setOffset(offsetOf(currentItem));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float offset = getOffset();
        // The shadow falls from the content's edge onto the menu it uncovers.
        if (offset > 0 && shadow != null) {
            int edge = (int) offset;
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        } else if (offset < 0 && secondaryShadow != null) {
            int edge = getWidth() + (int) offset;
            secondaryShadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
            secondaryShadow.draw(canvas);
        }
    }

    private boolean isOnContent(float x) {
        float offset = getOffset();
        return x >= offset && x < getWidth() + offset;
    }

    /** Whether a drag that starts at downX may move the menus. */
    private boolean canDrag(float dx) {
        if (d()) {
            return touchModeBehind == TOUCHMODE_FULLSCREEN || isOnContent(downX);
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        return dx > 0 ? downX < margin : downX > getWidth() - margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // While a menu shows, the content takes no touches of its own.
                return d() && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && canDrag(dx)) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && canDrag(dx)) {
                    dragging = true;
                }
                if (dragging) {
                    if (slideAnimator != null) {
                        slideAnimator.cancel();
                        slideAnimator = null;
                    }
                    float min = canShow(ITEM_SECONDARY) ? offsetOf(ITEM_SECONDARY) : 0;
                    float max = canShow(ITEM_MENU) ? offsetOf(ITEM_MENU) : 0;
                    setOffset(Math.max(min, Math.min(max, getOffset() + ev.getX() - lastX)));
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The menu settles on the side that is more than half out.
                    float half = getBehindWidth() / 2f;
                    float offset = getOffset();
                    slideTo(offset > half ? ITEM_MENU : (offset < -half ? ITEM_SECONDARY : ITEM_CONTENT));
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && d()
                        && isOnContent(ev.getX())) {
                    if (clickCloseListener != null) {
                        clickCloseListener.a();
                    }
                    c();
                }
                return true;
            default:
                return true;
        }
    }
}
