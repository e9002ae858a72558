/*
 * Binds each form page into a recycled page view: optional header texts, then a label and a radio
 * group for each question, all built afresh on every bind. Answers are written straight into the
 * shared form model, and its onAnswered callback tells the owner that the answers changed.
 */
package app.core.questionnaires.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

/**
 * One pager page per form page: each question with its answers to pick one from. The induction
 * form shows the page's name and description on the page itself ([viewPagerInductionForm]).
 */
class InductionFormPagerAdapter(
    private val completeForm: FormMapper.CompleteForm,
    private val viewPagerInductionForm: Boolean
) : RecyclerView.Adapter<InductionFormPagerAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = completeForm.pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_form_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = completeForm.pages[position]
        val view = holder.itemView
        listOf(R.id.tv_form_page_name to page.namePage, R.id.tv_form_page_description to page.descriptionPage).forEach { (id, text) ->
            view.findViewById<TextView>(id).apply {
                this.text = text
                // Shown only when the flag is on and the text is non-empty; with the flag on and
                // an empty description, that view is GONE.
                visibility = if (viewPagerInductionForm && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
        val questions = view.findViewById<LinearLayout>(R.id.layout_form_questions)
        // The page view is recycled, so the previous page's questions are removed before this
        // page's are added.
        questions.removeAllViews()
        page.questions.forEach { question ->
            questions.addView(TextView(view.context).apply { text = question.question })
            questions.addView(RadioGroup(view.context).apply {
                question.answers.forEach { answer ->
                    addView(RadioButton(context).apply {
                        // A RadioGroup tracks its checked button by id, so each button needs a
                        // unique id for single choice to work.
                        id = View.generateViewId()
                        text = answer.answer
                        // Restores the stored choice when the page is bound again.
                        isChecked = question.idAnswerSelected == answer.idAnswer
                        setOnClickListener {
                            question.idAnswerSelected = answer.idAnswer
                            completeForm.onAnswered?.invoke()
                        }
                    })
                }
            })
        }
    }
}
