/*
 * Runs the comment screen in one flow: initViews resolves the item, wires the comment bar,
 * adapter, footer and write bar, and starts the first query; handleMessage merges each
 * CommentQueryThread reply into hotComments and recentComments, and showComments pushes both lists
 * to the adapter. The loading flag keeps one query at a time, and a null recentComments marks that
 * no first page has arrived. Footer taps, replies and posted comments all feed back into these
 * same lists.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.BaseCommentDialog;
import com.ss.android.sdk.ItemActionListener;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareDialog;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.CommentQueryThread;
import com.ss.android.sdk.app.OnCommentActionListener;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.Comment;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.model.CommentQuery;

/**
 * The comments of one item (item; from the intent's intent_fake_groupid and intent_fake_itemtype,
 * or else the session's current item, which the lists set before opening it): hot and recent
 * sections, more recent ones page by page from the footer, and writing, replying, digging and
 * burying. The layout (getLayout) holds the list
 * (ss_list), the empty view (empty_view) and the write bar (ss_write_comment_layout); the app's
 * CommentBar gives the adapter and the look of the bar.
 */
public class CommentActivity extends BaseTitleActivity implements OnCommentActionListener, ItemActionListener, MessageHandler
{

    static final int PAGE_SIZE = 20;

    @Override
    protected void initViews()
    {
        super.initViews();
        // A subclass may set item before this runs; only a missing item is resolved here.
        if(item == null)
        {
            Intent intent = getIntent();
            long groupId = intent.getLongExtra("intent_fake_groupid", 0L);
            int type = intent.getIntExtra("intent_fake_itemtype", ListType.ARTICLE.getValue());
            // An unknown type value gives null from typeOf and falls back to ARTICLE.
            ListType listtype = ListType.typeOf(type);
            if(listtype == null)
                listtype = ListType.ARTICLE;
            // A positive groupId wins over the session's current item; with groupId 0 the current
            // item is used, and if that is null too, loadComments does nothing.
            if(groupId > 0L)
                item = new ShareEntry(listtype, groupId);
            else
                item = SessionManager.getInstance(this).getCurrentItem();
        }
        if(titleText != null)
            titleText.setText(R.string.ss_comment_dlg_title);
        rootView = rootLayout;
        // Views a subclass already set are kept; only missing ones are looked up.
        if(listView == null)
            listView = (ListView)findViewById(R.id.ss_list);
        if(emptyView == null)
            emptyView = findViewById(R.id.empty_view);
        session = SessionManager.getInstance(this);
        handler = new UiHandler(this);
        commentDialog = new BaseCommentDialog(this);
        commentDialog.setCallback(this);
        commentBar = createCommentBar();
        if(commentBar != null)
        {
            // bindViews runs before createAdapter, and whatever the bar gives replaces the
            // defaults.
            commentBar.bindViews(this);
            adapter = commentBar.createAdapter(this, CommentSectionType.DUAL_SECTION, this);
            shareDialog = commentBar.createDialog(this);
        }
        // Without a bar, or when it gives no adapter, the plain two-section adapter is used.
        if(adapter == null)
            adapter = new CommentAdapter(this, null, CommentSectionType.DUAL_SECTION, true, this);
        View writeBar = findViewById(R.id.ss_write_comment_layout);
        if(writeBar != null)
            writeBar.setOnClickListener(new WriteCommentClickListener(this));
        // Inflated against the list for its layout params but not attached; addFooterView attaches
        // it.
        View footer = LayoutInflater.from(this).inflate(R.layout.ss_comment_footer, listView, false);
        footerHolder = new CommentFooterHolder(this, footer.findViewById(R.id.ss_footer_content));
        footerHolder.hide();
        addListHeader();
        // Added before setAdapter, which older Android versions require, and as not selectable so
        // the footer row takes no item clicks.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        loadComments();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.ss_comment_activity;
    }

    /**
     * The app's comment bar; by default the one its app data gives.
     */
    protected CommentBar createCommentBar()
    {
        return appData.getActivityDialog(this);
    }

    /**
     * Lets a subclass put its header views above the comments.
     */
    public void addListHeader()
    {
    }

    public BaseViewHolder getBaseViewHolder()
    {
        return footerHolder;
    }

    /**
     * A tap on the empty ("sofa") area writes the first comment.
     */
    protected void setSofaClickListener(View view)
    {
        if(view != null)
            view.setOnClickListener(new WriteCommentClickListener(this));
    }

    public boolean isAlive()
    {
        return !isFinishing() && isViewValid();
    }

    void loadComments()
    {
        // A second call while a query is running, such as repeated taps on more, is dropped.
        if(item == null || loading)
            return;
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            footerHolder.showNoNetwork();
            return;
        }
        loading = true;
        footerHolder.showLoading();
        CommentQuery query;
        // First page: section -2 from offset 0; later pages: section 2 from the count already
        // held, so with 20 recent comments shown the next query asks for 20 more from offset 20.
        if(recentComments == null)
            query = new CommentQuery(0, item, -2, 0, PAGE_SIZE, 0L, false);
        else
            query = new CommentQuery(0, item, 2, recentComments.size(), PAGE_SIZE, 0L, false);
        new CommentQueryThread(this, handler, query).startQuery();
    }

    @Override
    public void handleMessage(Message message)
    {
        // Replies after the screen died are dropped, as are messages that carry no query.
        if(!isAlive() || !(message.obj instanceof CommentQuery))
            return;
        // Cleared before the outcome is checked so the footer can start a retry after an error.
        loading = false;
        CommentQuery query = (CommentQuery)message.obj;
        // Any what other than 1003 is a failure; errorCode 12 shows the no-network footer and
        // other codes the error footer. A failed first page leaves recentComments null, so the
        // retry asks for the first page again.
        if(message.what != 1003)
        {
            if(query.errorCode == 12)
                footerHolder.showNoNetwork();
            else
                footerHolder.showError();
            return;
        }
        if(query.sectionType == -2)
        {
            // A first-page reply replaces both lists, and the total count is set only when the
            // reply gives one of 0 or more.
            hotComments = query.hotSection != null ? query.hotSection.comments : new ArrayList();
            recentComments = new ArrayList();
            if(query.totalCount >= 0)
                adapter.setTotalCount(query.totalCount);
        }
        if(query.recentSection != null)
        {
            recentComments.addAll(query.recentSection.comments);
            // An empty page ends paging even if the server reports more, so paging stops there
            // rather than repeating the same offset.
            hasMore = query.recentSection.hasMore && !query.recentSection.comments.isEmpty();
        } else
        {
            hasMore = false;
        }
        showComments();
    }

    void showComments()
    {
        adapter.setHotComments(hotComments);
        adapter.setRecentComments(recentComments);
        adapter.notifyDataSetChanged();
        if(hasMore)
            footerHolder.showMore();
        else
            footerHolder.hide();
        if(emptyView != null)
            emptyView.setVisibility(adapter.isCommentListEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the comment dialog; one that is not signed in goes to sign in first.
     */
    void writeComment(String text, long replyId)
    {
        if(item == null)
            return;
        // A user who is not signed in is sent to LoginActivity and the dialog does not open; the
        // user must tap again after signing in.
        if(!session.isLogin())
        {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        commentDialog.showReply(item, 0L, text, replyId);
    }

    /**
     * Replies to the comment the popup was opened on.
     */
    public void onCommentClick()
    {
        if(currentComment != null)
            writeComment(currentComment.getReplyPrefix(session), currentComment.id);
    }

    /**
     * Diggs the comment the popup was opened on.
     */
    public void updateCommentState(boolean digg)
    {
        // The adapter's row refresh does the digg itself (and animates the row).
        if(currentComment != null && digg)
            adapter.refreshComment(currentComment, listView);
        else if(currentComment != null)
            adapter.diggComment(currentComment, false);
    }

    /**
     * Buries the comment the popup was opened on (or diggs it with true).
     */
    public void submitComment(boolean digg)
    {
        // Both names share one path, so a change to updateCommentState changes both.
        updateCommentState(digg);
    }

    @Override
    public void onCommentPosted(Comment comment)
    {
        // Only CommentItem comments are shown; others are ignored.
        if(!isAlive() || !(comment instanceof CommentItem))
            return;
        // Lists are created if the first page hasn't arrived yet, so showComments gets lists here.
        if(recentComments == null)
            recentComments = new ArrayList();
        if(hotComments == null)
            hotComments = new ArrayList();
        // The new comment goes to the top of the recent section, and the offset of the next page
        // grows by one with it.
        recentComments.add(0, comment);
        showComments();
    }

    @Override
    protected void refreshTheme()
    {
        super.refreshTheme();
        // Runs from onCreate after initViews and again on a mode change in onResume; the bar gets
        // the new mode with no details-author view.
        if(commentBar != null)
            commentBar.applyNightMode(nightMode, null);
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // adapter is set in initViews during onCreate, before the first onResume.
        adapter.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        adapter.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if(adapter != null)
            adapter.onDestroy();
        super.onDestroy();
    }

    public ShareEntry item;
    public ListView listView;
    public View rootView;
    public View emptyView;
    public TextView sofaText;
    public CommentAdapter adapter;
    public CommentItem currentComment;
    public ShareDialog shareDialog;
    public CommentBar commentBar;
    public BaseCommentDialog commentDialog;
    public SessionManager session;
    BaseViewHolder footerHolder;
    UiHandler handler;
    List hotComments;
    /**
     * Null until the first page arrives; its size is the offset of the next page.
     */
    List recentComments;
    boolean hasMore;
    /**
     * True while a query is out; handleMessage clears it.
     */
    boolean loading;
}
