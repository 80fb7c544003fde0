package io.peltaren.safedriving.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import io.peltaren.safedriving.R;

/**
 * This class implements AppCompatEditTextField with a clear button (cross) that
 * clears the input text inside this AppCompatEditTextField, once clicked.
 */
public class ClearableEditText extends RelativeLayout {

    AppCompatEditText input;
    RelativeLayout clearButtonLayout;
    LayoutInflater inflater = null;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    /**
     * Binds a listener to the clear button (cross) that clears the text inside this AppCompatEditTextField
     * once clicked.
     */
    void bindClearAction() {
        // Setting "" fires the text watcher, which hides the clear button again.
        clearButtonLayout.setOnClickListener(v -> input.setText(""));
    }

    /**
     * Inflate needed XML layouts and add them to the ViewGroup.
     */
    void initViews() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added directly to this view, and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.clearable_edit_text, this, true);
        input = (AppCompatEditText) findViewById(R.id.clearableAppCompatEditText);
        clearButtonLayout = (RelativeLayout) findViewById(R.id.deleteTextRelativeLayout);
        // The field starts empty. INVISIBLE rather than GONE keeps the button's space, so the
        // layout does not shift while typing.
        clearButtonLayout.setVisibility(INVISIBLE);

        ImageView clearButton = (ImageView) findViewById(R.id.clearTextImageView);
        Drawable imgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cancel);
        if (imgDrawable != null) {
            // SRC_ATOP recolours the icon's opaque pixels and keeps its shape and transparency.
            imgDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.secondary1), PorterDuff.Mode.SRC_ATOP);
            clearButton.setImageDrawable(imgDrawable);
        }

        bindClearAction();
        addTextWatcher();
    }

    void addTextWatcher() {
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable editable) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // show the clear button cross only if there is text in the input field
                clearButtonLayout.setVisibility(charSequence.length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
    }

    /** returns the text inside this AppCompatEditTextView */
    public Editable getText() {
        // Returns the inner field's live Editable, so edits to it change the field.
        return input.getText();
    }
}
