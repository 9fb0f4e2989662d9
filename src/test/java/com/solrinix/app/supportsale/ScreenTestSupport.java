package com.solrinix.app.supportsale;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the screen as Android would and drives it the way a user does.
 */
public abstract class ScreenTestSupport {

    /**
     * Robolectric's clock starts over in each test while ZCUtils keeps its last click; forget it.
     */
    @Before
    public void forgetLastClick() throws Exception {
        Field lastClickTime = ZCUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
    }

    static ActivityController<AddVisitGoodsActivity> start(Intent intent) {
        ActivityController<AddVisitGoodsActivity> controller =
            Robolectric.buildActivity(AddVisitGoodsActivity.class, intent).setup();
        idle();
        return controller;
    }

    static Intent screenIntent() {
        return new Intent(Intent.ACTION_MAIN);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap, long enough after the last one not to count as a double tap. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    static void click(AddVisitGoodsActivity activity, int id) {
        click(activity.findViewById(id));
    }

    static ListView rows(AddVisitGoodsActivity activity) {
        return activity.findViewById(R.id.listview_add_item);
    }

    static int rowCount(AddVisitGoodsActivity activity) {
        return rows(activity).getAdapter().getCount();
    }

    /** The view that shows row position; the list must show it. */
    static View row(AddVisitGoodsActivity activity, int position) {
        ListView listView = rows(activity);
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
