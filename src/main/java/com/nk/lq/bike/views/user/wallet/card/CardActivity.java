/*
 * Lists the riding cards for sale in a two-column grid and buys the highlighted one when the pay
 * button is tapped. initData builds the loading dialog and the adapter before asking CardPresenter
 * to load. The presenter shows that dialog at once and returns results through showCards or
 * showError.
 */
package com.nk.lq.bike.views.user.wallet.card;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.CardBean;
import com.nk.lq.bike.mvp.BindPresenter;

import java.util.List;

@BindPresenter(presenterClass = CardPresenter.class)
public class CardActivity extends RxBaseActivity<CardPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_empty)
    View layout_empty;
    /**
     * This is public because CardPresenter shows and dismisses it around each request.
     */
    public Dialog loadingDialog;
    CardAdapter cardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("骑行卡", true);
        loadingDialog = DialogUtils.createLoadingDialog(this, "");
        cardAdapter = new CardAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(cardAdapter);
        getPresenter().loadCards();
    }

    /**
     * Appends the cards to the adapter, which decides between a full refresh and an insert.
     */
    public void showCards(List<CardBean> beans) {
        cardAdapter.addCards(beans);
    }

    /**
     * Called when a request fails or errors: it reveals the empty layout and closes the dialog
     * that loadCards opened.
     */
    void showError() {
        layout_empty.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }

    @OnClick(R.id.btn_pay)
    void onClick() {
        // Buys the highlighted card; with no cards loaded there is nothing to buy.
        if (cardAdapter.getDataCount() == 0) {
            return;
        }
        getPresenter().buyCard(cardAdapter.getItem(cardAdapter.selectedPosition));
    }
}
