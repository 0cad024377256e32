/*
 * Drives a list footer between two states: showLoading shows the loading row and hides the button,
 * while showMessage and its wrappers hide the loading row and show the button with a text. Both
 * make the whole footer visible, and hide removes it. The button's click listener switches to
 * loading before calling onLoadMore, which by default falls through to onLoadMoreClick.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.TextView;

import com.ss.android.newmedia.R;

/**
 * The "load more" footer of a list (the ss_footer_content view): a loading row (ss_loading with its
 * text ss_text), a "more" button (ss_more) that shows a message or asks the owner for the next page,
 * and the dividers above and below. Subclasses name the "more" callback onLoadMore or
 * onLoadMoreClick; a click runs whichever they override.
 */
public class BaseViewHolder
{

    public BaseViewHolder(View view)
    {
        // Any child view may be absent from the layout, so a lookup may give null and every later
        // use checks for it.
        root = view;
        loadingView = view.findViewById(R.id.ss_loading);
        loadingText = (TextView)view.findViewById(R.id.ss_text);
        moreView = (TextView)view.findViewById(R.id.ss_more);
        topLine = view.findViewById(R.id.ss_footer_top_divider);
        bottomLine = view.findViewById(R.id.ss_footer_bottom_divider);
        if(moreView != null)
        {
            // The layout's own button text is kept so showMore can put it back after an error
            // replaced it, e.g. showNetworkError then showMore restores the original text.
            moreText = moreView.getText();
            moreView.setOnClickListener(new FooterMoreClickListener(this));
        }
    }

    protected void onLoadMore()
    {
        onLoadMoreClick();
    }

    protected void onLoadMoreClick()
    {
    }

    public boolean isValid()
    {
        // Visible means the footer shows either loading or a message; hide and hideLoading both
        // make it invalid.
        return root.getVisibility() == View.VISIBLE;
    }

    public void hide()
    {
        root.setVisibility(View.GONE);
    }

    public void hideLoading()
    {
        // Hides the whole footer, not just the loading row.
        hide();
    }

    public void showLoading()
    {
        root.setVisibility(View.VISIBLE);
        if(loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        if(moreView != null)
            moreView.setVisibility(View.GONE);
    }

    public void showMore()
    {
        showMessage(moreText);
    }

    public void showMoreButton()
    {
        showMore();
    }

    public void setMoreText(int i)
    {
        // The text is remembered for later showMore calls and shown at once if the button exists.
        moreText = root.getContext().getString(i);
        if(moreView != null)
            moreView.setText(moreText);
    }

    public void showNoNetwork()
    {
        showMessage(root.getContext().getString(R.string.ss_error_no_connections));
    }

    public void showNetworkError()
    {
        showMessage(root.getContext().getString(R.string.ss_error_network_error));
    }

    public void showTimeout()
    {
        showMessage(root.getContext().getString(R.string.ss_error_network_timeout));
    }

    public void showError()
    {
        showMessage(root.getContext().getString(R.string.ss_error_unknown));
    }

    /**
     * Shows the "more" button with a text; tapping it asks for the next page again.
     */
    void showMessage(CharSequence text)
    {
        root.setVisibility(View.VISIBLE);
        if(loadingView != null)
            loadingView.setVisibility(View.GONE);
        if(moreView != null)
        {
            moreView.setText(text);
            moreView.setVisibility(View.VISIBLE);
        }
    }

    public final View root;
    public final View loadingView;
    public final TextView loadingText;
    public final TextView moreView;
    public final View topLine;
    public final View bottomLine;
    CharSequence moreText;
}
