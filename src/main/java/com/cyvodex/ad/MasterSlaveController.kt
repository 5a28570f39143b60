package com.cyvodex.ad

/**
 * Lets a presenter's adverts share one slot: an advert asks for the slave role before it shows
 * and gives it back when it stops.
 */
interface MasterSlaveController {
    fun requestSlave(): Boolean

    fun releaseSlave()
}
