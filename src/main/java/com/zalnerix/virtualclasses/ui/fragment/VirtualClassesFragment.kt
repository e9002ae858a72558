/*
 * Lists virtual class categories and their videos, filters them by search text, and routes a
 * tapped video either to its details screen or to a premium upsell dialog. onViewCreated wires the
 * list, the search box and the toolbar, and registers observers on the view model's categories,
 * videos and query. It then shows a loading dialog and starts initialLoad. The categories observer
 * builds the adapter and hides the loading dialog. The videos observer feeds filtered results into
 * that same adapter, so video updates that arrive before any non-empty category list are dropped.
 */
package com.zalnerix.virtualclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.dialog.ConfirmationDialog
import app.core.common.dialog.ConfirmationDialogArgs
import app.core.common.dialog.ConfirmationListener
import app.util.LoadingDialog
import app.core.virtualclasses.adapter.VideoItemListener
import app.core.virtualclasses.adapter.VirtualClassesAdapter
import app.core.virtualclasses.ui.fragment.QueryObserver
import app.core.virtualclasses.ui.fragment.SearchTextWatcher
import app.core.virtualclasses.ui.fragment.ToolbarBackClickListener
import app.core.virtualclasses.ui.fragment.VirtualClassesToDetailsAction
import app.core.virtualclasses.viewmodel.VirtualClassesViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.Category
import com.zalnerix.common.entities.api.Video
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import kotlinx.android.synthetic.main.fragment_virtual_classes.*
import kotlinx.android.synthetic.main.fragment_virtual_classes.view.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class VirtualClassesFragment : Fragment() {
    companion object {
        const val defaultIndex = 0
    }

    val viewModel by viewModel<VirtualClassesViewModel>()
    private lateinit var navController: NavController

    /**
     * Created in onViewCreated and hidden by the first categories emission.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Replaced by a fresh instance each time a non-empty category list arrives, and null until
     * then.
     */
    private var adapter: VirtualClassesAdapter? = null

    /**
     * Observers
     */
    private val categoriesObserver: Observer<ArrayList<Category>> = Observer { list ->
        loadingDialog?.hide()
        // An empty category list shows the no-content message and leaves any previously set
        // adapter on screen.
        if (list.isEmpty()) {
            tv_info_not_content.text =
                getString(R.string.txt_not_content_virtual_classes)
            tv_info_not_content.visibility = View.VISIBLE
        } else {
            tv_info_not_content.visibility = View.GONE
            adapter = VirtualClassesAdapter(list, itemListener = videoClickListener)
            rv_groups_virtual_classes.adapter = adapter
        }
    }

    private val videosObserver: Observer<ArrayList<Video>> = Observer { list ->
        if (list.isEmpty()) {
            // With no matches, the message depends on the search box: typed text gives a
            // no-results notice, while blank text just hides the message.
            if (et_virtual_classes.text.toString().isNotEmpty()) {
                tv_info_not_content.text =
                    getString(R.string.txt_search_without_results)
                tv_info_not_content.visibility = View.VISIBLE
            } else {
                tv_info_not_content.visibility = View.GONE
            }
        } else {
            tv_info_not_content.visibility = View.GONE
        }
        adapter?.apply {
            // isFiltering follows the search box rather than the list size, so an empty result
            // during a search still counts as filtering.
            isFiltering = et_virtual_classes.text.toString().isNotEmpty()
            filteredVideos.clear()
            filteredVideos.addAll(list)
            notifyDataSetChanged()
        }
    }

    private val videoClickListener: VideoItemListener = object : VideoItemListener {
        override fun onItemClick(virtualClass: Video) {
            // The search text is cleared on every tap, whether or not navigation follows.
            et_virtual_classes.text?.clear()
            // A video opens when it is free or has a non-empty URL; for example, a paid video
            // whose URL is null falls through to the premium dialog.
            if (virtualClass.isFree || virtualClass.url?.isNotEmpty() == true) {
                val direction = VirtualClassesToDetailsAction(virtualClass)
                val destination = navController.currentDestination
                // Navigating with directions throws if the current destination lacks the action,
                // so taps that land after this screen was left, such as a quick double tap, are
                // ignored.
                if (destination != null && destination.getAction(R.id.navigate_to_virtual_classes_details) != null) {
                    navController.navigate(direction)
                }
            } else {
                val title = getString(R.string.txt_content_premium)
                val message = getString(R.string.txt_content_premium_subscription)
                val listener = object : ConfirmationListener {
                    override fun onConfirm() {
                        // Passes the payment premium type id to the payments destination under the
                        // URL_PREMIUM_TYPE key.
                        val args = Bundle().apply {
                            putInt(
                                "URL_PREMIUM_TYPE",
                                UrlsPremiumType.PAYMENT.id
                            )
                        }
                        val destination = navController.currentDestination
                        // Confirming navigates only if this fragment is still the current
                        // destination, which guards against a dialog callback arriving after the
                        // screen has changed.
                        if (destination != null && R.id.virtual_classes_fragment == destination.id) {
                            navController.navigate(R.id.nav_to_webview_payments, args, null)
                        }
                    }

                    override fun onCancel() {
                    }
                }
                ConfirmationDialog.newInstance(
                    ConfirmationDialogArgs(
                        title = title,
                        message = message,
                        onListener = listener
                    )
                ).show(childFragmentManager, "DialogConfirmation")
            }
        }

        override fun onItemLongClick(virtualClass: Video) {
            // A long press only previews the full title in a short toast.
            Toast.makeText(context, virtualClass.title, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Categories", null)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_virtual_classes, container, false)
    }

    override fun onDestroyView() {
        // Detaches both observers explicitly before the view is torn down, because they touch the
        // synthetic view references.
        viewModel.categories.removeObserver(categoriesObserver)
        viewModel.videos.removeObserver(videosObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before any list item can be tapped, because the click listener uses
        // navController.
        navController = Navigation.findNavController(view)
        rv_groups_virtual_classes.setHasFixedSize(true)
        rv_groups_virtual_classes.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Listener to onBack toolbar
        toolbar_component.findViewById<View>(R.id.iv_back).setOnClickListener(ToolbarBackClickListener(this))

        et_virtual_classes.addTextChangedListener(
            SearchTextWatcher(
                this
            )
        )

        // The observers are registered before initialLoad runs, so its first results reach the
        // screen.
        viewModel.categories.observe(viewLifecycleOwner, categoriesObserver)
        viewModel.videos.observe(viewLifecycleOwner, videosObserver)

        viewModel.query.observe(viewLifecycleOwner, QueryObserver(this))

        loadingDialog = LoadingDialog(childFragmentManager, timeoutLoadingMs = 20)
        loadingDialog?.show()

        viewModel.run {
            // Runs in the view model's scope, so the load is tied to the view model rather than to
            // this view.
            viewModelScope.launch {
                initialLoad()
            }
        }
    }
}
