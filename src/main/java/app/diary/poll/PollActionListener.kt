package app.diary.poll

/**
 * Recibe las acciones del usuario sobre la encuesta.
 */
interface PollActionListener {
    fun onPollAction(type: PollAction)
}
