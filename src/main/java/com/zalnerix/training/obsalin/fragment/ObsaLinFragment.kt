/*
 * Loads the list of workout templates, shows them through ObsaLinAdapter and narrows them by
 * objective and keyword. onViewCreated registers observers on modelData and templatesData and then
 * starts the request. The first observer builds the adapter once a model arrives. onFilterApplied
 * computes a filtered list from the view model's model and writes it to templatesData. The second
 * observer then swaps that list into the adapter. Choosing a template navigates to its sessions
 * and passes the template id.
 */
package com.zalnerix.training.obsalin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.obsalin.Template
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinModel
import app.obsalin.adapter.FilterDelegate
import app.obsalin.adapter.ObsaLinAdapter
import obsalin.viewmodel.ObsaLinViewModel
import obsalin.viewmodel.requestGetListWorkouts
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObsaLinFragment : Fragment(), FilterDelegate {

    private lateinit var navController: NavController
    private val viewModel by viewModel<ObsaLinViewModel>()
    /**
     * Stays null until a non-null model arrives, or if there is no context then. Filtering has no
     * effect on the screen while it is null.
     */
    private var adapter: ObsaLinAdapter? = null

    /**
     * The loading frame is hidden in both cases; a null model leaves the list hidden and shows the
     * error toast.
     */
    private val modelObserver = Observer<ObsaLinModel?> { model ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).isVisible = false
        if (model != null) {
            adapter = context?.let {
                // A fresh adapter is built for each non-null model, replacing any earlier one and
                // its filter state.
                ObsaLinAdapter(it, model, childFragmentManager, this@ObsaLinFragment)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training).apply {
                adapter = this@ObsaLinFragment.adapter
            }.run {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                isVisible = true
            }
        } else {
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Item 0 is never touched. The removed range uses the count before the swap and the inserted
     * range uses the count after, so a count of 6 first removes 5 items starting at position 1.
     */
    private val filtersObserver = Observer<ArrayList<Pair<Template, String>>> { listTemplate ->
        adapter?.let { obsaLinAdapter ->
            obsaLinAdapter.notifyItemRangeRemoved(1, obsaLinAdapter.itemCount.dec())
            obsaLinAdapter.hasFilter = true
            obsaLinAdapter.filterList.clear()
            obsaLinAdapter.filterList.addAll(listTemplate)
            obsaLinAdapter.notifyItemRangeInserted(1, obsaLinAdapter.itemCount.dec())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_self_training, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_self_training).apply {
            setHasFixedSize(true)
        }
        // Both observers are attached before the request starts so that the response updates this
        // view.
        viewModel.modelData.observe(this.viewLifecycleOwner, modelObserver)
        viewModel.templatesData.observe(this.viewLifecycleOwner, filtersObserver)
        viewModel.requestGetListWorkouts()
    }

    override fun onDestroyView() {
        viewModel.modelData.removeObserver(modelObserver)
        viewModel.templatesData.removeObserver(filtersObserver)
        super.onDestroyView()
    }

    /**
     * An idObjective of -1 means "no objective". Together with an empty keyword, it clears the
     * filter directly in the adapter without writing to templatesData.
     */
    override fun onFilterApplied(idObjective: Int, keyword: String?) {
        var newKeyword: String? = keyword
        if (idObjective == -1 && keyword.isNullOrEmpty()) {
            adapter?.let { obsaLinAdapter ->
                obsaLinAdapter.notifyItemRangeRemoved(1, obsaLinAdapter.itemCount.dec())
                obsaLinAdapter.hasFilter = false
                obsaLinAdapter.filterList.clear()
                obsaLinAdapter.notifyItemRangeInserted(
                    1,
                    obsaLinAdapter.itemCount.dec()
                )
            }
        } else {
            run {
                // An empty keyword is turned into null because contains("") is true for every
                // string and would match every template.
                if (newKeyword.isNullOrEmpty()) {
                    newKeyword = null
                }
                val filter = newKeyword
                val model = viewModel.model
                // Nothing happens while the model has not loaded yet.
                if (model != null) {
                    // Only rows whose header has the chosen objective are kept; inside them the
                    // keyword narrows further when one is given.
                    if (idObjective != -1) {
                        val listTemplate = ArrayList<Pair<Template, String>>()
                        for (row in model.rows) {
                            // Each template is paired with its row's photo URL, or with an empty
                            // string when the row has none.
                            val urlPhoto = row.first.getUrlPhoto().orEmpty()
                            if (row.first.idObjective == idObjective) {
                                if (filter != null) {
                                    // Keep templates whose objective or description contains the keyword
                                    row.second.filter { template ->
                                        template.objective.contains(filter, true) ||
                                            (template.description ?: "").contains(filter, true)
                                    }.forEach { template ->
                                        listTemplate.add(Pair(template, urlPhoto))
                                    }
                                } else {
                                    for (template in row.second) {
                                        listTemplate.add(Pair(template, urlPhoto))
                                    }
                                }
                            }
                        }
                        // Writing the list triggers filtersObserver, which loads it into the
                        // adapter.
                        viewModel.templatesData.value = listTemplate
                    } else if (filter != null) {
                        val listTemplate = ArrayList<Pair<Template, String>>()
                        for (row in model.rows) {
                            val urlPhoto = row.first.getUrlPhoto().orEmpty()
                            // Keep templates whose objective or description contains the keyword
                            row.second.filter { template ->
                                template.objective.contains(filter, true) ||
                                    (template.description ?: "").contains(filter, true)
                            }.forEach { template ->
                                listTemplate.add(Pair(template, urlPhoto))
                            }
                        }
                        viewModel.templatesData.value = listTemplate
                    } else {
                        viewModel.templatesData.value = ArrayList()
                    }
                }
            }
        }
    }

    override fun onTemplateSelected(template: Template) {
        val idWorkout = template.id
        // Navigating is skipped when the current destination lacks this action, because the call
        // would throw.
        if (navController.currentDestination?.getAction(
                R.id.action_to_self_training_list_sessions
            ) != null
        ) {
            val bundle = Bundle()
            // The sessions screen receives the template's id under the key "idWorkoutHeader".
            bundle.putInt("idWorkoutHeader", idWorkout)
            navController.navigate(R.id.action_to_self_training_list_sessions, bundle)
        }
    }

    /**
     * The adapter's back request is passed on to the activity.
     */
    override fun onBackPressed() {
        activity?.onBackPressed()
    }
}
