/*
 * Binds twelve views of the goods-entry screen to the activity's single onClick handler, and later
 * undoes that binding. bind looks up each view by id in the given source, stores it in an
 * InnerUnbinder and attaches a DebouncingOnClickListener that passes the tapped view to
 * target.onClick, which branches on the view id. The returned unbinder is meant to be called once:
 * unbind clears the listeners on the stored views and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.solrinix.app.supportsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solrinix.zhichengsoft.R;

public class AddVisitGoodsActivity$$ViewBinder<T extends AddVisitGoodsActivity> implements ViewBinder<T> {
    /**
     * Each view is stored in the unbinder before its listener is set, because unbind clears
     * listeners through these stored references and does not look the views up again.
     * findRequiredView fails when the id is absent from source, and the "method 'onClick'"
     * description is what its error message names.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Going through the protected factory lets a subclass binder return its own InnerUnbinder
        // subtype that holds more views.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ib_baseactivity_back, "method 'onClick'");
        unbinder.ibBaseactivityBack = view;
        // The debouncing listener drops repeat taps that land before it re-enables itself on the
        // next main-thread pass, then hands the tapped view to onClick so the switch there can
        // pick the case by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_baseactivity_title, "method 'onClick'");
        unbinder.tvBaseactivityTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_baseactivity_button, "method 'onClick'");
        unbinder.tvBaseactivityButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_baseactivity_operate, "method 'onClick'");
        unbinder.tvBaseactivityOperate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choice_category, "method 'onClick'");
        unbinder.tvChoiceCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choice_brand, "method 'onClick'");
        unbinder.tvChoiceBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choice_use, "method 'onClick'");
        unbinder.tvChoiceUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_subtractAmount, "method 'onClick'");
        unbinder.tvSubtractAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The quantity and price edit fields are wired for clicks as well, but onClick has no case
        // for et_goodsNum, et_price or btn_add_goods, so their taps end in its default branch
        // after the fast-click check.
        view = finder.findRequiredView(source, R.id.et_goodsNum, "method 'onClick'");
        unbinder.etGoodsNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_addAmount, "method 'onClick'");
        unbinder.tvAddAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_price, "method 'onClick'");
        unbinder.etPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_goods, "method 'onClick'");
        unbinder.btnAddGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller keeps this unbinder until teardown; it is the only holder of the stored
        // views.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the twelve bound views; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends AddVisitGoodsActivity> implements Unbinder {
        private T target;

        View ibBaseactivityBack;

        View tvBaseactivityTitle;

        View tvBaseactivityButton;

        View tvBaseactivityOperate;

        View tvChoiceCategory;

        View tvChoiceBrand;

        View tvChoiceUse;

        View tvSubtractAmount;

        View etGoodsNum;

        View tvAddAmount;

        View etPrice;

        View btnAddGoods;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the already-cleared check and the reset of target always run around the
         * subclass hook.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removes every click listener set in bind, in the same order, so the views no longer
         * reach the activity through them; the view fields themselves stay set.
         */
        protected void unbind(T target) {
            ibBaseactivityBack.setOnClickListener(null);
            tvBaseactivityTitle.setOnClickListener(null);
            tvBaseactivityButton.setOnClickListener(null);
            tvBaseactivityOperate.setOnClickListener(null);
            tvChoiceCategory.setOnClickListener(null);
            tvChoiceBrand.setOnClickListener(null);
            tvChoiceUse.setOnClickListener(null);
            tvSubtractAmount.setOnClickListener(null);
            etGoodsNum.setOnClickListener(null);
            tvAddAmount.setOnClickListener(null);
            etPrice.setOnClickListener(null);
            btnAddGoods.setOnClickListener(null);
        }
    }
}
