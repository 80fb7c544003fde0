/*
 * Builds the extra menu as one inflated cell per item that the view model returns for the host
 * activity, placed in binding.inflatedLayout. Each cell's icon is looked up by the item name, with
 * a tinted generic icon as the fallback, and its label comes from a resource name. Tapping the
 * road-assistant item opens RoadAssistanceActivity when the view model reports the service
 * available. Any other tap opens the item's url. Cells run through the same shouldAdd filter, so a
 * road-assistant item with no url is left out while the service is unavailable.
 */
package io.peltaren.safedriving.menu.extramenuitems.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.ui.binding.ExtraMenuBinding
import app.config.TripIcons
import app.menu.viewmodel.ExtraMenuViewModel
import app.core.validation.TextFormatters
import app.core.validation.openUrl
import app.core.validation.setSingleClickAction

import io.peltaren.safedriving.R
import io.peltaren.safedriving.menu.extramenuitems.activity.RoadAssistanceActivity
import io.peltaren.safedriving.models.ExtraMenuItem

import org.koin.android.ext.android.inject

class ExtraMenuItemsFragment : Fragment() {
    private val viewModel: ExtraMenuViewModel by inject()
    private lateinit var binding: ExtraMenuBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ExtraMenuBinding.inflate(inflater, container, false)
        loadMenuItems()
        return binding.root

    }

    private fun loadMenuItems() {
        // When the fragment has no host activity, nothing is loaded and the layout stays empty.
        activity?.let {
            populateMenuItems(viewModel.getExtraMenuItems(it))
        }
    }

    private fun populateMenuItems(menuItems: List<ExtraMenuItem>?) {
        activity?.let { activity ->
            menuItems?.let {
                // Clears earlier cells so that populating the menu again does not duplicate them.
                binding.inflatedLayout.removeAllViews()
                menuItems.forEach { menuItem ->
                    val cellView = LayoutInflater.from(context).inflate(R.layout.cell_extra_menu_cell, binding.root, false)
                    val imageView = cellView.findViewById<ImageView>(R.id.menuImageView)
                    val drawableInt = menuItem.name?.let {
                        TripIcons.companion.getDrawableIdByName(
                            activity,
                            it
                        )
                    }
                    // A null id (no name) or an id of 0 (no match, and 0 is never a valid resource
                    // id) both fall through to the generic icon. The generic icon is tinted with
                    // the main color.
                    if (drawableInt != null && (drawableInt != 0)) {
                        imageView.setImageResource(drawableInt)
                    } else {
                        imageView.setImageResource(R.drawable.ic_navigation_more)
                        imageView.setColorFilter(ContextCompat.getColor(activity, R.color.main))
                    }
                    val nameTextView = cellView.findViewById<TextView>(R.id.nameTextView)
                    // The label is null when the item has no name.
                    nameTextView.text = menuItem.name?.let { TextFormatters.INSTANCE.getTextFromResourceName(it, activity) }
                    cellView.setSingleClickAction {
                        if (viewModel.isRoadAssistantItem(menuItem)) {
                            // Availability is asked again at tap time rather than reused from when
                            // the cell was built. An unavailable service falls back to the item's
                            // url.
                            if (viewModel.isRoadAssistantAvailable(activity)) {
                                val intent = Intent().apply {
                                    setClass(requireActivity(), RoadAssistanceActivity::class.java)
                                }
                                startActivity(intent)
                                // Called after startActivity so the new screen slides in while
                                // this one stays put.
                                requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
                            } else {
                                openUrl(activity, menuItem.url)
                            }
                        } else {
                            openUrl(activity, menuItem.url)
                        }
                    }
                    // A cell is skipped only when all three tests fail. For example, the
                    // road-assistant item with url "" while the service is unavailable is dropped.
                    // The same item with a url is kept, and tapping it then opens that url.
                    val shouldAdd = !menuItem.url.isNullOrEmpty()
                            || !viewModel.isRoadAssistantItem(menuItem)
                            || viewModel.isRoadAssistantAvailable(activity)
                    if (shouldAdd) {
                        binding.inflatedLayout.addView(cellView)
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
