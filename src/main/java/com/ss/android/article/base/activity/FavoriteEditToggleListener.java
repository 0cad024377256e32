/*
 * Edit button handler that toggles the favorites edit state, swaps the button label and passes the
 * new state to whichever fragments are visible.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;

class FavoriteEditToggleListener implements View.OnClickListener {
    final FavoriteActivity owner;

    FavoriteEditToggleListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // The state flips on each click, so the label reads cancel while editing and edit
        // otherwise.
        owner.editing = !owner.editing;
        if (owner.editing) {
            owner.rightButton.setText(R.string.favorite_btn_cancel);
        } else {
            owner.rightButton.setText(R.string.favorite_btn_edit);
        }

        // Hidden fragments are skipped and don't receive the new state.
        if (owner.articleFragment != null && !owner.articleFragment.isHidden()) {
            owner.articleFragment.setEditMode(owner.editing);
        }
        if (owner.imageFragment != null && !owner.imageFragment.isHidden()) {
            owner.imageFragment.setNightMode(owner.editing);
        }
        if (owner.essayFragment != null && !owner.essayFragment.isHidden()) {
            owner.essayFragment.setLoadingState(owner.editing);
        }
    }
}
