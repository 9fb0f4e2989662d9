/*
 * Lets the user build a list of visit goods rows (type, brand, use, factory, stock and sales
 * figures), fill them through a query picker, and save them or delete rows on the server. onCreate
 * loads rows from the intent and wires the header controls. The adapter calls back through
 * OnDelteInterface with a row index; the pick callbacks store that index and open
 * ClientInfoQueryActivity for a result, and onActivityResult writes the choice into that row.
 * onClick handles the header, the quantity stepper, saving and the shared confirm dialog, whose OK
 * either saves on leaving (isBackSave) or deletes the row in DeltePoition. All three requests go
 * through netUtil to MyOnResponseListener, where the condition field tells a delete reply (2) from
 * a save reply.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.AddVisitItemAdapter;
import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class AddVisitGoodsActivity extends BaseActivity implements View.OnClickListener, AddVisitItemAdapter.OnDelteInterface {

    @ViewInject(R.id.ib_baseactivity_back)
    ImageButton mIbBaseactivityBack;
    @ViewInject(R.id.tv_baseactivity_operate)
    TextView mTvBaseactivityOperate;
    @ViewInject(R.id.tv_choice_category)
    TextView mTvChoiceCategory;
    @ViewInject(R.id.tv_choice_brand)
    TextView mTvChoiceBrand;
    @ViewInject(R.id.tv_choice_use)
    TextView mTvChoiceUse;
    @ViewInject(R.id.tv_subtractAmount)
    TextView mTvSubtractAmount;
    @ViewInject(R.id.et_goodsNum)
    EditText mEtGoodsNum;
    @ViewInject(R.id.tv_addAmount)
    TextView mTvAddAmount;
    @ViewInject(R.id.tv_baseactivity_button)
    TextView mTvBaseactivityButton;
    @ViewInject(R.id.tv_baseactivity_title)
    TextView mTvBaseactivityTitle;
    @ViewInject(R.id.et_price)
    EditText mEtPrice;
    @ViewInject(R.id.listview_add_item)
    ListView listview_add_item;
    private List<AddVisitGoodsBean> addVisitGoodsBeanList = new ArrayList<>();
    private AddVisitItemAdapter addVisitItemAdapter;
    /**
     * Row index of the pending delete, set in onDelteItem and read both when OK is tapped and
     * again when the server confirms, so rows must keep their order in between.
     */
    private int DeltePoition = 0;
    /**
     * Copied from the intent's nearFlag extra (default 0); when it is 1, leaving the screen first
     * asks whether to save.
     */
    private int nearFlag = 0;
    /**
     * Registered with netUtil at the end of onCreate so replies to this screen's requests come
     * back here.
     */
    private MyOnResponseListener myOnResponseListenr = null;
    /**
     * Each *Postion field remembers which row a picker was opened for, so onActivityResult writes
     * the picked value into that row; -1 when a header picker was opened for no row.
     */
    private int categoryPostion;
    private int brandPostion;
    private int usePostion;
    private int classPostion;
    private int factoryPostion;
    /**
     * Set by the back prompt and cleared by the delete prompt. While it is true and nearFlag is 1,
     * the dialog's OK saves instead of deleting.
     */
    private boolean isBackSave;
    /**
     * Hold the last picked category, brand and use ids; onActivityResult updates them after every
     * non-empty pick, whether it targeted a row or a header label.
     */
    private String typeId = "";//类别Id
    private String tagId = "";//品牌Id
    private String useId = "";//用途Id

    /**
     * Same flow as the back-button case in onClick. OK is routed to this activity's onClick, which
     * sees btn_alert_ok with isBackSave set and saves every row; No finishes without saving.
     */
    @Override
    public void onBackPressed() {
        if (nearFlag == 1) {
            isBackSave = true;
            showAlertDialog();
            mTextViewMsg.setText("上次拜访的您还没有保存,确定保存吗？");
            mButtonOK.setOnClickListener(this);
            mButtonNO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddVisitGoodsActivity.this.finish();
                }
            });
            mButtonOK.setText("是");
            mButtonNO.setText("否");
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_goods);
        // xUtils injection fills the @ViewInject fields, so it has to run before any of them is
        // used below or they would still be null.
        ViewUtils.inject(this);
        nearFlag = getIntent().getIntExtra("nearFlag", 0);
        addVisitItemAdapter = new AddVisitItemAdapter(AddVisitGoodsActivity.this);
        listview_add_item.setAdapter(addVisitItemAdapter);
        addVisitItemAdapter.setOnDelteItem(this);
        // The quantity starts at 1, which is why the minus button is disabled further down.
        mEtGoodsNum.setText("1");

        // isMine defaults to true, so only an explicit false hides the Add and Save header
        // buttons.
        if (getIntent().getBooleanExtra("isMine", true)) {
            mTvBaseactivityOperate.setVisibility(View.VISIBLE);
            mTvBaseactivityButton.setVisibility(View.VISIBLE);
        } else {
            mTvBaseactivityOperate.setVisibility(View.GONE);
            mTvBaseactivityButton.setVisibility(View.GONE);
        }

        mTvBaseactivityButton.setText("添加");
        mTvBaseactivityOperate.setText("保存");
        mTvBaseactivityTitle.setText("添加");
        mTvBaseactivityButton.setOnClickListener(this);
        mTvBaseactivityOperate.setOnClickListener(this);

        List<AddVisitGoodsBean> addvistList = (List<AddVisitGoodsBean>) getIntent().getSerializableExtra("addvistList");
        String isFinishSign = getIntent().getStringExtra("isFinishSign");

        // Rows are loaded only when isFinishSign is "1": a passed list is used as it is, and a
        // missing or empty one gives three blank rows to fill in. Any other value leaves the list
        // empty until Add is tapped.
        if ("1".equals(isFinishSign)) {
            if (addvistList == null || addvistList.size() == 0) {
                List<AddVisitGoodsBean> addList = new ArrayList<AddVisitGoodsBean>();
                addList.clear();
                addList.add(new AddVisitGoodsBean());
                addList.add(new AddVisitGoodsBean());
                addList.add(new AddVisitGoodsBean());
                addVisitGoodsBeanList.addAll(addList);
            } else {
                if (addvistList.size() <= 0) {
                    List<AddVisitGoodsBean> addList = new ArrayList<AddVisitGoodsBean>();
                    addList.clear();
                    addList.add(new AddVisitGoodsBean());
                    addList.add(new AddVisitGoodsBean());
                    addList.add(new AddVisitGoodsBean());
                    addVisitGoodsBeanList.addAll(addList);
                } else {
                    addVisitGoodsBeanList.addAll(addvistList);
                }
            }
        }
        // Add and Save work on addVisitGoodsBeanList and set it on the adapter again, while picks
        // and deletes read rows back through getDataList.
        addVisitItemAdapter.setDataList(addVisitGoodsBeanList);
        addVisitItemAdapter.notifyDataSetChanged();
        mTvSubtractAmount.setOnClickListener(this);
        // setOnClickListener makes minus clickable, but the quantity starts at 1.
        mTvSubtractAmount.setClickable(false);
        mTvChoiceUse.setOnClickListener(this);
        mTvChoiceBrand.setOnClickListener(this);
        mTvChoiceCategory.setOnClickListener(this);
        mTvAddAmount.setOnClickListener(this);
        mTvBaseactivityOperate.setOnClickListener(this);
        mIbBaseactivityBack.setOnClickListener(this);
        // Keeps the minus button enabled only while the quantity is above 1. It also runs after
        // the stepper's own setText calls. Example: text "3" enables minus and turns it black; "1"
        // or "0" disables and greys it; empty text is skipped and the previous state stays.
        mEtGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtGoodsNum.getText().toString())) {
                    if (Integer.parseInt(mEtGoodsNum.getText().toString()) > 1) {
                        mTvSubtractAmount.setClickable(true);
                        mTvSubtractAmount.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mTvSubtractAmount.setClickable(false);
                        mTvSubtractAmount.setTextColor(getResources().getColor(R.color.content_bg));
                    }
                }
            }
        });
        myOnResponseListenr = new MyOnResponseListener();
        // Registered last, after all views and the adapter are ready, so any reply arriving later
        // can update them.
        netUtil.setmOnResponseNetFinishListener(myOnResponseListenr);
    }

    /**
     * Called by the adapter with the row to delete. Clearing isBackSave makes the dialog's OK take
     * the delete path even when nearFlag is 1, and both buttons go to the btn_alert_ok and
     * btn_alert_no cases of onClick.
     */
    @Override
    public void onDelteItem(int poistion) {
        this.DeltePoition = poistion;
        isBackSave = false;
        showAlertDialog();
        mTextViewMsg.setText("确定删除吗？");
        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

    /**
     * Stores the row so that the result for request 10 fills this row; onActivityResult acts only
     * when the picker answers with the same code as its result code.
     */
    @Override
    public void onSelectCategory(int postion) {
        categoryPostion = postion;
        Intent categoryIntent = new Intent(this, ClientInfoQueryActivity.class);
        categoryIntent.putExtra("QUERYACTIVITY", true);
        categoryIntent.putExtra("addBttag", "2");
        categoryIntent.putExtra("QUERYTITLE", "类型");
        startActivityForResult(categoryIntent, 10);
    }

    @Override
    public void onSelectBrand(int postion) {
        brandPostion = postion;
        Intent brandIntent = new Intent(this, ClientInfoQueryActivity.class);
        brandIntent.putExtra("QUERYACTIVITY", true);
        brandIntent.putExtra("addBttag", "2");
        brandIntent.putExtra("QUERYTITLE", "品牌1");
        startActivityForResult(brandIntent, 11);
    }

    @Override
    public void onSelectUse(int postion) {
        usePostion = postion;
        Intent useIntent = new Intent(this, ClientInfoQueryActivity.class);
        useIntent.putExtra("QUERYACTIVITY", true);
        useIntent.putExtra("addBttag", "2");
        useIntent.putExtra("QUERYTITLE", "用途");
        startActivityForResult(useIntent, 12);
    }

    /**
     * Factory is picked only per row in this code, so the result for request 14 writes into
     * factoryPostion without checking for -1.
     */
    @Override
    public void onSelectFactory(int postion) {
        factoryPostion = postion;
        Intent factoryIntent = new Intent(this, ClientInfoQueryActivity.class);
        factoryIntent.putExtra("QUERYACTIVITY", true);
        factoryIntent.putExtra("addBttag", "2");
        factoryIntent.putExtra("QUERYTITLE", "工厂");
        startActivityForResult(factoryIntent, 14);
    }

    @Override
    @OnClick({R.id.ib_baseactivity_back, R.id.tv_baseactivity_title, R.id.tv_baseactivity_button, R.id.tv_baseactivity_operate,
        R.id.tv_choice_category, R.id.tv_choice_brand, R.id.tv_choice_use, R.id.tv_subtractAmount,
        R.id.et_goodsNum, R.id.tv_addAmount, R.id.et_price, R.id.btn_add_goods})
    public void onClick(View v) {
        // When ZCUtils.isFastClick reports true the click is ignored entirely, and this also
        // covers taps on the dialog's OK and No buttons.
        if(ZCUtils.isFastClick()) {
            // 防双击
            return;
        }
        // Built on every click but started only by the three header picker cases, which share
        // these extras and add their own title.
        Intent queryIntent = new Intent(this, ClientInfoQueryActivity.class);
        queryIntent.putExtra("QUERYACTIVITY", true);
        queryIntent.putExtra("addBttag", "2");
        switch (v.getId()) {
            case R.id.ib_baseactivity_back:    //返回
                // Same prompt as onBackPressed; with nearFlag 0 the screen closes at once without
                // saving.
                if (nearFlag == 1) {
                    isBackSave = true;
                    showAlertDialog();
                    mTextViewMsg.setText("上次拜访的您还没有保存,确定保存吗？");
                    mButtonOK.setOnClickListener(this);
                    mButtonNO.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddVisitGoodsActivity.this.finish();
                        }
                    });
                    mButtonOK.setText("是");
                    mButtonNO.setText("否");
                } else {
                    finish();
                }
                break;
            case R.id.tv_choice_category:     //选择分类
                // The header pickers are opened for no row, so their result goes into none.
                categoryPostion = -1;
                queryIntent.putExtra("QUERYTITLE", "分类");
                startActivityForResult(queryIntent, 10);
                break;
            case R.id.tv_choice_brand:     //选择品牌
                // Header picks use -1 so that the result updates only the picked-id fields and
                // writes into no row.
                brandPostion = -1;
                queryIntent.putExtra("QUERYTITLE", "品牌1");
                startActivityForResult(queryIntent, 11);
                break;
            case R.id.tv_choice_use:     //选择用途
                usePostion = -1;
                queryIntent.putExtra("QUERYTITLE", "用途");
                startActivityForResult(queryIntent, 12);
                break;
            case R.id.tv_subtractAmount:    //减
                // An empty quantity has no number to step from.
                if (TextUtils.isEmpty(mEtGoodsNum.getText().toString())) {
                    break;
                }
                // Example: "3" becomes "2" and the cursor moves to the end; setText also fires the
                // watcher, which keeps minus enabled because 2 > 1.
                mEtGoodsNum.setText((Integer.parseInt(mEtGoodsNum.getText().toString()) - 1) + "");
                mEtGoodsNum.setSelection(mEtGoodsNum.getText().length());
                // At 1, minus is greyed and disabled, so the stepper cannot take the quantity
                // below 1.
                if (Integer.parseInt(mEtGoodsNum.getText().toString()) == 1) {
                    mTvSubtractAmount.setClickable(false);
                    mTvSubtractAmount.setTextColor(getResources().getColor(R.color.content_bg));
                }
                break;
            case R.id.tv_addAmount:    //加
                if (TextUtils.isEmpty(mEtGoodsNum.getText().toString())) {
                    break;
                }
                // Example: "1" becomes "2", and the watcher then enables minus again.
                mEtGoodsNum.setText((Integer.parseInt(mEtGoodsNum.getText().toString()) + 1) + "");
                mEtGoodsNum.setSelection(mEtGoodsNum.getText().length());
                break;
            case R.id.tv_baseactivity_button:    //添加
                // Appends a blank row, then hands the list to the adapter again and refreshes it
                // so the new row shows.
                addVisitGoodsBeanList.add(new AddVisitGoodsBean());
                addVisitItemAdapter.setDataList(addVisitGoodsBeanList);
                addVisitItemAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_baseactivity_operate:    //保存
                // An empty list sends no request and leaves the screen as it is.
                if (addVisitGoodsBeanList.size() == 0) {
                    ToastUtil.showShortToast("暂无可保存的内容!");
                    return;
                }

                //校验每一行的选择和输入
                for (int j = 0; j < addVisitGoodsBeanList.size(); j++) {
                    // The first row must always be filled: at least one of type, brand or factory,
                    // and at least one of stock count, stock amount, sales count or sales amount.
                    if (j == 0) {
                        if (TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getTypeId()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getTagId()) &&
                            TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getFactoryId())) {
                            ToastUtil.showShortToast("请在第" + (j + 1) + "行至少选择一种(类型/品牌/工厂)");
                            return;
                        } else if (TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getStoreNum()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getStoreMoney()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getNum()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getMoney())) {
                            ToastUtil.showShortToast("请在第" + (j + 1) + "行至少输入一种(库存数量/库存金额/销售数量/销售金额)");
                            return;
                        }
                    } else {
                        // Later rows may stay wholly blank; only a half-filled row is refused.
                        // Example: a third row with a brand but no figures fails the second check
                        // and the toast names row 3, while a third row with nothing in it passes.
                        if (TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getTypeId()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getTagId()) &&
                            TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getFactoryId()) && (!TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getStoreNum()) ||
                            !TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getStoreMoney()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getNum()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getMoney()))) {
                            ToastUtil.showShortToast("请在第" + (j + 1) + "行至少选择一种(类型/品牌/工厂)");
                            return;
                        } else if (TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getStoreNum()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getStoreMoney()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getNum()) && TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getMoney()) && (!TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getTypeId()) ||
                            !TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getTagId()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(j).getFactoryId()))) {
                            ToastUtil.showShortToast("请在第" + (j + 1) + "行至少输入一种(库存数量/库存金额/销售数量/销售金额)");
                            return;
                        }
                    }
                }

                // condition 1 sends the reply to the save branch of MyOnResponseListener.
                myProgressDialog.show();
                condition = 1;
                RequestParams params = new RequestParams();
                String url_update = base_url + "/PhoneComPersonnelWorkLogAction.do?method=saveTagsInfo";
                params.addBodyParameter("id", getIntent().getStringExtra("visitId"));
                params.addBodyParameter("tokenId", tokenId);
                // index counts every row, blank ones included, while the fields below are sent
                // only for rows with some value, keyed by list position. Example: rows 0 and 2
                // filled with row 1 blank send index 3 and only the _0 and _2 fields.
                params.addBodyParameter("index", addVisitGoodsBeanList.size() + "");
                if (addVisitGoodsBeanList.size() > 0) {
                    for (int i = 0; i < addVisitGoodsBeanList.size(); i++) {
                        if (!TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getTypeId()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getTagId()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getFactoryId()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getStoreNum()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getStoreMoney()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getNum()) || !TextUtils.isEmpty(addVisitGoodsBeanList.get(i).getMoney())) {
                            params.addBodyParameter("typeId_" + i, addVisitGoodsBeanList.get(i).getTypeId());
                            params.addBodyParameter("tagId_" + i, addVisitGoodsBeanList.get(i).getTagId());
                            params.addBodyParameter("useId_" + i, addVisitGoodsBeanList.get(i).getUseId());
                            params.addBodyParameter("num_" + i, addVisitGoodsBeanList.get(i).getNum());
                            params.addBodyParameter("money_" + i, addVisitGoodsBeanList.get(i).getMoney());
                            params.addBodyParameter("factoryId_" + i, addVisitGoodsBeanList.get(i).getFactoryId());
                            params.addBodyParameter("classId_" + i, addVisitGoodsBeanList.get(i).getClassId());
                            params.addBodyParameter("storeNum_" + i, addVisitGoodsBeanList.get(i).getStoreNum());
                            params.addBodyParameter("storeMoney_" + i, addVisitGoodsBeanList.get(i).getStoreMoney());
                        }
                    }
                }
                // On a reply with state 1 the save branch sets result 100 and finishes the screen.
                netUtil.getNetGetRequest(url_update, params);
                break;
            case R.id.btn_alert_ok:    //确定
                alertDialog.dismiss();
                // Save-on-leave path: every row is sent, blank ones too, with none of the checks
                // above, and the return keeps it from falling into the delete path.
                if (nearFlag == 1 && isBackSave) {
                    myProgressDialog.show();
                    condition = 1;
                    RequestParams params01 = new RequestParams();
                    String url_update01 = base_url + "/PhoneComPersonnelWorkLogAction.do?method=saveTagsInfo";
                    params01.addBodyParameter("id", getIntent().getStringExtra("visitId"));
                    params01.addBodyParameter("tokenId", tokenId);
                    params01.addBodyParameter("index", addVisitGoodsBeanList.size() + "");
                    if (addVisitGoodsBeanList.size() > 0) {
                        for (int i = 0; i < addVisitGoodsBeanList.size(); i++) {

                            params01.addBodyParameter("typeId_" + i, addVisitGoodsBeanList.get(i).getTypeId());
                            params01.addBodyParameter("tagId_" + i, addVisitGoodsBeanList.get(i).getTagId());
                            params01.addBodyParameter("useId_" + i, addVisitGoodsBeanList.get(i).getUseId());
                            params01.addBodyParameter("num_" + i, addVisitGoodsBeanList.get(i).getNum());
                            params01.addBodyParameter("money_" + i, addVisitGoodsBeanList.get(i).getMoney());
                            params01.addBodyParameter("factoryId_" + i, addVisitGoodsBeanList.get(i).getFactoryId());
                            params01.addBodyParameter("classId_" + i, addVisitGoodsBeanList.get(i).getClassId());
                            params01.addBodyParameter("storeNum_" + i, addVisitGoodsBeanList.get(i).getStoreNum());
                            params01.addBodyParameter("storeMoney_" + i, addVisitGoodsBeanList.get(i).getStoreMoney());
                        }
                    }
                    netUtil.getNetGetRequest(url_update01, params01);
                    return;
                }
                // The row's detailId picks the delete route. A row with a detailId is deleted on
                // the server (condition 2) and removed from the list only after the reply confirms
                // it; a row without one is removed locally at once.
                List<AddVisitGoodsBean> items = addVisitItemAdapter.getDataList();
                if (!(items.get(DeltePoition).getDetailId() == null || TextUtils.isEmpty(items.get(DeltePoition).getDetailId()))) {
                    condition = 2;
                    myProgressDialog.show();
                    RequestParams params2 = new RequestParams();
                    params2.addBodyParameter("tokenId", tokenId);
                    params2.addBodyParameter("detailId", addVisitGoodsBeanList.get(DeltePoition).getDetailId());
                    String url = base_url + "/PhoneComPersonnelWorkLogAction.do?method=deleteDetail2";
                    netUtil.getNetGetRequest(url, params2);
                } else {
                    items.remove(DeltePoition);
                    addVisitItemAdapter.setDataList(items);
                    addVisitItemAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_alert_no:    //取消
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<AddVisitGoodsBean> infoBeens = addVisitItemAdapter.getDataList();
        if (requestCode == 10 && resultCode == 10) {//类别Id
            String categoryName = data.getStringExtra("Name");//类别名称
            String categoryId = data.getStringExtra("Id");///类别id
            if ((categoryName != null && !TextUtils.isEmpty(categoryName))) {
                if (categoryPostion >= 0) {
                    infoBeens.get(categoryPostion).setTypeName(categoryName);
                    infoBeens.get(categoryPostion).setTypeId(categoryId);
                    addVisitItemAdapter.setDataList(infoBeens);
                    addVisitItemAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
            // Updated after the row write and for header picks too; not reached when the name was
            // empty.
            typeId = categoryId;
        } else if (requestCode == 11 && resultCode == 11) {//品牌Id
            String brandName = data.getStringExtra("Name");//品牌名称
            String brandId = data.getStringExtra("Id");///品牌id
            if ((brandName != null && !TextUtils.isEmpty(brandName))) {
                if (brandPostion >= 0) {
                    infoBeens.get(brandPostion).setTagName(brandName);
                    addVisitItemAdapter.setDataList(infoBeens);
                    infoBeens.get(brandPostion).setTagId(brandId);
                    addVisitItemAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
            tagId = brandId;
        } else if (requestCode == 12 && resultCode == 12) {//用途Id
            String useName = data.getStringExtra("Name");//用途名称
            String useId = data.getStringExtra("Id");///用途id
            if ((useName != null && !TextUtils.isEmpty(useName))) {
                if (usePostion >= 0) {
                    infoBeens.get(usePostion).setUseName(useName);
                    infoBeens.get(usePostion).setUseId(useId);
                    addVisitItemAdapter.setDataList(infoBeens);
                    addVisitItemAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
            // The use label in the header shows the picked name whether the pick was for a row or
            // for the header.
            mTvChoiceUse.setText(useName);
            this.useId = useId;
        } else if (requestCode == 13 && resultCode == 13) {//级别Id
            String className = data.getStringExtra("Name");//级别名称
            String classId = data.getStringExtra("Id");///级别id
            if ((className != null && !TextUtils.isEmpty(className))) {
                infoBeens.get(classPostion).setClassName(className);
                infoBeens.get(classPostion).setClassId(classId);
                addVisitItemAdapter.setDataList(infoBeens);
                addVisitItemAdapter.notifyDataSetChanged();
            } else {
                return;
            }
        } else if (requestCode == 14 && resultCode == 14) {//工厂Id
            String factoryName = data.getStringExtra("Name");//工厂名称
            String factoryId = data.getStringExtra("Id");///工厂id
            if ((factoryName != null && !TextUtils.isEmpty(factoryName))) {
                // factoryPostion comes from the last onSelectFactory call, so the name and id go
                // into the row whose factory button was tapped.
                infoBeens.get(factoryPostion).setFactoryName(factoryName);
                infoBeens.get(factoryPostion).setFactoryId(factoryId);
                addVisitItemAdapter.setDataList(infoBeens);
                addVisitItemAdapter.notifyDataSetChanged();
            } else {
                return;
            }
        }
    }

    /**
     * Receives replies for the save, save-on-leave and delete requests; the condition set just
     * before each request picks the branch.
     */
    class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String response, String flag) {
            Log.i("保存修改拜访：", response);
            myProgressDialog.dismiss();
            if (condition == 2) {
                try {
                    // Result 100 is set before the reply is parsed, so the caller gets it whatever
                    // the delete outcome.
                    setResult(100);
                    List<AddVisitGoodsBean> items = addVisitItemAdapter.getDataList();
                    BaseBean continuingActionBean = ParseUtils.parseJson(response, BaseBean.class);
                    // State 1 removes the row at DeltePoition, the same index the dialog
                    // confirmed; any other state only shows the server's message and keeps the
                    // row.
                    if (continuingActionBean.getState() == 1) {
                        items.remove(DeltePoition);
                        addVisitItemAdapter.setDataList(items);
                        addVisitItemAdapter.notifyDataSetChanged();
                        ZCUtils.showMsg(AddVisitGoodsActivity.this, continuingActionBean.getMessage());
                    } else {
                        ZCUtils.showMsg(AddVisitGoodsActivity.this, continuingActionBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZCUtils.showMsg(AddVisitGoodsActivity.this, e.toString());
                }
            } else {
                try {
                    // Save reply: state 1 sets result 100 and finishes; the server's message is
                    // shown in either case.
                    AddVisitGoodsBean continuingActionBean = ParseUtils.parseJson(response, AddVisitGoodsBean.class);
                    if (continuingActionBean.getState() == 1) {
                        setResult(100);
                        finish();
                    }
                    ZCUtils.showMsg(AddVisitGoodsActivity.this, continuingActionBean.getMessage());

                } catch (Exception e) {
                    // A reply that fails to parse shows the exception text and keeps the screen
                    // open.
                    e.printStackTrace();
                    ZCUtils.showMsg(AddVisitGoodsActivity.this, e.toString());
                }
            }


        }

        @Override
        public void onResponseFailure(String error, String flag) {
            // The progress dialog is dismissed first so the screen is not left blocked. Errors are
            // matched by substring: timeout wording first, then "refused", and anything else is
            // shown as the raw error text.
            myProgressDialog.dismiss();
            if (error.contains("timed out") || error.contains("TimeoutException")) {
                ZCUtils.showMsg(AddVisitGoodsActivity.this, "连接超时，请稍候重试！");
                return;
            } else if (error.contains("refused")) {
                ZCUtils.showMsg(AddVisitGoodsActivity.this, "检查服务器是否开启");
                return;
            } else {
                ZCUtils.showMsg(AddVisitGoodsActivity.this, error);
                return;
            }
        }
    }

}
