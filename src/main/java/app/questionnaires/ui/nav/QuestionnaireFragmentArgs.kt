/*
 * Reads the selected StateQuestionnaireItem back out of a destination's argument bundle, the
 * counterpart of the bundle built by ActionToQuestionnaireFragment.
 */
package app.questionnaires.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import java.io.Serializable

data class QuestionnaireFragmentArgs(val questionnaireSelected: StateQuestionnaireItem) : NavArgs {

  override fun toString(): String = "QuestionnaireFragmentArgs(questionnaireSelected=" + questionnaireSelected + ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionnaireFragmentArgs {
      // The class loader is set before any read so parcelled values can be rebuilt as this app's
      // classes.
      bundle.setClassLoader(QuestionnaireFragmentArgs::class.java.classLoader)
      // A missing key fails with IllegalArgumentException, since the argument has no default.
      if (!bundle.containsKey("questionnaireSelected")) {
        throw IllegalArgumentException("Required argument \"questionnaireSelected\" is missing and does not have an android:defaultValue")
      }

      if (!Parcelable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)
          && !Serializable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
        throw UnsupportedOperationException((StateQuestionnaireItem::class.java).toString() + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null stored value throws IllegalArgumentException; a value of another type fails the
      // cast with ClassCastException.
      val questionnaireSelected = bundle.get("questionnaireSelected") as StateQuestionnaireItem?
          ?: throw IllegalArgumentException("Argument \"questionnaireSelected\" is marked as non-null but was passed a null value.")
      return QuestionnaireFragmentArgs(questionnaireSelected)
    }
  }
}
