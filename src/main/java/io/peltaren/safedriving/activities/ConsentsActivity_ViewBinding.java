/*
 * Connects ConsentsActivity to its inflated layout. Given the root view, it looks up each required
 * view by id and assigns it to the matching activity field. It also attaches click listeners that
 * forward taps on the error layout, Next and Save to the activity's handler methods. Finally it
 * reads three colours and three strings from resources into the activity's fields. Everything
 * happens in the constructor, so the activity's fields are usable as soon as it returns.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class ConsentsActivity_ViewBinding implements Unbinder {

    @UiThread
    public ConsentsActivity_ViewBinding(final ConsentsActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lightToolbar = Utils.findRequiredViewAsType(source, R.id.lightToolbar, "field 'lightToolbar'", Toolbar.class);
        target.lightToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.lightToolbarTitleTextView, "field 'lightToolbarTitleTextView'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
        View view;
        // A view that also carries a click handler is looked up once as a plain View, then cast
        // for the field and given its listener.
        view = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout' and method 'onErrorLayoutClicked'");
        target.errorLayout = Utils.castView(view, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, which keeps a quick double tap from triggering the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorLayoutClicked();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.mandatoryConsentsInflatedLayout = Utils.findRequiredViewAsType(source, R.id.mandatoryConsentsInflatedLayout, "field 'mandatoryConsentsInflatedLayout'", LinearLayout.class);
        target.nonMandatoryConsentsLayout = Utils.findRequiredViewAsType(source, R.id.nonMandatoryConsentsLayout, "field 'nonMandatoryConsentsLayout'", RelativeLayout.class);
        target.nonMandatoryConsentsInflatedLayout = Utils.findRequiredViewAsType(source, R.id.nonMandatoryConsentsInflatedLayout, "field 'nonMandatoryConsentsInflatedLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextButtonClicked'");
        target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClicked();
            }
        });
        target.saveLayout = Utils.findRequiredViewAsType(source, R.id.saveLayout, "field 'saveLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.saveButton,  "field 'saveButton' and method 'onSaveButtonClicked'");
        target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveButtonClicked();
            }
        });
        target.saveProgressBar = Utils.findRequiredViewAsType(source, R.id.saveProgressBar, "field 'saveProgressBar'", ProgressBar.class);
        Context context = source.getContext();
        Resources resources = context.getResources();
        // The field names differ from the resource names: colorPrimary1 holds highlight,
        // colorSecondary3 holds secondary2, and colorPrimary3 holds widgets.
        target.colorPrimary1 = ContextCompat.getColor(context, R.color.highlight);
        target.colorSecondary3 = ContextCompat.getColor(context, R.color.secondary2);
        target.colorPrimary3 = ContextCompat.getColor(context, R.color.widgets);
        target.termsAndConsents = resources.getString(R.string.terms_and_consents);
        target.noInternetConnectionMessage = resources.getString(R.string.no_internet_connection_message);
        target.errorGeneral = resources.getString(R.string.try_again_later);
    }

    /**
     * Nothing is cleared here, so the activity keeps its view references and listeners after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}
