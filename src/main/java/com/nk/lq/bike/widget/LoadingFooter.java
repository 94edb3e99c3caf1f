/*
 * Footer for paged lists with four states: normal, loading, no more data and network error. Each
 * state except Normal has its own view in a ViewStub that is inflated the first time that state is
 * entered and only toggled between visible and gone afterwards. setState hides the other states'
 * views and shows the new one, and repeating the current state does nothing.
 */
package com.nk.lq.bike.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nk.lq.bike.R;

/**
 * 分页底部的Loading view，包括"正常/加载中/没有更多/加载失败"四种形态。
 */

public class LoadingFooter extends RelativeLayout {
    /**
     * Starts as Normal, so the first setState(Normal) in init returns at the equality check and
     * leaves every stub uninflated.
     */
    protected State state = State.Normal;

    /**
     * These stay null until their state is first entered, so each branch checks them for null
     * before hiding them.
     */
    private View loadingView;
    private View networkErrorView;
    private View endView;
    private TextView loadingText;
    private ProgressBar progressBar;

    /**
     * Normal shows nothing, TheEnd the no-more view, Loading the progress view and NetWorkError
     * the error view.
     */
    public enum State {
        Normal,
        TheEnd,
        Loading,
        NetWorkError
    }

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.view_list_footer, this);
        // Clears any click listener left over from an earlier use.
        setOnClickListener(null);
        setState(State.Normal, true);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        setState(status, true);
    }

    /**
     * With showView false the state is recorded and its view inflated but left gone; for example
     * setState(TheEnd, false) marks the end without showing the end text.
     */
    public void setState(State status, boolean showView) {
        // Because of this early return, calling again with the same state but a different showView
        // does not change visibility.
        if (state == status)
            return;

        state = status;

        switch (status) {
            case Normal:
                setOnClickListener(null);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                break;

            case Loading:
                setOnClickListener(null);

                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                // After inflate the stub leaves the hierarchy and cannot be found again, so the
                // inflated view and its progress bar and text are cached in fields.
                if (loadingView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
                    loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
                } else{
                    loadingView.setVisibility(View.VISIBLE);
                }
                // This final line decides visibility and overrides the VISIBLE set in the else
                // branch.
                loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                break;

            case TheEnd:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                } else{
                    endView.setVisibility(View.VISIBLE);
                }

                endView.setVisibility(showView ? View.VISIBLE : View.GONE);

                break;

            // This branch does not clear the click listener, so a listener the caller sets while
            // in this state stays until another state clears it.
            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = viewStub.inflate();
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }

                networkErrorView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
