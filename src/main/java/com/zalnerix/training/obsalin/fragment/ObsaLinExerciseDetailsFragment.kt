/*
 * Shows an exercise's content list and lets the user assign its routine. onViewCreated sets up the
 * recycler, registers two LiveData observers and starts LoadEditSerieDataCoroutine. The assign
 * button swaps the list for a loading frame and asks the view model to check for a new plan. A
 * true newPlanAvailable opens a confirmation dialog, while planChangeConfirmed either navigates
 * and finishes the activity or restores the list with an error toast. As an EditSerieListener, the
 * fragment shows a dialog for closed series, goes back on cancel, and ignores edits.
 */
package com.zalnerix.training.obsalin.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import app.ui.alert.PlanDialogFactory
import app.calendar.contract.EditSerieListener
import app.obsalin.adapter.WorkoutDetailsAdapter
import app.obsalin.navigation.ExerciseDetailsLoadingListener
import app.obsalin.navigation.LoadEditSerieDataCoroutine
import app.obsalin.navigation.ObsaLinExerciseDetailsFragmentArgs
import app.obsalin.navigation.ShowContentRunnable
import obsalin.viewmodel.AssignRoutineViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.series.EditSerie
import kotlinx.android.synthetic.main.fragment_self_training_content_list.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObsaLinExerciseDetailsFragment : Fragment(), EditSerieListener {

    /**
     * Supplied by Koin and scoped to this fragment.
     */
    val viewModel: AssignRoutineViewModel by viewModel()
    val navArgs: ObsaLinExerciseDetailsFragmentArgs by navArgs()
    /**
     * Nullable, so every headerHolder call goes through safe calls and is skipped while it is
     * unset.
     */
    var adapter: WorkoutDetailsAdapter? = null
    /**
     * Cached here so resultObserver can navigate after the view exists.
     */
    private lateinit var navController: NavController


    override fun onCreateView(
        inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_self_training_content_list, container, false)

    override fun onDestroyView() {
        // The observers are fields that outlive the view, so they are detached here before a new
        // view registers them again.
        viewModel.newPlanAvailable.removeObserver(confirmDialogObserver)
        viewModel.planChangeConfirmed.removeObserver(resultObserver)
        adapter?.headerHolder?.show()
        super.onDestroyView()
    }

    override fun onSerieClosed() {
        val dialogData = DialogData(
            message = getString(R.string.txt_cannot_edit_unassigned),
            withInfoIcon = true,
            action = getString(R.string.txt_ok)
        )
        // Open a customized Dialog
        InfoDialogFragment().apply {
            this.dialogData = dialogData
        }.show(parentFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }
    override fun onSerieCancelled() {
        // Forwards a back press to the host; nothing happens if the fragment is detached.
        this.activity?.onBackPressed()
    }
    /**
     * Edits are intentionally not handled on this screen.
     */
    override fun onSerieEdited(editSerie: EditSerie) {
    }

    /**
     * The header's player pauses with the screen. onDestroyView releases it.
     */
    override fun onPause() {
        super.onPause()
        adapter?.headerHolder?.hide()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        // Other code depends on this screen through the recycler, whose item size does not change
        // with its contents.
        recycler_self_training_content.setHasFixedSize(true)
        recycler_self_training_content.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
        )
        // Both observers are bound to the view lifecycle, so they stop receiving updates once the
        // view is destroyed.
        viewModel.planChangeConfirmed.observe(viewLifecycleOwner, resultObserver)
        viewModel.newPlanAvailable.observe(viewLifecycleOwner, confirmDialogObserver)

        btn_assign_routine.setOnClickListener {
            // The list stays hidden behind the loading frame until one of the two observers
            // reacts.
            recycler_self_training_content.visibility = View.GONE
            frame_loading.visibility = View.VISIBLE

            viewModel.checkNewTrainingPlan(navArgs.exerciseInfo.id)
        }
        // Loading starts hidden, and only the assign button shows it.
        frame_loading.visibility = View.GONE
        // Inside launch, this is the coroutine's own scope, which is passed to the loader together
        // with the fragment.
        CoroutineScope(Dispatchers.Main).launch { LoadEditSerieDataCoroutine(this, this@ObsaLinExerciseDetailsFragment).load() }
        recycler_self_training_content.startAnimation(
                AnimationUtils.loadAnimation(recycler_self_training_content.context, R.anim.anim_fade_in)
        )
        recycler_self_training_content.visibility = View.VISIBLE


    }

    /**
     * Runs on a true newPlanAvailable, once: it is taken, so a new view does not ask again.
     */
    private val confirmDialogObserver = Observer<Boolean> {
        if (!it) return@Observer
        viewModel.newPlanAvailable.value = false
        // Open a customized Dialog
        PlanDialogFactory.createAlreadyHavePlanDialog(
            requireContext(),
            ExerciseDetailsLoadingListener(this)
        ).show(parentFragmentManager, "CONFIRM_DIALOG_TAG")
        // ShowContentRunnable is posted to the main thread 500 ms after the dialog is shown.
        Handler(Looper.getMainLooper()).postDelayed(ShowContentRunnable(this), 500)
    }

    /**
     * Reacts to the view model's answer after the plan change is confirmed or rejected.
     */
    private val resultObserver = Observer<Boolean>{ hasConfirmedChange ->
        if (hasConfirmedChange) {
            FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("View_Training_Workout02", null)
            // Navigates only while this screen is still current, because navigating an action from
            // another destination throws.
            if (navController.currentDestination?.id == R.id.self_training_exercise_details) {
                navController.navigate(R.id.nav_to_training)
            }
            // The host activity is finished even when the navigation above was skipped.
            activity?.finish()
        } else {
            // On a false result, this undoes the loading state set by the assign button and then
            // reports a generic error.
            frame_loading.visibility = View.GONE
            recycler_self_training_content.startAnimation(
                    AnimationUtils.loadAnimation(recycler_self_training_content.context, R.anim.anim_fade_in)
            )
            recycler_self_training_content.visibility = View.VISIBLE
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
        }

    }
}
