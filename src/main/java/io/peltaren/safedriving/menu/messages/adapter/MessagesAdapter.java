/*
 * Shows a live Realm collection of messages as rows and lets the user select rows for deletion in
 * a contextual action mode. Selection lives in three pieces kept in step: selectedMessages,
 * selectedStates (one flag per position) and selectedCount, which becomes the action mode title.
 * Before reading a flag by position, onBindViewHolder and both row listeners call
 * syncSelectionSize, which rebuilds all three when the data size changes. The action mode callback
 * deletes the selection, or after a dialog every message, from the server, the notification tray
 * and Realm, then calls deleteListener.onRetry and refreshes badges. Ending the action mode resets
 * the selection, and a plain row tap opens the detail screen.
 */
package io.peltaren.safedriving.menu.messages.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBitmap;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.AppHelpers;
import app.config.DateFormatHelper;
import app.config.DialogHelper;
import app.config.ServiceLocator;
import app.badge.BadgeManager;
import app.ui.listeners.DebouncedClickListener;
import app.messages.callbacks.MessageAdapterCallback;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.messages.activity.MessageDetailActivity;
import io.peltaren.safedriving.models.MessageRealm;
import io.peltaren.safedriving.realm.MessageRealmDao;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagesAdapter extends RealmRecyclerViewAdapter<MessageRealm, MessagesAdapter.MyViewHolder> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RealmRecyclerViewAdapter.class);

    /**
     * Messages marked for deletion; the delete action hands this list to notification cancelling,
     * the server call and the Realm DAO.
     */
    private RealmList<MessageRealm> selectedMessages;
    /**
     * One flag per adapter position, kept parallel to the data. The row click listeners read and
     * write it by row position.
     */
    private Boolean[] selectedStates;
    /**
     * Count of TRUE flags. Each toggle adds or subtracts one, and it is reset to 0 by
     * syncSelectionSize and when the action mode ends.
     */
    private int selectedCount;
    /**
     * Non-null only while the contextual bar is shown; onBindViewHolder reads it to decide whether
     * rows show the selection area.
     */
    private ActionMode actionMode;
    private FragmentActivity activity;
    private SelectionActionModeCallback actionModeCallback = new SelectionActionModeCallback();
    private MessageAdapterCallback deleteListener;

    /**
     * Holder made most recently by onCreateViewHolder; the delete-all dialog takes its strings
     * from it. It is null until a first row is created.
     */
    private MyViewHolder currentHolder;

    /**
     * Passing true to super makes the adapter follow Realm changes on its own, which is why the
     * data size can drift from the flag array.
     */
    public MessagesAdapter(FragmentActivity activity, OrderedRealmCollection<MessageRealm> data, MessageAdapterCallback deleteListener) {
        super(data, true);
        this.activity = activity;
        this.selectedMessages = new RealmList<>();
        // A new Boolean array holds nulls, and unboxing a null flag in onBindViewHolder would
        // throw, so every slot is filled with FALSE.
        this.selectedStates = new Boolean[data.size()];
        Arrays.fill(this.selectedStates, Boolean.FALSE);
        this.deleteListener = deleteListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_message, parent, false);
        currentHolder = new MyViewHolder(view);
        return currentHolder;
    }

    /**
     * Removes the system notification of each selected message by its notification id.
     */
    private void cancelNotifications(@NonNull RealmList<MessageRealm> selectedMessages) {
        for (MessageRealm selectedMessage : selectedMessages) {
            AppHelpers.cancelNotification(activity, selectedMessage.getNotificationId());
        }
    }

    private void cancelRealmNotifications(@NonNull RealmResults<MessageRealm> all) {
        for (MessageRealm messageRealm : all) {
            AppHelpers.cancelNotification(activity, messageRealm.getNotificationId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // No row is bound when the data, the row object, or a row deleted from Realm is found;
        // reading fields of a deleted Realm object throws.
        if (getData() == null) {
            return;
        }
        if (getData().get(position) == null) {
            return;
        }
        if (!getData().get(position).isValid() && position < getData().size()) {
            return;
        }

        applyDateFont(holder);

        final MessageRealm messageRealm = getData().get(position);
        // The id is captured at bind time, so the tap listener opens the detail screen with a
        // plain string.
        final String id = messageRealm.getId();
        // This must run before selectedStates[position] is read. After the data changes size, the
        // old array could be too short. Example: 5 rows grow to 6, so a new array of 6 flags
        // replaces it, rebuilt from the selected messages that still exist.
        syncSelectionSize();
        // Safe to unbox because every slot is filled with FALSE.
        final boolean selected = selectedStates[position];

        // In action mode the row shows its selection image, chosen from the flag and tinted with
        // the highlight color; outside it the whole area is GONE.
        if (actionMode != null) {
            holder.availableForDeletionLayout.setVisibility(View.VISIBLE);
            Bitmap bitmap = selected ? holder.toBeDeletedDrawable : holder.notToBeDeletedDrawable;
            holder.deleteStateImageView.setImageBitmap(bitmap);
            // SRC_ATOP paints the color only over the bitmap's opaque pixels, keeping its shape.
            holder.deleteStateImageView.setColorFilter(holder.colorPrimary1, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.availableForDeletionLayout.setVisibility(View.GONE);
        }

        // Message fields
        holder.subjectTextView.setText(messageRealm.getSubject());

        holder.titleTextView.setText(messageRealm.getTitle());
        // A null or empty title is hidden so no blank line is left in the row.
        holder.titleTextView.setVisibility(!AppHelpers.isNullOrEmpty(messageRealm.getTitle()) ? View.VISIBLE : View.GONE);

        holder.previewTextView.setText(messageRealm.getPreview());

        String dateTextView = DateFormatHelper.instance.getRelativeDateLabel(activity, messageRealm.getCreatedAt());

        holder.dateTextView.setText(dateTextView);

        // Only unread messages show the tinted unread marker.
        if (!messageRealm.isRead()) {
            holder.unreadImageView.setColorFilter(holder.colorPrimary1);
            holder.unreadImageView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadImageView.setVisibility(View.GONE);
        }

        // Click events
        holder.availableForDeletionLayout.setOnClickListener(view -> {
            // A tap on the selection area toggles the row like a long press but never starts the
            // action mode, since that area is visible only during it.
            syncSelectionSize();
            // The position is read at click time because rows may have moved since binding. It is
            // NO_POSITION while the row is being removed or a full rebind is pending.
            final int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            if (selectedStates[current]) {
                selectedMessages.remove(messageRealm);
                selectedStates[current] = Boolean.FALSE;
                // Example: with 2 selected, unticking gives 1 and the title "1"; at 0 the title
                // becomes empty.
                selectedCount--;

                flipImage(holder.deleteStateImageView, holder.notToBeDeletedDrawable);
            } else {
                selectedMessages.add(messageRealm);
                selectedStates[current] = Boolean.TRUE;
                selectedCount++;

                flipImage(holder.deleteStateImageView, holder.toBeDeletedDrawable);
            }
            updateActionTitle(actionMode, selectedCount);
        });

        // Starts MessageDetailActivity with the message id under the key "id", then plays enter_in
        // while the list stays in place.
        holder.mainLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                final Intent intent = new Intent(activity, MessageDetailActivity.class);
                intent.putExtra("id", id);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter_in, R.anim.stay);
            }
        });

        // Long press enters action mode and toggles the message in the deletion list
        holder.mainLayout.setOnLongClickListener((view) -> {
            // The long press follows the same order as the tap: resize the flags, then read the
            // current position.
            syncSelectionSize();
            // Read before notifyDataSetChanged, which leaves the row without a position.
            final int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return true;
            }
            // The first long press opens the action mode and rebinds all rows so their selection
            // areas appear. Flags are all FALSE outside the action mode, so the pressed row then
            // becomes selected.
            if (actionMode == null) {
                actionMode = ((AppCompatActivity) activity).startSupportActionMode(actionModeCallback);
                notifyDataSetChanged();
            }
            // Toggle the current message in the deletion list
            if (selectedStates[current]) {
                // Same toggle as the tap listener, so the flag array, the list and the count move
                // together.
                selectedMessages.remove(messageRealm);
                selectedStates[current] = Boolean.FALSE;
                selectedCount--;

                flipImage(holder.deleteStateImageView, holder.notToBeDeletedDrawable);
            } else {
                selectedMessages.add(messageRealm);
                selectedStates[current] = Boolean.TRUE;
                selectedCount++;

                flipImage(holder.deleteStateImageView, holder.toBeDeletedDrawable);
            }
            updateActionTitle(actionMode, selectedCount);
            // Returning true consumes the press, so no tap follows it.
            return true;
        });
    }

    /**
     * Replaces the flag array whenever the data size differs from it. The flags, selectedMessages
     * and selectedCount are rebuilt from the selected messages that are still in the data.
     */
    private void syncSelectionSize() {
        // Only a size mismatch triggers a rebuild. Example: 6 rows with A and C selected, C
        // deleted: 5 new flags, A marked TRUE at its new index, count 1.
        if (getData() != null && getData().size() != selectedStates.length) {
            selectedStates = new Boolean[getData().size()];
            Arrays.fill(selectedStates, Boolean.FALSE);
            ArrayList<String> keptIds = new ArrayList<>();
            for (MessageRealm message : selectedMessages) {
                if (message.isValid()) {
                    keptIds.add(message.getId());
                }
            }
            // The list is rebuilt from the data itself, so it holds live objects in data order and
            // drops deleted ones.
            selectedMessages.clear();
            selectedCount = 0;
            for (int i = 0; i < selectedStates.length; i++) {
                MessageRealm message = getData().get(i);
                if (message != null && message.isValid() && keptIds.contains(message.getId())) {
                    selectedStates[i] = Boolean.TRUE;
                    selectedMessages.add(message);
                    selectedCount++;
                }
            }
            // The recounted value replaces the old title.
            updateActionTitle(actionMode, selectedCount);
        }
    }

    /**
     * Does nothing outside action mode; at zero selected the title is empty.
     */
    private void updateActionTitle(ActionMode actionMode, int selectedCount) {
        if (actionMode != null) {
            actionMode.setTitle(selectedCount > 0 ? String.valueOf(selectedCount) : "");
        }
    }

    /**
     * Loads the light font from assets on every bind and applies it to the date.
     */
    private void applyDateFont(@NonNull MyViewHolder holder) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
        holder.dateTextView.setTypeface(typeface);
    }

    /**
     * The OK branch runs inside a Realm instance that try-with-resources closes. Ids and
     * notification ids are read before deleteAll, because deleted objects can no longer be read.
     * Cancel only closes the dialog and keeps the action mode open.
     */
    private void confirmDeleteAll(FragmentActivity activity, ActionMode actionMode, @NonNull MyViewHolder holder) {
        DialogHelper.showAlertDialog(activity, null,
            holder.titleCaution, holder.messageDeleteAllMessages,
            false, false,
            holder.titleOK, dialog -> {
                try (Realm realm = Realm.getDefaultInstance()) {
                    RealmResults<MessageRealm> all = MessageRealmDao.findAllNewestFirst(realm);
                    // Query results come newest first, so the id list follows that order.
                    ArrayList<String> ids = collectRealmIds(all);
                    ServiceLocator.instance.deleteMessages(ids);
                    cancelRealmNotifications(all);
                    MessageRealmDao.deleteAll(realm);

                    if (deleteListener != null) {
                        deleteListener.onRetry();
                    }
                    BadgeManager.INSTANCE.refreshBadges(activity);
                }
                // Finishing the action mode runs onDestroyActionMode, which clears the selection.
                actionMode.finish();
                dialog.dismiss();
                return null;
            },
            holder.titleCancel, (dialog) -> {
                dialog.dismiss();
                return null;
            });
    }

    /**
     * Sets the new bitmap first, then plays the flip animation on the view.
     */
    private void flipImage(@NonNull ImageView imageView, Bitmap bitmap) {
        final Animation pulseAnim = AnimationUtils.loadAnimation(activity, R.anim.flip);
        imageView.setImageBitmap(bitmap);
        imageView.startAnimation(pulseAnim);
    }

    /**
     * Resets only the flags; callers clear the list and the count themselves.
     */
    private void clearSelection() {
        Arrays.fill(selectedStates, Boolean.FALSE);
    }

    /**
     * Ids come out in the order the messages were selected.
     */
    private ArrayList<String> collectIds(@NonNull RealmList<MessageRealm> selectedMessages) {
        ArrayList<String> ids = new ArrayList<>(selectedMessages.size());
        for (MessageRealm message : selectedMessages) {
            ids.add(message.getId());
        }
        return ids;
    }

    /**
     * Same as collectIds but for a query result.
     */
    private ArrayList<String> collectRealmIds(@NonNull RealmResults<MessageRealm> all) {
        ArrayList<String> ids = new ArrayList<>(all.size());
        for (MessageRealm next : all) {
            ids.add(next.getId());
        }
        return ids;
    }

    /**
     * Fields are filled by the generated binding class; each holder carries its own bitmaps and
     * dialog strings.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.availableForDeletionLayout) RelativeLayout availableForDeletionLayout;
        @BindView(R.id.deleteStateImageView) ImageView deleteStateImageView;
        @BindBitmap(R.drawable.message_selected) Bitmap toBeDeletedDrawable;
        @BindBitmap(R.drawable.message_unselected) Bitmap notToBeDeletedDrawable;
        @BindColor(R.color.highlight) int colorPrimary1;

        @BindView(R.id.mainLayout) RelativeLayout mainLayout;
        @BindView(R.id.subjectTextView) TextView subjectTextView;
        @BindView(R.id.titleTextView) TextView titleTextView;
        @BindView(R.id.previewTextView)  TextView previewTextView;
        @BindView(R.id.dateTextView) TextView dateTextView;
        @BindView(R.id.unreadImageView) ImageView unreadImageView;

        @BindString(R.string.caution) String titleCaution;
        @BindString(R.string.delete_all_messages) String messageDeleteAllMessages;
        @BindString(R.string.ok) String titleOK;
        @BindString(R.string.cancel) String titleCancel;

        /**
         * The existing catch swallows binding errors, so fields can stay null or zero.
         */
        MyViewHolder(final View view) {
            super(view);
            try {
                ButterKnife.bind(this, view);
            } catch (Exception ignored) {
                // Binding failures are ignored
            }
        }
    }

    /**
     * Handles the contextual bar: builds its menu, runs delete and delete all, and resets
     * selection when the bar closes.
     */
    private class SelectionActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false means the menu needs no update after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Notifications and ids are taken from the selected objects before the Realm
                // delete, since deleted objects cannot be read.
                case R.id.action_delete:
                    // Cancel associated notifications
                    cancelNotifications(selectedMessages);

                    // The server delete gets ids only, collected in selection order.
                    ArrayList<String> ids = collectIds(selectedMessages);
                    ServiceLocator.instance.deleteMessages(ids);

                    // Delete from local storage
                    try (Realm realm = Realm.getDefaultInstance()) {
                        // The Realm instance is opened only for this delete and closed by the try
                        // block.
                        MessageRealmDao.deleteMessages(realm, selectedMessages);
                    }

                    // Refresh
                    if (deleteListener != null) {
                        // The callback runs only after the local delete, then badges are
                        // refreshed.
                        deleteListener.onRetry();
                    }
                    BadgeManager.INSTANCE.refreshBadges(activity);

                    // Close the menu
                    mode.finish();
                    // Ends the action mode, which resets the selection.
                    return true;

                case R.id.action_delete_all:
                    // The action mode closes only if the dialog is confirmed.
                    confirmDeleteAll(activity, mode, currentHolder);
                    return true;

                default:
                    // Returning false leaves any other menu item unhandled here.
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Rows rebound after this see actionMode as null and hide their selection areas, while
            // the flags, list and count all return to empty.
            clearSelection();
            selectedMessages.clear();
            notifyDataSetChanged();
            selectedCount = 0;
            actionMode = null;
        }
    }
}
