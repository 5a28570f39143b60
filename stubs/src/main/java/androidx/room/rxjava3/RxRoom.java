// Stand-in for androidx.room:room-rxjava3 (androidx.room.rxjava3.RxRoom), which the package registry
// reachable here does not serve. Only createFlowable, the member the app's DAOs call: it runs the
// query and runs it again whenever one of the tables changes, through room-ktx's
// CoroutinesRoom.createFlow and kotlinx-coroutines-rx3.
package androidx.room.rxjava3;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Flowable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx3.RxConvertKt;

import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        return RxConvertKt.asFlowable(
                CoroutinesRoom.createFlow(database, inTransaction, tableNames, callable),
                EmptyCoroutineContext.INSTANCE);
    }
}
