/*
 * Fills a spinner with feedback categories, writing each category's name into the platform's
 * simple spinner rows in place of the toString text that ArrayAdapter would otherwise show.
 */
package app.feedback.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.peltaren.safedriving.models.FeedbackCategory

/**
 * Spinner adapter that shows the name of each feedback category.
 */
class FeedbackCategoryAdapter(context: Context, categories: List<FeedbackCategory>) :
    ArrayAdapter<FeedbackCategory>(context, android.R.layout.simple_spinner_item, categories) {

    init {
        // Without this line, the open list would reuse the closed spinner's row layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(position, super.getView(position, convertView, parent))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(position, super.getDropDownView(position, convertView, parent))

    private fun showName(position: Int, view: View): View {
        (view as TextView).text = getItem(position)?.name
        return view
    }
}
