/*
 * Shows a rotating banner ad in its own application window laid over the activity. onCreate stores
 * the activity and, once only, builds a FrameLayout container, adds it to the WindowManager,
 * applies the position from Parms, makes it visible and starts the first ad load. Every delayed
 * action (load, show, hide, reposition) runs through mHandler, and each post first removes pending
 * messages of the same kind, so only the latest request of that kind fires. Showing defers while
 * AdManager.inter_ad_has_showed is set, and a dismissed banner reloads after 30 s with the next id
 * in rotation. onCreate must run before the show, hide and load paths, since they use the
 * container and activity it sets.
 */
package com.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;
import com.sdk.utils.ViewUtils;

import java.util.HashSet;

public class BannerAD {

    /**
     * Activity that owns the window; used to build the container, get the window service and show
     * the ad.
     */
    private static Activity mContext;
    private static WindowManager windowManager;
    /**
     * Container layout params; set_banner_position keeps their gravity in step with params.
     */
    private static FrameLayout.LayoutParams ban_par;
    /**
     * Window params that actually place the banner; set_banner_position changes their gravity and
     * pushes them with updateViewLayout.
     */
    private static WindowManager.LayoutParams params;
    private static BannerAd mBannerAd;
    private static FrameLayout mAdContainer;
    private static final int LOAD_AD = 0;
    private static final int SHOW_AD_VISIBLE = 1;
    private static final int HIDE_AD_INVISIBLE = 2;
    private static final int SET_BANNER_POSITION = 3;
    /**
     * Set on the first bannerLayout call so a repeated onCreate does not create and add a second
     * container window.
     */
    private static boolean bannerIsInit = false;
    private static BannerAD mListener ;
    private static final String ADTAG = "BannerAD";
    /**
     * Views this class has added to the WindowManager, so removal is only attempted for views it
     * knows are attached.
     */
    private static HashSet<View> windowsContainView=new HashSet<>();
    /**
     * Parsed from Parms.BANNER_POS_ID on the first get_id call and reused afterwards.
     */
    private static String[] id_list;

    public static void onCreate(Activity activity){
        mContext = activity;
        init();
    }
    /**
     * Returns the ids in round-robin order: with BANNER_POS_ID "a,b,c", successive calls give a,
     * b, c, then a again because id_index 3 % 3 is 0.
     */
    private static String get_id(){
        if (id_list == null){
            id_list = Parms.BANNER_POS_ID.split(",");
            MainUtils.show_log(ADTAG,"get_id ===> id_list is null");
        }
        String id = id_list[id_index % id_list.length];
        id_index++;
        MainUtils.show_log(ADTAG,"get_id ===> " + id);
        return id;
    }

    private static void init() {
        mListener = new BannerAD();
        bannerLayout();
    }
    /**
     * Besides scheduling the load, posts a show 1 s before it when the delay exceeds 1000 ms:
     * 30000 shows the container at 29000 and loads at 30000, while 800 posts no show. Only one
     * pending load survives.
     */
    public static void load_ad_delay(long delay_show_time){
        if (delay_show_time > 1000)
            post_show_banner_visible(delay_show_time-1000);
        MainUtils.show_log(ADTAG,"load_ad_delay :"+delay_show_time);
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD,delay_show_time);
    }
    /**
     * Destroys the previous BannerAd before creating the next, so only one instance is held at a
     * time; a successful load renders straight into mAdContainer with the shared interaction
     * listener.
     */
    private static void load_ad() {
        try {
            if (mBannerAd!=null)
                mBannerAd.destroy();
            mBannerAd = new BannerAd();
            mBannerAd.loadAd (get_id(), new BannerAd.BannerLoadListener() {
                @Override
                public void onBannerAdLoadSuccess() {
                    MainUtils.show_log(ADTAG,"onBannerAdLoadSuccess");
                    mBannerAd.showAd(mContext, mAdContainer,mBannerInteractionListener);
                }
                @Override
                public void onAdLoadFailed(int code, String message) {
                    // A load failure only logs; no retry is scheduled from this path.
                    MainUtils.show_log(ADTAG,"errorCode "+code+" errorMsg "+message);
                }
            });
        } catch (Exception e) {
            MainUtils.showExceptionLog(ADTAG,e);
            // An exception while starting the load retries after 10 s plus a value from
            // MainUtils.get_random_int(10000).
            load_ad_delay(10000 + MainUtils.get_random_int(10000));
        }
    }

    /**
     * Position in the id rotation; get_id reads it and then increments it.
     */
    private static int id_index = 0;
    private static BannerAd.BannerInteractionListener mBannerInteractionListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdClick() {
            MainUtils.show_log(ADTAG,"onAdClick");
        }

        @Override
        public void onAdShow() {
            MainUtils.show_log(ADTAG,"onAdShow");
        }

        @Override
        public void onAdDismiss() {
            MainUtils.show_log(ADTAG,"onAdDismiss");
            // Reloads 30 s after dismissal; through load_ad_delay this also re-shows the container
            // at 29 s.
            load_ad_delay(30000);
        }

        @Override
        public void onRenderSuccess() {
            MainUtils.show_log(ADTAG,"onRenderSuccess");
        }

        @Override
        public void onRenderFail(int code, String message) {
            MainUtils.show_log(ADTAG,"onRenderFail errorCode "+code+" errorMsg "+message);
        }
    };
    /**
     * While Parms.launchPause is set, the hide is postponed and retried every second; otherwise
     * BANNER_IS_SHOWING is cleared and the container goes GONE.
     */
    public static void hide_banner_invisible(){
        MainUtils.show_log(ADTAG,"hide_banner_invisible  ");
        if (Parms.launchPause) {
            MainUtils.show_log(ADTAG, "hide_banner_invisible failed app in pause ");
            post_hide_banner_invisible(1000);
        }
        else {
            Parms.BANNER_IS_SHOWING = false;
            mAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any pending hide, so only the last requested delay applies.
     */
    public static void post_hide_banner_invisible(long delay){
        mHandler.removeMessages(HIDE_AD_INVISIBLE);
        mHandler.sendEmptyMessageDelayed(HIDE_AD_INVISIBLE,delay);
    }

    /**
     * While an interstitial is on screen this reposts itself every 2 s, so the banner becomes
     * visible only after that flag clears.
     */
    public static void show_banner_visible(){
        if (AdManager.inter_ad_has_showed) {
            post_show_banner_visible(2000);
            return;
        }
        mAdContainer.setVisibility(View.VISIBLE);
    }
    public static void post_show_banner_visible(long delay){
        MainUtils.show_log(ADTAG,"post_show_banner_visible  :"+delay);
        mHandler.removeMessages(SHOW_AD_VISIBLE);
        mHandler.sendEmptyMessageDelayed(SHOW_AD_VISIBLE,delay);
    }
    /**
     * The container must be added to the window before set_banner_position runs, because
     * updateViewLayout needs an attached view; visibility and the first load follow.
     */
    private static void bannerLayout() {
        if (bannerIsInit) {
            MainUtils.show_log(ADTAG,"横幅布局已经加载还不用重复加载....");
            return;
        } else {
            bannerIsInit = true;
            mAdContainer = new FrameLayout(mContext);
        }
        MainUtils.show_log(ADTAG,"banner Layout(final Activity activity){");
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();

        // 隐藏虚拟按键
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Width is fixed to the portrait phone width rather than the window width; ban_par copies
        // it below.
        params.width = ViewUtils.getPortraitPhoneWidth(mContext);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the banner and key input reach the
        // activity beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Initial gravity only; set_banner_position overwrites it straight after the view is
        // added.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        ban_par = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ban_par.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ban_par.width = params.width;
        mAdContainer.setLayoutParams(ban_par);

        bannerWindowManagerRemoveOrAddView(windowManager, mAdContainer, params, true);
        set_banner_position();
        show_banner_visible();

        load_ad();

    }

    /**
     * The flag is stored at once but applied after 500 ms; calls made within that window collapse
     * into the last one.
     */
    public static void post_set_banner_position(boolean top){
        Parms.BANNER_IN_TOP = top;
        mHandler.removeMessages(SET_BANNER_POSITION);
        mHandler.sendEmptyMessageDelayed(SET_BANNER_POSITION,500);
    }
    /**
     * Does nothing before bannerLayout has fetched the window manager. Vertical gravity comes from
     * BANNER_IN_TOP and horizontal from BANNER_HORIZONTAL_POSITION: 0 is left, 2 is right, 1 and
     * any other value are centred. For example, false with 2 gives BOTTOM|RIGHT.
     */
    private static void set_banner_position(){
        if (windowManager == null)
            return;
        if (!Parms.BANNER_IN_TOP) {
            params.gravity = Gravity.BOTTOM;
            ban_par.gravity = Gravity.BOTTOM;
            MainUtils.show_log(ADTAG, "底部横幅");
        }else{
            params.gravity = Gravity.TOP;
            ban_par.gravity = Gravity.TOP;
            MainUtils.show_log(ADTAG,"顶部横幅");
        }
        switch (Parms.BANNER_HORIZONTAL_POSITION){
            case 0:
                params.gravity |= Gravity.LEFT;
                ban_par.gravity |= Gravity.LEFT;
                MainUtils.show_log(ADTAG,"横幅在左边");
                break;
            default:
            case 1:
                params.gravity |= Gravity.CENTER_HORIZONTAL;
                ban_par.gravity |= Gravity.CENTER_HORIZONTAL;
                MainUtils.show_log(ADTAG,"横幅在中间");
                break;
            case 2:
                params.gravity |= Gravity.RIGHT;
                ban_par.gravity |= Gravity.RIGHT;
                MainUtils.show_log(ADTAG,"横幅在右边");
                break;
        }
        if (mAdContainer!=null)
            windowManager.updateViewLayout(mAdContainer, params);
    }

    /**
     * Created without an explicit Looper, so messages run on the Looper of the thread that first
     * initializes this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOAD_AD:
                    load_ad();
                    break;
                case SHOW_AD_VISIBLE:
                    show_banner_visible();
                    break;
                case HIDE_AD_INVISIBLE:
                    hide_banner_invisible();
                    break;
                case SET_BANNER_POSITION:
                    set_banner_position();
                    break;
            }
        }
    };
    /**
     * Adding always calls addView, while removing happens only for tracked views. A view joins the
     * set only after addView returns, so a failed add leaves it untracked; exceptions are logged,
     * not thrown.
     */
    private static void bannerWindowManagerRemoveOrAddView(WindowManager windowManager, View view, WindowManager.LayoutParams params, boolean add) {
        try {
            if (add){
                windowManager.addView(view, params);
                windowsContainView.add(view);
            }else if (windowsContainView.contains(view)){
                windowManager.removeView(view);
                windowsContainView.remove(view);
            }
        } catch (Exception e) {
            MainUtils.showExceptionLog(ADTAG,e);
        }
    }
}
