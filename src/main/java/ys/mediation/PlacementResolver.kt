/*
 * Contract turning a custom-event class name and placement into a string pair.
 */
package ys.mediation

interface PlacementResolver {
    fun resolve(customEventClassName: String, placement: String): Pair<String, String>
}
