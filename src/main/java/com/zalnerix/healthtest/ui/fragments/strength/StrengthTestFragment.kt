/*
 * Shows the strength test screen. It logs a view event once on creation, sets up a vertical list,
 * observes the view model's test state with the view's lifecycle, and asks the view model to load
 * the data. The first state for a view builds the adapter, using unit settings from the regional
 * configuration, and hides the loading frame. Later states are copied into that adapter's own
 * state, and the list is redrawn. Type selection is passed back to the view model, close finishes
 * the activity, and settings navigation happens only while this screen is the current destination.
 */
package com.zalnerix.healthtest.ui.fragments.strength

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.healthtest.adapter.StrengthTestAdapter
import app.feature.healthtest.listener.StrengthTestItemsAdapterHelper
import app.feature.healthtest.listener.TypeClickHandlerHolder
import app.feature.healthtest.ui.fragments.strength.StrengthTestArgs
import app.feature.healthtest.viewmodel.StrengthTestState
import app.feature.healthtest.viewmodel.StrengthTestViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.utils.runLayoutAnimation
import kotlinx.android.synthetic.main.fragment_strength_test.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class StrengthTestFragment : Fragment(), TypeClickHandlerHolder<String> {

	private val viewModel: StrengthTestViewModel by viewModel()
	private val args: StrengthTestArgs by navArgs()
	private lateinit var navController: NavController
	/**
	 * Null while the current view has no adapter. The observer sets it on the first state, and
	 * onDestroyView clears it.
	 */
	private var adapter: StrengthTestAdapter? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Fuerza", null)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_strength_test, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		navController = view.findNavController()

		recycler_strength_info.layoutManager =
			LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

		recycler_strength_info.setHasFixedSize(true)

		// The observer is tied to the view lifecycle, so it stops receiving states once the view
		// is destroyed.
		viewModel.testData.observe(viewLifecycleOwner, strengthObserver)

		viewModel.loadIntoOfflineScreen(requireContext())
	}

	private val strengthObserver: Observer<StrengthTestState?> = Observer { state ->

		val regionalConfig = viewModel.regionalConfiguration.value

		// A null state is treated the same as an empty item list, so emptyItems becomes true.
		val itemListener = StrengthTestItemsAdapterHelper(
			testId = args.testId,
			clickHandlerHolder = this@StrengthTestFragment,
			emptyItems = state?.items?.isEmpty() ?: true,
			summary = state?.summary
		)

		// The adapter is built on the view's first emission. Later states are copied into it.
		if (adapter == null) {
			adapter = StrengthTestAdapter(
				// Anything other than "cm" means imperial units
				regionalConfig!!.centimetersText != "cm",
				regionalConfig.kilogramsText,
				itemListener,
				state
			)

			recycler_strength_info.adapter = adapter
			frame_loading.visibility = View.GONE

			recycler_strength_info.runLayoutAnimation(R.anim.anim_fade_in)
		} else if (state != null) {
			with(adapter!!) {
				// Items are cleared and refilled in place, so the adapter keeps its own state
				// object. If the adapter's state is null, none of these copies take effect.
				this.state?.items?.clear()
				this.state?.items?.addAll(state.items!!)
				this.state?.types = state.types
				this.state?.testId = state.testId
				this.state?.summary = state.summary
				// The whole list is rebound, because no finer change information is tracked.
				notifyDataSetChanged()
			}
		}

	}

	override fun onDestroyView() {
		viewModel.testData.removeObserver(strengthObserver)
		// A new view gets its own adapter from the next state.
		adapter = null
		super.onDestroyView()
	}

	override fun closeScreen() {
		activity?.finish()
	}

	override fun navigateToSettings() {
		// Calling navigate with an action that the current destination lacks throws
		// IllegalArgumentException. The check stops a second tap, made after leaving this screen,
		// from crashing.
		if (navController.currentDestination?.id == R.id.strength_fragment)
			navController.navigate(R.id.nav_to_settings)
	}

	override fun onTypeSelected(type: String) {
		// The context is passed along with the chosen type, and any new state arrives through
		// strengthObserver.
		viewModel.selectType(type, requireContext())
	}

	companion object {

		const val defaultPosition = 0

	}
}
