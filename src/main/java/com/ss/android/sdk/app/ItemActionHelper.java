/*
 * A click or an onAction call counts a digg or bury on the entry and refreshes the bound buttons.
 * Every action then goes through handleAction to sendItemAction, which records it as pending in
 * ItemActionStore and, when online, starts an ItemActionThread. That thread answers through the
 * UiHandler created here, and handleMsg clears the pending mark on success, so a failed or offline
 * action stays pending.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import java.util.List;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.ShareEntry;

/**
 * Carries out the user's actions on items (1 digg, 2 bury, 3 share, 4 favourite, 5 unfavourite,
 * 9 dislike, 10 undislike): each is kept in the item store as pending and sent to the server,
 * and no longer pending once the server has it. Bound to an item and its digg and bury buttons,
 * it also counts a digg or bury on the item and shows it (onActionChanged, which subclasses also
 * call updateDiggView).
 */
public class ItemActionHelper implements MessageHandler
{

    public ItemActionHelper(Context context)
    {
        this(context, BaseAppData.getInstance(), null, null);
    }

    public ItemActionHelper(Context context, BaseAppData baseappdata, TextView diggButton, TextView buryButton)
    {
        this.context = context;
        appData = baseappdata;
        diggView = diggButton;
        buryView = buryButton;
        // The handler is built on this helper, so ItemActionThread results come back to handleMsg.
        handler = new UiHandler(this);
        actionStore = new ItemActionStore();
        if(diggView != null)
            diggView.setOnClickListener(new ItemActionClickListener(this, 1));
        if(buryView != null)
            buryView.setOnClickListener(new ItemActionClickListener(this, 2));
    }

    /**
     * Shows the item's digg and bury counts and state on the buttons.
     */
    public void bindItem(ShareEntry shareentry)
    {
        item = shareentry;
        // A null item leaves the buttons showing what they showed before.
        if(item == null)
            return;
        if(diggView != null)
        {
            diggView.setText(String.valueOf(item.diggCount));
            diggView.setSelected(item.userDigg);
        }
        if(buryView != null)
        {
            buryView.setText(String.valueOf(item.buryCount));
            buryView.setSelected(item.userBury);
        }
    }

    /**
     * The user acts on the item: a digg or bury counts once (the item may not have either yet),
     * then the action is sent.
     */
    public void onAction(int actionType, ShareEntry shareentry)
    {
        if(shareentry == null)
            return;
        if(actionType == 1 || actionType == 2)
        {
            // Either earlier choice blocks both, so an item that was digged cannot be buried; the
            // toast names the earlier choice.
            if(shareentry.userDigg || shareentry.userBury)
            {
                ViewUtils.showToast(context, shareentry.userDigg ? R.string.ss_hint_digg : R.string.ss_hint_bury);
                return;
            }
            // e.g. diggCount 7 becomes 8 with userDigg set before any server answer; nothing here
            // rolls it back if the send fails.
            if(actionType == 1)
            {
                shareentry.userDigg = true;
                shareentry.diggCount++;
            } else
            {
                shareentry.userBury = true;
                shareentry.buryCount++;
            }
            // Buttons are refreshed only when the entry is the bound item; other entries change
            // only in their data.
            if(shareentry == item)
                bindItem(item);
            // With no buttons the hook still runs, getting a null view.
            updateDiggView(actionType == 1 ? diggView : buryView, actionType == 1);
        }
        // Every action type reaches here, so share, favourite and the rest are sent without
        // counting and with no ad id.
        handleAction(actionType, shareentry, 0L);
    }

    protected void updateDiggView(TextView textview, boolean digged)
    {
        onActionChanged(textview, digged);
    }

    /**
     * Empty hook; subclasses override it to react to a counted digg (digged true) or bury.
     */
    protected void onActionChanged(TextView textview, boolean digged)
    {
    }

    public void sendItemAction(int actionType, ShareEntry shareentry, long adId)
    {
        handleAction(actionType, shareentry, adId);
    }

    /**
     * Sends the action along with the bound platforms it is shared to.
     */
    public void sendItemAction(int actionType, ShareEntry shareentry, long adId, List platforms)
    {
        sendItemAction(actionType, shareentry, adId, platforms, true, 0);
    }

    /**
     * record false sends without keeping the action as pending; source tells the server where the
     * action came from.
     */
    public void sendItemAction(int actionType, ShareEntry shareentry, long adId, List platforms, boolean record, int source)
    {
        if(shareentry == null)
            return;
        // One timestamp is shared by the stored record and the request.
        long time = System.currentTimeMillis();
        // Recorded before the network check, so an offline action is kept as pending rather than
        // lost.
        if(record)
            actionStore.recordAction(actionType, time, shareentry);
        if(NetworkUtils.isNetworkAvailable(context))
            new ItemActionThread(handler, actionType, time, shareentry, adId, platforms, source).start();
    }

    public void handleAction(int actionType, ShareEntry shareentry, long adId)
    {
        sendItemAction(actionType, shareentry, adId, null, true, 0);
    }

    @Override
    public void handleMsg(Message message)
    {
        // Only success clears the pending mark; 1006 leaves the action pending for a later send.
        if(message.what == 1005 && message.obj instanceof ItemActionThread)
        {
            ItemActionThread action = (ItemActionThread)message.obj;
            actionStore.recordAction(action.actionType, action.time, action.entry, false);
        }
    }

    protected final Context context;
    protected final BaseAppData appData;
    protected final UiHandler handler;
    protected final ItemActionStore actionStore;
    protected final TextView diggView;
    protected final TextView buryView;
    protected ShareEntry item;
}
