/*
 * start drives the whole run. It builds the launch activity and drains the main looper, prints the
 * screen, then branches into the optional login and chat runs chosen by system properties. print
 * and chat both rely on dump, which walks a view tree depth first and prints only visible
 * TextViews with text. activityClass turns the component of a recorded intent back into a class,
 * so Robolectric can build whatever screen the login request started.
 */
package com.mellaren.of.kings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolio.chatservice.config.ChatSetting;
import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.ecg.chatui.activity.ChatMainActivity;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.Conversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.CountrySystemConversation;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.manager.ConversationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: Robolectric creates COKApplication and starts the launcher
 * activity as Android does, then prints what the started screen holds. With -Dlogin it then plays
 * the engine's login request and prints the consent screen. With -Dchat=TYPE it opens the chat
 * screen for that conversation type as the game does, over a few conversations as the chat server
 * would hand them, and prints its titles and what its current page lists.
 * Run: mvn -B -q test -Dtest=AppStart [-Dlogin] [-Dchat=TYPE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // buildActivity always creates a COK. The launcher intent is passed so the activity sees
        // the same intent a real launch would give it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        COK cok = Robolectric.buildActivity(COK.class, launcher).setup().get();
        // Drains work the activity posted during setup, so the printed screen shows the state
        // after those callbacks ran.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Publish channel: " + cok.publishChannel.getPublishChannel()
                + " (" + cok.publishChannel.getClass().getName() + ")");
        print(cok);
        // -Dlogin with no value still sets the property, so its presence alone turns this branch
        // on.
        if (System.getProperty("login") != null) {
            cok.publishChannel.doPlatformLogin();
            // The login request is expected to start a screen for a result; its class is read from
            // the intent, so this code need not name it.
            Intent next = shadowOf(cok).getNextStartedActivityForResult().intent;
            print(Robolectric.buildActivity(activityClass(next), next).setup().get());
        }
        if (System.getProperty("chat") != null) {
            // Integer.parseInt throws NumberFormatException for a value that is not a number,
            // which fails the run.
            chat(cok, Integer.parseInt(System.getProperty("chat")));
        }
    }

    private static void chat(COK cok, int type) throws InterruptedException {
        ConfigManager.getInstance().setChatSetting(new ChatSetting(2, 1, false, null, null));
        ConversationManager conversations = ConversationManager.getInstance();
        // The conversations are added before the screen opens so its first queries can find them.
        // -Dchat picks the type to open, for example 2, the type given alliance_7 here.
        conversations.addConversation(new Conversation("country_12", 1, IConversation.KIND_CHANNEL, "Kingdom #12", 150));
        conversations.addConversation(new Conversation("alliance_7", 2, IConversation.KIND_CHANNEL, "[ABC] Alliance", 3));
        conversations.addConversation(new Conversation("battle_3", 8, IConversation.KIND_CHANNEL, "Battle of the Pass", 4));
        conversations.addConversation(new CountrySystemConversation("country_notice", "Kingdom notices", 1));
        conversations.addConversation(new Conversation("u1001", 0, IConversation.KIND_CHAT, "Aldric", 2));
        conversations.addConversation(new Conversation("u1002", 0, IConversation.KIND_CHAT, "Brenna", 0));
        // showActivity only records a start on cok; the screen itself is built next from the
        // recorded intent.
        ChatMainActivity.showActivity(cok, type);
        Intent next = shadowOf(cok).getNextStartedActivity();
        ChatMainActivity main = Robolectric.buildActivity(ChatMainActivity.class, next).setup().get();
        for (int i = 0; i < 10; i++) { // queries run on the io threads, results come on the main looper
            // Ten rounds of 30 ms allow about 300 ms for background queries; results arriving
            // later are not printed.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Chat screen for conversation type " + type + ":");
        dump(main.findViewById(R.id.ecg_chatui_actionbar), "  bar  ");
        dump(main.findViewById(R.id.ecg_chatui_chat_tab_layout), "  tabs ");
        // Only a fragment whose user-visible hint is set is printed as the current page; the
        // others are skipped.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                System.out.println("  current page: " + page.getClass().getSimpleName());
                dump(page.getView(), "    ");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A ClassNotFoundException is rethrown as an unchecked exception, so callers need no
            // throws clause.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        System.out.println("Started screen: " + activity.getClass().getName());
        // Starting at the decor view walks the window's own frame as well as whatever content the
        // activity set.
        View root = activity.getWindow().getDecorView();
        // dump gives false when no visible TextView with text exists anywhere in the tree, as with
        // a screen drawn entirely by the engine.
        if (!dump(root, "  ")) {
            System.out.println("  (no views of its own: the engine's scene draws here)");
        }
    }

    /**
     * Returns whether this view or any visible descendant printed a line. A view that is not
     * visible stops the walk for its whole subtree. The indent never grows with depth, so the
     * output is flat.
     */
    private static boolean dump(View view, String indent) {
        boolean any = false;
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            any = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // |= rather than || keeps visiting the remaining children after one of them has
                // printed.
                any |= dump(group.getChildAt(i), indent);
            }
        }
        return any;
    }
}
