/*
 * Gives typed access to the views of the dialog_trips_filter layout. inflate creates the tree and
 * passes its root to bind, which looks up eight IDs in order and builds the object only when all
 * are found. The month-year Group, four NumberPicker views, restLayout and the select button are
 * kept in fields beside the root; mainLayout is required but not kept. bind also casts the root to
 * RelativeLayout partway through the lookups and passes that same object to the constructor twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * ViewBinding for dialog_trips_filter.xml.
 */
public final class TripsFilterDialogBinding implements ViewBinding {

    /**
     * The top-level RelativeLayout. bind gives the constructor this object both as rootView and as
     * root, and only this field keeps it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A Group applies visibility changes to every view it references, so one call on
     * monthYearGroup shows or hides that whole set.
     */
    @NonNull
    public final Group monthYearGroup;

    /**
     * Four separate pickers are kept, and nothing here sets their ranges or values.
     */
    @NonNull
    public final NumberPicker pickerMonth;

    @NonNull
    public final NumberPicker pickerMonthYear;

    @NonNull
    public final NumberPicker pickerWeek;

    @NonNull
    public final NumberPicker pickerYear;

    @NonNull
    public final FrameLayout restLayout;

    @NonNull
    public final Button selectFilterButton;

    /**
     * Takes ten parameters: the root, then the found views in lookup order, with root inserted
     * before selectFilterButton. mainLayout and root are accepted and not stored.
     */
    private TripsFilterDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout mainLayout,
            @NonNull Group monthYearGroup,
            @NonNull NumberPicker pickerMonth,
            @NonNull NumberPicker pickerMonthYear,
            @NonNull NumberPicker pickerWeek,
            @NonNull NumberPicker pickerYear,
            @NonNull FrameLayout restLayout,
            @NonNull RelativeLayout root,
            @NonNull Button selectFilterButton) {
        this.rootView = rootView;
        this.monthYearGroup = monthYearGroup;
        this.pickerMonth = pickerMonth;
        this.pickerMonthYear = pickerMonthYear;
        this.pickerWeek = pickerWeek;
        this.pickerYear = pickerYear;
        this.restLayout = restLayout;
        this.selectFilterButton = selectFilterButton;
    }


    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripsFilterDialogBinding bind(@NonNull View rootView) {
        // The ID of each lookup is kept so that a missing view can be reported by name.
        int id;
        // Any break jumps past the return with id left on the failed lookup, and later IDs are not
        // checked.
        missingId:
        {
            id = R.id.mainLayout;
            ConstraintLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.monthYearGroup;
            Group monthYearGroup = rootView.findViewById(id);
            if (monthYearGroup == null) {
                break missingId;
            }

            id = R.id.pickerMonth;
            NumberPicker pickerMonth = rootView.findViewById(id);
            if (pickerMonth == null) {
                break missingId;
            }

            id = R.id.pickerMonthYear;
            NumberPicker pickerMonthYear = rootView.findViewById(id);
            if (pickerMonthYear == null) {
                break missingId;
            }

            id = R.id.pickerWeek;
            NumberPicker pickerWeek = rootView.findViewById(id);
            if (pickerWeek == null) {
                break missingId;
            }

            id = R.id.pickerYear;
            NumberPicker pickerYear = rootView.findViewById(id);
            if (pickerYear == null) {
                break missingId;
            }

            id = R.id.restLayout;
            FrameLayout restLayout = rootView.findViewById(id);
            if (restLayout == null) {
                break missingId;
            }

            // The cast happens before selectFilterButton is looked up. A root that is not a
            // RelativeLayout therefore throws a ClassCastException here, even when the button is
            // also missing, and never reaches the NullPointerException path.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.selectFilterButton;
            Button selectFilterButton = rootView.findViewById(id);
            if (selectFilterButton == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object as root, so both casts yield one
            // reference.
            return new TripsFilterDialogBinding((RelativeLayout) rootView, mainLayout, monthYearGroup,
                    pickerMonth, pickerMonthYear, pickerWeek, pickerYear, restLayout, root,
                    selectFilterButton);
        }
        // Example: if pickerWeek is missing, id is R.id.pickerWeek when the block is left.
        // pickerYear, restLayout and selectFilterButton are skipped, and the message ends with the
        // name for id/pickerWeek.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TripsFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // parent only supplies layout params for the root here; attachToParent decides below
        // whether the root is added to it.
        View root = inflater.inflate(R.layout.dialog_trips_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
