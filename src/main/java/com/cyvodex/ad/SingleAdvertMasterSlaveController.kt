package com.cyvodex.ad

/**
 * The master-slave control of a single presenter: its advert is the only one, so the slave role
 * is always free.
 */
class SingleAdvertMasterSlaveController : MasterSlaveController {
    override fun requestSlave(): Boolean = true

    override fun releaseSlave() = Unit
}
