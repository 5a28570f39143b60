package com.cyvodex.ad

import com.tallerio.application.R
import com.tallerio.application.common.Result
import com.tallerio.application.models.Category
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The leaflet catalog: the leaflets of the back end's offers XML (R.string.tallerio_offers_url, on R.string.api_base_url)
 * with the stores and categories they name. Each load parses into a new Catalog and replaces the
 * current one only when the whole document was read, so readers never see half a catalog.
 */
@Singleton
class TallerioModule @Inject constructor(
    private val leafletXmlParser: LeafletXmlParser
) {
    /** Stores and categories by name, filled by Leaflet.setStoreByName / setCategoryByName while parsing. */
    class Catalog {
        internal val stores = LinkedHashMap<String, Store>()
        internal val categories = LinkedHashMap<String, Category>()

        fun getOrCreateStore(name: String): Store = stores.getOrPut(name) { Store(name) }

        fun getOrCreateCategory(name: String): Category = categories.getOrPut(name) { Category(name) }
    }

    @Volatile
    private var catalog = Catalog()

    // Registers itself for the models' and older screens' static reads (StoresDataInitializer relies on this).
    init { install(this) }

    @Volatile
    var tallerio: List<Leaflet> = emptyList()
        private set

    val stores: Map<String, Store> get() = catalog.stores

    val categories: Map<String, Category> get() = catalog.categories

    /** Stores that have an id, by that id. */
    val storesById: Map<String, Store>
        get() = stores.values.filter { it.storeId != null }.associateBy { it.storeId!! }

    fun getLeaflet(leafletId: String): Leaflet? = tallerio.firstOrNull { it.id == leafletId }

    /** Throws NoSuchElementException for a name the catalog does not hold. */
    fun getStore(storeUsableName: String): Store = stores.getValue(storeUsableName)

    fun getCategory(categoryUsableName: String): Category = categories.getValue(categoryUsableName)

    /** Fetches and parses the offers XML; a failure leaves the current catalog as it was. */
    @Synchronized
    fun refresh() {
        val res = LeafletApplication.appResources
        val url = URL(URL(res.getString(R.string.api_base_url)), res.getString(R.string.tallerio_offers_url))
        val next = Catalog()
        loading = next
        try {
            val leaflets = url.openStream().use { leafletXmlParser.parse(it) }
            // One Store object per store across loads: the screens change stores in place and keep them.
            next.stores.replaceAll { name, store -> catalog.stores[name]?.apply { tallerioList.clear(); tallerioList.addAll(store.tallerioList) } ?: store }
            leaflets.forEach { leaflet -> leaflet.store?.let { leaflet.store = next.stores[it.usableName] } }
            catalog = next
            tallerio = leaflets
        } finally {
            loading = null
        }
    }

    /** InProgress, then the loaded leaflets or the error that stopped the load. */
    fun observeTallerio(): Flow<Result<List<Leaflet>>> = flow {
        emit(Result.InProgress)
        val result: Result<List<Leaflet>> = try {
            refresh()
            Result.Success(tallerio)
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    companion object {
        // install must run before first use, otherwise reading the lateinit property throws.
        @JvmStatic
        lateinit var instance: TallerioModule
            private set

        fun install(tallerioModule: TallerioModule) {
            instance = tallerioModule
        }

        @Volatile
        private var loading: Catalog? = null

        /** The catalog being filled by a running load, else the current one. */
        @JvmStatic
        fun getCatalog(): Catalog = loading ?: instance.catalog
    }
}
