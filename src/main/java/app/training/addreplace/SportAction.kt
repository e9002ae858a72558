/*
 * Three kinds of change to a sport: edit, add or delete.
 */
package app.training.addreplace

enum class SportAction {
    EDIT, ADD, DELETE
}
