package androidx.lifecycle

import adapter.AdapterFactories
import adapter.AdapterFactory
import holder.ValueHolder
import logging.Logger
import provider.Supplier
import wrapper.AdapterHolder

/**
 * Shared implementation for several single-method interfaces; [b] holds the
 * object the chosen interface method works on.
 */
class s_2(@JvmField val b: Any) : Logger, AdapterFactory, Supplier {

    /**
     * b must be an Array<Logger> here; every logger gets the same call, in array order.
     */
    override fun log(priority: Int, tag: String?, msg: String?) {
        for (logger in b as Array<Logger>) {
            logger.log(priority, tag, msg)
        }
    }

    override fun get(): Any {
        // b must be a ValueHolder; its value is passed on and also returned.
        val value = (b as ValueHolder).value
        androidx.activity.c0_2.e(value)
        return value
    }

    override fun createAdapter(): Any {
        val adapter = AdapterFactories.create(b as AdapterFactory)
        return AdapterHolder(adapter)
    }
}
