/*
 * Turns each goods row of a visit into a list item. The item's text fields open the screen's
 * pickers, and its figure fields write straight back into the row's bean. getView builds a fresh
 * view for every position and wires each picker and the delete control to the matching
 * OnDelteInterface method with that position. It also hangs a FigureWatcher on each figure field.
 * The list passed to setDataList is held as given, so getDataList returns the same beans the
 * watchers have been editing. The screen sets its listener with setOnDelteItem before any row is
 * tapped.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods rows of a visit. Each row shows its type, brand, use and factory, which open the
 * screen's pickers, its four figures, which are written back into the row as they are typed, and
 * a delete control.
 */
public class AddVisitItemAdapter extends BaseAdapter {

    /**
     * The screen's answers to a row's controls, each given the row position.
     */
    public interface OnDelteInterface {
        /**
         * Asks the screen to remove the row at this position; the adapter removes nothing itself,
         * so the screen decides whether and when the list shrinks.
         */
        void onDelteItem(int poistion);

        /**
         * Each select callback asks the screen for a value for one column of the row at postion;
         * the choice reaches the row only through the screen.
         */
        void onSelectCategory(int postion);

        void onSelectBrand(int postion);

        void onSelectUse(int postion);

        void onSelectFactory(int postion);
    }

    private final Context context;
    /**
     * Starts empty, so getCount is 0 until setDataList is called.
     */
    private List<AddVisitGoodsBean> dataList = new ArrayList<>();
    private OnDelteInterface onDelteInterface;

    public AddVisitItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so the caller
     * refreshes the list view after a swap.
     */
    public void setDataList(List<AddVisitGoodsBean> dataList) {
        this.dataList = dataList;
    }

    public List<AddVisitGoodsBean> getDataList() {
        return dataList;
    }

    public void setOnDelteItem(OnDelteInterface onDelteInterface) {
        this.onDelteInterface = onDelteInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a row is deleted the rows below it take new ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row view is not reused, so each figure field's watcher writes into its own row only.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_visit_goods, parent, false);
        final AddVisitGoodsBean bean = dataList.get(position);

        // A new row's names are null, which a TextView shows as empty text.
        setPicker(view, R.id.tv_item_type, bean.getTypeName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelteInterface.onSelectCategory(position);
            }
        });
        setPicker(view, R.id.tv_item_brand, bean.getTagName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelteInterface.onSelectBrand(position);
            }
        });
        setPicker(view, R.id.tv_item_use, bean.getUseName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelteInterface.onSelectUse(position);
            }
        });
        setPicker(view, R.id.tv_item_factory, bean.getFactoryName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelteInterface.onSelectFactory(position);
            }
        });
        view.findViewById(R.id.tv_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelteInterface.onDelteItem(position);
            }
        });

        // The four figure fields map one to one onto storeNum, storeMoney, num and money; typing
        // "5" into the first field of row 1 sets row 1's storeNum to "5" and touches no other
        // bean.
        setFigure(view, R.id.et_item_store_num, bean.getStoreNum(), new FigureWatcher() {
            @Override
            void write(String value) {
                bean.setStoreNum(value);
            }
        });
        setFigure(view, R.id.et_item_store_money, bean.getStoreMoney(), new FigureWatcher() {
            @Override
            void write(String value) {
                bean.setStoreMoney(value);
            }
        });
        setFigure(view, R.id.et_item_num, bean.getNum(), new FigureWatcher() {
            @Override
            void write(String value) {
                bean.setNum(value);
            }
        });
        setFigure(view, R.id.et_item_money, bean.getMoney(), new FigureWatcher() {
            @Override
            void write(String value) {
                bean.setMoney(value);
            }
        });
        return view;
    }

    private static void setPicker(View row, int id, String name, View.OnClickListener listener) {
        TextView textView = row.findViewById(id);
        textView.setText(name);
        textView.setOnClickListener(listener);
    }

    private static void setFigure(View row, int id, String value, FigureWatcher watcher) {
        EditText editText = row.findViewById(id);
        editText.setText(value);
        // Added after the row's own value is shown, so only the user's typing is written back.
        editText.addTextChangedListener(watcher);
    }

    /**
     * Writes a figure field's text into its row as it changes.
     */
    private abstract static class FigureWatcher implements TextWatcher {
        /**
         * Each subclass names the one bean field its text box fills.
         */
        abstract void write(String value);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit with the whole text, so typing "12" writes "1" then "12", and
            // clearing the field writes the empty string, not null.
            write(s.toString());
        }
    }
}
