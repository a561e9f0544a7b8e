/*
 * Feeds a flow collector two locations in order: first the last known fix, read on the IO
 * dispatcher, then the result of the owner's awaitCurrentFix. Either may be null.
 */
package app.location2

import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class LocationFlowCoroutine(
    private val owner: LocationTracker
) {
    suspend operator fun invoke(collector: FlowCollector<Location?>) {
        val oldLocation = withContext(Dispatchers.IO) {
            LastLocationCoroutine(owner).invoke()
        }
        collector.emit(
            oldLocation
        )
        val location: Location? = owner.awaitCurrentFix()
        collector.emit(location)
    }
}
