package com.solrinix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.zhichengsoft.R;

/**
 * What every screen shares: the server address and sign-in token from the settings, the network
 * helper, a progress dialog, a two-button alert dialog, and ButterKnife binding of the layout.
 */
public class BaseActivity extends Activity {
    protected NetUtil netUtil;
    protected String base_url;
    protected String tokenId;
    /** Tells a screen which of its requests a reply belongs to. */
    protected int condition;
    protected ProgressDialog myProgressDialog;
    protected AlertDialog alertDialog;
    protected TextView mTextViewMsg;
    protected Button mButtonOK;
    protected Button mButtonNO;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        // tokenId is written by the sign-in screen; base_url, when set, points at another server.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        base_url = preferences.getString("base_url", getString(R.string.base_url));
        tokenId = preferences.getString("tokenId", "");
        netUtil = new NetUtil();
        myProgressDialog = new ProgressDialog(this);
        myProgressDialog.setMessage("请稍候...");
        myProgressDialog.setCancelable(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Shows a new dialog with an empty message and the buttons 确定 (btn_alert_ok) and 取消
     * (btn_alert_no); the caller sets the message and the buttons' listeners.
     */
    protected void showAlertDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
        mTextViewMsg = view.findViewById(R.id.tv_alert_msg);
        mButtonOK = view.findViewById(R.id.btn_alert_ok);
        mButtonNO = view.findViewById(R.id.btn_alert_no);
        alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.show();
    }
}
