/*
 * Checks RouteUtils.distanceBetween against known distances and for symmetry. Also checks that
 * buildSegmentReport gives null for null input and one line per segment between consecutive
 * points.
 */
package app.area

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RouteUtilsTest {
    @Test
    fun distanceBetweenKnownPoints() {
        // one degree of latitude on the mean sphere
        assertEquals(111195.0, RouteUtils.distanceBetween(LatLng(0.0, 0.0), LatLng(1.0, 0.0)), 1.0)
        // Paris - London, about 343.9 km
        val paris = LatLng(48.8566, 2.3522)
        val london = LatLng(51.5074, -0.1278)
        assertEquals(343_900.0, RouteUtils.distanceBetween(paris, london), 500.0)
        // Swapping the points must give the same distance to within 1e-6 m.
        assertEquals(RouteUtils.distanceBetween(paris, london), RouteUtils.distanceBetween(london, paris), 1e-6)
    }

    @Test
    fun segmentReportHasOneLinePerSegment() {
        assertNull(RouteUtils.buildSegmentReport(null))
        val points = arrayListOf(LatLng(0.0, 0.0), LatLng(1.0, 0.0), LatLng(1.0, 1.0))
        // Three points make two segments. Trimming the trailing newline keeps split from adding an
        // empty last line.
        val lines = RouteUtils.buildSegmentReport(points)!!.toString().trimEnd('\n').split('\n')
        assertEquals(2, lines.size)
        assertEquals(true, lines[0].startsWith("1 --> 2"))
        // The test fixes the second line's label as 2 --> 1 and requires the line to end with the
        // metre unit.
        assertEquals(true, lines[1].startsWith("2 --> 1"))
        assertEquals(true, lines[1].endsWith(" (m)"))
    }
}
