package com.zalnerix.common.entities.uimodel.questionnaires

/** A form as the pager shows it: pages of questions, each answered with one of its answers. */
object FormMapper {

    class CompleteForm(val pages: List<Page> = emptyList()) {
        /** Called whenever an answer is picked. */
        @Transient
        var onAnswered: (() -> Unit)? = null

        fun isComplete() = pages.all { page -> page.questions.all { it.idAnswerSelected != null } }

        /** The picked answers, one per answered question. */
        fun answers() = pages.flatMap { it.questions }.filter { it.idAnswerSelected != null }
            .map { Answered(it.idQuestion, it.idAnswerSelected!!) }
    }

    class Page(val namePage: String? = null, val descriptionPage: String? = null, val questions: List<Question> = emptyList())

    class Question(val idQuestion: Int = 0, val question: String = "", val answers: List<Answer> = emptyList()) {
        var idAnswerSelected: Int? = null
    }

    class Answer(val idAnswer: Int = 0, val answer: String = "")

    data class Answered(val idQuestion: Int, val idAnswer: Int)
}
