/*
 * Shows the tracing screen. It logs a view event on creation, sets up a vertical list, observes
 * the view model's downloaded test data with the view's lifecycle, and starts loading it. Each
 * emission hides the loading frame, installs a new adapter built from that data and a click
 * handler helper, and replays the fade-in animation. Close finishes the activity, and settings
 * navigation happens only while this screen is the current destination.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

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
import app.feature.healthtest.adapter.TracingAdapter
import app.feature.healthtest.listener.ClickHandlerHolder
import app.feature.healthtest.listener.ClickHandlerHolderImpl
import app.feature.healthtest.ui.fragments.tracing.TracingArgs
import app.feature.healthtest.viewmodel.TracingViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import com.zalnerix.common.utils.runLayoutAnimation
import kotlinx.android.synthetic.main.fragment_tracing.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class TracingFragment : Fragment(), ClickHandlerHolder {
	private val viewModel: TracingViewModel by viewModel()
	private val args: TracingArgs by navArgs()
	private lateinit var navController: NavController

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Seguimiento", null)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_tracing, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		navController = view.findNavController()

		recycler_tracing.setHasFixedSize(true)
		recycler_tracing.layoutManager =
			LinearLayoutManager(context, RecyclerView.VERTICAL, false)

		viewModel.testData.observe(viewLifecycleOwner, tracingObserver)

		viewModel.loadTracingUseCase()
	}

	/**
	 * No adapter is kept between emissions. Every new value replaces the list's adapter entirely.
	 */
	private val tracingObserver: Observer<DownloadTestData?> = Observer { list ->
		frame_loading.visibility = View.GONE

		// Null or empty data marks the helper as empty. Here this refers to the fragment, because
		// the observer lambda has no receiver.
		recycler_tracing.adapter =
			TracingAdapter(
				ClickHandlerHolderImpl(
					testId = args.testId,
					clickHandlerHolder = this,
					empty = list.isNullOrEmpty()
				), list, { }
			)

		recycler_tracing.runLayoutAnimation(R.anim.anim_fade_in)
	}

	override fun onDestroyView() {
		viewModel.testData.removeObserver(tracingObserver)
		super.onDestroyView()
	}

	override fun closeScreen() {
		activity?.finish()
	}

	override fun navigateToSettings() {
		// Guards against navigating with an action the current destination lacks, which would
		// throw if the screen has already changed.
		if (navController.currentDestination?.id == R.id.tracing_fragment)
			navController.navigate(R.id.nav_to_settings)
	}

}
