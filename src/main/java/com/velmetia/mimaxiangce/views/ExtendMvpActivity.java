package com.velmetia.mimaxiangce.views;

import com.velmetia.mimaxiangce.mvp.presenter.BasePresenter;

/**
 * Screens with a presenter on the app's extended base; the presenter life cycle is MvpActivity's.
 */
public abstract class ExtendMvpActivity<P extends BasePresenter> extends MvpActivity<P> {
}
