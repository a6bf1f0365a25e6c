/*
 * Hosts five tab screens inside one ActivityGroup and swaps each tab's embedded activity into a
 * single body layout. A tab row click calls showUI, which recolors the five labels and icons so
 * only the chosen tab looks selected, then calls an updateBodyUI overload. That overload starts
 * the tab's activity through the LocalActivityManager, keyed by class name, and puts its window's
 * decor view into the body layout in place of the previous one. The launch intent picks the first
 * tab, or the fifth when fromType is 1001, and the Back key asks for confirmation before ending
 * the process.
 */
package com.braritia.distribute.act;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.utils.ContextUtil;

import java.util.LinkedList;

/**
 * 5个ui切换的界面
 */
public class FrameActivity extends ActivityGroup implements View.OnClickListener {
    // 显示我的远游界面
    private static final int SHOW_ONE = 0;
    // 显示流量界面
    private static final int SHOW_TWO = 1;
    // 显示收益列表界面
    private static final int SHOW_THREE = 2;
    // 显示微店界面
    private static final int SHOW_FOUR = 3;
    // 显示消息列表界面
    private static final int SHOW_FIVE = 4;
    private static int BACK_EXIT = 0;
    private static int IS_BACK = 0;
    private static int IS_EXIT = 1;
    private LinearLayout bodylayout;
    private TextView main_tv_myFtour, main_tv_flow, main_tv_myCart, main_tv_weidian,
            main_tv_reserve;
    private ImageView main_iv_myFtour, main_iv_flow, main_iv_myCart, main_iv_weidian,
            main_iv_reserve;
    /**
     * Reassigned on every tab switch; it holds only the intent of the most recent embedded launch.
     */
    private Intent intent;
    private LocalActivityManager activityManager;
    /**
     * Gets one entry per qualifying tab switch, so switching to the same tab twice adds the same
     * class twice; the flow tab is never added by showUI.
     */
    public LinkedList<Class> mStartedActivityClassList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        init();
        // 获取启动该activity的intent,获取fromType的值，可判断从哪个界面进入
        Intent intent = getIntent();
        // When the launch intent has no fromType, the default 0 applies, so the first tab is
        // shown.
        if (intent.getIntExtra("fromType", 0) == 1001) {
            showUI(SHOW_FIVE);
        } else {
            showUI(SHOW_ONE);
        }
    }

    private void init() {
        // Registers this activity in ContextUtil's shared activity collection.
        ContextUtil.addActivity(this);
        mStartedActivityClassList = new LinkedList<Class>();
        activityManager = getLocalActivityManager();
        bodylayout = (LinearLayout) findViewById(R.id.main_ll_content);
        main_tv_myFtour = (TextView) findViewById(R.id.home_myfoutr_tv);
        main_tv_flow = (TextView) findViewById(R.id.home_flow_tv);
        main_tv_myCart = (TextView) findViewById(R.id.home_cart_tv);
        main_tv_weidian = (TextView) findViewById(R.id.home_weidian_tv);
        main_tv_reserve = (TextView) findViewById(R.id.home_reserve_tv);
        main_iv_myFtour = (ImageView) findViewById(R.id.home_myfoutr_iv);
        main_iv_flow = (ImageView) findViewById(R.id.home_flow_iv);
        main_iv_myCart = (ImageView) findViewById(R.id.home_cart_iv);
        main_iv_weidian = (ImageView) findViewById(R.id.home_weidian_iv);
        main_iv_reserve = (ImageView) findViewById(R.id.home_reserve_iv);

        findViewById(R.id.home_rl_myftour).setOnClickListener(this);
        findViewById(R.id.home_rl_flow).setOnClickListener(this);
        findViewById(R.id.home_rl_cart).setOnClickListener(this);
        findViewById(R.id.home_rl_weidian).setOnClickListener(this);
        findViewById(R.id.home_rl_reserve).setOnClickListener(this);
    }

    /**
     * flag takes SHOW_ONE to SHOW_FIVE (0 to 4); any other value matches no case and leaves the
     * screen unchanged.
     */
    public void showUI(int flag) {
        switch (flag) {
            case SHOW_ONE:
                // Each case sets the chosen tab's label to the bule color and its icon to the
                // press drawable, and every other tab to somber and normal.
                main_tv_myFtour.setTextColor(getResources().getColor(R.color.bule));
                main_tv_flow.setTextColor(getResources().getColor(R.color.somber));
                main_tv_myCart.setTextColor(getResources().getColor(R.color.somber));
                main_tv_weidian.setTextColor(getResources().getColor(R.color.somber));
                main_tv_reserve.setTextColor(getResources().getColor(R.color.somber));
                main_iv_myFtour.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_myfoutr_press));
                main_iv_flow.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.home_flow_normal));
                main_iv_myCart.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_cart_normal));
                main_iv_weidian.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_weidian_normal));
                main_iv_reserve.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_reserve_normal));
                // The first tab is embedded and its class is appended to
                // mStartedActivityClassList.
                updateBodyUI(MyftourActivity.class, true);
                break;
            case SHOW_TWO:
                main_tv_myFtour.setTextColor(getResources().getColor(R.color.somber));
                main_tv_flow.setTextColor(getResources().getColor(R.color.bule));
                main_tv_myCart.setTextColor(getResources().getColor(R.color.somber));
                main_tv_weidian.setTextColor(getResources().getColor(R.color.somber));
                main_tv_reserve.setTextColor(getResources().getColor(R.color.somber));
                main_iv_myFtour.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_myfoutr_normal));
                main_iv_flow.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_flow_press));
                main_iv_myCart.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_cart_normal));
                main_iv_weidian.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_weidian_normal));
                main_iv_reserve.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_reserve_normal));
                // The flow tab receives a bundle with source set to order and, unlike the other
                // four tabs, is not added to mStartedActivityClassList.
                Bundle bundle = new Bundle();
                bundle.putString("source", "order");
                updateBodyUI(FlowStatisticsActivity.class, false, bundle);
                break;
            case SHOW_THREE:
                main_tv_myFtour.setTextColor(getResources().getColor(R.color.somber));
                main_tv_flow.setTextColor(getResources().getColor(R.color.somber));
                main_tv_myCart.setTextColor(getResources().getColor(R.color.bule));
                main_tv_weidian.setTextColor(getResources().getColor(R.color.somber));
                main_tv_reserve.setTextColor(getResources().getColor(R.color.somber));
                main_iv_myFtour.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_myfoutr_normal));
                main_iv_flow.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_flow_normal));
                main_iv_myCart.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_cart_press));
                main_iv_weidian.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_weidian_normal));
                main_iv_reserve.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_reserve_normal));
                // The third tab embeds ProfitListActivity and records its class.
                updateBodyUI(ProfitListActivity.class, true);

                break;
            case SHOW_FOUR:
                main_tv_myFtour.setTextColor(getResources().getColor(R.color.somber));
                main_tv_flow.setTextColor(getResources().getColor(R.color.somber));
                main_tv_myCart.setTextColor(getResources().getColor(R.color.somber));
                main_tv_weidian.setTextColor(getResources().getColor(R.color.bule));
                main_tv_reserve.setTextColor(getResources().getColor(R.color.somber));
                main_iv_myFtour.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_myfoutr_normal));
                main_iv_flow.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_flow_normal));
                main_iv_myCart.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_cart_normal));
                main_iv_weidian.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_weidian_press));
                main_iv_reserve.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_reserve_normal));
                // The fourth tab embeds WeidianActivity and records its class.
                updateBodyUI(WeidianActivity.class, true);
                break;
            case SHOW_FIVE:
                main_tv_myFtour.setTextColor(getResources().getColor(R.color.somber));
                main_tv_flow.setTextColor(getResources().getColor(R.color.somber));
                main_tv_myCart.setTextColor(getResources().getColor(R.color.somber));
                main_tv_weidian.setTextColor(getResources().getColor(R.color.somber));
                main_tv_reserve.setTextColor(getResources().getColor(R.color.bule));
                main_iv_myFtour.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_myfoutr_normal));
                main_iv_flow.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_flow_normal));
                main_iv_myCart.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_cart_normal));
                main_iv_weidian.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_weidian_normal));
                main_iv_reserve.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_reserve_press));
                // The fifth tab, also chosen at launch by fromType 1001, embeds
                // MessageListActivity and records its class.
                updateBodyUI(MessageListActivity.class, true);
                break;
        }
    }

    /**
     * Embeds the given activity class without extras, optionally recording the class in
     * mStartedActivityClassList.
     */
    public void updateBodyUI(Class activityClass, boolean isAddToList) {
        if (isAddToList) {
            mStartedActivityClassList.add(activityClass);
        }
        // Old views are removed first so the body holds only the newly selected tab's window.
        bodylayout.removeAllViews();
        intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The class name is used as the embedded activity's id, so each class has a single slot in
        // the local activity manager.
        Window window = activityManager.startActivity(activityClass.getName(), intent);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the embedded window fills the body in both
        // width and height.
        bodylayout.addView(window.getDecorView(), -1, -1);
    }

    /**
     * 加载指定界面，并将流量标签设为选中
     *
     * @param activityClass
     * @param bundle
     */
    public void updateBodyUIToOrder(Class activityClass, Bundle bundle) {
        // Always records the class, unlike the updateBodyUI overloads, where recording depends on
        // isAddToList.
        mStartedActivityClassList.add(activityClass);
        bodylayout.removeAllViews();
        intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        Window window = activityManager.startActivity(activityClass.getName(), intent);
        // Sets the shared Constant.MYORDERFLAG to buy before the embedded window is shown.
        Constant.MYORDERFLAG = "buy";
        bodylayout.addView(window.getDecorView(), -1, -1);
        // The flow tab is highlighted whatever activityClass was passed, so the tab bar can differ
        // from the content it shows.
        main_tv_myFtour.setTextColor(getResources().getColor(R.color.somber));
        main_tv_flow.setTextColor(getResources().getColor(R.color.bule));
        main_tv_myCart.setTextColor(getResources().getColor(R.color.somber));
        main_tv_weidian.setTextColor(getResources().getColor(R.color.somber));
        main_tv_reserve.setTextColor(getResources().getColor(R.color.somber));
        main_iv_myFtour.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.home_myfoutr_normal));
        main_iv_flow.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_flow_press));
        main_iv_myCart.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.home_cart_normal));
        main_iv_weidian.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.home_weidian_normal));
        main_iv_reserve.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.home_reserve_normal));
    }

    /**
     * 带参数加载指定界面
     *
     * @param clz
     * @param isAddToList
     * @param bundle
     */
    public void updateBodyUI(Class clz, boolean isAddToList, Bundle bundle) {
        // Same steps as the two-argument overload, except the bundle's extras are copied into the
        // launch intent.
        if (isAddToList) {
            mStartedActivityClassList.add(clz);
        }
        bodylayout.removeAllViews();
        intent = new Intent(this, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        Window window = activityManager.startActivity(clz.getName(), intent);
        bodylayout.addView(window.getDecorView(), -1, -1);
    }

    @Override
    public void onClick(View v) {
        // Each of the five tab rows maps to its SHOW_ constant; views without a matching id are
        // ignored.
        switch (v.getId()) {
            case R.id.home_rl_myftour:
                showUI(SHOW_ONE);
                break;
            case R.id.home_rl_flow:
                showUI(SHOW_TWO);
                break;
            case R.id.home_rl_cart:
                showUI(SHOW_THREE);

                break;
            case R.id.home_rl_weidian:
                showUI(SHOW_FOUR);
                break;
            case R.id.home_rl_reserve:
                showUI(SHOW_FIVE);
                break;

        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Back is acted on, so one press opens one dialog rather than
        // one for down and one for up.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否退出应用？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Killing the process ends the whole app at once, including every
                            // embedded tab activity, without their normal finishing steps.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }).show();
            // Returning true consumes Back, so neither the ActivityGroup nor the embedded tab
            // activity handles it.
            return true;
        }
        // Other key events are passed to the superclass.
        return super.dispatchKeyEvent(event);
    }
}
