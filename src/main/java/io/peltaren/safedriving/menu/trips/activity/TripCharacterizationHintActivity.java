/*
 * Shows a hint screen that closes with a slide-down animation from the back action, the toolbar
 * navigation icon, or a got-it text inside the toolbar. Only the got-it path posts a
 * CharacterizationHintConfirmedEvent on the default EventBus before closing, so listeners learn of
 * confirmation but not of a plain dismissal.
 */
package io.peltaren.safedriving.menu.trips.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sdk.core.events.CharacterizationHintConfirmedEvent;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity;

import org.greenrobot.eventbus.EventBus;

public class TripCharacterizationHintActivity extends GeneralForceLocaleActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so these animations replace the default closing transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_characterization_modal);

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets));

        // Binding has to follow setContentView, because the toolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });

        TextView gotItTextView = toolbar.findViewById(R.id.gotItTextView);
        gotItTextView.setOnClickListener(view -> {
            EventBus.getDefault().post(new CharacterizationHintConfirmedEvent());
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        });
    }
}
