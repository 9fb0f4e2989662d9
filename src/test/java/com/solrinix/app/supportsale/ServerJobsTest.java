/*
 * Runs the server-facing parts of the visit goods screen and its pickers against VisitServer. The
 * server starts fresh on a free port for each test, and the base_url preference points at it
 * before any screen starts. Requests go out on NetUtil's own threads, so tests use waitFor, which
 * keeps idling the main looper until a toast or list shows the reply. After a save or delete the
 * tests check the server's details map, which is keyed by detail id and holds the fields each
 * detail was sent.
 */
package com.solrinix.app.supportsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.zhichengsoft.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.VisitServer;

/**
 * The jobs that talk to the server, against the stand-in started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends ScreenTestSupport {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and an empty
     * details map.
     */
    private final VisitServer server = new VisitServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; start returns the port it got.
        pointAt(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void pointAt(int port) {
        // commit writes at once, and BaseActivity reads base_url in onCreate, so the preference
        // must be set before a screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", "http://localhost:" + port).commit();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 s. Idling the main looper each round runs the callbacks
        // NetUtil's thread posts; without it no reply would be seen.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen for visit 3 with these rows, each given as the JSON the app reads rows from. */
    private static Intent rowsIntent(String... rows) {
        ArrayList<AddVisitGoodsBean> list = new ArrayList<>();
        for (String row : rows) {
            list.add(ParseUtils.parseJson(row, AddVisitGoodsBean.class));
        }
        // isFinishSign "1" makes the screen take the passed list; with no rows an empty list is
        // still passed.
        return screenIntent().putExtra("visitId", "3").putExtra("isFinishSign", "1").putExtra("addvistList", list);
    }

    private static AddVisitGoodsActivity screenWith(String... rows) {
        return start(rowsIntent(rows)).get();
    }

    @Test
    public void saveChecksTheRowsAndSendsNothingWhenOneIsWrong() {
        // Each case is the expected toast followed by the rows' JSON, with rows counted from 1. A
        // row needs one of typeId, tagId or factoryId and one of the four figures. A wholly blank
        // row such as {} is skipped, so the fifth case reports row 3.
        String[][] cases = {
            {"暂无可保存的内容!"},
            {"请在第1行至少选择一种(类型/品牌/工厂)", "{\"num\":\"2\"}"},
            {"请在第1行至少输入一种(库存数量/库存金额/销售数量/销售金额)", "{\"tagId\":\"201\"}"},
            {"请在第2行至少选择一种(类型/品牌/工厂)", "{\"typeId\":\"101\",\"num\":\"2\"}", "{\"money\":\"9\"}"},
            {"请在第3行至少输入一种(库存数量/库存金额/销售数量/销售金额)", "{\"typeId\":\"101\",\"num\":\"2\"}", "{}",
                "{\"factoryId\":\"401\"}"},
        };
        for (String[] each : cases) {
            // A case with only a message starts the bare screen, which has no rows at all.
            AddVisitGoodsActivity activity = each.length == 1 ? start(screenIntent()).get()
                : screenWith(Arrays.copyOfRange(each, 1, each.length));
            click(activity, R.id.tv_baseactivity_operate);
            assertEquals(each[0], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // No case reached the server, since a failed check sends nothing.
        assertTrue(server.details.isEmpty());
    }

    @Test
    public void saveSendsTheFilledRowsAndCloses() throws Exception {
        // The blank middle row is not sent, so the third row is stored as detail 2.
        AddVisitGoodsActivity activity = screenWith("{\"typeId\":\"101\",\"useId\":\"301\",\"num\":\"2\",\"money\":\"20\"}",
            "{}", "{\"factoryId\":\"402\",\"storeNum\":\"7\",\"storeMoney\":\"70\"}");

        click(activity, R.id.tv_baseactivity_operate);
        waitForToast("保存成功");

        assertTrue(activity.isFinishing());
        // The screen closes with result code 100 once the server confirms.
        assertEquals(100, shadowOf(activity).getResultCode());
        // Each stored detail holds the visit id 3 and only the fields its row had set.
        assertEquals(Map.of("id", "3", "typeId", "101", "useId", "301", "num", "2", "money", "20"),
            server.details.get("1"));
        assertEquals(Map.of("id", "3", "factoryId", "402", "storeNum", "7", "storeMoney", "70"),
            server.details.get("2"));
        assertEquals(2, server.details.size());
    }

    @Test
    public void deletingAStoredRowWaitsForTheServer() throws Exception {
        // Detail 5 exists on the server; detail 9 does not.
        server.details.put("5", Map.of("id", "3", "typeId", "101"));
        AddVisitGoodsActivity activity = screenWith("{\"detailId\":\"5\"}", "{\"detailId\":\"9\"}");

        click(row(activity, 0).findViewById(R.id.tv_item_delete));
        click(latestAlert().findViewById(R.id.btn_alert_ok));
        // A stored row stays in the list until the server confirms the delete.
        assertEquals(2, rowCount(activity));
        waitForToast("删除成功");
        assertEquals(1, rowCount(activity));
        assertTrue(server.details.isEmpty());

        click(row(activity, 0).findViewById(R.id.tv_item_delete));
        click(latestAlert().findViewById(R.id.btn_alert_ok));
        // The server's refusal is shown as a toast and the row stays.
        waitForToast("没有这条明细: 9");
        assertEquals(1, rowCount(activity));
    }

    @Test
    public void leavingAnUnsavedVisitAsksToSave() throws Exception {
        // nearFlag 1 marks a visit left unsaved; back then asks whether to save, and 否 closes
        // without sending anything.
        AddVisitGoodsActivity declined = start(rowsIntent().putExtra("nearFlag", 1)).get();
        declined.onBackPressed();
        AlertDialog prompt = latestAlert();
        assertEquals("上次拜访的您还没有保存,确定保存吗？", ((TextView) prompt.findViewById(R.id.tv_alert_msg)).getText().toString());
        assertEquals("否", ((Button) prompt.findViewById(R.id.btn_alert_no)).getText().toString());
        click(prompt.findViewById(R.id.btn_alert_no));
        assertTrue(declined.isFinishing());

        // Row 1 is blank, which the save button refuses; the prompt's 是 sends every row unchecked.
        AddVisitGoodsActivity accepted = start(rowsIntent("{}", "{\"tagId\":\"202\",\"num\":\"4\"}").putExtra("nearFlag", 1)).get();
        click(accepted, R.id.ib_baseactivity_back);
        assertEquals("是", ((Button) latestAlert().findViewById(R.id.btn_alert_ok)).getText().toString());
        click(latestAlert().findViewById(R.id.btn_alert_ok));
        waitForToast("保存成功");
        assertTrue(accepted.isFinishing());
        // Only the filled row reaches the server, stored as detail 1.
        assertEquals(Map.of("id", "3", "tagId", "202", "num", "4"), server.details.get("1"));

        // After a refused save the screen stays, and a delete's 确定 deletes.
        AddVisitGoodsActivity refused = start(rowsIntent("{}").putExtra("visitId", (String) null).putExtra("nearFlag", 1)).get();
        refused.onBackPressed();
        click(latestAlert().findViewById(R.id.btn_alert_ok));
        waitForToast("缺少拜访id");
        click(row(refused, 0).findViewById(R.id.tv_item_delete));
        click(latestAlert().findViewById(R.id.btn_alert_ok));
        assertEquals(0, rowCount(refused));
    }

    @Test
    public void aRefusedConnectionSaysToCheckTheServer() throws Exception {
        // Opening and closing a server socket gives a port with nothing listening, so the save's
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            pointAt(free.getLocalPort());
        }
        AddVisitGoodsActivity activity = screenWith("{\"typeId\":\"101\",\"num\":\"2\"}");

        click(activity, R.id.tv_baseactivity_operate);
        waitForToast("检查服务器是否开启");

        // The progress dialog was the last dialog shown and is dismissed after the failure, and
        // the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickersFillTheRowFromTheServersList() throws Exception {
        AddVisitGoodsActivity activity = screenWith("{}");
        // The picked names and the ids 102, 202, 302 and 402 are the second item of each list the
        // server returns for type, brand, use and factory.
        int[] fields = {R.id.tv_item_type, R.id.tv_item_brand, R.id.tv_item_use, R.id.tv_item_factory};
        String[] picked = {"零食", "绿源", "送礼", "二厂"};
        for (int i = 0; i < fields.length; i++) {
            click(row(activity, 0).findViewById(fields[i]));
            pick(activity, 1);
            assertEquals(picked[i], ((TextView) row(activity, 0).findViewById(fields[i])).getText().toString());
        }
        AddVisitGoodsBean bean = (AddVisitGoodsBean) rows(activity).getAdapter().getItem(0);
        assertEquals("102 202 302 402", bean.getTypeId() + " " + bean.getTagId() + " " + bean.getUseId() + " " + bean.getFactoryId());

        // The top use picker sets only the screen's own field; the row keeps 送礼.
        click(activity, R.id.tv_choice_use);
        pick(activity, 2);
        assertEquals("批发", ((TextView) activity.findViewById(R.id.tv_choice_use)).getText().toString());
        assertEquals("送礼", ((TextView) row(activity, 0).findViewById(R.id.tv_item_use)).getText().toString());

        // Picking a category on a screen with no rows adds none.
        AddVisitGoodsActivity empty = start(screenIntent()).get();
        click(empty, R.id.tv_choice_category);
        pick(empty, 0);
        assertEquals(0, rowCount(empty));
    }

    /** Opens the picker the screen asked for, taps its item at position and hands the result back. */
    private static void pick(AddVisitGoodsActivity activity, int position) throws Exception {
        // The picker is built from the intent the screen started it with, so its title and list
        // kind follow that request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ClientInfoQueryActivity picker = Robolectric.buildActivity(ClientInfoQueryActivity.class, request.intent).setup().get();
        assertEquals(request.intent.getStringExtra("QUERYTITLE"),
            ((TextView) picker.findViewById(R.id.tv_baseactivity_title)).getText().toString());
        ListView list = picker.findViewById(R.id.lv_query);
        // Waits for the three items the server lists for each kind picked here.
        waitFor(() -> list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(position), position, position);
        assertTrue(picker.isFinishing());
        // Hands the picker's code and intent back to the screen under the request's own intent, as
        // Android does when a started activity returns.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }
}
