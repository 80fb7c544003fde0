/*
 * Pairs two TextViews so they can be passed around and compared as one value, with equality and
 * hashing over both.
 */
package compare.model;

import android.widget.TextView;

import java.util.Objects;

public final class TextViewContainer {
    private final TextView textView1;
    private final TextView textView2;

    public TextViewContainer(TextView textView1, TextView textView2) {
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    public final TextView getTextView1() {
        return textView1;
    }

    public final TextView getTextView2() {
        return textView2;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextViewContainer) {
                TextViewContainer other = (TextViewContainer) o;
                // TextView keeps Object's equals, so two containers are equal only when they hold
                // the very same view objects, with null matching null.
                if (Objects.equals(textView1, other.textView1) && Objects.equals(textView2, other.textView2)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TextView first = this.textView1;
        // Uses the same 31 × first + second scheme over the fields that equals compares, so equal
        // containers hash alike; a null view counts as 0.
        int result = (first != null ? first.hashCode() : 0) * 31;
        TextView second = this.textView2;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TextViewContainer(textView1=" + textView1 + ", textView2=" + textView2 + ")";
    }
}
