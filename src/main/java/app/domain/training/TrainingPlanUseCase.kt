/*
 * Wraps a TrainingRepository for callers and adds no logic itself.
 */
package app.domain.training

import data.repository.training.TrainingRepository

class TrainingPlanUseCase(val trainingRepository: TrainingRepository)
