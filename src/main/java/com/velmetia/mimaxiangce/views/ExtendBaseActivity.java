package com.velmetia.mimaxiangce.views;

import com.gallatix.wallet.core.ui.BaseActivity;

/**
 * App screens without a presenter.
 */
public abstract class ExtendBaseActivity extends BaseActivity {
}
