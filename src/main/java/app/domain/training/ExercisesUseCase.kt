/*
 * Wraps an AddOrReplaceRepository for callers and adds no logic itself.
 */
package app.domain.training

import data.repository.training.AddOrReplaceRepository

class ExercisesUseCase(val addOrReplaceRepository: AddOrReplaceRepository)
