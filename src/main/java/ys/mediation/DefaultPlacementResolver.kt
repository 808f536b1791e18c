/*
 * Validates a placement string and turns it into an Ad Manager ad unit path. The result is a pair
 * whose first element is an error message and whose second is the path; an empty error means
 * success.
 */
package ys.mediation

class DefaultPlacementResolver : PlacementResolver {
    override fun resolve(customEventClassName: String, placement: String): Pair<String, String> {
        val _placement = placement.trim()

        if ("com.yieldsolutions.ads.android.YsMediation.YsCustomEvents" != customEventClassName) {
            return Pair("placement=$placement Invalid classname ", "")
        } else if (containsWhitespace(_placement)) {
            return Pair("placement=$placement contains space ", "")
        } else if (_placement.length < 10) {
            return Pair("placement=$placement to short value", "")
        }

        // Placement parts: <tag>-<network><mcmId>-<adUnit>
        val lst: MutableList<String> = _placement.split("-").toMutableList()

        // Tag and network are lowercased for comparison. The remaining pieces are rejoined with
        // hyphens, so an ad unit may itself contain hyphens.
        val csTag = if (lst.size > 0) lst.removeAt(0).trim().lowercase() else ""
        val csNw = if (lst.size > 0) lst.removeAt(0).trim().lowercase() else ""
        val adUnitId = if (lst.size > 0) lst.joinToString("-").trim() else ""

        var csNw2:String
        var csNWData :String

        // The first two characters select the network code and any rest is the MCM id, e.g.
        // "ysf-d1123-home" gives d1 and 123, then "/NETWORK_CODE_1,123/home".
        if (2 < csNw.length) {
            csNw2 = csNw.substring(0, 2)
            csNWData = csNw.substring(2)
        } else {
            csNw2 = csNw
            csNWData = ""
        }

        var csNwCode = ""
        if (csNw2 == "d1") {
            csNwCode = "NETWORK_CODE_1"
        } else if (csNw2 == "d2") {
            csNwCode = "NETWORK_CODE_2"
        }

        if ("ysf" != csTag) {
            return Pair("placement=$placement Invalid formate", "")
        } else if ("" == csNwCode) {
            return Pair("placement=$placement Invalid nwId=$csNw", "")
        } else if ("" != csNWData && (!("-?[0-9]+?".toRegex().matches(csNWData)))
        ) {
            return Pair("placement=$placement Invalid mcmid=$csNWData", "")
        } else if ("" == adUnitId) {
            return Pair("placement=$placement Invalid adunit=$adUnitId", "")
        }

        // Format: /<NetworkCode>[,<McmId>]/<AdunitId>
        var yadf = if ("" != csNWData) "/${csNwCode},${csNWData}/${adUnitId}" else "/$csNwCode/$adUnitId"
        return Pair("", yadf)
    }

    /**
     * Needs a whole-string match around one whitespace character; since the placement is trimmed
     * first, this rejects inner spaces.
     */
    fun containsWhitespace(str: String) = ("""(.*?)\s(.*?)""").toRegex().matches(str)
}
