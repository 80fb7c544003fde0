/*
 * Lists challenges from a Realm collection in a RecyclerView, in the reverse of the collection's
 * order. Each cell shows the challenge logo cropped to a circle by Picasso, the challenge name,
 * and for some statuses a date text and a coloured state label. The activity supplies colours and
 * strings to each holder.
 */
package challenge.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChallengeCellBinding;
import app.image.CircleTransformation;
import app.challenge.Challenge;
import app.core.validation.DateFormatter;

import com.squareup.picasso.Picasso;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Date;

public final class ChallengeAdapter extends RealmRecyclerViewAdapter<Challenge, ChallengeAdapter.ChallengeViewHolder> {
    private final FragmentActivity activity;

    public ChallengeAdapter(FragmentActivity activity, OrderedRealmCollection<Challenge> data) {
        // Passing true turns on RealmRecyclerViewAdapter's automatic refresh when the backing
        // collection changes.
        super(data, true);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Mirrors the position: with 5 items, position 0 binds index 4 and position 4 binds index 0.
     */
    @Override
    public void onBindViewHolder(ChallengeViewHolder holder, int position) {
        // items are shown in reverse order
        Challenge challenge = getData().get(getData().size() - position - 1);
        holder.bind(challenge);
    }

    @Override
    public ChallengeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the cell is not attached here; the RecyclerView attaches
        // it later.
        ChallengeCellBinding binding = ChallengeCellBinding.inflate(inflater);
        return new ChallengeViewHolder(binding);
    }

    public final class ChallengeViewHolder extends RecyclerView.ViewHolder {
        private final ChallengeCellBinding binding;

        public ChallengeViewHolder(ChallengeCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(Challenge challenge) {
            try {
                // Picasso targets the image view, so a new request for a recycled holder replaces
                // the earlier one for that view.
                Picasso.get()
                        .load(challenge.getLogo())
                        .noFade()
                        .transform(new CircleTransformation())
                        .into(binding.challengeImageView);
            } catch (Exception e) {
                // on image loading failure the previous image is cleared
                Picasso.get().cancelRequest(binding.challengeImageView);
                binding.challengeImageView.setImageDrawable(null);
            }

            binding.titleTextView.setText(challenge.getName());

            // A null status, or one not listed below, leaves dateTextView and stateTextView
            // empty.
            binding.dateTextView.setText("");
            binding.stateTextView.setText("");
            // Texts are cleared before this point, so a recycled holder never shows a previous
            // challenge's date or state.
            O7ChallengeStatus status = challenge.getStatus();
            if (status != null) {
                switch (status) {
                    // Expired and Declined both show the formatted expiry date and a label in the
                    // alert colour.
                    case Expired:
                        binding.dateTextView.setText(DateFormatter.instance.formatLongDate(challenge.getExpiresAt()));
                        binding.stateTextView.setTextColor(ContextCompat.getColor(activity, R.color.alert));
                        binding.stateTextView.setText(activity.getString(R.string.expired));
                        break;
                    case Declined:
                        binding.dateTextView.setText(DateFormatter.instance.formatLongDate(challenge.getExpiresAt()));
                        binding.stateTextView.setTextColor(ContextCompat.getColor(activity, R.color.alert));
                        binding.stateTextView.setText(activity.getString(R.string.declined));
                        break;
                    // Won and Lost show the start-to-end date range, with the current date passed
                    // to the formatter. Won uses the success colour and Lost the alert colour.
                    case Won:
                        binding.stateTextView.setText(activity.getString(R.string.won));
                        binding.stateTextView.setTextColor(ContextCompat.getColor(activity, R.color.success));
                        binding.dateTextView.setText(DateFormatter.instance.getDateRangeFormatted(new Date(), activity, challenge.getStartDate(), challenge.getEndDate()));
                        break;
                    case Lost:
                        binding.stateTextView.setText(activity.getString(R.string.lost));
                        binding.stateTextView.setTextColor(ContextCompat.getColor(activity, R.color.alert));
                        binding.dateTextView.setText(DateFormatter.instance.getDateRangeFormatted(new Date(), activity, challenge.getStartDate(), challenge.getEndDate()));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
