/*
 * Shows the questionnaires from QuestionnaireViewModel as a list built entirely in code. Each time
 * the view model publishes a list, a new adapter over that list replaces the old one. Each row
 * shows the name and a completed or pending label, and tapping a row navigates with that item. The
 * observer is registered before the load starts.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.questionnaires.ui.nav.ActionToQuestionnaireFragment
import com.proyecto.fitship.R
import com.zalnerix.questionnaires.viewmodel.QuestionnaireViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The member's questionnaires, each with its state; tapping one opens its form. */
class QuestionnaireListFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first use and scoped to this fragment.
     */
    private val viewModel: QuestionnaireViewModel by viewModel()

    /**
     * The RecyclerView is the whole view, which is why onViewCreated can cast view to
     * RecyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle. The adapter captures items, so each new list needs a new
        // adapter rather than a change to the old one.
        viewModel.questionnaires.observe(viewLifecycleOwner) { items ->
            (view as RecyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = items.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = items[position]
                    holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.name
                    // Only a state equal to "completed" gets the completed label; every other
                    // value shows pending.
                    holder.itemView.findViewById<TextView>(android.R.id.text2).setText(
                        if (item.state == "completed") R.string.txt_questionnaire_completed else R.string.txt_questionnaire_pending
                    )
                    // Holders are reused across positions, so the listener is set on every bind to
                    // navigate with the item now bound.
                    holder.itemView.setOnClickListener { findNavController().navigate(ActionToQuestionnaireFragment(item)) }
                }
            }
        }
        // Called after observe, so the observer is already attached when the result is published.
        viewModel.loadQuestionnaires()
    }
}
