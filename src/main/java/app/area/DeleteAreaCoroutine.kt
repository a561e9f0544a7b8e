/*
 * Removes one entry by id through the view model's repository.
 */
package app.area

/**
 * Forwards the id unchanged and suspends until the repository call returns.
 */
suspend fun AreaViewModel.deleteAreaCoroutine(id: Long) {
    this.repository.deleteAreaById(id)
}
