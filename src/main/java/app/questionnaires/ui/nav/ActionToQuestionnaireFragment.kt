/*
 * Navigation direction that passes the selected StateQuestionnaireItem along the to-questionnaire
 * action; its bundle key is the one QuestionnaireFragmentArgs.fromBundle reads back.
 */
package app.questionnaires.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import java.io.Serializable

data class ActionToQuestionnaireFragment(
  val questionnaireSelected: StateQuestionnaireItem
) : NavDirections {

  override val arguments: Bundle
    get() {
    val result = Bundle()
    // Built anew on each read: Parcelable is tried first, then Serializable, and a type
    // implementing neither makes every read throw UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
      result.putParcelable("questionnaireSelected", this.questionnaireSelected as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
      result.putSerializable("questionnaireSelected", this.questionnaireSelected as Serializable)
    } else {
      throw UnsupportedOperationException((StateQuestionnaireItem::class.java).toString() + " must implement Parcelable or Serializable or must be an Enum.")
    }

    return result
  }

  /**
   * Resource id of the navigation action that NavController follows.
   */
  override val actionId: Int
    get() = R.id.action_to_questionnaire_fragment

  override fun toString(): String = "ActionToQuestionnaireFragment(questionnaireSelected=" +
      questionnaireSelected + ")"
}
