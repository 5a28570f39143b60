package com.cyvodex.ad

/**
 * The master-slave control shared by the adverts of one feed: one advert at a time may take the
 * slave role (e.g. a banner that expands over the list).
 */
class MasterSlaveControllerImpl : MasterSlaveController {
    private var slaveTaken = false

    @Synchronized
    override fun requestSlave(): Boolean {
        if (slaveTaken) {
            return false
        }
        slaveTaken = true
        return true
    }

    @Synchronized
    override fun releaseSlave() {
        slaveTaken = false
    }
}
