/*
 * Shows one exercise from the navigation arguments and lets the user add it to a workout day or
 * put it in place of an existing exercise. onViewCreated fills the player, texts and layered
 * muscle image, starts observing the view model's saveResult, and wires the back icon and main
 * button to ExerciseActionClickListener. A tap on the main button launches addExercise or
 * replaceExercise. The result comes back through saveResult, whose observer hides the loading
 * overlay and then finishes the activity, shows an error dialog or shows a toast. The player is
 * paused in onPause and released in onDestroyView.
 */
package com.zalnerix.training.trainingsession.fragment

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.util.ErrorDialogHelper
import app.training.addreplace.navigation.AddOrReplaceExerciseDetailFragmentArgs
import app.training.addreplace.navigation.MuscleGroupImages
import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import com.proyecto.fitship.R
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.training.components.PlayerExerciseComponent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddOrReplaceExerciseDetailFragment : Fragment() {
    /**
     * Resolved through Koin on first access; both the observer setup and the click listener read
     * this same instance.
     */
    private val viewModel: AddOrReplaceExerciseDetailViewModel by viewModel()
    /**
     * Supplies newExercise, basicData and action, which onViewCreated and the click listener both
     * read.
     */
    private val navArgs: AddOrReplaceExerciseDetailFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_add_or_replace_exercise_detail,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The preview image is loaded before setupMedia, and setupMedia receives both the custom
        // web URL and the video URL.
        requireView().findViewById<PlayerExerciseComponent>(R.id.player_component)
            .loadPreview(navArgs.newExercise.image.url, null)
        requireView().findViewById<PlayerExerciseComponent>(R.id.player_component).setupMedia(
            webUrl = navArgs.newExercise.urlVideoCustom,
            videoUrl = navArgs.newExercise.urlVideo
        )
        requireView().findViewById<TextView>(R.id.tv_exercise_details_title).text =
            navArgs.newExercise.title
        // A null description falls back to a fixed string resource, so the field is never left
        // empty.
        requireView().findViewById<TextView>(R.id.tv_description).text =
            navArgs.newExercise.description ?: getString(R.string.txt_not_description_exercise)
        // Objective type 6 shows no muscle group
        if (navArgs.newExercise.idTypeObjetive == 6) {
            requireView().findViewById<LinearLayout>(R.id.ly_group_mucle).isVisible = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_group_muscle_title).text =
                navArgs.newExercise.groupMuscleSet
            requireView().findViewById<TextView>(R.id.tv_group_muscle).text =
                navArgs.newExercise.groupMuscle
            // Builds two stacked layers: img_todos at the bottom and the group-specific image on
            // top. If idGroupMuscle is not a key in muscleImages, img_todos is used for both
            // layers.
            val drawables = arrayOf<Drawable?>(
                ContextCompat.getDrawable(requireContext(), R.drawable.img_todos),
                ContextCompat.getDrawable(
                    requireContext(),
                    MuscleGroupImages.muscleImages[navArgs.newExercise.idGroupMuscle] ?: R.drawable.img_todos
                )
            )
            val layerDrawable = LayerDrawable(drawables)
            requireView().findViewById<ImageView>(R.id.iv_group_muscle)
                .setImageDrawable(layerDrawable)
            // Visibility is set in both branches, so the result depends only on the current
            // exercise.
            requireView().findViewById<LinearLayout>(R.id.ly_group_mucle).isVisible = true
        }

        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireView inside the observer does not run without a view.
        viewModel.saveResult.observe(viewLifecycleOwner, saveResultObserver)
        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component).findViewById<View>(
            R.id.iv_back
        ).setOnClickListener(ExerciseActionClickListener(ExerciseAction.POP_BACK, this))
        // Action 0 adds the exercise, any other value replaces one
        requireView().findViewById<Button>(R.id.btn_add_or_replace).text =
            if (navArgs.action == 0) {
                getString(R.string.txt_btn_add)
            } else {
                getString(R.string.btn_txt_replace)
            }
        requireView().findViewById<Button>(R.id.btn_add_or_replace).setOnClickListener(
            ExerciseActionClickListener(
                ExerciseAction.ADD_OR_REPLACE_EXERCISE,
                this
            )
        )
    }

    override fun onPause() {
        // Only pauses playback by clearing playWhenReady. The player itself is released later, in
        // onDestroyView.
        requireView().findViewById<PlayerExerciseComponent>(R.id.player_component).player.playWhenReady =
            false
        super.onPause()
    }

    override fun onDestroyView() {
        // This works only because saveResultObserver is one stored instance, the same object that
        // was registered in onViewCreated.
        viewModel.saveResult.removeObserver(saveResultObserver)
        // Releases the player so media does not keep playing, nor the player live on, once the view is destroyed.
        requireView().findViewById<PlayerExerciseComponent>(R.id.player_component).player.release()
        super.onDestroyView()
    }

    /**
     * The overlay is hidden for every outcome. true finishes the host activity, false shows the
     * error dialog, and null (for example a replace with no exercise to replace) shows a short
     * generic toast.
     */
    private val saveResultObserver = Observer { saved: Boolean? ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).isVisible = false
        saved?.let {
            if (it) {
                activity?.finish()
            } else {
                ErrorDialogHelper.show(childFragmentManager, requireContext())
            }
        } ?: Toast.makeText(
            requireContext(),
            R.string.txt_generic_error_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Selects which branch onClick runs, so one listener class serves both the back icon and the
     * main button.
     */
    private enum class ExerciseAction {
        POP_BACK,
        ADD_OR_REPLACE_EXERCISE
    }

    /**
     * Keeps a reference to the fragment so it can read the fragment's private navArgs and
     * viewModel, which a nested class may access.
     */
    private class ExerciseActionClickListener(
        private val exerciseAction: ExerciseAction,
        private val fragment: AddOrReplaceExerciseDetailFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (exerciseAction) {
                ExerciseAction.POP_BACK -> {
                    // Back navigation is handed to the host activity. If the fragment has no
                    // activity, the tap does nothing.
                    fragment.activity?.onBackPressed()
                }
                ExerciseAction.ADD_OR_REPLACE_EXERCISE -> {
                    // The overlay is shown before either request starts. Only saveResultObserver
                    // hides it again.
                    fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).isVisible =
                        true
                    if (fragment.navArgs.action == 0) {
                        val viewModel = fragment.viewModel
                        val idExercise = fragment.navArgs.newExercise.id
                        val idWorkoutHeader = fragment.navArgs.basicData.idWorkoutHeader
                        val numberDay = fragment.navArgs.basicData.numberDay
                        val numberWeek = fragment.navArgs.basicData.numberWeek
                        // The request runs in viewModelScope, so destroying the view does not
                        // cancel it. The outcome still arrives only through saveResult.
                        viewModel.viewModelScope.launch {
                            viewModel.addExercise(idWorkoutHeader, idExercise, numberWeek, numberDay)
                        }
                    } else {
                        val viewModel = fragment.viewModel
                        val exercise = fragment.navArgs.basicData.exercise
                        val idExercise = fragment.navArgs.newExercise.id
                        // A replace needs the exercise being replaced. Without one, no request is
                        // made.
                        if (exercise != null) {
                            viewModel.viewModelScope.launch {
                                viewModel.replaceExercise(exercise, idExercise)
                            }
                        } else {
                            // Publishing null sends the observer to its null branch, which hides
                            // the overlay just shown and shows the generic toast.
                            viewModel.saveResult.value = null
                        }
                    }
                }
            }
        }
    }
}
