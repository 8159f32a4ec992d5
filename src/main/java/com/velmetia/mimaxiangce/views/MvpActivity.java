package com.velmetia.mimaxiangce.views;

import android.os.Bundle;

import com.velmetia.mimaxiangce.mvp.presenter.BasePresenter;
import com.gallatix.wallet.core.ui.BaseActivity;

/**
 * Screens with a presenter: it is created before initViews runs and detached on destroy.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    /**
     * Called at the start of onCreate, before initViews, so it cannot rely on views.
     */
    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先创建 presenter，父类的 onCreate 会调用 initViews
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detached after super.onDestroy; LoginActivity detaches its own presenter in the opposite
        // order.
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    /**
     * Public, so subclasses that implement a view interface get showLoading and hideLoading from
     * here.
     */
    public void showLoading() {
        showLoadinDialog();
    }

    public void hideLoading() {
        dimissLoadinDialog();
    }
}
