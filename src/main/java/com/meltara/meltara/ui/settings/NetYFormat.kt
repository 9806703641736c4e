package com.meltara.meltara.ui.settings

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Unanchored, so find() matches inside longer text; groups are prefix, NET, digits.
 */
object NetYFormat {
    // Optional leading digits, "NET" (any case), then 4 or 5 digits
    val regex = Regex("(\\d*)(NET)(\\d{4,5})", RegexOption.IGNORE_CASE)
}
