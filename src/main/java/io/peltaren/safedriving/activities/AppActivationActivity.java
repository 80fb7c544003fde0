/*
 * Screen that lets the user activate or buy the app. Activation goes through a confirmation
 * dialog; confirming posts AppActivationEvent on the default bus and closes the screen. Buying
 * opens the shop page in a browser. Closing and back both finish with the slide-down animation.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.DialogHelper;
import app.config.ViewUtils;
import app.main.core.model.AppActivationEvent;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7SiteType;

import org.greenrobot.eventbus.EventBus;

public class AppActivationActivity extends BaseActivity {

    //region properties
    @BindString(R.string.yes) String yes;
    @BindString(R.string.no) String no;
    @BindString(R.string.caution) String caution;
    @BindString(R.string.activate_ubi_message) String activationSignOutMessage;
    //endregion

    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screen view
        setContentView(R.layout.activity_app_activation);
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets));
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    //endregion

    //region listeners
    @OnClick(R.id.closeImageView)
    void onCloseImageViewClicked() {
        // Reuses the back behaviour so both exits finish with the same slide-down animation.
        onBackPressed();
    }

    @OnClick(R.id.activateButton)
    void onActivateButtonClicked() {
        // Confirming dismisses the dialog before finishing; declining only dismisses it and keeps
        // the screen open.
        DialogHelper.showAlertDialog(
                this,
                null,
                caution,
                activationSignOutMessage,
                false, false,
                yes, (alert) -> {
                    alert.dismiss();
                    finishActivation();
                    return null;
                },
                no, (alert) -> {
                    alert.dismiss();
                    return null;
                }
        );
    }

    @OnClick(R.id.buyAppButton)
    void onBuyAppButtonClicked() {
        O7SiteType siteType= O7Settings.Companion.getSiteType(this);
        // Any site type other than production gets the beta shop URL.
        String url= siteType == O7SiteType.production
                ? getString(R.string.eshop_prod)
                : getString(R.string.eshop_beta);

        Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
    //endregion

    //region logic

    private void finishActivation() {
        // Posting the event is all this screen does to activate; the screen closes right after.
        EventBus.getDefault().post(new AppActivationEvent());
        finish();
    }
    //endregion
}
