package com.cyvodex.ad

import kotlinx.serialization.MissingFieldException

/**
 * Always throws, even when every required bit was seen; the list is then empty. seenArray must be
 * at least as long as goldenMaskArray.
 */
fun throwMissingFields(
    seenArray: IntArray,
    goldenMaskArray: IntArray,
    descriptor: SerialDescriptor,
) {
    val missingFields = mutableListOf<String>()
    for (seenArrayIndex in goldenMaskArray.indices) {
        // Bits required by the golden mask that were not seen; each array slot covers 32 fields
        var missingMask = goldenMaskArray[seenArrayIndex] and seenArray[seenArrayIndex].inv()
        // Gather missing field names
        if (missingMask != 0) {
            for (goldInArrayIndex in 0..31) {
                if (missingMask and 1 != 0) {
                    // Slot 1, bit 3 gives element 32 * 1 + 3 = 35.
                    val index = 32 * seenArrayIndex + goldInArrayIndex
                    missingFields.add(descriptor.getElementName(index))
                }
                // unsigned right shift missingMask in place
                missingMask = missingMask ushr 1
            }
        }
    }
    throw MissingFieldException(missingFields, descriptor.serialName)
}

/**
 * Single-word form: only elements 0..31 can be reported.
 */
fun throwMissingFieldsByMask(mask: Int, goldenMask: Int, descriptor: SerialDescriptor) {
    val missingFields = mutableListOf<String>()
    // Bits required by the golden mask that were not seen
    var missingMask = goldenMask and mask.inv()
    // Gather missing field names
    if (missingMask != 0) {
        for (goldInArrayIndex in 0..31) {
            if (missingMask and 1 != 0) {
                val index = 32 * 0 + goldInArrayIndex
                missingFields.add(descriptor.getElementName(index))
            }
            // unsigned right shift missingMask in place
            missingMask = missingMask ushr 1
        }
    }
    throw MissingFieldException(missingFields, descriptor.serialName)
}
