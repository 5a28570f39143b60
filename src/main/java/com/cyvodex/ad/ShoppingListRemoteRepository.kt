package com.cyvodex.ad

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.tallerio.application.firestore.shoppinglist.ShoppingList
import com.tallerio.application.firestore.shoppinglist.ShoppingListItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Shared shopping lists in Firestore: a list is the document shoppingLists/{listId}, its items the
 * documents of shoppingLists/{listId}/items, each item's document id being its remote id.
 */
class ShoppingListRemoteRepository(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
) {

    /**
     * Stores a new list (its items stay out of the list document) and gives it back with its
     * remote id.
     */
    fun createRemoteList(shoppingList: ShoppingList): Single<ShoppingList> = Single.defer {
        val document = lists().document()
        val items = shoppingList.items
        shoppingList.items = null
        shoppingList.id = document.id
        completion(document.set(shoppingList)).map {
            shoppingList.items = items
            shoppingList
        }
    }

    fun fetchListByRemoteId(remoteId: String): Single<ShoppingList> = Single.defer {
        single(lists().document(remoteId).get()).map { snapshot ->
            val list = snapshot.toObject(ShoppingList::class.java)
                ?: throw NoSuchElementException("No shopping list $remoteId")
            list.id = remoteId
            list
        }
    }

    fun fetchItems(listRemoteId: String): Single<List<ShoppingListItem>> = Single.defer {
        single(items(listRemoteId).get(Source.DEFAULT)).map { snapshot ->
            snapshot.map { document ->
                document.toObject(ShoppingListItem::class.java).also { it.remoteId = document.id }
            }
        }
    }

    /**
     * The list's items as they are now.
     */
    fun observeItems(listRemoteId: String): Observable<List<ShoppingListItem>> =
        fetchItems(listRemoteId).toObservable()

    /**
     * Adds the item under a new remote id and gives it back carrying that id.
     */
    fun addItem(listRemoteId: String, item: ShoppingListItem): Single<ShoppingListItem> = Single.defer {
        val document = items(listRemoteId).document()
        item.remoteId = document.id
        completion(document.set(item)).map { item }
    }

    fun updateItem(listRemoteId: String, item: ShoppingListItem, itemRemoteId: String): Single<ShoppingListItem> =
        Single.defer {
            item.remoteId = itemRemoteId
            completion(items(listRemoteId).document(itemRemoteId).set(item)).map { item }
        }

    fun deleteItem(listRemoteId: String, itemRemoteId: String): Completable = Completable.defer {
        completion(items(listRemoteId).document(itemRemoteId).delete()).ignoreElement()
    }

    /**
     * Items without a remote id were never stored remotely and are skipped.
     */
    fun deleteItems(listRemoteId: String, items: List<ShoppingListItem>): Completable =
        Completable.merge(items.mapNotNull { item -> item.remoteId?.let { deleteItem(listRemoteId, it) } })

    private fun lists(): CollectionReference = firestore.collection(SHOPPING_LISTS)

    private fun items(listRemoteId: String): CollectionReference =
        lists().document(listRemoteId).collection(ITEMS)

    /**
     * The task's result once it succeeds, its exception when it fails.
     */
    private fun <T : Any> single(task: Task<T>): Single<T> = Single.create { emitter ->
        task.addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    private fun completion(task: Task<Void>): Single<Unit> = Single.create { emitter ->
        task.addOnSuccessListener { emitter.onSuccess(Unit) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    private companion object {
        const val SHOPPING_LISTS = "shoppingLists"
        const val ITEMS = "items"
    }
}
