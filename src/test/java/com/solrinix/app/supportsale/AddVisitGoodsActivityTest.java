/*
 * Checks the visit goods screen without a server. It covers what the screen shows for each mix of
 * extras, the quantity stepper, adding, editing and deleting unsaved rows, leaving, and the click
 * debounce. Every test starts the screen through ScreenTestSupport.start and drives it with click,
 * which lets a second pass before each tap. Rows are read back through the ListView's adapter.
 */
package com.solrinix.app.supportsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.zhichengsoft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddVisitGoodsActivityTest extends ScreenTestSupport {

    private static TextView text(AddVisitGoodsActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * With no extras the screen opens as the owner's add screen: title 添加, the add and save
     * buttons shown, and no rows.
     */
    @Test
    public void opensWithNoExtrasAsOwnerWithNoRows() {
        AddVisitGoodsActivity activity = start(screenIntent()).get();

        assertEquals("添加", text(activity, R.id.tv_baseactivity_title).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_baseactivity_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_baseactivity_operate).getVisibility());
        assertEquals("添加", text(activity, R.id.tv_baseactivity_button).getText().toString());
        assertEquals("保存", text(activity, R.id.tv_baseactivity_operate).getText().toString());
        assertEquals(0, rowCount(activity));
    }

    /**
     * Rows come only with isFinishSign "1": three blank rows when no list is passed, the passed
     * beans otherwise, and none for "0" even when a list is given.
     */
    @Test
    public void loadsRowsOnlyForAFinishedSign() {
        ArrayList<AddVisitGoodsBean> passed = new ArrayList<>();
        passed.add(ParseUtils.parseJson("{\"detailId\":\"7\",\"typeName\":\"饮料\"}", AddVisitGoodsBean.class));
        // A bean made with new has every field null, so the second row starts blank.
        passed.add(new AddVisitGoodsBean());

        AddVisitGoodsActivity blank = start(screenIntent().putExtra("isFinishSign", "1")).get();
        assertEquals(3, rowCount(blank));

        AddVisitGoodsActivity withList = start(screenIntent().putExtra("isFinishSign", "1")
            .putExtra("addvistList", passed)).get();
        assertEquals(2, rowCount(withList));
        assertEquals("饮料", ((TextView) row(withList, 0).findViewById(R.id.tv_item_type)).getText().toString());

        AddVisitGoodsActivity notFinished = start(screenIntent().putExtra("isFinishSign", "0")
            .putExtra("addvistList", passed)).get();
        assertEquals(0, rowCount(notFinished));
    }

    @Test
    public void hidesAddAndSaveFromOthers() {
        // isMine false hides both the add and the save button.
        AddVisitGoodsActivity activity = start(screenIntent().putExtra("isMine", false)).get();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_baseactivity_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_baseactivity_operate).getVisibility());
    }

    @Test
    public void plusAndMinusChangeTheQuantityDownToOne() {
        AddVisitGoodsActivity activity = start(screenIntent()).get();
        TextView minus = text(activity, R.id.tv_subtractAmount);
        EditText quantity = activity.findViewById(R.id.et_goodsNum);
        assertFalse(minus.isClickable());

        click(activity, R.id.tv_addAmount);
        assertEquals("2", quantity.getText().toString());
        assertTrue(minus.isClickable());
        assertEquals(activity.getResources().getColor(R.color.black), minus.getCurrentTextColor());

        click(minus);
        assertEquals("1", quantity.getText().toString());
        assertFalse(minus.isClickable());
        assertEquals(activity.getResources().getColor(R.color.content_bg), minus.getCurrentTextColor());

        // Once the field has been cleared, a plus then a minus leave it empty rather than bringing
        // back a number.
        click(activity, R.id.tv_addAmount);
        quantity.setText("");
        click(activity, R.id.tv_addAmount);
        click(minus);
        assertEquals("", quantity.getText().toString());
    }

    @Test
    public void addButtonAddsABlankRow() {
        AddVisitGoodsActivity activity = start(screenIntent()).get();

        click(activity, R.id.tv_baseactivity_button);

        assertEquals(1, rowCount(activity));
        assertNotNull(row(activity, 0));
    }

    /**
     * Each figure field writes only into its own row's bean; the first row's storeNum stays null.
     */
    @Test
    public void typedFiguresGoIntoTheirRow() {
        AddVisitGoodsActivity activity = start(screenIntent().putExtra("isFinishSign", "1")).get();
        View second = row(activity, 1);

        ((EditText) second.findViewById(R.id.et_item_store_num)).setText("5");
        ((EditText) second.findViewById(R.id.et_item_store_money)).setText("50.5");
        ((EditText) second.findViewById(R.id.et_item_num)).setText("3");
        ((EditText) second.findViewById(R.id.et_item_money)).setText("30");

        AddVisitGoodsBean bean = (AddVisitGoodsBean) rows(activity).getAdapter().getItem(1);
        assertEquals("5", bean.getStoreNum());
        assertEquals("50.5", bean.getStoreMoney());
        assertEquals("3", bean.getNum());
        assertEquals("30", bean.getMoney());
        AddVisitGoodsBean first = (AddVisitGoodsBean) rows(activity).getAdapter().getItem(0);
        assertNull(first.getStoreNum());
    }

    @Test
    public void deletingAnUnsavedRowAsksThenRemovesItAtOnce() {
        AddVisitGoodsActivity activity = start(screenIntent().putExtra("isFinishSign", "1")).get();
        List<AddVisitGoodsBean> before = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            before.add((AddVisitGoodsBean) rows(activity).getAdapter().getItem(i));
        }

        click(row(activity, 1).findViewById(R.id.tv_item_delete));
        AlertDialog dialog = latestAlert();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tv_alert_msg)).getText().toString());
        click(dialog.findViewById(R.id.btn_alert_no));
        assertFalse(dialog.isShowing());
        assertEquals(3, rowCount(activity));

        click(row(activity, 1).findViewById(R.id.tv_item_delete));
        click(latestAlert().findViewById(R.id.btn_alert_ok));
        assertEquals(2, rowCount(activity));
        // The remaining beans are the same objects in the same order, so deleting row 1 moves row
        // 2 to position 1.
        assertSame(before.get(0), rows(activity).getAdapter().getItem(0));
        assertSame(before.get(2), rows(activity).getAdapter().getItem(1));
    }

    @Test
    public void backClosesWhenNothingWaitsToBeSaved() {
        AddVisitGoodsActivity byButton = start(screenIntent()).get();
        click(byButton, R.id.ib_baseactivity_back);
        assertTrue(byButton.isFinishing());

        AddVisitGoodsActivity byKey = start(screenIntent()).get();
        byKey.onBackPressed();
        assertTrue(byKey.isFinishing());
    }

    @Test
    public void bindsOnStartAndUnbindsOnDestroy() {
        ActivityController<AddVisitGoodsActivity> controller = start(screenIntent());
        View addGoods = controller.get().findViewById(R.id.btn_add_goods);
        assertTrue(addGoods.hasOnClickListeners());

        controller.pause().stop().destroy();

        assertFalse(addGoods.hasOnClickListeners());
    }

    @Test
    public void aTapTooSoonAfterTheLastIsDropped() {
        AddVisitGoodsActivity activity = start(screenIntent()).get();
        View add = activity.findViewById(R.id.tv_baseactivity_button);

        click(add);
        add.performClick();
        assertEquals(1, rowCount(activity));

        click(add);
        assertEquals(2, rowCount(activity));
    }
}
