/*
 * Shows the choices of one kind and hands the tapped one back to the screen that started it.
 * onCreate shows the QUERYTITLE extra as the title and turns it into a server kind and a result
 * code. It then posts tokenId and kind to getQueryList while the progress dialog is up. The reply
 * fills the list through QueryListBean. A tap puts the item's Name and Id into the result intent,
 * sets the result code and closes the screen.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Picker for one kind of item, named by the QUERYTITLE extra: asks the server for the list of
 * that kind and returns the tapped item's Name and Id under the kind's result code.
 */
public class ClientInfoQueryActivity extends BaseActivity {
    /**
     * Empty until the reply arrives; the list shows each item through its toString.
     */
    private ArrayAdapter<QueryListBean.Item> itemsAdapter;
    private String kind;
    /**
     * Returned with every pick, so the caller can tell from the code alone which picker answered.
     */
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_info_query);
        String title = getIntent().getStringExtra("QUERYTITLE");
        ((TextView) findViewById(R.id.tv_baseactivity_title)).setText(title);
        // The result codes are the request codes AddVisitGoodsActivity opens each picker with.
        switch (title) {
            // Only an exact title matches; any other title, not just 类型 and 分类, gets the type list
            // under code 10.
            case "品牌1":
                kind = "tag";
                resultCode = 11;
                break;
            case "用途":
                kind = "use";
                resultCode = 12;
                break;
            case "工厂":
                kind = "factory";
                resultCode = 14;
                break;
            default: // 类型 and 分类
                kind = "type";
                resultCode = 10;
                break;
        }
        findViewById(R.id.ib_baseactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.lv_query);
        itemsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(itemsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result carries the item as the server sent it: the id to store and the name
                // to show.
                Intent data = new Intent();
                data.putExtra("Name", itemsAdapter.getItem(position).name);
                data.putExtra("Id", itemsAdapter.getItem(position).id);
                setResult(resultCode, data);
                finish();
            }
        });

        netUtil.setmOnResponseNetFinishListener(new NetUtil.OnResponseNetFinishListener() {
            @Override
            public void onResponseSucceed(String response, String flag) {
                myProgressDialog.dismiss();
                try {
                    QueryListBean bean = ParseUtils.parseJson(response, QueryListBean.class);
                    // A reply whose state is not 1, or that has no list, shows the server's
                    // message and leaves the list empty.
                    if (bean.getState() != 1 || bean.list == null) {
                        ZCUtils.showMsg(ClientInfoQueryActivity.this, bean.getMessage());
                        return;
                    }
                    itemsAdapter.addAll(bean.list);
                } catch (Exception e) {
                    // A reply Gson cannot read, or reads as null as it does an empty body, ends
                    // here, and the exception text is shown instead.
                    e.printStackTrace();
                    ZCUtils.showMsg(ClientInfoQueryActivity.this, e.toString());
                }
            }

            @Override
            public void onResponseFailure(String error, String flag) {
                // The dialog is dismissed on both paths; it is not cancelable, so a path that left
                // it showing would block the screen.
                myProgressDialog.dismiss();
                ZCUtils.showMsg(ClientInfoQueryActivity.this, error);
            }
        });
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("kind", kind);
        netUtil.getNetGetRequest(base_url + "/PhoneComPersonnelWorkLogAction.do?method=getQueryList", params);
    }

    /**
     * The server's reply to getQueryList.
     */
    static class QueryListBean extends BaseBean {
        /**
         * Filled by Gson from the reply's list field; each item's id and name come from the fields
         * of the same names.
         */
        List<Item> list;

        static class Item {
            String id;
            String name;

            /** What the list shows. */
            @Override
            public String toString() {
                return name;
            }
        }
    }
}
