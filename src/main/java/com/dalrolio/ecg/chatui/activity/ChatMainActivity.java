/*
 * Hosts the three-page tabbed chat screen: a ViewPager fed by ChatMainAdapter and kept in step
 * with a ChatTabLayout, with an action bar, a top notice banner and a red-package tip above it.
 * The start tab and the battle and world-chp-team flags come from the launching Intent, or from
 * saved state on recreation, and are saved again in onSaveInstanceState; the two flags pick the
 * titles of the first two tabs. Between onResume and onPause a CompositeDisposable listens to
 * GroupManager's group subject and opens the chat of a group the current user has just created.
 * The static showActivity methods build the launch Intent, turning a conversation type into a tab.
 * Permission results go through EasyPermissions, which calls back into this activity.
 */
package com.dalrolio.ecg.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalrolio.chatservice.chatui.log.SDKLog;
import com.dalrolio.chatservice.config.ChatSetting;
import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.chatservice.controller.ChatServiceController;
import com.dalrolio.chatservice.maskword.MaskWordManager;
import com.dalrolio.chatservice.translate.TranslateHelper;
import com.dalrolio.ecg.chatui.adapter.ChatMainAdapter;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.AllianceSystemConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.CountrySystemConversation;
import com.dalrolio.ecg.chatui.developer.DeveloperClick;
import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.manager.ChatListUIManager;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.manager.GroupManager;
import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.BattleItem;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.WorldChpTeamItem;
import com.dalrolio.ecg.chatui.widget.Actionbar;
import com.dalrolio.ecg.chatui.widget.ChatTabLayout;
import com.dalrolio.ecg.chatui.widget.TopNoticeView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.aihelp.chatservice.ElvaChatServiceHelper;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import skin.support.annotation.Skinable;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult, at the end of
 * the class, can pass this activity to EasyPermissions and get onPermissionsGranted or
 * onPermissionsDenied called back.
 */
@Skinable
public class ChatMainActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "ChatMainActivity";
    /**
     * Each of these keys serves both as an Intent extra written by showActivity and as a
     * saved-state key written by onSaveInstanceState; initData reads the same key from whichever
     * source is present.
     */
    private static final String CURRENT_TAG = "current_tab";
    private static final String BATTLE_ARGS = "battle_args";
    /**
     * Passed to FriedChoiceActivity by startGroupMemberChoice and matched again in
     * onActivityResult to pick out the member list it returns.
     */
    private static final int REQUEST_CODE_CHOICE_MEMBER = 10000;
    private static final String WORLD_CHP_TEAM_ARGS = "world_chp_team_args";

    /**
     * Tab indices follow the order of the array built by getTitles; TAB_COUNT is the page count
     * handed to ChatMainAdapter.
     */
    public static final int TAB_COUNTRY = 0;
    public static final int TAB_ALLIANCE = 1;
    public static final int TAB_CUSTOM = 2;
    public static final int TAB_COUNT = 3;

    /**
     * Kept equal to the selected page by onPageSelected, so onSaveInstanceState stores the page
     * the user is actually on rather than the one the screen opened with.
     */
    private int mCurrentTab;
    /**
     * Toggled by enterBattle and enterWorldChpTeam; getTitles reads both to choose the first and
     * second tab titles.
     */
    private boolean mBattle;
    private boolean mWorldChpTeam;
    /**
     * Null until the first onResume, then a fresh instance on every resume, disposed in onPause.
     * The notice queries add their subscriptions here, so results that arrive after pausing are
     * dropped.
     */
    protected CompositeDisposable mDisposable;

    private ChatTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ChatMainAdapter mAdapter;
    private Actionbar mActionbar;
    private TopNoticeView mTopNoticeView;

    private View mRedPackageContainer;
    private ImageView mRedPackageTipView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecg_chatui_activity_chat_main);
        // initData must run before initView, because initView selects mCurrentTab and getTitles
        // reads the two flags that initData sets.
        initData(savedInstanceState);
        initActionbarView();
        initView();
        initTWNoticeView();
        MaskWordManager.showDialog(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity come back on the same tab and with the same title flags, since
        // initData prefers this bundle over the Intent.
        outState.putInt(CURRENT_TAG, mCurrentTab);
        outState.putBoolean(BATTLE_ARGS, mBattle);
        outState.putBoolean(WORLD_CHP_TEAM_ARGS, mWorldChpTeam);
    }

    @Override
    protected void onResume() {
        SDKLog.d(TAG, "onResume");
        super.onResume();
        // Marks chat as on screen while the activity is resumed; onPause sets it back to false.
        TranslateHelper.setInChat(true);
        initDisposable();
    }

    @Override
    protected void onPause() {
        SDKLog.d(TAG, "onPause");
        super.onPause();
        TranslateHelper.setInChat(false);
        clearDisposable();
    }

    @Override
    public void onBackPressed() {
       // The back key goes through onBack, so the list UI state is cleared exactly as it is for
       // the action bar's back button.
       onBack();
    }

    @Override
    public void finish() {
        SDKLog.d(TAG, "finish");
        super.finish();
    }

    @Override
    protected void onBack() {
        // Clears ChatListUIManager state before the base class handles back; onClose does the same
        // before closing.
        ChatListUIManager.getInstance().clearAll();
        super.onBack();
    }

    @Override
    protected void onClose() {
        ChatListUIManager.getInstance().clearAll();
        super.onClose();
    }

    @Override
    protected void onChoice(boolean isChecked) {
        super.onChoice(isChecked);
        SDKLog.d(TAG, "onChoice:" + isChecked);
        // Forwards the choice state only to the page now showing. The null check covers calls made
        // before initView has created the adapter and pager.
        if (null != mAdapter && null != mViewPager) {
            mAdapter.onChoice(mViewPager.getCurrentItem(), isChecked);
        }
    }

    protected void onCountryNotice() {
        final Activity activity = this;
        // Loads the custom conversation list on an io thread and handles it on the main thread.
        // ChatActivity opens once for each CountrySystemConversation in the list, so several
        // matches open several screens and none opens nothing. Errors are only logged.
        ConversationManager.getInstance().querySingleCustomConversationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<IConversationListView>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with mDisposable lets onPause cancel a
                        // query still in flight.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(IConversationListView iConversationListView) {
                        for (IConversationView conversationView : iConversationListView.getConversions()) {
                            if (conversationView.getConversation() instanceof CountrySystemConversation) {
                                ChatActivity.showActivity(activity, conversationView.getConversation());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(TAG, "onCountryNotice", e);
                    }
                });
    }

    protected void onAllianceNotice() {
        final Activity activity = this;
        // Same flow as onCountryNotice, but it opens the chat for each AllianceSystemConversation
        // in the list.
        ConversationManager.getInstance().querySingleCustomConversationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<IConversationListView>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(IConversationListView iConversationListView) {
                        for (IConversationView conversationView : iConversationListView.getConversions()) {
                            if (conversationView.getConversation() instanceof AllianceSystemConversation) {
                                ChatActivity.showActivity(activity, conversationView.getConversation());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(TAG, "onAllianceNotice", e);
                    }
                });
    }

    public void setTabTip(int tab, int count) {
        SDKLog.d(TAG, "setTabTip tab:" + tab + ", count:" + count);
        // Counts above 99 are capped for display: 150 gives "99+", and 7 gives "7".
        String countStr = count > 99 ? "99+" : "" + count;
        if (tab == TAB_COUNTRY) {
            // A missing ChatSetting counts as 0. A setting of 1 shows a bare indicator while count
            // is above 0, 2 also shows the count text, and any other value hides it. Calls for
            // TAB_CUSTOM fall through both branches and change nothing.
            int countryTip = ConfigManager.getInstance().getChatSetting() == null ? 0 : ConfigManager.getInstance().getChatSetting().getCountryTabTip();
            if (countryTip == 1) {
                mTabLayout.setIndicate(tab, count > 0);
            } else if (countryTip == 2) {
                mTabLayout.setIndicate(tab, countStr, count > 0);
            } else {
                mTabLayout.setIndicate(tab, false);
            }
        } else if (tab == TAB_ALLIANCE) {
            int allianceTip = ConfigManager.getInstance().getChatSetting() == null ? 0 : ConfigManager.getInstance().getChatSetting().getAllianceTabTip();
            if (allianceTip == 1) {
                mTabLayout.setIndicate(tab, count > 0);
            } else if (allianceTip == 2) {
                mTabLayout.setIndicate(tab, countStr, count > 0);
            } else {
                mTabLayout.setIndicate(tab, false);
            }
        }
    }

    public boolean isSoftKeyBoardShow() {
        if (mAdapter != null) {
            // Asks the adapter about the page now showing; false when the adapter has not been
            // created yet.
            return mAdapter.isSoftKeyBoardShow(mViewPager.getCurrentItem());
        }
        return false;
    }

    private void initDisposable() {
        // Disposes the previous composite first, so a repeated onResume never leaves an older
        // group subscription running beside the new one.
        clearDisposable();
        mDisposable = new CompositeDisposable();

        // Each map the group subject emits is handled on the main thread by onHandleGroupAction,
        // which may start an activity.
        mDisposable.add(GroupManager.getInstance().getGroupSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> result) throws Exception {
                        onHandleGroupAction(result);
                    }
                }));
    }

    private void clearDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    protected void initData(Bundle savedInstanceState) {
        // A fresh launch reads the Intent and a recreation reads the saved bundle; in both cases a
        // missing value defaults to tab 0 (TAB_COUNTRY) and false flags.
        if (savedInstanceState == null) {
            mCurrentTab = getIntent().getIntExtra(CURRENT_TAG, 0);
            mBattle = getIntent().getBooleanExtra(BATTLE_ARGS, false);
            mWorldChpTeam = getIntent().getBooleanExtra(WORLD_CHP_TEAM_ARGS, false);
        } else {
            mCurrentTab = savedInstanceState.getInt(CURRENT_TAG, 0);
            mBattle = savedInstanceState.getBoolean(BATTLE_ARGS, false);
            mWorldChpTeam = savedInstanceState.getBoolean(WORLD_CHP_TEAM_ARGS, false);
        }
        // Copies the flag into the static field on ChatServiceController; enterWorldChpTeam
        // updates that field whenever it flips the flag.
        ChatServiceController.isInWorldChpTeam = mWorldChpTeam;
    }

    public boolean isBattleEnter() {
        return mBattle;
    }

    public boolean isWorldChpTeamEnter() {
        return mWorldChpTeam;
    }

    private void initActionbarView() {
        mActionbar = findViewById(R.id.ecg_chatui_actionbar);
        mActionbar.setTitle(LanguageManager.getLangByKey("164322"));
        mActionbar.setAddEnable(false);
        mActionbar.setOnDeveloperClick(new DeveloperClick());
        // One listener serves the whole action bar and dispatches on the id of the view it
        // receives; ids not listed here are ignored.
        mActionbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ecg_chatui_actionbar_back) {
                    onBack();
                } else if (v.getId() == R.id.ecg_chatui_actionbar_add) {
                    onAdd();
                } else if (v.getId() == R.id.ecg_chatui_actionbar_close) {
                    onClose();
                } else if (v.getId() == R.id.ecg_chatui_actionbar_choice) {
                    onChoice(mActionbar.isChoiceChecked());
                } else if (v.getId() == R.id.ecg_chatui_actionbar_country_notice) {
                    onCountryNotice();
                } else if (v.getId() == R.id.ecg_chatui_actionbar_alliance_notice) {
                    onAllianceNotice();
                }
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.ecg_chatui_chat_tab_layout);
        mViewPager = findViewById(R.id.ecg_chatui_chat_view_pager);
        mAdapter = new ChatMainAdapter(getSupportFragmentManager(), TAB_COUNT);
        mViewPager.setAdapter(mAdapter);
        // This listener moves the tab indicator when the user swipes, and the tab-selected
        // listener below moves the pager when a tab is tapped, so the two stay in step either way.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SDKLog.d(TAG, "onPageSelected position:" + position);
                mCurrentTab = position;
                // Lets the adapter react to the newly selected page after mCurrentTab has been
                // updated.
                mAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        updateTabTitle();
        // The offscreen limit equals the tab count, so with three tabs every page stays alive
        // while the user switches between them.
        mViewPager.setOffscreenPageLimit(mTabLayout.getTabCount());
        // Restores the start tab on both the pager and the tab layout, since mCurrentTab came from
        // the Intent or the saved bundle.
        mViewPager.setCurrentItem(mCurrentTab);
        TabLayout.Tab tab = mTabLayout.getTabAt(mCurrentTab);
        mTabLayout.setTabSelect(tab, true);
        initRedPackageView();
    }

    private void initTWNoticeView() {
        final ChatSetting chatSetting = ConfigManager.getInstance().getChatSetting();
        mTopNoticeView = findViewById(R.id.ecg_chatui_top_notice);
        // The banner shows only when ChatSetting turns the top notice on; its title is a language
        // lookup of the configured key, and tapping it opens the configured FAQ through
        // ElvaChatServiceHelper.
        if (!chatSetting.isTopNoticeOpen()) {
            mTopNoticeView.setVisibility(View.GONE);
        } else {
            mTopNoticeView.setVisibility(View.VISIBLE);
            mTopNoticeView.setTitle(LanguageManager.getLangByKey(chatSetting.getTopNoticeDialog()));
            mTopNoticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElvaChatServiceHelper.showFAQ(chatSetting.getTopNoticeFaq());
                }
            });
        }
    }

    private void initRedPackageView() {
        // Both views are looked up once here; showUnhandledRedPackageTip uses them later to show
        // or hide the tip.
        mRedPackageContainer = findViewById(R.id.ecg_chatui_chat_new_red_packag_container);
        mRedPackageTipView = findViewById(R.id.ecg_chatui_chat_new_red_package);
    }

    private void updateTabTitle() {
        mTabLayout.setTitle(getTitles());
    }

    private String[] getTitles() {
        // Builds titles in tab order: country, alliance, custom. With mBattle true the first title
        // comes from BattleItem, and with mWorldChpTeam true the second comes from
        // WorldChpTeamItem; otherwise each is a language lookup.
        String battleTitle = mBattle ? BattleItem.getBattleTitle() : LanguageManager.getLangByKey("105300");
        String worldChpTeamTitle = mWorldChpTeam ? WorldChpTeamItem.getWorldChpTeamTitle() : LanguageManager.getLangByKey("115000");
        String customTitle = LanguageManager.getLangByKey("176018");
        return new String[]{battleTitle, worldChpTeamTitle, customTitle};
    }

    public void showUnhandledRedPackageTip(boolean flag, View.OnClickListener onClickListener) {
        SDKLog.d(TAG, "showUnhandledRedPackageTip visibility:" + flag);
        // Any exception is caught and logged, including a NullPointerException if this is called
        // before initRedPackageView has found the views.
        try {
            mRedPackageContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
            mRedPackageContainer.setOnClickListener(onClickListener);
            Drawable drawable = mRedPackageTipView.getDrawable();
            // The tip animation starts when the tip is shown and stops when it is hidden, and only
            // when the image's drawable is an AnimationDrawable.
            if (flag) {
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.start();
                }
            } else {
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                }
            }
        } catch (Exception e) {
            SDKLog.e(TAG, "showUnhandledRedPackageTip err:", e);
        }
    }

    public void setCreateGroupEnable(boolean enable) {
        // The three setters below do nothing until initActionbarView has assigned mActionbar.
        if (mActionbar != null) {
            mActionbar.setChoiceEnable(enable);
        }
    }

    public void setCountryNoticeEnable(boolean enable) {
        if (mActionbar != null) {
            mActionbar.setCountryNoticeEnable(enable);
        }
    }

    public void setAllianceNoticeEnable(boolean enable) {
        if (mActionbar != null) {
            mActionbar.setAllianceNoticeEnable(enable);
        }
    }

    public void onGroupMemberChoice(List<String> members) {
        try {
            SDKLog.d(TAG, "onGroupMemberChoice members:" + members.size());
            // Creates the group with type argument 3; a null list or any failure inside
            // createGroup is caught and logged.
            GroupManager.getInstance().createGroup(members, 3);
        } catch (Exception e) {
            SDKLog.e(TAG, "onGroupMemberChoice err:", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the member-choice request is handled; the chosen ids come from
        // the "extra_result" string list extra.
        if (requestCode == REQUEST_CODE_CHOICE_MEMBER && resultCode == RESULT_OK) {
            onMemberChoiceResult(data.getStringArrayListExtra("extra_result"));
        }
    }

    public void startGroupMemberChoice() {
        FriedChoiceActivity.showActivityForResult(this, REQUEST_CODE_CHOICE_MEMBER);
    }

    private void onMemberChoiceResult(List<String> members) {
        SDKLog.d(TAG, "onMemberChoiceResult members:" + members.size());
        // Member lists from FriedChoiceActivity create a group with type argument 1, unlike
        // onGroupMemberChoice, which passes 3.
        GroupManager.getInstance().createGroup(members, 1);
    }

    /**
     * Opens the chat only for a "group_create" event that has a non-empty group id and was created
     * by the current user. For example, {group_arg_id: "g1", action_name: "group_create",
     * group_arg_type: "2"} from the current creator opens ChatActivity with "g1" and type 2; a
     * non-numeric type throws inside the try and is only logged.
     */
    private void onHandleGroupAction(Map<String, String> result) {
        try {
            if (result == null || result.isEmpty()) {
                return;
            }
            String groupId = result.get("group_arg_id");
            String action = result.get("action_name");
            if (TextUtils.isEmpty(groupId)
                    || !"group_create".equals(action)) {
                return;
            }
            String creator = result.get("group_arg_creator");
            if (!GroupManager.getInstance().isCurrentCreator(creator)) {
                return;
            }
            SDKLog.d(TAG, "onHandleGroupAction groupId:" + groupId + ", action:" + action
                    + ", creator:" + creator);
            ChatActivity.showActivity(this, groupId, Integer.parseInt(result.get("group_arg_type")));
        } catch (Exception e) {
            SDKLog.e(TAG, "onHandleGroupAction", e);
        }
    }

    private void onAdd() {
        startGroupMemberChoice();
    }

    public void enterBattle() {
        // Toggles rather than sets, so a second call undoes the first; the tab titles are rebuilt
        // each time.
        mBattle = !mBattle;
        updateTabTitle();
    }

    public void enterWorldChpTeam() {
        mWorldChpTeam = !mWorldChpTeam;
        ChatServiceController.isInWorldChpTeam = mWorldChpTeam;
        updateTabTitle();
    }

    public static boolean checkActivity(Activity activity) {
        // Returns true only for a ChatMainActivity that is not finishing; null or finishing
        // activities give false.
        if (activity != null && !activity.isFinishing()) {
            return activity instanceof ChatMainActivity;
        } else {
            return false;
        }
    }

    public static void showActivity(Context context, int conversationType) {
        SDKLog.d(TAG, "showActivity conversationType:" + conversationType);
        // Picks the tab from getTab and sets battle only for TYPE_BATTLE. The world-chp-team flag
        // is set when ConversationManager reports such a conversation or when this type is
        // TYPE_WORLD_CHP_TEAM; for example, TYPE_WORLD_CHP_TEAM opens the alliance tab with that
        // flag true.
        showActivity(context, getTab(conversationType),
                conversationType == IConversation.TYPE_BATTLE,
                ConversationManager.getInstance().hasWorldChpTeamConversation()
                        || conversationType == IConversation.TYPE_WORLD_CHP_TEAM);
    }

    public static void showActivity(Context context, int chatTab, boolean battle, boolean worldChpTeam) {
        try {
            SDKLog.d(TAG, "showActivity chatTab:" + chatTab + ", battle:" + battle
                    + ", worldChpTeam:" + worldChpTeam);
            // Starts the screen only from an Activity context, where the enter animation can also
            // be applied; any other context is logged and ignored.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, ChatMainActivity.class);
                intent.putExtra(CURRENT_TAG, chatTab);
                intent.putExtra(BATTLE_ARGS, battle);
                intent.putExtra(WORLD_CHP_TEAM_ARGS, worldChpTeam);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                SDKLog.d(TAG, "showActivity not support.");
            }
        } catch (Exception e) {
            SDKLog.e(TAG, "showActivity", e);
        }
    }

    // Maps a conversation type to the tab that shows it.
    private static int getTab(int conversationType) {
        // Types 2 and TYPE_WORLD_CHP_TEAM go to the alliance tab, 999 goes to the custom tab, and
        // every other value, including TYPE_BATTLE, goes to the country tab.
        if (conversationType == 2
                || conversationType == IConversation.TYPE_WORLD_CHP_TEAM) {
            return TAB_ALLIANCE;
        } else if (conversationType == 999) {
            return TAB_CUSTOM;
        } else {
            return TAB_COUNTRY;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        SDKLog.d(TAG, "onPermissionsGranted requestCode: " + requestCode
                + ", perms:" + Arrays.toString(perms.toArray()));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        SDKLog.d(TAG, "onPermissionsDenied requestCode: " + requestCode
                + ", perms:" + Arrays.toString(perms.toArray()));
        String rationale = "";
        // Request codes 10001 and 10002 get their own localized rationale; any other code leaves
        // it empty.
        if (requestCode == 10001) {
            rationale = LanguageManager.getLangByKey("670599");
        } else if (requestCode == 10002) {
            rationale = LanguageManager.getLangByKey("132497");
        }
        // The settings dialog appears only when at least one permission is permanently denied; a
        // plain denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(LanguageManager.getLangByKey("52034876"))
                    .setRationale(rationale)
                    .setPositiveButton(LanguageManager.getLangByKey("132186"))
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        SDKLog.d(TAG, "onRequestPermissionsResult requestCode: " + requestCode
                + ", \npermissions: " + Arrays.toString(permissions) + ", \ngrantResults: " + Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as the callback, which then leads
        // to onPermissionsGranted or onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
