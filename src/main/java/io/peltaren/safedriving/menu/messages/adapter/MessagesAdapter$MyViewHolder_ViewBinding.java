/*
 * Fills every bound field of a MessagesAdapter.MyViewHolder: six row views found by id in the
 * inflated cell, two decoded bitmaps, one color and four dialog strings read from the view's
 * resources. All of the work happens in the constructor, and unbind is empty.
 */
package io.peltaren.safedriving.menu.messages.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class MessagesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MessagesAdapter$MyViewHolder_ViewBinding(MessagesAdapter.MyViewHolder holder, View view) {
        // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
        // given class; the quoted field name is used only in that exception message.
        holder.availableForDeletionLayout = Utils.findRequiredViewAsType(view, R.id.availableForDeletionLayout, "field 'availableForDeletionLayout'", RelativeLayout.class);
        holder.deleteStateImageView = Utils.findRequiredViewAsType(view, R.id.deleteStateImageView, "field 'deleteStateImageView'", ImageView.class);
        holder.mainLayout = Utils.findRequiredViewAsType(view, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        holder.subjectTextView = Utils.findRequiredViewAsType(view, R.id.subjectTextView, "field 'subjectTextView'", TextView.class);
        holder.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        holder.previewTextView = Utils.findRequiredViewAsType(view, R.id.previewTextView, "field 'previewTextView'", TextView.class);
        holder.dateTextView = Utils.findRequiredViewAsType(view, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        holder.unreadImageView = Utils.findRequiredViewAsType(view, R.id.unreadImageView, "field 'unreadImageView'", ImageView.class);
        // Bitmaps, color and strings come from the row view's own context, so they follow that
        // context's configuration and theme.
        Context context = view.getContext();
        Resources resources = context.getResources();
        // Each holder decodes its own pair of bitmaps, so every created row holds separate copies
        // in memory.
        holder.toBeDeletedDrawable = BitmapFactory.decodeResource(resources, R.drawable.message_selected);
        holder.notToBeDeletedDrawable = BitmapFactory.decodeResource(resources, R.drawable.message_unselected);
        // ContextCompat.getColor resolves the color against the context theme on every API level.
        holder.colorPrimary1 = ContextCompat.getColor(context, R.color.highlight);
        holder.titleCaution = resources.getString(R.string.caution);
        holder.messageDeleteAllMessages = resources.getString(R.string.delete_all_messages);
        holder.titleOK = resources.getString(R.string.ok);
        holder.titleCancel = resources.getString(R.string.cancel);
    }

    /**
     * Leaves every holder field set; nothing is cleared when unbinding.
     */
    @Override
    public void unbind() {
    }
}
