/*
 * Wraps a ProgressRepository for callers and adds no logic itself.
 */
package app.domain.selftraining

import data.repository.progress.ProgressRepository

class SelfTrainingUseCase(val progressRepository: ProgressRepository)
