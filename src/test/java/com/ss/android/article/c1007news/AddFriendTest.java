/*
 * Walks the social screens as a user signed in through one platform. On the add-friend screen, the
 * action button on a suggested user's row follows that user. Its right-hand button opens the
 * invite screen, where a platform friend is invited. The drawer's message button then opens
 * messages that show a follow notice. The follow and the invite are confirmed from the server's
 * own records rather than the UI, since they complete in the background.
 */
package com.ss.android.article.c1007news;

import android.view.View;

import com.ss.android.article.base.activity.AddFriendActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendInviteActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendMessageActvity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Add friend (suggested users, follow one), invite a platform friend, the messages. */
public class AddFriendTest extends AppTest {

    @Test
    public void suggestedUserFollowedAndPlatformFriendInvited() {
        signIn("sina_weibo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge button in the second menu frame starts AddFriendActivity, which next() then
        // builds from the recorded intent.
        main.findViewById(R.id.menu_frame_two).findViewById(R.id.badge_btn).performClick();
        AddFriendActivity add = next(main, AddFriendActivity.class);
        waitUntil("the suggested users", () -> texts(add).contains("Chen Jing"));
        View root = add.getWindow().getDecorView();
        near(root, "Chen Jing", R.id.social_adapter_action).performClick();
        // The server must list 12 among the followings of user 11, the account that sina_weibo
        // signs in as.
        waitUntil("the follow", () -> server.followings(11).contains(12L));

        add.findViewById(R.id.right_text).performClick();
        ProfileFriendInviteActivity invite = next(add, ProfileFriendInviteActivity.class);
        waitUntil("the platform friends", () -> texts(invite).contains("Gao Min"));
        near(invite.getWindow().getDecorView(), "Gao Min", R.id.social_adapter_action).performClick();
        // The invite is matched by its uid field among all invites the server received.
        waitUntil("the invite", () -> server.invites().stream().anyMatch(i -> "w2001".equals(i.get("uid"))));

        main.findViewById(R.id.menu_frame).findViewById(R.id.message_btn).performClick();
        ProfileFriendMessageActvity messages = next(main, ProfileFriendMessageActvity.class);
        waitUntil("the messages", () -> texts(messages).contains("Wang Fang"));
        assertTrue(texts(messages).contains("followed Lin Wei"));
    }
}
