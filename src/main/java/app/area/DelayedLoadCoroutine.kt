package app.area

/**
 * Forwards the delay value unchanged and suspends until the repository call returns.
 */
suspend fun AreaViewModel.delayedLoadCoroutine(delay: Long) {
    this.repository.delayedLoad(delay)
}
